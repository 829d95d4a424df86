/*
 * Adds version lines to item tooltips through Fabric's ItemTooltipCallback once register() has
 * run. For each stack it picks a registry id (the block's id for class_1747 items, otherwise the
 * item's own id) and asks the filter service for the version that introduced it. When the service
 * is missing or no version is known, it adds nothing. Otherwise it adds the "introduced" line. If
 * filtering is on and BlockFilterHelper hides the item, it also adds a warning naming the target
 * version and, for block items only, the substitute block's display name.
 */
package com.lormevan.variante.infrastructure.inventory;

import com.lormevan.variante.VarianteMod;
import com.lormevan.variante.application.service.FilterApplicationService;

import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Appends version annotations to item tooltips:
 * <ul>
 *   <li>Shows {@code "Introduced in X"} when the introduced version is known</li>
 *   <li>When Variante is active and the item is filtered: shows a warning and
 *       a substitute name when one is configured</li>
 * </ul>
 */
public final class ItemVersionTooltipHandler {

    private ItemVersionTooltipHandler() {}

    public static void register() {
        // Each call registers another listener, so calling this twice would add every annotation
        // twice; the context and tooltip type are ignored.
        ItemTooltipCallback.EVENT.register((stack, ctx, type, lines) -> onTooltip(stack, lines));
    }

    private static void onTooltip(class_1799 stack, List<class_2561> lines) {
        FilterApplicationService service = VarianteMod.getFilterService();
        if (service == null) return;

        class_1792 item = stack.method_7909();
        String introducedIn;

        if (item instanceof class_1747 bi) {
            Optional<String> opt = service.getBlockIntroducedVersion(
                    class_7923.field_41175.method_10221(bi.method_7711()).toString());
            // Returning here also skips the filtered warning and substitute lines, so items
            // without version data never show them even when hidden.
            if (opt.isEmpty()) return;
            introducedIn = opt.get();
        } else {
            Optional<String> opt = service.getItemIntroducedVersion(
                    class_7923.field_41178.method_10221(item).toString());
            if (opt.isEmpty()) return;
            introducedIn = opt.get();
        }

        lines.add(class_2561.method_43469("variante.tooltip.introduced", introducedIn));

        // shouldShowItem already returns true when the service is disabled, so the isEnabled test
        // only skips the registry lookup and filter call.
        if (service.isEnabled() && !BlockFilterHelper.shouldShowItem(item)) {
            lines.add(class_2561.method_43469("variante.tooltip.filtered", service.getTargetVersion()));
            // Only block items get a substitute lookup; other hidden items show just the warning.
            if (item instanceof class_1747 bi) {
                service.getSubstituteFor(class_7923.field_41175.method_10221(bi.method_7711()).toString())
                        .ifPresent(subId -> lines.add(
                                class_2561.method_43469("variante.tooltip.substitute", substituteName(subId))));
            }
        }
    }

    private static class_2561 substituteName(String blockId) {
        // A string that does not parse gives null, and the raw id is then shown as literal text
        // instead of a translated block name.
        class_2960 identifier = class_2960.method_12829(blockId);
        if (identifier == null) return class_2561.method_43470(blockId);
        return class_7923.field_41175.method_63535(identifier).method_9518();
    }
}
