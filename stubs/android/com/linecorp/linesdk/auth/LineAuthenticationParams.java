// Stand-in for the LINE SDK's LineAuthenticationParams (LINE SDK not served here): the requested scopes.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;

import java.util.ArrayList;
import java.util.List;

public class LineAuthenticationParams {

	private final List<Scope> mScopes;

	private LineAuthenticationParams(List<Scope> scopes) {
		mScopes = scopes;
	}

	public static class Builder {
		private List<Scope> mScopes = new ArrayList<>();

		public Builder scopes(List<Scope> scopes) {
			mScopes = scopes;
			return this;
		}

		public LineAuthenticationParams build() {
			return new LineAuthenticationParams(mScopes);
		}
	}
}
