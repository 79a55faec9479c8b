// Part of the stand-in for the maker's servers (stubs/server): not the maker's code.
package com.veltelix.jinbu.server;

/** An error answer, {"error": {"code": code, "type": type, "message": message}} with HTTP 200. */
public class ApiError extends Exception {
	public final int code;
	public final String type;

	public ApiError(int code, String type, String message) {
		super(message);
		this.code = code;
		this.type = type;
	}

	/** An error the app tells apart only by its numeric code. */
	public ApiError(int code, String message) {
		this(code, "Error", message);
	}

	public static ApiError invalidToken() {
		return new ApiError(103, "InvalidAccessTokenError", "invalid access_token");
	}

	public static ApiError badParam(String name) {
		return new ApiError(400, "InvalidParameterError", "missing or invalid parameter: " + name);
	}
}
