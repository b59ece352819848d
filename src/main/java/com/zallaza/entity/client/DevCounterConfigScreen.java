/*
 * Builds a two-page, scrollable settings screen whose sliders write directly into the shared
 * DevCounterConfig instance. Each slider maps its 0..1 position to an integer in its own range and
 * passes that integer to a setter lambda, so edits change the in-memory config at once. Save, Done
 * and method_25419 persist the config through DevCounterConfig.save, while Cancel only returns to
 * the parent. Switching pages and Reset recreate every widget through rebuildPage. Scrolling only
 * moves the existing sliders through layoutSliders.
 */
package com.zallaza.entity.client;

import com.zallaza.entity.config.DevCounterConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

public class DevCounterConfigScreen extends class_437 {
    /**
     * Vertical pitch of one row: a 20-pixel slider plus a 6-pixel gap. It is also the scroll step
     * for one wheel notch or one arrow key press.
     */
    private static final int ROW_HEIGHT = 26;
    /**
     * Y position of the first row when scrollY is 0. Rows whose bottom edge is at or above this
     * line are hidden, and the scrollbar track starts here.
     */
    private static final int TOP_OFFSET = 50;
    /**
     * Space kept free at the bottom for the two button rows and the hint text. Rows starting at or
     * below height minus this value are hidden.
     */
    private static final int BOTTOM_BAR_HEIGHT = 62;

    private final class_437 parent;
    /**
     * Sliders of the current page only, in top-to-bottom order. The list is cleared and refilled
     * on every rebuild.
     */
    private final List<ConfigSlider> sliders = new ArrayList<>();

    /**
     * 0 shows the spawn and weather page; any other value shows the scares and distance page.
     */
    private int page;
    private int scrollY;
    private int contentHeight;

