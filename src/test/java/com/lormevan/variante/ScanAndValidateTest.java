package com.lormevan.variante;

import static com.lormevan.variante.Session.assertHides;
import static com.lormevan.variante.Session.assertShows;
import static com.lormevan.variante.Session.nbt;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

/** The scan's area and results, and validate's palette layouts and errors. */
class ScanAndValidateTest {

    @Test
    void scanCountsTheCubeAroundThePlayerAndKeepsTheNearestPosition() {
        // With only enabled set, the target is 1.17, as the output shows. The setblocks place
        // three cherry logs, tuff bricks and a pale oak log before a scan of radius 2.
        String out = Session.withConfig("{\"enabled\": true}").run("join",
                "setblock 2 66 2 minecraft:cherry_log", "setblock 1 64 1 minecraft:cherry_log",
                "setblock 3 64 0 minecraft:cherry_log", "setblock 0 67 0 minecraft:tuff_bricks",
                "setblock -2 62 -2 minecraft:pale_oak_log", "/variante scan 2");
        // Three blocks count: two cherry logs and the pale oak log. The log at x 3 and the tuff
        // bricks at y 67 lie outside the 2-block cube, and of the two cherry logs inside, 1 64 1
        // is reported as nearest over 2 66 2.
        assertShows(out, "3 unavailable blocks within 2 blocks (target 1.17):", " 2 x Cherry Log, nearest at 1 64 1",
                " 1 x Pale Oak Log, nearest at -2 62 -2");
        assertHides(out, "Tuff Bricks");
    }

    @Test
    void scanTakesTheConfiguredRadiusRefusesOthersAndSaysWhenOffOrEmpty() {
        // Without a config file the filter is off, so both commands answer only with the disabled
        // notice.
        assertShows(new Session().run("join", "/variante scan", "/variante validate x.nbt"),
                "[chat] The Variante filter is disabled.\n> /variante validate x.nbt\n[chat] The Variante filter is disabled.");
        // highlightRadius 5 becomes the default radius, so a bare scan misses the log at x 8 while
        // scan 8 finds it. The values 1 and 129 fail the argument's 2 to 128 bounds before the
        // command runs.
        String out = Session.withConfig("{\"enabled\": true, \"highlightRadius\": 5}").run("join",
                "setblock 8 64 0 minecraft:cherry_log", "/variante scan", "/variante scan 8", "/variante scan 1",
                "/variante scan 129");
        assertShows(out, "No unavailable blocks within 5 blocks (target 1.17).", "1 unavailable blocks within 8 blocks",
                "Integer must not be less than 2, found 1", "Integer must not be more than 128, found 129");
    }

    @Test
    void validateReadsEachPaletteLayout() {
        Session session = Session.withConfig("{\"enabled\": true}");
        // Version 3 .schem layout: the palette is a compound under Schematic.Blocks whose keys are
        // the block names, and tuff_bricks gets a substitute hint.
        session.write("schematics/v3.schem", nbt(Map.of("Schematic", Map.of("Version", 3,
                "Blocks", Map.of("Palette", Map.of("minecraft:tuff_bricks", 0, "minecraft:stone", 1))))));
        // Litematic layout: each region's BlockStatePalette lists Name compounds. The string entry
        // note is not a region and is passed over, air counts as one of the 2 types, and
        // Properties leave the name unchanged.
        session.write("schematics/build.litematic", nbt(Map.of("Regions", Map.of("note", "not a region",
                "main", Map.of("BlockStatePalette", List.of(Map.of("Name", "minecraft:air"),
                        Map.of("Name", "minecraft:pale_oak_log", "Properties", Map.of("axis", "y"))))))));
        // Structure layout: a top-level palette list. The entry with an empty Name is not counted,
        // so tower.nbt reports 1 type.
        session.write("schematics/tower.nbt", nbt(Map.of("palette", List.of(Map.of("Name", "minecraft:crafter"),
                Map.of("Name", "")))));
        session.write("schematics/old.nbt", nbt(Map.of("palette", List.of(Map.of("Name", "minecraft:stone")))));
        String out = session.run("join", "/variante validate v3.schem", "/variante validate build.litematic",
                "/variante validate tower.nbt", "/variante validate old.nbt");
        // The pale_oak_log and crafter lines end in a newline, which asserts that no try hint
        // follows them.
        assertShows(out, "v3.schem: 1 of 2 block types are not available in 1.17:", " tuff_bricks (added in 1.21), try deepslate_bricks",
                "build.litematic: 1 of 2 block types", " pale_oak_log (added in 1.21.4)\n",
                "tower.nbt: 1 of 1 block types", " crafter (added in 1.21)\n",
                "old.nbt: all 1 block types are available in 1.17.");
    }

    @Test
    void validateRefusesMissingOutsideUnreadableAndPalettelessFiles() {
        Session session = Session.withConfig("{\"enabled\": true}");
        // Written beside the schematics folder rather than in it, so ../outside.nbt exists on disk
        // yet is still reported as not found.
        session.write("outside.nbt", nbt(Map.of("palette", List.of(Map.of("Name", "minecraft:stone")))));
        // Plain text, so the gzip reader's own message appears in the error.
        session.write("schematics/broken.nbt", "not nbt".getBytes(StandardCharsets.UTF_8));
        // Valid NBT, but with no palette in any of the read layouts.
        session.write("schematics/empty.schem", nbt(Map.of("Width", 1)));
        String out = session.run("join", "/variante validate missing.nbt", "/variante validate ../outside.nbt",
                "/variante validate broken.nbt", "/variante validate empty.schem");
        assertShows(out, "Cannot validate missing.nbt: file not found in " + session.gameDir.resolve("schematics"),
                "Cannot validate ../outside.nbt: file not found", "Cannot validate broken.nbt: Not in GZIP format",
                "Cannot validate empty.schem: no block palette found (unsupported format?)");
    }
}
