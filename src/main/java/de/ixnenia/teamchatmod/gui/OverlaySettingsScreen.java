/*
 * The main settings screen: two columns of controls that write straight into the shared ModConfig
 * instance, plus a Done button. Cycle buttons either relabel themselves in place or rebuild the
 * whole screen when the change alters which widgets are enabled, because the enabled flags are
 * computed only while building. The colour and free-position editors open with this screen as
 * their parent. Closing saves the config and returns to whichever screen opened this one.
 */
package de.ixnenia.teamchatmod.gui;

import de.ixnenia.teamchatmod.config.ModConfig;
import de.ixnenia.teamchatmod.gui.widget.IntSliderWidget;

import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Main settings screen, reachable from Mod Menu ({@link ModMenuIntegration}).
 * Two columns with fixed-step controls; colour and free-position editing live in
 * {@link OverlayColorScreen} and {@link OverlayPositionScreen}.
 *
 * <p>Settings auto-save when the screen is closed.
 */
public final class OverlaySettingsScreen extends class_437 {

    private static final int COL_W = 150;
    private static final int ROW_H = 20;
    /**
     * Row pitch: a 20 px control plus a 2 px gap.
     */
    private static final int STEP = 22;
    private static final int HEADER_Y = 30;
    /**
     * First row, just below the column headers drawn at HEADER_Y.
     */
    private static final int Y0 = 42;

    /** Separators the separator button cycles through. */
    private static final String[] SEPARATORS = {
            ": ", " » ", " >> ", " ▸ ", " | ", " - ", " · ", " :: "
    };

    private final class_437 parent;
    private final ModConfig cfg = ModConfig.get();

    private int leftX;
    private int rightX;

    public OverlaySettingsScreen(class_437 parent) {
        super(class_2561.method_43470("TeamChat Overlay"));
        this.parent = parent;
    }

