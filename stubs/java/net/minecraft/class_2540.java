// Stand-in of the game's PacketByteBuf: a byte buffer written to, then read from the start.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class class_2540 {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    public class_2540() {
    }

    public class_2540(byte[] data) {
        in = new DataInputStream(new ByteArrayInputStream(data));
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    public void writeBoolean(boolean value) {
        run(() -> out.writeBoolean(value));
    }

    public void writeString(String value) {
        run(() -> out.writeUTF(value));
    }

    public boolean readBoolean() {
        try {
            return in.readBoolean();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String readString() {
        try {
            return in.readUTF();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void run(IoAction action) {
        try {
            action.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private interface IoAction {
        void run() throws IOException;
    }
}
