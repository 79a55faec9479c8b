/*
 * Spaces items with 12dp on the right of each; the first item also gets 16dp on its left so the
 * run starts inset.
 */
package com.veltelix.jinbu.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.veltelix.jinbu.util.Utils;

public class TenorTrendGifDivider extends RecyclerView.ItemDecoration {

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        int spacing = Utils.dpToPx(12);
        int frontSpacing = Utils.dpToPx(16);
        // Only position 0 gets the leading gap, and later items get nothing on their left.
        if (position == 0) {
            outRect.set(frontSpacing, 0, spacing, 0);
        } else {
            outRect.set(0, 0, spacing, 0);
        }
    }
}
