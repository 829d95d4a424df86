// Stand-in of the game's ClientChunkManager.
package net.minecraft;

public final class class_631 {
    private final class_638 world;

    class_631(class_638 world) {
        this.world = world;
    }

    public boolean method_12123(int chunkX, int chunkZ) {
        return world.method_8497(chunkX, chunkZ) != null;
    }
}
