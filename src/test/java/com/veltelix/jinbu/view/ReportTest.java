/*
 * Drives ReportDialogActivity and FeedbackDialog in Robolectric for a signed-in user and checks
 * the intents they start. The report test first calls UserActionLogManager.insertData twice, so
 * that PREF_USER_ACTION_DATA is filled before the coin-box mail is built, and then checks the
 * partner link and the close button. The feedback test answers the dialog's question and checks
 * the mail it sends and that the screen finishes.
 */
package com.veltelix.jinbu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.persistence.room.Room;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.veltelix.jinbu.AppConstants;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.data.room.userActionLog.UserActionDataLogDataBase;
import com.veltelix.jinbu.server.SignedIn;
import com.veltelix.jinbu.util.FeedbackDialog;
import com.veltelix.jinbu.util.UserActionLogManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import kr.co.diordna.simplesharedpreferences.SSP;

/** The report screen and the coin-box feedback compose a mail to customer service or open the partner page. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	/**
	 * Set up once for the whole class; each test then signs in its own user by nickname.
	 */
	@BeforeClass
	public static void server() {
		SignedIn.server();
	}

	@Test
	public void reportMailAndPartnerPage() throws Exception {
		new SignedIn("reporter");
		// the main screen logs the day's use at each start; from the second on, the days are kept for this mail
		UserActionDataLogDataBase log = Room.databaseBuilder(RuntimeEnvironment.getApplication(), UserActionDataLogDataBase.class,
				"user_action_data.db").allowMainThreadQueries().build();
		new UserActionLogManager().insertData();
		// Waiting for the first row before the second insert keeps the two calls in order; the
		// next wait holds until the kept days have reached PREF_USER_ACTION_DATA.
		SignedIn.await(() -> log.DAO().getUserActionDataLog().size() == 1);
		new UserActionLogManager().insertData();
		SignedIn.await(() -> !SSP.getString(AppConstants.PREF_USER_ACTION_DATA, "").isEmpty());
		// Built only after the usage data is stored, so the mail body can include it.
		ReportDialogActivity report = Robolectric.buildActivity(ReportDialogActivity.class).setup().get();
		report.findViewById(R.id.tv_coinbox).performClick();
		// The started intent wraps the mail in its EXTRA_INTENT extra, which is unwrapped here.
		Intent mail = shadowOf(report).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:" + AppConstants.DALRITIX_CS_MAIL, mail.getDataString());
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("COINBOX"));
		// The body carries the user's data as JSON, so the nickname shows up as a quoted key and
		// value.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("\"USER_NICKNAME\":\"reporter\""));
		// Idling the main looper lets the screen accept the next click.
		shadowOf(Looper.getMainLooper()).idle();

		report.findViewById(R.id.tv_partner).performClick();
		Intent page = shadowOf(report).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://www.company.example/blank-7", page.getDataString());
		// Opening the partner page leaves the report screen open; only the close button finishes
		// it.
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
		// The negative button of the question dialog is the one that leads to the mail.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent mail = shadowOf(feedback).getNextStartedActivity();
		// The mail is accepted either wrapped in a chooser or as the SEND intent itself.
		if (Intent.ACTION_CHOOSER.equals(mail.getAction())) {
			mail = mail.getParcelableExtra(Intent.EXTRA_INTENT);
		}
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(Arrays.asList(AppConstants.DALRITIX_CS_MAIL), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("NICKNAME: feedbacker"));
		assertTrue(feedback.isFinishing());
	}
}
