/*
 * Drives a GIF picker screen: it binds its views, builds five list adapters and passes each to the
 * presenter as both view and model, then asks the presenter for trend terms, saved search history
 * and GIF history. Typing in the keyword field fetches keyword suggestions through the presenter.
 * A search key press or a tapped suggestion clears the GIF grid and requests the first page of
 * results, and scrolling the grid requests later pages. The presenter calls back through the View
 * methods to toggle empty-state groups and to store the next page position and whether paging may
 * continue. Tapping a GIF returns its URL to the caller as the activity result and closes the
 * screen.
 */
package com.veltelix.jinbu.view.tenor.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.dalritix.util.common.ObjectUtils;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.adapter.decoration.TenorGridDivider;
import com.veltelix.jinbu.adapter.decoration.TenorTrendGifDivider;
import com.veltelix.jinbu.adapter.decoration.TenorTrendTermsListDivider;
import com.veltelix.jinbu.adapter.tenor.recentSearches.TenorRecentSearchesAdapter;
import com.veltelix.jinbu.adapter.tenor.searchGif.TenorSearchGifAdapter;
import com.veltelix.jinbu.adapter.tenor.searchKeyword.TenorSearchKeywordAdapter;
import com.veltelix.jinbu.adapter.tenor.trendGif.TenorTrendGifAdapter;
import com.veltelix.jinbu.adapter.tenor.trendTerms.TenorTrendTermsAdapter;
import com.veltelix.jinbu.listener.OnTenorGifSearchesClickListener;
import com.veltelix.jinbu.util.Utils;

import java.util.Locale;

public class TenorGifSearchActivity extends AppCompatActivity implements TenorGifSearchContract.View, OnTenorGifSearchesClickListener {

    /**
     * Created and attached in initPresenter, which onCreate runs before any adapter setup, because
     * every init*Adapter method registers its adapter with this presenter.
     */
    private TenorGifSearchContract.Presenter mPresenter;

    /**
     * The scroll listener reads its counts to decide when to page, so it must be the same instance
     * that is set on rv_search_gif_list.
     */
    private GridLayoutManager mGridLayoutManager;
    private TenorGridDivider mTenorGridDivider;

    /**
     * Language and country joined with an underscore, passed with the app key when requesting
     * trend terms.
     */
    private String mLocale;
    /**
     * Term of the current GIF search; the scroll listener reuses it when it asks for further
     * pages.
     */
    private String mSearches;
    /**
     * Paging gate: cleared when a page request is sent, so further scroll events cannot send
     * duplicates, and set again only through inputCallPosition.
     */
    private boolean mIsRefresh = true;
    /**
     * Kept so that clearing the keyword field can restore either the history list or the empty
     * group without asking the presenter again.
     */
    private boolean mIsRecentSearchesEmpty = false;
    /**
     * True while the field text comes from a chosen search, so the text-change handler skips
     * keyword suggestions; showEmptyGifSearchView and isGifSearch can clear it.
     */
    private boolean mIsGifSearch = false;
    /**
     * Page position sent with each GIF search request; "0" asks for the first page, and the
     * presenter supplies the next value through inputCallPosition.
     */
    private String mCallPosition = "0";

    @BindView(R.id.rv_trend_terms_list)
    RecyclerView rv_trend_terms_list;
    @BindView(R.id.et_gif_keyword)
    EditText et_gif_keyword;
    @BindView(R.id.g_recent_searches_group)
    Group g_recent_searches_group;
    @BindView(R.id.iv_gif_search_clear)
    ImageView iv_gif_search_clear;
    @BindView(R.id.rv_recent_searches_list)
    RecyclerView rv_recent_searches_list;
    @BindView(R.id.rv_searches_list)
    RecyclerView rv_searches_list;
    @BindView(R.id.rv_search_gif_list)
    RecyclerView rv_search_gif_list;
    @BindView(R.id.g_empty_group)
    Group g_empty_group;
    @BindView(R.id.g_search_empty_group)
    Group g_search_empty_group;
    @BindView(R.id.rv_trend_gif_list)
    RecyclerView rv_trend_gif_list;
    /**
     * Read from string resources at bind time and passed to the trend-terms request.
     */
    @BindString(R.string.tenor_appkey)
    String tenor_appkey;

