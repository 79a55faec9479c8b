/*
 * Shows one shop category's goods grouped under brand headers. A horizontal brand strip scrolls
 * the goods list to a chosen brand, and a collapsible search panel filters goods by title and
 * price. onCreate reads the category from the intent, builds the lists, then requests that
 * category's goods; generateDataSet flattens the response into mAllProductList and records each
 * brand's start offset in mBrandPosition. Typing, the search key and the price filter taps all
 * rerun searchLessData or searchOverData over mAllProductList, filling mSearchList, which the
 * result adapter and onSearchItemClick share. Tapping a goods row or a search row opens the detail
 * screen with the goods id and the isOpen value received here.
 */
package com.veltelix.jinbu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.request.RequestOptions;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.ImageMenuAppBarActivity;
import com.veltelix.jinbu.adapter.BrandListAdapter;
import com.veltelix.jinbu.adapter.CategoryProductListAdapter;
import com.veltelix.jinbu.adapter.SearchResultListAdapter;
import com.veltelix.jinbu.adapter.decoration.CategoryAllGoodsDivider;
import com.veltelix.jinbu.data.UserStorage;
import com.veltelix.jinbu.listener.OnBrandItemClickListener;
import com.veltelix.jinbu.listener.OnGoodsItemClickListener;
import com.veltelix.jinbu.listener.OnSearchItemClickListener;
import com.veltelix.jinbu.util.CircleTransformation;
import com.veltelix.jinbu.util.ImageUrlCache;
import com.veltelix.jinbu.util.SP;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.API;
import com.veltelix.jinbu.util.retrofit.ShopAPI;
import com.veltelix.jinbu.util.retrofit.model.BrandInfo;
import com.veltelix.jinbu.util.retrofit.model.ShopCategoryInfo;
import com.veltelix.jinbu.view.shopItemDetail.ShopItemDetailActivity;
import com.pipikou.library.PinnedHeaderItemDecoration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives all three click callbacks itself: taps on the brand strip, on goods rows and on search
 * results all land in this activity.
 */
public class CategoryActivity extends ImageMenuAppBarActivity implements OnGoodsItemClickListener, OnSearchItemClickListener, OnBrandItemClickListener {

    /**
     * Category passed in through the intent; its id selects the goods to request, and its
     * affiliates set the brand order for both the strip and the grouped list.
     */
    private ShopCategoryInfo.Category mCategoryInfo;
    private CategoryProductListAdapter mCategoryProductListAdapter;
    private SearchResultListAdapter mSearchResultListAdapter;
    /**
     * Current search hits, a subset of the goods rows in mAllProductList; onSearchItemClick
     * indexes into it by adapter position, so it must stay the same list object handed to the
     * result adapter.
     */
    private ArrayList<BrandInfo.GoodsInfo> mSearchList;
    /**
     * Flattened list of brand header rows (header type 1) and goods rows (header type 2), filled
     * by generateDataSet and shared with the product adapter.
     */
    private ArrayList<BrandInfo.GoodsInfo> mAllProductList;
    /**
     * One entry per affiliate, in affiliate order, holding the index in mAllProductList where that
     * brand's section starts.
     */
    private ArrayList<Integer> mBrandPosition;
    private RequestOptions mRequestOptions;
    private BrandListAdapter mBrandListAdapter;
    /**
     * Value read from the intent and forwarded unchanged to the detail screen.
     */
    private String isOpen;
    /**
     * Lowercased search text, kept non-null because searches call contains() with it; an empty
     * word matches every title.
     */
    private String searchWord = "";
    /**
     * Price bound for the filters: 0 turns price filtering off, while 5000 and 50000 are inclusive
     * bounds whose direction depends on which search method runs.
     */
    private int sortPrice = 0;

    @BindView(R.id.rv_product_list) RecyclerView rv_product_list;
    @BindView(R.id.rv_brand_list) RecyclerView rv_brand_list;
    @BindView(R.id.iv_user_photo) ImageView iv_user_photo;
    @BindView(R.id.rv_search_result_list) RecyclerView rv_search_result_list;

