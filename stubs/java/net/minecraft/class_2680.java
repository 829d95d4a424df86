// Stand-in of the game's BlockState: a block's state (the stand-in's blocks have one state each).
package net.minecraft;

public final class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_26215() {
        return class_7923.field_41175.method_10221(block).path().equals("air");
    }
}
