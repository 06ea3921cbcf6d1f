/*
 * Adds page transitions to ViewPager. Each page's Fragment or View is registered by position, and
 * on every scroll callback the pages at position and position + 1 are looked up and transformed.
 * The left page gets the scroll offset as its fraction and the right page gets 1 minus it, so each
 * fraction measures how far that page is from fully shown. transform first resets rotation and
 * scale, then applies whichever effect setTransitionEffect last chose; Standard applies none.
 */
package com.belvitia.materiallauncher.JazzyViewPager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * A ViewPager that transforms the two pages in view while scrolling, by the chosen effect.
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard, Tablet, CubeIn, CubeOut, FlipVertical, FlipHorizontal, ZoomIn, RotateUp, RotateDown, Accordion
    }

    private TransitionEffect mEffect = TransitionEffect.Standard;
    /**
     * Maps position to page object. This class only adds or replaces entries and never removes
     * them.
     */
    private final HashMap<Integer, Object> mObjs = new HashMap<Integer, Object>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        mEffect = effect;
    }

    public TransitionEffect getTransitionEffect() {
        return mEffect;
    }

    /**
     * Records the page object (a Fragment or a View) shown at position, so the effect finds its view.
     */
    public void setObjectForPosition(Object obj, int position) {
        mObjs.put(position, obj);
    }

    public View findViewFromObject(int position) {
        Object o = mObjs.get(position);
        // A Fragment's view is read at call time, so this gives null before the fragment creates
        // its view; any object other than a Fragment or View also gives null.
        if (o instanceof Fragment)
            return ((Fragment) o).getView();
        return o instanceof View ? (View) o : null;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        // Scrolling from page 2 toward page 3 with offset 0.3 gives page 2 fraction 0.3 and page 3
        // fraction 0.7.
        View left = findViewFromObject(position);
        View right = findViewFromObject(position + 1);
        if (left != null)
            transform(left, offset, true);
        if (right != null)
            transform(right, 1 - offset, false);
        super.onPageScrolled(position, offset, offsetPixels);
    }

    /**
     * fraction is how far the page has moved out of view, 0 for a page that is fully shown.
     */
    private void transform(View v, float fraction, boolean isLeft) {
        // Resets run before the range check, so a page at fraction 0 or 1 ends upright and full
        // size. Pivots and visibility are not reset here.
        v.setRotation(0);
        v.setRotationX(0);
        v.setRotationY(0);
        v.setScaleX(1);
        v.setScaleY(1);
        // Outside the open range 0 to 1 the page is either fully shown or fully out of view, so it
        // gets no effect.
        if (fraction <= 0 || fraction >= 1)
            return;
        // Mirrors each effect so the two pages turn or tilt in opposite directions.
        float sign = isLeft ? 1 : -1;
        int width = v.getWidth();
        int height = v.getHeight();
        switch (mEffect) {
            case Tablet:
                // At fraction 0.5 the left page turns 15 degrees about Y and the right page -15.
                v.setRotationY(sign * 30 * fraction);
                break;
            case CubeIn:
                // Pivots on the edge the two pages share, so at fraction 1 each has turned a
                // quarter turn about that edge.
                v.setPivotX(isLeft ? width : 0);
                v.setPivotY(height / 2f);
                v.setRotationY(sign * 90 * fraction);
                break;
            case CubeOut:
                v.setPivotX(isLeft ? width : 0);
                v.setPivotY(height / 2f);
                // Same pivot as CubeIn with the rotation direction reversed.
                v.setRotationY(-sign * 90 * fraction);
                break;
            case FlipVertical:
                v.setRotationX(sign * 180 * fraction);
                // At fraction 0.5 the page is turned 90 degrees and edge-on; past that it would
                // show its back, so it is hidden.
                v.setVisibility(fraction < 0.5f ? View.VISIBLE : View.INVISIBLE);
                break;
            case FlipHorizontal:
                v.setRotationY(sign * 180 * fraction);
                v.setVisibility(fraction < 0.5f ? View.VISIBLE : View.INVISIBLE);
                break;
            case ZoomIn:
                // Shrinks toward half size: fraction 0.4 gives scale 0.8.
                v.setScaleX(1 - 0.5f * fraction);
                v.setScaleY(1 - 0.5f * fraction);
                break;
            case RotateUp:
                v.setPivotX(width / 2f);
                // Pivot at the top centre; RotateDown below uses the bottom centre and the
                // opposite direction, both up to 15 degrees.
                v.setPivotY(0);
                v.setRotation(sign * 15 * fraction);
                break;
            case RotateDown:
                v.setPivotX(width / 2f);
                v.setPivotY(height);
                v.setRotation(-sign * 15 * fraction);
                break;
            case Accordion:
                // Pivot at each page's outer edge, so the page squeezes toward the side it leaves
                // by; fraction 0.25 leaves 75% of the width.
                v.setPivotX(isLeft ? 0 : width);
                v.setScaleX(1 - fraction);
                break;
            default:
                break;
        }
    }
}
