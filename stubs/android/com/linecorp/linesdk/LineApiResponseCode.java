// Stand-in for the LINE SDK's LineApiResponseCode (LINE SDK not served here): the outcomes of a login.
package com.linecorp.linesdk;

public enum LineApiResponseCode {
	SUCCESS, CANCEL, SERVER_ERROR, INTERNAL_ERROR, AUTHENTICATION_AGENT_ERROR
}
