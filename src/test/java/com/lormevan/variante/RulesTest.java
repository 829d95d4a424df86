/*
 * Checks the filter's rules in process: version parsing and ordering, profile strings, the search
 * token, availability and substitutes, tint, profile cycling and the list of offered versions.
 * Most tests build a FilterApplicationService through start, which loads the three JSON data sets
 * and passes one in-memory Store as both the settings store and the profile store, so a test can
 * read back what the service saved. The last test instead runs the client in its own process
 * through Session, with replacement data files placed first on the classpath.
 */
package com.lormevan.variante;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lormevan.variante.application.port.out.ProfileStorePort;
import com.lormevan.variante.application.service.FilterApplicationService;
import com.lormevan.variante.domain.common.exception.InvalidVersionException;
import com.lormevan.variante.domain.filter.FilterSettings;
import com.lormevan.variante.domain.port.FilterConfigPort;
import com.lormevan.variante.domain.profile.VersionProfile;
import com.lormevan.variante.domain.service.BlockFilterDomainService;
import com.lormevan.variante.domain.version.MinecraftVersion;
import com.lormevan.variante.infrastructure.data.json.JsonBlockVersionRepository;
import com.lormevan.variante.infrastructure.data.json.JsonItemVersionRepository;
import com.lormevan.variante.infrastructure.data.json.JsonSubstituteRepository;
import com.lormevan.variante.infrastructure.inventory.BlockFilterHelper;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the jobs rest on: versions, profiles, the search token, availability, substitutes and profile cycling. */
class RulesTest {

    /** Settings and profiles in memory, where the config file would keep them. */
    private static final class Store implements FilterConfigPort, ProfileStorePort {
        /**
         * Every test service starts from default settings aimed at 1.17, and the availability
         * assertions are judged against that target until setTargetVersion changes it.
         */
        FilterSettings settings = FilterSettings.createDefault(MinecraftVersion.parse("1.17"));
        /**
         * Empty until a test assigns a list. The cycling test reassigns it after start and the
         * service picks up the new list, so the service reads it again when it cycles rather than
         * only at init.
         */
        List<String> profiles = List.of();
        /**
         * -1 means no profile is chosen yet. The cycling test checks that it stays -1 when no
         * entry is valid.
         */
        int activeIndex = -1;
        /**
         * Counts save calls, so a test can tell a rejected change from an accepted one without
         * reading the settings.
         */
        int saves;

        public FilterSettings load() {
            return settings;
        }

        public void save(FilterSettings updated) {
            settings = updated;
            saves++;
        }

        public List<String> loadProfileStrings() {
            return profiles;
        }

        public int loadActiveIndex() {
            return activeIndex;
        }

        public void saveActiveIndex(int index) {
            activeIndex = index;
        }
    }

    /**
     * Builds a service over freshly loaded block, item and substitute data, with the store filling
     * both port roles and an empty lambda in the remaining slot. init receives the game version,
     * which caps what getAvailableVersions offers.
     */
    private static FilterApplicationService start(Store store, String gameVersion) {
        JsonBlockVersionRepository blocks = new JsonBlockVersionRepository();
        blocks.load();
        JsonItemVersionRepository items = new JsonItemVersionRepository();
        items.load();
        JsonSubstituteRepository substitutes = new JsonSubstituteRepository();
        substitutes.load();
        FilterApplicationService service = new FilterApplicationService(blocks, items, store, () -> { },
                new BlockFilterDomainService(), substitutes, store);
        service.init(gameVersion);
        return service;
    }

