/*
 * Builds Volley JsonObjectRequests for these endpoint groups: user, step record, raffle, timeline,
 * friend, weather, heart record, game and ad log. Each factory logs a call line and then builds
 * its input one of two ways. POST and PUT factories build a JSONObject body; GET and DELETE
 * factories build a query string. It then wires a listener pair to the caller's ResponseHandler
 * and sets a DefaultRetryPolicy from MY_SOCKET_TIMEOUT_MS before returning. Values are read when
 * each request is built: the static API_URL and timeout, DalriTixApp.token, PLAYER_ID and current
 * activity, and the default Locale and TimeZone. Bodies are filled inside a try block whose
 * exceptions are caught and ignored, so a failure part-way leaves a partly filled body that is
 * still returned.
 */
package com.veltelix.jinbu.util.network;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalritix.util.AndroidUtils;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.ad.dalritix.AdRestClient;
import com.veltelix.jinbu.util.db.HarvestedReportDBHelper;
import com.veltelix.jinbu.util.model.StepsTableModel;
import com.veltelix.jinbu.util.network.model.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * Static factories for the app's Volley requests. Each method only builds a request; nothing is
 * sent until the caller adds it to a RequestQueue. DalriTixApp.token is read when the request is
 * built, so a request built before the token changes carries the old token. Every handler receives
 * the parsed response, or null on any VolleyError, so null is the one failure signal callers must
 * check.
 */
public class RestClient {
    /**
     * This is chosen once, when the class loads: the debug URL if AndroidUtils.isDebug() is true,
     * otherwise the release one, and both go through AndroidUtils.server. Every path below is
     * appended straight after this value, so it has to keep its trailing slash; for example,
     * "user" becomes ".../v1/user".
     */
    public static final String API_URL = AndroidUtils.server(AndroidUtils.isDebug() ? "http://test-api.example/v1/" : "https://api.example/v1/");

    /**
     * This is the first per-attempt timeout in milliseconds (30 000), used by every
     * DefaultRetryPolicy below. It is not final and is read when each request is built, so a
     * change affects only requests built afterwards. With Volley's default of one retry and a
     * backoff multiplier of 1, a request gets a 30 000 ms first attempt and a 60 000 ms retry (30
     * 000 + 30 000 × 1).
     */
    public static int MY_SOCKET_TIMEOUT_MS = 1000 * 30;

    /**
     * Hides credential values before a URL is logged. The pattern matches access_token= or
     * fbToken= plus everything up to the next '&' or the end of the string. So
     * "user?access_token=abc&id=7" becomes "user?access_token=***&id=7", and an empty value such
     * as "access_token=&x" still becomes "access_token=***&x". A null URL returns null, which the
     * log concatenation prints as "null".
     */
    private static String maskTokens(String url) {
        if (url == null) {
            return null;
        }
        // replaceAll covers every occurrence, and $1 puts back whichever parameter name matched,
        // so only the value after '=' is replaced.
        return url.replaceAll("(access_token|fbToken)=[^&]*", "$1=***");
    }

    /**
     * Registers a user with a POST to API_URL + "user". Unlike the other API_URL calls here,
     * neither the body nor the URL carries DalriTixApp.token; identity comes from the User fields
     * plus the device values androidID, sn and phone. If user is null, reading user.uid throws
     * inside the try, the catch ignores the exception, and the request is built with an empty
     * body.
     */
    public static JsonObjectRequest createUser(User user, final String androidID, final String sn, final String phone, final ResponseHandler handler) {
        Utils.LOG("createUser is called!");
        // A new JSONObject is made on each call, so two requests built from the same User never
        // share a body.
        JSONObject requestJson = new JSONObject();
        try {
            // uid is put unconditionally, but org.json removes a key whose value is null, so a
            // null uid just leaves "uid" out of the body.
            requestJson.put("uid", user.uid);
            Utils.LOG("#### 값 uid)=> " + user.uid);
            // Each optional field is added only when it is non-null. The social account ids go out
            // under the short keys kakao, line, google and fb rather than under their field names.
            if (null != user.nickname) {
                requestJson.put("nickname", user.nickname);
                Utils.LOG("#### 값nickname => " + user.nickname);
            }
            if (null != user.profileUrl) {
                requestJson.put("profileUrl", user.profileUrl);
                Utils.LOG("#### 값profileUrl => " + user.profileUrl);
            }
            if (null != user.kakaoUid) {
                requestJson.put("kakao", user.kakaoUid);
                Utils.LOG("#### 값 kakaoUid=> " + user.kakaoUid);
            }
            if (null != user.lineUid) {
                requestJson.put("line", user.lineUid);
                Utils.LOG("#### 값 lineUid=> " + user.lineUid);
            }
            if (null != user.googleUid) {
                requestJson.put("google", user.googleUid);
                Utils.LOG("#### 값 googleUid=> " + user.googleUid);
            }
            if (null != user.fbUid) {
                requestJson.put("fb", user.fbUid);
                Utils.LOG("#### 값 fbUid=> " + user.fbUid);
            }

            // Both credential fields are sent in full in the body, but their log lines print ***
            // in place of the value.
            if (null != user.idToken) {
                requestJson.put("idToken", user.idToken);
                Utils.LOG("#### 값 idToken=> ***");
            }
            if (null != user.token) {
                requestJson.put("token", user.token);
                Utils.LOG("#### 값 token=> ***");
            }

            if (null != user.adId) {
                requestJson.put("adId", user.adId);
                Utils.LOG("#### 값 adId=> " + user.adId);
            }

            // These last three values come from the method's parameters, not from User; they are
            // added under their own names and are not logged.
            if (null != androidID) {
                requestJson.put("androidID", androidID);
            }

            if (null != sn) {
                requestJson.put("sn", sn);
            }
            if (null != phone) {
                requestJson.put("phone", phone);
            }
        } catch (Exception e) {
        }

        // The body is serialized as JSON. Creation uses POST on this path, while setUser sends PUT
        // to the same path.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                API_URL + "user", requestJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The null check guards only the log line. The handler is called either
                        // way, so a null parsed response looks to the handler the same as the
                        // error path below.
                        if (response != null) {
                            Utils.LOG("createUser: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError is dropped, along with any status code or server body it
                // carries, so callers can't tell a timeout from a rejected request.
                handler.handleResponse(null);
            }
        });

