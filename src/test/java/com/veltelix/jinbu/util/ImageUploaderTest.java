/*
 * Robolectric test that uploads temp files through ImageUploader, once as a profile image and once
 * as timeline images. It then fetches each returned key from the in-process server at the base
 * URLs in AppConstants and compares the bytes. upload collects the keys that onFinish hands back
 * and waits for them, because the upload answers asynchronously.
 */
package com.veltelix.jinbu.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.veltelix.jinbu.AppConstants;
import com.veltelix.jinbu.server.SignedIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The uploads of the profile, wallpaper and post screens: the key ImageUploader gives back is served from the bucket. */
@RunWith(RobolectricTestRunner.class)
public class ImageUploaderTest {
	@BeforeClass
	public static void server() {
		SignedIn.server();
	}

	/** As the screens upload: the keys the listener gets. */
	private static List<String> upload(String type, File... files) throws Exception {
		List<List<String>> done = new ArrayList<>();
		String[] paths = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			paths[i] = files[i].getPath();
		}
		new ImageUploader(type, paths).setOnUploadListener(new ImageUploader.OnUploadListener() {
			@Override
			public void onUploadStart() {
			}

			@Override
			public void onFinish(int status, ArrayList<String> result) {
				// A non-success status records an empty list, so the caller's get(0) fails the
				// test.
				done.add(status == ImageUploader.STATUS_SUCCESS ? result : new ArrayList<>());
			}
		}).request();
		// At most one onFinish is expected; await fails the test if none comes within its limit.
		SignedIn.await(() -> !done.isEmpty());
		return done.get(0);
	}

	private static byte[] get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads until read returns −1 at end of stream, keeping each chunk.
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}
	}

	@Test
	public void uploadsAreServedBackAtTheKeptKey() throws Exception {
		new SignedIn("uploader");
		File a = File.createTempFile("upload-a", ".png");
		File b = File.createTempFile("upload-b", ".png");
		// The two files have different bytes, so a mix-up between keys would show.
		Files.write(a.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
		Files.write(b.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 4, 5});

		String profile = upload(ImageUploader.UPLOAD_TYPE_PROFILE, a).get(0);
		assertArrayEquals(Files.readAllBytes(a.toPath()), get(AppConstants.AWS_S3_SECURITY_USER_BUCKET + profile));
		// The same key must also be served under the CloudFront image base URL.
		assertArrayEquals(Files.readAllBytes(a.toPath()), get(AppConstants.AWS_CLOUD_FRONT_IMG_URL + profile));

		List<String> timeline = upload(ImageUploader.UPLOAD_TYPE_TIMELINE, a, b);
		// Two files give two keys in order; the second belongs to b.
		assertEquals(2, timeline.size());
		assertArrayEquals(Files.readAllBytes(b.toPath()), get(AppConstants.TIMELINE_DOWNLOAD_URL + timeline.get(1)));
	}
}
