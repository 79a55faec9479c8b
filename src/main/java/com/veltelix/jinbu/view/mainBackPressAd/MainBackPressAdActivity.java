/*
 * Shows an ad image and opens its redirect link when tapped. onCreate logs an event, sets the
 * layout and binds views. It then creates the presenter, attaches itself to it, and has it read
 * the ad from the launching intent. The presenter calls back updateImageView and updateRedirectUri
 * with the derived values. A tap logs another event, opens the redirect URI and lets the presenter
 * report the click.
 */
package com.veltelix.jinbu.view.mainBackPressAd;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.BaseActivity;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.Firebase;
import com.squareup.picasso.Picasso;

public class MainBackPressAdActivity extends BaseActivity implements MainBackPressAdContract.View {
    // VIEWS
    @BindView(R.id.iv_content)
    ImageView iv_content;

    // PRESENTER
    private MainBackPressAdPresenter mPresenter;
    /**
     * Null until the presenter calls updateRedirectUri during loadData.
     */
    private Uri mRedirectUri;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // FIREBASE
        Firebase.log(this, "ad_exit");

        setContentView(R.layout.activity_backpress_ad);

        // Must come after setContentView, because binding looks up iv_content in the content view.
        ButterKnife.bind(this);

        // The presenter must exist and have this view attached before loadData, which uses it
        // immediately.
        initPresenter();

        loadData();


    }

    private void initPresenter() {
        mPresenter = new MainBackPressAdPresenter(this);
        mPresenter.attachView(this);
    }

    private void loadData() {
        mPresenter.loadIntentData();
    }

    @OnClick(R.id.iv_content)
    public void onClick(View v) {
        // FIREBASE
        Firebase.log(this, "ad_exit_click");

        // ACTION_VIEW with the URI lets the system choose an activity that can show that link.
        Intent intent = new Intent(Intent.ACTION_VIEW, mRedirectUri);
        startActivity(intent);
        mPresenter.onAdClick();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void updateImageView(String imageUrl) {
        Picasso.with(this).load(imageUrl).into(iv_content);
    }

    @Override
    public void updateRedirectUri(Uri redirectUri) {
        mRedirectUri = redirectUri;
    }
}