    @BindView(R.id.tv_search_cancel) TextView tv_search_cancel;
    @BindView(R.id.tv_user_name) TextView tv_user_name;
    @BindView(R.id.tv_user_point) TextView tv_user_point;
    @BindView(R.id.tv_search_no_data) TextView tv_search_no_data;
    @BindView(R.id.tv_filter_all) TextView tv_filter_all;
    @BindView(R.id.tv_filter_5000) TextView tv_filter_5000;
    @BindView(R.id.tv_filter_50000) TextView tv_filter_50000;
    @BindView(R.id.tv_filter_50000_over) TextView tv_filter_50000_over;
    @BindView(R.id.iv_input_delete) ImageView iv_input_delete;

    @BindView(R.id.et_search_product) EditText et_search_product;

    @BindView(R.id.eli_searh_layout) ExpandableLinearLayout eli_searh_layout;

    @BindString(R.string.s_shopping_dont_get_goods_info_toast) String s_shop_dont_get_goods_info_toast;
    @BindString(R.string.s_shopping_dont_get_user_info_toast) String s_shop_dont_get_user_info_toast;

    /**
     * Holds the four filter labels so textColorChanger can recolor them together; it is built in
     * onCreate after the views are bound.
     */
    private TextView[] textChangeArr = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        setAppBarMenuImage(R.drawable.ic_search);

        // getData must run before initView, which reads mCategoryInfo's title and affiliates;
        // without the categoryInfo extra, mCategoryInfo stays null and that first read throws.
        getData();
        initView();

