/*
 * Shows a two-column grid of GIFs for the keyword passed in the "searchKeyword" extra and returns
 * a chosen GIF path to the caller in the "gifUrl" result extra. onCreate binds the views, creates
 * a presenter that fetches pages and history, and hands it two adapters to fill. Scrolling the
 * grid asks the presenter for the next page, and the presenter answers through inputCallPosition
 * with the next offset and whether to keep paging. A hidden bottom sheet lists recent GIFs; it
 * opens only when the presenter finds history, and it darkens a backdrop view as it slides up.
 * Picking a GIF here or on the search screen finishes this activity with RESULT_OK.
 */
package com.veltelix.jinbu.view.tenor.categoryDetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.adapter.decoration.TenorGifHIstoryGridDivider;
import com.veltelix.jinbu.adapter.decoration.TenorGridDivider;
import com.veltelix.jinbu.adapter.tenor.categoryDetail.TenorCategoryDetailAdapter;
import com.veltelix.jinbu.adapter.tenor.gifHistory.TenorGifHistoryAdapter;
import com.veltelix.jinbu.listener.OnTenorGifClickListener;
import com.veltelix.jinbu.view.tenor.search.TenorGifSearchActivity;

import java.util.Locale;

/**
 * 애니콘 > 카테고리 클릭화면.
 */
public class TenorCategoryDetailActivity extends AppCompatActivity implements TenorCategoryDetailContract.View, OnTenorGifClickListener {

    /**
     * Set in initBottomSheet; the sheet is kept either expanded or hidden, because its callback
     * turns a collapsed state into hidden.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    private TenorCategoryDetailContract.Presenter mPresenter;
    private TenorCategoryDetailAdapter mTenorCategoryDetailAdapter;
    private TenorGifHistoryAdapter mTenorGifHistoryAdapter;

    /**
     * The scroll listener sets this false before each request so repeated scroll events do not
     * send duplicates. Only inputCallPosition turns it back on, and it gets false there after an
     * empty page.
     */
    private boolean mIsRefresh = true;  // 스크롤 로딩 flag

    private GridLayoutManager mGridLayoutManager;

    /**
     * Offset sent as the request position; it starts at "0" for the first page and is replaced by
     * the running total the presenter reports, e.g. "20" after one full page of 20.
     */
    private String mCallPosition = "0";  // 반복 요청 position
    private String mSearchKeyword;      // 검색어
    /**
     * Built by initLocale as language + "_" + country and passed unchanged on every page request.
     */
    private String mLocale;             // 기기 로케일

    @BindView(R.id.tv_category_detail_title) TextView tv_category_detail_title;    // 카테고리 타이틀
    @BindView(R.id.rv_category_detail_list) RecyclerView rv_category_detail_list;  // gif preview 카테고리 리스트
    @BindView(R.id.cl_bottom_sheet) ConstraintLayout cl_bottom_sheet;              // gif 히스토리 바텀 시트뷰
    @BindView(R.id.rv_gif_history) RecyclerView rv_gif_history;                    // gif 히스토리 리스트
    @BindView(R.id.v_bottom_sheet_outside) View v_bottom_sheet_outside;            // 바텀 시트 뒷배경 뷰

    @BindString(R.string.tenor_appkey) String tenor_appkey;                         // tenor appkey
    @BindString(R.string.s_write_gif_history_toast) String s_tenor_gif_history_emtpy_content;  // gif 히스토리 empty 메시지

    private static final int TENOR_GIF = 1000;      // 애니콘 검색 request code

