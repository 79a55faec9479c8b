/*
 * Fetches a house banner from the ad server and opens its click-through address, tagging both with
 * user data read once from the default shared preferences at construction. adRequest puts the info
 * request on the application's Volley queue and reports the result to the listener it was given.
 * The click handler builds a tracking URL that carries the banner's real destination as its
 * redirect parameter. The application object must be a DalriTixApp, because its request queue is
 * reached by casting.
 */
package com.veltelix.jinbu.util.ad.dalritix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.preference.PreferenceManager;

import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.ad.dalritix.model.AdBanner;
import com.veltelix.jinbu.util.ad.dalritix.model.AdInfo;
import com.veltelix.jinbu.util.network.ResponseHandler;

import org.json.JSONObject;

public class DalriTixAdManager {

    /* Vars */
    private Context mContext;
    /**
     * Replaced on each adRequest call, so a response to an earlier request is reported to the
     * newest listener.
     */
    private DalriTixAdListener mDalriTixAdListener;

    // user info
    private String mUserId = null;
    private String mGender = null;
    /**
     * Stays 0 when no birthday is stored.
     */
    private int mAge = 0;

    public DalriTixAdManager(Context context) {
        mContext = context;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        String birthday = prefs.getString("BIRTHDAY", null);
        if (birthday != null) {
            // Takes the first four characters as the year, and a stored value shorter than four
            // characters makes substring throw.
            String year = birthday.substring(0, 4);

            mAge = Utils.getAgeFromBirthday(year);
        }

        // get user id
        mUserId = prefs.getString("USER_ID", "");
        // get user gender
        mGender = prefs.getString("GENDER", "");
    }

    public void adRequest(DalriTixAdListener dalriTixAdListener) {
        mDalriTixAdListener = dalriTixAdListener;

        final JsonObjectRequest adInfoRequest = AdRestClient.getAdInfo(new ResponseHandler() {

            @Override public void handleResponse(JSONObject response) {
                if (response != null) { // success
                    // Re-parses the org.json response into a Gson tree so that the "result" member
                    // can be mapped onto AdBanner.
                    JsonObject jsonObject = new JsonParser().parse(response.toString()).getAsJsonObject();
                    Gson gson = new Gson();
                    AdBanner adBanner = gson.fromJson(jsonObject.get("result"), AdBanner.class);

                    // A banner without an image or a destination address cannot be shown or
                    // clicked, so it counts as a failure.
                    if (adBanner != null && adBanner.imageUrl != null && adBanner.detailUrl != null) {
                        mDalriTixAdListener.onAdLoaded(adBanner);
                    } else { // failed
                        mDalriTixAdListener.onAdFailedToLoad();
                    }

                } else { // failed
                    mDalriTixAdListener.onAdFailedToLoad();
                }
            }
        });
        ((DalriTixApp) mContext.getApplicationContext()).requestQueue().add(adInfoRequest);

    }

    @Deprecated
    private void adViewShow(final AdBanner banner) {
        AdInfo adInfo = new AdInfo();
        adInfo.ad = banner.id;
        adInfo.partner = banner.partner;
        adInfo.client = mUserId;
        adInfo.gender = mGender;
        adInfo.age = mAge;

        JsonObjectRequest adInfoRequest = AdRestClient.postAdView(adInfo, new ResponseHandler() {

            @Override public void handleResponse(JSONObject response) {
                if (response != null) { // success
                    // Success needs the "result" text to contain "true"; optString returns an
                    // empty string when the key is missing, which counts as failure.
                    if (response.optString("result").contains("true")) {
                        mDalriTixAdListener.onAdLoaded(banner);
                    } else { // failed
                        mDalriTixAdListener.onAdFailedToLoad();
                    }

                } else { // failed
                    mDalriTixAdListener.onAdFailedToLoad();
                }
            }
        });
        ((DalriTixApp) mContext.getApplicationContext()).requestQueue().add(adInfoRequest);

    }

    public void onClickAdBanner(Activity activity, AdBanner adBanner) {
        // Every value is joined unencoded except detailUrl, which Uri.encode escapes so its own
        // '&' and '?' stay inside the redirect parameter.
        String paramsStr = "ad=" + adBanner.id + "&partner=" + adBanner.partner + "&client=" + mUserId + "&gender=" + mGender + "&age=" + mAge + "&redirect=" + Uri.encode(adBanner.detailUrl);
        String url = AdRestClient.DALRITIX_AD_CLICK_URL + paramsStr;

        Utils.LOG("#### 광고 이동 => " + url);
        Intent i = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the app that handles the view intent open in its own task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse(url));
        activity.startActivity(i);
    }
}
