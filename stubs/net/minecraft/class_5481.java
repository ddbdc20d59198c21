// Stand-in for Minecraft's OrderedText (intermediary class_5481): text as runs, each with its own colour or none.
package net.minecraft;

import java.util.List;

public interface class_5481 {

    List<Run> runs();

    /** A run of characters; color is 0xRRGGBB, or null when the run has no colour of its own. */
    record Run(String text, Integer color) {
    }
}
