/*
 * Holds the current filter settings and the running game's version, and answers the client's
 * visibility, tint, tooltip, substitute, version-list and profile questions from the block, item
 * and substitute repositories. init must run first: it loads the settings through the config port
 * and parses the game version, and every getter reads those fields. Each setter and cycleProfile
 * builds a changed copy of the immutable settings and hands it to apply, which stores it, saves
 * it, requests an inventory refresh and then runs the optional change callback, in that order.
 * Block ids are parsed into BlockId, and ids it rejects count as blocks with no known version.
 */
package com.lormevan.variante.application.service;

import com.lormevan.variante.application.port.out.InventoryRefreshPort;
import com.lormevan.variante.application.port.out.ProfileStorePort;
import com.lormevan.variante.domain.block.BlockId;
import com.lormevan.variante.domain.filter.FilterSettings;
import com.lormevan.variante.domain.port.BlockVersionRepository;
import com.lormevan.variante.domain.port.FilterConfigPort;
import com.lormevan.variante.domain.port.ItemVersionRepository;
import com.lormevan.variante.domain.port.SubstituteRepository;
import com.lormevan.variante.domain.profile.VersionProfile;
import com.lormevan.variante.domain.service.BlockFilterDomainService;
import com.lormevan.variante.domain.service.SubstituteDomainService;
import com.lormevan.variante.domain.version.MinecraftVersion;

import java.util.List;
import java.util.Optional;

/**
 * The filter's state and every decision the client handlers ask for. Ids are "namespace:path"
 * strings; the getters need init to have run.
 */
public final class FilterApplicationService {

    /** Highlight colours as 0xRRGGBB, picked by the settings' highlightColorIndex. */
    private static final int[] HIGHLIGHT_COLORS = {0xFF3333, 0xFFAA00, 0x33CCFF, 0xCC33FF};

    private final BlockVersionRepository blockRepo;
    private final ItemVersionRepository itemRepo;
    private final FilterConfigPort configPort;
    private final InventoryRefreshPort refreshPort;
    private final BlockFilterDomainService domainService;
    private final SubstituteRepository substituteRepo;
    private final ProfileStorePort profileStore;
    /**
     * Created here rather than passed in like the other collaborators; only getSubstituteFor uses
     * it.
     */
    private final SubstituteDomainService substituteService = new SubstituteDomainService();

    /**
     * Replaced as a whole by apply, never changed in place; null until init, so calling a getter
     * or setter earlier throws NullPointerException.
     */
    private FilterSettings settings;
    /**
     * Upper bound for getAvailableVersions; only init sets it.
     */
    private MinecraftVersion gameVersion;
    /**
     * Optional listener; apply skips it while it is null.
     */
    private Runnable onChangeCallback;

    public FilterApplicationService(BlockVersionRepository blockRepo, ItemVersionRepository itemRepo,
                                    FilterConfigPort configPort, InventoryRefreshPort refreshPort,
                                    BlockFilterDomainService domainService, SubstituteRepository substituteRepo,
                                    ProfileStorePort profileStore) {
        this.blockRepo = blockRepo;
        this.itemRepo = itemRepo;
        this.configPort = configPort;
        this.refreshPort = refreshPort;
        this.domainService = domainService;
        this.substituteRepo = substituteRepo;
        this.profileStore = profileStore;
    }

    /**
     * Settings are loaded before the version text is parsed, so if parsing throws, the freshly
     * loaded settings stay and gameVersion keeps its previous value.
     */
    public void init(String gameVersion) {
        this.settings = configPort.load();
        this.gameVersion = MinecraftVersion.parse(gameVersion);
    }

    public void setOnChangeCallback(Runnable callback) {
        this.onChangeCallback = callback;
    }

    public boolean isEnabled() {
        return settings.isEnabled();
    }

    public String getTargetVersion() {
        return settings.getTargetVersion().toString();
    }

    public boolean isPlacementRestricted() {
        return settings.isPlacementRestricted();
    }

    public boolean isShowUnavailableTinted() {
        return settings.isShowUnavailableTinted();
    }

    public int getHighlightRadius() {
        return settings.getHighlightRadius();
    }

    public void setEnabled(boolean enabled) {
        apply(settings.withEnabled(enabled));
    }

    /**
     * Throws InvalidVersionException, changing nothing, when the text does not parse.
     */
    public void setTargetVersion(String version) {
        // Parsing happens before apply, so a bad string throws before anything is stored, saved or
        // refreshed.
        apply(settings.withTargetVersion(MinecraftVersion.parse(version)));
    }

    public void setPlacementRestricted(boolean restricted) {
        apply(settings.withPlacementRestricted(restricted));
    }

    public void setShowUnavailableTinted(boolean tinted) {
        apply(settings.withShowUnavailableTinted(tinted));
    }

    public void setHighlightRadius(int radius) {
        apply(settings.withHighlightRadius(radius));
    }