    @Test
    void versionsParseCompareNumericallyAndMatchTheirSeries() {
        // Surrounding spaces are trimmed, and a trailing .0 part makes no difference to equality.
        assertEquals(MinecraftVersion.parse("1.20"), MinecraftVersion.parse(" 1.20.0 "));
        // Parts compare as numbers, so 1.9 sorts before 1.10, although it would sort after it as
        // text.
        assertTrue(MinecraftVersion.parse("1.9").compareTo(MinecraftVersion.parse("1.10")) < 0);
        assertTrue(MinecraftVersion.parse("1.20.4").isInSeries(MinecraftVersion.parse("1.20")));
        assertFalse(MinecraftVersion.parse("1.20.4").isInSeries(MinecraftVersion.parse("1.21")));
        assertTrue(MinecraftVersion.parse("1.20").isInSeries(MinecraftVersion.parse("1.20.0")));
        // Arrays.asList is used because List.of rejects null elements, and null must also be
        // refused with InvalidVersionException. Blank, non-numeric and negative parts fail the
        // same way.
        for (String bad : Arrays.asList(null, " ", "1.x", "1.-2")) {
            assertThrows(InvalidVersionException.class, () -> MinecraftVersion.parse(bad), bad);
        }
    }

    @Test
    void profilesParseFromNameEqualsVersion() {
        // Spaces around the name and around the version are trimmed before the profile is built.
        assertEquals(new VersionProfile("old", MinecraftVersion.parse("1.16")), VersionProfile.parse(" old = 1.16 ").orElseThrow());
        // Each of these gives an empty result: no '=', an empty name, an empty version, or a
        // second '='.
        for (String bad : Arrays.asList(null, "old", "=1.16", "old=", "a=b=c")) {
            assertTrue(VersionProfile.parse(bad).isEmpty(), bad);
        }
        // parseAll keeps only the entries that parse, so the bad string and the null drop out and
        // one profile is left. It is written back as name=version with no spaces.
        assertEquals(List.of("a=1.16"), VersionProfile.parseAll(Arrays.asList("a=1.16", "bad", null)).stream()
                .map(VersionProfile::toConfigString).toList());
    }

    @Test
    void searchTokenIsStrippedAndClearedByAQueryWithoutOne() {
        // The leading @1.20 token is removed from the query text and, as the next line checks,
        // leaves a search series active.
        assertEquals("log", BlockFilterHelper.consumeSearchQuery("@1.20 log"));
        assertTrue(BlockFilterHelper.hasActiveSearchSeries());
        // A later query with no token clears the series. The state persists in BlockFilterHelper
        // across static calls, so these two calls must run in this order.
        assertEquals("log", BlockFilterHelper.consumeSearchQuery("log"));
        assertFalse(BlockFilterHelper.hasActiveSearchSeries());
    }

    @Test
    void unknownIdsStayAvailableAndSubstitutesMustBeAvailableAtTheTarget() {
        Store store = new Store();
        // At game 1.21.11 the default 1.17 target applies, so cherry_log and mace, being newer,
        // are not shown while stone is.
        FilterApplicationService service = start(store, "1.21.11");
        assertFalse(service.shouldShowBlock("minecraft:cherry_log"));
        assertTrue(service.shouldShowBlock("minecraft:stone"));
        // An id without a namespace is not in the data, so it stays shown rather than failing.
        assertTrue(service.shouldShowBlock("no namespace"));
        assertFalse(service.shouldShowItem("minecraft:mace"));
        // At target 1.17 the substitute offered for cherry_log is crimson_stem. At 1.19
        // mangrove_log is available and is offered instead.
        assertEquals(Optional.of("minecraft:crimson_stem"), service.getSubstituteFor("minecraft:cherry_log"));
        service.setTargetVersion("1.19");
        assertTrue(service.shouldShowBlock("minecraft:mangrove_log"));
        assertEquals(Optional.of("minecraft:mangrove_log"), service.getSubstituteFor("minecraft:cherry_log"));
        service.setTargetVersion("1.15");
        // At 1.15 no substitute is available, so the result is empty, as it is for an id without a
        // namespace.
        assertEquals(Optional.empty(), service.getSubstituteFor("minecraft:cherry_log"));
        assertEquals(Optional.empty(), service.getSubstituteFor("no namespace"));
        // A rejected version throws and leaves the target at 1.15. The store ends with two saves,
        // one for each accepted change.
        assertThrows(InvalidVersionException.class, () -> service.setTargetVersion("soon"));
        assertEquals("1.15", service.getTargetVersion());
        assertEquals(2, store.saves);
    }

