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
        io(() -> {
            out.writeBoolean(value);
            return null;
        });
    }

    /**
     * Uses writeUTF, a two-byte length and modified UTF-8, unlike the game's PacketByteBuf, which
     * writes a VarInt length, standard UTF-8, and caps the length.
     */
    public void writeString(String value) {
        io(() -> {
            out.writeUTF(value);
            return null;
        });
    }

    public boolean readBoolean() {
        return io(in::readBoolean);
    }

    public String readString() {
        return io(in::readUTF);
    }

    private static <T> T io(IoCall<T> call) {
        try {
            return call.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private interface IoCall<T> {
        T run() throws IOException;
    }
}
