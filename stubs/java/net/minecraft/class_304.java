// Stand-in of the game's KeyBinding: counts presses until they are handled.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    private static final Map<String, class_304> BY_TRANSLATION_KEY = new HashMap<>();
    private int timesPressed;

    /**
     * Only registers the binding by translation key and drops type, code and category, which the
     * game's KeyBinding keeps.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        BY_TRANSLATION_KEY.put(translationKey, this);
    }

    public static class_304 byTranslationKey(String translationKey) {
        return BY_TRANSLATION_KEY.get(translationKey);
    }

    public void press() {
        timesPressed++;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