        // Every factory in the class repeats this policy: MY_SOCKET_TIMEOUT_MS as the first
        // timeout, plus Volley's default retry count and backoff multiplier. A retry resends the
        // same request, so a POST or PUT that reached the server before timing out may arrive
        // twice.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Fetches the current user with a GET. The token travels in the query string, and string
     * concatenation turns a null token into the literal text "null"; the same holds for every
     * query-string factory below.
     */
    public static JsonObjectRequest getUser(final ResponseHandler handler) {
        Utils.LOG("getUser is called!");
        // A null body means Volley sends no content, so every input travels in the URL. This is
        // the pattern for every GET and DELETE here.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                API_URL + "user?access_token=" + DalriTixApp.token, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("getUser: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Of the error listeners in this class, only this one prints the stack trace
                // before passing null to the handler.
                error.printStackTrace();
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Updates the profile with a PUT to API_URL + "user". It sends only the fields that are set,
     * and the token goes in the body rather than in the query string.
     */
    public static JsonObjectRequest setUser(final User user, final ResponseHandler handler) {
        Utils.LOG("setUser is called!");

        // The body starts empty and every User field below is optional. So for a User whose fields
        // are all null or 0, the body holds at most playerId and access_token.
        JSONObject requestJson = new JSONObject();
        try {
            if (null != user.uid) requestJson.put("uid", user.uid);
            if (null != user.nickname) requestJson.put("nickname", user.nickname);
            if (null != user.profileUrl) requestJson.put("profileUrl", user.profileUrl);
            if (null != user.kakaoUid) requestJson.put("kakao", user.kakaoUid);
            if (null != user.lineUid) requestJson.put("line", user.lineUid);
            if (null != user.fbUid) requestJson.put("fb", user.fbUid);
            // birthday is formatted with the pattern yyyyMMdd, giving eight digits with no
            // separators, and is sent under the key "birth".
            if (null != user.birthday) requestJson.put("birth", user.birthday.toString("yyyyMMdd"));
            if (null != user.gender) requestJson.put("gender", user.gender);
            // Zero stands for "not set" for weight and height, so this call can't send a value of
            // 0 for either.
            if (0 != user.weight) requestJson.put("weight", user.weight);
            if (0 != user.height) requestJson.put("height", user.height);
            if (null != user.pushID) requestJson.put("pushId", user.pushID);
            if (null != user.bgImageUrl) requestJson.put("bgImageUrl", user.bgImageUrl);
            if (null != user.coachImageUrl) requestJson.put("coachImageUrl", user.coachImageUrl);
            if (null != user.phone) requestJson.put("phone", user.phone);
            if (null != user.countryCode) requestJson.put("countryCode", user.countryCode);
            // playerId comes from the app-wide DalriTixApp.PLAYER_ID, not from user.
            if (null != DalriTixApp.PLAYER_ID) requestJson.put("playerId", DalriTixApp.PLAYER_ID);
            // The token is put last and unconditionally; a null token drops the key, as any null
            // put does.
            requestJson.put("access_token", DalriTixApp.token);
        } catch (Exception e) {
        }

        // This is a PUT to the same path that createUser POSTs to, and it is identified by the
        // token in the body.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.PUT,
                API_URL + "user", requestJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("setUser: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * This overload passes a null date, so the timezone offset below is taken at the current
     * instant.
     */
    public static JsonObjectRequest updateSteps(int steps, boolean isMidnight, final ResponseHandler handler) {

        return updateSteps(steps, isMidnight, null, handler);
    }


    /**
     * Reports a step count with a PUT to API_URL + "record/walk/" + steps; the count goes in the
     * path, not the body. The body carries the token, a midnight flag and the device's UTC offset
     * in minutes. date only picks the instant at which that offset is read and is not sent itself.
     */
    public static JsonObjectRequest updateSteps(int steps, boolean isMidnight, Date date, final ResponseHandler handler) {

        // In debug builds each call also writes a row through HarvestedReportDBHelper, labelled
        // "#server request" with -1 in the other two columns. This happens only while
        // DalriTixApp.getCurrentActivity() returns an activity, because that activity is the
        // helper's context.
        if (DalriTixApp.getCurrentActivity() != null) {
            if (Utils.isDebug()) {
                // The row is written when the request is built, not when it is sent, so a request
                // that is built but never queued still leaves a row.
                HarvestedReportDBHelper harvestedReportDBHelper = new HarvestedReportDBHelper(DalriTixApp.getCurrentActivity(), null);
                harvestedReportDBHelper.insertStep(steps, -1, -1, "#server request");
            }

        }

        Utils.LOG("updateSteps is called!");

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("access_token", DalriTixApp.token);

            // The flag goes out as the integer 1 or 0 rather than as a JSON boolean.
            if (isMidnight) {
                requestJson.put("midnight", 1);
            } else {
                requestJson.put("midnight", 0);
            }

            // TimeZone.getOffset includes daylight saving at the given instant, so a date on the
            // other side of a DST change gets that date's offset, not today's. Integer division
            // turns milliseconds into minutes. For example, UTC+9 gives 32 400 000 / 1000 / 60 =
            // 540, and UTC-5 gives -300.
            if (date != null) {
                requestJson.put("timezone", (TimeZone.getDefault().getOffset(date.getTime()) / 1000 / 60));
            } else {
                requestJson.put("timezone", (TimeZone.getDefault().getOffset(new Date().getTime()) / 1000 / 60));
            }

        } catch (Exception e) {
        }

        // The count is concatenated into the path, so steps 1234 gives record/walk/1234.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.PUT,
                API_URL + "record/walk/" + steps, requestJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("updateSteps: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Requests a raffle prize result with a POST to API_URL + "raffle/prize/" + id, with id in the
     * path. freeTrialType goes in the body, and a null value drops its key.
     */
    public static JsonObjectRequest getLottoResult(String id, String freeTrialType, final ResponseHandler handler) {
        Utils.LOG("getLottoResult is called!");

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("access_token", DalriTixApp.token);
            requestJson.put("freeTrialType", freeTrialType);
        } catch (Exception e) {
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                API_URL + "raffle/prize/" + id, requestJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("getLottoResult: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Builds a GET on record/walk whose query holds the token, a from date, an optional to date
     * and an optional type=sum. from is read in the first log line, so a null from throws
     * NullPointerException before any request exists.
     */
    public static JsonObjectRequest getStat(DateTime from, DateTime to, boolean isSum, final ResponseHandler handler) {
        Utils.LOG("getStepBetStat is called! from=" + from.toString("yyyy-MM-dd"));

        String otherString;
        // When to is null, the query has no to parameter at all, not an empty one.
        if (to == null) {
            otherString = "record/walk?access_token=" + DalriTixApp.token + "&from=" + from.toString("yyyy-MM-dd");
        } else {
            // from is sent as a bare yyyy-MM-dd date, while to gets "T23:59:59" appended, so the
            // end bound names the last second of that day. With dates A and B, the query ends
            // "&from=A&to=BT23:59:59".
            otherString = "record/walk?access_token=" + DalriTixApp.token + "&from=" + from.toString("yyyy-MM-dd") + "&to=" + to.toString("yyyy-MM-dd") + "T23:59:59";
        }

        // isSum adds "&type=sum" after the date parameters; when it is false, no type parameter is
        // sent.
        if (isSum) {
            otherString += "&type=sum";
        }

        // API_URL is added only here, because otherString holds just the path and query.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                API_URL + otherString, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("getStat: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });
        // getUrl returns the URL built above, and maskTokens replaces the token with *** before it
        // reaches the log.
        Utils.LOG("#### getUrl = > " + maskTokens(jsonObjReq.getUrl()));
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * For the same arguments, this builds the same URL, method and retry policy as getStat; only
     * the log labels differ, so the server sees identical requests.
     */
    public static JsonObjectRequest getTodayStat(DateTime from, DateTime to, boolean isSum, final ResponseHandler handler) {
        Utils.LOG("getTodayStat is called! from=" + from.toString("yyyy-MM-dd"));

        String otherString;
        if (to == null) {
            otherString = "record/walk?access_token=" + DalriTixApp.token + "&from=" + from.toString("yyyy-MM-dd");
        } else {
            otherString = "record/walk?access_token=" + DalriTixApp.token + "&from=" + from.toString("yyyy-MM-dd") + "&to=" + to.toString("yyyy-MM-dd") + "T23:59:59";
        }

        if (isSum) {
            otherString += "&type=sum";
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                API_URL + otherString, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("getTodayStat: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });
        Utils.LOG("#### getUrl = > " + maskTokens(jsonObjReq.getUrl()));
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Loads the comments for one timeline entry of a step bet. The device language from
     * Locale.getDefault().getLanguage(), such as "en" or "ko", is read at build time, so a
     * language change applies only to requests built afterwards.
     */
    public static JsonObjectRequest getStepBetTimelineComment(String stepBetId, String timelineId, final ResponseHandler handler) {
        Utils.LOG("getStepBetTimelineComment is called!");

        // The query order is stepbet, timeline, locale, then the token; the ids are appended as
        // given.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                API_URL + "stepbet/timeline/comment?stepbet=" + stepBetId + "&timeline=" + timelineId + "&locale=" + Locale.getDefault().getLanguage() + "&access_token=" + DalriTixApp.token, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("getStepBetTimelineComment: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Loads the raffle winners' timeline, localized by device language like the other timeline
     * calls, but it takes no ids.
     */
    public static JsonObjectRequest getLottoWinnerTimeline(final ResponseHandler handler) {
        Utils.LOG("getLottoWinnerTimeline is called!");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                API_URL + "stepbet/timeline/raffle" + "?locale=" + Locale.getDefault().getLanguage() + "&access_token=" + DalriTixApp.token, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("getLottoWinnerTimeline: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        Utils.LOG("#### URL " + maskTokens(jsonObjReq.getUrl()));
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    public static JsonObjectRequest getStepBetTimelineDetail(String stepBetId, String timelineId, final ResponseHandler handler) {
        // The two ids are logged run together with a ':' between them, but the URL itself isn't
        // logged here.
        Utils.LOG("getStepBetTimelineDetail is called!" + stepBetId + ":" + timelineId);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                API_URL + "stepbet/timeline/detail" + "?timeline=" + timelineId + "&stepbet=" + stepBetId + "&locale=" + Locale.getDefault().getLanguage() + "&access_token=" + DalriTixApp.token, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("getStepBetTimelineDetail: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Loads the ranking for a step bet and sends the device's current UTC offset in minutes as
     * timezone. The offset uses the same formula as updateSteps, so UTC+9 gives timezone=540.
     */
    public static JsonObjectRequest getStepBetRank(String stepBetId, final ResponseHandler handler) {
        Utils.LOG("getStepBetRank is called!");

        // The offset is taken for the instant the request is built, not for the moment it is sent.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                API_URL + "stepbet/rank" + "?stepbet=" + stepBetId + "&locale=" + Locale.getDefault().getLanguage() + "&access_token=" + DalriTixApp.token + "&timezone=" + (TimeZone.getDefault().getOffset(new Date().getTime()) / 1000 / 60), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("getStepBetRank: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Posts a comment. Every value goes in the JSON body, so org.json escapes any quotes,
     * backslashes and control characters in body, and no URL encoding is involved. A null body
     * text drops the "body" key.
     */
    public static JsonObjectRequest postStepBetTimelineComment(String stepBetId, String timelineId, String body, final ResponseHandler handler) {
        Utils.LOG("postStepBetTimelineComment is called!");

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("access_token", DalriTixApp.token);
            requestJson.put("locale", Locale.getDefault().getLanguage());
            requestJson.put("stepbet", stepBetId);
            requestJson.put("timeline", timelineId);
            requestJson.put("body", body);
        } catch (Exception e) {
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                API_URL + "stepbet/timeline/comment", requestJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("postStepBetTimelineComment: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Likes a timeline entry. The body matches postStepBetTimelineComment's except that there is
     * no text.
     */
    public static JsonObjectRequest postStepBetTimelineLike(String stepBetId, String timelineId, final ResponseHandler handler) {
        Utils.LOG("postStepBetTimelineLike is called!");

        // The two ids are logged raw, each on its own line, after the generic call line.
        Utils.LOG("postStepBetTimelineLike is called! " + stepBetId);
        Utils.LOG("postStepBetTimelineLike is called!" + timelineId);


        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("access_token", DalriTixApp.token);
            requestJson.put("locale", Locale.getDefault().getLanguage());
            requestJson.put("stepbet", stepBetId);
            requestJson.put("timeline", timelineId);

        } catch (Exception e) {
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                API_URL + "stepbet/timeline/like", requestJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("postStepBetTimelineLike: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Reports a timeline entry; only the token and the timeline id are sent.
     */
    public static JsonObjectRequest postStepBetTimelineReport(String timelineId, final ResponseHandler handler) {
        Utils.LOG("postStepBetTimelineReport is called!");

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("access_token", DalriTixApp.token);
            requestJson.put("timeline", timelineId);

        } catch (Exception e) {
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                API_URL + "stepbet/timeline/report", requestJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("postStepBetTimelineReport: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Reports a comment by timeline id and date. date is sent exactly as the caller formatted it;
     * nothing here parses or reformats it.
     */
    public static JsonObjectRequest postStepBetCommentReport(String timelineId, String date, final ResponseHandler handler) {
        Utils.LOG("postStepBetCommentReport is called!");

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("access_token", DalriTixApp.token);
            requestJson.put("timeline", timelineId);
            requestJson.put("date", date);

        } catch (Exception e) {
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                API_URL + "stepbet/timeline/comment/report", requestJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("postStepBetCommentReport: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Reverse-geocodes coordinates through the Google Maps geocoding endpoint, passed through
     * AndroidUtils.server, instead of API_URL, and sends no token. The coordinates use Java's
     * double-to-string conversion: 37.5665 stays "37.5665", but a value whose magnitude is below
     * 0.001 switches to E notation, so 0.0001 becomes "1.0E-4".
     */
    public static JsonObjectRequest getAddress(double latitude, double longitude, final ResponseHandler handler) {
        Utils.LOG("getAddress is called!");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                AndroidUtils.server("http://maps.googleapis.com/maps/api/geocode/json") + "?latlng=" + latitude + "," + longitude + "&language=" + Locale.getDefault().getLanguage(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("getAddress: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Fetches invite data with a GET that carries only the token.
     */
    public static JsonObjectRequest getInvite(final ResponseHandler handler) {
        Utils.LOG("getInvite is called!");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                API_URL + "invite?access_token=" + DalriTixApp.token, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("getInvite: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Submits an invite code with a PUT. The id parameter is sent under the key "code" and is left
     * out when null; the token goes in the body.
     */
    public static JsonObjectRequest setInvite(String id, final ResponseHandler handler) {
        Utils.LOG("setInvite is called!");
        JSONObject requestJson = new JSONObject();
        try {
            if (null != id) requestJson.put("code", id);
            requestJson.put("access_token", DalriTixApp.token);
        } catch (Exception e) {
        }

        // This PUT goes to the same invite path that getInvite reads with GET.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.PUT,
                API_URL + "invite", requestJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("setInvite: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * A GET carrying only the token, on event/raffle/popup.
     */
    @Deprecated
    public static JsonObjectRequest getEventRaffle(final ResponseHandler handler) {
        Utils.LOG("getEventRaffle is called!");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                API_URL + "event/raffle/popup?access_token=" + DalriTixApp.token, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("getEventRaffle: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });
        Utils.LOG("#### URL => " + maskTokens(jsonObjReq.getUrl()));
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Lists friends of the kind named by type, which becomes a path segment. For example, status 2
     * with type t gives friend/list/t?access_token=…&status=2, while status -1 gives the same URL
     * without status.
     */
    public static JsonObjectRequest getFriendList(int status, String type, final ResponseHandler handler) {
        Utils.LOG("getFriendList is called!");

        // statusFull is either empty or a complete "&status=N" fragment, so it can follow the
        // token without further checks.
        String statusFull;

        // -1 requests the list without a status filter
        if (status == -1) {
            statusFull = "";
        } else {
            statusFull = "&status=" + status;
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                API_URL + "friend/list/" + type + "?access_token=" + DalriTixApp.token + statusFull, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("getFriendList: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });
        Utils.LOG("##### 친구리스트 => " + maskTokens(jsonObjReq.getUrl()));
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Asks for friend suggestions from a list string sent in the query.
     */
    public static JsonObjectRequest getFriendPhoneRecommend(String list, final ResponseHandler handler) {
        Utils.LOG("getFriendPhoneRecommend is called!");

        // Uri.encode percent-encodes everything except letters, digits and _-!.~'()*, so
        // characters such as ',', '+' or spaces in list can't be read as query syntax. The token
        // before it is appended as it is.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                API_URL + "friend/recommend/phone?access_token=" + DalriTixApp.token + "&list=" + Uri.encode(list), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("getFriendPhoneRecommend: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });
        Utils.LOG("##### 추천 친구리스트 => " + maskTokens(jsonObjReq.getUrl()));
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Asks for friend suggestions from a Facebook account, passing its id and a Facebook token in
     * the query. The log line below hides both access_token and fbToken.
     */
    public static JsonObjectRequest getFriendFacebookRecommend(String id, String fbToken, final ResponseHandler handler) {
        Utils.LOG("getFriendFacebookRecommend is called!");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                API_URL + "friend/recommend/facebook?access_token=" + DalriTixApp.token + "&fbToken=" + fbToken + "&id=" + id, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("getFriendFacebookRecommend: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });
        Utils.LOG("##### 추천 친구리스트 => " + maskTokens(jsonObjReq.getUrl()));
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Sends a friend request with a POST to API_URL + "friend/" + realId, repeating the id in the
     * body along with type. String.replace removes every "fb_", not only a leading one, so
     * "fb_123" becomes "123" and "a_fb_b" becomes "a_b".
     */
    public static JsonObjectRequest postAddFriend(String id, String type, final ResponseHandler handler) {
        Utils.LOG("postAddFriend is called!");

        // realId starts as the empty string, so a null id gives the path friend/ and a body id of
        // "", not the text "null".
        String realId = "";

        if (id != null) {
            realId = id.replace("fb_", "");
        }

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("access_token", DalriTixApp.token);
            requestJson.put("id", realId);
            requestJson.put("type", type);
        } catch (Exception e) {
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                API_URL + "friend/" + realId, requestJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("postAddFriend: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Updates a friend relation with a PUT on friend/<owner>, with owner also sent as the body id.
     * Unlike postAddFriend, no "fb_" prefix is removed.
     */
    public static JsonObjectRequest postUpdateFriend(String owner, final ResponseHandler handler) {
        Utils.LOG("postUpdateFriend is called!");

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("access_token", DalriTixApp.token);
            requestJson.put("id", owner);
        } catch (Exception e) {
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.PUT,
                API_URL + "friend/" + owner, requestJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("postUpdateFriend: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Uploads a contact list with a PUT to friend/upload; list, countryCode and type go in the
     * body alongside the token.
     */
    public static JsonObjectRequest postUploadFriend(String list, String countryCode, String type, final ResponseHandler handler) {
        Utils.LOG("postUploadFriend is called!");

        JSONObject requestJson = new JSONObject();
        try {
            // The null check comes first, so equals is never called on null. A null or empty code
            // becomes "82", while any other value, including one made only of spaces, passes
            // through unchanged.
            if (null == countryCode || countryCode.equals("")) countryCode = "82";
            requestJson.put("access_token", DalriTixApp.token);
            requestJson.put("list", list);
            requestJson.put("countryCode", countryCode);
            requestJson.put("type", type);
        } catch (Exception e) {
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.PUT,
                API_URL + "friend/upload", requestJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("postUploadFriend: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Removes a friend with DELETE and no body. owner appears twice: as the path segment and as
     * the id query parameter.
     */
    public static JsonObjectRequest deleteFriend(String owner, final ResponseHandler handler) {
        Utils.LOG("deleteFriend is called!");


        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.DELETE,
                API_URL + "friend/" + owner + "?access_token=" + DalriTixApp.token + "&id=" + owner, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("deleteFriend: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Removes a friend suggestion with DELETE on friend/recommend/<id>. id is repeated in the
     * query, and owner is added there too.
     */
    public static JsonObjectRequest deleteRecommendFriend(String id, String owner, final ResponseHandler handler) {
        Utils.LOG("deleteRecommendFriend is called!");


        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.DELETE,
                API_URL + "friend/recommend/" + id + "?access_token=" + DalriTixApp.token + "&owner=" + owner + "&id=" + id, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("deleteRecommendFriend: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Searches friends by code: owner is sent as the q parameter, appended as given.
     */
    public static JsonObjectRequest getFriendSearch(String owner, final ResponseHandler handler) {
        Utils.LOG("getFriendSearch is called!");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                API_URL + "friend/search/code?access_token=" + DalriTixApp.token + "&q=" + owner, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("getFriendSearch: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Fetches weather from API_URL's weather endpoint. lat and lon use Java's double-to-string
     * conversion, as getAddress does, so very small magnitudes appear in E notation.
     */
    public static JsonObjectRequest getDalritixWeather(double latitude, double longitude, final ResponseHandler handler) {
        Utils.LOG("getDalritixWeather is called!");
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                API_URL + "weather?access_token=" + DalriTixApp.token + "&lat=" + latitude + "&lon=" + longitude, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("getDalritixWeather: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return jsonObjReq;
    }

    /**
     * A GET for the friend ranking that carries only the token; the logged URL is masked.
     */
    public static JsonObjectRequest getFriendRank(final ResponseHandler handler) {
        Utils.LOG("getFriendRank is called!");
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                API_URL + "friend/rank?access_token=" + DalriTixApp.token, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("getFriendRank: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        Utils.LOG("#### 친구랭킹 => " + maskTokens(jsonObjReq.getUrl()));

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return jsonObjReq;
    }

    /**
     * A GET for the raffle winners list that carries only the token.
     */
    public static JsonObjectRequest getLottoWinnerList(final ResponseHandler handler) {
        Utils.LOG("getLottoWinnerList is called!");
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                API_URL + "raffle/winners?access_token=" + DalriTixApp.token, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("getLottoWinnerList: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        Utils.LOG("#### getUrl = > " + maskTokens(jsonObjReq.getUrl()));

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return jsonObjReq;
    }

    /**
     * Calls auth/sms with a GET; phone and brand are appended as given after the token.
     */
    public static JsonObjectRequest sendSMS(String phone, String brand, final ResponseHandler handler) {
        Utils.LOG("sendSMS is called!");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                API_URL + "auth/sms?access_token=" + DalriTixApp.token + "&phone=" + phone + "&brand=" + brand, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("sendSMS: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return jsonObjReq;
    }

    /**
     * Uploads a list of step rows with a POST to record/walk/sync. The steps are joined in list
     * order and summed, and the request is dated from the first element's createAt. For example,
     * steps 120, 0 and 35 give list "120,0,35" and total 155. An empty list makes result.get(0)
     * throw, and a null list throws at size(). The outer catch ignores either exception, which
     * leaves the body empty because every put comes afterwards.
     */
    public static JsonObjectRequest syncDayStep(ArrayList<StepsTableModel> result, final ResponseHandler handler) {
        Utils.LOG("syncDayStep is called!");

        JSONObject requestJson = new JSONObject();
        try {
            StringBuilder sb = new StringBuilder();
            int totalSteps = 0, stepTemp, i;

            // A comma follows every element except the last, so a single element gives "120" with
            // no separator.
            for (i = 0; i < result.size(); i++) {
                stepTemp = result.get(i).steps;
                sb.append(stepTemp);
                totalSteps += stepTemp;

                if (i + 1 != result.size()) {
                    sb.append(",");
                }
            }

            // Parsing and formatting both use the default time zone, so a midnight read in that
            // zone formats back to the same day.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
            SimpleDateFormat fmt2 = new SimpleDateFormat("yyyy-MM-dd");

            String createTime = "";

            try {
                // createAt carries only the date part; pad the time so it parses with fmt
                createTime = fmt2.format(fmt.parse(result.get(0).createAt + "000000"));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Utils.LOG("#### 결과 리스트 => " + sb.toString());
            Utils.LOG("#### 결과 총걸음수 => " + totalSteps);
            Utils.LOG("#### 결과 기준날짜 => " + createTime);

            requestJson.put("access_token", DalriTixApp.token);
            requestJson.put("list", sb.toString());
            requestJson.put("total", totalSteps);
            requestJson.put("date", createTime);
        } catch (Exception e) {
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                API_URL + "record/walk/sync", requestJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("syncDayStep: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Uploads heart record values for one date with a POST to record/heart/sync: max, min, avg and
     * a list string. date and list are sent exactly as passed.
     */
    public static JsonObjectRequest setCashBandHeartData(String date, int max, int min, int avg, String list, final ResponseHandler handler) {
        Utils.LOG("setCashBandHeartData is called!");

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("access_token", DalriTixApp.token);
            requestJson.put("date", date);
            requestJson.put("max", max);
            requestJson.put("min", min);
            requestJson.put("avg", avg);
            requestJson.put("list", list);
        } catch (Exception e) {
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                API_URL + "record/heart/sync", requestJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("setCashBandHeartData: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Requests a one-day heart record range. from is the day of date and to is the following day,
     * both formatted as yyyy-MM-dd.
     */
    public static JsonObjectRequest getCashBandHeartDayData(DateTime date, final ResponseHandler handler) {
        Utils.LOG("getCashBandHeartDayData is called!");

        String fromDate = date.toString("yyyy-MM-dd");
        // Joda's plusDays handles month and year ends, so the last day of a year gives a to date
        // in the next year. Any time of day in date is dropped by the pattern.
        String toDate = date.plusDays(1).toString("yyyy-MM-dd");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                API_URL + "record/heart?access_token=" + DalriTixApp.token + "&from=" + fromDate + "&to=" + toDate, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("getCashBandHeartDayData: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Uses the same endpoint with from and to strings formatted by the caller, plus type=sum.
     * Unlike getCashBandHeartDayData, no day is added to to here.
     */
    public static JsonObjectRequest getCashBandHeartRecordData(String fromDate, String toDate, final ResponseHandler handler) {
        Utils.LOG("getCashBandHeartRecordData is called!");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                API_URL + "record/heart?access_token=" + DalriTixApp.token + "&from=" + fromDate + "&to=" + toDate + "&type=sum", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("getCashBandHeartRecordData: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Requests a game ranking: type is sent as gameId, metaData as userId and count as limit, so
     * count 10 gives limit=10.
     */
    public static JsonObjectRequest getGameRank(String type, String metaData, int count, final ResponseHandler handler) {
        Utils.LOG("getGameRank is called!");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                API_URL + "game/rank?gameId=" + type + "&userId=" + metaData + "&access_token=" + DalriTixApp.token + "&limit=" + count, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("getGameRank: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * A GET for the game list that carries only the token.
     */
    public static JsonObjectRequest getGameList(final ResponseHandler handler) {
        Utils.LOG("getGameList is called!");
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                API_URL + "game/list?access_token=" + DalriTixApp.token, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("getGameList: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return jsonObjReq;
    }

    /**
     * A GET on game/shop carrying only the token; postGameBuyHeart POSTs to the same path.
     */
    public static JsonObjectRequest getGameShopList(final ResponseHandler handler) {
        Utils.LOG("getGameShopList is called!");
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                API_URL + "game/shop?access_token=" + DalriTixApp.token, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("getGameShopList: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return jsonObjReq;
    }

    /**
     * Buys hearts with a POST on game/shop, the same path getGameShopList reads with GET. The body
     * holds just the token and count.
     */
    public static JsonObjectRequest postGameBuyHeart(int count, final ResponseHandler handler) {
        Utils.LOG("postGameBuyHeart is called!");

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("access_token", DalriTixApp.token);
            requestJson.put("count", count);
        } catch (Exception e) {
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                API_URL + "game/shop", requestJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("postGameBuyHeart: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * Claims free hearts with a POST to game/freeitem. The body holds just the token and count.
     */
    public static JsonObjectRequest postGameFreeHeart(int count, final ResponseHandler handler) {
        Utils.LOG("postGameFreeHeart is called!");

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("access_token", DalriTixApp.token);
            requestJson.put("count", count);
        } catch (Exception e) {
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                API_URL + "game/freeitem", requestJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("postGameFreeHeart: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // These log lines run after the request is fully built; the token is shown only as ***.
        Utils.LOG("##### request 토큰 => ***");
        Utils.LOG("##### request count => " + count);


        return jsonObjReq;
    }

    /**
     * Requests a season ranking. locale is the fixed value "ko" here rather than the device
     * language that the timeline calls send. type is sent as gameId, and userId and season are
     * appended as given.
     */
    public static JsonObjectRequest getGameSeasonRank(String type, String userId, String season, final ResponseHandler handler) {
        Utils.LOG("getGameSeasonRank is called!");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                API_URL + "game/rank/season?access_token=" + DalriTixApp.token + "&gameId=" + type + "&userId=" + userId + "&locale=ko&season=" + season, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("getGameSeasonRank: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The URL is logged after the retry policy is set; getUrl doesn't depend on the policy, so
        // this order changes nothing.
        Utils.LOG("#### getUrl = > " + maskTokens(jsonObjReq.getUrl()));

        return jsonObjReq;
    }

    /**
     * Claims a season ranking reward with a PUT on game/rank/reward, with gameId and season in the
     * body next to the token.
     */
    public static JsonObjectRequest putGameRankReward(String gameId, String season, final ResponseHandler handler) {
        Utils.LOG("putGameRankReward is called!");

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("access_token", DalriTixApp.token);
            requestJson.put("gameId", gameId);
            requestJson.put("season", season);
        } catch (Exception e) {
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.PUT,
                API_URL + "game/rank/reward", requestJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("putGameRankReward: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }

    /**
     * This request goes to AdRestClient.DALRITIX_AD_URL rather than API_URL, and the body carries
     * no access_token.
     */
    public static JsonObjectRequest postBackPressAdStateLog(String id, String type, final ResponseHandler handler) {
        Utils.LOG("postBackPressAdStateLog is called!");

        JSONObject requestJson = new JSONObject();
        try {
            // id and type make up the whole body; a null value drops its key.
            requestJson.put("id", id);
            requestJson.put("type", type);
        } catch (Exception e) {
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                AdRestClient.DALRITIX_AD_URL + "ad/end/log", requestJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Utils.LOG("postBackPressAdStateLog: " + response.toString());
                        }
                        handler.handleResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.handleResponse(null);
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return jsonObjReq;
    }
}
