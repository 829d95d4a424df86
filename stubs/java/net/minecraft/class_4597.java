// Stand-in of the game's VertexConsumerProvider; Immediate records each vertex's colour and, once drawn, the lines.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public interface class_4597 {
    class_4588 method_73477(class_12249 layer);

    class class_4598 implements class_4597, class_4588 {
        private final List<Integer> buffered = new ArrayList<>();
        public final List<Integer> drawnLineColors = new ArrayList<>();

        @Override
        public class_4588 method_73477(class_12249 layer) {
            // The layer is ignored; the game's Immediate gives a separate buffer for each layer.
            return this;
        }

        public void method_37104() {
            // Keeps the colour of every odd-indexed vertex instead of rendering anything.
            for (int i = 1; i < buffered.size(); i += 2) drawnLineColors.add(buffered.get(i));
            buffered.clear();
        }

        @Override
        public class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
            buffered.add(0);
            return this;
        }

        @Override
        public class_4588 method_22915(float red, float green, float blue, float alpha) {
            buffered.set(buffered.size() - 1, Math.round(red * 255) << 16 | Math.round(green * 255) << 8 | Math.round(blue * 255));
            return this;
        }

        @Override
        public class_4588 method_22914(float normalX, float normalY, float normalZ) {
            return this;
        }

        @Override
        public class_4588 method_75298(float width) {
            return this;
        }
    }
}
