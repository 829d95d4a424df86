// Stand-in of the game's CreativeInventoryScreen: tabs, a search box, and the handler listing the selected tab's stacks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class class_481 extends class_465 {
    private static class_1761 field_2896 = class_7706.getGroups().get(0);
    private class_342 field_2894 = new class_342();
    private float field_2890;
    private final class_7699 features;
    private final boolean operatorTab;

    public class_481(class_746 player, class_7699 features, boolean operatorTab) {
        super(new class_483(player), class_2561.method_43470("Creative Inventory"));
        this.features = features;
        this.operatorTab = operatorTab;
    }

    @Override
    protected void method_25426() {
        method_47420(features, operatorTab, field_22787.field_1687.method_30349());
    }

    private void method_47420(class_7699 enabledFeatures, boolean showOperatorTab, class_7225.class_7874 registries) {
        class_7706.method_47330(enabledFeatures, showOperatorTab, registries);
        showSelectedTab();
    }

    public class_1761 selectedTab() {
        return field_2896;
    }

    public void method_2466(class_1761 group) {
        field_2896 = group;
        if (group.method_47312() == class_1761.class_7916.field_41055) {
            method_2464();
        } else {
            showSelectedTab();
        }
    }

    private void showSelectedTab() {
        class_483 h = (class_483) handler;
        h.field_2897.clear();
        h.field_2897.addAll(field_2896.method_47313());
        h.method_2473(field_2890 = 0);
    }

    public void typeSearch(String text) {
        field_2894.method_1852(text);
        if (field_2896.method_47312() != class_1761.class_7916.field_41055) {
            field_2896 = class_7706.getGroups().get(2);
        }
        method_2464();
    }

    private void method_2464() {
        class_483 h = (class_483) handler;
        h.field_2897.clear();
        String query = field_2894.method_1882().toLowerCase(Locale.ROOT);
        for (class_1799 stack : class_7706.getGroups().get(2).method_47313()) {
            // Matches the query against the item's registry id, unlike the game, which searches
            // each stack's tooltip text through its search provider.
            if (class_7923.field_41178.method_10221(stack.method_7909()).toString().contains(query)) h.field_2897.add(stack);
        }
        h.method_2473(field_2890 = 0);
    }

    /** The tab's stacks, then the player's main hand as the hotbar slot. */
    public static class class_483 extends class_1703 {
        public final List<class_1799> field_2897 = new ArrayList<>();
        private final class_746 player;

        class_483(class_746 player) {
            this.player = player;
        }

        /**
         * Lays out every stack and ignores the scroll position, where the game's handler fills
         * only the visible rows starting at that position.
         */
        public void method_2473(float position) {
            field_7761.clear();
            for (int i = 0; i < field_2897.size(); i++) {
                field_7761.add(new class_1735(field_2897.get(i), 9 + (i % 9) * 18, 18 + (i / 9) * 18));
            }
            field_7761.add(new class_1735(player.method_6047(), 9, 112));
        }
    }
}
