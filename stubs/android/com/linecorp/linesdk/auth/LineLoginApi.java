// Stand-in for the LINE SDK's LineLoginApi (LINE SDK not served here; sign-in is a service that is not
// rebuilt): a plain stand-in. The login intent opens LineAuthenticationActivity, which signs in at once
// with a new user id; the result intent is read back into a LineLoginResult.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

public class LineLoginApi {

	public static final String EXTRA_CHANNEL_ID = "line.channel_id";
	public static final String EXTRA_USER_ID = "line.user_id";
	public static final String EXTRA_DISPLAY_NAME = "line.display_name";
	public static final String EXTRA_ACCESS_TOKEN = "line.access_token";

	public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
		return new Intent(context, LineAuthenticationActivity.class).putExtra(EXTRA_CHANNEL_ID, channelId);
	}

	/** A missing intent or user id (the login screen was left) is a CANCEL. */
	public static LineLoginResult getLoginResultFromIntent(Intent intent) {
		String userId = intent == null ? null : intent.getStringExtra(EXTRA_USER_ID);
		if (userId == null) return new LineLoginResult(LineApiResponseCode.CANCEL, null, null);
		LineProfile profile = new LineProfile(userId, intent.getStringExtra(EXTRA_DISPLAY_NAME), null);
		LineCredential credential = new LineCredential(new LineAccessToken(intent.getStringExtra(EXTRA_ACCESS_TOKEN)));
		return new LineLoginResult(LineApiResponseCode.SUCCESS, profile, credential);
	}
}
