// Stand-in of the game's RegistryWrapper and its WrapperLookup.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
    }
}
