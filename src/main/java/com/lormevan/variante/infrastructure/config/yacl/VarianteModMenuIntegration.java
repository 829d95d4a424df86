/*
 * Builds the Mod Menu configuration screen with YACL, on top of the same config handler the
 * adapter uses for variante.json. Each option's binding writes the edited value into the handler's
 * live Data instance and then pushes it to the filter service, so the running filter changes
 * without the file being reloaded. The four toggles and the radius slider are instant, so YACL
 * applies them as the user edits. The target version and the profile list apply only when the
 * screen's changes are saved.
 */
package com.lormevan.variante.infrastructure.config.yacl;

import com.lormevan.variante.VarianteMod;
import com.lormevan.variante.application.service.FilterApplicationService;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.ListOption;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.BooleanControllerBuilder;
import dev.isxander.yacl3.api.controller.IntegerSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.StringControllerBuilder;

import java.util.ArrayList;

import net.minecraft.class_2561;

/**
 * Mod Menu integration for Variante.
 */
public final class VarianteModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Mod Menu calls this lambda each time it opens the screen, not once at mod load, so the
        // adapter, service and version list are looked up fresh for every opening.
        return parent -> {
            YaclConfigAdapter adapter = VarianteMod.getConfigAdapter();
            FilterApplicationService service = VarianteMod.getFilterService();
            // Read once per opening and used only to fill the placeholder in the target-version
            // description, joined as "a, b, c". The description shows this list even if the
            // service's versions change while the screen is open.
            var availableVersions = service.getAvailableVersions();

            // YACL passes defaults and config as the handler's default and live Data instances.
            // Each binding takes its reset value from defaults and reads and writes the live
            // fields on config.
            return YetAnotherConfigLib.create(
                adapter.getHandler(),
                (defaults, config, builder) -> builder
                    .title(class_2561.method_43471("variante.config.title"))
                    .category(ConfigCategory.createBuilder()
                        .name(class_2561.method_43471("variante.config.category"))
                        .tooltip(class_2561.method_43471("variante.config.category.tooltip"))
                        .option(Option.<Boolean>createBuilder()
                            .name(class_2561.method_43471("variante.config.enable_filter"))
                            .description(OptionDescription.of(
                                class_2561.method_43471("variante.config.enable_filter.desc")))
                            .binding(defaults.enabled, () -> config.enabled, newVal -> {
                                // The field is written before the service is looked up, so the
                                // value reaches the config even when no service exists. The null
                                // check skips only the live update.
                                config.enabled = newVal;
                                FilterApplicationService svc = VarianteMod.getFilterService();
                                if (svc != null) svc.setEnabled(newVal);
                            })
                            .instant(true)
                            .controller(BooleanControllerBuilder::create)
                            .build())
                        .option(Option.<String>createBuilder()
                            .name(class_2561.method_43471("variante.config.target_version"))
                            .description(OptionDescription.of(
                                class_2561.method_43469("variante.config.target_version.desc",
                                    String.join(", ", availableVersions))))
                            .binding(defaults.targetVersion, () -> config.targetVersion, newVal -> {
                                // The raw string is stored even if it does not parse. The
                                // adapter's load() then falls back to 1.17 and keeps the other
                                // stored settings.
                                config.targetVersion = newVal;
                                // A string that does not parse makes setTargetVersion throw. The
                                // catch keeps the save from failing, and the service keeps its
                                // previous version while the raw text stays in config.
                                try {
                                    VarianteMod.getFilterService().setTargetVersion(newVal);
                                } catch (Exception ignored) {
                                    // Invalid version string — ignore
                                }
                            })
                            .controller(StringControllerBuilder::create)
                            .build())
                        .option(Option.<Boolean>createBuilder()
                            .name(class_2561.method_43471("variante.config.restrict_placement"))
                            .description(OptionDescription.of(
                                class_2561.method_43471("variante.config.restrict_placement.desc")))
                            .binding(defaults.restrictPlacement, () -> config.restrictPlacement, newVal -> {
                                // Uses the same order as the enable toggle: the config field is
                                // set first, then the service is updated if one is present.
                                config.restrictPlacement = newVal;
                                FilterApplicationService svc = VarianteMod.getFilterService();
                                if (svc != null) svc.setPlacementRestricted(newVal);
                            })
                            .instant(true)
                            .controller(BooleanControllerBuilder::create)
                            .build())
                        .option(Option.<Boolean>createBuilder()
                            .name(class_2561.method_43471("variante.config.show_unavailable_tinted"))
                            .description(OptionDescription.of(
                                class_2561.method_43471("variante.config.show_unavailable_tinted.desc")))
                            .binding(defaults.showUnavailableTinted, () -> config.showUnavailableTinted, newVal -> {
                                // The value is re-read from VarianteMod inside the binding rather
                                // than captured from the outer lambda, so the update goes to the
                                // service that exists when the change is applied.
                                config.showUnavailableTinted = newVal;
                                FilterApplicationService svc = VarianteMod.getFilterService();
                                if (svc != null) svc.setShowUnavailableTinted(newVal);
                            })
                            .instant(true)
                            .controller(BooleanControllerBuilder::create)
                            .build())
                        .option(Option.<Integer>createBuilder()
                            .name(class_2561.method_43471("variante.config.highlight_radius"))
                            .description(OptionDescription.of(
                                class_2561.method_43471("variante.config.highlight_radius.desc")))
                            .binding(defaults.highlightRadius, () -> config.highlightRadius, newVal -> {
                                // The slider yields only even values from 2 to 64, in steps of 2,
                                // so the service receives one of 32 possible radii. The Data
                                // default of 32 is one of those steps.
                                config.highlightRadius = newVal;
                                // A null service means the new radius is kept only in config. The
                                // adapter's load() later passes it into FilterSettings along with
                                // the other stored settings.
                                FilterApplicationService svc = VarianteMod.getFilterService();
                                if (svc != null) svc.setHighlightRadius(newVal);
                            })
                            .instant(true)
                            .controller(opt -> IntegerSliderControllerBuilder.create(opt)
                                .range(2, 64)
                                .step(2))
                            .build())
                        .group(ListOption.<String>createBuilder()
                            .name(class_2561.method_43471("variante.config.profiles"))
                            .description(OptionDescription.of(
                                class_2561.method_43471("variante.config.profiles.desc")))
                            .binding(defaults.profiles, () -> config.profiles, newVal -> config.profiles = new ArrayList<>(newVal))
                            .controller(StringControllerBuilder::create)
                            .initial("")
                            .build())
                        .build())
            ).generateScreen(parent);
        };
    }
}