    /**
     * A malformed id or a block missing from the data gives an empty version, which isAvailable
     * treats as available, so unknown blocks stay visible. It does not consult isEnabled.
     */
    public boolean shouldShowBlock(String blockId) {
        return domainService.isAvailable(blockVersion(blockId), settings.getTargetVersion());
    }

    public boolean shouldShowItem(String itemId) {
        // The item id goes to the repository as written, so the lookup is an exact string match
        // against the stored keys.
        return domainService.isAvailable(itemRepo.findIntroducedVersion(itemId), settings.getTargetVersion());
    }

    /**
     * True only when the filter and tinting are both on and the block would be hidden, e.g.
     * cherry_log introduced in 1.20 with target 1.17.
     */
    public boolean isBlockUnavailableForTint(String blockId) {
        return tinting() && !shouldShowBlock(blockId);
    }

    public boolean isItemUnavailableForTint(String itemId) {
        return tinting() && !shouldShowItem(itemId);
    }

    public Optional<String> getBlockIntroducedVersion(String blockId) {
        return blockVersion(blockId).map(MinecraftVersion::toString);
    }

    public Optional<String> getItemIntroducedVersion(String itemId) {
        return itemRepo.findIntroducedVersion(itemId).map(MinecraftVersion::toString);
    }

    /**
     * The first stored candidate available at the target version.
     */
    public Optional<String> getSubstituteFor(String blockId) {
        // An id BlockId rejects gives empty without querying the substitute repository; otherwise
        // the candidates are checked against the target through the block repository's introduced
        // versions.
        return parseBlockId(blockId)
                .flatMap(id -> substituteService.pickSubstitute(substituteRepo.findSubstitutes(id),
                        settings.getTargetVersion(), blockRepo::findIntroducedVersion))
                .map(BlockId::toString);
    }

    /**
     * The distinct introduced versions of the block data up to the running game's, ascending.
     */
    public List<String> getAvailableVersions() {
        // distinct relies on MinecraftVersion's equals and sorted on its natural order; e.g. data
        // versions 1.13, 1.20, 1.20 and 1.21.4 with game 1.20 give ["1.13", "1.20"].
        return blockRepo.findAll().values().stream()
                .filter(version -> version.isAtMost(gameVersion))
                .distinct()
                .sorted()
                .map(MinecraftVersion::toString)
                .toList();
    }

    /**
     * Moves the active profile to the next valid one, wrapping around, and targets its version.
     * Empty, changing nothing, when no stored profile is valid.
     */
    public Optional<VersionProfile> cycleProfile() {
        // Only strings that parse count, so the stored active index is a position in this filtered
        // list.
        List<VersionProfile> profiles = VersionProfile.parseAll(profileStore.loadProfileStrings());
        if (profiles.isEmpty()) return Optional.empty();
        // floorMod keeps any stored index, -1 included, inside the list.
        int next = Math.floorMod(profileStore.loadActiveIndex() + 1, profiles.size());
        // With two valid profiles and stored index 1, next is (1 + 1) mod 2 = 0, back to the
        // first; the index is saved before the settings change.
        profileStore.saveActiveIndex(next);
        VersionProfile profile = profiles.get(next);
        apply(settings.withTargetVersion(profile.version()));
        return Optional.of(profile);
    }

    /**
     * Index 0 gives 0xFF3333; index 5 gives floorMod(5, 4) = 1, 0xFFAA00; index -1 gives 3,
     * 0xCC33FF.
     */
    public int getHighlightColorRGBPacked() {
        // A stored index outside the palette wraps instead of failing.
        return HIGHLIGHT_COLORS[Math.floorMod(settings.getHighlightColorIndex(), HIGHLIGHT_COLORS.length)];
    }

    /**
     * The palette fits in 24 bits, so OR-ing in the alpha never overlaps it; alpha 0x80 with index
     * 0 gives 0x80FF3333, and only alpha's low 8 bits are kept.
     */
    public int getHighlightColorARGB(int alpha) {
        return (alpha & 0xFF) << 24 | getHighlightColorRGBPacked();
    }

    /**
     * The field is set first so the refresh and callback see the new settings; if save throws, the
     * field has already changed but no refresh or callback follows.
     */
    private void apply(FilterSettings updated) {
        settings = updated;
        configPort.save(updated);
        refreshPort.requestRefresh();
        if (onChangeCallback != null) onChangeCallback.run();
    }

    private boolean tinting() {
        return settings.isEnabled() && settings.isShowUnavailableTinted();
    }

    /**
     * Empty both for ids BlockId rejects and for blocks absent from the data.
     */
    private Optional<MinecraftVersion> blockVersion(String blockId) {
        return parseBlockId(blockId).flatMap(blockRepo::findIntroducedVersion);
    }

    /** An id BlockId rejects has no known version, so it is treated as empty. */
    private static Optional<BlockId> parseBlockId(String blockId) {
        try {
            return Optional.of(BlockId.of(blockId));
        } catch (IllegalArgumentException e) {
            return Optional.empty();
        }
    }
}
