// Stand-in for Minecraft's MutableText (intermediary class_5250): its own string and style, then its children.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {

    private final String content;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.EMPTY;

    class_5250(String content) {
        this.content = content;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder string = new StringBuilder(content);
        siblings.forEach(sibling -> string.append(sibling.getString()));
        return string.toString();
    }

    @Override
    public class_5481 method_30937() {
        List<class_5481.Run> runs = new ArrayList<>();
        addRuns(runs, null);
        return () -> runs;
    }

    /** A child without a colour of its own takes its parent's. */
    private void addRuns(List<class_5481.Run> runs, Integer inherited) {
        Integer color = style.color != null ? Integer.valueOf(style.color.rgb) : inherited;
        if (!content.isEmpty()) {
            runs.add(new class_5481.Run(content, color));
        }
        // Each sibling is cast to class_5250, so any other text type fails here, unlike Minecraft,
        // which accepts any Text as a sibling.
        siblings.forEach(sibling -> ((class_5250) sibling).addRuns(runs, color));
    }
}
