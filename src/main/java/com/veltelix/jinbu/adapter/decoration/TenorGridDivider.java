/*
 * Pads each item 8dp on its left and top. Positions 0 and 1 get 16dp on top instead, and the last
 * two positions get 16dp at the bottom.
 */
package com.veltelix.jinbu.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.veltelix.jinbu.util.Utils;

public class TenorGridDivider extends RecyclerView.ItemDecoration{

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        int spacing = Utils.dpToPx(8);
        int bottomSpacing = Utils.dpToPx(16);


        int adapterCount = parent.getAdapter().getItemCount();

        // The first-row check wins, so with three items position 1 gets the 16dp top but no bottom
        // gap.
        if((position == 0) || (position == 1)){
            outRect.set(spacing, bottomSpacing, 0, 0);
        }
        else if(position == adapterCount-2 || position == adapterCount-1){
            outRect.set(spacing, spacing, 0, bottomSpacing);
        }
        else { outRect.set(spacing, spacing, 0, 0); }
    }
}
