/*
 * Draws a thin divider over the contents of every visible RecyclerView row, placed under each row
 * and inset horizontally from the list's padding.
 */
package com.veltelix.jinbu.team.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veltelix.jinbu.R;

public class TeamInRankDecor extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    /**
     * Divider thickness in pixels, added below each child's bottom margin.
     */
    private int mHeight;

    public TeamInRankDecor(Context ctx, int height) {
        mDivider = ctx.getResources().getDrawable(R.drawable.divider_e5e5e5);
        mHeight = height;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        // divider is inset from both sides of the list
        int left = parent.getPaddingLeft() + 163;
        // The insets are raw pixel counts and are not scaled by density. With zero padding and a
        // list 1080 pixels wide, the divider spans x 163 to 1032.
        int right = parent.getWidth() - parent.getPaddingRight() - 48;
        int childCount = parent.getChildCount();

        for(int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // Each divider starts just below the child's bottom margin. With a height of 1, a
            // child ending at y 200 with no margin gets a line from 200 to 201.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mHeight;

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
