// Stand-in of Fabric Loader's launch: applies the mixin configs that fabric.mod.json names, then starts the stand-in client through a transforming class loader.
package standin.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {
    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        try (var reader = new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            // Only the string entries of this one fabric.mod.json are read, while Fabric Loader
            // reads every mod's file and also accepts object entries that name a config and an
            // environment.
            for (JsonElement config : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("mixins")) {
                Mixins.addConfiguration(config.getAsString());
            }
        }
        StandInMixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        ClassLoader loader = new TransformingClassLoader(StandInMixinService.transformerFactory.createTransformer());
        Thread.currentThread().setContextClassLoader(loader);
        loader.loadClass("standin.client.StandInClient").getMethod("main", String[].class).invoke(null, (Object) args);
    }
}
