/*
 * Gives each grid item 8dp on its left and top, and the last two adapter positions an extra 16dp
 * at the bottom.
 */
package com.veltelix.jinbu.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.veltelix.jinbu.util.Utils;

public class TenorGifHIstoryGridDivider extends RecyclerView.ItemDecoration{

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        int spacing = Utils.dpToPx(8);
        int bottomSpacing = Utils.dpToPx(16);

        // Holds the last index, not the count: 10 items give 9, so positions 8 and 9 get the
        // bottom gap.
        int adaptercount = parent.getAdapter().getItemCount()-1;

        if((position == adaptercount-1) || (position == adaptercount)) {
            outRect.set(spacing, spacing, 0, bottomSpacing);
        } else{
            outRect.set(spacing, spacing, 0, 0);
        }
    }
}
