/*
 * Stand-in for the dot page indicator of the io.github.vejei viewpagerindicator library, which no
 * registry here serves. A View that follows a ViewPager and draws one dot per page with the
 * library's drawing pieces kept in app/indicator (CircleIndicatorDrawer and its nested drawers):
 * NONE draws the selected dot at the current page, SLIDE moves it with the page scroll, COLOR
 * cross-fades the colors and SCALE grows the next dot while the current one shrinks.
 */
package io.github.vejei.viewpagerindicator.indicator;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import animation.IndicatorConfig;
import app.indicator.CircleIndicatorDrawer;

public class CircleIndicator extends View {

    /** Animation modes. */
    public enum d_2 {
        NONE,
        SLIDE,
        COLOR,
        SCALE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private final int spacing;
    private int normalColor = Color.parseColor("#BDBDBD");
    private int selectedColor = Color.parseColor("#1565C0");
    private int itemCount;
    private int currentPosition;
    private int nextPosition;
    private float offset;
    private d_2 animationMode = d_2.NONE;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = Math.round(4 * density);
        spacing = Math.round(8 * density);
    }

    /**
     * Follows the pager's page changes; with takeCountFromAdapter the dot count is read from the
     * pager's adapter, otherwise the caller sets it with setItemCount.
     */
    public void e(ViewPager pager, boolean takeCountFromAdapter) {
        if (takeCountFromAdapter && pager.getAdapter() != null) {
            setItemCount(pager.getAdapter().getCount());
        }
        currentPosition = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                nextPosition = Math.min(position + 1, Math.max(itemCount - 1, 0));
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                nextPosition = position;
                offset = 0f;
                invalidate();
            }
        });
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        requestLayout();
        invalidate();
    }

    public d_2 getAnimationMode() {
        return animationMode;
    }

    public void setAnimationMode(d_2 animationMode) {
        this.animationMode = animationMode;
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getNextPosition() {
        return nextPosition;
    }

    /** The x of the centre of the dot at a position. */
    public float a(int position) {
        return getPaddingLeft() + radius + position * (2f * radius + spacing);
    }

    public float getCoordinateY() {
        return getPaddingTop() + radius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + itemCount * 2 * radius + Math.max(itemCount - 1, 0) * spacing;
        int height = getPaddingTop() + getPaddingBottom() + 2 * radius;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CircleIndicatorDrawer drawer;
        switch (animationMode) {
            case SLIDE: {
                CircleIndicatorDrawer.OffsetCircleDrawer d = new CircleIndicatorDrawer.OffsetCircleDrawer(paint, normalColor, selectedColor, radius, this);
                IndicatorConfig.OffsetConfig config = new IndicatorConfig.OffsetConfig();
                config.offsetX = a(currentPosition) + (a(nextPosition) - a(currentPosition)) * offset;
                d.config = config;
                drawer = d;
                break;
            }
            case COLOR: {
                CircleIndicatorDrawer.ThreeColorDrawer d = new CircleIndicatorDrawer.ThreeColorDrawer(paint, normalColor, selectedColor, radius, this);
                ArgbEvaluator evaluator = new ArgbEvaluator();
                IndicatorConfig.SwapColors config = new IndicatorConfig.SwapColors();
                config.currentColor = (Integer) evaluator.evaluate(offset, selectedColor, normalColor);
                config.nextColor = (Integer) evaluator.evaluate(offset, normalColor, selectedColor);
                d.config = config;
                drawer = d;
                break;
            }
            case SCALE: {
                CircleIndicatorDrawer.ScaledCircleDrawer d = new CircleIndicatorDrawer.ScaledCircleDrawer(paint, normalColor, selectedColor, radius, this);
                ArgbEvaluator evaluator = new ArgbEvaluator();
                IndicatorConfig.ScaleConfig config = new IndicatorConfig.ScaleConfig();
                config.currentColor = (Integer) evaluator.evaluate(offset, selectedColor, normalColor);
                config.nextColor = (Integer) evaluator.evaluate(offset, normalColor, selectedColor);
                config.currentRadius = radius * (1f - 0.2f * offset);
                config.nextRadius = radius * (0.8f + 0.2f * offset);
                d.config = config;
                drawer = d;
                break;
            }
            default:
                drawer = new CircleIndicatorDrawer(paint, normalColor, selectedColor, radius, this);
        }
        for (int i = 0; i < itemCount; i++) {
            drawer.draw(canvas, i);
        }
    }
}
