// Stand-in of the game's ItemGroup: a creative tab and the stacks it displays.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_1761 {
    private final String name;
    private final class_7916 type;
    final Predicate<class_1792> contents;
    List<class_1799> displayStacks = new ArrayList<>();

    class_1761(String name, class_7916 type, Predicate<class_1792> contents) {
        this.name = name;
        this.type = type;
        this.contents = contents;
    }

    public String getName() {
        return name;
    }

    public class_7916 method_47312() {
        return type;
    }

    public List<class_1799> method_47313() {
        return displayStacks;
    }

    /**
     * The game's tab type enum has four values; this stub declares only two.
     */
    public enum class_7916 {
        field_41052, field_41055
    }

    public record class_8128(class_7699 enabledFeatures, boolean hasPermissions, class_7225.class_7874 lookup) {
    }
}
