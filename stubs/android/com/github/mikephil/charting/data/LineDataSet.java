// Stand-in for MPAndroidChart's LineDataSet (library not served here): line, circle, fill and legend-form
// settings of one line, read by LineChart when it draws.
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

	private float mLineWidth = 2.5f;
	private int mCircleColor = 0xFF8CEAFF;
	private float mCircleRadius = 8f;
	private boolean mDrawCircleHole = true;
	private boolean mDrawFilled;
	private int mFillColor = 0xFF8CEAFF;
	private Drawable mFillDrawable;
	private float mFormLineWidth, mFormSize;
	private DashPathEffect mFormLineDashEffect;

	public LineDataSet(List<Entry> values, String label) {
		super(values, label);
	}

	/** In dp. */
	public void setLineWidth(float width) {
		// Stored as given, in dp, while the library clamps the width to the range 0 to 10 and
		// converts it to pixels.
		mLineWidth = width;
	}

	public void setCircleColor(int color) {
		mCircleColor = color;
	}

	/** In dp. */
	public void setCircleRadius(float radius) {
		// Any radius is kept here, while the library ignores a radius below 1.
		mCircleRadius = radius;
	}

	public void setDrawCircleHole(boolean enabled) {
		mDrawCircleHole = enabled;
	}

	public void setDrawFilled(boolean filled) {
		mDrawFilled = filled;
	}

	public void setFillColor(int color) {
		mFillColor = color;
		mFillDrawable = null;
	}

	public void setFillDrawable(Drawable drawable) {
		mFillDrawable = drawable;
	}

	public void setFormLineWidth(float width) {
		mFormLineWidth = width;
	}

	public void setFormLineDashEffect(DashPathEffect effect) {
		mFormLineDashEffect = effect;
	}

	public void setFormSize(float size) {
		mFormSize = size;
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	public int getCircleColor() {
		return mCircleColor;
	}

	public float getCircleRadius() {
		return mCircleRadius;
	}

	public boolean isDrawCircleHoleEnabled() {
		return mDrawCircleHole;
	}

	public boolean isDrawFilledEnabled() {
		return mDrawFilled;
	}

	public int getFillColor() {
		return mFillColor;
	}

	public Drawable getFillDrawable() {
		return mFillDrawable;
	}
}
