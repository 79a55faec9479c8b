// Stand-in for MPAndroidChart's LineChart (library not served here): draws each line data set as a line
// through its entries, with its fill (colour or drawable) down to the X axis, its circles and, when
// enabled, its values, inside the axes drawn by BarLineChartBase.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawData(Canvas canvas) {
		for (ILineDataSet set : mData.getDataSets()) {
			if (!(set instanceof LineDataSet) || set.getEntryCount() == 0) continue;
			LineDataSet line = (LineDataSet) set;
			int count = line.getEntryCount();
			Path path = new Path();
			for (int i = 0; i < count; i++) {
				Entry e = line.getEntryForIndex(i);
				if (i == 0) path.moveTo(px(e.getX()), py(e.getY()));
				else path.lineTo(px(e.getX()), py(e.getY()));
			}
			canvas.save();
			canvas.clipRect(mContent);
			if (line.isDrawFilledEnabled()) {
				Path fill = new Path(path);
				fill.lineTo(px(line.getEntryForIndex(count - 1).getX()), mContent.bottom);
				fill.lineTo(px(line.getEntryForIndex(0).getX()), mContent.bottom);
				fill.close();
				Drawable drawable = line.getFillDrawable();
				if (drawable != null) {
					canvas.save();
					canvas.clipPath(fill);
					drawable.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
					drawable.draw(canvas);
					canvas.restore();
				} else {
					mPaint.setStyle(Paint.Style.FILL);
					mPaint.setColor(line.getFillColor());
					mPaint.setAlpha(85);
					canvas.drawPath(fill, mPaint);
				}
			}
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(dp(line.getLineWidth()));
			// Only the first colour strokes the whole line here, whereas the library colours each
			// segment from the set's colour list when that list holds more than one colour.
			mPaint.setColor(line.getColor(0));
			canvas.drawPath(path, mPaint);
			canvas.restore();

			mPaint.setStyle(Paint.Style.FILL);
			mTextPaint.setTextAlign(Paint.Align.CENTER);
			mTextPaint.setTextSize(line.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
			float radius = dp(line.getCircleRadius());
			for (int i = 0; i < count; i++) {
				Entry e = line.getEntryForIndex(i);
				float x = px(e.getX()), y = py(e.getY());
				if (x < mContent.left - 1 || x > mContent.right + 1) continue;
				mPaint.setColor(line.getCircleColor());
				canvas.drawCircle(x, y, radius, mPaint);
				if (line.isDrawCircleHoleEnabled()) {
					mPaint.setColor(Color.WHITE);
					canvas.drawCircle(x, y, radius / 2, mPaint);
				}
				if (line.isDrawValuesEnabled()) canvas.drawText(valueText(e.getY()), x, y - radius - dp(2f), mTextPaint);
			}
		}
	}
}
