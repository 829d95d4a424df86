// Stand-in of YACL's config screen: pending option values, set by name, applied and saved by "Save Changes".
package dev.isxander.yacl3.gui;

import dev.isxander.yacl3.api.Option;
import java.util.List;
import net.minecraft.*;

public class YACLScreen extends class_437 {
    private final List<Option<?>> options;
    private final Runnable saveConfig;
    private final class_437 parent;

    public YACLScreen(class_2561 title, List<Option<?>> options, Runnable saveConfig, class_437 parent) {
        super(title);
        this.options = List.copyOf(options);
        this.saveConfig = saveConfig;
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43470("Save Changes"), button -> save()).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> method_25419()).method_46431());
    }

    @Override
    public void method_25419() { field_22787.method_1507(parent); }

    public List<String> describe() { return options.stream().map(Option::toString).toList(); }

    // Picks the option by the last segment of its name's translation key; null on success, else the error.
    public String set(String option, String value) {
        for (Option<?> candidate : options) {
            String key = candidate.name() instanceof class_5250 text && text.getKey() != null ? text.getKey() : "";
            if (!key.substring(key.lastIndexOf('.') + 1).equals(option)) continue;
            try {
                candidate.set(value);
                return null;
            } catch (IllegalArgumentException e) {
                return "Invalid value for " + option + ": " + value;
            }
        }
        return "Unknown option: " + option;
    }

    public void save() {
        options.forEach(Option::apply);
        saveConfig.run();
    }
}
