/*
 * Checks that TextOverlayView fills its boxes in the scan_text_overlay colour and maps them from
 * source to view coordinates, scaling x and y separately. Boxes are kept in source pixels, and
 * nothing is drawn until sourceWidth and sourceHeight are set. With a 1000 × 500 source on a 500 ×
 * 500 view, x is halved and y stays the same.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;
import com.alvolor.all.languages.translator.free.voice.translation.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The colour id written as a number in the code resolves through the pinned ids; boxes scale per axis. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextOverlayViewTest {

    @Test
    public void drawsSourceBoxesStretchedToTheViewInTheOverlayColour() {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        TextOverlayView view = new TextOverlayView(ctx, null);
        int fill = ctx.getColor(R.color.scan_text_overlay);
        assertEquals(fill, view.paint.getColor());

        view.rects.add(new RectF(100, 100, 200, 150));
        view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 500, 500);
        Bitmap bmp = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        // (75, 125) is where the scaled box will land, and at this point it is still empty.
        assertEquals("nothing drawn before the source size is known", Color.TRANSPARENT, bmp.getPixel(75, 125));

        view.sourceWidth = 1000;
        view.sourceHeight = 500;
        view.draw(new Canvas(bmp));
        // The source box 100–200 by 100–150 becomes 50–100 by 100–150 in view pixels, so (75, 125)
        // lies inside it, (150, 125) to its right and (75, 175) below it; only alpha is compared
        // for the inside point.
        assertEquals(Color.alpha(fill), Color.alpha(bmp.getPixel(75, 125)));
        assertEquals(Color.TRANSPARENT, bmp.getPixel(150, 125));
        assertEquals(Color.TRANSPARENT, bmp.getPixel(75, 175));
    }
}
