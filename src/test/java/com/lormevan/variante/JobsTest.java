/*
 * Drives a Session through text commands such as "join", "creative", "key ..." and "set ...", then
 * checks its transcript with assertShows, assertHides or a regex. Each test starts a Session,
 * optionally from a config JSON, runs commands and inspects the output; one Session can run twice
 * over the same game directory, which the restart test uses to reach saved state. Expected values
 * follow the bundled data and defaults: target 1.17, cherry_log introduced in 1.20, and
 * crimson_stem as its substitute.
 */
package com.lormevan.variante;

import static com.lormevan.variante.Session.assertHides;
import static com.lormevan.variante.Session.assertShows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

/** One test for each job of the mod, through the stand-in client as a player drives it. */
class JobsTest {
    /**
     * Partial config JSON; omitted fields keep their defaults, so these runs target 1.17.
     */
    private static final String FILTER_ON = "{\"enabled\": true}";
    private static final String FILTER_AND_TINT_ON = "{\"enabled\": true, \"showUnavailableTinted\": true}";

    @Test
    void startLoadsDataAndConfig() {
        String out = new Session().run();
        // (?s) lets .* cross newlines; [1-9]\d* rejects a zero count, and the three loads must
        // appear in this order.
        assertTrue(out.matches("(?s).*Loaded [1-9]\\d* block-version entries.*Loaded [1-9]\\d* item-version entries"
                + ".*Loaded [1-9]\\d* substitute entries.*"), out);
        assertShows(out, "Initialized. Filter enabled=false, targetVersion=1.17");
    }

    @Test
    void creativeTabsHideNewerItemsWhileTheFilterIsOn() {
        // Target 1.17: crimson_stem and spyglass stay listed, cherry_log and mace are left out.
        String out = Session.withConfig(FILTER_ON).run("join", "creative", "tab items");
        assertShows(out, "tab blocks", "minecraft:crimson_stem", "minecraft:spyglass");
        assertHides(out, "minecraft:cherry_log", "minecraft:mace");
    }

    @Test
    void creativeSearchKeepsTheVersionSeriesAndHidesNewerItems() {
        // Filter off here, so only the @version search narrows results; the "4 items" substring
        // checks just the first three names.
        assertShows(new Session().run("join", "creative", "search @1.20 log", "search @1.21.4"),
                "tab search, 1 items: minecraft:cherry_log", "tab search, 4 items: minecraft:tuff_bricks, minecraft:crafter, minecraft:pale_oak_log");
        // The second opening rebuilds the search tab, which is still selected, without search().
        String out = Session.withConfig(FILTER_ON).run("join", "creative", "tab search", "creative");
        assertShows(out, "tab search", "minecraft:oak_log");
        assertHides(out, "minecraft:cherry_log");
    }

    @Test
    void slotsOfUnavailableItemsAreTinted() {
        // The mace is tinted, the spyglass is not; the trailing newline proves no tint suffix
        // follows it.
        String out = Session.withConfig(FILTER_AND_TINT_ON).run("join", "hold minecraft:mace", "creative",
                "hold minecraft:spyglass", "creative");
        // #80FF3333 is alpha 0x80 over colour index 0, 0xFF3333.
        assertShows(out, "hotbar: minecraft:mace [tint #80FF3333]", "hotbar: minecraft:spyglass\n");
    }

    @Test
    void tooltipShowsVersionWarningAndSubstitute() {
        // No join needed; the three lines must appear together in this order.
        String out = Session.withConfig(FILTER_ON).run("tooltip minecraft:cherry_log");
        assertShows(out, "[tooltip] Introduced in 1.20\n[tooltip] Not available in 1.17\n[tooltip] Substitute: Crimson Stem");
    }

