// Stand-in of the game's PacketCodecs: boolean and string.
package net.minecraft;

public final class class_9135 {
    public static final class_9139<class_2540, Boolean> field_48547 = new class_9139<>() {
        public Boolean decode(class_2540 buf) {
            return buf.readBoolean();
        }

        public void encode(class_2540 buf, Boolean value) {
            buf.writeBoolean(value);
        }
    };
    public static final class_9139<class_2540, String> field_48554 = new class_9139<>() {
        public String decode(class_2540 buf) {
            return buf.readString();
        }

        public void encode(class_2540 buf, String value) {
            buf.writeString(value);
        }
    };
}
