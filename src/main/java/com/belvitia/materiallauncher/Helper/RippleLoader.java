/*
 * Loading indicator that draws two growing circles at the view's center. A self-reposting runnable
 * advances a counter by 5 about every 16 ms, derives each circle's radius and alpha from it, and
 * redraws. onWindowVisibilityChanged starts and stops that loop. The secondary circle appears
 * halfway through the primary's growth, and the cycle then restarts at 0.
 */
package com.belvitia.materiallauncher.Helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belvitia.materiallauncher.R;

public class RippleLoader extends View {

    /**
     * With CIRCLE_DELAY at 250, the runnable's divisor is 500 - 250 = 250. A cycle of 375 counts
     * therefore takes 75 runs, about 1.2 s at 16 ms each.
     */
    private int TOTAL_ANIMATION_TIME = 500;
    private int MAX_FADING_CIRCLE_ALPHA = 255;
    private int CIRCLE_DELAY = TOTAL_ANIMATION_TIME / 2;
    private float maxDimen;
    private float currentRadiusPrimary;
    private float currentRadiusSecondary;
    private int fadingPrimaryAlpha = 255;
    private int fadingSecondaryAlpha = 255;
    private float currentPrimaryAnimTime;
    private float currentSecondaryAnimTime;
    private float deltaPrimary;
    private Paint circlePrimaryPaint = new Paint();
    private Paint circleSecondaryPaint = new Paint();
    private String CIRCLE_COLOR_PRIMARY = "#31B96E";
    private String CIRCLE_COLOR_SECONDARY = "#1B1112";
    private int circlePrimaryColor;
    private int circleSecondaryColor;
    private boolean isSecondaryEnable = false;
    private float centerX;
    private float centerY;
    private RefreshViewRunnable refreshViewRunnable;

    public RippleLoader(Context context) {
        super(context);
        init();
    }

    public RippleLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleLoader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Used as raw pixels, not dp, and doubled, so a circle's radius nears 96 px before it is
        // cleared.
        maxDimen = 48;
        circlePrimaryColor = getResources().getColor(R.color.blue_app);
        circlePrimaryPaint.setColor(circlePrimaryColor);
        circlePrimaryPaint.setAntiAlias(true);
        circleSecondaryColor = getResources().getColor(R.color.md_red_A400);
        circleSecondaryPaint.setColor(circleSecondaryColor);
        circleSecondaryPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division, so an odd width of 101 puts the center at 50.
        centerX = w / 2;
        centerY = h / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, currentRadiusPrimary, circlePrimaryPaint);
        // The alpha is set after drawing, so each circle is drawn with the alpha from the step
        // before.
        circlePrimaryPaint.setAlpha(fadingPrimaryAlpha);

        if (isSecondaryEnable) {
            canvas.drawCircle(centerX, centerY, currentRadiusSecondary, circleSecondaryPaint);
            circleSecondaryPaint.setAlpha(fadingSecondaryAlpha);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (View.GONE == visibility) {
            removeCallbacks(refreshViewRunnable);
        } else {
            // Removing first keeps a single loop running when the window turns visible or
            // invisible again. Only GONE stops the loop without restarting it.
            removeCallbacks(refreshViewRunnable);
            refreshViewRunnable = new RefreshViewRunnable();
            post(refreshViewRunnable);
        }
    }

    private class RefreshViewRunnable implements Runnable {
        @Override
        public void run() {
            synchronized (RippleLoader.this) {
                if (currentPrimaryAnimTime >= 0) {
                    currentPrimaryAnimTime = currentPrimaryAnimTime + 5;
                    currentSecondaryAnimTime = currentSecondaryAnimTime + 5;

                    // Progress grows from 0; a counter of 125 gives 0.5, which is when the
                    // secondary circle appears with radius 0.
                    deltaPrimary = currentPrimaryAnimTime / (TOTAL_ANIMATION_TIME - CIRCLE_DELAY);

                    if (deltaPrimary >= 0.5) {
                        isSecondaryEnable = true;
                        currentRadiusSecondary = maxDimen * 2 * (deltaPrimary - 0.5f);
                    }

                    if (deltaPrimary >= 1) {
                        // At progress 1 (counter 250), the primary circle drops to radius 0 while
                        // the secondary keeps growing.
                        currentRadiusPrimary = 0;
                    } else {
                        currentRadiusPrimary = maxDimen * 2 * deltaPrimary;
                    }
                    if (deltaPrimary >= 1.5) {
                        // At 1.5 (counter 375), both circles reset and the next run starts a new
                        // cycle.
                        currentPrimaryAnimTime = 0;
                        currentRadiusSecondary = 0;
                        isSecondaryEnable = false;
                    }

                    // Alpha falls linearly: progress 0.4 gives the primary 255 - 102 = 153. The
                    // secondary starts at 255 at progress 0.5 and reaches 128 at progress 1.
                    fadingPrimaryAlpha = MAX_FADING_CIRCLE_ALPHA - (int) (deltaPrimary *
                            MAX_FADING_CIRCLE_ALPHA);
                    fadingSecondaryAlpha = MAX_FADING_CIRCLE_ALPHA - (int) ((deltaPrimary - 0.5) *
                            MAX_FADING_CIRCLE_ALPHA);
                    invalidate();
                    postDelayed(this, 16);
                }
            }
        }
    }

}
