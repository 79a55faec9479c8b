/*
 * Shows images passed in intent extras. A list of URLs goes into a RecyclerView. A single URL goes
 * either into a scrollable image or a fixed full image, and an optional redirect URL opens in an
 * external viewer when the image is tapped. The window flags let the screen appear over the
 * keyguard and wake the display. initView creates the adapter and finds the views, then initData
 * reads the extras and chooses which views are visible.
 */
package com.veltelix.jinbu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity;
import com.veltelix.jinbu.adapter.ImageAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OnlyImageViewActivity extends NoneMenuAppBarActivity implements View.OnClickListener {

    public static final String KEY_TITLE = "KEY_TITLE"; // 제목
    public static final String KEY_IMAGE_URL = "KEY_IMAGE_URL"; // 이미지 URL (1장)
    public static final String KEY_TYPE = "KEY_TYPE"; // "half" or "full" 반화면/전화면
    public static final String KEY_IMAGE_URLS = "KEY_IMAGE_URLS"; // 이미지 URL (배열)
    public static final String KEY_IS_SCROLL = "KEY_IS_SCROLL"; // true(스크롤) false(고정)
    public static final String KEY_REDIRECT_URL = "KEY_REDIRECT_URL"; // 이미지 클릭시 이동할 URL

    private RecyclerView rv_content;
    private ImageView iv_full_scroll_content, iv_full_content;
    private NestedScrollView nsv_scroll;

    private String mRedirectUrl;
    private ImageAdapter mImageAdapter;

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_only_image);

        // Dismisses the keyguard, shows over the lock screen, turns the screen on and keeps it on
        // while this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();

        // The title is optional; without it the app bar keeps its default title.
        if (intent.getStringExtra(KEY_TITLE) != null) {
            setAppBarTitle(intent.getStringExtra(KEY_TITLE));
        }

        if (intent.getStringExtra(KEY_REDIRECT_URL) != null) {
            mRedirectUrl = intent.getStringExtra(KEY_REDIRECT_URL);
        }

        // A non-empty URL list always wins, and KEY_IMAGE_URL, KEY_IS_SCROLL and KEY_TYPE are then
        // ignored.
        ArrayList<String> mImageUrls = intent.getStringArrayListExtra(KEY_IMAGE_URLS);

        if (mImageUrls == null || mImageUrls.size() == 0) {
            // 이미지가 단일장
            // 스크롤 가능 여부에 따라서
            rv_content.setVisibility(View.GONE);
            iv_full_scroll_content.setVisibility(View.VISIBLE);
            nsv_scroll.setVisibility(View.VISIBLE);

            // A missing KEY_IS_SCROLL counts as false, which selects the fixed image path.
            boolean bool = intent.getBooleanExtra(KEY_IS_SCROLL, false);

            if (bool) {
                // 스크롤 가능
                rv_content.setVisibility(View.GONE);
                iv_full_scroll_content.setVisibility(View.VISIBLE);
                nsv_scroll.setVisibility(View.VISIBLE);

                // Defaults to "half". Only the exact value "full" keeps the layout params from
                // XML; any other value makes the image wrap its content.
                String mType = "half";
                if (intent.getStringExtra(KEY_TYPE) != null) {
                    mType = intent.getStringExtra(KEY_TYPE);
                }

                if (mType.equals("full")) {
                    // 전 화면 차지

                } else {
                    // 반 화면 차지
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    iv_full_scroll_content.setLayoutParams(params);
                }

                Picasso.with(this).load(intent.getStringExtra(KEY_IMAGE_URL)).into(iv_full_scroll_content);

                // The click listener is attached only when a redirect URL exists, so without one a
                // tap does nothing.
                if (!TextUtils.isEmpty(mRedirectUrl)) {
                    iv_full_scroll_content.setOnClickListener(this);
                }
            } else {
                // 스크롤 불가능
                rv_content.setVisibility(View.GONE);
                iv_full_scroll_content.setVisibility(View.GONE);
                nsv_scroll.setVisibility(View.GONE);
                iv_full_content.setVisibility(View.VISIBLE);

                Picasso.with(this).load(intent.getStringExtra(KEY_IMAGE_URL)).into(iv_full_content);

                if (!TextUtils.isEmpty(mRedirectUrl)) {
                    iv_full_content.setOnClickListener(this);
                }
            }
        } else {
            // 이미지가 복수장
            // RecyclerView
            rv_content.setVisibility(View.VISIBLE);
            iv_full_scroll_content.setVisibility(View.GONE);
            nsv_scroll.setVisibility(View.GONE);

            // URLs are appended to the adapter in their list order.
            for (String url : mImageUrls) {
                mImageAdapter.addItem(url);
            }
        }
    }

    private void initView() {
        rv_content = (RecyclerView) findViewById(R.id.rv_content);

        // The adapter is attached here so that initData can add items to it afterwards.
        mImageAdapter = new ImageAdapter(this);
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.setAdapter(mImageAdapter);

        iv_full_scroll_content = (ImageView) findViewById(R.id.iv_full_scroll_content);
        iv_full_content = (ImageView) findViewById(R.id.iv_full_content);
        nsv_scroll = (NestedScrollView) findViewById(R.id.nsv_scroll);
    }

    @Override
    public void onClick(View view) {
        // ACTION_VIEW passes the redirect URL to whichever installed app handles it, usually a
        // browser.
        if(!TextUtils.isEmpty(mRedirectUrl)){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mRedirectUrl));
            startActivity(intent);
        }
    }
}
