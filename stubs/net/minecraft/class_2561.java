// Stand-in for Minecraft's Text (intermediary class_2561): literal text with styled children.
package net.minecraft;

public interface class_2561 extends class_5348 {

    /** An empty text. */
    static class_5250 method_43473() {
        return new class_5250("");
    }

    /** A literal text. */
    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }

    /** The text as ordered, coloured runs. */
    class_5481 method_30937();
}
