/*
 * Builds the mod's client-side object graph once: it loads the three JSON repositories, creates
 * the config, inventory and domain adapters, wires them into a FilterApplicationService and
 * initializes that service with the running game's version string. The service and config adapter
 * are kept in static fields so other client code, such as the commands, can read them through the
 * getters.
 */
package com.lormevan.variante;

import com.lormevan.variante.application.service.FilterApplicationService;
import com.lormevan.variante.domain.service.BlockFilterDomainService;
import com.lormevan.variante.infrastructure.config.yacl.YaclConfigAdapter;
import com.lormevan.variante.infrastructure.data.json.JsonBlockVersionRepository;
import com.lormevan.variante.infrastructure.data.json.JsonItemVersionRepository;
import com.lormevan.variante.infrastructure.data.json.JsonSubstituteRepository;
import com.lormevan.variante.infrastructure.inventory.FabricInventoryRefreshAdapter;

import net.minecraft.class_155;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VarianteMod {
    public static final String MOD_ID = "variante";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static FilterApplicationService filterService;
    private static YaclConfigAdapter configAdapter;

    private VarianteMod() {}

    public static void onClientInit() {
        LOGGER.info("[Variante] Initializing...");

        // Infrastructure adapters
        JsonBlockVersionRepository blockRepo = new JsonBlockVersionRepository();
        // Each repository is loaded before the service is built, so the logged counts are the
        // entries actually read from its data.
        blockRepo.load();
        LOGGER.info("[Variante] Loaded {} block-version entries.", blockRepo.findAll().size());

        JsonItemVersionRepository itemRepo = new JsonItemVersionRepository();
        itemRepo.load();
        LOGGER.info("[Variante] Loaded {} item-version entries.", itemRepo.size());

        JsonSubstituteRepository substituteRepo = new JsonSubstituteRepository();
        substituteRepo.load();
        LOGGER.info("[Variante] Loaded {} substitute entries.", substituteRepo.size());

        configAdapter = new YaclConfigAdapter();
        FabricInventoryRefreshAdapter inventoryAdapter = new FabricInventoryRefreshAdapter();
        BlockFilterDomainService domainService = new BlockFilterDomainService();

        // The same config adapter object is passed in two constructor positions and fills both
        // roles.
        filterService = new FilterApplicationService(
                blockRepo, itemRepo, configAdapter, inventoryAdapter, domainService,
                substituteRepo, configAdapter);

        String mcVersion = class_155.method_16673().comp_4025();
        filterService.init(mcVersion);

        LOGGER.info("[Variante] Initialized. Filter enabled={}, targetVersion={}",
                filterService.isEnabled(), filterService.getTargetVersion());
    }

    /**
     * Returns null until onClientInit has run; the command handlers check for that before using
     * it.
     */
    public static FilterApplicationService getFilterService() {
        return filterService;
    }

    public static YaclConfigAdapter getConfigAdapter() {
        return configAdapter;
    }
}
