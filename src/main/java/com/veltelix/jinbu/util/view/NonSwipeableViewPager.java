/*
 * Makes a ViewPager ignore swipes while a flag is cleared. Both touch hooks then return false
 * without calling the ViewPager, so it neither intercepts nor consumes the gesture.
 */
package com.veltelix.jinbu.util.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose pages turn by swiping only while paging is enabled. setCurrentItem always
 * works.
 */
public class NonSwipeableViewPager extends ViewPager {
    private boolean mPagingEnabled = true;

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        mPagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so with paging off the superclass never sees the event and no
        // drag starts.
        return mPagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mPagingEnabled && super.onTouchEvent(ev);
    }
}
