package com.lormevan.variante.infrastructure.network;

import com.lormevan.variante.VarianteMod;
import com.lormevan.variante.application.service.FilterApplicationService;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

/**
 * Sends the filter settings to the server in a {@link VarianteSettingsPayload}.
 */
public final class VarianteNetworking {

    private VarianteNetworking() {}

    /** Registers the payload type for client-to-server play; called once during client init. */
    public static void register() {
        PayloadTypeRegistry.playC2S().register(VarianteSettingsPayload.ID, VarianteSettingsPayload.CODEC);
    }

    /** Sends the current settings when the server accepts the payload; otherwise does nothing. */
    public static void syncToServer() {
        FilterApplicationService service = VarianteMod.getFilterService();
        if (service == null || !ClientPlayNetworking.canSend(VarianteSettingsPayload.ID)) return;
        ClientPlayNetworking.send(new VarianteSettingsPayload(
                service.isEnabled(), service.getTargetVersion(), service.isPlacementRestricted()));
    }
}
