// Stand-in for esafirm ImagePicker's Image (library not served here): one picked image file.
package com.esafirm.imagepicker.model;

public class Image {

	private final String mPath;

	public Image(String path) {
		mPath = path;
	}

	public String getPath() {
		return mPath;
	}
}
