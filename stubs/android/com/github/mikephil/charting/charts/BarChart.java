// Stand-in for MPAndroidChart's BarChart (library not served here): draws each entry of its bar data sets
// as a bar of the data's bar width from the zero line (or the axis bottom) to its value, with an optional
// shadow and, when enabled, the value above or inside the bar, inside the axes drawn by BarLineChartBase.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

	private boolean mDrawBarShadow;
	private boolean mDrawValueAboveBar = true;

	public BarChart(Context context) {
		super(context);
	}

	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawBarShadow(boolean enabled) {
		mDrawBarShadow = enabled;
	}

	public void setDrawValueAboveBar(boolean enabled) {
		mDrawValueAboveBar = enabled;
	}

	@Override
	protected float getXSpace() {
		return mData == null ? 0f : mData.getBarWidth() / 2f;
	}

	@Override
	protected void drawData(Canvas canvas) {
		float half = mData.getBarWidth() / 2f;
		float base = py(Math.max(mYMin, Math.min(0f, mYMax)));
		mPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		canvas.save();
		canvas.clipRect(mContent);
		for (IBarDataSet set : mData.getDataSets()) {
			mTextPaint.setTextSize(set.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
			for (int i = 0; i < set.getEntryCount(); i++) {
				Entry e = set.getEntryForIndex(i);
				float left = px(e.getX() - half), right = px(e.getX() + half), top = py(e.getY());
				if (mDrawBarShadow) {
					mPaint.setColor(0xFFD7D7D7);
					canvas.drawRect(left, mContent.top, right, mContent.bottom, mPaint);
				}
				mPaint.setColor(set.getColor(i));
				canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), mPaint);
				if (set.isDrawValuesEnabled()) {
					float y = mDrawValueAboveBar ? top - dp(3f) : top + mTextPaint.getTextSize() + dp(2f);
					canvas.drawText(valueText(e.getY()), (left + right) / 2, y, mTextPaint);
				}
			}
		}
		canvas.restore();
	}
}
