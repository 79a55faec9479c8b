/*
 * Draws one dot per real banner under a looping ViewPager and redraws when the page or the
 * adapter's data changes. setViewPager attaches a page listener to the pager and a data observer
 * to its adapter; getRealCount and getRealPosition map the pager's page count and current item
 * onto dot indices, and both onMeasure and onDraw use that mapping. A data change measures the
 * view again because the dot count sets its width.
 */
package com.veltelix.jinbu;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dots for the banners of a looping banner pager, the current one filled white. From 4 pages up,
 * page 0 mirrors the last real banner and the last page mirrors the first (see BannerFragment), so
 * with 5 pages there are 3 dots, and pages 0, 1 and 4 show dots 3, 1 and 1. Fewer pages are all
 * real.
 */
public class LoopingBannerIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius 3dp and gap 6dp in pixels; at density 2.0 that is a radius of 6px and a gap of 12px.
     */
    private final float mRadius = 3 * getResources().getDisplayMetrics().density;
    private final float mGap = 6 * getResources().getDisplayMetrics().density;
    private ViewPager mViewPager;
    private PagerAdapter mAdapter;

    /**
     * New data can change the number of dots, so the view is measured again, not only redrawn.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public LoopingBannerIndicator(Context context) {
        super(context);
    }

    public LoopingBannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * May be called again for the same pager, e.g. each time its banners are loaded.
     */
    public void setViewPager(ViewPager viewPager) {
        // The page listener moves only when the pager changes, so repeated calls for the same
        // pager do not add it twice.
        if (mViewPager != viewPager) {
            if (mViewPager != null) mViewPager.removeOnPageChangeListener(mPageChangeListener);
            mViewPager = viewPager;
            mViewPager.addOnPageChangeListener(mPageChangeListener);
        }
        // Checked apart from the pager, since the same pager may have been given a new adapter; a
        // null adapter registers no observer and yields zero dots.
        if (mAdapter != viewPager.getAdapter()) {
            if (mAdapter != null) mAdapter.unregisterDataSetObserver(mDataSetObserver);
            mAdapter = viewPager.getAdapter();
            if (mAdapter != null) mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    int getRealCount() {
        int count = getPageCount();
        // Below 4 pages every page is a real banner; from 4 up the two mirror pages are left out,
        // e.g. 6 pages give 4 dots.
        return count < 4 ? count : count - 2;
    }

    int getRealPosition() {
        int count = getPageCount();
        int position = mViewPager == null ? 0 : mViewPager.getCurrentItem();
        if (count < 4) return position;
        // Page 0 mirrors the last real banner, whose dot index is count - 3: with 6 pages that is
        // dot 3 of dots 0 to 3.
        if (position == 0) return count - 3;
        if (position == count - 1) return 0;
        return position - 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getRealCount();
        // Count diameters plus count - 1 gaps: 3 dots at density 2.0 give 3 * 12 + 2 * 12 = 60px
        // plus padding; max keeps zero dots from subtracting a gap.
        int width = (int) (count * 2 * mRadius + Math.max(0, count - 1) * mGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getRealCount();
        int current = getRealPosition();
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // Dots other than the current one are white at alpha 0x66, about 40% opacity.
            mPaint.setColor(i == current ? Color.WHITE : 0x66FFFFFF);
            // Each centre moves right by one diameter plus one gap from the first dot, which
            // starts at the left padding.
            canvas.drawCircle(getPaddingLeft() + mRadius + i * (2 * mRadius + mGap), cy, mRadius, mPaint);
        }
    }
}