    /**
     * Order matters: ButterKnife.bind needs the content view, initPresenter must come before the
     * adapter setup that hands adapters to mPresenter, and initData needs mLocale and
     * mSearchKeyword, so it runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenor_category_detail);
        ButterKnife.bind(this);

        initLocale();
        initIntentData();
        initPresenter();
        initBottomSheet();
        initCategoryDetailAdapter();
        initGifHistoryAdapter();
        initView();
        initData();
    }

    @OnClick({R.id.iv_category_detail_close, R.id.iv_category_detail_back, R.id.tv_gif_history_title, R.id.v_bottom_sheet_outside,
    R.id.iv_gif_history_close, R.id.iv_gif_history, R.id.iv_gif_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_category_detail_close:  // 구글 피커/타임라인뷰 close
                // A close still returns RESULT_OK, with the "gifUrl" extra set to null.
                moveTimelineWriteActivity(null);
                break;
            case R.id.tv_gif_history_title:      // 바텀시트 gif 히스토리 영역 클릭
                break;
            case R.id.iv_category_detail_back:   // 검색어 뒤로가기 클릭
                finish();
                break;
            case R.id.iv_gif_history:            // 바텀시트 gif 히스토리 토글 클릭
                // The presenter opens the sheet or shows the empty toast, depending on how many
                // history entries it has loaded.
                mPresenter.gifHistoryCheck();
                break;
            case R.id.iv_gif_history_close:      // 바텀시트 닫기 버튼 클릭
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case R.id.iv_gif_search:             // 검색 버튼 클릭
                // The chosen GIF comes back in onActivityResult under TENOR_GIF.
                startActivityForResult(new Intent(this, TenorGifSearchActivity.class), TENOR_GIF);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            // 눌렀을 때, bottom sheet 떠 있을 경우, bottom sheet 사라짐
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            // 아닐 경우 뒤로가기
            super.onBackPressed();
        }
    }

    private void initLocale() {
        Locale mLocale_temp = getApplicationContext().getResources().getConfiguration().locale;
        // For example, language "ko" and country "KR" give "ko_KR"; a locale with no country gives
        // "ko_".
        mLocale = mLocale_temp.getLanguage() + "_" + mLocale_temp.getCountry();
    }

    private void initIntentData() {
        // Null if the extra is missing; the value is then used as-is for the title and for every
        // request.
        mSearchKeyword = this.getIntent().getStringExtra("searchKeyword");
    }

    private void initPresenter() {
        mPresenter = new TenorCategoryDetailPresenter();
        mPresenter.attachView(this);
    }

    private void initBottomSheet() {
        // 바텀시트는 숨긴 상태로 시작
        mBottomSheetBehavior = BottomSheetBehavior.from(cl_bottom_sheet);
        // Hideable is turned on first so that the following STATE_HIDDEN can take effect.
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED:  // 바텀시트 펼쳐진 상태일 때
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED: // 바텀시트 닫힌 상태일 때
                        // A collapsed sheet is sent on to hidden, so a downward drag closes it
                        // fully instead of leaving it peeking.
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING: // 바텀시트 드래그 상태일 때
                        break;
                    case BottomSheetBehavior.STATE_SETTLING: // 바텀시트가 자리잡는 중일 때
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:  // 바텀시트가 사라졌을 때
                        // showGifHistory makes the backdrop visible again before it expands the
                        // sheet.
                        v_bottom_sheet_outside.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {
                // For a hideable sheet the offset runs from -1 (hidden) through 0 (collapsed) to 1
                // (expanded).
                transitionBottomSheetBackgroundColor(v);
            }
        });
    }

    private void initCategoryDetailAdapter() {
        mTenorCategoryDetailAdapter = new TenorCategoryDetailAdapter(this);
        // Taps on grid items come back to onGifClick.
        mTenorCategoryDetailAdapter.setOnClickListener(this);

        // Kept in a field because the scroll listener reads its counts.
        mGridLayoutManager = new GridLayoutManager(this, 2);
        rv_category_detail_list.setLayoutManager(mGridLayoutManager);
        rv_category_detail_list.addItemDecoration(new TenorGridDivider());
        rv_category_detail_list.setAdapter(mTenorCategoryDetailAdapter);
        // 로딩할때 깜빡거림 방지
        rv_category_detail_list.setItemAnimator(null);
        // The same adapter fills both contract roles; the presenter fills it through the model
        // side when a page arrives.
        mPresenter.setOnAdapterView(mTenorCategoryDetailAdapter);
        mPresenter.setOnAdapterModel(mTenorCategoryDetailAdapter);
    }

    private void initGifHistoryAdapter() {
        mTenorGifHistoryAdapter = new TenorGifHistoryAdapter(this);
        mTenorGifHistoryAdapter.setOnClickListener(this);

        rv_gif_history.setLayoutManager(new GridLayoutManager(this, 2));
        rv_gif_history.addItemDecoration(new TenorGifHIstoryGridDivider());
        rv_gif_history.setAdapter(mTenorGifHistoryAdapter);
        // The presenter fills this adapter in the success callback of getGifHistory.
        mPresenter.setOnHistoryAdapterView(mTenorGifHistoryAdapter);
        mPresenter.setOnHistoryAdapterModel(mTenorGifHistoryAdapter);
    }

    private void initView() {
        tv_category_detail_title.setText(mSearchKeyword);

        // 그리드 스크롤 상태 관찰하여 next 위치 요청
        rv_category_detail_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Skips while a request is in flight or after paging has ended.
                if (!mIsRefresh) return;
                int visibleItemCount = mGridLayoutManager.getChildCount();
                int totalItemCount = mGridLayoutManager.getItemCount();
                // True once the last item is on screen; e.g. 20 items, with the first visible at
                // 14 and 6 children shown, give 14 + 6 = 20 >= 20.
                if (visibleItemCount + mGridLayoutManager.findFirstVisibleItemPosition() >= totalItemCount) {
                    // Paging starts only once the grid holds more than 16 items, so a first page
                    // of 16 or fewer never asks for more.
                    if (totalItemCount > 16) {
                        mIsRefresh = false;
                        // Same keyword, key and locale as the first load, with page size "20" and
                        // the latest offset.
                        mPresenter.getTenorCategoryDetail(mSearchKeyword, tenor_appkey, mLocale, "20", mCallPosition);
                    }
                }
            }
        });
    }

    /**
     * Requests the first page with offset "0" and loads the history so gifHistoryCheck has entries
     * to count; both answers arrive later through presenter callbacks.
     */
    private void initData() {
        // 카테고리 gif 처음 로딩
        mPresenter.getTenorCategoryDetail(mSearchKeyword, tenor_appkey, mLocale, "20", mCallPosition);
        // 최근 사용 애니콘
        mPresenter.getGifHistory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled search leaves this screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == TENOR_GIF) { // tenor로 부터 받은 gif url을 타임라인 뷰로 전달
                // The GIF from the search screen is passed straight back to this activity's
                // caller, ending both screens.
                String gifUrl = data.getStringExtra("gifUrl");
                Intent intent = new Intent();
                intent.putExtra("gifUrl", gifUrl);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onGifClick(String path, String url) {
        // Refreshes the history through the presenter, then finishes at once with path as the
        // "gifUrl" extra.
        mPresenter.getGifHistory();
        moveTimelineWriteActivity(path);
    }

    private void moveTimelineWriteActivity(String gifUrl) {
        // Shared exit path: sets RESULT_OK with the given value under "gifUrl" and finishes.
        Intent intent = new Intent();
        intent.putExtra("gifUrl", gifUrl);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Only offsets from 0 to 1 (collapsed to expanded) change the color; negative offsets, between
     * hidden and collapsed, leave the last color in place.
     */
    private void transitionBottomSheetBackgroundColor(float v) {
        // 투명한 색 -> 투명한 검정색으로 바뀌게
        if (v >= 0) {
            int mTransparent = getResources().getColor(R.color.transparent);
            int mColorFour = getResources().getColor(R.color.c_33000000);
            v_bottom_sheet_outside.setBackgroundColor(interpolateColor(v, mTransparent, mColorFour));
        }
    }

    // region View Override

    @Override
    public void inputCallPosition(String position, boolean isRefresh) {
        // Called by the presenter after each page: position is the next offset, and isRefresh is
        // false when the page was empty, which stops the scroll listener for good.
        mCallPosition = position;
        mIsRefresh = isRefresh;
    }

    @Override
    public void showGifHistory() {
        // The backdrop is shown before expanding so onSlide has a visible view to tint.
        v_bottom_sheet_outside.setVisibility(View.VISIBLE);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void showGifHistoryEmptyToast() {
        Toast.makeText(this, s_tenor_gif_history_emtpy_content, Toast.LENGTH_SHORT).show();
    }

    // endregion View Override

    private int interpolateColor(float fraction, int startValue, int endValue) {
        // Splits each color into its alpha, red, green and blue bytes by shifting and masking with
        // 0xff.
        float startA = (startValue >> 24) & 0xff;
        float startR = (startValue >> 16) & 0xff;
        float startG = (startValue >> 8) & 0xff;
        float startB = startValue & 0xff;

        float endA = (endValue >> 24) & 0xff;
        float endR = (endValue >> 16) & 0xff;
        float endG = (endValue >> 8) & 0xff;
        float endB = endValue & 0xff;

        // Each channel moves from start toward end by fraction, truncated to an int, then is
        // shifted back into ARGB order; e.g. alpha going from 0 to 51 at fraction 0.5 gives 0 +
        // (int) 25.5 = 25, and fraction 1 gives the end color exactly.
        return  (int)(startA + (int)(fraction * (endA - startA))) << 24 |
                (int)(startR + (int)(fraction * (endR - startR))) << 16 |
                (int)(startG + (int)(fraction * (endG - startG))) << 8 |
                (int)(startB + (int)(fraction * (endB - startB)));
    }
}
