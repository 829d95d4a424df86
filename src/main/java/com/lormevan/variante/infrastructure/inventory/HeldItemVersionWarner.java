package com.lormevan.variante.infrastructure.inventory;

import com.lormevan.variante.VarianteMod;
import com.lormevan.variante.application.service.FilterApplicationService;

import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_7923;

/**
 * Warns above the hotbar when an item the filter hides comes into the main hand; once each time
 * the held item changes, not every tick.
 */
public final class HeldItemVersionWarner {

    private static class_1792 lastHeld = null;

    private HeldItemVersionWarner() {}

    public static void onClientTick(class_310 client) {
        if (client.field_1724 == null) return;
        class_1792 held = client.field_1724.method_6047().method_7909();
        if (held == lastHeld) return;
        lastHeld = held;

        FilterApplicationService service = VarianteMod.getFilterService();
        if (service == null || !service.isEnabled() || BlockFilterHelper.shouldShowItem(held)) return;
        client.field_1724.method_7353(class_2561.method_43469("variante.held.unavailable",
                class_7923.field_41178.method_10221(held).toString(), service.getTargetVersion()), true);
    }
}
