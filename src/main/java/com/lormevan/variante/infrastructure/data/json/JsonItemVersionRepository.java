package com.lormevan.variante.infrastructure.data.json;

import com.lormevan.variante.domain.block.BlockId;
import com.lormevan.variante.domain.port.ItemVersionRepository;
import com.lormevan.variante.domain.version.MinecraftVersion;

import java.util.Map;
import java.util.Optional;

/**
 * Loads the version that introduced each non-block item from {@value #RESOURCE_PATH}.
 */
public final class JsonItemVersionRepository implements ItemVersionRepository {

    private static final String RESOURCE_PATH = "/data/item_versions.json";

    private Map<String, MinecraftVersion> versions;

    /**
     * @throws RuntimeException if the resource file is missing or unreadable
     */
    public void load() {
        // Item ids follow the same "namespace:path" rule as block ids.
        this.versions = JsonVersionData.read(RESOURCE_PATH, id -> BlockId.of(id).toString());
    }

    @Override
    public Optional<MinecraftVersion> findIntroducedVersion(String itemId) {
        return Optional.ofNullable(
                JsonVersionData.requireLoaded(versions, "JsonItemVersionRepository").get(itemId));
    }

    /**
     * @return the number of entries, or 0 if not yet loaded
     */
    public int size() {
        return versions == null ? 0 : versions.size();
    }
}
