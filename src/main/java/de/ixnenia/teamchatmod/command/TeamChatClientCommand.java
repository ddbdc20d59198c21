/*
 * Builds the client command tree for /teamchatmod, together with a /tcmod alias that redirects
 * into it. register() only attaches a listener to ClientCommandRegistrationCallback; the tree is
 * built each time that event fires. Most leaves write one or more fields on the object returned by
 * ModConfig.get() and then call saved(), which writes the whole config and echoes a confirmation.
 * Integer settings are bounded by Brigadier argument types, so out-of-range numbers fail at parse
 * time and never reach a handler. Colour arguments go through parseHex, and invalid input returns
 * 0 without saving. The reload leaf re-reads settings without saving, and the bare command prints
 * a status summary.
 */
package de.ixnenia.teamchatmod.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import de.ixnenia.teamchatmod.config.ModConfig;
import de.ixnenia.teamchatmod.gui.OverlaySettingsScreen;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;

/**
 * Client-side commands for tuning the overlay. Everything runs locally and
 * persists via {@link ModConfig#save()}.
 *
 * <pre>
 *   /teamchatmod                       show current settings
 *   /teamchatmod config                open the settings screen
 *   /teamchatmod mode overlay|both|chat
 *   /teamchatmod anchor topleft|topright|bottomleft|bottomright
 *   /teamchatmod align left|center|right
 *   /teamchatmod position anchored|free|center
 *   /teamchatmod background on|off
 *   /teamchatmod opacity &lt;0-100&gt;
 *   /teamchatmod scale &lt;20-200&gt;
 *   /teamchatmod time &lt;1-60 seconds&gt;
 *   /teamchatmod lines &lt;1-30&gt;
 *   /teamchatmod width &lt;20-100 percent&gt;
 *   /teamchatmod textcolor &lt;#RRGGBB&gt;
 *   /teamchatmod bgcolor &lt;#RRGGBB&gt;
 *   /teamchatmod namecolor &lt;#RRGGBB&gt;      name colour (used in chat too)
 *   /teamchatmod sepcolor &lt;#RRGGBB&gt;       separator colour (used in chat too)
 *   /teamchatmod rainbow on|off
 *   /teamchatmod shadow on|off
 *   /teamchatmod chatprefix &lt;text&gt;       prefix when mirrored into chat
 *   /teamchatmod reload                reload settings from disk
 * </pre>
 *
 * The short alias {@code /tcmod} is registered as well.
 */
public final class TeamChatClientCommand {

    /**
     * Only static members; no instances are created.
     */
    private TeamChatClientCommand() {}

