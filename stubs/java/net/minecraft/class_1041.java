// Stand-in of the game's Window: only the line width used for world lines.
package net.minecraft;

public class class_1041 {
    public float method_75291() {
        return 2.0f;
    }
}
