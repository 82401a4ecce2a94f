/*
 * Turns a drawable into a bitmap of a requested size and config, returning a BitmapDrawable's own
 * bitmap when it already fits and otherwise drawing into a new one. The multiplier from h_2.a
 * drives both the fit check and the output size. A null or hardware config is always replaced by
 * ARGB_8888.
 */
package coil.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.WorkerThread
import coil.util.ImageUtils.getDimensionPixels
import kotlin.math.roundToInt
import q.h_2
import z.f_2
import z.g

object BitmapDrawing {

    @WorkerThread
    fun drawToBitmap(
        drawable: Drawable,
        bitmapConfig: Bitmap.Config?,
        size: g,
        scale: f_2,
        allowInexactSize: Boolean
    ): Bitmap {
        // Fast path: reuse the existing Bitmap.

        if (drawable is BitmapDrawable) {
            val existing = drawable.bitmap
            val config = existing.config
            // A null or hardware config is required as ARGB_8888, the same rule the slow path
            // applies.
            if (bitmapConfig != null && !BitmapConfigs.isHardware(bitmapConfig)) {
                bitmapConfig
            } else {
                Bitmap.Config.ARGB_8888
            }.let { requiredConfig ->
                if (config == requiredConfig &&
                    (allowInexactSize || h_2.a(
                        existing.width,
                        existing.height,
                        if (size == g.c) existing.width else size.a.getDimensionPixels(scale),
                        if (size == g.c) existing.height else size.b.getDimensionPixels(scale),
                        scale
                    ) == 1.0)
                ) {
                    // Reached only when configs match and either inexact sizes are allowed or the
                    // multiplier is exactly 1.0, meaning no scaling.
                    return existing
                }
            }
        }

        // Slow path: draw the Drawable to a Bitmap.

        val mutableDrawable = drawable.mutate()
        val defaultConfig = ImageUtils.DEFAULT_BITMAP_CONFIG

        // Fall back to 512px when the drawable reports no positive size.
        val sourceBitmap = (mutableDrawable as? BitmapDrawable)?.bitmap
        // A bitmap's own size wins over intrinsic size; a drawable reporting -1 for its intrinsic
        // width is drawn 512 pixels wide.
        val srcWidth = (sourceBitmap?.width ?: mutableDrawable.intrinsicWidth).let { if (it > 0) it else 512 }
        val srcHeight = (sourceBitmap?.height ?: mutableDrawable.intrinsicHeight).let { if (it > 0) it else 512 }

        // Both sides are scaled by one multiplier and rounded, so a 512 by 300 source with
        // multiplier 0.5 becomes 256 by 150; with size g.c the targets equal the source sides.
        val (dstWidth, dstHeight) = h_2.a(
            srcWidth,
            srcHeight,
            if (size == g.c) srcWidth else size.a.getDimensionPixels(scale),
            if (size == g.c) srcHeight else size.b.getDimensionPixels(scale),
            scale
        ).let { multiplier ->
            (srcWidth * multiplier).roundToInt() to (multiplier * srcHeight).roundToInt()
        }

        val safeConfig = if (bitmapConfig == null || BitmapConfigs.isHardware(bitmapConfig)) {
            Bitmap.Config.ARGB_8888
        } else {
            bitmapConfig
        }

        val bitmap = Bitmap.createBitmap(dstWidth, dstHeight, safeConfig)!!
        val bounds = mutableDrawable.bounds
        val left = bounds.left
        val top = bounds.top
        val right = bounds.right
        val bottom = bounds.bottom
        // The original bounds are saved and restored around the draw so the caller's drawable
        // keeps its layout bounds.
        mutableDrawable.setBounds(0, 0, dstWidth, dstHeight)
        mutableDrawable.draw(Canvas(bitmap))
        mutableDrawable.setBounds(left, top, right, bottom)

        return bitmap
    }
}
