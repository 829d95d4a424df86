package com.lormevan.variante.infrastructure.inventory;

import net.minecraft.class_310;
import net.minecraft.class_481;

/**
 * Holds one pending creative inventory refresh until a tick finds the creative inventory open, so a
 * change made while it is closed is applied when it is next opened.
 */
public final class InventoryRefreshCoordinator {

    private static volatile boolean pending = false;

    private InventoryRefreshCoordinator() {}

    public static void requestRefresh() {
        pending = true;
    }

    /** Returns true once for a pending request while the creative inventory is open. */
    public static boolean claimRefreshIf(class_310 client) {
        if (!pending || !(client.field_1755 instanceof class_481)) return false;
        pending = false;
        return true;
    }
}
