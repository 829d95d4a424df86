// Stand-in of the game's Item.
package net.minecraft;

public class class_1792 {
}
