/*
 * Builds Volley JSON requests against the ad server, whose base address depends on debug mode; the
 * caller adds each returned request to a queue. Both requests report their outcome through a
 * single ResponseHandler call: the parsed JSON on success, or null on any Volley error. Each one
 * uses the app-wide socket timeout with Volley's default retry count and backoff.
 */
package com.veltelix.jinbu.util.ad.dalritix;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.ad.dalritix.model.AdInfo;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.RestClient;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRestClient {

    /**
     * The debug flag picks the test or live base address, which is passed through
     * AndroidUtils.server. Both shown addresses end with a slash, so paths such as "ad/banner" are
     * appended to the result directly.
     */
    public static String DALRITIX_AD_URL = com.dalritix.util.AndroidUtils.server(Utils.isDebug() ? "http://adcenter-test-api.example/v1/" : "http://adcenter-api.example/v1/");
    /**
     * DalriTixAdManager.onClickAdBanner appends its query parameters straight after the trailing
     * "?".
     */
    public static String DALRITIX_AD_CLICK_URL = "http://adclick.example/v1/click?";
    private static String TEST_AD_URL = "http://test-api.example/test/";

    /**
     * Get Ad Banner Info
     */
    public static JsonObjectRequest getAdInfo(final ResponseHandler handler) {
        Utils.LOG("getAdInfo is called!");
        // The null body makes this a plain GET with no payload.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, DALRITIX_AD_URL + "ad/banner", null, new Response.Listener<JSONObject>() {

            @Override public void onResponse(JSONObject response) {
                if (response != null) {
                    Utils.LOG("getAdInfo: " + response.toString());
                }
                handler.handleResponse(response);
            }
        }, new Response.ErrorListener() {

            @Override public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Null tells the handler the request failed, so handlers must treat null as
                // failure rather than as an empty result.
                handler.handleResponse(null);
            }
        });

        int socketTimeout = RestClient.MY_SOCKET_TIMEOUT_MS;
        // The timeout grows by the backoff multiplier on each of Volley's default retries.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);

        return request;
    }

    /**
     * Tell server if an Ad is shown
     */
    @Deprecated
    public static JsonObjectRequest postAdView(AdInfo body, final ResponseHandler handler) {
        Utils.LOG("postAdView is called!");
        // The fields are sent as a JSON body, not form-encoded like the POST in AdNetworkService.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("ad", body.ad);
            jsonBody.put("partner", body.partner);
            jsonBody.put("client", body.client);
            jsonBody.put("gender", body.gender);
            jsonBody.put("age", body.age);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, DALRITIX_AD_URL + "view", jsonBody, new Response.Listener<JSONObject>() {

            @Override public void onResponse(JSONObject response) {
                if (response != null) {
                    Utils.LOG("postAdView: " + response.toString());
                }
                handler.handleResponse(response);
            }
        }, new Response.ErrorListener() {

            @Override public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.handleResponse(null);
            }
        });

        int socketTimeout = RestClient.MY_SOCKET_TIMEOUT_MS;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);

        return request;
    }
}
