// Stand-in of the game's HandledScreen: a screen that draws its handler's slots.
package net.minecraft;

public abstract class class_465 extends class_437 {
    protected final class_1703 handler;

    protected class_465(class_1703 handler, class_2561 title) {
        super(title);
        this.handler = handler;
    }

    public class_1703 method_17577() {
        return handler;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_1735 slot : handler.field_7761) method_2385(context, slot, mouseX, mouseY);
    }

    /**
     * Draws nothing here, while the game's HandledScreen renders the slot's item stack.
     */
    protected void method_2385(class_332 context, class_1735 slot, int mouseX, int mouseY) {
    }
}
