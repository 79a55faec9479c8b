/*
 * Callback with two abstract paths: a JSON object on success, or a text message on error.
 */
package com.veltelix.jinbu.util.network;

import org.json.JSONObject;

public abstract class ResponseHandler2 {
    public abstract void handleResponse(JSONObject response);
    public abstract void handleError(String message);
}
