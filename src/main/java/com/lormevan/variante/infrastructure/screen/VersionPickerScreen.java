package com.lormevan.variante.infrastructure.screen;

import com.lormevan.variante.VarianteMod;
import com.lormevan.variante.application.service.FilterApplicationService;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Lists the versions a player may target, one button each; choosing one sets it as the target
 * version and returns to the parent screen.
 */
public final class VersionPickerScreen extends class_437 {

    private final class_437 parent;

    public VersionPickerScreen(class_437 parent) {
        super(class_2561.method_43471("variante.picker.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        FilterApplicationService service = VarianteMod.getFilterService();
        if (service == null) return;
        List<String> versions = service.getAvailableVersions();
        for (int i = 0; i < versions.size(); i++) {
            String version = versions.get(i);
            method_37063(class_4185.method_46430(class_2561.method_43470(version), button -> {
                service.setTargetVersion(version);
                method_25419();
            }).method_46434(field_22789 / 2 - 50, 20 + i * 22, 100, 20).method_46431());
        }
    }

    /** Returns to the screen that was open when the picker was opened. */
    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
