/*
 * Mixin interface making the creative inventory screen's private search() callable by casting a
 * screen instance to this type.
 */
package com.lormevan.variante.infrastructure.mixin;

import net.minecraft.class_481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Calls the creative screen's private search(). */
@Mixin(class_481.class)
public interface CreativeInventoryScreenInvoker {

    @Invoker("search")
    void variante$invokeSearch();
}
