/*
 * Image view that clips everything it draws to a rectangle with rounded corners, rebuilt on each
 * draw from the current size.
 */
package com.veltelix.jinbu.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

public class RadiusGifImageView extends AppCompatImageView {

    private static int dp = 6;
    private static float radius;

    public RadiusGifImageView(Context context) {
        super(context);
    }

    public RadiusGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusGifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // 4 dp converted to pixels for the screen density, e.g. 8 px at density 2. The field is
        // static, so all instances share the last value.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getContext().getResources().getDisplayMetrics());

        // Eight values, an x and a y radius for each of the four corners, give every corner the
        // same circular arc.
        float[] outerRadii = new float[] {radius,radius ,radius, radius, radius,radius ,radius, radius};
        Path path = new Path();
        RectF rectF;
        rectF = new RectF(0, 0, getWidth(), getHeight());

        // Clip drawing to a rounded rectangle
        path.addRoundRect(rectF, outerRadii, Path.Direction.CW);
        // Clipping before super.onDraw makes the image itself respect the rounded corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
