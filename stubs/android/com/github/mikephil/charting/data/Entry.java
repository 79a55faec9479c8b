// Stand-in for MPAndroidChart's Entry (library not served here): one (x, y) point.
package com.github.mikephil.charting.data;

public class Entry {

	private final float mX, mY;

	public Entry(float x, float y) {
		mX = x;
		mY = y;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}
}
