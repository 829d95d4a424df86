package com.lormevan.variante.infrastructure.mixin;

import com.lormevan.variante.VarianteMod;
import com.lormevan.variante.application.service.FilterApplicationService;
import com.lormevan.variante.infrastructure.inventory.BlockFilterHelper;

import net.minecraft.class_1761;
import net.minecraft.class_342;
import net.minecraft.class_481;
import net.minecraft.class_7225;
import net.minecraft.class_7699;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injects into the creative inventory screen to apply version-based filtering
 * to the search panel.
 * <ul>
 *   <li><b>Redirect (search):</b> strips the "@version" series token from the query
 *       before vanilla uses it.</li>
 *   <li><b>RETURN (search):</b> removes slots outside the active series and slots
 *       hidden by the profile filter.</li>
 *   <li><b>RETURN (updateDisplayParameters):</b> re-applies the profile filter
 *       whenever vanilla rebuilds the search tab.</li>
 * </ul>
 */
@Mixin(class_481.class)
public abstract class CreativeInventorySearchMixin {

    @Shadow private static class_1761 field_2896;
    @Shadow private class_342 field_2894;
    @Shadow private float field_2890;

    /**
     * Intercepts the raw query at vanilla's single read point ({@code TextFieldWidget.getText()}
     * inside {@code search()}), parses any "@version" token, stores it for filter calls,
     * and passes the clean query back to vanilla — all in one shot.
     */
    @Redirect(method = "search",
              at = @At(value = "INVOKE",
                       target = "Lnet/minecraft/client/gui/widget/TextFieldWidget;getText()Ljava/lang/String;"))
    private String variante$stripVersionToken(class_342 field) {
        // Every search() call parses the query again, so the stored series always follows the
        // latest text, and a query without a token clears it.
        return BlockFilterHelper.consumeSearchQuery(field.method_1882());
    }

    /** Remove from the now-populated handler slots any that are outside the series or filtered out. */
    @Inject(method = "search", at = @At("RETURN"))
    private void variante$filterSearchTabSlots(CallbackInfo ci) {
        // Both passes only remove entries from field_2897, so the slots left do not depend on
        // their order.
        applySeriesFilterToSearchSlots();
        applyVersionFilterToSearchSlots();
    }

    /**
     * After vanilla rebuilds the tabs, re-apply the profile filter to the new
     * handler slots.
     */
    @Inject(method = "updateDisplayParameters", at = @At("RETURN"))
    private void variante$afterUpdateDisplayParameters(class_7699 enabledFeatures,
                                                       boolean showOperatorTab,
                                                       class_7225.class_7874 registries,
                                                       CallbackInfo ci) {
        FilterApplicationService service = VarianteMod.getFilterService();
        // When the service is disabled, this hook does nothing, including no series filtering.
        if (service == null || !service.isEnabled()) return;
        // Only the tab whose method_47312 is field_41055 is filtered; other tabs keep vanilla's
        // contents.
        if (field_2896 == null || field_2896.method_47312() != class_1761.class_7916.field_41055) return;
        // If there's an active text query, re-invoke search() so it re-populates
        // the slots rebuilt by vanilla's updateDisplayParameters.
        // The @version redirect is active here too and strips the token for us.
        class_481 self = (class_481) (Object) this;
        boolean nonEmptyQuery = field_2894 != null
                && !field_2894.method_1882().isEmpty();
        // Re-running search() goes through the redirect and the RETURN inject, so both filters are
        // reapplied. With an empty query, only the profile filter runs.
        if (nonEmptyQuery) {
            ((CreativeInventoryScreenInvoker) self).variante$invokeSearch();
        } else {
            applyVersionFilterToSearchSlots();
        }
    }

    private void applyVersionFilterToSearchSlots() {
        FilterApplicationService service = VarianteMod.getFilterService();
        if (service == null || !service.isEnabled()) return;
        class_481 self = (class_481) (Object) this;
        // If method_17577 is not a class_483, nothing is filtered.
        if (!(self.method_17577() instanceof class_481.class_483 handler)) return;
        // removeIf shrinks field_2897 in place, and method_2473 is then re-run with the current
        // field_2890 so the shown slots match the shorter list.
        handler.field_2897.removeIf(stack -> !BlockFilterHelper.shouldShowItem(stack.method_7909()));
        handler.method_2473(field_2890);
    }

    /**
     * When a "@version" series query is active, hide slots whose version does not
     * belong to the requested series (e.g. keep only 1.20.x items for "@1.20.1").
     */
    private void applySeriesFilterToSearchSlots() {
        // Unlike the profile filter, this pass runs even when Variante is disabled, as long as a
        // series token is active.
        if (!BlockFilterHelper.hasActiveSearchSeries()) return;
        class_481 self = (class_481) (Object) this;
        if (!(self.method_17577() instanceof class_481.class_483 handler)) return;
        handler.field_2897.removeIf(stack -> !BlockFilterHelper.introducedInActiveSeries(stack.method_7909()));
        handler.method_2473(field_2890);
    }
}
