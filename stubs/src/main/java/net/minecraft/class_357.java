// Stand-in for Minecraft's SliderWidget (class_357): a widget holding a value from 0 to 1, set by clicking along it.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 text, double value) {
        super(x, y, width, height, text);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    /**
     * Only a click sets the value here; the game's slider also follows mouse drags.
     */
    @Override
    protected void onClick(double mouseX, double mouseY) {
        double old = field_22753;
        field_22753 = Math.max(0.0, Math.min(1.0, (mouseX - (x + 4)) / (double) (width - 8)));
        if (field_22753 != old) {
            method_25344();
        }
        method_25346();
    }

    @Override
    protected void drawBody(class_332 context) {
        super.drawBody(context);
        int handleX = x + (int) (field_22753 * (width - 8));
        context.method_25294(handleX, y, handleX + 8, y + height, field_22763 ? 0xFF8C8C8C : 0xFF444444);
    }
}
