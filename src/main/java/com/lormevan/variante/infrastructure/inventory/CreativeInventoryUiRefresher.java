/*
 * Rebuilds item group contents from the world's features, operator flag and registries, updates
 * entries for any stored display context, then replaces the open class_481 screen with a fresh one
 * so it shows them.
 */
package com.lormevan.variante.infrastructure.inventory;

import com.lormevan.variante.VarianteMod;
import com.lormevan.variante.infrastructure.mixin.ItemGroupsAccessor;
import com.lormevan.variante.infrastructure.mixin.ItemGroupsInvoker;

import net.minecraft.class_1761;
import net.minecraft.class_310;
import net.minecraft.class_481;
import net.minecraft.class_5455;
import net.minecraft.class_7699;
import net.minecraft.class_7706;

public final class CreativeInventoryUiRefresher {

    private CreativeInventoryUiRefresher() {}

    /**
     * Returns false, changing nothing, unless a world, a player and a class_481 screen are all
     * present.
     */
    public static boolean refreshNow(class_310 client) {
        if (client.field_1687 == null || client.field_1724 == null) {
            return false;
        }
        if (!(client.field_1755 instanceof class_481 creative)) {
            return false;
        }

        boolean operatorTab = client.field_1724.method_7338();
        class_7699 features = client.field_1687.method_45162();
        class_5455 registries = client.field_1687.method_30349();

        class_7706.method_47330(features, operatorTab, registries);

        class_1761.class_8128 ctx = ItemGroupsAccessor.variante$displayContext();
        if (ctx != null) {
            ItemGroupsInvoker.variante$invokeUpdateEntries(ctx);
        }

        // Built from the same features and flag passed above, so the new screen matches the
        // rebuilt groups.
        client.method_1507(new class_481(client.field_1724, features, operatorTab));
        VarianteMod.LOGGER.debug("[Variante] Reopened creative inventory screen after filter change.");
        return true;
    }
}
