// Stand-in for esafirm ImagePicker's picker screen (library not served here): a window-less Activity that
// opens the system image picker (ACTION_GET_CONTENT, image/*), copies each picked image into the app's
// cache folder and returns their file paths; a cancelled pick returns RESULT_CANCELED.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends Activity {

	private static final int REQUEST_PICK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
					.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(ImagePicker.EXTRA_MULTIPLE, true));
			startActivityForResult(pick, REQUEST_PICK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		List<Uri> uris = new ArrayList<>();
		if (resultCode == RESULT_OK && data != null) {
			ClipData clip = data.getClipData();
			if (clip != null) {
				for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
			} else if (data.getData() != null) {
				uris.add(data.getData());
			}
		}
		ArrayList<String> paths = new ArrayList<>();
		for (Uri uri : uris) {
			// Each pick becomes a new cache copy named .jpg, whatever its format, whereas the
			// library returns the path of the image already on the device.
			File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + paths.size() + ".jpg");
			try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
				paths.add(file.getAbsolutePath());
			} catch (IOException | RuntimeException e) {
				Log.w("ImagePicker", "not copied: " + uri, e);
			}
		}
		if (paths.isEmpty()) setResult(RESULT_CANCELED);
		else setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_PATHS, paths));
		finish();
	}
}
