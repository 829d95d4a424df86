// Stand-in of Fabric API's WorldRenderEvents and the context and block outline state they hand on.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4604;

public final class WorldRenderEvents {
    public static final Event<Stage> END_EXTRACTION = new Event<>();
    public static final Event<BeforeBlockOutline> BEFORE_BLOCK_OUTLINE = new Event<>();
    public static final Event<Stage> END_MAIN = new Event<>();

    public interface Stage {
        void onStage(Context context);
    }

    public interface BeforeBlockOutline {
        boolean beforeBlockOutline(Context context, OutlineState outlineState);
    }

    public record Context(class_4604 frustum, class_4597 consumers, class_4587 matrices, WorldState worldState) {
    }

    public static final class WorldState {
        public final CameraState field_63082 = new CameraState();
    }

    public static final class CameraState {
        public class_243 field_63078;
    }

    public record OutlineState(class_2338 comp_4932, class_265 comp_4935) {
    }
}
