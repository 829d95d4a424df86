package com.lormevan.variante.infrastructure.inventory;

import com.lormevan.variante.VarianteMod;
import com.lormevan.variante.application.service.FilterApplicationService;
import com.lormevan.variante.domain.version.MinecraftVersion;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Single source of truth for item visibility decisions.
 * {@link com.lormevan.variante.infrastructure.mixin.CreativeInventorySearchMixin}
 * delegates here to avoid duplicating filter logic.
 *
 * <p>Also manages the "@version" search-query syntax: typing {@code @1.20.1} in the
 * search bar shows every item introduced in the 1.20.x series instead of only those
 * at exactly release 1.20.1.</p>
 */
public final class BlockFilterHelper {

    /** Matches "@1.20" / "@1.20.1" anywhere in the search string; the series is its first two segments. */
    private static final Pattern VERSION_TOKEN = Pattern.compile("@(\\d+(?:\\.\\d+)?)(?:\\.\\d+)?");

    /** Non-null while a series filter is active; cleared when no token is present. */
    private static MinecraftVersion activeSearchSeries = null;

    private BlockFilterHelper() {}

    // ------------------------------------------------------------------ search

    /**
     * Extracts a {@code @version} token from the raw query, stores the series for
     * use in subsequent filter calls, and returns the query with the token removed.
     * When no token is present the stored series is cleared.
     */
    public static String consumeSearchQuery(String rawQuery) {
        // The pattern is not anchored, so the first "@version" anywhere in the query is used and
        // any later token stays in the returned text.
        Matcher m = VERSION_TOKEN.matcher(rawQuery);
        if (!m.find()) {
            activeSearchSeries = null;
            return rawQuery;
        }
        try {
            activeSearchSeries = MinecraftVersion.parse(m.group(1));
        } catch (Exception e) {
            activeSearchSeries = null;
            return rawQuery;
        }
        // replaceFirst removes only the first match, and trim drops the leftover spaces. For
        // example, "@1.20 stone" becomes "stone".
        return m.replaceFirst("").trim();
    }

    public static boolean hasActiveSearchSeries() {
        return activeSearchSeries != null;
    }

    /**
     * Returns {@code true} when the item was introduced in the version series stored
     * by the last {@link #consumeSearchQuery} call (e.g. {@code @1.20.1} shows all
     * items introduced anywhere in the 1.20.x series).
     * Returns {@code true} when no series filter is active.
     */
    public static boolean introducedInActiveSeries(class_1792 item) {
        // The static is read once so that the null check and the lambda below see the same series.
        MinecraftVersion series = activeSearchSeries;
        FilterApplicationService service = VarianteMod.getFilterService();
        // With no series or no service, every item passes, so this check never hides anything on
        // its own.
        if (series == null || service == null) return true;

        Optional<String> introduced;
        // Items of class_1747 are looked up by the id of their block (bi.method_7711()); all other
        // items are looked up by their item id.
        if (item instanceof class_1747 bi) {
            introduced = service.getBlockIntroducedVersion(
                    class_7923.field_41175.method_10221(bi.method_7711()).toString());
        } else {
            introduced = service.getItemIntroducedVersion(
                    class_7923.field_41178.method_10221(item).toString());
        }
        // While a series is active, an item with no known introduced version is hidden.
        return introduced.map(v -> MinecraftVersion.parse(v).isInSeries(series)).orElse(false);
    }

    // ------------------------------------------------------------------ visibility

    /**
     * Returns {@code true} if the item should appear in the creative inventory.
     * When Variante is disabled every item is shown.
     */
    public static boolean shouldShowItem(class_1792 item) {
        FilterApplicationService service = VarianteMod.getFilterService();
        // A missing or disabled service means no item is hidden.
        if (service == null || !service.isEnabled()) return true;

        if (item instanceof class_1747 bi) {
            class_2960 blockId = class_7923.field_41175.method_10221(bi.method_7711());
            return service.shouldShowBlock(blockId.toString());
        }
        class_2960 itemId = class_7923.field_41178.method_10221(item);
        return service.shouldShowItem(itemId.toString());
    }

    /**
     * Returns {@code true} when the filter service reports the item as unavailable
     * and its slot should be tinted.
     */
    public static boolean isItemUnavailableForTint(class_1792 item) {
        FilterApplicationService service = VarianteMod.getFilterService();
        // Only a missing service prevents tinting here. Unlike shouldShowItem, isEnabled is not
        // checked, so that decision rests with the service.
        if (service == null) return false;

        if (item instanceof class_1747 bi) {
            class_2960 blockId = class_7923.field_41175.method_10221(bi.method_7711());
            return service.isBlockUnavailableForTint(blockId.toString());
        }
        class_2960 itemId = class_7923.field_41178.method_10221(item);
        return service.isItemUnavailableForTint(itemId.toString());
    }
}
