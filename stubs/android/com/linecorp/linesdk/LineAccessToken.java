// Stand-in for the LINE SDK's LineAccessToken (LINE SDK not served here).
package com.linecorp.linesdk;

public class LineAccessToken {

	private final String mTokenString;

	public LineAccessToken(String tokenString) {
		mTokenString = tokenString;
	}

	public String getTokenString() {
		return mTokenString;
	}
}
