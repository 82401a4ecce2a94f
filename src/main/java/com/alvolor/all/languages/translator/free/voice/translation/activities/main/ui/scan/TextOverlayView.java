/*
 * Draws filled rectangles over the view, taking each rectangle in the pixel space of a source
 * image of sourceWidth by sourceHeight and stretching it to the view's current size. Callers fill
 * rects and set both source dimensions, and each draw rescales every rectangle.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class TextOverlayView extends View {

    public final ArrayList<RectF> rects = new ArrayList<>();
    public final Paint paint;
    public int sourceWidth  = 0;
    public int sourceHeight = 0;

    public TextOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        // Overlay fill color resource
        paint.setColor(context.getColor(2131099754));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing until both source dimensions are set, which also avoids dividing by zero
        // below.
        if (sourceWidth == 0 || sourceHeight == 0) return;

        // Scale rectangles from source image coordinates to view coordinates
        float sx = (float) getWidth()  / sourceWidth;
        float sy = (float) getHeight() / sourceHeight;

        for (RectF r : rects) {
            // Width and height scale separately, so aspect ratio is not kept: a 1000x500 source on
            // a 500x500 view gives sx 0.5 and sy 1, turning (100,100,200,150) into
            // (50,100,100,150).
            RectF scaled = new RectF(r.left * sx, r.top * sy, r.right * sx, r.bottom * sy);
            canvas.drawRect(scaled, paint);
        }
    }
}
