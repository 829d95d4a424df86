/*
 * Holds the filter's six settings as an immutable value: a target version, three on/off flags, a
 * highlight radius and a colour index. New instances come only from of, createDefault and the
 * withX copies, each of which passes every field through of and replaces just one. The colour
 * index has no withX, so only of or createDefault sets it, and every copy carries it over. equals
 * is not overridden, so two copies holding the same values are still unequal.
 */
package com.lormevan.variante.domain.filter;

import com.lormevan.variante.domain.version.MinecraftVersion;

/**
 * Immutable filter settings; each withX returns a copy with one setting changed.
 */
public final class FilterSettings {
    private final boolean enabled;
    private final MinecraftVersion targetVersion;
    private final boolean restrictPlacement;
    private final boolean showUnavailableTinted;
    private final int highlightRadius;
    /**
     * The service reads this through floorMod, so any int, negative included, selects a palette
     * colour.
     */
    private final int highlightColorIndex;

    /**
     * No value is checked: a null target version or a negative radius is stored as given.
     */
    private FilterSettings(boolean enabled, MinecraftVersion targetVersion, boolean restrictPlacement,
                           boolean showUnavailableTinted, int highlightRadius, int highlightColorIndex) {
        this.enabled = enabled;
        this.targetVersion = targetVersion;
        this.restrictPlacement = restrictPlacement;
        this.showUnavailableTinted = showUnavailableTinted;
        this.highlightRadius = highlightRadius;
        this.highlightColorIndex = highlightColorIndex;
    }

    public static FilterSettings of(boolean enabled, MinecraftVersion targetVersion, boolean restrictPlacement,
                                    boolean showUnavailableTinted, int highlightRadius, int highlightColorIndex) {
        return new FilterSettings(enabled, targetVersion, restrictPlacement,
                showUnavailableTinted, highlightRadius, highlightColorIndex);
    }

    /**
     * The same defaults as the config file's fields: everything off, radius 32, first colour.
     */
    public static FilterSettings createDefault(MinecraftVersion targetVersion) {
        return of(false, targetVersion, false, false, 32, 0);
    }

    /**
     * Returns a new instance even when the value is unchanged, and apply in the service saves and
     * refreshes on every call regardless.
     */
    public FilterSettings withEnabled(boolean value) {
        return of(value, targetVersion, restrictPlacement, showUnavailableTinted, highlightRadius, highlightColorIndex);
    }

    public FilterSettings withTargetVersion(MinecraftVersion value) {
        return of(enabled, value, restrictPlacement, showUnavailableTinted, highlightRadius, highlightColorIndex);
    }

    public FilterSettings withPlacementRestricted(boolean value) {
        return of(enabled, targetVersion, value, showUnavailableTinted, highlightRadius, highlightColorIndex);
    }

    public FilterSettings withShowUnavailableTinted(boolean value) {
        return of(enabled, targetVersion, restrictPlacement, value, highlightRadius, highlightColorIndex);
    }

    public FilterSettings withHighlightRadius(int value) {
        return of(enabled, targetVersion, restrictPlacement, showUnavailableTinted, value, highlightColorIndex);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public MinecraftVersion getTargetVersion() {
        return targetVersion;
    }

    public boolean isPlacementRestricted() {
        return restrictPlacement;
    }

    public boolean isShowUnavailableTinted() {
        return showUnavailableTinted;
    }

    public int getHighlightRadius() {
        return highlightRadius;
    }

    public int getHighlightColorIndex() {
        return highlightColorIndex;
    }
}
