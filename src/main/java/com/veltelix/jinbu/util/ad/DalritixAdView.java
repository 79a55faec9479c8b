/*
 * A bare ViewGroup that places no children, since onLayout is empty, and measures itself with the
 * default ViewGroup rules.
 */
package com.veltelix.jinbu.util.ad;

import android.content.Context;
import android.view.ViewGroup;

public class DalritixAdView extends ViewGroup {

    public DalritixAdView(Context context) {
        super(context);
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
