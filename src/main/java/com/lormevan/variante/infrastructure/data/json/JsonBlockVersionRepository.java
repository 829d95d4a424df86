package com.lormevan.variante.infrastructure.data.json;

import com.lormevan.variante.domain.block.BlockId;
import com.lormevan.variante.domain.port.BlockVersionRepository;
import com.lormevan.variante.domain.version.MinecraftVersion;

import java.util.Map;
import java.util.Optional;

/**
 * Loads the version that introduced each block from {@value #RESOURCE_PATH}.
 */
public final class JsonBlockVersionRepository implements BlockVersionRepository {

    private static final String RESOURCE_PATH = "/data/block_versions.json";

    private Map<BlockId, MinecraftVersion> versions;

    /**
     * @throws RuntimeException if the resource file is missing or unreadable
     */
    public void load() {
        this.versions = JsonVersionData.read(RESOURCE_PATH, BlockId::of);
    }

    @Override
    public Optional<MinecraftVersion> findIntroducedVersion(BlockId blockId) {
        return Optional.ofNullable(findAll().get(blockId));
    }

    @Override
    public Map<BlockId, MinecraftVersion> findAll() {
        return JsonVersionData.requireLoaded(versions, "JsonBlockVersionRepository");
    }
}
