/*
 * Detects flings on a view through a GestureDetector and reports each one as one of four swipe
 * directions, chosen by whichever axis moved more. onTouch hands every event to the detector,
 * whose listener keeps the gesture alive from its down event and decides the direction on the
 * fling. Subclasses override the empty direction methods they need.
 */
package com.veltelix.jinbu.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a fling on the view into onSwipeLeft/Right/Top/Bottom, by its longer axis. Subclasses
 * override the directions they use.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
    /**
     * A fling counts only if both its distance and its speed on the main axis reach 100 (pixels,
     * and pixels per second).
     */
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector mGestureDetector;

    public OnSwipeTouchListener(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A gesture is only followed to its fling when its down event is taken.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float diffX = e2.getX() - e1.getX();
                float diffY = e2.getY() - e1.getY();
                // Equal distances on both axes fall to the vertical branch. Example: dx 150, dy
                // -40 and speed x 500 give onSwipeRight.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) < SWIPE_THRESHOLD || Math.abs(velocityX) < SWIPE_VELOCITY_THRESHOLD) return false;
                    if (diffX > 0) onSwipeRight(); else onSwipeLeft();
                } else {
                    if (Math.abs(diffY) < SWIPE_THRESHOLD || Math.abs(velocityY) < SWIPE_VELOCITY_THRESHOLD) return false;
                    if (diffY > 0) onSwipeBottom(); else onSwipeTop();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }
}
