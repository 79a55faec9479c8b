/*
 * Pads only the item at position 0 on its left, and every other item gets no offset.
 */
package com.veltelix.jinbu.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

public class BrandAllGoodsDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // The 24 is raw pixels and is not converted from dp.
        int spacing = (int) 24;
        if (position == 0)
            outRect.set(spacing, 0, 0, 0);
    }
}
