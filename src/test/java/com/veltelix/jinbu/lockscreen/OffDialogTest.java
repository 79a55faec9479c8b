/*
 * Tests OffDialog on its own, with a plain Application and a recording Handler in place of
 * SettingFragment's. Each of the six choices is clicked on a fresh dialog, which must close, and
 * the codes received in click order must be 0 to 4 for one, four and eight hours, today and
 * forever, and -1 for cancel.
 */
package com.veltelix.jinbu.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.veltelix.jinbu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The lock screen off choices reach SettingFragment's handler as the codes it stores off times for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OffDialogTest {

	@Test
	public void eachChoiceSendsItsCodeAndCloses() {
		int[] ids = {R.id.tv_off_1hour, R.id.tv_off_4hour, R.id.tv_off_8hour, R.id.tv_off_today, R.id.tv_off_forever, R.id.tv_off_cancel};
		final List<Integer> codes = new ArrayList<>();
		// The handler runs on the main looper, so each message is recorded only when the looper is
		// idled after the click.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				codes.add(msg.what);
			}
		};
		for (int id : ids) {
			// A new dialog is made for every choice, because each click closes the dialog it came
			// from.
			OffDialog dialog = new OffDialog(RuntimeEnvironment.getApplication(), handler);
			dialog.show();
			dialog.findViewById(id).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
		}
		assertEquals(Arrays.asList(0, 1, 2, 3, 4, -1), codes);
	}
}
