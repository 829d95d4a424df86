// Stand-in of YACL's ListOption: a list-valued option, edited as comma-separated entries.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.*;
import net.minecraft.class_2561;

public final class ListOption<T> {
    final Option<List<T>> option;

    private ListOption(Option<List<T>> option) { this.option = option; }

    public static <T> Builder<T> createBuilder() { return new Builder<>(); }

    public static final class Builder<T> {
        private final Option.Builder<List<T>> list = Option.createBuilder();
        private Function<Option<T>, ControllerBuilder<T>> controller;
        private T initial;

        public Builder<T> name(class_2561 name) { list.name(name); return this; }

        public Builder<T> description(OptionDescription description) { list.description(description); return this; }

        public Builder<T> binding(List<T> def, Supplier<List<T>> getter, Consumer<List<T>> setter) { list.binding(def, getter, setter); return this; }

        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) { this.controller = controller; return this; }

        public Builder<T> initial(T initial) { this.initial = initial; return this; }

        // Each entry is read by the controller of a new entry's option (starting at initial).
        public ListOption<T> build() {
            Option<T> entry = Option.<T>createBuilder().binding(initial, () -> initial, value -> { }).controller(controller).build();
            // Here the whole list is read from one comma-separated text, so no entry can hold a
            // comma; YACL edits each entry as its own option in a list.
            return new ListOption<>(list.controller(self -> text -> {
                List<T> entries = new ArrayList<>();
                if (!text.isBlank()) for (String part : text.split(",")) entries.add(entry.controller.parse(part.trim()));
                return entries;
            }).build());
        }
    }
}
