/*
 * Lays out a two-column list by position parity with 8dp gaps. Every item gets left and top
 * spacing, and odd positions also get right spacing. Only the final row gets bottom spacing.
 */
package com.veltelix.jinbu.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.veltelix.jinbu.util.Utils;

public class ShopCategoryDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        int spacing = (int) Utils.dpToPx(8);
        int itemCount = parent.getAdapter().getItemCount();
        // With an even count the last row has two items; for 6 items, positions 4 and 5 get the
        // bottom gap.
        if (itemCount % 2 == 0) {
            if (position % 2 == 0){
                if (itemCount - 2 == position) {
                    outRect.set(spacing, spacing, 0, spacing);
                } else {
                    outRect.set(spacing, spacing, 0, 0);
                }
            } else {
                if (itemCount - 1 == position) {
                    outRect.set(spacing, spacing, spacing, spacing);
                } else {
                    outRect.set(spacing, spacing, spacing, 0);
                }
            }
        } else {
            // With an odd count only the last item, at an even position, gets a bottom gap; for 5
            // items that is position 4, while position 3 gets none.
            if (position % 2 == 0){
                if (itemCount - 1 == position) {
                    outRect.set(spacing, spacing, 0, spacing);
                } else {
                    outRect.set(spacing, spacing, 0, 0);
                }
            } else {
                outRect.set(spacing, spacing, spacing, 0);
            }
        }
    }
}
