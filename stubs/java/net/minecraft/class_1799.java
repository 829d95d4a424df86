// Stand-in of the game's ItemStack (one item; counts are left out).
package net.minecraft;

public record class_1799(class_1792 method_7909) {
    public static final class_1799 field_8037 = new class_1799(class_7923.field_41178.method_63535(class_2960.method_60655("minecraft", "air")));
}
