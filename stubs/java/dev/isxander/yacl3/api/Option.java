// Stand-in of YACL's Option: a named value bound to a getter and setter, edited as text through its controller.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;
import java.util.List;
import java.util.Objects;
import java.util.function.*;
import java.util.stream.Collectors;
import net.minecraft.class_2561;

public class Option<T> {
    private final Builder<T> spec;
    final ControllerBuilder<T> controller;
    private T pending;

    Option(Builder<T> spec) {
        this.spec = spec;
        T value = spec.getter.get();
        pending = value != null ? value : spec.def;
        controller = spec.controller.apply(this);
    }

    public static <T> Builder<T> createBuilder() { return new Builder<>(); }

    public class_2561 name() { return spec.name; }

    // Parses the text into the pending value; an instant option applies it at once.
    public void set(String text) {
        pending = controller.parse(text);
        if (spec.instant) spec.setter.accept(pending);
    }

    public void apply() {
        if (!Objects.equals(pending, spec.getter.get())) spec.setter.accept(pending);
    }

    @Override
    public String toString() {
        Object shown = pending instanceof List<?> list ? list.stream().map(String::valueOf).collect(Collectors.joining(", ")) : pending;
        return spec.name.getString() + ": " + shown + " (" + spec.description + ")";
    }

    public static final class Builder<T> {
        private class_2561 name;
        private OptionDescription description = OptionDescription.of();
        private T def;
        private Supplier<T> getter;
        private Consumer<T> setter;
        private boolean instant;
        private Function<Option<T>, ControllerBuilder<T>> controller;

        public Builder<T> name(class_2561 name) { this.name = name; return this; }

        public Builder<T> description(OptionDescription description) { this.description = description; return this; }

        public Builder<T> binding(T def, Supplier<T> getter, Consumer<T> setter) {
            this.def = def;
            this.getter = getter;
            this.setter = setter;
            return this;
        }

        public Builder<T> instant(boolean instant) { this.instant = instant; return this; }

        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) { this.controller = controller; return this; }

        /**
         * No check is made for a missing name, binding or controller, unlike YACL's builder, which
         * rejects those when building.
         */
        public Option<T> build() { return new Option<>(this); }
    }
}
