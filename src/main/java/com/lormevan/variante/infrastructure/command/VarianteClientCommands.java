/*
 * Registers the client-side /variante command tree and implements its two handlers, both of which
 * ask the FilterApplicationService held by VarianteMod whether a block ID should be shown and
 * report the rest in chat. scan builds the set of filtered block types from the block registry,
 * then walks the cube of radius blocks around the player through loaded chunks and 16-high
 * sections, tallying a count and nearest position per type. validate parses a schematic's NBT,
 * merges the block IDs of several palette layouts into one set and checks each one. Both reply
 * with the disabled message and return 0 before onClientInit has run or while the filter is off.
 */
package com.lormevan.variante.infrastructure.command;

import com.lormevan.variante.VarianteMod;
import com.lormevan.variante.application.service.FilterApplicationService;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2520;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2818;
import net.minecraft.class_2826;
import net.minecraft.class_631;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;

/**
 * Client-side {@code /variante} commands.
 *
 * <p>{@code /variante scan [radius]} — counts and locates blocks filtered by the current
 * target version in the chunks loaded on the client.
 *
 * <p>{@code /variante validate <file>} — reads the block palette of a schematic file and
 * checks that every type in it is available at the active target version.
 */
public final class VarianteClientCommands {

    /**
     * Maximum block types listed by the commands before the rest is summarized
     * in a "more" line.
     */
    private static final int MAX_REPORTED_TYPES = 15;

    private VarianteClientCommands() {}

