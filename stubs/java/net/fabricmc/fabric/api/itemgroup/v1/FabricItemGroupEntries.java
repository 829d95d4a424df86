// Stand-in of Fabric API's FabricItemGroupEntries: a tab's display stacks and the stacks it gives the search tab.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1799;

public final class FabricItemGroupEntries {
    private final List<class_1799> displayStacks;
    private final List<class_1799> searchTabStacks;

    public FabricItemGroupEntries(List<class_1799> stacks) {
        displayStacks = new ArrayList<>(stacks);
        searchTabStacks = new ArrayList<>(stacks);
    }

    public List<class_1799> getDisplayStacks() {
        return displayStacks;
    }

    public List<class_1799> getSearchTabStacks() {
        return searchTabStacks;
    }
}
