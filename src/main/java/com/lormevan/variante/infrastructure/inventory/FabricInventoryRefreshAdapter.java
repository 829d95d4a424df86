package com.lormevan.variante.infrastructure.inventory;

import com.lormevan.variante.application.port.out.InventoryRefreshPort;

/**
 * Hands the service's refresh requests to {@link InventoryRefreshCoordinator}, which the client
 * tick applies.
 */
public final class FabricInventoryRefreshAdapter implements InventoryRefreshPort {

    @Override
    public void requestRefresh() {
        InventoryRefreshCoordinator.requestRefresh();
    }
}
