// Stand-in for Minecraft's TextRenderer (intermediary class_327): a plain fixed-width font, 6 px a character
// and 9 px high, that measures text and wraps it at spaces.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class class_327 {

    private static final int CHAR_WIDTH = 6;

    public final int field_2000 = 9;

    public int method_27525(class_5348 text) {
        return text.getString().length() * CHAR_WIDTH;
    }

    public int method_30880(class_5481 text) {
        return text.runs().stream().mapToInt(run -> run.text().length()).sum() * CHAR_WIDTH;
    }

    /** Lines no wider than width, broken at spaces; a word longer than a line is cut. */
    public List<class_5481> method_1728(class_5348 text, int width) {
        StringBuilder chars = new StringBuilder();
        List<Integer> colors = new ArrayList<>();
        for (class_5481.Run run : ((class_2561) text).method_30937().runs()) {
            chars.append(run.text());
            run.text().chars().forEach(c -> colors.add(run.color()));
        }
        int perLine = Math.max(1, width / CHAR_WIDTH);
        List<class_5481> lines = new ArrayList<>();
        int start = 0;
        do {
            int end = Math.min(chars.length(), start + perLine);
            int next = end;
            int space = chars.lastIndexOf(" ", end);
            if (end < chars.length() && space > start) {
                end = space;
                next = space + 1;
            }
            lines.add(line(chars, colors, start, end));
            start = next;
        } while (start < chars.length());
        return lines;
    }

    private static class_5481 line(CharSequence chars, List<Integer> colors, int from, int to) {
        List<class_5481.Run> runs = new ArrayList<>();
        for (int runStart = from, i = from + 1; i <= to; i++) {
            if (i == to || !Objects.equals(colors.get(i), colors.get(runStart))) {
                runs.add(new class_5481.Run(chars.subSequence(runStart, i).toString(), colors.get(runStart)));
                runStart = i;
            }
        }
        return () -> runs;
    }
}