        textChangeArr = new TextView[]{tv_filter_all, tv_filter_5000, tv_filter_50000, tv_filter_50000_over};
        // Goods arrive asynchronously; until then mAllProductList is empty, so searches find
        // nothing.
        requestGetBrandGoodsListAPI(mCategoryInfo.getId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the stored user data on every resume, so changes made on other screens show on
        // return.
        requestGetUserInfoAPI();
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only while the input method is active.
        if (imm.isActive())
            imm.hideSoftInputFromWindow(et_search_product.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // An open search panel takes the first back press; only a later press leaves the screen.
        if (eli_searh_layout.isExpanded()) {
            eli_searh_layout.collapse();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.iv_input_delete, R.id.tv_filter_all, R.id.tv_filter_5000, R.id.tv_filter_50000, R.id.tv_filter_50000_over, R.id.tv_search_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_input_delete:
                // Clearing the field also fires onTextChanged with empty text, which hides the
                // results and this delete icon.
                searchWord = "";
                et_search_product.setText("");
                break;
            case R.id.tv_filter_all:
                // Each filter case updates the text colors and selected states together;
                // onTextChanged and the search key read the over-50000 label's selected state to
                // pick the search direction.
                textColorChanger(tv_filter_all);
                tv_filter_all.setSelected(true);
                tv_filter_5000.setSelected(false);
                tv_filter_50000.setSelected(false);
                tv_filter_50000_over.setSelected(false);

                // 0 skips the price check, so the result is every goods row whose title contains
                // searchWord; an empty word lists all goods.
                sortPrice = 0;

                searchLessData(searchWord, sortPrice);
                break;
            case R.id.tv_filter_5000:

                textColorChanger(tv_filter_5000);
                tv_filter_all.setSelected(false);
                tv_filter_5000.setSelected(true);
                tv_filter_50000.setSelected(false);
                tv_filter_50000_over.setSelected(false);

                // Keeps goods priced at most 5000: a 5000 item passes and a 5001 item does not.
                sortPrice = 5000;

                searchLessData(searchWord, sortPrice);
                break;
            case R.id.tv_filter_50000:

                textColorChanger(tv_filter_50000);
                tv_filter_all.setSelected(false);
                tv_filter_5000.setSelected(false);
                tv_filter_50000.setSelected(true);
                tv_filter_50000_over.setSelected(false);

                // Same value as the over filter below; here searchLessData keeps prices up to and
                // including 50000.
                sortPrice = 50000;

                searchLessData(searchWord, sortPrice);
                break;
            case R.id.tv_filter_50000_over:

                textColorChanger(tv_filter_50000_over);
                tv_filter_all.setSelected(false);
                tv_filter_5000.setSelected(false);
                tv_filter_50000.setSelected(false);
                tv_filter_50000_over.setSelected(true);

                // With searchOverData this keeps prices of 50000 and above, so an item at exactly
                // 50000 appears under both 50000 filters.
                sortPrice = 50000;

                searchOverData(searchWord, sortPrice);
                break;
            case R.id.tv_search_cancel:
                // Resets the whole search state: text, results, no-data text, panel and keyboard.
                searchWord = "";
                et_search_product.setText("");
                rv_search_result_list.setVisibility(View.GONE);
                tv_search_no_data.setVisibility(View.GONE);
                eli_searh_layout.collapse();
                Utils.hideSoftKeyboard(this);
                break;
        }
    }

    private void textColorChanger(TextView target) {
        for (TextView tv : textChangeArr) {
            // Matches labels by view id: the chosen label turns white and every other label gets
            // the second color.
            if (target.getId() == tv.getId()) {
                tv.setTextColor(ContextCompat.getColor(this, R.color.c_ffffff));
            } else {
                tv.setTextColor(ContextCompat.getColor(this, R.color.c_5e5050));
            }
        }
    }

    @OnTextChanged(value = R.id.et_search_product,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(Editable s) {
        if(et_search_product.isFocusable()) {
            // Reruns the search on each change of non-empty text with the current filter, so the
            // results follow the field as it is edited.
            if (s.length() > 0) {
                // Lowercased to match the lowercased titles, which makes the search
                // case-insensitive.
                searchWord = et_search_product.getText().toString().toLowerCase();

                if(tv_filter_50000_over.isSelected()) {
                    searchOverData(searchWord, sortPrice);
                } else {
                    searchLessData(searchWord, sortPrice);
                }
                iv_input_delete.setVisibility(View.VISIBLE);
            } else {
                // Empty text hides both result views instead of searching, since an empty word
                // would match every goods row.
                rv_search_result_list.setVisibility(View.GONE);
                tv_search_no_data.setVisibility(View.GONE);
                iv_input_delete.setVisibility(View.GONE);
                searchWord = "";
            }
        }
    }
    /**
     * 브랜드 to 상품 스크롤 이벤트
     */
    @Override
    public void onCategoryClick(int position) {
        // mBrandPosition is empty until the goods list loads, and it has one entry per brand in
        // the brand list. A tapped position can therefore be out of range before loading, so the
        // exception is caught and ignored.
        try {
            ((LinearLayoutManager) rv_product_list.getLayoutManager()).scrollToPositionWithOffset(mBrandPosition.get(position), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 상품 아이템 클릭 이벤트
     */
    @Override
    public void onBestGoodsItemClick(String goodsId) {
        // Opens the detail screen for the tapped goods id and forwards isOpen unchanged.
        Intent intent = new Intent(this, ShopItemDetailActivity.class);
        intent.putExtra("SHOP_ITEM_INTENT_KEY", goodsId).putExtra("isOpen", isOpen);
        startActivity(intent);
    }

    /**
     * 검색 결과 아이템 클릭 이벤트 리스너
     */
    @Override
    public void onSearchItemClick(int position) {
        Intent intent = new Intent(this, ShopItemDetailActivity.class);
        // position comes from the result adapter, which was given mSearchList, so the same index
        // selects the goods here.
        intent.putExtra("SHOP_ITEM_INTENT_KEY", mSearchList.get(position).getGoodsId()).putExtra("isOpen", isOpen);
        startActivity(intent);
    }

    /**
     * intent로 넘어오는 값
     * isOpen : 상품 상세 화면으로 그대로 전달
     * categoryInfo : 넘어온 카테고리 정보 DATA
     */
    private void getData() {
        // Reads the extras only when categoryInfo is present; otherwise both fields stay null.
        if (getIntent().getSerializableExtra("categoryInfo") != null) {
            mCategoryInfo = (ShopCategoryInfo.Category) getIntent().getSerializableExtra("categoryInfo");
            isOpen = getIntent().getStringExtra("isOpen");
        }
    }

    /**
     * View 변수들 초기화
     */
    private void initView() {
        // Glide options for a center-cropped, circular image with a placeholder while loading.
        mRequestOptions = new RequestOptions();
        mRequestOptions.centerCrop();
        mRequestOptions.placeholder(R.drawable.img_placeholder);
        mRequestOptions.circleCrop();

        setAppBarTitle(mCategoryInfo.getTitle());

        mSearchList = new ArrayList<>();
        mAllProductList = new ArrayList<>();
        mBrandPosition = new ArrayList<>();

        tv_filter_all.setSelected(true);
        Utils.hideSoftKeyboard(this);
        // The brand strip shows the category's affiliates in their given order; taps report the
        // position back through onCategoryClick.
        mBrandListAdapter = new BrandListAdapter(this, mCategoryInfo.getAffiliates(), this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_brand_list.setLayoutManager(layoutManager);
        rv_brand_list.setAdapter(mBrandListAdapter);

        // The adapter receives mAllProductList itself, which generateDataSet later fills in place.
        mCategoryProductListAdapter = new CategoryProductListAdapter(this, mAllProductList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        // Pins the current brand header to the top while the list scrolls; the header rows come
        // from the adapter.
        rv_product_list.addItemDecoration(
                PinnedHeaderItemDecoration.builder()
                        .adapterProvider(mCategoryProductListAdapter)
                        .build());
        rv_product_list.addItemDecoration(new CategoryAllGoodsDivider(this));
        rv_product_list.setLayoutManager(linearLayoutManager);
        rv_product_list.setAdapter(mCategoryProductListAdapter);

        mSearchResultListAdapter = new SearchResultListAdapter(this, this);
        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(this);
        rv_search_result_list.setLayoutManager(searchLayoutManager);
        rv_search_result_list.addItemDecoration(new CategoryAllGoodsDivider(this));
        rv_search_result_list.setAdapter(mSearchResultListAdapter);
        rv_search_result_list.setHasFixedSize(true);

        // The search key runs one search and hides the keyboard; other editor actions return false
        // and keep their default handling.
        et_search_product.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:

                        searchWord = et_search_product.getText().toString().toLowerCase();

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_search_product.getWindowToken(), 0);

                        // As with typing, the over-50000 label's selected state decides the price
                        // direction.
                        if(tv_filter_50000_over.isSelected()) {
                            searchOverData(searchWord, sortPrice);
                        } else {
                            searchLessData(searchWord, sortPrice);
                        }

                        // Shows the no-data text only when mSearchList is empty after the search.
                        // mSearchList is cleared at the start of every search, so after a no-match
                        // search it is empty.
                        if (mSearchList.size() == 0) {
                            rv_search_result_list.setVisibility(View.GONE);
                            tv_search_no_data.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        return false;
                }
                // Returning true consumes the search action.
                return true;
            }
        });
    }

    /**
     * Fills mSearchList with goods rows whose lowercased title contains searchWord and, when
     * sortPrice is nonzero, whose price is at most sortPrice; header rows are skipped. Prices go
     * through Integer.parseInt, so a price string that is not an integer throws
     * NumberFormatException. Example: "Mug" at 3000 and "Mug Set" at 8000, word "mug", sortPrice
     * 5000: both match by title and only Mug is added.
     */
    private void searchLessData(String searchWord, int sortPrice) {
        boolean isSearchResult = false;
        mSearchList.clear();

        for (int index = 0; index < mAllProductList.size(); index++) {
            if (mAllProductList.get(index).getHeaderType() != 1) {
                if (mAllProductList.get(index).getTitle().toLowerCase().contains(searchWord)) {
                    // Clears the list on the first title match. It is also emptied before the
                    // loop, so a search with no match leaves it empty.
                    if(!isSearchResult) {
                        mSearchList.clear();
                    }
                    isSearchResult = true;

                    if(sortPrice != 0) {
                        if(Integer.parseInt(mAllProductList.get(index).getPrice()) <= sortPrice) {
                            mSearchList.add(mAllProductList.get(index));
                        }
                    } else {
                        mSearchList.add(mAllProductList.get(index));
                    }
                }
            }
        }

        // isSearchResult tracks title matches, not final hits. If the price bound removes every
        // title match, the result list is shown empty and the no-data text stays hidden.
        if (isSearchResult) {
            mSearchResultListAdapter.setDatanotify(searchWord, mSearchList);
            rv_search_result_list.setVisibility(View.VISIBLE);
            tv_search_no_data.setVisibility(View.GONE);
        } else {
            mSearchResultListAdapter.setDatanotify(searchWord, mSearchList);
            rv_search_result_list.setVisibility(View.GONE);
            tv_search_no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors searchLessData except that the price test keeps prices at or above sortPrice; with
     * sortPrice 50000, goods at 50000 and 60000 pass and goods at 49000 do not.
     */
    private void searchOverData(String searchWord, int sortPrice) {
        boolean isSearchResult = false;
        mSearchList.clear();

        for (int index = 0; index < mAllProductList.size(); index++) {
            if (mAllProductList.get(index).getHeaderType() != 1) {
                if (mAllProductList.get(index).getTitle().toLowerCase().contains(searchWord)) {
                    if(!isSearchResult) {
                        mSearchList.clear();
                    }
                    isSearchResult = true;

                    if(sortPrice != 0) {
                        if(Integer.parseInt(mAllProductList.get(index).getPrice()) >= sortPrice) {
                            mSearchList.add(mAllProductList.get(index));
                        }
                    } else {
                        mSearchList.add(mAllProductList.get(index));
                    }
                }
            }
        }

        if (isSearchResult) {
            mSearchResultListAdapter.setDatanotify(searchWord, mSearchList);
            rv_search_result_list.setVisibility(View.VISIBLE);
            tv_search_no_data.setVisibility(View.GONE);
        } else {
            mSearchResultListAdapter.setDatanotify(searchWord, mSearchList);
            rv_search_result_list.setVisibility(View.GONE);
            tv_search_no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 브랜드 헤더와 상품 아이템으로 전체 상품 리스트 구성
     */
    private void generateDataSet(ArrayList<BrandInfo.GoodsInfo> result) {
        // Remembers the brand of the last header added, so later goods of the same brand go under
        // that one header.
        String brandName = null;

        // Walks the affiliates in category order and scans the whole result for each, so the list
        // is grouped by brand in affiliate order whatever the response order. Example: affiliates
        // [A, B] and result [A1, B1, A2] give [header A, A1, A2, header B, B1] and mBrandPosition
        // [0, 3]. Goods whose affiliate matches no affiliate title are not added.
        for (int index = 0; index < mCategoryInfo.getAffiliates().size(); index++) {
            // Records one index per brand so onCategoryClick() can scroll to that brand. It is the
            // header's index when the brand has goods.
            mBrandPosition.add(mAllProductList.size());
            for (int i = 0; i < result.size(); i++) {
                String affiliates = mCategoryInfo.getAffiliates().get(index).getTitle();

                // Compares the goods' affiliate with the brand title using exact, case-sensitive
                // equals.
                if (result.get(i).getAffiliate().equals(affiliates)) {
                    // When brandName already equals this brand, its header was added earlier, so
                    // only the goods row is appended.
                    if (!TextUtils.isEmpty(brandName) && brandName.equals(result.get(i).getAffiliate())) {
                        if (brandName.equals(result.get(i).getAffiliate())) {
                            BrandInfo.GoodsInfo goods = new BrandInfo.GoodsInfo();
                            goods.setHeaderType(2);
                            goods.setAffiliate(result.get(i).getAffiliate());
                            goods.setTitle(result.get(i).getTitle());
                            goods.setGoodsId(result.get(i).getGoodsId());
                            goods.setImageUrl(result.get(i).getImageUrl());
                            goods.setPrice(result.get(i).getPrice());
                            mAllProductList.add(goods);
                        }
                    } else {
                        // For the first goods of a brand, appends a header row carrying the brand
                        // name, then the goods row copied into a new object.
                        BrandInfo.GoodsInfo brand = new BrandInfo.GoodsInfo();
                        brandName = result.get(i).getAffiliate();
                        brand.setHeaderType(1);
                        brand.setBrandName(result.get(i).getAffiliate());
                        mAllProductList.add(brand);

                        BrandInfo.GoodsInfo goods = new BrandInfo.GoodsInfo();
                        goods.setHeaderType(2);
                        goods.setAffiliate(result.get(i).getAffiliate());
                        goods.setTitle(result.get(i).getTitle());
                        goods.setGoodsId(result.get(i).getGoodsId());
                        goods.setImageUrl(result.get(i).getImageUrl());
                        goods.setPrice(result.get(i).getPrice());
                        mAllProductList.add(goods);
                    }
                }
            }
        }

        // Rows are appended to whatever the list already holds; this runs from the goods request
        // made in onCreate.
        mCategoryProductListAdapter.setDataNotify(mAllProductList);
    }

    /**
     * 저장된 유저 정보 표시
     */
    private void requestGetUserInfoAPI() {
        // Profile image URL saved in preferences; when it is missing or empty nothing is loaded
        // and the image view is left as it was.
        String profileUrl = SP.getInstance().getString("PROFILE_URL", null);
        if (profileUrl != null && !profileUrl.isEmpty()) {
            // Values starting with "http" are loaded directly; other values are first resolved to
            // a URL through ImageUrlCache.
            if (profileUrl.startsWith("http")) {
                Picasso.with(this)
                        .load(profileUrl)
                        .transform(new CircleTransformation())
                        .into(iv_user_photo);
            } else {
                Picasso.with(this)
                        .load(ImageUrlCache.getInstance().getImageUrl(profileUrl))
                        .transform(new CircleTransformation())
                        .into(iv_user_photo);
            }
        }

        // Falls back to the default user label when no nickname is stored.
        tv_user_name.setText(SP.getInstance().getString("NICKNAME", getString(R.string.s_user)));
        // The point amount comes from UserStorage and is formatted as currency text.
        tv_user_point.setText(Utils.convertCashFormat(this, UserStorage.getPointInt()));
    }

    /**
     * 브랜드 상품 LIST API Request
     */
    private void requestGetBrandGoodsListAPI(String category) {
        // The query sends the app token and the category id.
        Map<String, String> query = new HashMap<>();
        query.put("access_token", DalriTixApp.token);
        query.put("category", category);

        ShopAPI shopAPI = API.getRetrofit().create(ShopAPI.class);
        // enqueue runs the call off the main thread; Retrofit on Android delivers callbacks on the
        // main thread, so the callbacks can touch views directly.
        shopAPI.getBrandGoodsList(query)
                .enqueue(new Callback<BrandInfo>() {
                    @Override
                    public void onResponse(Call<BrandInfo> call, Response<BrandInfo> response) {
                        // A non-success response or a null body does nothing, not even a toast.
                        if (response.isSuccessful() && response.body() != null) {
                            BrandInfo responseBody = response.body();
                            // A missing or empty goods list shows the toast and leaves the product
                            // list empty.
                            if (responseBody.getResult() != null && responseBody.getResult().size() != 0) {
                                generateDataSet(responseBody.getResult());
                            } else {
                                Toast.makeText(CategoryActivity.this, s_shop_dont_get_goods_info_toast, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BrandInfo> call, Throwable t) {
                        // A network or parse failure shows the same toast.
                        Toast.makeText(CategoryActivity.this, s_shop_dont_get_goods_info_toast, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClickAppBarBackBtn() {
        // The app bar back button acts like the system back key and collapses an open search panel
        // first.
        onBackPressed();
    }

    @Override
    public void onClickAppBarMenuBtn() {
        // Opens the search panel and forces the keyboard up for typing.
        eli_searh_layout.expand();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
