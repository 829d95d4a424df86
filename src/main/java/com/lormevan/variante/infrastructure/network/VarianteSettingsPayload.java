/*
 * A record that carries three settings values, an enabled flag, a target version string and a
 * placement-restriction flag, as one message under the id built from "variante" and "settings".
 */
package com.lormevan.variante.infrastructure.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record VarianteSettingsPayload(
        boolean enabled,
        String targetVersion,
        boolean restrictPlacement
) implements class_8710 {

    public static final class_8710.class_9154<VarianteSettingsPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("variante", "settings"));

    /**
     * Fields are written and read in this order, boolean, string, boolean, so both sides must
     * share this layout; the constructor rebuilds the record from them.
     */
    public static final class_9139<class_2540, VarianteSettingsPayload> CODEC =
            class_9139.method_56436(
                    class_9135.field_48547, VarianteSettingsPayload::enabled,
                    class_9135.field_48554, VarianteSettingsPayload::targetVersion,
                    class_9135.field_48547, VarianteSettingsPayload::restrictPlacement,
                    VarianteSettingsPayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
