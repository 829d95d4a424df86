// Stand-in of the game's ClickEvent and its RunCommand action.
package net.minecraft;

public interface class_2558 {
    record class_10609(String command) implements class_2558 {
    }
}
