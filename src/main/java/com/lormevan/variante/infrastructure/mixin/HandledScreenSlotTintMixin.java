/*
 * Runs at the end of drawSlot for every handled screen but returns at once unless the screen is a
 * class_481. For an occupied slot whose item BlockFilterHelper reports as unavailable, it fills
 * the slot's 16 by 16 area with a translucent colour drawn over the item.
 */
package com.lormevan.variante.infrastructure.mixin;

import com.lormevan.variante.VarianteMod;
import com.lormevan.variante.application.service.FilterApplicationService;
import com.lormevan.variante.infrastructure.inventory.BlockFilterHelper;

import net.minecraft.class_1735;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tints creative-inventory slots whose item the filter service reports as
 * unavailable. Scoped to the creative inventory screen so it does
 * not affect other handled screens.
 */
@Mixin(class_465.class)
public abstract class HandledScreenSlotTintMixin {

    @Inject(
            method = "drawSlot",
            at = @At("TAIL")
    )
    private void variante$drawUnavailableTint(class_332 context, class_1735 slot, int mouseX, int mouseY, CallbackInfo ci) {
        // The cast to Object is needed because the mixin class itself is not declared as a subtype
        // of class_481.
        if (!((Object) this instanceof class_481)) return;
        if (!slot.method_7681()) return;
        // isItemUnavailableForTint returns false when the service is null, so the fallback colour
        // below is reached only if the service disappears between these two calls.
        if (!BlockFilterHelper.isItemUnavailableForTint(slot.method_7677().method_7909())) return;

        FilterApplicationService svc = VarianteMod.getFilterService();
        // The fallback's alpha byte 0x80 equals 128, the same alpha passed to the service.
        int argb = svc != null ? svc.getHighlightColorARGB(128) : 0x80FF3030;
        // The fill uses the slot's stored coordinates, so a slot at (8, 18) is covered from (8,
        // 18) to (24, 34).
        context.method_25294(slot.field_7873, slot.field_7872, slot.field_7873 + 16, slot.field_7872 + 16, argb);
    }
}
