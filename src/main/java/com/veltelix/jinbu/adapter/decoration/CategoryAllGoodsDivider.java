/*
 * Draws a divider drawable under every visible child, spanning the list's width inside its left
 * and right padding. It paints in onDrawOver, so it lies on top of item content and reserves no
 * space of its own.
 */
package com.veltelix.jinbu.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veltelix.jinbu.R;

public class CategoryAllGoodsDivider extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    public CategoryAllGoodsDivider(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.divider_ececec);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just past the bottom margin; a child bottom of 200 with margin 4 gives a
            // 3-pixel strip from 204 to 207.
            int top = child.getBottom() + lp.bottomMargin;
            int bottom = top + 3;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