    private TenorTrendTermsAdapter mTenorTrendTermsAdapter;
    private TenorRecentSearchesAdapter mTenorRecentSearchesAdapter;
    private TenorSearchKeywordAdapter mTenorSearchKeywordAdapter;
    private TenorSearchGifAdapter mTenorSearchGifAdapter;
    private TenorTrendGifAdapter mTenorTrendGifAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenor_gif_search);
        ButterKnife.bind(this);

        // Order matters: the presenter must exist before the adapters register with it, and the
        // grid layout manager and divider must exist before initSearchGifAdapter attaches them.
        // initData runs last, so its responses reach adapters that are already wired.
        initLocale();
        initPresenter();
        initLayoutManager();
        initItemDecoration();
        initTrendTermsAdapter();
        initRecentSearchesAdapter();
        initSearchKeywordAdapter();
        initSearchGifAdapter();
        initTrendGifAdapter();
        initView();
        initData();
    }

    /**
     * Clearing the field goes through setText, so onTextCheanged then restores the history or
     * empty view and clears the suggestions.
     */
    @OnClick({R.id.iv_gif_search_back, R.id.tv_all_delete, R.id.iv_gif_search_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_gif_search_back:
                finish();
                break;

            case R.id.tv_all_delete:
                mPresenter.allDeleteSearches();
                break;

            case R.id.iv_gif_search_clear:
                et_gif_keyword.setText("");
                break;

        }
    }

    /**
     * Runs on every text change, including those made by setText in this class. Non-empty text
     * shows the clear button and the suggestion list and resets the page position to "0". Unless a
     * GIF search set mIsGifSearch, it also hides the grid and asks for suggestions matching the
     * lowercased text. Empty text hides all search views, shows the history or its empty group
     * according to mIsRecentSearchesEmpty, and clears the suggestion adapter.
     */
    @OnTextChanged(R.id.et_gif_keyword)
    public void onTextCheanged(Editable editable) {
        if (editable.length() > 0) {
            iv_gif_search_clear.setVisibility(View.VISIBLE);
            rv_searches_list.setVisibility(View.VISIBLE);
            g_empty_group.setVisibility(View.GONE);

            if (!mCallPosition.equals("0")) {
                mCallPosition = "0";
            }

            if (!mIsGifSearch){
                rv_search_gif_list.setVisibility(View.GONE);
                g_search_empty_group.setVisibility(View.GONE);

                String keyword = et_gif_keyword.getText().toString().toLowerCase();
                mPresenter.getSearches(keyword);
            }
        } else {
            iv_gif_search_clear.setVisibility(View.GONE);
            rv_searches_list.setVisibility(View.GONE);
            rv_search_gif_list.setVisibility(View.GONE);
            g_search_empty_group.setVisibility(View.GONE);
            g_recent_searches_group.setVisibility(mIsRecentSearchesEmpty ? View.GONE : View.VISIBLE);
            g_empty_group.setVisibility(mIsRecentSearchesEmpty ? View.VISIBLE : View.GONE);
            mPresenter.searchAdapterClear();
        }
    }

    private void initLocale() {
        // A device set to Korean in Korea yields ko_KR; a locale with no country leaves a trailing
        // underscore, as in en_.
        Locale locale = getApplicationContext().getResources().getConfiguration().locale;
        mLocale = locale.getLanguage() + "_" + locale.getCountry();
    }

    private void initPresenter() {
        mPresenter = new TenorGifSearchPresenter();
        mPresenter.attachView(this);
    }

    private void initLayoutManager() {
        // Two columns for the search result grid.
        mGridLayoutManager = new GridLayoutManager(this, 2);
    }

    private void initItemDecoration() {
        mTenorGridDivider = new TenorGridDivider();
    }

    private void initTrendTermsAdapter() {
        mTenorTrendTermsAdapter = new TenorTrendTermsAdapter(this);
        // The activity is the click listener for all five adapters, so taps on terms, history,
        // suggestions and GIFs all arrive at the OnTenorGifSearchesClickListener methods below.
        mTenorTrendTermsAdapter.setOnClickListener(this);
        rv_trend_terms_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_trend_terms_list.addItemDecoration(new TenorTrendTermsListDivider());
        rv_trend_terms_list.setAdapter(mTenorTrendTermsAdapter);
        // Each adapter goes to the presenter twice, as its View contract and as its Model
        // contract, so the presenter can both fill the data and refresh the list through the same
        // object.
        mPresenter.setOnTrendAdapterView(mTenorTrendTermsAdapter);
        mPresenter.setOnTrendAdapterModel(mTenorTrendTermsAdapter);
    }

    private void initRecentSearchesAdapter() {
        mTenorRecentSearchesAdapter = new TenorRecentSearchesAdapter(this);
        mTenorRecentSearchesAdapter.setOnClickListener(this);
        rv_recent_searches_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_recent_searches_list.setAdapter(mTenorRecentSearchesAdapter);
        mPresenter.setOnRecentSearchAdapterView(mTenorRecentSearchesAdapter);
        mPresenter.setOnRecentSearchAdapterModel(mTenorRecentSearchesAdapter);
    }

    private void initSearchKeywordAdapter() {
        mTenorSearchKeywordAdapter = new TenorSearchKeywordAdapter(this);
        mTenorSearchKeywordAdapter.setOnSearchesClickListener(this);
        rv_searches_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_searches_list.setAdapter(mTenorSearchKeywordAdapter);
        mPresenter.setOnSearchKeywordAdapterView(mTenorSearchKeywordAdapter);
        mPresenter.setOnSearchKeywordAdapterModel(mTenorSearchKeywordAdapter);
    }

    private void initSearchGifAdapter() {
        mTenorSearchGifAdapter = new TenorSearchGifAdapter(this);
        mTenorSearchGifAdapter.setOnSearchesClickListener(this);
        // Uses the shared two-column manager that the scroll listener measures.
        rv_search_gif_list.setLayoutManager(mGridLayoutManager);
        rv_search_gif_list.addItemDecoration(mTenorGridDivider);
        rv_search_gif_list.setAdapter(mTenorSearchGifAdapter);
        mPresenter.setOnSearchGifAdapterView(mTenorSearchGifAdapter);
        mPresenter.setOnSearchGifAdapterModel(mTenorSearchGifAdapter);
    }

    private void initTrendGifAdapter() {
        mTenorTrendGifAdapter = new TenorTrendGifAdapter(this);
        mTenorTrendGifAdapter.setOnClickListener(this);

        rv_trend_gif_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_trend_gif_list.addItemDecoration(new TenorTrendGifDivider());
        rv_trend_gif_list.setAdapter(mTenorTrendGifAdapter);
        mPresenter.setOnTrendGifAdapterView(mTenorTrendGifAdapter);
        mPresenter.setOnTrendGifAdapterModel(mTenorTrendGifAdapter);
    }

    private void initView() {
        et_gif_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is consumed; blank text sends no request but still hides
                // the keyboard. The field already holds the term, so no text-change event fires,
                // and mIsGifSearch is left as it is.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searches = et_gif_keyword.getText().toString().toLowerCase();
                    if (!ObjectUtils.isEmpty(searches)) {
                        mCallPosition = "0";
                        searchGif(searches);
                    }
                    Utils.hideSoftKeyboard(TenorGifSearchActivity.this);
                    return true;
                }
                return false;
            }
        });

        // Load the next page once the end of the search results is reached
        rv_search_gif_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Does nothing until inputCallPosition sets mIsRefresh back to true after the
                // previous request.
                if (!mIsRefresh) return;

                int visibleCount = mGridLayoutManager.getChildCount();
                int totalCount = mGridLayoutManager.getItemCount();
                int lastVisibleItemPosition = mGridLayoutManager.findFirstVisibleItemPosition();;

                // Example: with 20 items loaded, first visible position 14 and 6 children visible,
                // 14 + 6 >= 20, so the gate closes and the presenter is asked for mSearches at
                // mCallPosition; with 4 children visible, 18 < 20 and it waits. Lists of 16 items
                // or fewer never page.
                if (visibleCount + lastVisibleItemPosition >= totalCount && totalCount > 16) {
                    mIsRefresh = false;
                    mPresenter.getGifSearch(mSearches, mCallPosition);
                }

            }
        });
    }

    /**
     * Three independent loads; their results come back through the adapters and the View
     * callbacks.
     */
    private void initData() {
        mPresenter.getTenorTrendTerms(tenor_appkey, mLocale);
        mPresenter.getSearchesHistory();
        mPresenter.getGifHistory();
    }

    /**
     * mIsGifSearch is set before setText, so the resulting text change skips the suggestion
     * lookup; for a non-empty term that same change resets mCallPosition to "0". The grid is
     * cleared before the request so results do not append to the previous search, and the term is
     * then saved to history.
     */
    @Override
    public void onSearchesClick(String searches) {
        mSearches = searches;
        mIsGifSearch = true;
        rv_search_gif_list.setVisibility(View.VISIBLE);
        et_gif_keyword.setText(searches);
        et_gif_keyword.setSelection(searches.length());
        mPresenter.gifAdapterClear();
        mPresenter.getGifSearch(searches, mCallPosition);
        mPresenter.setSearcheshistory(searches);

        Utils.hideSoftKeyboard(this);
    }

    /**
     * Puts the term in the field for editing without starting a GIF search. setText already
     * triggers a lowercased suggestion lookup through onTextCheanged when mIsGifSearch is false,
     * and this call asks again with the term as given.
     */
    @Override
    public void onSearchesCopyClick(String searches) {
        et_gif_keyword.setText(searches);
        et_gif_keyword.setSelection(searches.length());
        mPresenter.getSearches(searches);
    }

    /**
     * The thumbnail URL is ignored; only the full GIF URL is returned.
     */
    @Override
    public void onGifClick(String gifUrl, String thumbUrl) {
        moveTimelineWriteActivity(gifUrl);
    }

    @Override
    public void onSearchesDelete(String searches) {
        mPresenter.deleteSearches(searches);
    }

    /**
     * The flag lets the empty-field branch of onTextCheanged show the same state later.
     */
    @Override
    public void showEmptyRecentSearchesView() {
        mIsRecentSearchesEmpty = true;
        g_recent_searches_group.setVisibility(View.GONE);
        g_empty_group.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyRecentSearchesView() {
        mIsRecentSearchesEmpty = false;
        g_recent_searches_group.setVisibility(View.VISIBLE);
        g_empty_group.setVisibility(View.GONE);
    }

    /**
     * Clears and hides the suggestion list and the grid, shows the no-results group, and clears
     * mIsGifSearch so later typing fetches suggestions again.
     */
    @Override
    public void showEmptyGifSearchView() {
        mPresenter.searchAdapterClear();
        rv_searches_list.setVisibility(View.GONE);
        rv_search_gif_list.setVisibility(View.GONE);
        g_search_empty_group.setVisibility(View.VISIBLE);
        mIsGifSearch = false;
    }

    @Override
    public void hideEmptyGifSearchView() {
        g_search_empty_group.setVisibility(View.GONE);
    }


    /**
     * A true isRefresh reopens the scroll listener's gate, so the next scroll to the end requests
     * the page at callPosition.
     */
    @Override
    public void inputCallPosition(String callPosition, boolean isRefresh) {
        mCallPosition = callPosition;
        mIsRefresh = isRefresh;
        Log.d("mCallPosition", mCallPosition);
    }

    @Override
    public void isGifSearch(boolean isGifSearch) {
        mIsGifSearch = isGifSearch;
    }

    /**
     * Returns the chosen GIF URL with RESULT_OK under the "gifUrl" extra and closes, so the
     * starting activity receives it in its result callback.
     */
    private void moveTimelineWriteActivity(String gifUrl) {
        Intent intent = new Intent();
        intent.putExtra("gifUrl", gifUrl);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Same request sequence as onSearchesClick, without the text update and flag, because the
     * field already holds the term. The caller resets mCallPosition first so the search starts at
     * "0".
     */
    private void searchGif(String searches) {
        mSearches = searches;
        rv_search_gif_list.setVisibility(View.VISIBLE);
        et_gif_keyword.setSelection(searches.length());
        mPresenter.gifAdapterClear();
        mPresenter.getGifSearch(searches, mCallPosition);
        mPresenter.setSearcheshistory(searches);
    }
}
