package com.lormevan.variante.domain.port;

import com.lormevan.variante.domain.version.MinecraftVersion;

import java.util.Optional;

/**
 * Returns the version that introduced an item, by its "namespace:path" id; empty when it is not
 * known.
 */
public interface ItemVersionRepository {
    Optional<MinecraftVersion> findIntroducedVersion(String itemId);
}
