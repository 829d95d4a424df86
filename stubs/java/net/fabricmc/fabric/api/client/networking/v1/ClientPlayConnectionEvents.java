// Stand-in of Fabric API's ClientPlayConnectionEvents.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>();

    public interface Join {
        /**
         * The handler and sender are plain Objects here, not Fabric API's types.
         */
        void onPlayReady(Object handler, Object sender, class_310 client);
    }
}
