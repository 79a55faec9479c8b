/*
 * Starts screens no other screen leads to, in Robolectric, and checks what each hands on. These
 * are SimpleQRScannerActivity with and without the camera, AppLaunchActivity for its type extra,
 * UrlShareActivity's share chooser, and the lock screen's AppDialog app picker. Device state is
 * set through Robolectric shadows: granted permissions, a keyguard in restricted input mode, and
 * packages added to the package manager. Results are read from the next started intent, the latest
 * toast and isFinishing, and for the picker from the MapDB file it writes.
 */
package com.veltelix.jinbu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.lockscreen.AppDialog;
import com.veltelix.jinbu.lockscreen.UrlShareActivity;
import com.veltelix.jinbu.server.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapdb.DB;
import org.mapdb.DBMaker;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/** The screens no other screen starts: the QR scanner and the lock screen's quick-launch helpers. */
@RunWith(RobolectricTestRunner.class)
public class QuickScreensTest {

	@Test
	public void theQrScannerOpensAScannedQrCodeAndKeepsScanningOtherCodes() {
		// With the camera granted up front, the scanner starts without asking.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		Activity scanner = Robolectric.buildActivity(SimpleQRScannerActivity.class).setup().get();
		ZXingScannerView view = (ZXingScannerView) ((android.view.ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
		// the camera is a device: the decoded frame's result is handed to the view's result handler
		ZXingScannerView.ResultHandler handler = ReflectionHelpers.getField(view, "mResultHandler");
		// An EAN-8 code is not a QR code, so the scanner neither finishes nor starts anything.
		handler.handleResult(new Result("12345678", null, null, BarcodeFormat.EAN_8));
		assertFalse(scanner.isFinishing());
		assertNull(shadowOf(scanner).getNextStartedActivity());
		// a QR code of plain text, which no app opens, keeps the scanner scanning
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		handler.handleResult(new Result("hello", null, null, BarcodeFormat.QR_CODE));
		assertFalse(scanner.isFinishing());
		// Checks off again, so the URL's VIEW intent is recorded. Opening it finishes the scanner.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		handler.handleResult(new Result("https://qr.example/coupon?id=7", null, null, BarcodeFormat.QR_CODE));
		Intent opened = shadowOf(scanner).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://qr.example/coupon?id=7", opened.getDataString());
		assertTrue(scanner.isFinishing());
	}

	@Test
	public void withoutTheCameraTheScannerSaysWhyAndCloses() {
		Activity scanner = Robolectric.buildActivity(SimpleQRScannerActivity.class).setup().get();
		// Without the camera permission, the scanner's request shows up as TedPermissionActivity
		// started from the application.
		Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TedPermissionActivity.class.getName(), ask.getComponent().getClassName());
		Activity permission = Robolectric.buildActivity(TedPermissionActivity.class, ask).setup().get();
		// The grant result -1 is PackageManager.PERMISSION_DENIED for CAMERA, which makes the
		// scanner toast the reason and finish.
		permission.onRequestPermissionsResult(10, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
		assertEquals("QR 리더를 사용하시려면, 카메라 권한이 필요합니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(scanner.isFinishing());
	}

	@Test
	public void appLaunchOpensTheDialerOrTheGalleryAndWarnsOnTheLockScreen() {
		// type call starts a dial intent and finishes. With the phone not locked, no toast is
		// shown.
		Activity call = Robolectric.buildActivity(AppLaunchActivity.class, new Intent().putExtra("type", "call")).setup().get();
		assertEquals(Intent.ACTION_DIAL, shadowOf(call).getNextStartedActivity().getAction());
		assertTrue(call.isFinishing());
		assertNull(ShadowToast.getTextOfLatestToast());

		KeyguardManager keyguard = (KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
		// In restricted input mode the gallery launch also toasts the lock-screen dismiss text.
		shadowOf(keyguard).setinRestrictedInputMode(true);
		Activity gallery = Robolectric.buildActivity(AppLaunchActivity.class, new Intent().putExtra("type", "gallery")).setup().get();
		Intent pictures = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, pictures.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pictures.getData());
		assertEquals(gallery.getString(R.string.s_lockscreen_dismiss), ShadowToast.getTextOfLatestToast());

		// no type closes at once, an unknown one stays open
		assertTrue(Robolectric.buildActivity(AppLaunchActivity.class).setup().get().isFinishing());
		assertFalse(Robolectric.buildActivity(AppLaunchActivity.class, new Intent().putExtra("type", "camera")).setup().get().isFinishing());
	}

	@Test
	public void urlShareHandsTheUrlToTheShareChooser() {
		// The url extra becomes EXTRA_TEXT of a text/plain SEND, wrapped in a chooser, and the
		// activity finishes after starting it.
		Activity share = Robolectric.buildActivity(UrlShareActivity.class, new Intent().putExtra("url", "https://news.example/a/1")).setup().get();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("https://news.example/a/1", send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(share.isFinishing());
	}

	@Test
	public void theAppPickerListsUserAppsByLabelAndStoresThePickedOne() throws Exception {
		// Granted because the picked app is saved to a file on external storage, which is read at
		// the end.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		install("com.example.alpha", "Alpha", 0);
		install("com.example.zeta", "Zeta", 0);
		// FLAG_SYSTEM marks this package as a system app, which the picker must leave out.
		install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		List<Integer> messages = new ArrayList<>();
		// The Handler runs on the main looper and records each message's what, so the test sees
		// what the picker sends.
		AppDialog dialog = new AppDialog(host, new Handler(Looper.getMainLooper(), m -> messages.add(m.what)));
		dialog.show();
		ListView list = dialog.findViewById(R.id.listView);
		// Rows from position 1 are read as ApplicationInfo, and the await requires at least one
		// such row.
		SignedIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		List<String> labels = new ArrayList<>();
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			labels.add(((ApplicationInfo) list.getAdapter().getItem(i)).packageName);
		}
		assertFalse(labels.contains("com.example.system"));
		// zeta before alpha means the rows are sorted by label in descending order.
		assertTrue(labels.indexOf("com.example.zeta") < labels.indexOf("com.example.alpha"));

		// The adapter position is the labels index plus 1. For example, zeta at index 0 is clicked
		// at position 1.
		int zeta = 1 + labels.indexOf("com.example.zeta");
		list.performItemClick(list.getChildAt(zeta), zeta, 0);
		// the picker's thread sends message 0 and then dismisses the dialog, each reaching the main thread on its own
		SignedIn.await(() -> messages.contains(0) && !dialog.isShowing());
		// Opens the MapDB file the picker wrote and reads db_table_applist, which maps package
		// names to labels.
		DB db = DBMaker.newFileDB(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/jinbu/dalritix.db")).make();
		Map<String, String> apps = db.getTreeMap("db_table_applist");
		assertEquals("Zeta", apps.get("com.example.zeta"));
		db.close();
	}

	/**
	 * Adds a package whose label is nonLocalizedLabel. Its flags decide whether the picker sees it
	 * as a system app or a user app.
	 */
	private static void install(String pkg, String label, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = flags;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}
}
