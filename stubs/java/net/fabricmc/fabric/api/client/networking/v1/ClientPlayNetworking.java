// Stand-in of Fabric API's ClientPlayNetworking; a payload sent goes as bytes to a stand-in server, which decodes it with the registered codec and prints it.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class ClientPlayNetworking {
    public static boolean connected;

    public static boolean canSend(class_8710.class_9154<?> id) {
        return connected && PayloadTypeRegistry.playC2S().codec(id) != null;
    }

    public static void send(class_8710 payload) {
        class_9139<? super class_2540, class_8710> codec = PayloadTypeRegistry.playC2S().codec(payload.method_56479());
        class_2540 out = new class_2540();
        codec.encode(out, payload);
        byte[] bytes = out.toByteArray();
        System.out.println("[server] received " + payload.method_56479().id() + " (" + bytes.length + " bytes): "
                + codec.decode(new class_2540(bytes)));
    }
}
