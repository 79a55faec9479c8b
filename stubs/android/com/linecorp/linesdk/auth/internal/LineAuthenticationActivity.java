// Stand-in for the LINE SDK's login screen (LINE SDK not served here; sign-in is a service that is not
// rebuilt): a plain stand-in that shows nothing and returns at once a successful sign-in of a new user,
// with a user id and access token generated for this sign-in; or, when the host names the phone's LINE
// account (system property line.account), a sign-in of that account, the same user each time.
package com.linecorp.linesdk.auth.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.linesdk.auth.LineLoginApi;

import java.util.UUID;

public class LineAuthenticationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String account = System.getProperty("line.account");
		String userId = "U" + (account == null ? UUID.randomUUID() : UUID.nameUUIDFromBytes(account.getBytes())).toString().replace("-", "");
		setResult(RESULT_OK, new Intent()
				.putExtra(LineLoginApi.EXTRA_USER_ID, userId)
				.putExtra(LineLoginApi.EXTRA_DISPLAY_NAME, "LINE " + userId.substring(1, 7))
				.putExtra(LineLoginApi.EXTRA_ACCESS_TOKEN, UUID.randomUUID().toString()));
		finish();
	}
}
