/*
 * Shows a two-column grid of Tenor GIF categories and a hideable bottom sheet of previously picked
 * GIFs, and returns a chosen GIF's URL to the caller under the "gifUrl" extra. onCreate binds the
 * views and builds the presenter before the adapters, so each adapter can be handed to it. Only
 * then does it ask the presenter for data. The presenter answers through the View callbacks:
 * callCategoryAPI starts the category request with the device locale, and gifHistoryCheck leads to
 * either showGifHistory or a toast. A GIF picked here, in the search screen or in a category
 * detail screen ends the activity with RESULT_OK and the URL.
 */
package com.veltelix.jinbu.view.tenor.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.adapter.decoration.TenorGifHIstoryGridDivider;
import com.veltelix.jinbu.adapter.decoration.TenorGridDivider;
import com.veltelix.jinbu.adapter.tenor.category.TenorCategoryAdapter;
import com.veltelix.jinbu.adapter.tenor.gifHistory.TenorGifHistoryAdapter;
import com.veltelix.jinbu.listener.OnTenorCategoryClickListener;
import com.veltelix.jinbu.listener.OnTenorGifClickListener;
import com.veltelix.jinbu.view.tenor.categoryDetail.TenorCategoryDetailActivity;
import com.veltelix.jinbu.view.tenor.search.TenorGifSearchActivity;

import java.util.Locale;

