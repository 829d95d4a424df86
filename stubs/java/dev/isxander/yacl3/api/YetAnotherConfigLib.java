// Stand-in of YACL's YetAnotherConfigLib: titled categories of options bound to a config handler, shown as a screen.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.config.v2.api.ConfigClassHandler;
import dev.isxander.yacl3.gui.YACLScreen;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public final class YetAnotherConfigLib {
    private final Builder builder;
    private final Runnable save;

    private YetAnotherConfigLib(Builder builder, Runnable save) { this.builder = builder; this.save = save; }

    public static <T> YetAnotherConfigLib create(ConfigClassHandler<T> handler, ConfigBackedBuilder<T> builder) {
        return new YetAnotherConfigLib(builder.build(handler.defaults(), handler.instance(), new Builder()), handler::save);
    }

    public YACLScreen generateScreen(class_437 parent) { return new YACLScreen(builder.title, builder.options, save, parent); }

    public interface ConfigBackedBuilder<T> {
        Builder build(T defaults, T config, Builder builder);
    }

    public static final class Builder {
        private class_2561 title;
        private final List<Option<?>> options = new ArrayList<>();

        public Builder title(class_2561 title) { this.title = title; return this; }

        /**
         * Categories are flattened into one option list here, whereas YACL keeps each category as
         * its own tab.
         */
        public Builder category(ConfigCategory category) { options.addAll(category.options()); return this; }
    }
}