    /** Rebuilt whenever a dependent toggle changes, to enable/disable widgets. */
    @Override
    protected void method_25426() {
        // The columns sit symmetric about the centre with a 16 px gap, e.g. width 480 gives leftX
        // 82 (spanning to 232) and rightX 248.
        this.leftX = this.field_22789 / 2 - COL_W - 8;
        this.rightX = this.field_22789 / 2 + 8;

        // Read once per build; this is why the position-mode and background toggles pass
        // rebuild=true, so the corner, alignment, free-position, margin and opacity widgets get
        // re-enabled or greyed out.
        boolean anchored = this.cfg.positionMode == ModConfig.PositionMode.ANCHORED;
        boolean free = !anchored;

        // ---- left column: behaviour & placement ---------------------------
        int ly = Y0;
        // The first row uses ly as is; each later row advances it with ly += STEP inside the call.
        this.addChild(this.cycleButton(this.leftX, ly, this::modeLabel,
                () -> this.cfg.mode = next(this.cfg.mode, ModConfig.DisplayMode.values()), false), true);

        this.addChild(this.cycleButton(this.leftX, ly += STEP, this::positionModeLabel,
                () -> this.cfg.positionMode = next(this.cfg.positionMode, ModConfig.PositionMode.values()),
                true), true);
        // Corner choice only matters when anchored; alignment and the free-position editor below
        // are the FREE-mode counterparts.
        this.addChild(this.cycleButton(this.leftX, ly += STEP, this::anchorLabel,
                () -> this.cfg.anchor = next(this.cfg.anchor, ModConfig.Anchor.values()), false), anchored);
        this.addChild(this.cycleButton(this.leftX, ly += STEP, this::alignLabel,
                () -> this.cfg.align = next(this.cfg.align, ModConfig.Align.values()), false), free);
        this.addChild(class_4185.method_46430(class_2561.method_43470("Free position…"), button ->
                        this.field_22787.method_1507(new OverlayPositionScreen(this)))
                .method_46434(this.leftX, ly += STEP, COL_W, ROW_H).method_46431(), free);

        this.addChild(this.cycleButton(this.leftX, ly += STEP, this::separatorLabel,
                this::cycleSeparator, false), true);
        // Uses ly + STEP rather than += because it is the last row of the left column.
        this.addChild(class_4185.method_46430(class_2561.method_43470("Colours…"), button ->
                        this.field_22787.method_1507(new OverlayColorScreen(this)))
                .method_46434(this.leftX, ly + STEP, COL_W, ROW_H).method_46431(), true);

        // ---- right column: appearance & behaviour -------------------------
        int ry = Y0;
        this.addChild(this.cycleButton(this.rightX, ry, this::backgroundLabel,
                () -> this.cfg.backgroundEnabled = !this.cfg.backgroundEnabled, true), true);
        // Enabled only while the background is on, so the background toggle above rebuilds the
        // screen.
        this.addChild(new IntSliderWidget(this.rightX, ry += STEP, COL_W, ROW_H, "Opacity", "%",
                0, 100, this.cfg.backgroundOpacityPercent,
                value -> this.cfg.backgroundOpacityPercent = value), this.cfg.backgroundEnabled);
        this.addChild(new IntSliderWidget(this.rightX, ry += STEP, COL_W, ROW_H, "Scale", "%",
                20, 200, this.cfg.scalePercent, value -> this.cfg.scalePercent = value), true);
        this.addChild(new IntSliderWidget(this.rightX, ry += STEP, COL_W, ROW_H, "Duration", "s",
                1, 60, this.cfg.displaySeconds, value -> this.cfg.displaySeconds = value), true);
        this.addChild(new IntSliderWidget(this.rightX, ry += STEP, COL_W, ROW_H, "Max lines", "",
                1, 30, this.cfg.maxLines, value -> this.cfg.maxLines = value), true);
        this.addChild(new IntSliderWidget(this.rightX, ry += STEP, COL_W, ROW_H, "Max width", "%",
                20, 100, this.cfg.maxWidthPercent, value -> this.cfg.maxWidthPercent = value), true);
        // These sliders allow 0..100 although the config keeps margins in 0..400; saving clamps to
        // the config range only.
        this.addChild(new IntSliderWidget(this.rightX, ry += STEP, COL_W, ROW_H, "Margin X", "",
                0, 100, this.cfg.marginX, value -> this.cfg.marginX = value), anchored);
        this.addChild(new IntSliderWidget(this.rightX, ry += STEP, COL_W, ROW_H, "Margin Y", "",
                0, 100, this.cfg.marginY, value -> this.cfg.marginY = value), anchored);
        this.addChild(this.cycleButton(this.rightX, ry += STEP, this::shadowLabel,
                () -> this.cfg.textShadow = !this.cfg.textShadow, false), true);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 75, this.field_22790 - 28, 150, ROW_H).method_46431());
    }

    /** Adds a widget and sets its enabled state (disabled = greyed out, inert). */
    private <T extends class_339> T addChild(T widget, boolean active) {
        widget.field_22763 = active;
        return this.method_37063(widget);
    }

    private class_4185 cycleButton(int x, int y,
            Supplier<class_2561> label, Runnable onCycle, boolean rebuild) {
        // The label supplier is read once here for the initial text. On click, onCycle runs first
        // so the new label reflects the changed value. A rebuild recreates every widget from the
        // config, so the in-place relabel is needed only without one.
        return class_4185.method_46430(label.get(), button -> {
                    onCycle.run();
                    if (rebuild) {
                        this.method_41843();
                    } else {
                        button.method_25355(label.get());
                    }
                })
                .method_46434(x, y, COL_W, ROW_H)
                .method_46431();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 14, 0xFFFFFFFF);
        context.method_51439(this.field_22793, class_2561.method_43470("Display & Position"), this.leftX, HEADER_Y,
                0xFFFFFF55, false);
        context.method_51439(this.field_22793, class_2561.method_43470("Appearance"), this.rightX, HEADER_Y,
                0xFFFFFF55, false);
    }

    @Override
    public void method_25419() {
        // save() runs clamp() before writing, so the values are range-checked on every close.
        this.cfg.save();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    // ---- label helpers ----------------------------------------------------

    private class_2561 modeLabel() {
        // The switch expression has no default branch; it relies on mode being non-null, which
        // clamp() ensures on load and next() never breaks.
        String v = switch (this.cfg.mode) {
            case OVERLAY -> "overlay only";
            case BOTH -> "overlay + chat";
            case CHAT -> "chat only (off)";
        };
        return class_2561.method_43470("Display: " + v);
    }

    private class_2561 positionModeLabel() {
        return class_2561.method_43470("Position: "
                + (this.cfg.positionMode == ModConfig.PositionMode.FREE ? "free" : "anchored"));
    }

    private class_2561 anchorLabel() {
        return class_2561.method_43470("Corner: " + prettify(this.cfg.anchor.name()));
    }

    private class_2561 alignLabel() {
        return class_2561.method_43470("Alignment: " + prettify(this.cfg.align.name()));
    }

    private class_2561 shadowLabel() {
        return class_2561.method_43470("Shadow: " + (this.cfg.textShadow ? "on" : "off"));
    }

    private class_2561 backgroundLabel() {
        return class_2561.method_43470("Background: " + (this.cfg.backgroundEnabled ? "on" : "off"));
    }

    private class_2561 separatorLabel() {
        // strip() drops the surrounding spaces, so " » " shows as "»" and ": " as ":".
        return class_2561.method_43470("Separator: \"" + this.cfg.separator.strip() + "\"");
    }

    private void cycleSeparator() {
        // An exact match is needed, spaces included; a hand-edited separator that matches no entry
        // leaves idx at -1, so the next click picks entry 0, ": ".
        int idx = -1;
        for (int i = 0; i < SEPARATORS.length; i++) {
            if (SEPARATORS[i].equals(this.cfg.separator)) {
                idx = i;
                break;
            }
        }
        // Wraps after the last entry: " :: " at index 7 gives (7 + 1) % 8 = 0.
        this.cfg.separator = SEPARATORS[(idx + 1) % SEPARATORS.length];
    }

    private static <E extends Enum<E>> E next(E current, E[] values) {
        // Steps through the constants in declaration order and wraps, e.g. Align.RIGHT (ordinal 2)
        // gives (2 + 1) % 3 = 0, LEFT; DisplayMode.CHAT returns to OVERLAY.
        return values[(current.ordinal() + 1) % values.length];
    }

    /** Turns an enum constant name into display text, e.g. "TOP_RIGHT" → "top-right". */
    private static String prettify(String enumName) {
        return enumName.toLowerCase().replace('_', '-');
    }
}
