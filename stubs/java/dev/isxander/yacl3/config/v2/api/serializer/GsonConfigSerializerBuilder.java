// Stand-in of YACL's GsonConfigSerializerBuilder: keeps the @SerialEntry fields of the config in a JSON file.
package dev.isxander.yacl3.config.v2.api.serializer;

import com.google.gson.*;
import dev.isxander.yacl3.config.v2.api.ConfigClassHandler;
import dev.isxander.yacl3.config.v2.api.SerialEntry;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

public final class GsonConfigSerializerBuilder<T> implements ConfigClassHandler.ConfigSerializer<T> {
    private final ConfigClassHandler<T> handler;
    private final Gson gson;
    private Path path;

    private GsonConfigSerializerBuilder(ConfigClassHandler<T> handler) {
        this.handler = handler;
        // Fields declared outside the config class are never skipped, whatever their annotations.
        gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().serializeNulls().setExclusionStrategies(new ExclusionStrategy() {
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getDeclaringClass() == handler.configClass() && f.getAnnotation(SerialEntry.class) == null;
            }

            public boolean shouldSkipClass(Class<?> c) { return false; }
        }).create();
    }

    public static <T> GsonConfigSerializerBuilder<T> create(ConfigClassHandler<T> handler) { return new GsonConfigSerializerBuilder<>(handler); }

    public GsonConfigSerializerBuilder<T> setPath(Path path) { this.path = path; return this; }

    /**
     * The builder itself serves as the serializer here, whereas YACL's build returns a separate
     * serializer object.
     */
    public ConfigClassHandler.ConfigSerializer<T> build() { return this; }

    // The file's keys over the current values, read into a new object first: a bad file changes nothing.
    @Override
    public void load() {
        if (!Files.exists(path)) return;
        try {
            JsonObject json = gson.toJsonTree(handler.instance()).getAsJsonObject();
            JsonParser.parseString(Files.readString(path)).getAsJsonObject().asMap().forEach(json::add);
            T read = gson.fromJson(json, handler.configClass());
            for (Field f : handler.configClass().getDeclaredFields()) {
                f.setAccessible(true);
                if (f.isAnnotationPresent(SerialEntry.class)) f.set(handler.instance(), f.get(read));
            }
        } catch (Exception e) {
            // Failures are only printed to standard error here.
            System.err.println("Could not load config " + handler.id() + " from " + path + ": " + e);
        }
    }

    @Override
    public void save() {
        try {
            Files.createDirectories(path.toAbsolutePath().getParent());
            Files.writeString(path, gson.toJson(handler.instance()));
        } catch (Exception e) {
            System.err.println("Could not save config " + handler.id() + " to " + path + ": " + e);
        }
    }
}
