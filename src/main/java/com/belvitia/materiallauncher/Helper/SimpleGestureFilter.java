/*
 * Wraps a GestureDetector that reports back to this same object. The owner forwards touch events
 * through onTouchEvent, the detector calls onFling, and onFling reduces the motion to one of the
 * four direction constants for the listener. Only flings that are both long and fast enough reach
 * the listener.
 */
package com.belvitia.materiallauncher.Helper;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns flings into swipe directions for its listener: 1 up, 2 down, 3 left, 4 right.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {

    public static final int SWIPE_UP = 1;
    public static final int SWIPE_DOWN = 2;
    public static final int SWIPE_LEFT = 3;
    public static final int SWIPE_RIGHT = 4;

    /**
     * Minimum travel in pixels and minimum speed in pixels per second, both checked only along the
     * dominant axis.
     */
    private static final int SWIPE_MIN_DISTANCE = 100;
    private static final int SWIPE_MIN_VELOCITY = 100;

    private final GestureDetector detector;
    private final SimpleGestureListener listener;

    public SimpleGestureFilter(Activity context, SimpleGestureListener listener) {
        this.detector = new GestureDetector(context, this);
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // With no start event there is no distance to measure, so the fling is ignored.
        if (e1 == null)
            return false;
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // The larger displacement picks the axis, and a tie counts as horizontal. For example, dx
        // 40 and dy -150 is vertical, and since screen y grows downward it becomes SWIPE_UP when
        // fast enough.
        if (Math.abs(dy) > Math.abs(dx)) {
            if (Math.abs(dy) < SWIPE_MIN_DISTANCE || Math.abs(velocityY) < SWIPE_MIN_VELOCITY)
                return false;
            listener.onSwipe(dy > 0 ? SWIPE_DOWN : SWIPE_UP);
        } else {
            if (Math.abs(dx) < SWIPE_MIN_DISTANCE || Math.abs(velocityX) < SWIPE_MIN_VELOCITY)
                return false;
            listener.onSwipe(dx > 0 ? SWIPE_RIGHT : SWIPE_LEFT);
        }
        // Returning true marks the fling as handled by this filter.
        return true;
    }

    public interface SimpleGestureListener {
        void onSwipe(int direction);
    }
}
