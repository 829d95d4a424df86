/*
 * Builds four key bindings in one custom category during class initialisation, then register()
 * adds an end-of-client-tick listener that handles their queued presses. The order is picker,
 * filter toggle, profile cycle, highlight toggle. Each action except the picker reads the shared
 * filter service, changes its state and, when a player exists, sends a status message whose
 * colours come from § formatting codes.
 */
package com.lormevan.variante.infrastructure.keybind;

import com.lormevan.variante.VarianteMod;
import com.lormevan.variante.application.service.FilterApplicationService;
import com.lormevan.variante.domain.profile.VersionProfile;
import com.lormevan.variante.infrastructure.screen.VersionPickerScreen;

import java.util.Optional;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/**
 * Registers client-side keybindings and wires them to the application-layer
 * services. The picker and filter toggle default to V and T; the highlight
 * toggle and profile cycling are unbound by default.
 */
public final class VarianteKeyBindings {

    /**
     * Declared before the bindings because their initialisers use it, and Java rejects a forward
     * reference to a static field here.
     */
    private static final class_304.class_11900 CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655("variante", "keys"));

    /**
     * Registration happens in the static initialiser, so the first use of this class, such as
     * calling register(), registers all four bindings at once.
     */
    public static final class_304 OPEN_PICKER = KeyBindingHelper.registerKeyBinding(
            new class_304("key.variante.open_picker", class_3675.class_307.field_1668, GLFW.GLFW_KEY_V, CATEGORY));

    public static final class_304 TOGGLE_FILTER = KeyBindingHelper.registerKeyBinding(
            new class_304("key.variante.toggle", class_3675.class_307.field_1668, GLFW.GLFW_KEY_T, CATEGORY));

    /**
     * GLFW_KEY_UNKNOWN leaves this binding with no default key until the player assigns one.
     */
    public static final class_304 TOGGLE_HIGHLIGHT = KeyBindingHelper.registerKeyBinding(
            new class_304("key.variante.toggle_highlight", class_3675.class_307.field_1668, GLFW.GLFW_KEY_UNKNOWN, CATEGORY));

    public static final class_304 CYCLE_PROFILE = KeyBindingHelper.registerKeyBinding(
            new class_304("key.variante.cycle_profile", class_3675.class_307.field_1668, GLFW.GLFW_KEY_UNKNOWN, CATEGORY));

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The while loop handles every press counted since the last tick, so two quick presses
            // open the picker twice; client.field_1755 is passed to the new screen.
            while (OPEN_PICKER.method_1436()) {
                client.method_1507(new VersionPickerScreen(client.field_1755));
            }
            while (TOGGLE_FILTER.method_1436()) {
                FilterApplicationService service = VarianteMod.getFilterService();
                // This return leaves the whole tick lambda, not just this loop, so presses for
                // this and every later binding stay queued until a tick where the service exists.
                if (service == null) return;
                // The new state is the inverse of the current one. The enabled message shows the
                // target version, for example "(≤ 1.20.1)" when that is the target.
                boolean nowEnabled = !service.isEnabled();
                service.setEnabled(nowEnabled);
                if (client.field_1724 != null) {
                    String version = service.getTargetVersion();
                    client.field_1724.method_7353(nowEnabled
                            ? class_2561.method_43470("§aVariante enabled §7(≤ " + version + ")")
                            : class_2561.method_43470("§cVariante disabled"), true);
                }
            }
            while (CYCLE_PROFILE.method_1436()) {
                FilterApplicationService service = VarianteMod.getFilterService();
                if (service == null) return;
                // An empty result leads to the "No profiles configured" message; a present profile
                // shows its name and version.
                Optional<VersionProfile> applied = service.cycleProfile();
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(applied
                            .map(p -> class_2561.method_43470(
                                    "§aProfile: §f" + p.name() + " §7(≤ " + p.version() + ")"))
                            .orElseGet(() -> class_2561.method_43470("§cNo profiles configured")), true);
                }
            }
            while (TOGGLE_HIGHLIGHT.method_1436()) {
                FilterApplicationService service = VarianteMod.getFilterService();
                if (service == null) return;
                // This flips the service's tint flag; the new state decides which message is
                // shown.
                boolean nowOn = !service.isShowUnavailableTinted();
                service.setShowUnavailableTinted(nowOn);
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(nowOn
                            ? class_2561.method_43470("§aHighlight on")
                            : class_2561.method_43470("§7Highlight off"),
                            true);
                }
            }
        });
    }
}
