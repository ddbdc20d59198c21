// Stand-in for Minecraft's Screen (intermediary class_437): a title, a size and the widgets that init adds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {

    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;

    private final List<class_339> widgets = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Takes the client and the size, then builds the widgets. */
    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_41843();
    }

    protected void method_25426() {
    }

    protected void method_41843() {
        widgets.clear();
        method_25426();
    }

    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T widget) {
        widgets.add((class_339) widget);
        return widget;
    }

    /** Host: the widgets in the order that init added them. */
    public List<class_339> widgets() {
        return widgets;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        widgets.forEach(widget -> widget.method_25394(context, mouseX, mouseY, delta));
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
