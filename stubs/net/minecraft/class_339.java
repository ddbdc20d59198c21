// Stand-in for Minecraft's ClickableWidget (intermediary class_339): a box with a message that may be inactive.
package net.minecraft;

public abstract class class_339 implements class_364, class_4068, class_6379 {

    public boolean field_22763 = true;

    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 method_25369() {
        return message;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Prints the box, message and inactive state; Minecraft draws the widget instead.
        context.widget(x, y, x + width, y + height, message, field_22763);
    }
}
