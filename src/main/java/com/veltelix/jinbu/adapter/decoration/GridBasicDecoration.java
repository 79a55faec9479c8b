/*
 * Gives a three-column grid 1dp gaps. Every item gets 1dp below it. The first column gets 1dp on
 * its right and the third column 1dp on its left, so the middle column adds no side gap.
 */
package com.veltelix.jinbu.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.veltelix.jinbu.util.Utils;

public class GridBasicDecoration extends RecyclerView.ItemDecoration{
    public GridBasicDecoration() {
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        int divideSize = Utils.dpToPx(1);
        int topSize = 0;
        int leftSize = 0;
        int rightSize = 0;
        int bottomSize = divideSize;
        int spanCount = 3;
        // Assumes exactly three items per row; position 7 gives column 1, the middle one, with no
        // side offset.
        int column = position%spanCount;

        if(column == 0){
            leftSize =0;
            rightSize = divideSize;
        }else if(column == 2){
            leftSize = divideSize;
            rightSize = 0;
        }else{
            leftSize =0;
            rightSize = 0;
        }

        outRect.set(leftSize, topSize, rightSize, bottomSize);
    }
}
