// Stand-in of the game's NbtIo: reads a gzip-compressed NBT file, every tag type.
package net.minecraft;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;

public final class class_2507 {
    /**
     * The tracker argument is ignored, so no size or depth limit is enforced, unlike the game's
     * NbtIo, which charges each read to the tracker and throws once its quota is exceeded.
     */
    public static class_2487 method_30613(Path file, class_2505 tracker) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(Files.newInputStream(file))))) {
            if (in.readByte() != 10) throw new IOException("Root tag must be a compound");
            in.readUTF();
            return (class_2487) read(in, 10);
        }
    }

    private static class_2520 read(DataInputStream in, int type) throws IOException {
        switch (type) {
            case 1: return new class_2520.Value(in.readByte());
            case 2: return new class_2520.Value(in.readShort());
            case 3: return new class_2520.Value(in.readInt());
            case 4: return new class_2520.Value(in.readLong());
            case 5: return new class_2520.Value(in.readFloat());
            case 6: return new class_2520.Value(in.readDouble());
            case 7: return new class_2520.Value(in.readNBytes(in.readInt()));
            case 8: return new class_2520.Value(in.readUTF());
            case 9: {
                class_2499 list = new class_2499();
                int elementType = in.readByte();
                for (int i = in.readInt(); i > 0; i--) list.add(read(in, elementType));
                return list;
            }
            case 10: {
                class_2487 compound = new class_2487();
                for (int t = in.readByte(); t != 0; t = in.readByte()) compound.method_10566(in.readUTF(), read(in, t));
                return compound;
            }
            case 11: {
                int[] values = new int[in.readInt()];
                for (int i = 0; i < values.length; i++) values[i] = in.readInt();
                return new class_2520.Value(values);
            }
            case 12: {
                long[] values = new long[in.readInt()];
                for (int i = 0; i < values.length; i++) values[i] = in.readLong();
                return new class_2520.Value(values);
            }
            default: throw new IOException("Unknown tag type " + type);
        }
    }
}