    public static void register() {
        // The tree is registered through the Fabric client callback; scan has an optional radius
        // child, while validate requires its file argument and offers completions from the
        // schematics folder listing.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                dispatcher.register(
                        ClientCommandManager.literal("variante")
                                .then(ClientCommandManager.literal("scan")
                                        // scan without arguments: radius taken from the config
                                        .executes(ctx -> scan(ctx.getSource(), -1))
                                        // scan <radius>: explicit radius, limited to 2..128
                                        .then(ClientCommandManager.argument("radius", IntegerArgumentType.integer(2, 128))
                                                .executes(ctx -> scan(ctx.getSource(),
                                                        IntegerArgumentType.getInteger(ctx, "radius")))))
                                .then(ClientCommandManager.literal("validate")
                                        .then(ClientCommandManager.argument("file", StringArgumentType.string())
                                                .suggests(VarianteClientCommands::suggestSchematics)
                                                .executes(ctx -> validate(ctx.getSource(),
                                                        StringArgumentType.getString(ctx, "file"))))))
        );
    }

    // ---------------------------------------------------------------------
    // /variante scan
    // ---------------------------------------------------------------------

    /**
     * Locates blocks not available at the target version around the player.
     * Only chunks already loaded on the client are scanned, section by section;
     * sections whose palette cannot hold a filtered block are skipped.
     */
    private static int scan(FabricClientCommandSource source, int radiusArg) {
        // A null service means VarianteMod.onClientInit has not run yet, so both handlers stop
        // here instead of dereferencing it.
        FilterApplicationService service = VarianteMod.getFilterService();
        if (service == null || !service.isEnabled()) {
            source.sendFeedback(class_2561.method_43471("variante.command.scan.disabled"));
            return 0;
        }

        // A non-positive argument means the configured highlight radius is used.
        int radius = radiusArg > 0 ? radiusArg : service.getHighlightRadius();
        String target = service.getTargetVersion();

        // Filtered blocks, excluding air, light blocks and moving pistons.
        Set<class_2248> unavailable = new HashSet<>();
        // The set is rebuilt from the whole registry on every call, so it follows the target
        // version at the time of the scan; IDs are the registry's namespace:path strings, the same
        // form validate passes to shouldShowBlock.
        for (class_2248 block : class_7923.field_41175) {
            if (block.method_9564().method_26215()) continue;
            String id = class_7923.field_41175.method_10221(block).toString();
            if (id.equals("minecraft:light") || id.equals("minecraft:moving_piston")) continue;
            if (!service.shouldShowBlock(id)) {
                unavailable.add(block);
            }
        }

        class_638 world = source.getWorld();
        class_746 player = source.getPlayer();
        class_2338 center = player.method_24515();

        // Block → {count, nearest squared distance, x, y, z}
        Map<class_2248, long[]> found = new HashMap<>();

        int worldBottom = world.method_31607();
        // Each section is 16 blocks tall, so shifting the world height right by 4 gives the number
        // of section slots, counted from worldBottom upward.
        int sectionCount = world.method_31605() >> 4;
        // The player's y ± radius is shifted to start at worldBottom and clamped to valid indices;
        // with worldBottom -64, center y 64 and radius 32, minSY = (64-32+64)>>4 = 6 and maxSY =
        // (64+32+64)>>4 = 10.
        int minSY = Math.max(0, (center.method_10264() - radius - worldBottom) >> 4);
        int maxSY = Math.min(sectionCount - 1, (center.method_10264() + radius - worldBottom) >> 4);
        // The arithmetic shift floors toward negative infinity, so x = -1 maps to chunk -1, not to
        // chunk 0 as integer division by 16 would give.
        int minCX = (center.method_10263() - radius) >> 4;
        int maxCX = (center.method_10263() + radius) >> 4;
        int minCZ = (center.method_10260() - radius) >> 4;
        int maxCZ = (center.method_10260() + radius) >> 4;

        // These inclusive block bounds clip each section's local loops so that edge chunks
        // contribute only blocks inside the cube; the region is a cube, so corners farther than
        // radius are still scanned.
        int minX = center.method_10263() - radius;
        int maxX = center.method_10263() + radius;
        int minY = center.method_10264() - radius;
        int maxY = center.method_10264() + radius;
        int minZ = center.method_10260() - radius;
        int maxZ = center.method_10260() + radius;

        // Only chunks present in the client chunk cache are scanned.
        class_631 chunkCache = world.method_2935();

        for (int cx = minCX; cx <= maxCX; cx++) {
            for (int cz = minCZ; cz <= maxCZ; cz++) {
                if (!chunkCache.method_12123(cx, cz)) continue;
                class_2818 chunk = world.method_8497(cx, cz);
                class_2826[] sections = chunk.method_12006();
                for (int sy = minSY; sy <= maxSY; sy++) {
                    // Guards against a sections array shorter than the index range derived from
                    // world height.
                    if (sy < 0 || sy >= sections.length) continue;
                    class_2826 section = sections[sy];
                    // Sections for which method_38292 is true are skipped before any palette or
                    // block access.
                    if (section.method_38292()) continue;
                    // The palette test is a single pass over the section's states, letting a
                    // section with no filtered type skip all 4096 per-block reads below.
                    if (!section.method_12265().method_19526(s -> unavailable.contains(s.method_26204()))) continue;

                    int baseX = cx << 4;
                    int baseY = worldBottom + (sy << 4);
                    int baseZ = cz << 4;
                    // Example with center x 10 and radius 8: minX is 2 and maxX is 18, so chunk 0
                    // scans lx 2..15 and chunk 1 (baseX 16) scans lx 0..2.
                    int lxMin = Math.max(0, minX - baseX);
                    int lxMax = Math.min(15, maxX - baseX);
                    int lyMin = Math.max(0, minY - baseY);
                    int lyMax = Math.min(15, maxY - baseY);
                    int lzMin = Math.max(0, minZ - baseZ);
                    int lzMax = Math.min(15, maxZ - baseZ);

                    for (int ly = lyMin; ly <= lyMax; ly++) {
                        for (int lx = lxMin; lx <= lxMax; lx++) {
                            for (int lz = lzMin; lz <= lzMax; lz++) {
                                class_2248 block = section.method_12254(lx, ly, lz).method_26204();
                                if (!unavailable.contains(block)) continue;

                                int wx = baseX + lx;
                                int wy = baseY + ly;
                                int wz = baseZ + lz;
                                long dx = wx - center.method_10263();
                                long dy = wy - center.method_10264();
                                long dz = wz - center.method_10260();
                                // The squares are multiplied and summed as long, so large offsets
                                // do not overflow; only the squared distance is compared, so no
                                // square root is taken.
                                long distSq = dx * dx + dy * dy + dz * dz;

                                // A new entry starts its nearest distance at Long.MAX_VALUE, so
                                // the first occurrence always replaces it and records its
                                // coordinates.
                                long[] entry = found.computeIfAbsent(block, b -> new long[]{0L, Long.MAX_VALUE, 0L, 0L, 0L});
                                entry[0] += 1;
                                // Strict less-than keeps the first-found position among equal
                                // distances, which follows the y, x, z loop order.
                                if (distSq < entry[1]) {
                                    entry[1] = distSq;
                                    entry[2] = wx;
                                    entry[3] = wy;
                                    entry[4] = wz;
                                }
                            }
                        }
                    }
                }
            }
        }

        // No hits returns 0, the same result as the disabled case.
        if (found.isEmpty()) {
            source.sendFeedback(class_2561.method_43469("variante.command.scan.none", radius, target));
            return 0;
        }

        // The total counts every matching block across all types, not the number of types.
        long total = found.values().stream().mapToLong(e -> e[0]).sum();
        source.sendFeedback(class_2561.method_43469("variante.command.scan.header", total, radius, target));

        List<Map.Entry<class_2248, long[]>> sorted = new ArrayList<>(found.entrySet());
        // Sorted by occurrence count, highest first, because the comparator swaps a and b; types
        // with equal counts keep HashMap iteration order, which is unspecified.
        sorted.sort((a, b) -> Long.compare(b.getValue()[0], a.getValue()[0]));
        // Example: 20 types found gives 15 entry lines and a "more" line for the remaining 5.
        int shown = Math.min(MAX_REPORTED_TYPES, sorted.size());
        for (int i = 0; i < shown; i++) {
            Map.Entry<class_2248, long[]> entry = sorted.get(i);
            long[] v = entry.getValue();
            // The coordinates shown and the ones used by the click both come from slots 2..4, the
            // nearest occurrence.
            source.sendFeedback(class_2561.method_43469("variante.command.scan.entry",
                            v[0], entry.getKey().method_9518(), v[2], v[3], v[4])
                    .method_27694(style -> style.method_10958(teleportClick(v[2], v[3], v[4]))));
        }
        if (sorted.size() > shown) {
            source.sendFeedback(class_2561.method_43469("variante.command.scan.more", sorted.size() - shown));
        }
        // The result is the total block count, clamped so that a count above Integer.MAX_VALUE
        // does not wrap when cast to int.
        return (int) Math.min(total, Integer.MAX_VALUE);
    }

    /** Click on a result line runs {@code /tp} to the nearest occurrence. */
    private static class_2558 teleportClick(long x, long y, long z) {
        return new class_2558.class_10609("tp @s " + x + " " + y + " " + z);
    }

    // ---------------------------------------------------------------------
    // /variante validate <file>
    // ---------------------------------------------------------------------

    /**
     * Validates a schematic file from the schematics folder without placing it:
     * the block palette is read from its NBT and every block type not available
     * at the target version is reported, with a substitute hint where one exists.
     */
    private static int validate(FabricClientCommandSource source, String fileName) {
        // Reuses the scan disabled message key for the same null or disabled case.
        FilterApplicationService service = VarianteMod.getFilterService();
        if (service == null || !service.isEnabled()) {
            source.sendFeedback(class_2561.method_43471("variante.command.scan.disabled"));
            return 0;
        }

        String target = service.getTargetVersion();
        Path dir = schematicsDir();
        // Normalizing after resolve collapses ".." segments, so the startsWith check rejects names
        // such as "../options.txt" that land outside the schematics folder; missing or non-regular
        // files get the same message.
        Path file = dir.resolve(fileName).normalize();
        if (!file.startsWith(dir) || !Files.isRegularFile(file)) {
            source.sendFeedback(class_2561.method_43469("variante.command.validate.error",
                    fileName, "file not found in " + dir));
            return 0;
        }

        Set<String> paletteIds;
        try {
            // Any exception from reading or parsing is shown as its message; String.valueOf turns
            // a null message into the text "null".
            paletteIds = readPaletteBlockIds(file);
        } catch (Exception e) {
            source.sendFeedback(class_2561.method_43469("variante.command.validate.error",
                    fileName, String.valueOf(e.getMessage())));
            return 0;
        }

        // An empty set means none of the recognized palette layouts was present in the file.
        if (paletteIds.isEmpty()) {
            source.sendFeedback(class_2561.method_43469("variante.command.validate.error",
                    fileName, "no block palette found (unsupported format?)"));
            return 0;
        }

        List<String> illegal = new ArrayList<>();
        // The palette set keeps first-seen order, so illegal IDs are reported in the order they
        // were collected across layouts.
        for (String id : paletteIds) {
            if (!service.shouldShowBlock(id)) {
                illegal.add(id);
            }
        }

        if (illegal.isEmpty()) {
            source.sendFeedback(class_2561.method_43469("variante.command.validate.ok",
                    fileName, paletteIds.size(), target));
            // A fully valid file also returns 0, so only a positive result signals illegal types.
            return 0;
        }

        source.sendFeedback(class_2561.method_43469("variante.command.validate.bad",
                fileName, illegal.size(), paletteIds.size(), target));
        int shown = Math.min(MAX_REPORTED_TYPES, illegal.size());
        for (int i = 0; i < shown; i++) {
            String id = illegal.get(i);
            // "?" marks an ID for which the service has no introduced version.
            String introduced = service.getBlockIntroducedVersion(id).orElse("?");
            // The hint is turned into a plain string because it is passed as an argument inside
            // another translated line; with no substitute it is empty.
            String hint = service.getSubstituteFor(id)
                    .map(sub -> class_2561.method_43469("variante.command.validate.substitute_hint", shortId(sub)).getString())
                    .orElse("");
            source.sendFeedback(class_2561.method_43469("variante.command.validate.entry",
                    shortId(id), introduced, hint));
        }
        if (illegal.size() > shown) {
            source.sendFeedback(class_2561.method_43469("variante.command.scan.more", illegal.size() - shown));
        }
        // The result counts all illegal types, including those beyond the listed 15.
        return illegal.size();
    }

    /** Strips the "minecraft:" namespace for shorter chat output. */
    private static String shortId(String id) {
        // IDs from other namespaces are returned unchanged.
        return id.startsWith("minecraft:") ? id.substring("minecraft:".length()) : id;
    }

    private static Path schematicsDir() {
        // The folder is resolved under the game directory on each call, so validation and
        // suggestions see its current contents.
        return FabricLoader.getInstance()
                .getGameDir().resolve("schematics");
    }

    private static CompletableFuture<Suggestions>
            suggestSchematics(CommandContext<FabricClientCommandSource> ctx,
                              SuggestionsBuilder builder) {
        // Try-with-resources closes the directory stream; a missing or unreadable folder throws
        // IOException and leaves the builder empty.
        try (Stream<Path> stream = Files.list(schematicsDir())) {
            // Only .schem, .litematic and .nbt files are offered; names with spaces are quoted
            // because an unquoted string argument stops at a space, e.g. my house.schem is
            // suggested as "my house.schem".
            stream.filter(Files::isRegularFile)
                    .map(p -> p.getFileName().toString())
                    .filter(n -> n.endsWith(".schem") || n.endsWith(".litematic") || n.endsWith(".nbt"))
                    .sorted()
                    .forEach(n -> builder.suggest(n.contains(" ") ? "\"" + n + "\"" : n));
        } catch (IOException ignored) {
            // no readable schematics folder: no suggestions
        }
        return builder.buildFuture();
    }

    /**
     * Collects the block IDs used in the schematic palette, as "namespace:path"
     * without block state properties. Only the NBT is read.
     */
    private static Set<String> readPaletteBlockIds(Path file) throws IOException {
        // The whole file is parsed into one root compound before any palette is examined.
        class_2487 root = readCompressedNbt(file);
        // The set drops duplicates, so chest[facing=north] and chest[facing=south] both collapse
        // to a single minecraft:chest, while insertion order is kept for reporting.
        Set<String> ids = new LinkedHashSet<>();

        // Palette compound at the root, keyed by block state.
        collectPaletteKeys(compound(root, "Palette"), ids);

        // Palette compound nested under Schematic.Blocks.
        collectPaletteKeys(compound(compound(compound(root, "Schematic"), "Blocks"), "Palette"), ids);

        // Palette list of entries with a "Name" field.
        collectNameList(list(root, "palette"), ids);

        // Litematica: Regions.<name>.BlockStatePalette, entries with a "Name" field.
        class_2487 regions = compound(root, "Regions");
        // Each region is read separately and all regions add into the same set; entries under
        // Regions that are not compounds are ignored.
        for (String regionName : regions.method_10541()) {
            class_2520 region = regions.method_10580(regionName);
            if (region instanceof class_2487 regionCompound) {
                collectNameList(list(regionCompound, "BlockStatePalette"), ids);
            }
        }
        // Every layout is tried on every file, so a file matching more than one contributes the
        // union of their IDs.
        return ids;
    }

    /** Keys of a palette compound (serialized block states) → block type IDs. */
    private static void collectPaletteKeys(class_2487 palette, Set<String> out) {
        // Only the keys are used as state strings; the palette values are not read.
        for (String key : palette.method_10541()) {
            out.add(stripStateProperties(key));
        }
    }

    /** Lists of compound entries with a "Name" field. */
    private static void collectNameList(class_2499 entries, Set<String> out) {
        for (class_2520 element : entries) {
            if (element instanceof class_2487 entry) {
                // Entries whose Name yields the empty string are skipped below, and list elements
                // that are not compounds are ignored.
                String name = string(entry, "Name");
                if (!name.isEmpty()) out.add(stripStateProperties(name));
            }
        }
    }

    /** "minecraft:chest[facing=north]" → "minecraft:chest". */
    private static String stripStateProperties(String stateId) {
        // Only the first [ matters; an ID without properties is returned as is.
        int bracket = stateId.indexOf('[');
        return bracket < 0 ? stateId : stateId.substring(0, bracket);
    }

    private static class_2487 readCompressedNbt(Path file) throws IOException {
        return class_2507.method_30613(file, class_2505.method_53898());
    }

    private static class_2487 compound(class_2487 parent, String key) {
        return parent.method_68568(key);
    }

    private static class_2499 list(class_2487 parent, String key) {
        return parent.method_68569(key);
    }

    private static String string(class_2487 parent, String key) {
        // The empty string passed here is the value collectNameList checks for when it skips an
        // entry.
        return parent.method_68564(key, "");
    }

}
