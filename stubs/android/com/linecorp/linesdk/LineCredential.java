// Stand-in for the LINE SDK's LineCredential (LINE SDK not served here).
package com.linecorp.linesdk;

public class LineCredential {

	private final LineAccessToken mAccessToken;

	public LineCredential(LineAccessToken accessToken) {
		mAccessToken = accessToken;
	}

	public LineAccessToken getAccessToken() {
		return mAccessToken;
	}
}
