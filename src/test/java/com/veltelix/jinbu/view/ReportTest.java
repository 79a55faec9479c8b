package com.veltelix.jinbu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.veltelix.jinbu.AppConstants;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.server.SignedIn;
import com.veltelix.jinbu.util.FeedbackDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import kr.co.diordna.simplesharedpreferences.SSP;

/** The report screen and the coin-box feedback compose a mail to customer service or open the partner page. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	@BeforeClass
	public static void server() {
		SignedIn.server();
	}

	@Test
	public void reportMailAndPartnerPage() throws Exception {
		new SignedIn("reporter");
		SSP.edit().putString(AppConstants.PREF_USER_ACTION_DATA, "\n\n2026-12-17\nlockscreen 3\n\n").apply();
		ReportDialogActivity report = Robolectric.buildActivity(ReportDialogActivity.class).setup().get();
		report.findViewById(R.id.tv_coinbox).performClick();
		Intent mail = shadowOf(report).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:" + AppConstants.DALRITIX_CS_MAIL, mail.getDataString());
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("COINBOX"));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("lockscreen 3"));
		shadowOf(Looper.getMainLooper()).idle();

		report.findViewById(R.id.tv_partner).performClick();
		Intent page = shadowOf(report).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://www.company.example/blank-7", page.getDataString());
		assertTrue(!report.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		report.findViewById(R.id.tv_close).performClick();
		assertTrue(report.isFinishing());
	}

	@Test
	public void feedbackAnswerMailsCustomerService() throws Exception {
		new SignedIn("feedbacker");
		FeedbackDialog feedback = Robolectric.buildActivity(FeedbackDialog.class).setup().get();
		android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent mail = shadowOf(feedback).getNextStartedActivity();
		if (Intent.ACTION_CHOOSER.equals(mail.getAction())) {
			mail = mail.getParcelableExtra(Intent.EXTRA_INTENT);
		}
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(Arrays.asList(AppConstants.DALRITIX_CS_MAIL), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("NICKNAME: feedbacker"));
		assertTrue(feedback.isFinishing());
	}
}
