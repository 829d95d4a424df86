// Stand-in of Mod Menu's ConfigScreenFactory: makes a mod's config screen over the screen that opened it.
package com.terraformersmc.modmenu.api;

import net.minecraft.class_437;

public interface ConfigScreenFactory<S extends class_437> {
    S create(class_437 parent);
}
