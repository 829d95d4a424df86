package com.lormevan.variante.infrastructure.data.json;

import com.lormevan.variante.domain.block.BlockId;
import com.lormevan.variante.domain.port.SubstituteRepository;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads legacy block substitutes from an external JSON resource file
 * and exposes them through the {@link SubstituteRepository} port.
 *
 * <p>The JSON file is expected at {@value #RESOURCE_PATH} with the format:
 * <pre>{
 *   "minecraft:polished_diorite": [
 *     "minecraft:diorite"
 *   ]
 * }</pre>
 */
public final class JsonSubstituteRepository implements SubstituteRepository {

    /** Classpath location of the substitute dataset. */
    private static final String RESOURCE_PATH = "/data/legacy_substitutes.json";

    /** Reusable Gson instance for JSON deserialization. */
    private static final Gson GSON = new Gson();

    /** Immutable snapshot of all substitute mappings, populated by {@link #load()}. */
    private Map<BlockId, List<BlockId>> substituteMap;

    /**
     * Loads the substitute dataset from the classpath resource.
     *
     * <p>Each entry in the JSON is deserialized into {@link BlockId} keys
     * and {@code List<BlockId>} values, skipping any malformed entries.
     *
     * @throws RuntimeException if the resource file is missing or unreadable
     */
    public void load() {
        // The leading slash resolves from the classpath root, not from this class's package.
        InputStream stream = JsonSubstituteRepository.class.getResourceAsStream(RESOURCE_PATH);
        if (stream == null) {
            throw new RuntimeException(
                "[Variante] Could not find substitute dataset at " + RESOURCE_PATH +
                ". Ensure legacy_substitutes.json is present in the mod JAR."
            );
        }

        // The anonymous TypeToken subclass keeps the generic type, so Gson builds Map<String,
        // List<String>> rather than raw maps.
        Type mapType = new TypeToken<Map<String, List<String>>>() {}.getType();

        Map<String, List<String>> raw;
        try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            // Malformed JSON raises Gson's unchecked JsonSyntaxException, which is not the
            // IOException caught below.
            raw = GSON.fromJson(reader, mapType);
        } catch (IOException e) {
            throw new RuntimeException("[Variante] Failed to read legacy_substitutes.json", e);
        }

        // LinkedHashMap keeps the file's entry order.
        Map<BlockId, List<BlockId>> map = new LinkedHashMap<>(raw.size());
        for (Map.Entry<String, List<String>> entry : raw.entrySet()) {
            // The whole entry is dropped if its key or any candidate fails BlockId.of, or if its
            // value list is null.
            try {
                List<BlockId> candidates = new ArrayList<>(entry.getValue().size());
                for (String candidate : entry.getValue()) {
                    candidates.add(BlockId.of(candidate));
                }
                // If two keys parse to equal BlockIds, the later entry replaces the earlier.
                map.put(BlockId.of(entry.getKey()), Collections.unmodifiableList(candidates));
            } catch (Exception e) {
                // Skip malformed entries.
                System.err.println(
                    "[Variante] Skipping malformed substitute entry: " + entry.getKey() +
                    " (" + e.getMessage() + ")"
                );
            }
        }

        // Assigned only after the map is fully built, so a load that throws leaves substituteMap
        // as it was.
        this.substituteMap = Collections.unmodifiableMap(map);
    }

    @Override
    public List<BlockId> findSubstitutes(BlockId blockId) {
        // Null marks "not loaded", which is distinct from a loaded but empty map.
        if (substituteMap == null) {
            throw new IllegalStateException(
                "[Variante] JsonSubstituteRepository.load() was not called before use"
            );
        }
        // An unknown block yields an empty immutable list, never null.
        return substituteMap.getOrDefault(blockId, List.of());
    }

    /**
     * Returns the total number of legacy blocks that have substitutes.
     *
     * @return the size of the substitute map, or 0 if not yet loaded
     */
    public int size() {
        return substituteMap == null ? 0 : substituteMap.size();
    }
}
