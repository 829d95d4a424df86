// Stand-in of the game's PalettedContainer: its palette is the distinct values it holds.
package net.minecraft;

import java.util.Arrays;
import java.util.function.Predicate;

public final class class_2841<T> {
    private final T[] values;

    class_2841(T[] values) {
        this.values = values;
    }

    public boolean method_19526(Predicate<T> predicate) {
        return Arrays.stream(values).distinct().anyMatch(predicate);
    }
}
