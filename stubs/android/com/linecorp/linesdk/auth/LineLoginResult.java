// Stand-in for the LINE SDK's LineLoginResult (LINE SDK not served here): outcome, profile and credential.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

/**
 * Unlike the LINE SDK's result, this keeps no error data or ID token.
 */
public class LineLoginResult {

	private final LineApiResponseCode mResponseCode;
	private final LineProfile mLineProfile;
	private final LineCredential mLineCredential;

	public LineLoginResult(LineApiResponseCode responseCode, LineProfile lineProfile, LineCredential lineCredential) {
		mResponseCode = responseCode;
		mLineProfile = lineProfile;
		mLineCredential = lineCredential;
	}

	public LineApiResponseCode getResponseCode() {
		return mResponseCode;
	}

	public LineProfile getLineProfile() {
		return mLineProfile;
	}

	public LineCredential getLineCredential() {
		return mLineCredential;
	}
}