public class TenorCategoryActivity extends AppCompatActivity implements
        TenorCategoryContract.View,
        OnTenorCategoryClickListener,
        OnTenorGifClickListener {
    private TenorCategoryAdapter mTenorCategoryAdapter;
    private TenorCategoryContract.Presenter mPresenter;
    /**
     * Language and country joined by an underscore, sent with the category request.
     */
    private String mLocale;
    private BottomSheetBehavior mBottomSheetBehavior;
    private TenorGifHistoryAdapter mTenorGifHistoryAdapter;

    /**
     * Request code shared by the search and category detail screens, so onActivityResult relays a
     * URL from either one through a single case.
     */
    private static final int TENOR_GIF = 1000;

    @BindView(R.id.rv_gif_category_list)
    RecyclerView rv_gif_category_list;
    @BindView(R.id.cl_bottom_sheet)
    ConstraintLayout cl_bottom_sheet;
    @BindView(R.id.rv_gif_history)
    RecyclerView rv_gif_history;
    @BindView(R.id.v_bottom_sheet_outside)
    View v_bottom_sheet_outside;
    @BindString(R.string.tenor_appkey)
    String tenor_appkey;
    @BindString(R.string.s_write_gif_history_toast)
    String s_tenor_gif_history_emtpy_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenor_category);

        // Binding must come first, because every init step below reads the bound views or strings.
        ButterKnife.bind(this);
        initLocale();
        // The presenter has to exist before the adapter init steps, which register both adapters
        // with it. initData must run last so that responses find those adapters in place.
        initPresenter();
        initBottomSheet();
        initTenorCategoryAdapter();
        initGifHistoryAdapter();
        initData();
    }

    /**
     * Search opens for a result, so a GIF picked there comes back through onActivityResult. The
     * history button lets the presenter choose between opening the sheet and showing a toast.
     */
    @OnClick({R.id.iv_gif_close, R.id.iv_gif_history, R.id.iv_gif_history_close,
            R.id.tv_gif_search, R.id.tv_gif_history_title, R.id.v_bottom_sheet_outside})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_gif_close:
                finish();
                break;
            case R.id.iv_gif_history:
                mPresenter.gifHistoryCheck();
                break;
            case R.id.tv_gif_search:
                startActivityForResult(new Intent(TenorCategoryActivity.this, TenorGifSearchActivity.class), TENOR_GIF);
                break;
            case R.id.iv_gif_history_close:
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
        }
    }

    private void initLocale() {
        Locale systemLocale = getApplicationContext().getResources().getConfiguration().locale;
        // For example, language "en" and country "US" give "en_US", and a locale without a country
        // gives "en_".
        mLocale = systemLocale.getLanguage() + "_" + systemLocale.getCountry();
    }

    private void initPresenter() {
        mPresenter = new TenorCategoryPresenter();
        mPresenter.attachView(this);
    }

    private void initBottomSheet() {
        mBottomSheetBehavior = BottomSheetBehavior.from(cl_bottom_sheet);
        // Being hideable lets the sheet start and close in STATE_HIDDEN instead of stopping at its
        // peek height.
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int state) {
                // A collapsed sheet is hidden entirely
                if (mBottomSheetBehavior.STATE_COLLAPSED == state) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                } else if (mBottomSheetBehavior.STATE_HIDDEN == state) {
                    // Once the sheet is hidden, the dimming view behind it is removed so it stops
                    // drawing over the category grid and catching its touches.
                    v_bottom_sheet_outside.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float offset) {
                // The offset tracks the sheet's position, so the dim deepens as the sheet rises
                // and fades as it falls.
                transitionBottomSheetBackgroundColor(offset);
            }
        });
    }

    private void initTenorCategoryAdapter() {
        mTenorCategoryAdapter = new TenorCategoryAdapter(this);
        mTenorCategoryAdapter.setOnClickListener(this);
        // Categories use two fixed columns.
        rv_gif_category_list.setLayoutManager(new GridLayoutManager(this, 2));
        rv_gif_category_list.addItemDecoration(new TenorGridDivider());
        rv_gif_category_list.setAdapter(mTenorCategoryAdapter);
        // The same adapter is registered as both view and model, since it implements both adapter
        // contract interfaces.
        mPresenter.setAdapterView(mTenorCategoryAdapter);
        mPresenter.setAdapterModel(mTenorCategoryAdapter);
    }

    private void initGifHistoryAdapter() {
        mTenorGifHistoryAdapter = new TenorGifHistoryAdapter(this);
        mTenorGifHistoryAdapter.setOnClickListener(this);
        // History uses a staggered grid, so GIFs of different heights pack into two columns
        // without row gaps.
        rv_gif_history.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rv_gif_history.addItemDecoration(new TenorGifHIstoryGridDivider());
        rv_gif_history.setAdapter(mTenorGifHistoryAdapter);
        mPresenter.setOnHistoryAdapterView(mTenorGifHistoryAdapter);
        mPresenter.setOnHistoryAdapterModel(mTenorGifHistoryAdapter);
    }

    private void initData() {
        // Category loading is chained behind the anonymous ID request, while history loads on its
        // own. Until history arrives, gifHistoryCheck sees an empty list and shows the toast.
        mPresenter.getAnonIdAPI(tenor_appkey);
        mPresenter.getGifHistory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child leaves this screen open; a URL is only relayed when the child finished
        // with RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TENOR_GIF:
                    String gifUrl = data.getStringExtra("gifUrl");
                    Intent sendRelay = new Intent();
                    // The URL is forwarded under the same "gifUrl" key the child used, so the
                    // caller reads one key whichever screen the GIF came from.
                    sendRelay.putExtra("gifUrl", gifUrl);
                    setResult(RESULT_OK, sendRelay);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an expanded history sheet; in any other sheet state it leaves the
        // activity.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void callCategoryAPI() {
        // Called by the presenter once an anonymous ID is stored, whether it was found in
        // preferences or just fetched.
        mPresenter.getTenorCategoryAPI(tenor_appkey, mLocale);
    }

    @Override
    public void showGifHistory() {
        // The outside view is made visible before expanding, so onSlide has a view to tint during
        // the animation.
        v_bottom_sheet_outside.setVisibility(View.VISIBLE);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void showGifHistoryEmptyToast() {
        Toast.makeText(this, s_tenor_gif_history_emtpy_content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCategoryClick(String searchKeyword) {
        // Uses the same request code as search, so a GIF URL returned from the detail screen is
        // relayed by the same onActivityResult case.
        startActivityForResult(
                new Intent(TenorCategoryActivity.this, TenorCategoryDetailActivity.class)
                        .putExtra("searchKeyword", searchKeyword)
                , TENOR_GIF);
    }

    private void transitionBottomSheetBackgroundColor(float offset) {
        // Only offsets from 0 (collapsed) to 1 (expanded) are mapped. Negative offsets, reported
        // while moving toward hidden, leave the last colour in place.
        if (offset >= 0) {
            int fromColor = getResources().getColor(R.color.transparent);
            int toColor = getResources().getColor(R.color.c_33000000);
            int color = interpolateColor(offset, fromColor, toColor);
            v_bottom_sheet_outside.setBackgroundColor(color);
        }
    }

    @Override
    public void onGifClick(String gifUrl, String gifDesc) {
        Intent sendRelay = new Intent();
        sendRelay.putExtra("gifUrl", gifUrl);
        setResult(RESULT_OK, sendRelay);
        finish();
    }

    /**
     * Blends the two colours one ARGB channel at a time: each 8-bit channel is extracted, moved
     * linearly from start toward end by fraction, then shifted back into place. For example, with
     * fraction 0.5, start alpha 0 and end alpha 200, the result alpha is 0 + (int)(0.5 × 200) =
     * 100. Fraction 0 returns the start colour and fraction 1 the end colour.
     */
    private int interpolateColor(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        return (startA + (int) (fraction * (endA - startA))) << 24 |
                (startR + (int) (fraction * (endR - startR))) << 16 |
                (startG + (int) (fraction * (endG - startG))) << 8 |
                (startB + (int) (fraction * (endB - startB)));
    }
}
