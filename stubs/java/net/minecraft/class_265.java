// Stand-in of the game's VoxelShape: one box, whose 12 edges it gives.
package net.minecraft;

public record class_265(class_238 box) {
    public void method_1104(EdgeConsumer consumer) {
        double[] x = {box.field_1323(), box.field_1320()}, y = {box.field_1322(), box.field_1325()}, z = {box.field_1321(), box.field_1324()};
        for (int a = 0; a < 2; a++) {
            for (int b = 0; b < 2; b++) {
                consumer.consume(x[0], y[a], z[b], x[1], y[a], z[b]);
                consumer.consume(x[a], y[0], z[b], x[a], y[1], z[b]);
                consumer.consume(x[a], y[b], z[0], x[a], y[b], z[1]);
            }
        }
    }

    public interface EdgeConsumer {
        void consume(double x1, double y1, double z1, double x2, double y2, double z2);
    }
}
