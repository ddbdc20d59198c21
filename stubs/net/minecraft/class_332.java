// Stand-in for Minecraft's DrawContext (intermediary class_332): draws nothing; each call prints one line with
// its place on the screen after the matrix, its colour as #AARRGGBB and, for text, the string and its coloured runs.
package net.minecraft;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {

    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        System.out.println("fill " + at(x1, y1) + " -> " + at(x2, y2) + " " + String.format("#%08X", color));
    }

    public void method_51430(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
        StringBuilder string = new StringBuilder();
        StringBuilder colored = new StringBuilder();
        for (class_5481.Run run : text.runs()) {
            string.append(run.text());
            if (run.color() != null) {
                colored.append(String.format(" | \"%s\" #%06X", run.text(), run.color()));
            }
        }
        System.out.println("text " + at(x, y) + " " + String.format("#%08X", color) + (shadow ? " shadow" : "")
                + " \"" + string + "\"" + colored);
    }

    public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        method_51430(font, text.method_30937(), x, y, color, shadow);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        method_51439(font, text, centerX - font.method_27525(text) / 2, y, color, true);
    }

    /** A widget's box and message, and whether it is inactive. */
    void widget(int x1, int y1, int x2, int y2, class_2561 message, boolean active) {
        System.out.println("widget " + at(x1, y1) + " -> " + at(x2, y2) + " \"" + message.getString() + "\""
                + (active ? "" : " inactive"));
    }

    private String at(int x, int y) {
        Vector2f point = matrices.transformPosition(x, y, new Vector2f());
        return Math.round(point.x) + "," + Math.round(point.y);
    }
}