    public static void register() {
        // Runs the lambda whenever the registration event fires, so the tree is rebuilt on the
        // dispatcher passed in each time rather than being kept in a field.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) -> {
            // The node returned by register is kept so the alias below can redirect to it.
            var root = dispatcher.register(ClientCommandManager.literal("teamchatmod")
                    .then(ClientCommandManager.literal("mode")
                            .then(ClientCommandManager.literal("overlay").executes(c -> setMode(c.getSource(), ModConfig.DisplayMode.OVERLAY)))
                            .then(ClientCommandManager.literal("both").executes(c -> setMode(c.getSource(), ModConfig.DisplayMode.BOTH)))
                            .then(ClientCommandManager.literal("chat").executes(c -> setMode(c.getSource(), ModConfig.DisplayMode.CHAT))))
                    .then(ClientCommandManager.literal("anchor")
                            .then(ClientCommandManager.literal("topleft").executes(c -> setAnchor(c.getSource(), ModConfig.Anchor.TOP_LEFT)))
                            .then(ClientCommandManager.literal("topright").executes(c -> setAnchor(c.getSource(), ModConfig.Anchor.TOP_RIGHT)))
                            .then(ClientCommandManager.literal("bottomleft").executes(c -> setAnchor(c.getSource(), ModConfig.Anchor.BOTTOM_LEFT)))
                            .then(ClientCommandManager.literal("bottomright").executes(c -> setAnchor(c.getSource(), ModConfig.Anchor.BOTTOM_RIGHT))))
                    .then(ClientCommandManager.literal("align")
                            .then(ClientCommandManager.literal("left").executes(c -> setAlign(c.getSource(), ModConfig.Align.LEFT)))
                            .then(ClientCommandManager.literal("center").executes(c -> setAlign(c.getSource(), ModConfig.Align.CENTER)))
                            .then(ClientCommandManager.literal("right").executes(c -> setAlign(c.getSource(), ModConfig.Align.RIGHT))))
                    .then(ClientCommandManager.literal("position")
                            .then(ClientCommandManager.literal("anchored").executes(c -> {
                                // Each position leaf writes only positionMode; the anchor,
                                // alignment and free coordinates already in the config are left as
                                // they are.
                                ModConfig.get().positionMode = ModConfig.PositionMode.ANCHORED;
                                return saved(c.getSource(), "position mode");
                            }))
                            .then(ClientCommandManager.literal("free").executes(c -> {
                                ModConfig.get().positionMode = ModConfig.PositionMode.FREE;
                                return saved(c.getSource(), "position mode");
                            }))
                            .then(ClientCommandManager.literal("center").executes(c -> {
                                // "center" is a shortcut rather than a third mode: it switches to
                                // FREE and sets both free coordinates to 50 in one save, e.g.
                                // replacing 10/80 with 50/50.
                                ModConfig cfg = ModConfig.get();
                                cfg.positionMode = ModConfig.PositionMode.FREE;
                                cfg.freeXPercent = 50;
                                cfg.freeYPercent = 50;
                                return saved(c.getSource(), "position");
                            })))
                    .then(ClientCommandManager.literal("background")
                            .then(ClientCommandManager.literal("on").executes(c -> setBackground(c.getSource(), true)))
                            .then(ClientCommandManager.literal("off").executes(c -> setBackground(c.getSource(), false))))
                    .then(ClientCommandManager.literal("opacity")
                            .then(ClientCommandManager.argument("percent", IntegerArgumentType.integer(0, 100))
                                    .executes(c -> {
                                        // The 0..100 bound is checked by IntegerArgumentType, so
                                        // "/teamchatmod opacity 150" is rejected before this
                                        // lambda runs and the stored value keeps its old setting.
                                        ModConfig.get().backgroundOpacityPercent = IntegerArgumentType.getInteger(c, "percent");
                                        return saved(c.getSource(), "background opacity");
                                    })))
                    .then(ClientCommandManager.literal("scale")
                            .then(ClientCommandManager.argument("percent", IntegerArgumentType.integer(20, 200))
                                    .executes(c -> {
                                        // The same parse-time bounding applies here (20..200), as
                                        // it does to time (1..60), lines (1..30) and width
                                        // (20..100).
                                        ModConfig.get().scalePercent = IntegerArgumentType.getInteger(c, "percent");
                                        return saved(c.getSource(), "scale");
                                    })))
                    .then(ClientCommandManager.literal("time")
                            .then(ClientCommandManager.argument("seconds", IntegerArgumentType.integer(1, 60))
                                    .executes(c -> {
                                        ModConfig.get().displaySeconds = IntegerArgumentType.getInteger(c, "seconds");
                                        return saved(c.getSource(), "display time");
                                    })))
                    .then(ClientCommandManager.literal("lines")
                            .then(ClientCommandManager.argument("count", IntegerArgumentType.integer(1, 30))
                                    .executes(c -> {
                                        ModConfig.get().maxLines = IntegerArgumentType.getInteger(c, "count");
                                        return saved(c.getSource(), "max lines");
                                    })))
                    .then(ClientCommandManager.literal("width")
                            .then(ClientCommandManager.argument("percent", IntegerArgumentType.integer(20, 100))
                                    .executes(c -> {
                                        ModConfig.get().maxWidthPercent = IntegerArgumentType.getInteger(c, "percent");
                                        return saved(c.getSource(), "max width");
                                    })))
                    .then(ClientCommandManager.literal("shadow")
                            .then(ClientCommandManager.literal("on").executes(c -> setShadow(c.getSource(), true)))
                            .then(ClientCommandManager.literal("off").executes(c -> setShadow(c.getSource(), false))))
                    .then(ClientCommandManager.literal("rainbow")
                            .then(ClientCommandManager.literal("on").executes(c -> setRainbow(c.getSource(), true)))
                            .then(ClientCommandManager.literal("off").executes(c -> setRainbow(c.getSource(), false))))
                    .then(ClientCommandManager.literal("chatprefix")
                            .executes(c -> {
                                // Running chatprefix with no argument clears the prefix.
                                // handleChat then sends chat lines without any prefix.
                                ModConfig.get().chatPrefix = "";
                                return saved(c.getSource(), "chat prefix (cleared)");
                            })
                            .then(ClientCommandManager.argument("text", StringArgumentType.greedyString())
                                    .executes(c -> {
                                        // greedyString takes the rest of the input, spaces
                                        // included, so "/teamchatmod chatprefix [Team] >" yields
                                        // "[Team] >".
                                        String t = StringArgumentType.getString(c, "text");
                                        // A space is appended only when the text does not already
                                        // end with one: "[T]" is stored as "[T] ", and "[T] " is
                                        // stored unchanged. This separates the prefix from the
                                        // sender name in chat.
                                        ModConfig.get().chatPrefix = t.endsWith(" ") ? t : t + " ";
                                        return saved(c.getSource(), "chat prefix");
                                    })))
                    .then(ClientCommandManager.literal("textcolor")
                            .then(ClientCommandManager.argument("hex", StringArgumentType.word())
                                    .executes(c -> setColor(c.getSource(), StringArgumentType.getString(c, "hex"), true))))
                    .then(ClientCommandManager.literal("bgcolor")
                            .then(ClientCommandManager.argument("hex", StringArgumentType.word())
                                    .executes(c -> setColor(c.getSource(), StringArgumentType.getString(c, "hex"), false))))
                    .then(ClientCommandManager.literal("namecolor")
                            .then(ClientCommandManager.argument("hex", StringArgumentType.word())
                                    .executes(c -> setNameColor(c.getSource(), StringArgumentType.getString(c, "hex")))))
                    .then(ClientCommandManager.literal("sepcolor")
                            .then(ClientCommandManager.argument("hex", StringArgumentType.word())
                                    .executes(c -> setSepColor(c.getSource(), StringArgumentType.getString(c, "hex")))))
                    .then(ClientCommandManager.literal("config")
                            .executes(c -> {
                                // The screen is opened through the client's send, queued for after
                                // this callback, so the chat screen closing does not replace it.
                                c.getSource().getClient().method_18858(() ->
                                        c.getSource().getClient().method_1507(new OverlaySettingsScreen(null)));
                                // Returning 1 reports success to Brigadier; the screen itself
                                // opens later, on the queued task.
                                return 1;
                            }))
                    .then(ClientCommandManager.literal("reload")
                            .executes(c -> {
                                // Reload replaces the in-memory settings from disk and does not
                                // call save(), so no file is written here.
                                ModConfig.load();
                                feedback(c.getSource(), "Reloaded settings from disk.");
                                return 1;
                            }))
                    .executes(c -> {
                        // Runs only when /teamchatmod is given with no subcommand.
                        showStatus(c.getSource());
                        return 1;
                    })
            );
            // The redirect forwards parsing to the root's children, so "/tcmod mode chat" runs the
            // same handler as "/teamchatmod mode chat".
            dispatcher.register(ClientCommandManager.literal("tcmod").redirect(root));
        });
    }

    // --- helpers ----------------------------------------------------------------

    private static int setMode(FabricClientCommandSource source, ModConfig.DisplayMode mode) {
        // Like the other setters below, this mutates the shared config object and then persists
        // everything through saved().
        ModConfig.get().mode = mode;
        return saved(source, "display mode");
    }

    private static int setAnchor(FabricClientCommandSource source, ModConfig.Anchor anchor) {
        ModConfig.get().anchor = anchor;
        return saved(source, "anchor");
    }

    private static int setAlign(FabricClientCommandSource source, ModConfig.Align align) {
        ModConfig.get().align = align;
        return saved(source, "alignment");
    }

    private static int setShadow(FabricClientCommandSource source, boolean on) {
        ModConfig.get().textShadow = on;
        return saved(source, "text shadow");
    }

    private static int setRainbow(FabricClientCommandSource source, boolean on) {
        ModConfig.get().textRainbow = on;
        return saved(source, "rainbow text");
    }

    private static int setBackground(FabricClientCommandSource source, boolean on) {
        ModConfig.get().backgroundEnabled = on;
        return saved(source, "background");
    }

    /**
     * The text flag picks the target field. A text colour also switches rainbow off in the same
     * save, while a background colour leaves rainbow untouched. On invalid input nothing is
     * changed or written, and 0 is returned to signal failure.
     */
    private static int setColor(FabricClientCommandSource source, String hex, boolean text) {
        Integer rgb = parseHex(hex);
        if (rgb == null) {
            feedback(source, "Invalid colour '" + hex + "'. Use a hex value like #FFAA00.");
            return 0;
        }
        if (text) {
            ModConfig.get().textColor = rgb;
            ModConfig.get().textRainbow = false;
        } else {
            ModConfig.get().backgroundColor = rgb;
        }
        return saved(source, text ? "text colour" : "background colour");
    }

    /**
     * The stored value is also read by handleChat for the sender name, where it is masked to 24
     * bits again.
     */
    private static int setNameColor(FabricClientCommandSource source, String hex) {
        Integer rgb = parseHex(hex);
        if (rgb == null) {
            feedback(source, "Invalid colour '" + hex + "'. Use a hex value like #55FFFF.");
            return 0;
        }
        ModConfig.get().nameColor = rgb;
        return saved(source, "name colour");
    }

    /**
     * Same flow as setNameColor, but for the separator colour that handleChat applies between the
     * name and the body.
     */
    private static int setSepColor(FabricClientCommandSource source, String hex) {
        Integer rgb = parseHex(hex);
        if (rgb == null) {
            feedback(source, "Invalid colour '" + hex + "'. Use a hex value like #AAAAAA.");
            return 0;
        }
        ModConfig.get().separatorColor = rgb;
        return saved(source, "separator colour");
    }

    /**
     * One leading '#' is stripped, the remainder is parsed as base 16, and the result is masked to
     * 24 bits. "#FFAA00" and "FFAA00" both give 0xFFAA00, "F" gives 0x00000F, and "1FFAA00" gives
     * 0xFFAA00 after the mask. "-1" parses and masks to 0xFFFFFF. An empty remainder, non-hex
     * characters and values above the int range such as "FFFFFFFF" throw NumberFormatException and
     * yield null.
     */
    private static Integer parseHex(String hex) {
        String s = hex.startsWith("#") ? hex.substring(1) : hex;
        try {
            return Integer.parseInt(s, 16) & 0xFFFFFF;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Saves the entire config, not just the changed field, and returns 1 so every successful
     * setter reports success to Brigadier.
     */
    private static int saved(FabricClientCommandSource source, String what) {
        ModConfig.get().save();
        feedback(source, "Updated " + what + ".");
        return 1;
    }

    /**
     * Reports only mode, position, opacity, scale, time and lines. Colours, shadow, rainbow,
     * width, background toggle and chat prefix are not shown.
     */
    private static void showStatus(FabricClientCommandSource source) {
        ModConfig c = ModConfig.get();
        feedback(source, "TeamChat — mode: " + c.mode
                + ", position: " + c.positionMode + " (" + c.anchor + "/" + c.align + ")"
                + ", opacity: " + c.backgroundOpacityPercent + "%"
                + ", scale: " + c.scalePercent + "%"
                + ", time: " + c.displaySeconds + "s"
                + ", lines: " + c.maxLines
                + ". Use /teamchatmod config for the menu.");
    }

    /**
     * Every message gets the "[TeamChat] " prefix and is sent as literal text to the local command
     * source.
     */
    private static void feedback(FabricClientCommandSource source, String message) {
        source.sendFeedback(class_2561.method_43470("[TeamChat] " + message));
    }
}
