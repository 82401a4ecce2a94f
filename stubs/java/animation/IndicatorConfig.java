/*
 * Stand-in for the frame settings of the dot-indicator library (io.github.vejei viewpagerindicator),
 * which no registry here serves: the values one animation frame hands to the drawers in
 * app/indicator/CircleIndicatorDrawer.java. Only the fields those drawers read.
 */
package animation;

public class IndicatorConfig {

    /** Colors of the current and the next dot while the colors cross-fade. */
    public static final class SwapColors extends IndicatorConfig {
        public int currentColor;
        public int nextColor;
    }

    /** Colors and radii of the current and the next dot while one grows and the other shrinks. */
    public static final class ScaleConfig extends IndicatorConfig {
        public int currentColor;
        public int nextColor;
        public float currentRadius;
        public float nextRadius;
    }

    /** Where the selected dot stands while it slides between two positions. */
    public static final class OffsetConfig extends IndicatorConfig {
        public float offsetX;
    }
}
