// Part of the stand-in for the maker's servers (stubs/server): not the maker's code.
package com.veltelix.jinbu.server;

/** One route: computes the answer from the request and the held state. */
public interface Handler {
	/**
	 * @return for maker-API routes an object that is sent as {"result": object}; a {@link Raw} is sent as it is.
	 * @throws ApiError sent as {"error": {code, type, message}} with HTTP 200
	 */
	Object handle(Request req) throws ApiError;
}
