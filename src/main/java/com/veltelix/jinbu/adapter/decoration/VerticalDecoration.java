/*
 * Adds a fixed bottom offset of the pixel height given to the constructor below items, with the
 * option to leave one adapter position without it.
 */
package com.veltelix.jinbu.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalDecoration extends RecyclerView.ItemDecoration {
    /**
     * -1 means no position is skipped, so every item gets the gap.
     */
    private int mLastPosition = -1;
    private final int mHeight;

    public VerticalDecoration(int height) {
        mHeight = height;
    }

    /**
     * Later calls replace the skipped position; passing -1 restores the gap on every item.
     */
    public void hideLastDivider(int lastPosition) {
        mLastPosition = lastPosition;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (mLastPosition != -1) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // A view with no adapter position reports -1, which never matches a set position, so
            // it keeps the gap.
            int position = params.getViewAdapterPosition();
            if (position != mLastPosition) {
                outRect.bottom = mHeight;
            }
        } else {
            outRect.bottom = mHeight;
        }
    }
}
