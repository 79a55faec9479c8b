// Stand-in for CircleProgressView (library not served here): draws its value as an arc from the top,
// clockwise, over a faint full ring, value / max of the circle; setValueAnimated moves it there smoothly.
package at.grabner.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

	private float mMaxValue = 100f;
	private float mValue;
	private ValueAnimator mAnimator;
	private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();

	public CircleProgressView(Context context) {
		this(context, null);
	}

	/**
	 * Layout attributes reach only View here. The library's own attributes, such as bar colour or
	 * max value, are not read in this stub, so colours and stroke width stay fixed.
	 */
	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float width = 8 * getResources().getDisplayMetrics().density;
		mRimPaint.setStyle(Paint.Style.STROKE);
		mRimPaint.setStrokeWidth(width);
		mRimPaint.setColor(0x40FFFFFF);
		mBarPaint.setStyle(Paint.Style.STROKE);
		mBarPaint.setStrokeWidth(width);
		mBarPaint.setStrokeCap(Paint.Cap.ROUND);
		mBarPaint.setColor(0xFFFFFFFF);
	}

	public void setMaxValue(float maxValue) {
		mMaxValue = maxValue;
		invalidate();
	}

	public void setValue(float value) {
		if (mAnimator != null) mAnimator.cancel();
		mValue = value;
		invalidate();
	}

	public void setValueAnimated(float value) {
		if (mAnimator != null) mAnimator.cancel();
		mAnimator = ValueAnimator.ofFloat(mValue, value).setDuration(900);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mValue = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		mAnimator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float inset = mBarPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
		mOval.set(left + inset, top + inset, left + size - inset, top + size - inset);
		canvas.drawOval(mOval, mRimPaint);
		float sweep = mMaxValue > 0 ? 360f * Math.max(0f, Math.min(mValue, mMaxValue)) / mMaxValue : 0f;
		canvas.drawArc(mOval, -90f, sweep, false, mBarPaint);
	}
}
