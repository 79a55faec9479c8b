// Stand-in for MPAndroidChart's BarLineChartBase (library not served here): a View that draws its data
// between a left Y axis and a bottom X axis, with grid lines and the labels the axes' formatters give;
// LineChart and BarChart draw the series themselves. Touch gestures, legend and description are not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Draws the axes from the data bounds on each onDraw, then passes the same content rectangle and
 * ranges to drawData. Unlike the library, the right Y axis is kept but never drawn, and the touch,
 * drag, scale, pinch-zoom and full-bar highlight flags are only stored, so nothing reacts to them.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet>> extends View {

	protected T mData;
	protected final XAxis mXAxis = new XAxis();
	protected final YAxis mAxisLeft = new YAxis(), mAxisRight = new YAxis();
	protected final Legend mLegend = new Legend();
	protected final Description mDescription = new Description();
	protected boolean mTouchEnabled = true, mDragEnabled = true, mScaleEnabled = true, mPinchZoom;
	/**
	 * The grid background is on by default here, while the library starts with it off.
	 */
	protected boolean mDrawGridBackground = true, mHighlightFullBar;

	/** The drawing area and the axis ranges of the last draw. */
	protected final RectF mContent = new RectF();
	protected float mXMin, mXMax, mYMin, mYMax;
	protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BarLineChartBase(Context context) {
		this(context, null);
	}

	public BarLineChartBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public void setData(T data) {
		mData = data;
		notifyDataSetChanged();
	}

	public T getData() {
		return mData;
	}

	/** Takes in changed data (bounds recomputed) and redraws. */
	public void notifyDataSetChanged() {
		if (mData != null) mData.notifyDataChanged();
		invalidate();
	}

	public XAxis getXAxis() {
		return mXAxis;
	}

	public YAxis getAxisLeft() {
		return mAxisLeft;
	}

	public YAxis getAxisRight() {
		return mAxisRight;
	}

	public Legend getLegend() {
		return mLegend;
	}

	public Description getDescription() {
		return mDescription;
	}

	public void setTouchEnabled(boolean enabled) {
		mTouchEnabled = enabled;
	}

	public void setDragEnabled(boolean enabled) {
		mDragEnabled = enabled;
	}

	public void setScaleEnabled(boolean enabled) {
		mScaleEnabled = enabled;
	}

	public void setPinchZoom(boolean enabled) {
		mPinchZoom = enabled;
	}

	public void setDrawGridBackground(boolean enabled) {
		mDrawGridBackground = enabled;
	}

	public void setHighlightFullBarEnabled(boolean enabled) {
		mHighlightFullBar = enabled;
	}

	/** Room left and right of the outermost x values, in x units. */
	protected float getXSpace() {
		return 0f;
	}

	protected abstract void drawData(Canvas canvas);

	protected float px(float x) {
		return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
	}

	protected float py(float y) {
		return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
	}

	protected float dp(float value) {
		return value * getResources().getDisplayMetrics().density;
	}

	/** The text of a value drawn on the data: whole numbers without decimals. */
	protected static String valueText(float value) {
		return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mData == null || getWidth() == 0 || getHeight() == 0) return;

		mXMin = mXAxis.getAxisMinimum(mData.getXMin() - getXSpace());
		mXMax = mXAxis.getAxisMaximum(mData.getXMax() + getXSpace());
		float dataRange = Math.abs(mData.getYMax() - mData.getYMin());
		mYMin = mAxisLeft.getAxisMinimum(mData.getYMin() - dataRange * 0.1f);
		mYMax = mAxisLeft.getAxisMaximum(mData.getYMax() + dataRange * mAxisLeft.getSpaceTop() / 100f);
		if (mXMax <= mXMin) mXMax = mXMin + 1f;
		if (mYMax <= mYMin) mYMax = mYMin + 1f;

		mTextPaint.setTextSize(dp(10f));
		mTextPaint.setColor(Color.BLACK);
		float textHeight = mTextPaint.getTextSize();
		boolean yLabels = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled();
		boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
		float[] yValues = mAxisLeft.labelValues(mYMin, mYMax);
		float labelWidth = 0f;
		if (yLabels) {
			for (float v : yValues) labelWidth = Math.max(labelWidth, mTextPaint.measureText(mAxisLeft.getFormattedLabel(v)));
		}
		// Only TOP puts the X labels above the content; BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE
		// are drawn like BOTTOM here, unlike the library, which draws labels on both sides or
		// inside the content for those positions.
		boolean xOnTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
		float xLabelSpace = xLabels ? textHeight + dp(4f) : textHeight / 2;
		mContent.set(getPaddingLeft() + (yLabels ? labelWidth + dp(6f) : dp(4f)),
				getPaddingTop() + (xOnTop ? xLabelSpace : textHeight / 2),
				getWidth() - getPaddingRight() - dp(4f),
				getHeight() - getPaddingBottom() - (xOnTop ? textHeight / 2 : xLabelSpace));

		mPaint.setStyle(Paint.Style.FILL);
		if (mDrawGridBackground) {
			mPaint.setColor(0xFFF0F0F0);
			canvas.drawRect(mContent, mPaint);
		}
		mPaint.setStrokeWidth(dp(1f));
		mPaint.setPathEffect(null);

		if (mAxisLeft.isEnabled()) {
			mTextPaint.setTextAlign(Paint.Align.RIGHT);
			for (float v : yValues) {
				float y = py(v);
				if (mAxisLeft.isDrawGridLinesEnabled()) {
					mPaint.setColor(Color.GRAY);
					canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
				}
				if (yLabels) canvas.drawText(mAxisLeft.getFormattedLabel(v), mContent.left - dp(3f), y + textHeight / 3, mTextPaint);
			}
			if (mAxisLeft.isDrawZeroLineEnabled() && mYMin <= 0f && mYMax >= 0f) {
				mPaint.setColor(mAxisLeft.getZeroLineColor());
				canvas.drawLine(mContent.left, py(0f), mContent.right, py(0f), mPaint);
			}
			mPaint.setColor(Color.GRAY);
			canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
		}

		if (mXAxis.isEnabled()) {
			mTextPaint.setTextAlign(Paint.Align.CENTER);
			float axisY = xOnTop ? mContent.top : mContent.bottom;
			float labelY = xOnTop ? mContent.top - dp(3f) : mContent.bottom + dp(2f) + textHeight;
			for (float v : mXAxis.labelValues(mXMin, mXMax)) {
				float x = px(v);
				if (mXAxis.isDrawGridLinesEnabled()) {
					mPaint.setColor(Color.GRAY);
					canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
				}
				if (xLabels) canvas.drawText(mXAxis.getFormattedLabel(v), x, labelY, mTextPaint);
			}
			mPaint.setColor(Color.GRAY);
			canvas.drawLine(mContent.left, axisY, mContent.right, axisY, mPaint);
		}

		drawData(canvas);
	}
}
