package de.ixnenia.teamchatmod.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All client-side settings, persisted as JSON in {@code config/teamchatmod.json}.
 *
 * <p>Fields are plain public values so the settings screens and the renderer can
 * read them without accessor boilerplate. Call {@link #save()} after mutating any
 * field; {@link #load()} and {@link #save()} both run {@link #clamp()}.
 */
public final class ModConfig {

    /**
     * Shares the "teamchatmod" logger name; every message is also tagged "[TeamChat]" by hand.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("teamchatmod");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Lazily created by get() and replaced wholesale by every load(), so a held reference can go
     * stale after a reload.
     */
    private static ModConfig instance;
    /**
     * Resolved in load(); save() resolves it again if load() never ran.
     */
    private static Path path;

    /** Where the overlay shows up. */
    public enum DisplayMode {
        /** Only in the HUD overlay (default). */
        OVERLAY,
        /** Overlay plus a chat message. */
        BOTH,
        /** Plain chat messages only (overlay off). */
        CHAT
    }

    /** How the overlay is positioned. */
    public enum PositionMode {
        /** Snap to one of the four screen corners using the margins. */
        ANCHORED,
        /** Placed freely anywhere via the slider editor. */
        FREE
    }

    public enum Anchor {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT;

        public boolean isRight() {
            return this == TOP_RIGHT || this == BOTTOM_RIGHT;
        }

        public boolean isBottom() {
            return this == BOTTOM_LEFT || this == BOTTOM_RIGHT;
        }
    }

    public enum Align {
        LEFT, CENTER, RIGHT
    }

    // ---------------------------------------------------------------------
    // fields
    // ---------------------------------------------------------------------

    public DisplayMode mode = DisplayMode.OVERLAY;
    public PositionMode positionMode = PositionMode.ANCHORED;

    public Anchor anchor = Anchor.TOP_RIGHT;
    public Align align = Align.CENTER;
    /** Horizontal screen margin in pixels (0..400). */
    public int marginX = 4;
    /** Vertical screen margin in pixels (0..400). */
    public int marginY = 4;

    /** Free-position X as a percentage of the screen width (0..100). */
    public int freeXPercent = 50;
    /** Free-position Y as a percentage of the screen height (0..100). */
    public int freeYPercent = 50;

    /** Maximum number of simultaneously visible lines. */
    public int maxLines = 10;
    /** Seconds a line stays visible (1..60). */
    public int displaySeconds = 8;
    /** Text scale in percent (100 = vanilla size). */
    public int scalePercent = 100;
    /** Line wrap width as a percentage of the screen width. */
    public int maxWidthPercent = 60;

    public boolean backgroundEnabled = true;

    /** Background opacity in percent (0..100). */
    public int backgroundOpacityPercent = 50;

    // RGB colours (0xRRGGBB).
    public int backgroundColor = 0x000000;
    public int textColor = 0xFFFFFF;
    public int nameColor = 0x55FFFF;
    /** Text rendered between the player name and the message ({@code ": "}). */
    public String separator = ": ";
    public int separatorColor = 0xAAAAAA;

    /** Client-side chat message prefix in {@link DisplayMode#BOTH} mode. */
    public String chatPrefix = "[Team] ";

    public boolean textRainbow = false;
    public boolean textShadow = true;

    // ---------------------------------------------------------------------
    // lifecycle
    // ---------------------------------------------------------------------

    public static ModConfig get() {
        // The first access reads the file from disk; later calls return the same object until
        // load() runs again.
        if (instance == null) {
            load();
        }
        return instance;
    }

    /**
     * Missing file, unreadable file or JSON that parses to null all fall back to a fresh default
     * instance; this method never throws for I/O.
     */
    public static void load() {
        path = FabricLoader.getInstance().getConfigDir().resolve("teamchatmod.json");
        ModConfig loaded = null;
        try {
            if (Files.exists(path)) {
                // Fields absent from the JSON keep the initializer values above, because the class
                // has a no-arg constructor.
                loaded = GSON.fromJson(Files.readString(path), ModConfig.class);
            }
        } catch (Exception e) {
            LOGGER.warn("[TeamChat] Could not read {}, using defaults: {}", path, e.getMessage());
        }
        instance = loaded != null ? loaded : new ModConfig();
        // Runs on both loaded and default instances, so callers can rely on every range and
        // non-null rule below.
        instance.clamp();
    }

    /** Writes the config to disk. Failures are logged, not thrown. */
    public void save() {
        // Clamping before writing means the file on disk never holds out-of-range values.
        clamp();
        try {
            if (path == null) {
                // Reached when save() is called on an instance that did not come from load().
                path = FabricLoader.getInstance().getConfigDir().resolve("teamchatmod.json");
            }
            Files.writeString(path, GSON.toJson(this));
        } catch (Exception e) {
            LOGGER.warn("[TeamChat] Could not save config: {}", e.getMessage());
        }
    }

    /** Repairs out-of-range or null values coming from older or hand-edited files. */
    public void clamp() {
        if (mode == null) {
            mode = DisplayMode.OVERLAY;
        }
        if (positionMode == null) {
            positionMode = PositionMode.ANCHORED;
        }
        if (anchor == null) {
            anchor = Anchor.TOP_RIGHT;
        }
        if (align == null) {
            align = Align.CENTER;
        }
        marginX = clamp(marginX, 0, 400);
        marginY = clamp(marginY, 0, 400);
        freeXPercent = clamp(freeXPercent, 0, 100);
        freeYPercent = clamp(freeYPercent, 0, 100);
        maxLines = clamp(maxLines, 1, 30);
        displaySeconds = clamp(displaySeconds, 1, 60);
        scalePercent = clamp(scalePercent, 20, 200);
        maxWidthPercent = clamp(maxWidthPercent, 20, 100);
        backgroundOpacityPercent = clamp(backgroundOpacityPercent, 0, 100);
        // Colours are clamped, not masked: a value with alpha bits such as 0xFF000000 is negative
        // as an int and becomes 0x000000, while 0x01FFFFFF becomes 0xFFFFFF.
        backgroundColor = clamp(backgroundColor, 0x000000, 0xFFFFFF);
        textColor = clamp(textColor, 0x000000, 0xFFFFFF);
        nameColor = clamp(nameColor, 0x000000, 0xFFFFFF);
        separatorColor = clamp(separatorColor, 0x000000, 0xFFFFFF);
        if (separator == null) {
            separator = ": ";
        }
        if (chatPrefix == null) {
            // A null prefix becomes empty, not the "[Team] " default.
            chatPrefix = "";
        }
    }

    /**
     * Requires min <= max; otherwise the result is always min.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
