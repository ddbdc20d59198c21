package de.ixnenia.teamchatmod.gui;

import de.ixnenia.teamchatmod.config.ModConfig;
import de.ixnenia.teamchatmod.gui.widget.IntSliderWidget;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_5251;

/**
 * Colour editor. A sample line and a background swatch sit at the bottom so it is
 * always obvious what is being changed; a row of text colour presets and a rainbow
 * toggle sit at the top, and every channel is a free numeric slider.
 */
public final class OverlayColorScreen extends class_437 {

    /** Colour columns, in display order. */
    private static final int TEXT = 0;
    private static final int NAME = 1;
    private static final int SEP = 2;
    /**
     * Any kind other than TEXT, NAME or SEP falls through to the background colour in colorOf and
     * setColorOf.
     */
    private static final int BG = 3;

    /**
     * Must stay the same length as PRESET_COLORS; the loop indexes both arrays.
     */
    private static final String[] PRESET_NAMES = {
            "Red", "Yellow", "Green", "Blue", "White"
    };
    /** Text colour presets, matching {@link #PRESET_NAMES}. */
    private static final int[] PRESET_COLORS = {
            0xFF5555, 0xFFFF55, 0x55FF55, 0x5555FF, 0xFFFFFF
    };

    private static final int COL_W = 70;
    private static final int COL_GAP = 6;
    /**
     * Headers are drawn 11 px above this, and the R, G and B rows sit at +0, +22 and +44.
     */
    private static final int SLIDERS_Y = 92;

    private final class_437 parent;
    private final ModConfig cfg = ModConfig.get();

    /** X of the first column (kept so render() can draw the headers). */
    private int startX;

