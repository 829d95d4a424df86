package com.lormevan.variante.application.port.out;

/**
 * Outbound port asking for the creative inventory to be rebuilt with the current filter.
 */
public interface InventoryRefreshPort {
    void requestRefresh();
}
