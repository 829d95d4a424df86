// Stand-in of the game's ChunkSection: 16x16x16 block states.
package net.minecraft;

import java.util.Arrays;

public final class class_2826 {
    private final class_2680[] states = new class_2680[4096];
    private final class_2841<class_2680> container = new class_2841<>(states);
    private int nonAir;

    class_2826(class_2680 air) {
        Arrays.fill(states, air);
    }

    public boolean method_38292() {
        return nonAir == 0;
    }

    public class_2841<class_2680> method_12265() {
        return container;
    }

    public class_2680 method_12254(int x, int y, int z) {
        return states[(y << 8) | (z << 4) | x];
    }

    /**
     * Unlike the game's public setBlockState, this setter is package-private and returns nothing.
     */
    void set(int x, int y, int z, class_2680 state) {
        int i = (y << 8) | (z << 4) | x;
        nonAir += (state.method_26215() ? 0 : 1) - (states[i].method_26215() ? 0 : 1);
        states[i] = state;
    }
}
