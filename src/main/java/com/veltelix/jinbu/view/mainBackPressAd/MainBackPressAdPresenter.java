/*
 * Reads an AdCenter.Result from the activity's launching intent and derives an ad id, an image URL
 * and a redirect URI from it. It pushes the image URL and redirect URI to the view and reports
 * "view" and "click" events for that id through AdCenterRepo. The context passed in is cast to
 * Activity to reach its intent. attachView must run before loadIntentData, and onAdClick relies on
 * loadIntentData having set mAdID.
 */
package com.veltelix.jinbu.view.mainBackPressAd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.veltelix.jinbu.data.source.adCenter.AdCenterRepo;
import com.veltelix.jinbu.util.SP;
import com.veltelix.jinbu.util.retrofit.model.AdCenter;

import java.util.ArrayList;

/*백버튼 누를 때 나오는 광고입니다.
  1. intent에서 AdCenter object 받기
  2. 이미지 url, redirect uri 를 view 에 전달하고 view 이벤트 전송
  3. 클릭 시 click 이벤트 전송*/
public class MainBackPressAdPresenter implements MainBackPressAdContract.Presenter {

    /**
     * Key under which the launching intent carries the serialized AdCenter.Result.
     */
    public static final String AD_CENTER_INTENT_KEY = "AD_CENTER_INTENT_KEY";

    /**
     * Event types passed as the second argument of postAdEnd.
     */
    public static final String AD_VIEW = "view";
    public static final String AD_CLICK = "click";

    private AdCenter.Result mAdCenter;
    private String mAdID;
    private String mImageUrl;

    // REPO
    private AdCenterRepo mAdCenterRepo;

    // DATA
    private Context mContext;

    // VIEW
    private MainBackPressAdContract.View mAdCenterView;

    public MainBackPressAdPresenter(Context context) {
        mContext = context;
        mAdCenterRepo = AdCenterRepo.getInstance();
    }

    @Override
    public void attachView(MainBackPressAdContract.View view) {
        mAdCenterView = view;
    }

    @Override
    public void loadIntentData() {
        Intent intent = ((Activity) mContext).getIntent();
        if (intent != null) {
            mAdCenter = (AdCenter.Result) intent.getSerializableExtra(AD_CENTER_INTENT_KEY);

            // The id comes from the raw image URL, without the ".l" suffix that makeImageUrl adds.
            makeAdId(mAdCenter.getImageUrl());
            makeRedirectUri();
            makeImageUrl();
            mAdCenterView.updateImageView(mImageUrl);

            // The view event is posted once per load, after the image request has been handed to
            // the view.
            mAdCenterRepo.postAdEnd(mAdID, AD_VIEW);
        }
    }

    @Override
    public void onAdClick() {
        mAdCenterRepo.postAdEnd(mAdID, AD_CLICK);
    }


    /* 광고 id 는 이미지 url 의 마지막 경로 */
    private void makeAdId(String imageUrl) {
        String[] imageUrlSplit = imageUrl.split("/");
        // Example: "ads/img/12345" gives "12345"; with "ads/123/" the trailing empty piece is
        // dropped by split, giving "123".
        mAdID = imageUrlSplit[imageUrlSplit.length - 1];
    }

    private void makeImageUrl() {
        // Example: "ads/12345" becomes "ads/12345.l", the URL the view loads.
        mImageUrl = mAdCenter.getImageUrl() + ".l";
    }

    private void makeRedirectUri() {
        StringBuilder builder = new StringBuilder(mAdCenter.getDetailUrl());

        ArrayList<AdCenter.Field> fields = mAdCenter.getFields();

        // 예외처리
        if (fields == null || fields.size() == 0) {
            // With no fields, the detail URL is used unchanged.
            mAdCenterView.updateRedirectUri(Uri.parse(builder.toString()));

            return;
        }

        // Separates the detail URL from the first pair; each later pair adds its own "&" through
        // the firstPair check.
        builder.append("&");
        boolean firstPair = true;

        for (AdCenter.Field f : fields) {
            // value 가 CODE 인 field 의 key 에 저장된 CODE 값을 붙임
            if (f.getValue().equals("CODE")) {
                if (!firstPair) {
                    builder.append("&");
                }
                firstPair = false;
                builder.append(f.getKey());
                builder.append("=").append(SP.getInstance().getString("CODE",""));
            }
        }

        mAdCenterView.updateRedirectUri(Uri.parse(builder.toString()));
    }
}
