// Stand-in of the game's ClientWorld: 16x16 chunks from y -64 to 319, loaded when a block is first placed in them.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_638 implements class_1922 {
    private static final class_2680 AIR = class_7923.field_41175.method_63535(class_2960.method_60655("minecraft", "air")).method_9564();
    private final Map<Long, class_2818> chunks = new HashMap<>();
    private final class_631 chunkManager = new class_631(this);
    private final class_7699 features = new class_7699();
    private final class_5455 registries = new class_5455() {};

    /**
     * Fixed here, while the game's world takes its bottom and height from the dimension type.
     */
    public int method_31607() {
        return -64;
    }

    public int method_31605() {
        return 384;
    }

    public class_631 method_2935() {
        return chunkManager;
    }

    public class_2818 method_8497(int chunkX, int chunkZ) {
        return chunks.get(key(chunkX, chunkZ));
    }

    public class_7699 method_45162() {
        return features;
    }

    public class_5455 method_30349() {
        return registries;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2826 section = section(pos, false);
        // Positions outside the height range give plain air here, where the game's world gives
        // void air.
        return section == null ? AIR : section.method_12254(pos.method_10263() & 15, pos.method_10264() & 15, pos.method_10260() & 15);
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        class_2826 section = section(pos, true);
        if (section == null) return false;
        section.set(pos.method_10263() & 15, pos.method_10264() & 15, pos.method_10260() & 15, state);
        return true;
    }

    private class_2826 section(class_2338 pos, boolean load) {
        int index = (pos.method_10264() - method_31607()) >> 4;
        if (index < 0 || index >= method_31605() >> 4) return null;
        long key = key(pos.method_10263() >> 4, pos.method_10260() >> 4);
        class_2818 chunk = load ? chunks.computeIfAbsent(key, k -> new class_2818(method_31605() >> 4, AIR)) : chunks.get(key);
        return chunk == null ? null : chunk.method_12006()[index];
    }

    private static long key(int chunkX, int chunkZ) {
        return ((long) chunkX << 32) ^ (chunkZ & 0xFFFFFFFFL);
    }
}
