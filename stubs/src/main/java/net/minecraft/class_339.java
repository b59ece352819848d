// Stand-in for Minecraft's ClickableWidget (class_339): a rectangle with a message that can be clicked.
package net.minecraft;

public abstract class class_339 implements class_364, class_4068 {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected class_2561 message;
    public boolean field_22763 = true;
    public boolean field_22764 = true;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 getMessage() {
        return message;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) {
            return;
        }
        drawBody(context);
        if (message != null) {
            context.method_27534(class_327.shared(), message, x + width / 2, y + (height - 8) / 2,
                    field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
        }
    }

    // The widget's fill, drawn under its message.
    protected void drawBody(class_332 context) {
        // A flat fill stands in for the game's widget textures.
        context.method_25294(x, y, x + width, y + height, field_22763 ? 0xFF5A5A5A : 0xFF2A2A2A);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Any mouse button counts here and no click sound plays; the game's widget answers only
        // the left button and plays one.
        if (field_22763 && field_22764 && isInside(mouseX, mouseY)) {
            onClick(mouseX, mouseY);
            return true;
        }
        return false;
    }

    protected boolean isInside(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    protected void onClick(double mouseX, double mouseY) {
    }
}
