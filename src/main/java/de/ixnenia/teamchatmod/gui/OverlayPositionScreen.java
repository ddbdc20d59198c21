/*
 * A free-placement editor for the overlay: two sliders write the shared config's X and Y
 * percentages directly, and each frame draws a framed sample box centred on the resulting screen
 * point. Building the screen forces FREE position mode. "Back to corner" restores ANCHORED before
 * closing, and "Center" resets both percentages and rebuilds so the sliders show 50. Every way out
 * goes through the close method, which saves the config and returns to the parent screen.
 */
package de.ixnenia.teamchatmod.gui;

import de.ixnenia.teamchatmod.config.ModConfig;
import de.ixnenia.teamchatmod.gui.widget.IntSliderWidget;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Free-position editor: two sliders place a preview box anywhere on the screen.
 * Switching into this screen puts the overlay into {@code FREE} mode; "Back to
 * corner" switches it back to anchored mode.
 */
public final class OverlayPositionScreen extends class_437 {

    private static final int BOX_W = 150;
    private static final int BOX_H = 24;

    private final class_437 parent;
    private final ModConfig cfg = ModConfig.get();

    public OverlayPositionScreen(class_437 parent) {
        super(class_2561.method_43470("TeamChat — Position"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Runs on every build, including the rebuild after "Center", so the mode stays FREE while
        // the editor is open; "Back to corner" must close rather than rebuild, or this line would
        // undo its ANCHORED assignment before the save.
        this.cfg.positionMode = ModConfig.PositionMode.FREE;

        int w = 200;
        int h = 20;
        int x = this.field_22789 / 2 - w / 2;
        // The sliders sit 96 px above the bottom edge and the bottom buttons 30 px above it, which
        // leaves the upper screen free for the preview box.
        int y = this.field_22790 - 96;

        this.method_37063(new IntSliderWidget(x, y, w, h, "Position X", "%", 0, 100,
                this.cfg.freeXPercent, value -> this.cfg.freeXPercent = value));
        this.method_37063(new IntSliderWidget(x, y + 24, w, h, "Position Y", "%", 0, 100,
                this.cfg.freeYPercent, value -> this.cfg.freeYPercent = value));

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Center"), button -> {
            this.cfg.freeXPercent = 50;
            this.cfg.freeYPercent = 50;
            // Rebuilding recreates the sliders from the config, so they jump to 50.
            this.method_41843();
        }).method_46434(this.field_22789 / 2 - 155, this.field_22790 - 30, 100, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back to corner"), button -> {
            this.cfg.positionMode = ModConfig.PositionMode.ANCHORED;
            this.method_25419();
        }).method_46434(this.field_22789 / 2 - 50, this.field_22790 - 30, 100, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> this.method_25419())
                .method_46434(this.field_22789 / 2 + 55, this.field_22790 - 30, 100, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 14, 0xFFFFFFFF);
        context.method_27534(this.field_22793, class_2561.method_43470(
                "Place freely with the sliders — preview:"), this.field_22789 / 2, 30, 0xFFAAAAAA);

        // Percentages map to the box centre, e.g. width 480 at 25% gives cx 120 and x1 45; at 0%
        // or 100% half the box lies off-screen.
        int cx = Math.round(this.field_22789 * this.cfg.freeXPercent / 100.0F);
        int cy = Math.round(this.field_22790 * this.cfg.freeYPercent / 100.0F);
        int x1 = cx - BOX_W / 2;
        int y1 = cy - BOX_H / 2;
        // A white rectangle one pixel larger on every side, overdrawn by the translucent black
        // fill, leaves a 1 px white frame.
        context.method_25294(x1 - 1, y1 - 1, x1 + BOX_W + 1, y1 + BOX_H + 1, 0xFFFFFFFF);
        context.method_25294(x1, y1, x1 + BOX_W, y1 + BOX_H, 0xC0000000);
        class_2561 sample = class_2561.method_43470("TeamChat");
        context.method_51439(this.field_22793, sample, cx - this.field_22793.method_27525(sample) / 2,
                cy - this.field_22793.field_2000 / 2,
                0xFFFFFFFF, true);
    }

    @Override
    public void method_25419() {
        this.cfg.save();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }
}
