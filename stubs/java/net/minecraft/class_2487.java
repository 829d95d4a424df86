// Stand-in of the game's NbtCompound.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    /**
     * The game's put returns the element it replaced; this one returns nothing.
     */
    public void method_10566(String key, class_2520 element) {
        entries.put(key, element);
    }

    public Set<String> method_10541() {
        return entries.keySet();
    }

    public class_2520 method_10580(String key) {
        return entries.get(key);
    }

    public class_2487 method_68568(String key) {
        return entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    public class_2499 method_68569(String key) {
        return entries.get(key) instanceof class_2499 list ? list : new class_2499();
    }

    public String method_68564(String key, String fallback) {
        return entries.get(key) instanceof Value v && v.value() instanceof String s ? s : fallback;
    }
}
