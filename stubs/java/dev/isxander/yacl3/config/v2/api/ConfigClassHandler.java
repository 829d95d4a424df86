// Stand-in of YACL's ConfigClassHandler: the live config object of a class, loaded and saved by its serializer.
package dev.isxander.yacl3.config.v2.api;

import java.util.function.Function;
import net.minecraft.class_2960;

public final class ConfigClassHandler<T> {
    private final Builder<T> builder;
    private final T instance;
    private final ConfigSerializer<T> serializer;

    private ConfigClassHandler(Builder<T> builder) {
        this.builder = builder;
        instance = defaults();
        serializer = builder.serializer.apply(this);
    }

    public static <T> Builder<T> createBuilder(Class<T> type) { return new Builder<>(type); }

    public Class<T> configClass() { return builder.type; }

    public class_2960 id() { return builder.id; }

    public T instance() { return instance; }

    // A fresh object holding the field initializers.
    public T defaults() {
        // A new object is built on every call here, while YACL's handler creates its defaults
        // object once and returns that same one.
        try {
            return builder.type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void load() { serializer.load(); }

    public void save() { serializer.save(); }

    public interface ConfigSerializer<T> {
        void load();

        void save();
    }

    public static final class Builder<T> {
        private final Class<T> type;
        private class_2960 id;
        private Function<ConfigClassHandler<T>, ConfigSerializer<T>> serializer;

        private Builder(Class<T> type) { this.type = type; }

        public Builder<T> id(class_2960 id) { this.id = id; return this; }

        public Builder<T> serializer(Function<ConfigClassHandler<T>, ConfigSerializer<T>> serializer) { this.serializer = serializer; return this; }

        public ConfigClassHandler<T> build() { return new ConfigClassHandler<>(this); }
    }
}
