// Stand-in for MPAndroidChart's YAxis (library not served here): a vertical axis with its top space and zero line.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

	public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

	private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
	protected float mSpaceTop = 10f;
	protected boolean mDrawZeroLine;
	protected int mZeroLineColor = 0xFF808080;

	public void setPosition(YAxisLabelPosition position) {
		mPosition = position;
	}

	/** Space above the highest value, in percent of the value range, when no maximum is set. */
	public void setSpaceTop(float percent) {
		mSpaceTop = percent;
	}

	public void setDrawZeroLine(boolean enabled) {
		mDrawZeroLine = enabled;
	}

	public void setZeroLineColor(int color) {
		mZeroLineColor = color;
	}

	public float getSpaceTop() {
		return mSpaceTop;
	}

	public boolean isDrawZeroLineEnabled() {
		return mDrawZeroLine;
	}

	public int getZeroLineColor() {
		return mZeroLineColor;
	}
}
