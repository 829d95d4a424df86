package com.lormevan.variante.infrastructure.data.json;

import com.lormevan.variante.domain.version.MinecraftVersion;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Reading shared by the version repositories: a classpath JSON object of id -> introduced
 * version, in the format <pre>{ "minecraft:cherry_log": "1.20" }</pre>
 */
final class JsonVersionData {

    private static final Gson GSON = new Gson();

    private JsonVersionData() {}

    /**
     * Keys go through keyParser; entries whose key or version fails to parse are skipped.
     *
     * @throws RuntimeException if the resource file is missing or unreadable
     */
    static <K> Map<K, MinecraftVersion> read(String resourcePath, Function<String, K> keyParser) {
        InputStream stream = JsonVersionData.class.getResourceAsStream(resourcePath);
        if (stream == null) {
            throw new RuntimeException(
                "[Variante] Could not find version dataset at " + resourcePath +
                ". Ensure it is present in the mod JAR."
            );
        }

        Type mapType = new TypeToken<Map<String, String>>() {}.getType();

        Map<String, String> raw;
        try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            raw = GSON.fromJson(reader, mapType);
        } catch (IOException e) {
            throw new RuntimeException("[Variante] Failed to read " + resourcePath, e);
        }

        Map<K, MinecraftVersion> map = new LinkedHashMap<>(raw.size());
        for (Map.Entry<String, String> entry : raw.entrySet()) {
            try {
                map.put(keyParser.apply(entry.getKey()), MinecraftVersion.parse(entry.getValue()));
            } catch (Exception e) {
                System.err.println(
                    "[Variante] Skipping malformed version entry: " + entry.getKey() +
                    " (" + e.getMessage() + ")"
                );
            }
        }
        return Collections.unmodifiableMap(map);
    }

    /** Null marks "not loaded", distinct from a loaded but empty map. */
    static <T> T requireLoaded(T map, String repository) {
        if (map == null) {
            throw new IllegalStateException(
                "[Variante] " + repository + ".load() was not called before use"
            );
        }
        return map;
    }
}
