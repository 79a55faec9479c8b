/*
 * Abstract callback that receives a parsed JSON response object through a single method.
 */
package com.veltelix.jinbu.util.network;

import org.json.JSONObject;

public abstract class ResponseHandler {
    public abstract void handleResponse(JSONObject response);
}
