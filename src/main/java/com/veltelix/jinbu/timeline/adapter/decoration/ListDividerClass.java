/*
 * Draws a fixed-height divider drawable under every visible row of a RecyclerView. The divider
 * spans the padded width and is painted over the item content. No item offsets are reserved here,
 * so each strip covers whatever lies directly beneath its child.
 */
package com.veltelix.jinbu.timeline.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veltelix.jinbu.R;

public class ListDividerClass extends RecyclerView.ItemDecoration {

    /**
     * The divider image from resources is shared by all rows; its bounds are moved before each
     * draw.
     */
    private Drawable mDivider;
    /**
     * Divider thickness in pixels, taken as given by the caller.
     */
    private int mHeight;

    public ListDividerClass(Context context, int height) {
        mDivider = context.getResources().getDrawable(R.drawable.divider_e5e5e5);
        mHeight = height;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Adds the bottom margin so the strip begins below the child's margin. For example,
            // bottom 200, margin 8 and height 2 give bounds from 208 to 210.
            int offset = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, offset, right, offset + mHeight);
            mDivider.draw(c);
        }
    }
}
