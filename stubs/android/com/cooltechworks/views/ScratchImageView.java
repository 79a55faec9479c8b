// Stand-in for ScratchView's ScratchImageView (library not served here): an ImageView covered by a grey
// layer that the finger scratches away (when enabled) along strokes of the set width; it reports the
// scratched share after each stroke move and, once reveal() is called, clears the cover and reports it.
package com.cooltechworks.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ScratchImageView extends ImageView {

	public interface IRevealListener {
		void onRevealed(ScratchImageView iv);

		void onRevealPercentChangedListener(ScratchImageView siv, float percent);
	}

	/** The share is counted on a grid of GRID x GRID cells, a cell counting once a stroke passed it. */
	private static final int GRID = 20;

	private final Path mPath = new Path();
	private final Paint mCoverPaint = new Paint();
	private final Paint mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final boolean[] mScratched = new boolean[GRID * GRID];
	private int mScratchedCount;
	private boolean mRevealed;
	private IRevealListener mRevealListener;
	private float mLastX, mLastY;

	public ScratchImageView(Context context) {
		this(context, null);
	}

	public ScratchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCoverPaint.setColor(0xFFB0B0B0);
		mErasePaint.setStyle(Paint.Style.STROKE);
		mErasePaint.setStrokeCap(Paint.Cap.ROUND);
		mErasePaint.setStrokeJoin(Paint.Join.ROUND);
		mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		setStrokeWidth(12);
	}

	/** The stroke width in dp. */
	public void setStrokeWidth(int multiplier) {
		mErasePaint.setStrokeWidth(multiplier * getResources().getDisplayMetrics().density);
	}

	public void setRevealListener(IRevealListener listener) {
		mRevealListener = listener;
	}

	public boolean isRevealed() {
		return mRevealed;
	}

	/** Clears the whole cover and reports the reveal, once. */
	public void reveal() {
		if (mRevealed) return;
		mRevealed = true;
		invalidate();
		if (mRevealListener != null) mRevealListener.onRevealed(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mRevealed) return;
		int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
		canvas.drawRect(0, 0, getWidth(), getHeight(), mCoverPaint);
		canvas.drawPath(mPath, mErasePaint);
		canvas.restoreToCount(layer);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || mRevealed || getWidth() == 0 || getHeight() == 0) return false;
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mPath.moveTo(x, y);
				mark(x, y, x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				mPath.lineTo(x, y);
				mark(mLastX, mLastY, x, y);
				if (mRevealListener != null) mRevealListener.onRevealPercentChangedListener(this, (float) mScratchedCount / mScratched.length);
				break;
			default:
				break;
		}
		mLastX = x;
		mLastY = y;
		invalidate();
		return true;
	}

	/** Marks the cells within half the stroke width of the segment from (x0, y0) to (x1, y1). */
	private void mark(float x0, float y0, float x1, float y1) {
		float radius = mErasePaint.getStrokeWidth() / 2;
		float cellW = (float) getWidth() / GRID, cellH = (float) getHeight() / GRID;
		int steps = (int) Math.max(1, Math.hypot(x1 - x0, y1 - y0) / Math.min(cellW, cellH));
		for (int s = 0; s <= steps; s++) {
			float px = x0 + (x1 - x0) * s / steps, py = y0 + (y1 - y0) * s / steps;
			for (int row = 0; row < GRID; row++) {
				for (int col = 0; col < GRID; col++) {
					int i = row * GRID + col;
					if (mScratched[i]) continue;
					float cx = (col + 0.5f) * cellW, cy = (row + 0.5f) * cellH;
					if (Math.hypot(cx - px, cy - py) <= radius + Math.max(cellW, cellH) / 2) {
						mScratched[i] = true;
						mScratchedCount++;
					}
				}
			}
		}
	}
}
