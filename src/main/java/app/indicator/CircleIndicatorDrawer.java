/*
 * Draws the dots of a circle page indicator onto a Canvas, one call per position, using the shared
 * Paint, two colors and a fixed radius. ConfiguredDrawer adds an IndicatorConfig field that the
 * nested drawers cast to a specific config type to draw one animation frame. Those frames show
 * swapped colors, scaled radii or a selected dot moved to an offset. The config must be assigned,
 * and be of the matching type, before draw is called, or the cast throws.
 */
package app.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import animation.IndicatorConfig;

import io.github.vejei.viewpagerindicator.indicator.CircleIndicator;

public class CircleIndicatorDrawer extends CircleDrawerBase {
    public final int radius;
    public final CircleIndicator indicator;

    public CircleIndicatorDrawer(Paint paint, int normalColor, int selectedColor, int radius, CircleIndicator indicator) {
        this.paint = paint;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.radius = radius;
        this.indicator = indicator;
    }

    public void draw(Canvas canvas, int position) {
        CircleIndicator indicator = this.indicator;
        // The dot takes the selected color only when its position equals the indicator's current
        // position; every other dot uses the normal color.
        int color = position == indicator.getCurrentPosition() ? selectedColor : normalColor;
        Paint paint = this.paint;
        // The Paint is shared and mutated by every drawer, so its color is set again before each
        // circle.
        paint.setColor(color);
        canvas.drawCircle(indicator.a(position), indicator.getCoordinateY(), radius, paint);
    }

    public static final class ThreeColorDrawer extends ConfiguredDrawer {
        public ThreeColorDrawer(Paint paint, int normalColor, int selectedColor, int radius, CircleIndicator indicator) {
            super(paint, normalColor, selectedColor, radius, indicator);
        }

        /**
         * Paints dot i in the normal color, then paints the current and next dots on top in the
         * config's colors. So each call also repaints those two dots, whatever i is.
         */
        @Override
        public final void draw(Canvas canvas, int i) {
            int color = this.normalColor;
            Paint paint = this.paint;
            paint.setColor(color);
            CircleIndicator indicator = this.indicator;
            float x = indicator.a(i);
            float indicatorY = indicator.getCoordinateY();
            int radius = this.radius;
            canvas.drawCircle(x, indicatorY, radius, paint);
            // Requires config to be a SwapColors instance; any other type, or null, fails here.
            IndicatorConfig.SwapColors swapColorsConfig = (IndicatorConfig.SwapColors) this.config;
            paint.setColor(swapColorsConfig.currentColor);
            canvas.drawCircle(indicator.a(indicator.getCurrentPosition()), indicator.getCoordinateY(), radius, paint);
            paint.setColor(swapColorsConfig.nextColor);
            canvas.drawCircle(indicator.a(indicator.getNextPosition()), indicator.getCoordinateY(), radius, paint);
        }
    }

    public static final class ScaledCircleDrawer extends ConfiguredDrawer {
        public ScaledCircleDrawer(Paint paint, int normalColor, int selectedColor, int radius, CircleIndicator indicator) {
            super(paint, normalColor, selectedColor, radius, indicator);
        }

        @Override
        public final void draw(Canvas canvas, int i) {
            int color = this.normalColor;
            Paint paint = this.paint;
            paint.setColor(color);
            CircleIndicator indicator = this.indicator;
            // Background dots shrink to 80% of the radius, e.g. radius 10 gives 8.0f, while the
            // current and next dots use the radii from the config.
            canvas.drawCircle(indicator.a(i), indicator.getCoordinateY(), this.radius * 0.8f, paint);
            // Requires config to be a ScaleConfig; the current and next radii come from it, not
            // from this.radius.
            IndicatorConfig.ScaleConfig scaleConfig = (IndicatorConfig.ScaleConfig) this.config;
            paint.setColor(scaleConfig.currentColor);
            canvas.drawCircle(indicator.a(indicator.getCurrentPosition()), indicator.getCoordinateY(), scaleConfig.currentRadius, paint);
            paint.setColor(scaleConfig.nextColor);
            canvas.drawCircle(indicator.a(indicator.getNextPosition()), indicator.getCoordinateY(), scaleConfig.nextRadius, paint);
        }
    }

    public static final class OffsetCircleDrawer extends ConfiguredDrawer {
        public OffsetCircleDrawer(Paint paint, int normalColor, int selectedColor, int radius, CircleIndicator indicator) {
            super(paint, normalColor, selectedColor, radius, indicator);
        }

        @Override
        public final void draw(Canvas canvas, int i) {
            int color = this.normalColor;
            Paint paint = this.paint;
            paint.setColor(color);
            CircleIndicator indicator = this.indicator;
            float x = indicator.a(i);
            float indicatorY = indicator.getCoordinateY();
            int radius = this.radius;
            canvas.drawCircle(x, indicatorY, radius, paint);
            // Requires config to be an OffsetConfig.
            IndicatorConfig.OffsetConfig offsetConfig = (IndicatorConfig.OffsetConfig) this.config;
            // The selected dot is drawn at the config's offsetX rather than at a position's x, so
            // it can sit between two dots.
            paint.setColor(this.selectedColor);
            canvas.drawCircle(offsetConfig.offsetX, indicator.getCoordinateY(), radius, paint);
        }
    }

    public static class ConfiguredDrawer extends CircleIndicatorDrawer {
        /**
         * Stays null until assigned; the subclasses' draw methods cast it without a check.
         */
        public IndicatorConfig config;

        public ConfiguredDrawer(Paint paint, int normalColor, int selectedColor, int radius, CircleIndicator indicator) {
            super(paint, normalColor, selectedColor, radius, indicator);
        }
    }
}