    public OverlayColorScreen(class_437 parent) {
        super(class_2561.method_43470("TeamChat — Colours"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Text colour presets; picking one turns rainbow off.
        int h = 20;
        int pw = 52;
        int gap = 6;
        // 5 buttons * 52 + 4 gaps * 6 = 284 px, so the row starts 142 px left of centre.
        int total = PRESET_COLORS.length * pw + (PRESET_COLORS.length - 1) * gap;
        int px = this.field_22789 / 2 - total / 2;
        for (int i = 0; i < PRESET_COLORS.length; i++) {
            int color = PRESET_COLORS[i];
            this.method_37063(class_4185.method_46430(class_2561.method_43470(PRESET_NAMES[i]), button -> {
                this.cfg.textColor = color;
                this.cfg.textRainbow = false;
                // Rebuild so the sliders re-read the new colour and the text column re-enables now
                // that rainbow is off.
                this.method_41843();
            }).method_46434(px + i * (pw + gap), 36, pw, h).method_46431());
        }
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Rainbow (text): " + (this.cfg.textRainbow ? "on" : "off")),
                button -> {
                    this.cfg.textRainbow = !this.cfg.textRainbow;
                    this.method_41843();
                }
        ).method_46434(this.field_22789 / 2 - 100, 60, 200, h).method_46431());

        // Columns whose colour is not painted (rainbow text, hidden background)
        // are disabled, so you never adjust an invisible channel.
        this.startX = this.field_22789 / 2 - (COL_W * 4 + COL_GAP * 3) / 2;
        this.addColumn(TEXT, columnX(0), !this.cfg.textRainbow);
        this.addColumn(NAME, columnX(1), true);
        this.addColumn(SEP, columnX(2), true);
        this.addColumn(BG, columnX(3), this.cfg.backgroundEnabled);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 75, this.field_22790 - 28, 150, h).method_46431());
    }

    private int columnX(int index) {
        return this.startX + index * (COL_W + COL_GAP);
    }

    private void addColumn(int kind, int x, boolean active) {
        // Shifts 16, 8 and 0 select the RR, GG and BB bytes of 0xRRGGBB.
        this.addChild(this.channelSlider(x, SLIDERS_Y, "R", 16, kind), active);
        this.addChild(this.channelSlider(x, SLIDERS_Y + 22, "G", 8, kind), active);
        this.addChild(this.channelSlider(x, SLIDERS_Y + 44, "B", 0, kind), active);
    }

    /** Adds a widget and sets its enabled state. */
    private <T extends class_339> T addChild(T widget, boolean active) {
        widget.field_22763 = active;
        return this.method_37063(widget);
    }

    /** One channel (value 0..255) of the selected element. */
    private IntSliderWidget channelSlider(int x, int y, String label, int shift, int kind) {
        // The shift binds tighter than &, so this is (colour >> shift) & 0xFF.
        int initial = this.colorOf(kind) >> shift & 0xFF;
        // The callback re-reads the current colour on every change, so edits to the other two
        // channels are kept.
        return new IntSliderWidget(x, y, COL_W, 20, label, "", 0, 255, initial,
                value -> this.setColorOf(kind,
                        setChannel(this.colorOf(kind), shift, value)));
    }

    private int colorOf(int kind) {
        return switch (kind) {
            case TEXT -> this.cfg.textColor;
            case NAME -> this.cfg.nameColor;
            case SEP -> this.cfg.separatorColor;
            default -> this.cfg.backgroundColor;
        };
    }

    private void setColorOf(int kind, int value) {
        switch (kind) {
            case TEXT -> this.cfg.textColor = value;
            case NAME -> this.cfg.nameColor = value;
            case SEP -> this.cfg.separatorColor = value;
            default -> this.cfg.backgroundColor = value;
        }
    }

    private static int setChannel(int color, int shift, int value) {
        // Example: colour 0x55FFFF, shift 8, value 0x10 gives 0x5510FF; the final mask keeps the
        // result within 24 bits.
        return ((color & ~(0xFF << shift)) | (value & 0xFF) << shift) & 0xFFFFFF;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 16, 0xFFFFFFFF);

        // Column headers above the R/G/B sliders.
        String[] headers = {"Text", "Name", "Sep.", "BG"};
        for (int i = 0; i < headers.length; i++) {
            int cx = this.columnX(i) + COL_W / 2;
            context.method_27534(this.field_22793, class_2561.method_43470(headers[i]),
                    cx, SLIDERS_Y - 11, 0xFFFFFF55);
        }

        // Preview line + background swatch pinned at the bottom so the effects
        // of every change are always visible.
        int previewText = this.cfg.textRainbow
                ? class_3532.method_15369((System.currentTimeMillis() % 4000L) / 4000.0F, 0.9F, 1.0F) & 0xFFFFFF
                : this.cfg.textColor & 0xFFFFFF;
        int boxW = 200;
        int boxH = 28;
        int x = this.field_22789 / 2 - boxW / 2;
        int y = this.field_22790 - 56;
        // The swatch is fully opaque; the opacity setting is not applied here.
        if (this.cfg.backgroundEnabled) {
            // Swatch in full colour.
            context.method_25294(x, y, x + boxW, y + boxH, 0xFF000000 | this.cfg.backgroundColor & 0xFFFFFF);
        }
        // "Steve" and the separator carry their own colours; "Hello team" has none and is drawn in
        // the colour passed at draw time.
        class_5250 sample = class_2561.method_43473()
                .method_10852(class_2561.method_43470("Steve").method_27694(
                        style -> style.method_27703(class_5251.method_27717(this.cfg.nameColor & 0xFFFFFF))))
                .method_10852(class_2561.method_43470(this.cfg.separator).method_27694(
                        style -> style.method_27703(class_5251.method_27717(this.cfg.separatorColor & 0xFFFFFF))))
                .method_10852(class_2561.method_43470("Hello team"));
        // Measured every frame so the sample stays centred when the separator changes.
        int tw = this.field_22793.method_27525(sample);
        // With rainbow on, previewText sweeps its input 0..1 every 4000 ms, so the sample animates
        // while the screen is open.
        context.method_51439(this.field_22793, sample, this.field_22789 / 2 - tw / 2,
                y + (boxH - this.field_22793.field_2000) / 2,
                0xFF000000 | previewText, this.cfg.textShadow);
    }

    @Override
    public void method_25419() {
        // Saving also clamps; this runs for both Done and Escape, so edits are never discarded.
        this.cfg.save();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }
}
