// Stand-in for felipecsl's GifImageView (library not served here): an ImageView that plays the GIF bytes
// it is given, frame by frame through android.graphics.Movie, scaled to fit; where Movie cannot decode
// them it shows the first frame as a bitmap.
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

	private Movie mMovie;
	private boolean mAnimating;
	private long mStart;

	public GifImageView(Context context) {
		super(context);
	}

	public GifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBytes(byte[] bytes) {
		mMovie = Movie.decodeByteArray(bytes, 0, bytes.length);
		if (mMovie == null || mMovie.width() <= 0 || mMovie.height() <= 0) {
			mMovie = null;
			setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
		} else {
			setImageDrawable(null);
		}
		invalidate();
	}

	public void startAnimation() {
		mAnimating = true;
		mStart = SystemClock.uptimeMillis();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mMovie == null) return;
		int duration = mMovie.duration();
		mMovie.setTime(mAnimating && duration > 0 ? (int) ((SystemClock.uptimeMillis() - mStart) % duration) : 0);
		float scale = Math.min((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
		canvas.save();
		canvas.translate((getWidth() - mMovie.width() * scale) / 2, (getHeight() - mMovie.height() * scale) / 2);
		canvas.scale(scale, scale);
		mMovie.draw(canvas, 0, 0);
		canvas.restore();
		if (mAnimating) postInvalidateOnAnimation();
	}
}
