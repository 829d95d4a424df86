package com.lormevan.variante.domain.port;

import com.lormevan.variante.domain.block.BlockId;
import com.lormevan.variante.domain.version.MinecraftVersion;

import java.util.Map;
import java.util.Optional;

/**
 * Returns the version that introduced a block; empty when it is not known.
 */
public interface BlockVersionRepository {
    Optional<MinecraftVersion> findIntroducedVersion(BlockId blockId);
    Map<BlockId, MinecraftVersion> findAll();
}
