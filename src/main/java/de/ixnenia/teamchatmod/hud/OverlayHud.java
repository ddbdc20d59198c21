/*
 * Buffers timestamped chat lines and draws them as a scaled HUD block. add and render both lock
 * this instance, so the list never changes mid-draw. render drops expired entries, takes the
 * newest maxLines entries and wraps them into rows that share their entry's fade. It then places
 * the block at a corner or a percentage position, shifts it back inside a 2-unit screen margin and
 * draws each row with an optional background.
 */
package de.ixnenia.teamchatmod.hud;

import de.ixnenia.teamchatmod.config.ModConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_5481;

/**
 * Overlay renderer for bridge-delivered chat lines, drawn as a stacked HUD block.
 *
 * <p>Each line fades out over {@link #FADE_MS} ahead of its expiry. Lines wrap at a
 * configurable maximum width, and the block is placed either at an anchored corner
 * or at a free position given in screen percentages.
 */
public final class OverlayHud
{
    private static final long FADE_MS = 1000;
    private static final long RAINBOW_PERIOD_MS = 4_000;
    /**
     * Cap on buffered entries; entries are only pruned by age inside render, so this bounds the
     * list while nothing is drawn.
     */
    private static final int MAX_STORED = 100;
    private static final int PAD_X = 3;
    private static final int LINE_GAP = 3;

    private record Entry(class_2561 text, long createdAt) {}
    /**
     * One wrapped row carrying its entry's alpha, so all rows of one entry fade together.
     */
    private record RenderLine(class_5481 text, float alpha) {}

    private final List<Entry> entries = new ArrayList<>();

    public synchronized void add(class_2561 text)
    {
        entries.add(new Entry(text, System.currentTimeMillis()));
        // Index 0 is the oldest entry, so the oldest are dropped first until the size is back at
        // 100.
        while (entries.size() > MAX_STORED)
            entries.remove(0);
    }

