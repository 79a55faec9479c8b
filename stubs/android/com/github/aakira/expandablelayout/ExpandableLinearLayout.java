// Stand-in for aakira's ExpandableLinearLayout (library not served here): a vertical LinearLayout that
// expands to its full height or collapses to none, animated; collapsed unless the layout gives
// app:ael_expanded="true" (an attr the app's res declares).
package com.github.aakira.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout {

	private static final long DURATION = 300;

	private boolean mExpanded;
	/** The shown part of the full height, 0..1. */
	private float mFraction;
	private ValueAnimator mAnimator;

	public ExpandableLinearLayout(Context context) {
		this(context, null);
	}

	public ExpandableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		int attr = getResources().getIdentifier("ael_expanded", "attr", context.getPackageName());
		if (attrs != null && attr != 0) {
			TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
			mExpanded = a.getBoolean(0, false);
			a.recycle();
		}
		mFraction = mExpanded ? 1f : 0f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * mFraction));
	}

	public boolean isExpanded() {
		return mExpanded;
	}

	public void expand() {
		move(true);
	}

	public void collapse() {
		move(false);
	}

	public void toggle() {
		move(!mExpanded);
	}

	private void move(boolean expand) {
		mExpanded = expand;
		if (mAnimator != null) mAnimator.cancel();
		mAnimator = ValueAnimator.ofFloat(mFraction, expand ? 1f : 0f).setDuration(DURATION);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mFraction = (Float) animation.getAnimatedValue();
				requestLayout();
			}
		});
		mAnimator.start();
	}
}
