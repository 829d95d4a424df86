// Stand-in of the game client: starts the mod through its "client" entrypoint, then reads a player's actions from standard input, one a line, and prints what the player would see.
package standin.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;
import dev.isxander.yacl3.gui.YACLScreen;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1735;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_265;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_481;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public final class StandInClient {
    /**
     * Every targeted block gets this full-cube outline here, while the game outlines the targeted
     * block state's own outline shape.
     */
    private static final class_265 FULL_CUBE = new class_265(new class_238(0, 0, 0, 1, 1, 1));
    private final class_310 client = new class_310();
    private CommandDispatcher<FabricClientCommandSource> dispatcher;
    private class_243 camera;
    private class_2338 target;

    public static void main(String[] args) throws Exception {
        StandInClient game = new StandInClient();
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("quit"); ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.strip());
            try {
                game.act(line.stripLeading());
            } catch (RuntimeException e) {
                System.out.println("[error] " + e);
            }
        }
    }

    private void act(String line) throws Exception {
        String[] w = line.strip().split(" +");
        String rest = line.substring(w[0].length()).strip();
        class_437 screenBefore = client.field_1755;
        boolean showScreen = true;
        switch (w[0]) {
            case "join" -> join();
            case "setblock" -> {
                class_2248 block = class_7923.field_41175.method_63535(id(w[4]));
                world().method_8501(pos(w), block.method_9564());
                System.out.println("Placed " + w[4] + " at " + w[1] + " " + w[2] + " " + w[3]);
            }
            case "pos" -> {
                player().pos = pos(w);
                // The camera sits at the centre of the player's block here, not at the player's
                // eye height as in the game.
                camera = new class_243(player().pos.method_10263() + 0.5, player().pos.method_10264() + 0.5, player().pos.method_10260() + 0.5);
            }
            case "look" -> target = pos(w);
            case "hold" -> player().mainHand = new class_1799(class_7923.field_41178.method_63535(id(w[1])));
            case "tooltip" -> tooltip(class_7923.field_41178.method_63535(id(w[1])), w[1]);
            case "key" -> {
                class_304 key = class_304.byTranslationKey(w[1]);
                if (key == null) throw new IllegalArgumentException("no key binding " + w[1]);
                key.press();
            }
            case "tick" -> {
                for (int i = count(w); i > 1; i--) tick();
            }
            case "creative" -> client.method_1507(new class_481(player(), world().method_45162(), player().method_7338()));
            case "tab" -> creative().method_2466(class_7706.getGroups().stream().filter(g -> g.getName().equals(rest)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("no tab " + rest)));
            case "search" -> creative().typeSearch(rest);
            case "config" -> client.method_1507(FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0)
                    .getModConfigScreenFactory().create(client.field_1755));
            case "set" -> {
                String error = config().set(w[1], rest.substring(w[1].length()).trim());
                if (error != null) System.out.println("[screen] " + error);
            }
            case "save" -> config().save();
            case "screen" -> { }
            case "click" -> client.field_1755.buttons().stream().filter(b -> b.method_25369().getString().equals(rest)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("no button " + rest)).method_25306();
            case "frame" -> frames(count(w));
            case "suggest" -> System.out.println("[suggestions] " + String.join(", ", commands()
                    .getCompletionSuggestions(line.substring(w[0].length()).stripLeading().replaceFirst("^/", ""),
                            new FabricClientCommandSource(client)).get().getList()));
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("unknown action " + w[0]);
                try {
                    commands().execute(line.substring(1), new FabricClientCommandSource(client));
                } catch (CommandSyntaxException e) {
                    System.out.println("[chat] " + e.getMessage());
                }
            }
        }
        // The game fires END_CLIENT_TICK twenty times a second, but here it fires once after each
        // action. So "tick 5" gives four ticks from the loop plus this one, and "tick 0" gives
        // none.
        if (!w[0].equals("tick") || count(w) > 0) tick();
        if (client.field_1755 != screenBefore || List.of("creative", "tab", "search", "set", "save", "screen").contains(w[0])) {
            printScreen();
        }
    }

    private void join() {
        if (client.field_1687 == null) {
            client.field_1687 = new class_638();
            client.field_1724 = new class_746();
            camera = new class_243(0.5, 64.5, 0.5);
        }
        dispatcher = new CommandDispatcher<>();
        // Commands register with a null registry access here, while Fabric passes a real
        // CommandRegistryAccess to each listener.
        ClientCommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(dispatcher, null));
        ClientPlayNetworking.connected = true;
        System.out.println("Joined the stand-in server.");
        // JOIN listeners get null for the network handler and the packet sender here, where Fabric
        // passes live objects.
        ClientPlayConnectionEvents.JOIN.listeners().forEach(l -> l.onPlayReady(null, null, client));
    }

    private void tick() {
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.onEndTick(client));
    }

    private void tooltip(class_1792 item, String id) {
        // The first tooltip line is the raw id given in the action, where the game starts an
        // item's tooltip with its display name.
        List<class_2561> lines = new ArrayList<>(List.of(class_2561.method_43470(id)));
        // Listeners get null for the tooltip context and the tooltip type here, where Fabric
        // passes real values.
        ItemTooltipCallback.EVENT.listeners().forEach(l -> l.getTooltip(new class_1799(item), null, null, lines));
        lines.forEach(l -> System.out.println("[tooltip] " + l.getString()));
    }

    private void frames(int count) {
        world();
        for (int i = 0; i < count; i++) {
            WorldRenderEvents.WorldState state = new WorldRenderEvents.WorldState();
            state.field_63082.field_63078 = camera;
            class_4604 frustum = new class_4604(camera, 256);
            WorldRenderEvents.END_EXTRACTION.listeners().forEach(l -> l.onStage(new WorldRenderEvents.Context(frustum, null, null, state)));
            String outline = "no block targeted";
            if (target != null) {
                class_4597.class_4598 consumers = new class_4597.class_4598();
                WorldRenderEvents.Context context = new WorldRenderEvents.Context(null, consumers, new class_4587(), state);
                WorldRenderEvents.OutlineState outlineState = new WorldRenderEvents.OutlineState(target, FULL_CUBE);
                boolean normal = WorldRenderEvents.BEFORE_BLOCK_OUTLINE.listeners().stream().allMatch(l -> l.beforeBlockOutline(context, outlineState));
                if (normal) {
                    var lines = consumers.method_73477(null);
                    FULL_CUBE.method_1104((x1, y1, z1, x2, y2, z2) -> {
                        lines.method_56824(null, (float) x1, (float) y1, (float) z1).method_22915(0, 0, 0, 0.4f);
                        lines.method_56824(null, (float) x2, (float) y2, (float) z2).method_22915(0, 0, 0, 0.4f);
                    });
                    consumers.method_37104();
                }
                outline = lines(consumers) + (normal ? " (normal outline)" : "");
            }
            class_4597.class_4598 consumers = new class_4597.class_4598();
            WorldRenderEvents.END_MAIN.listeners().forEach(l -> l.onStage(new WorldRenderEvents.Context(null, consumers, new class_4587(), state)));
            if (i == count - 1) System.out.println("[frame] outline: " + outline + "; highlight: " + lines(consumers));
        }
    }

    private static String lines(class_4597.class_4598 consumers) {
        List<Integer> colors = consumers.drawnLineColors;
        return colors.size() + " lines" + (colors.isEmpty() ? "" : " in "
                + colors.stream().distinct().map(c -> String.format("#%06X", c)).collect(Collectors.joining(", ")));
    }

    private void printScreen() {
        class_437 screen = client.field_1755;
        if (screen == null) {
            System.out.println("[screen] none");
            return;
        }
        System.out.println("[screen] " + screen.method_25440().getString());
        if (screen instanceof class_481 creative) {
            class_332 context = new class_332();
            creative.method_25394(context, 0, 0, 0);
            List<class_1735> slots = creative.method_17577().field_7761;
            System.out.println("  tab " + creative.selectedTab().getName() + ", " + (slots.size() - 1) + " items: "
                    + slots.stream().filter(class_1735::method_7681).map(slot -> {
                String tint = context.fills.stream().filter(f -> f[0] == slot.field_7873 && f[1] == slot.field_7872)
                        .map(f -> String.format(" [tint #%08X]", f[4])).collect(Collectors.joining());
                String id = class_7923.field_41178.method_10221(slot.method_7677().method_7909()) + tint;
                return slot == slots.get(slots.size() - 1) ? "hotbar: " + id : id;
            }).collect(Collectors.joining(", ")));
        }
        if (screen instanceof YACLScreen config) config.describe().forEach(line -> System.out.println("  " + line));
        for (class_4185 button : screen.buttons()) System.out.println("  [" + button.method_25369().getString() + "]");
    }

    private static int count(String[] w) {
        return w.length > 1 ? Integer.parseInt(w[1]) : 1;
    }

    private static class_2960 id(String id) {
        class_2960 parsed = class_2960.method_12829(id);
        if (parsed == null) throw new IllegalArgumentException("invalid id " + id);
        return parsed;
    }

    private static class_2338 pos(String[] w) {
        return new class_2338(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
    }

    private class_638 world() {
        if (client.field_1687 == null) throw new IllegalStateException("join a world first");
        return client.field_1687;
    }

    private class_746 player() {
        world();
        return client.field_1724;
    }

    private CommandDispatcher<FabricClientCommandSource> commands() {
        world();
        return dispatcher;
    }

    private class_481 creative() {
        if (client.field_1755 instanceof class_481 creative) return creative;
        throw new IllegalStateException("the creative inventory is not open");
    }

    private YACLScreen config() {
        if (client.field_1755 instanceof YACLScreen config) return config;
        throw new IllegalStateException("the config screen is not open");
    }
}
