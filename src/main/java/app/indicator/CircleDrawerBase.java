/*
 * Shares the paint and the normal and selected colors among circle drawers.
 */
package app.indicator;

import android.graphics.Paint;

public abstract class CircleDrawerBase {
    public Paint paint;
    public int normalColor;
    public int selectedColor;
}
