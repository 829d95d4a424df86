package com.lormevan.variante.infrastructure.entrypoint;

import com.lormevan.variante.VarianteMod;
import com.lormevan.variante.application.service.FilterApplicationService;
import com.lormevan.variante.infrastructure.command.VarianteClientCommands;
import com.lormevan.variante.infrastructure.inventory.BlockFilterHelper;
import com.lormevan.variante.infrastructure.inventory.CreativeInventoryUiRefresher;
import com.lormevan.variante.infrastructure.inventory.HeldItemVersionWarner;
import com.lormevan.variante.infrastructure.inventory.InventoryRefreshCoordinator;
import com.lormevan.variante.infrastructure.inventory.ItemVersionTooltipHandler;
import com.lormevan.variante.infrastructure.keybind.VarianteKeyBindings;
import com.lormevan.variante.infrastructure.network.VarianteNetworking;
import com.lormevan.variante.infrastructure.render.UnavailableBlockWorldOutlineHandler;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

/**
 * Client entry point for Variante.
 *
 * <p>Delegates initialization to {@link VarianteMod} and registers the
 * client-side handlers, including the Creative Menu filter applied via
 * ModifyEntriesAll.
 */
public final class VarianteClientEntrypoint implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Runs before any handler is registered and before getFilterService() is read below.
        VarianteMod.onClientInit();
        VarianteKeyBindings.register();
        ItemVersionTooltipHandler.register();
        UnavailableBlockWorldOutlineHandler.register();
        VarianteClientCommands.register();
        VarianteNetworking.register();

        // Wire the filter's change callback to sync state to the server
        // whenever filter settings change.
        FilterApplicationService filterService = VarianteMod.getFilterService();
        // If the service is null here, no change callback is wired. Only the join sync below then
        // reaches the server.
        if (filterService != null) {
            filterService.setOnChangeCallback(VarianteNetworking::syncToServer);
        }

        // Send current state to the server when joining a world.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // Sends state on every join, so settings changed before joining reach the server.
            VarianteNetworking.syncToServer();
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // If a claimed refresh cannot be applied this tick, it is requested again so a later
            // tick retries.
            if (InventoryRefreshCoordinator.claimRefreshIf(client)) {
                // If the UI could not be refreshed now, request another refresh.
                if (!CreativeInventoryUiRefresher.refreshNow(client)) {
                    InventoryRefreshCoordinator.requestRefresh();
                }
            }
            // Warn when the player holds an item the filter flags.
            HeldItemVersionWarner.onClientTick(client);
        });

        // Creative Menu filter: while enabled, remove items the filter does not show.
        ItemGroupEvents.MODIFY_ENTRIES_ALL.register((group, entries) -> {
            FilterApplicationService service = VarianteMod.getFilterService();
            // A disabled or missing service leaves every item group untouched.
            if (service == null || !service.isEnabled()) {
                return;
            }

            // Removes in place from the display stacks only. The search tab stacks are not changed
            // here.
            entries.getDisplayStacks().removeIf(
                stack -> !BlockFilterHelper.shouldShowItem(stack.method_7909())
            );
        });
    }
}