    @Test
    void versionPickerSetsTheTargetVersion() {
        String out = Session.withConfig(FILTER_ON).run("key key.variante.open_picker", "click 1.20", "tooltip minecraft:cherry_log");
        // Only the first and last buttons are checked; "[screen] none" shows that closing returned
        // to no parent screen.
        assertShows(out, "[screen] Choose target version", "  [1.13]", "  [1.21.4]", "[screen] none");
        // After clicking 1.20, cherry_log (1.20) is no longer reported unavailable.
        assertHides(out, "Not available");
    }

    @Test
    void toggleKeyFlipsTheFilter() {
        String out = new Session().run("join", "key key.variante.toggle", "key key.variante.toggle");
        assertShows(out, "[action bar] §aVariante enabled §7(≤ 1.17)", "[action bar] §cVariante disabled");
    }

    @Test
    void profileKeyCyclesThroughTheProfiles() {
        String out = Session.withConfig("{\"profiles\": [\"old=1.16\", \"broken\", \"new=1.19\"]}")
                .run("join", "key key.variante.cycle_profile", "key key.variante.cycle_profile", "key key.variante.cycle_profile");
        // "broken" is dropped, leaving [old, new]: the first press lands on old, then new, then
        // wraps back to old.
        assertTrue(out.matches("(?s).*Profile: §fold §7\\(≤ 1.16\\).*Profile: §fnew §7\\(≤ 1.19\\).*Profile: §fold .*"), out);
        // With no profiles, cycleProfile is empty and only the message appears.
        assertShows(new Session().run("join", "key key.variante.cycle_profile"), "[action bar] §cNo profiles configured");
    }

    @Test
    void highlightKeyFlipsTheTint() {
        String out = new Session().run("join", "key key.variante.toggle_highlight", "key key.variante.toggle_highlight");
        assertShows(out, "[action bar] §aHighlight on", "[action bar] §7Highlight off");
    }

    @Test
    void scanListsUnavailableBlocksWithTheirNearestPosition() {
        String out = Session.withConfig(FILTER_ON).run("join", "setblock 5 64 0 minecraft:cherry_log",
                "setblock 1 65 0 minecraft:cherry_log", "setblock 0 63 0 minecraft:stone", "/variante scan");
        // The stone is not counted; the two logs are grouped and the closer one is reported; 32
        // matches the default highlight radius.
        assertShows(out, "2 unavailable blocks within 32 blocks (target 1.17):",
                " 2 x Cherry Log, nearest at 1 65 0  [click: /tp @s 1 65 0]");
    }

    @Test
    void validateReportsUnavailableTypesOfASchematic() {
        Session session = Session.withConfig(FILTER_ON);
        session.write("schematics/house.schem", Session.nbt(Map.of("Version", 2,
                "Palette", Map.of("minecraft:cherry_log[axis=y]", 0, "minecraft:stone", 1))));
        // The palette key carries a block state, which is dropped in the report; the trailing
        // space in the suggest command asks for file completions.
        String out = session.run("join", "suggest /variante validate ", "/variante validate house.schem");
        assertShows(out, "[suggestions] house.schem", "house.schem: 1 of 2 block types are not available in 1.17:",
                " cherry_log (added in 1.20), try crimson_stem");
    }

    @Test
    void configScreenEditsReachTheServiceAndTheFile() throws IOException {
        Session session = new Session();
        String out = session.run("config", "set enable_filter true", "set target_version 1.19",
                "set profiles a=1.16, b=1.20", "set highlight_radius 9", "save", "tooltip minecraft:cherry_log");
        // The screen first shows the stored target 1.17; after save the tooltip reflects 1.19.
        assertShows(out, "[screen] Variante", "Target version: 1.17", "Not available in 1.19");
        String file = Files.readString(session.gameDir.resolve("config/variante.json"));
        // Reads the saved file directly for four edited fields, expecting highlightRadius 10 after
        // 9 was typed.
        for (String saved : List.of("\"enabled\": true", "\"targetVersion\": \"1.19\"", "\"highlightRadius\": 10", "\"a=1.16\"")) {
            assertTrue(file.contains(saved), file);
        }
    }

