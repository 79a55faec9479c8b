// Stand-in for MPAndroidChart's AxisBase (library not served here): range, label and grid settings of an axis,
// read by BarLineChartBase when it draws.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

	protected Float mAxisMinimum, mAxisMaximum;
	protected int mLabelCount = 6;
	protected boolean mForceLabels;
	protected float mGranularity;
	protected boolean mDrawLabels = true;
	protected boolean mDrawGridLines = true;
	protected boolean mDrawLimitLinesBehindData;
	protected IAxisValueFormatter mValueFormatter;

	public void setAxisMinimum(float min) {
		mAxisMinimum = min;
	}

	public void setAxisMaximum(float max) {
		mAxisMaximum = max;
	}

	public void setLabelCount(int count) {
		setLabelCount(count, false);
	}

	/** force: labels at exactly count evenly spaced values, else about count values on round steps. */
	public void setLabelCount(int count, boolean force) {
		mLabelCount = Math.max(2, Math.min(25, count));
		mForceLabels = force;
	}

	public void setGranularity(float granularity) {
		mGranularity = granularity;
	}

	public void setDrawLabels(boolean enabled) {
		mDrawLabels = enabled;
	}

	public void setDrawGridLines(boolean enabled) {
		mDrawGridLines = enabled;
	}

	/** This stand-in draws no limit lines, so there is none to remove. */
	public void removeAllLimitLines() {
	}

	public void setDrawLimitLinesBehindData(boolean enabled) {
		mDrawLimitLinesBehindData = enabled;
	}

	public void setValueFormatter(IAxisValueFormatter formatter) {
		mValueFormatter = formatter;
	}

	/** The set minimum, else the data's. */
	public float getAxisMinimum(float dataMin) {
		return mAxisMinimum != null ? mAxisMinimum : dataMin;
	}

	/** The set maximum, else the data's. */
	public float getAxisMaximum(float dataMax) {
		return mAxisMaximum != null ? mAxisMaximum : dataMax;
	}

	public boolean hasAxisMaximum() {
		return mAxisMaximum != null;
	}

	public boolean isDrawLabelsEnabled() {
		return mDrawLabels;
	}

	public boolean isDrawGridLinesEnabled() {
		return mDrawGridLines;
	}

	/** The label of a value: the formatter's, else the value with at most one decimal. */
	public String getFormattedLabel(float value) {
		if (mValueFormatter != null) return mValueFormatter.getFormattedValue(value, this);
		return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
	}

	/**
	 * The label values from min to max: with force, exactly the label count, evenly spaced; else the
	 * range split by the label count, rounded to one significant digit (a digit above 5 gives the next
	 * power of ten), at least the granularity, at its multiples.
	 */
	public float[] labelValues(float min, float max) {
		if (mForceLabels || max <= min) {
			float[] values = new float[mLabelCount];
			for (int i = 0; i < mLabelCount; i++) values[i] = min + (max - min) * i / (mLabelCount - 1);
			return values;
		}
		double raw = (max - min) / mLabelCount;
		double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
		double interval = Math.round(raw / magnitude) * magnitude;
		if (mGranularity > 0 && interval < mGranularity) interval = mGranularity;
		magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
		if (interval / magnitude > 5) interval = 10 * magnitude;
		double first = Math.ceil(min / interval) * interval;
		int n = (int) Math.floor((max - first) / interval + 1e-6) + 1;
		float[] values = new float[Math.max(n, 0)];
		for (int i = 0; i < values.length; i++) values[i] = (float) (first + i * interval);
		return values;
	}
}
