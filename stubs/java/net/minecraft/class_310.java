// Stand-in of the game's MinecraftClient: the world, the player, the open screen and the window.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    private final class_1041 window = new class_1041();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, 320, 240);
    }

    public class_1041 method_22683() {
        return window;
    }
}
