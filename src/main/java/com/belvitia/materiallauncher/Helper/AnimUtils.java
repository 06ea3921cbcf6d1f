/*
 * Animates a view's layout height, not just its drawing, so the views around it move as it grows
 * or shrinks. Each call builds an Animation whose applyTransformation writes the layout params
 * height and requests a layout on every frame, over 300 ms.
 */
package com.belvitia.materiallauncher.Helper;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class AnimUtils {

    /**
     * Shows the view and animates its height from 0 to its measured height.
     */
    public static void expand(final View v) {
        // Measures at the parent's exact width with unbounded height to learn the full height
        // before the view is laid out; the parent must already have a width.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Starting at 1 px means the view does not flash at its old height on the frame it becomes
        // VISIBLE.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame restores WRAP_CONTENT so later content changes still resize the
                // view; before that, a 200 px target at time 0.25 gives 50 px.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(300);
        v.startAnimation(a);
    }

    /**
     * Animates the view's height down to 0, then hides it (GONE).
     */
    public static void collapse(final View v) {
        // Reads the last measured height, so the view should already have been laid out.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame hides the view rather than setting height 0.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // A 200 px view at time 0.5 gets 200 - 100 = 100 px.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(300);
        v.startAnimation(a);
    }
}
