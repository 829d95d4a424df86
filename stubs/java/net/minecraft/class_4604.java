// Stand-in of the game's Frustum: a box is visible within the view distance of the camera.
package net.minecraft;

public class class_4604 {
    private final class_243 camera;
    private final double viewDistance;

    public class_4604(class_243 camera, double viewDistance) {
        this.camera = camera;
        this.viewDistance = viewDistance;
    }

    public boolean method_23093(class_238 box) {
        return box.field_1320() > camera.field_1352 - viewDistance && box.field_1323() < camera.field_1352 + viewDistance
                && box.field_1325() > camera.field_1351 - viewDistance && box.field_1322() < camera.field_1351 + viewDistance
                && box.field_1324() > camera.field_1350 - viewDistance && box.field_1321() < camera.field_1350 + viewDistance;
    }
}
