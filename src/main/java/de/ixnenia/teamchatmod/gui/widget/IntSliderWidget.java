/*
 * Integer slider that turns its initial value into a 0–1 position for the base class, maps the
 * base position back to a rounded integer on each change, and labels itself as label, value and
 * suffix.
 */
package de.ixnenia.teamchatmod.gui.widget;

import java.util.function.IntConsumer;

import net.minecraft.class_2561;
import net.minecraft.class_357;

/**
 * Simple integer slider: shows "Label: value" and reports the rounded integer on every change.
 */
public final class IntSliderWidget extends class_357 {

    private final int min;
    private final int max;
    private final String label;
    private final String suffix;
    private final IntConsumer onChange;
    private int current;

    public IntSliderWidget(int x, int y, int width, int height, String label, String suffix,
                           int min, int max, int initial, IntConsumer onChange) {
        // The message given to super is replaced by the method_25346 call at the end, which can
        // only run once label, suffix and current are assigned.
        super(x, y, width, height, class_2561.method_43473(), fractionFor(initial, min, max));
        this.min = min;
        this.max = max;
        this.label = label;
        this.suffix = suffix;
        this.current = initial;
        this.onChange = onChange;
        method_25346();
    }

    private static double fractionFor(int value, int min, int max) {
        // Equal bounds would divide by zero, so the position falls back to 0; otherwise it is
        // clamped, e.g. 15 in 10..20 gives 0.5 and 25 gives 1.0.
        if (max == min) return 0.0;
        return Math.max(0.0, Math.min(1.0, (double) (value - min) / (max - min)));
    }

    @Override
    protected void method_25346() {
        method_25355(class_2561.method_43470(label + ": " + current + suffix));
    }

    @Override
    protected void method_25344() {
        // Maps field_22753 back across min..max and rounds, e.g. 0.34 on 0..10 gives 3.4 and
        // reports 3.
        current = (int) Math.round(min + field_22753 * (max - min));
        onChange.accept(current);
    }
}
