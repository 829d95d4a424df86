// Stand-in of the game's FeatureSet.
package net.minecraft;

public final class class_7699 {
}
