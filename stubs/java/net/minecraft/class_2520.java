// Stand-in of the game's NbtElement; Value holds a tag that is neither a compound nor a list.
package net.minecraft;

public interface class_2520 {
    record Value(Object value) implements class_2520 {
    }
}