    public synchronized void render(class_332 context, class_310 client)
    {
        var cfg = ModConfig.get();
        // Returning here skips pruning, so in CHAT mode the list only shrinks through the
        // MAX_STORED cap.
        if (cfg.mode == ModConfig.DisplayMode.CHAT) return;
        if (entries.isEmpty()) return;
        if (client.field_1690.field_1842) return; // F1 / HUD hidden

        var displayMs = cfg.displaySeconds * 1000L;
        var now = System.currentTimeMillis();
        // Entries whose age has reached displayMs are dropped, e.g. with 5 display seconds an
        // entry 5000 ms old is gone.
        entries.removeIf(e -> now - e.createdAt() >= displayMs);
        if (entries.isEmpty()) return;

        var font = client.field_1772;
        var scale = cfg.scalePercent / 100F;
        var lineHeight = font.field_2000 + LINE_GAP;

        context.method_51448().pushMatrix();
        context.method_51448().scale(scale, scale);
        // Width and height are divided by scale so positions work in scaled units, e.g. scale 1.5
        // on 640 gives ceil(426.67) = 427.
        var width = (int) Math.ceil(client.method_22683().method_4486() / scale);
        var height = (int) Math.ceil(client.method_22683().method_4502() / scale);
        // Rows wrap at no less than 40 units, e.g. width 427 at 50% gives round(213.5) = 214.
        var wrapWidth = Math.max(40, Math.round(width * cfg.maxWidthPercent / 100.0f));

        // maxLines counts entries, not wrapped rows, so more rows than maxLines can be drawn.
        var from = Math.max(0, entries.size() - cfg.maxLines);
        var lines = new ArrayList<RenderLine>();
        for (int i = from; i < entries.size(); i++)
        {
            var entry = entries.get(i);
            var alpha = alphaFor(now - entry.createdAt(), displayMs);
            for (var line : font.method_1728(entry.text(), wrapWidth))
                lines.add(new RenderLine(line, alpha));
        }
        if (lines.isEmpty())
        {
            // The matrix pushed above must be popped on this early return as well.
            context.method_51448().popMatrix();
            return;
        }

        var free = cfg.positionMode == ModConfig.PositionMode.FREE;
        var originX = Math.round(width * cfg.freeXPercent / 100.0f);
        var blockHeight = lines.size() * lineHeight;
        // FREE centres the block vertically on freeYPercent; a bottom anchor puts its lower edge
        // marginY above the bottom.
        var startY = free
                ? Math.round(height * cfg.freeYPercent / 100.0f) - blockHeight / 2
                : cfg.anchor.isBottom() ? height - cfg.marginY - blockHeight : cfg.marginY;

        var textWidths = new int[lines.size()];
        var xs = new int[lines.size()];
        var left = Integer.MAX_VALUE;
        var right = Integer.MIN_VALUE;
        for (int i = 0; i < lines.size(); i++)
        {
            var textWidth = font.method_30880(lines.get(i).text());
            textWidths[i] = textWidth;
            var x = free
                    ? freeX(cfg.align, originX, textWidth)
                    : cfg.anchor.isRight() ? width - cfg.marginX - textWidth : cfg.marginX;
            xs[i] = x;
            left = Math.min(left, x);
            right = Math.max(right, x + textWidth);
        }

        var margin = 2;
        var shiftX = 0;
        // The whole block moves by one amount so lines keep their alignment to each other; left
        // overflow is handled first, e.g. left = -10 gives shiftX = 12.
        if (left < margin)
            shiftX = margin - left;
        else if (right > width - margin)
            shiftX = width - margin - right;
        // Keeps the block inside the margin; if it is taller than the screen the inner max yields
        // 2, so the top stays visible, e.g. height 240 and block 300 give startY 2.
        startY = Math.max(margin, Math.min(startY, Math.max(margin, height - margin - blockHeight)));

        var bgFactor = cfg.backgroundEnabled ? cfg.backgroundOpacityPercent / 100F : 0F;
        // Configured colours are masked to RGB so the alpha can come only from the fade.
        var baseTextRgb = cfg.textRainbow ? rainbowRgb(now) : (cfg.textColor & 0x00FFFFFF);

        for (int i = 0; i < lines.size(); i++)
        {
            var line = lines.get(i);
            // Skipped rows keep their slot because y depends on the index i.
            if (line.alpha() <= 0.02f) continue; // fully faded, skip
            var x = xs[i] + shiftX;
            var y = startY + i * lineHeight;
            var textWidth = textWidths[i];

            if (bgFactor > 0f)
            {
                // Background alpha scales opacity by fade, e.g. 50% at alpha 1 gives 127 shifted
                // into the top byte.
                var bgAlpha = (int) (255 * bgFactor * line.alpha()) << 24;
                // The rectangle extends PAD_X left and right and one unit above and below the font
                // height.
                context.method_25294(x - PAD_X, y - 1, x + textWidth + PAD_X, y + font.field_2000 + 1, bgAlpha | (cfg.backgroundColor & 0x00FFFFFF));
            }

            var textAlpha = (int) (255 * line.alpha()) << 24;
            context.method_51430(font, line.text(), x, y, textAlpha | baseTextRgb, cfg.textShadow);
        }
        context.method_51448().popMatrix();
    }

    private static int freeX(ModConfig.Align align, int originX, int textWidth)
    {
        return switch (align)
        {
            case LEFT -> originX;
            case CENTER -> originX - textWidth / 2;
            case RIGHT -> originX - textWidth;
        };
    }

    private static int rainbowRgb(long now)
    {
        // Hue cycles once per period, e.g. now % 4000 = 1000 gives 0.25, which goes to
        // method_15369 with 0.9 and 1.0.
        var hue = (now % RAINBOW_PERIOD_MS) / (float) RAINBOW_PERIOD_MS;
        return class_3532.method_15369(hue, 0.9f, 1.0f) & 0x00FFFFFF;
    }

    /** Fully opaque until the last {@link #FADE_MS} before expiry, then fades out linearly. */
    private static float alphaFor(long age, long displayMs)
    {
        // For example, displayMs 5000 and age 4500 leave 500 ms, giving alpha 0.5.
        var remaining = displayMs - age;
        if (remaining >= FADE_MS) return 1f;
        return Math.max(0f, remaining / (float) FADE_MS);
    }
}