    public DevCounterConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Corner Entity Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        scrollY = 0;
        rebuildPage();
    }

    /**
     * Order matters here. The existing widgets are removed first, then the sliders are created so
     * contentHeight can be measured, then the buttons are added, and finally layoutSliders places
     * the rows using scrollY.
     */
    private void rebuildPage() {
        method_37067();
        sliders.clear();

        DevCounterConfig config = DevCounterConfig.get();
        if (page == 0) {
            // Chance values are stored as fractions and shown as whole percents. For example, 0.25
            // shows as 25%, and dragging the slider to 40 stores 0.4.
            addChanceSlider("Main spawn chance", () -> percent(config.chanceToSpawn), value -> config.chanceToSpawn = value / 100.0);
            // Tick-based sliders display seconds at 20 ticks per second, so this range shows as
            // 600.0s to 7200.0s.
            addIntSlider("Spawn interval", config.spawnIntervalTicks, 12000, 144000, value -> config.spawnIntervalTicks = value, DevCounterConfigScreen::ticks);
            addIntSlider("Spawn timing drift", config.spawnJitterTicks, 0, 24000, value -> config.spawnJitterTicks = value, DevCounterConfigScreen::ticks);
            addIntSlider("Rain before spawn", config.rainBeforeSpawnSeconds, 0, 60, value -> config.rainBeforeSpawnSeconds = value, value -> value + "s");
            addIntSlider("Rain after scare", config.rainAfterScreamerSeconds, 0, 120, value -> config.rainAfterScreamerSeconds = value, value -> value + "s");
            addIntSlider("Entity lifetime", config.cornerEntityLifetimeSeconds, 10, 300, value -> config.cornerEntityLifetimeSeconds = value, value -> value + "s");
        } else {
            addChanceSlider("Main screamer chance", () -> percent(config.mainScreamerChance), value -> config.mainScreamerChance = value / 100.0);
            addChanceSlider("Kill chance", () -> percent(config.killChance), value -> config.killChance = value / 100.0);
            addChanceSlider("Corner vs Screamer", () -> percent(config.cornerVsScreamerChance), value -> config.cornerVsScreamerChance = value / 100.0);
            addIntSlider("Corner scare min delay", config.cornerScreamerMinDelayTicks, 6000, 36000, value -> config.cornerScreamerMinDelayTicks = value, DevCounterConfigScreen::ticks);
            addIntSlider("Corner scare max delay", config.cornerScreamerMaxDelayTicks, 12000, 72000, value -> config.cornerScreamerMaxDelayTicks = value, DevCounterConfigScreen::ticks);
            addIntSlider("Screamer delay", config.screamerDelaySeconds, 1, 15, value -> config.screamerDelaySeconds = value, value -> value + "s");
            addIntSlider("Min spawn distance", config.minDistance, 2, 30, value -> config.minDistance = value, value -> value + " blocks");
            addIntSlider("Max spawn distance", config.maxDistance, 3, 60, value -> config.maxDistance = value, value -> value + " blocks");
        }

        // Six rows on the first page give 156 pixels; eight rows on the second give 208.
        contentHeight = sliders.size() * ROW_HEIGHT;
        addBottomButtons();
        layoutSliders();
    }

    private void addBottomButtons() {
        // Both button rows sit 52 and 28 pixels above the screen bottom, inside the 62-pixel bar,
        // so they never overlap a visible slider.
        int centerX = this.field_22789 / 2;
        int firstRowY = this.field_22790 - 52;
        int secondRowY = this.field_22790 - 28;

        // The label names the other page. Clicking flips the page, resets scrolling and rebuilds,
        // which recreates this button with the new label.
        method_37063(class_4185.method_46430(class_2561.method_43470(page == 0 ? "Scares & distance" : "Spawn & weather"), button -> {
                    page = page == 0 ? 1 : 0;
                    scrollY = 0;
                    rebuildPage();
                })
                .method_46434(centerX - 155, firstRowY, 150, 20)
                .method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Reset"), button -> {
                    // The sliders are rebuilt after the reset so they re-read the restored values;
                    // without this they would still show the old positions.
                    DevCounterConfig.resetToDefaults();
                    scrollY = 0;
                    rebuildPage();
                })
                .method_46434(centerX + 5, firstRowY, 150, 20)
                .method_46431());

        // Writes the config to disk without leaving the screen.
        method_37063(class_4185.method_46430(class_2561.method_43470("Save"), button -> DevCounterConfig.save())
                .method_46434(centerX - 115, secondRowY, 70, 20)
                .method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> {
                    DevCounterConfig.save();
                    if (this.field_22787 != null) {
                        this.field_22787.method_1507(parent);
                    }
                })
                .method_46434(centerX - 35, secondRowY, 70, 20)
                .method_46431());

        // Returns to the parent without calling save.
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> {
                    if (this.field_22787 != null) {
                        this.field_22787.method_1507(parent);
                    }
                })
                .method_46434(centerX + 45, secondRowY, 70, 20)
                .method_46431());
    }

    /**
     * Reads the current value once through the getter and uses a fixed 0..100 range with a percent
     * suffix.
     */
    private void addChanceSlider(String label, IntSupplier getter, IntConsumer setter) {
        addIntSlider(label, getter.getAsInt(), 0, 100, setter, value -> value + "%");
    }

    private void addIntSlider(String label, int value, int min, int max, IntConsumer setter, ValueFormatter formatter) {
        // Sliders are created at 0,0 and positioned later by layoutSliders. Their width is fixed
        // at the sliderWidth value at creation time.
        ConfigSlider slider = new ConfigSlider(0, 0, sliderWidth(), 20, label, value, min, max, setter, formatter);
        sliders.add(slider);
        // Registering the slider as a child lets super.method_25394 draw it and route input to it.
        method_37063(slider);
    }

    private void layoutSliders() {
        // Centers the column horizontally and places each row at TOP_OFFSET - scrollY + i * 26.
        // For example, with scrollY 26, row 0 sits at y 24 and row 1 at y 50.
        int left = this.field_22789 / 2 - sliderWidth() / 2;
        int top = TOP_OFFSET - scrollY;
        int bottom = this.field_22790 - BOTTOM_BAR_HEIGHT;

        for (int i = 0; i < sliders.size(); i++) {
            ConfigSlider slider = sliders.get(i);
            int y = top + i * ROW_HEIGHT;
            slider.method_46421(left);
            slider.method_46419(y);
            // A row counts as shown only if its bottom edge lies below TOP_OFFSET and its top lies
            // above the bar. For example, a row at y 24 ends at 44, which is not past 50, so it is
            // hidden.
            slider.field_22764 = y + 20 > TOP_OFFSET && y < bottom;
            // The second flag mirrors the first, so rows under the title or the button bar can be
            // neither seen nor dragged.
            slider.field_22763 = slider.field_22764;
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int maxScroll = maxScroll();
        // When all rows fit, the event goes to default handling instead of being consumed.
        if (maxScroll <= 0) {
            return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
        }
        // Positive wheel amounts scroll toward the top. One notch moves 26 pixels, and fractional
        // amounts are truncated, so 0.5 moves 13.
        scrollY = clamp(scrollY - (int) (verticalAmount * ROW_HEIGHT), 0, maxScroll);
        layoutSliders();
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_UP) {
            scrollY = clamp(scrollY - ROW_HEIGHT, 0, maxScroll());
            layoutSliders();
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_DOWN) {
            scrollY = clamp(scrollY + ROW_HEIGHT, 0, maxScroll());
            layoutSliders();
            return true;
        }
        // Keys other than the arrows keep their default handling.
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The background is drawn here once; super's own call is the no-op override below, so
        // it cannot paint over the title, hint and band.
        super.method_25420(context, 0, 0, 1.0F);
        // The title sits at y 12 and the hint at y 28, both above the first row at y 50.
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFF);

        class_2561 hint = class_2561.method_43470(page == 0
                ? "Spawn, weather, and encounter pacing"
                : "Jumpscares, danger, and spawn distance");
        context.method_27534(this.field_22793, hint, this.field_22789 / 2, 28, 0xA0A0A0);

        // A translucent band starts 8 pixels above the bar and runs to the screen bottom. It is
        // drawn before the widgets so the buttons paint over it.
        context.method_25294(0, this.field_22790 - BOTTOM_BAR_HEIGHT - 8, this.field_22789, this.field_22790, 0xAA000000);
        context.method_27535(this.field_22793,
                class_2561.method_43470("Mouse wheel / arrows scroll. Saved to config/devcounterentity.json."),
                this.field_22789 / 2 - 155, this.field_22790 - BOTTOM_BAR_HEIGHT - 8, 0x808080);

        super.method_25394(context, mouseX, mouseY, delta);
        // The scrollbar is drawn last so it sits above everything else.
        renderScrollbar(context);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    private void renderScrollbar(class_332 context) {
        // Worked example at height 240 on the second page: the visible area is 118 and maxScroll
        // is 90. The track runs from 50 to 168, the thumb height is max(18, 118*118/208) = 66, and
        // at scrollY 45 the thumb starts at 50 + 45*52/90 = 76.
        int maxScroll = maxScroll();
        if (maxScroll <= 0) {
            return;
        }

        int top = TOP_OFFSET;
        int bottom = this.field_22790 - BOTTOM_BAR_HEIGHT - 10;
        int trackHeight = bottom - top;
        int thumbHeight = Math.max(18, trackHeight * visibleAreaHeight() / contentHeight);
        int thumbY = top + scrollY * (trackHeight - thumbHeight) / maxScroll;
        // The bar sits 8 pixels to the right of the slider column.
        int x = this.field_22789 / 2 + sliderWidth() / 2 + 8;

        context.method_25294(x, top, x + 4, bottom, 0x66000000);
        context.method_25294(x, thumbY, x + 4, thumbY + thumbHeight, 0xFF777777);
    }

    @Override
    public void method_25419() {
        // Leaving through this path saves first, the same way Done does.
        DevCounterConfig.save();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    private int sliderWidth() {
        // Width minus 40, clamped to 180..310. A width of 427 gives 310; a width of 200 still
        // gives 180.
        return Math.min(310, Math.max(180, this.field_22789 - 40));
    }

    private int visibleAreaHeight() {
        // The gap between TOP_OFFSET and 10 pixels above the bar, never less than one row.
        return Math.max(ROW_HEIGHT, this.field_22790 - BOTTOM_BAR_HEIGHT - TOP_OFFSET - 10);
    }

    private int maxScroll() {
        // Returns zero when the content fits, which turns off wheel scrolling and the scrollbar.
        return Math.max(0, contentHeight - visibleAreaHeight());
    }

    private static int percent(double value) {
        // Rounds to the nearest percent, so 0.125 becomes 13.
        return (int) Math.round(value * 100);
    }

    private static String ticks(int value) {
        // Converts ticks to seconds at 20 per second, so 12000 becomes 600.0s. The decimal
        // separator follows the default locale.
        return String.format("%.1fs", value / 20.0);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private interface ValueFormatter {
        String format(int value);
    }

    /**
     * Keeps the inherited 0..1 position and converts it to an integer in min..max. Each change is
     * pushed to the config at once.
     */
    private static class ConfigSlider extends class_357 {
        private final String label;
        private final int min;
        private final int max;
        private final IntConsumer setter;
        private final ValueFormatter formatter;

        private ConfigSlider(int x, int y, int width, int height, String label, int value, int min, int max,
                             IntConsumer setter, ValueFormatter formatter) {
            // The message starts empty and is filled in right after the fields are set, because
            // method_25346 needs the label and formatter.
            super(x, y, width, height, class_2561.method_43473(), normalize(value, min, max));
            this.label = label;
            this.min = min;
            this.max = max;
            this.setter = setter;
            this.formatter = formatter;
            method_25346();
        }

        @Override
        protected void method_25346() {
            this.method_25355(class_2561.method_43470(label + ": " + formatter.format(currentValue())));
        }

        @Override
        protected void method_25344() {
            // Runs on each change: the config field is written first, then the label is refreshed
            // to match.
            setter.accept(currentValue());
            method_25346();
        }

        private int currentValue() {
            // Example: range 2..30 at position 0.5 gives 2 + 14 = 16. Range 1..15 at 0.52 gives 1
            // + round(7.28) = 8.
            return min + (int) Math.round(this.field_22753 * (max - min));
        }

        private static double normalize(int value, int min, int max) {
            // A range with max not above min would divide by zero, so the slider is placed at its
            // left end.
            if (max <= min) {
                return 0;
            }
            // Out-of-range config values pin the slider to an end. A stored 6000 in the
            // 12000..144000 range shows 12000, but the config keeps 6000 until the slider is
            // moved.
            return Math.max(0, Math.min(1, (value - min) / (double) (max - min)));
        }
    }
}
