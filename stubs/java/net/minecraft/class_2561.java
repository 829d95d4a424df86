// Stand-in of the game's Text: translatable and literal text, resolved through the lang files on the classpath.
package net.minecraft;

public interface class_2561 {
    String getString();

    static class_5250 method_43471(String key) {
        return new class_5250(key, null);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, null, args);
    }

    static class_5250 method_43470(String literal) {
        return new class_5250(null, literal);
    }
}
