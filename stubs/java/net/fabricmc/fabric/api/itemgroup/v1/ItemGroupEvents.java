// Stand-in of Fabric API's ItemGroupEvents.
package net.fabricmc.fabric.api.itemgroup.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1761;

public final class ItemGroupEvents {
    /**
     * Only stores listeners; unlike Fabric API's event, this stub has no invoker that calls them.
     */
    public static final Event<ModifyEntriesAll> MODIFY_ENTRIES_ALL = new Event<>();

    public interface ModifyEntriesAll {
        void modifyEntries(class_1761 group, FabricItemGroupEntries entries);
    }
}
