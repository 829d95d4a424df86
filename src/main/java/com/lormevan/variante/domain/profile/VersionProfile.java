/*
 * Holds a named target version and converts it to and from the name=version text kept in config
 * strings.
 */
package com.lormevan.variante.domain.profile;

import com.lormevan.variante.domain.version.MinecraftVersion;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public record VersionProfile(String name, MinecraftVersion version) {

    public static Optional<VersionProfile> parse(String entry) {
        if (entry == null) return Optional.empty();
        // The first = splits the entry, so "Survival = 1.20.1" gives name Survival and version
        // 1.20.1; in "a=1=2" the version text is "1=2", which fails to parse.
        int eq = entry.indexOf('=');
        if (eq < 0) return Optional.empty();
        String name = entry.substring(0, eq).trim();
        String versionStr = entry.substring(eq + 1).trim();
        if (name.isEmpty() || versionStr.isEmpty()) return Optional.empty();
        try {
            return Optional.of(new VersionProfile(name, MinecraftVersion.parse(versionStr)));
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public static List<VersionProfile> parseAll(List<String> entries) {
        List<VersionProfile> result = new ArrayList<>();
        if (entries == null) return result;
        for (String entry : entries) {
            parse(entry).ifPresent(result::add);
        }
        return result;
    }

    public String toConfigString() {
        return name + "=" + version;
    }
}
