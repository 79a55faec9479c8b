/*
 * Draws a thin divider over the contents of every visible RecyclerView row, placed under each row
 * and inset horizontally from the list's padding by wider amounts on the left.
 */
package com.veltelix.jinbu.team.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veltelix.jinbu.R;

public class TeamRankDecor extends RecyclerView.ItemDecoration{

    private Drawable mDivider;
    private int mHeight;

    public TeamRankDecor(Context ctx, int height) {
        mDivider = ctx.getResources().getDrawable(R.drawable.divider_e5e5e5);
        mHeight = height;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        // divider is inset from both sides of the list
        int left = parent.getPaddingLeft() + 246;
        // The insets are raw pixel counts. With zero padding and a list 1080 pixels wide, the
        // divider spans x 246 to 1024.
        int right = parent.getWidth() - parent.getPaddingRight() - 56;
        int childCount = parent.getChildCount();

        for(int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mHeight;

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
