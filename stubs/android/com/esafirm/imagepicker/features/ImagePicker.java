// Stand-in for esafirm ImagePicker (library not served here): start() opens ImagePickerActivity, which
// lets the system image picker choose and returns the picked images as files; getImages reads them from
// the result. Folder mode and the camera tile belong to the library's own grid, which is not rebuilt:
// the system picker is used instead.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

	static final String EXTRA_MULTIPLE = "imagepicker.multiple";
	static final String EXTRA_PATHS = "imagepicker.paths";

	private final Activity mActivity;
	private boolean mFolderMode, mShowCamera;
	private boolean mMultiple = true;

	private ImagePicker(Activity activity) {
		mActivity = activity;
	}

	public static ImagePicker create(Activity activity) {
		return new ImagePicker(activity);
	}

	public ImagePicker folderMode(boolean folderMode) {
		mFolderMode = folderMode;
		return this;
	}

	public ImagePicker single() {
		mMultiple = false;
		return this;
	}

	public ImagePicker showCamera(boolean showCamera) {
		mShowCamera = showCamera;
		return this;
	}

	public void start(int requestCode) {
		mActivity.startActivityForResult(new Intent(mActivity, ImagePickerActivity.class).putExtra(EXTRA_MULTIPLE, mMultiple), requestCode);
	}

	/** The picked images of a result intent; none when it holds none. */
	public static List<Image> getImages(Intent intent) {
		List<Image> images = new ArrayList<>();
		ArrayList<String> paths = intent == null ? null : intent.getStringArrayListExtra(EXTRA_PATHS);
		if (paths != null) {
			for (String path : paths) images.add(new Image(path));
		}
		return images;
	}
}
