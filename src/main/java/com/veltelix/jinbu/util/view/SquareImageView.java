/*
 * Image view that is always as tall as it is wide: after the normal measure pass, the measured
 * width is reused as the height.
 */
package com.veltelix.jinbu.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int curWidth = getMeasuredWidth();
        // Example: a measured width of 300 px gives a 300x300 view, whatever height was measured.
        setMeasuredDimension(curWidth, curWidth);
    }
}
