/*
 * Puts 12dp on the right of every item and nothing on its other sides.
 */
package com.veltelix.jinbu.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.veltelix.jinbu.util.Utils;

public class TenorTrendTermsListDivider extends RecyclerView.ItemDecoration{

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        int spacing = Utils.dpToPx(12);

        int adapterCount = parent.getAdapter().getItemCount();

        // No position is treated differently, so the final item also keeps a 12dp trailing gap.
        outRect.set(0, 0, spacing, 0);
    }
}
