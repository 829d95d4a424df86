// Stand-in of the game's ItemGroups: the creative tabs, whose entries are rebuilt from the registries and handed to Fabric's MODIFY_ENTRIES_ALL.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public final class class_7706 {
    private static final List<class_1761> GROUPS = List.of(
            new class_1761("blocks", class_1761.class_7916.field_41052, item -> item instanceof class_1747),
            new class_1761("items", class_1761.class_7916.field_41052, item -> !(item instanceof class_1747)),
            new class_1761("search", class_1761.class_7916.field_41055, item -> false));
    private static class_1761.class_8128 field_42466;

    public static List<class_1761> getGroups() {
        return GROUPS;
    }

    public static boolean method_47330(class_7699 features, boolean operatorTab, class_7225.class_7874 registries) {
        class_1761.class_8128 context = new class_1761.class_8128(features, operatorTab, registries);
        if (Objects.equals(context, field_42466)) return false;
        method_47337(context);
        return true;
    }

    private static void method_47337(class_1761.class_8128 context) {
        field_42466 = context;
        List<class_1799> search = new ArrayList<>();
        for (class_1761 group : GROUPS) {
            if (group.method_47312() == class_1761.class_7916.field_41055) continue;
            List<class_1799> stacks = new ArrayList<>();
            for (class_1792 item : class_7923.field_41178) {
                if (item != class_1799.field_8037.method_7909() && group.contents.test(item)) stacks.add(new class_1799(item));
            }
            FabricItemGroupEntries entries = new FabricItemGroupEntries(stacks);
            // Fires only the all-groups event; with Fabric in the game, the per-group modify event
            // for the tab's key runs as well.
            ItemGroupEvents.MODIFY_ENTRIES_ALL.listeners().forEach(l -> l.modifyEntries(group, entries));
            group.displayStacks = entries.getDisplayStacks();
            search.addAll(entries.getSearchTabStacks());
        }
        GROUPS.get(2).displayStacks = search;
    }
}