    @Test
    void targetedUnavailableBlockGetsTheHighlightOutline() {
        String out = Session.withConfig(FILTER_AND_TINT_ON).run("join", "setblock 3 64 0 minecraft:cherry_log",
                "look 3 64 0", "frame", "look 0 63 0", "frame");
        // A single targeted block gives 12 lines in the palette's first colour; the stone keeps
        // the normal black outline.
        assertShows(out, "outline: 12 lines in #FF3333;", "outline: 12 lines in #000000 (normal outline)");
    }

    @Test
    void areaHighlightMergesAdjacentBlocksAndFollowsTheCamera() {
        String out = Session.withConfig(FILTER_AND_TINT_ON).run("join", "setblock 3 64 0 minecraft:cherry_log",
                "setblock 4 64 0 minecraft:cherry_log", "setblock 0 64 9 minecraft:tuff_bricks", "frame 130",
                "pos 200 64 0", "frame 130");
        // After moving to 200 64 0 the highlight is drawn again and has 0 lines.
        assertShows(out, "highlight: 28 lines in #FF3333", "highlight: 0 lines");
    }

    @Test
    void settingsAreSentOnJoinAndOnEveryChange() {
        String out = new Session().run("key key.variante.toggle", "join", "key key.variante.toggle");
        // The first toggle happens before join and nothing is sent; join then sends enabled=true,
        // and the next toggle sends enabled=false.
        assertShows(out, "Joined the stand-in server.\n[server] received variante:settings (8 bytes): "
                + "VarianteSettingsPayload[enabled=true, targetVersion=1.17, restrictPlacement=false]",
                "VarianteSettingsPayload[enabled=false, targetVersion=1.17, restrictPlacement=false]");
    }

    @Test
    void creativeInventoryIsRebuiltAfterASettingsChange() {
        String out = new Session().run("join", "creative", "key key.variante.toggle", "key key.variante.open_picker",
                "click 1.20", "key key.variante.toggle", "creative", "key key.variante.toggle");
        // Each "tab blocks" starts one rendering of the creative tabs, so the pieces after index 0
        // are successive rebuilds.
        String[] screens = out.split("tab blocks");
        assertShows(screens[1], "minecraft:cherry_log", "minecraft:crafter");
        assertHides(screens[2], "minecraft:cherry_log");
        assertShows(screens[3], "minecraft:cherry_log");
        // At target 1.20 cherry_log returns but crafter stays hidden.
        assertHides(screens[3], "minecraft:crafter");
        assertShows(screens[4], "minecraft:crafter");
    }

    @Test
    void holdingAnUnavailableItemWarnsOnceEachTime() {
        String out = Session.withConfig(FILTER_ON).run("join", "hold minecraft:mace", "tick 5", "hold minecraft:stick",
                "hold minecraft:mace");
        assertShows(out, "[action bar] minecraft:mace is not available in 1.17");
        // split(...).length - 1 counts occurrences: one for the first mace, none for "tick 5", and
        // one more after the stick resets the held item.
        assertEquals(2, out.split("is not available").length - 1, out);
    }

    @Test
    void settingsProfilesAndActiveProfileSurviveARestart() {
        Session session = new Session();
        // Cycling once after saving makes x active, target 1.14 and index 0.
        session.run("config", "set enable_filter true", "set profiles x=1.14, y=1.15", "save", "key key.variante.cycle_profile");
        String out = session.run("join", "key key.variante.cycle_profile");
        // The second run reloads target 1.14 and the stored index, so the next press gives y.
        assertShows(out, "Filter enabled=true, targetVersion=1.14", "Profile: §fy §7(≤ 1.15)");
        String bad = Session.withConfig("{\"enabled\": true, \"targetVersion\": \"soon\"}").run();
        // An unparsable targetVersion falls back to 1.17 while the valid "enabled" field is kept.
        assertShows(bad, "Filter enabled=true, targetVersion=1.17");
    }
}
