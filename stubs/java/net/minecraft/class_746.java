// Stand-in of the game's ClientPlayerEntity: position, main hand, and messages shown to the player.
package net.minecraft;

public class class_746 {
    public class_2338 pos = new class_2338(0, 64, 0);
    public class_1799 mainHand = class_1799.field_8037;

    public class_2338 method_24515() {
        return pos;
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public boolean method_7338() {
        return true;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }
}