    @Test
    void tintNeedsTheFilterAndTheTintOn() {
        FilterApplicationService service = start(new Store(), "1.21.11");
        service.setShowUnavailableTinted(true);
        // Tint stays off while the filter is disabled, even with tinting switched on. Enabling the
        // filter turns it on for cherry_log.
        assertFalse(service.isBlockUnavailableForTint("minecraft:cherry_log"));
        service.setEnabled(true);
        assertTrue(service.isBlockUnavailableForTint("minecraft:cherry_log"));
        // spyglass is expected to count as available at the 1.17 target, so it is not tinted.
        assertFalse(service.isItemUnavailableForTint("minecraft:spyglass"));
        // The argument becomes the alpha byte over a fixed 0xFF3333, so 0x80 gives 0x80FF3333.
        assertEquals(0x80FF3333, service.getHighlightColorARGB(0x80));
    }

    @Test
    void profileCycleWrapsAroundAndChangesNothingWithoutValidProfiles() {
        Store store = new Store();
        store.profiles = List.of("nope");
        FilterApplicationService service = start(store, "1.21.11");
        // With only an invalid entry, cycling returns empty without touching the active index or
        // saving the settings.
        assertEquals(Optional.empty(), service.cycleProfile());
        assertEquals(-1, store.activeIndex);
        assertEquals(0, store.saves);
        // The list is reassigned on the live store. The invalid middle entry is skipped, so the
        // cycle goes a, then b, then wraps back to a.
        store.profiles = List.of("a=1.16", "nope", "b=1.19");
        assertEquals("a", service.cycleProfile().orElseThrow().name());
        assertEquals("b", service.cycleProfile().orElseThrow().name());
        // Choosing profile b also applies its version as the target.
        assertEquals("1.19", service.getTargetVersion());
        assertEquals("a", service.cycleProfile().orElseThrow().name());
        // After the wrap, the stored index is back at 0.
        assertEquals(0, store.activeIndex);
    }

    @Test
    void availableVersionsAreAscendingDistinctAndNotNewerThanTheGame() {
        // A game at 1.20 caps the list: versions run from 1.13 up to 1.20 and none later.
        List<String> versions = start(new Store(), "1.20").getAvailableVersions();
        // Comparing the list with a deduplicated copy sorted by parsed version proves it is
        // already in ascending numeric order with no repeats.
        assertEquals(versions.stream().distinct().sorted(Comparator.comparing(MinecraftVersion::parse)).toList(), versions);
        assertEquals("1.13", versions.get(0));
        assertEquals("1.20", versions.get(versions.size() - 1));
    }

    @Test
    void malformedDataEntriesAreSkipped(@TempDir Path dir) throws Exception {
        // Needs a data subfolder, because classpathFirst puts this folder ahead of the mod and the
        // data files are found under data/ on the classpath.
        Files.createDirectories(dir.resolve("data"));
        // One block entry is valid: nonamespace lacks a namespace and mud's version soon does not
        // parse, so 1 entry loads.
        Files.writeString(dir.resolve("data/block_versions.json"),
                "{\"minecraft:cherry_log\": \"1.20\", \"nonamespace\": \"1.20\", \"minecraft:mud\": \"soon\"}");
        // mace is kept, but minecraft: has an empty path after the namespace and is skipped,
        // giving 1 entry.
        Files.writeString(dir.resolve("data/item_versions.json"), "{\"minecraft:mace\": \"1.21\", \"minecraft:\": \"1.21\"}");
        // Only cherry_log's list is kept, because tuff_bricks names an empty path and mud maps to
        // null, so 1 substitute entry loads.
        Files.writeString(dir.resolve("data/legacy_substitutes.json"),
                "{\"minecraft:cherry_log\": [\"minecraft:mud\"], \"minecraft:tuff_bricks\": [\"minecraft:\"], \"minecraft:mud\": null}");
        // Runs the client with no actions, so only the startup output is checked, where the load
        // counts and the skip notice appear.
        Session.assertShows(new Session().classpathFirst(dir).run(), "Loaded 1 block-version entries",
                "Loaded 1 item-version entries", "Loaded 1 substitute entries", "Skipping malformed");
    }
}
