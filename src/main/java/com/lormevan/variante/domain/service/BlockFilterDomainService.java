package com.lormevan.variante.domain.service;

import com.lormevan.variante.domain.version.MinecraftVersion;

import java.util.Optional;

public final class BlockFilterDomainService {

    /**
     * Unavailable only when the introduced version is known and newer than the target; an unknown
     * version stays available.
     */
    public boolean isAvailable(Optional<MinecraftVersion> introduced, MinecraftVersion target) {
        return introduced.map(version -> version.isAtMost(target)).orElse(true);
    }
}
