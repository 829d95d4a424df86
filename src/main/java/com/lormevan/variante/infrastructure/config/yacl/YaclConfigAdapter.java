package com.lormevan.variante.infrastructure.config.yacl;

import com.lormevan.variante.application.port.out.ProfileStorePort;
import com.lormevan.variante.domain.filter.FilterSettings;
import com.lormevan.variante.domain.port.FilterConfigPort;
import com.lormevan.variante.domain.version.MinecraftVersion;
import com.google.gson.annotations.SerializedName;

import dev.isxander.yacl3.config.v2.api.ConfigClassHandler;
import dev.isxander.yacl3.config.v2.api.SerialEntry;
import dev.isxander.yacl3.config.v2.api.serializer.GsonConfigSerializerBuilder;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;

/**
 * YACL config adapter for Variante.
 *
 * <p>Implements both {@link FilterConfigPort} (filter settings persistence)
 * and {@link ProfileStorePort} (profile persistence) backed by a single
 * JSON configuration file ({@code variante.json} in the Fabric config directory).
 *
 * <p><strong>Serialization notes:</strong>
 * <ul>
 *   <li>Uses Gson via YACL's {@link GsonConfigSerializerBuilder}</li>
 *   <li>{@code MinecraftVersion} is stored as a plain {@code String}; it is
 *       parsed via {@link MinecraftVersion#parse(String)} on load and
 *       serialised via {@code toString()} on save.</li>
 * </ul>
 */
public final class YaclConfigAdapter implements FilterConfigPort, ProfileStorePort {

    /** The YACL {@link ConfigClassHandler} managing this config file. */
    private final ConfigClassHandler<Data> handler;

    /**
     * Public fields are read and written directly by Gson, YACL and the Mod Menu bindings. The
     * initializers are the values used when a key is absent from the file.
     */
    public static final class Data {

        @SerialEntry
        @SerializedName("enabled")
        public boolean enabled = false;

        /**
         * Target version stored as String.
         *
         * <p>{@link MinecraftVersion#parse(String)} is used on load,
         * {@code toString()} on save.
         */
        @SerialEntry
        @SerializedName("targetVersion")
        public String targetVersion = "1.17";

        @SerialEntry
        @SerializedName("restrictPlacement")
        public boolean restrictPlacement = false;

        @SerialEntry
        @SerializedName("showUnavailableTinted")
        public boolean showUnavailableTinted = false;

        @SerialEntry
        @SerializedName("highlightRadius")
        public int highlightRadius = 32;

        /**
         * No GUI option edits this. It changes only through save(FilterSettings) or a hand edit of
         * the file.
         */
        @SerialEntry
        @SerializedName("highlightColorIndex")
        public int highlightColorIndex = 0;

        @SerialEntry
        @SerializedName("profiles")
        public List<String> profiles = new ArrayList<>();

        /**
         * Defaults to -1, which matches no list index.
         */
        @SerialEntry
        @SerializedName("activeProfileIndex")
        public int activeProfileIndex = -1;
    }

    public YaclConfigAdapter() {
        // The file is <Fabric config dir>/variante.json.
        Path configPath = FabricLoader.getInstance().getConfigDir().resolve("variante.json");
        this.handler = ConfigClassHandler.createBuilder(Data.class)
                .id(class_2960.method_60655("variante", "config"))
                .serializer(config -> GsonConfigSerializerBuilder.create(config)
                        .setPath(configPath)
                        .build())
                .build();
        // Loaded in the constructor so handler.instance() holds the file's values before load() or
        // the GUI read it. A missing file leaves the field defaults.
        handler.load();
    }

    // ===== FilterConfigPort =====

    @Override
    public FilterSettings load() {
        Data data = handler.instance();
        // A target version that does not parse is replaced by the default; the other settings stay.
        try {
            MinecraftVersion version = MinecraftVersion.parse(data.targetVersion);
            return FilterSettings.of(data.enabled, version, data.restrictPlacement,
                    data.showUnavailableTinted, data.highlightRadius, data.highlightColorIndex);
        } catch (Exception e) {
            // "1.17" matches Data's default targetVersion.
            return FilterSettings.of(data.enabled, MinecraftVersion.parse("1.17"), data.restrictPlacement,
                    data.showUnavailableTinted, data.highlightRadius, data.highlightColorIndex);
        }
    }

    @Override
    public void save(FilterSettings settings) {
        // Mutates the instance the GUI also binds to. handler.save() then rewrites the whole file,
        // profiles and active index included.
        Data data = handler.instance();
        data.enabled = settings.isEnabled();
        data.targetVersion = settings.getTargetVersion().toString();
        data.restrictPlacement = settings.isPlacementRestricted();
        data.showUnavailableTinted = settings.isShowUnavailableTinted();
        data.highlightRadius = settings.getHighlightRadius();
        data.highlightColorIndex = settings.getHighlightColorIndex();
        handler.save();
    }

    // ===== ProfileStorePort =====

    @Override
    public List<String> loadProfileStrings() {
        List<String> profiles = handler.instance().profiles;
        // Covers a file holding "profiles": null. The copy stops callers from mutating the config
        // list. List.copyOf throws NullPointerException on a null entry.
        return profiles == null ? List.of() : List.copyOf(profiles);
    }

    @Override
    public int loadActiveIndex() {
        // Returned as stored, without a check against the profile list size.
        return handler.instance().activeProfileIndex;
    }

    @Override
    public void saveActiveIndex(int index) {
        handler.instance().activeProfileIndex = index;
        // Each call rewrites the whole file.
        handler.save();
    }

    /**
     * Returns the underlying YACL {@link ConfigClassHandler} so that
     * infrastructure code (e.g. Mod Menu integration) can create YACL GUI
     * screens backed by the same config file.
     *
     * @return the config class handler
     */
    public ConfigClassHandler<Data> getHandler() {
        return handler;
    }
}
