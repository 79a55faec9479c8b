/*
 * Shows a full-screen ad over the lock screen. It loads an image from the URL in the intent, logs
 * a Firebase "ad_exit" event and reports a "view" state to the server. If a redirect URL is
 * supplied, tapping the image opens it and reports "click". Both reports carry an ad id taken from
 * the last path segment of the image URL. They go out through the Volley request queue held by the
 * application object.
 */
package com.veltelix.jinbu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltelix.jinbu.BaseActivity;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.RestClient;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

@Deprecated
public class BackPressAdActivity extends BaseActivity implements View.OnClickListener {

    public static final String KEY_IMAGE_URL            = "KEY_IMAGE_URL";
    public static final String KEY_REDIRECT_URL         = "KEY_REDIRECT_URL";

    /**
     * These state values are sent as the second argument of postBackPresseAdStateLog.
     */
    public static final String AD_VIEW                  = "view";
    public static final String AD_CLICK                 = "click";

    private String              mImageUrl, mRedirectUrl;
    private ImageView           iv_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backpress_ad);

        //Show over the lock screen and keep the screen on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // Analytics failures are caught and printed, so they cannot stop the ad from showing.
        try{
            Bundle params = new Bundle();
            FirebaseAnalytics.getInstance(this).logEvent("ad_exit", params);
        } catch(Exception e){
            e.printStackTrace();
        }
        initView();
        initData();
    }

    private void initView() { iv_content = findViewById(R.id.iv_content); }

    private void initData() {
        Intent intent = getIntent();
        if(intent != null) {
            mImageUrl = intent.getStringExtra(KEY_IMAGE_URL);
            // This local shadows the field. The field is assigned only when the value is
            // non-empty.
            String mRedirectUrl = intent.getStringExtra(KEY_REDIRECT_URL);
            // ".l" is appended only for loading. The ad id below is taken from the URL without it.
            Picasso.with(this).load(mImageUrl + ".l").into(iv_content);
            // The click listener is attached only when a redirect exists, so an ad without one
            // does not react to taps.
            if (!TextUtils.isEmpty(mRedirectUrl)) {
                this.mRedirectUrl = mRedirectUrl;
                iv_content.setOnClickListener(this);
            }
            // A view is reported whenever an intent is present, whether or not the image finishes
            // loading.
            postBackPresseAdStateLog(pickAdId(mImageUrl), AD_VIEW);
        }
    }

    @Override
    public void onClick(View v) {
        if(!TextUtils.isEmpty(mRedirectUrl)){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mRedirectUrl)));
            try {
                Bundle params = new Bundle();
                FirebaseAnalytics.getInstance(BackPressAdActivity.this).logEvent("ad_exit_click", params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            postBackPresseAdStateLog(pickAdId(mImageUrl), AD_CLICK);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Splits on "/" and takes the last piece, e.g. "a/b/123" gives "123". split drops trailing
     * empty strings, so "a/b/" gives "b".
     */
    private String pickAdId(String imageUrl){
        String[] temp = imageUrl.split("/");
        return temp[temp.length-1];
    }

    private void postBackPresseAdStateLog(String adId, String state) {
        // The request is only built here. It is sent once it is added to the application's request
        // queue.
        JsonObjectRequest request = RestClient.postBackPressAdStateLog(adId, state, new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject response) {
                try {
                    if (response != null) {
                        // The response is only probed for a "result" object, whose contents are
                        // not used. A missing key throws and is printed.
                        response.getJSONObject("result").length();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ((DalriTixApp) getApplicationContext()).requestQueue().add(request);
    }
}
