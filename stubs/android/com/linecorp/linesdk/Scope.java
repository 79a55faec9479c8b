// Stand-in for the LINE SDK's Scope (LINE SDK not served here; sign-in is a service that is not rebuilt).
package com.linecorp.linesdk;

public class Scope {

	public static final Scope PROFILE = new Scope("profile");

	private final String mCode;

	private Scope(String code) {
		mCode = code;
	}

	@Override
	public String toString() {
		return mCode;
	}
}
