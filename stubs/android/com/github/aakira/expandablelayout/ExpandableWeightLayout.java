// Stand-in for aakira's ExpandableWeightLayout (library not served here): a RelativeLayout in a
// LinearLayout whose layout_weight animates between the weight its layout gives (expanded) and 0
// (collapsed); collapsed unless the layout gives app:ael_expanded="true" (an attr the app's res declares).
package com.github.aakira.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ExpandableWeightLayout extends RelativeLayout {

	private static final long DURATION = 300;

	private boolean mExpanded;
	/** The weight when expanded, read from the layout params on first use; -1 before. */
	private float mExpandWeight = -1f;
	private ValueAnimator mAnimator;

	public ExpandableWeightLayout(Context context) {
		this(context, null);
	}

	public ExpandableWeightLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		int attr = getResources().getIdentifier("ael_expanded", "attr", context.getPackageName());
		if (attrs != null && attr != 0) {
			TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
			mExpanded = a.getBoolean(0, false);
			a.recycle();
		}
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		if (mExpandWeight < 0f && params instanceof LinearLayout.LayoutParams) {
			mExpandWeight = ((LinearLayout.LayoutParams) params).weight;
			if (!mExpanded) ((LinearLayout.LayoutParams) params).weight = 0f;
		}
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

	private void move(boolean expand) {
		mExpanded = expand;
		if (!(getLayoutParams() instanceof LinearLayout.LayoutParams)) return;
		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
		if (mAnimator != null) mAnimator.cancel();
		mAnimator = ValueAnimator.ofFloat(params.weight, expand ? mExpandWeight : 0f).setDuration(DURATION);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				params.weight = (Float) animation.getAnimatedValue();
				requestLayout();
			}
		});
		mAnimator.start();
	}
}
