package com.lormevan.variante.infrastructure.mixin;

import net.minecraft.class_1761;
import net.minecraft.class_7706;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Calls ItemGroups' private static entry update, which rebuilds every tab unconditionally. */
@Mixin(class_7706.class)
public interface ItemGroupsInvoker {

    @Invoker("updateEntries")
    static void variante$invokeUpdateEntries(class_1761.class_8128 displayContext) {
        throw new AssertionError();
    }
}
