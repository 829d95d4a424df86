// Stand-in of the game's Block: one default state and a display name made from its id.
package net.minecraft;

public class class_2248 {
    private final class_2680 defaultState = new class_2680(this);

    public class_2680 method_9564() {
        return defaultState;
    }

    public class_5250 method_9518() {
        String path = class_7923.field_41175.method_10221(this).path();
        StringBuilder name = new StringBuilder();
        for (String word : path.split("_")) {
            name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return class_2561.method_43470(name.toString());
    }
}
