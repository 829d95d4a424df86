// Stand-in of the game's MatrixStack: a stack of translations.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(0, 0, 0));
    }

    public void method_22903() {
        class_4665 top = stack.peek();
        stack.push(new class_4665(top.x, top.y, top.z));
    }

    public void method_22909() {
        stack.pop();
    }

    public void method_22904(double dx, double dy, double dz) {
        class_4665 top = stack.peek();
        top.x += dx;
        top.y += dy;
        top.z += dz;
    }

    public class_4665 method_23760() {
        return stack.peek();
    }

    /**
     * Unlike the game's matrix entry, this keeps only a translation, with no rotation or scale.
     */
    public static final class class_4665 {
        double x, y, z;

        class_4665(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
