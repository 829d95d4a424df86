// Stand-in of the game's Identifier: "namespace:path".
package net.minecraft;

public record class_2960(String namespace, String path) {
    public class_2960 {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Invalid identifier: " + namespace + ":" + path);
        }
    }

    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    public static class_2960 method_12829(String id) {
        // An id starting with a colon gives null here, while the game reads it as namespace
        // minecraft.
        int colon = id.indexOf(':');
        try {
            return colon < 0 ? new class_2960("minecraft", id)
                    : new class_2960(id.substring(0, colon), id.substring(colon + 1));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
