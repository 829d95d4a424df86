/*
 * Parses dotted version strings into three non-negative integer segments, padding missing ones
 * with 0 and recording how many were given, so 1.20 is stored as 1, 20, 0 with two specified.
 * Ordering and equality use all three segments, while isInSeries matches only the prefix a series
 * specifies.
 */
package com.lormevan.variante.domain.version;

import com.lormevan.variante.domain.common.exception.InvalidVersionException;
import com.lormevan.variante.domain.common.model.ValueObject;

import java.util.Arrays;

public final class MinecraftVersion extends ValueObject implements Comparable<MinecraftVersion> {
    private static final int SEGMENT_COUNT = 3;

    private final int[] segments;
    private final String original;
    private final int specifiedSegments;

    private MinecraftVersion(int[] segments, String original, int specifiedSegments) {
        this.segments = segments;
        this.original = original;
        this.specifiedSegments = specifiedSegments;
    }

    public static MinecraftVersion parse(String version) {
        if (version == null || version.isBlank()) {
            throw new InvalidVersionException(String.valueOf(version));
        }
        String trimmed = version.trim();
        String[] parts = trimmed.split("\\.");
        int[] segs = new int[SEGMENT_COUNT];
        try {
            for (int i = 0; i < parts.length && i < SEGMENT_COUNT; i++) {
                segs[i] = Integer.parseInt(parts[i]);
                // parseInt accepts a leading minus sign, so negatives must be rejected here.
                if (segs[i] < 0) {
                    throw new InvalidVersionException(version);
                }
            }
        } catch (NumberFormatException e) {
            throw new InvalidVersionException(version, e);
        }
        return new MinecraftVersion(segs, trimmed, Math.min(parts.length, SEGMENT_COUNT));
    }

    public boolean isInSeries(MinecraftVersion series) {
        // Example: 1.20.4 is in series 1.20 because only 1 and 20 are compared, but it is not in
        // series 1.2, since 20 differs from 2.
        for (int i = 0; i < series.specifiedSegments; i++) {
            if (this.segments[i] != series.segments[i]) return false;
        }
        return true;
    }

    public boolean isAtMost(MinecraftVersion other) {
        return this.compareTo(other) <= 0;
    }

    @Override
    public int compareTo(MinecraftVersion other) {
        for (int i = 0; i < SEGMENT_COUNT; i++) {
            int diff = Integer.compare(this.segments[i], other.segments[i]);
            if (diff != 0) return diff;
        }
        return 0;
    }

    @Override
    protected Object[] getEqualityComponents() {
        // The original text is ignored, so 1.20 and 1.20.0 are equal and compare as 0 even though
        // their toString differs.
        return new Object[]{Arrays.toString(segments)};
    }

    @Override
    public String toString() {
        return original;
    }
}
