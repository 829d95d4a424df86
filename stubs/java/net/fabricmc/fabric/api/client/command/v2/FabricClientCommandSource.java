// Stand-in of Fabric API's FabricClientCommandSource.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_638;
import net.minecraft.class_746;

public final class FabricClientCommandSource {
    private final class_310 client;

    public FabricClientCommandSource(class_310 client) {
        this.client = client;
    }

    public void sendFeedback(class_2561 message) {
        // A run-command click target is appended as plain text here, whereas Fabric keeps it in
        // the message's style.
        String click = message instanceof class_5250 text && text.method_10866().method_10970() instanceof class_2558.class_10609 run
                ? "  [click: /" + run.command() + "]" : "";
        client.field_1724.method_7353(click.isEmpty() ? message : class_2561.method_43470(message.getString() + click), false);
    }

    public class_638 getWorld() {
        return client.field_1687;
    }

    public class_746 getPlayer() {
        return client.field_1724;
    }
}
