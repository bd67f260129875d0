/*
 * Draws a filled bar over the selected slot of a row split into ITEM_COUNT equal slots, and can
 * fade it out. A new item, a change to the fading setting, or setupIndicator all go through
 * showLine. showLine cancels any running fade, restores full opacity and, when fading is on,
 * schedules fadeRunnable, which lowers the alpha step by step until it reaches 0.
 */
package com.du91.mobilegameforum.lib.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.du91.mobilegameforum.R;

/**
 * A line under the selected one of a row of equal-width items (two by default). With fading on,
 * the line fades out a short while after each change of item.
 */
public class UnderlineIndicator extends View {
    /**
     * The values are in milliseconds: the line stays fully shown for 300 ms, then fades over about
     * 400 ms in 30 ms frames.
     */
    private static final int FADE_DELAY = 300;
    private static final int FADE_LENGTH = 400;
    private static final int FADE_FRAME_MS = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private static final int ITEM_COUNT = 2;

    private int currentItem;

    private boolean fades = true;

    private final Runnable fadeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!fades) {
                return;
            }
            // Each frame subtracts 0xFF * 30 / 400 = 19 in integer arithmetic, so 255 reaches 0
            // after 14 frames, about 420 ms.
            final int alpha = Math.max(paint.getAlpha() - 0xFF * FADE_FRAME_MS / FADE_LENGTH, 0);
            paint.setAlpha(alpha);
            invalidate();
            if (alpha > 0) {
                postDelayed(this, FADE_FRAME_MS);
            }
        }
    };

    public UnderlineIndicator(Context context) {
        this(context, null);
    }

    public UnderlineIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.vpi_underline_color));
    }

    /**
     * Starts again from the first item with the line fully shown.
     */
    public void setupIndicator() {
        currentItem = 0;
        showLine();
    }

    public void setFades(boolean fades) {
        if (this.fades != fades) {
            this.fades = fades;
            showLine();
        }
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        showLine();
    }

    private void showLine() {
        removeCallbacks(fadeRunnable);
        paint.setAlpha(0xFF);
        invalidate();
        if (fades) {
            postDelayed(fadeRunnable, FADE_DELAY);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int paddingLeft = getPaddingLeft();
        // Padding is removed before splitting: a width of 400 with 20 px padding on each side
        // gives 180 px slots, and item 1 starts at 200.
        final float itemWidth = (getWidth() - paddingLeft - getPaddingRight()) / (float) ITEM_COUNT;
        final float left = paddingLeft + itemWidth * currentItem;
        canvas.drawRect(left, getPaddingTop(), left + itemWidth, getHeight() - getPaddingBottom(), paint);
    }
}
