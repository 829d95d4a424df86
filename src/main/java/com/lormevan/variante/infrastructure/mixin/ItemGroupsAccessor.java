/*
 * Exposes ItemGroups' private static displayContext through a static Mixin accessor.
 */
package com.lormevan.variante.infrastructure.mixin;

import net.minecraft.class_1761;
import net.minecraft.class_7706;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads ItemGroups' private static display context. */
@Mixin(class_7706.class)
public interface ItemGroupsAccessor {

    @Accessor("displayContext")
    static class_1761.class_8128 variante$displayContext() {
        // Mixin replaces this body when applied, so reaching it means the mixin did not apply.
        throw new AssertionError();
    }
}
