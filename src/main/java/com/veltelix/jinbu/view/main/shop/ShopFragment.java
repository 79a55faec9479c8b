/*
 * Shop tab screen: onCreateView inflates the layout and binds its views, then creates the
 * presenter. It hands the presenter this fragment plus the best-product and category adapters,
 * each registered in both its model and view role, and finally asks it to load the shop data. The
 * presenter answers through the ShopContract.View methods here, which open product, category,
 * list, browser and banner destinations. A banner fragment is added into fl_banner, and mIsViewing
 * together with onResume, onStop and onDestroyView decides when its auto-scroll runs and when it
 * is removed. Nickname, photo and point total come from local storage, not from the presenter.
 */
package com.veltelix.jinbu.view.main.shop;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.AppConstants;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.DalriTixCommonWebviewActivity;
import com.veltelix.jinbu.activity.CategoryActivity;
import com.veltelix.jinbu.activity.ViralActivity;
import com.veltelix.jinbu.adapter.BestProductAdapterH;
import com.veltelix.jinbu.adapter.ShopCategoryAdapter;
import com.veltelix.jinbu.adapter.decoration.ShopCategoryDecoration;
import com.veltelix.jinbu.data.UserStorage;
import com.veltelix.jinbu.home.BestShoppingActivity;
import com.veltelix.jinbu.home.FriendInviteActivity;
import com.veltelix.jinbu.lockscreen.drawer.banner.BannerFragment;
import com.veltelix.jinbu.util.CircleTransformation;
import com.veltelix.jinbu.util.Firebase;
import com.veltelix.jinbu.util.ImageUrlCache;
import com.veltelix.jinbu.util.SP;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.model.ShopCategoryInfo;
import com.veltelix.jinbu.view.main.raffle.RaffleActivity;
import com.veltelix.jinbu.view.shopItemDetail.ShopItemDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ShopFragment extends Fragment implements ShopContract.View {
    @BindView(R.id.rv_best_shoping_list)
    RecyclerView rv_best_shoping_list;
    @BindView(R.id.iv_user_photo)
    ImageView iv_user_photo;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_point)
    TextView tv_user_point;
    @BindView(R.id.rv_category_list)
    RecyclerView rv_category_list;
    @BindView(R.id.tv_best_shoping_more)
    TextView tv_best_shoping_more;

    private ShopCategoryAdapter mShopCategoryAdapter;
    private BestProductAdapterH mBestProductAdapter;
    private BannerFragment mBannerFragment;

    private ShopContract.Presenter mPresenter;

    /**
     * Whether the tab is shown to the user; it starts true so a fragment that never gets a
     * visibility hint still scrolls its banner.
     */
    boolean mIsViewing = true;

    /**
     * Attaches an empty Bundle, so getArguments() on the new fragment returns a bundle rather than
     * null.
     */
    public static ShopFragment getInstance() {
        ShopFragment shopFragment = new ShopFragment();
        shopFragment.setArguments(new Bundle());
        return shopFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_shop, container, false);
        ButterKnife.bind(this, v);
        // initPresenter must come first because the list setup below passes adapters to
        // mPresenter, which would still be null. loadData comes last, so the adapters are
        // registered before any results arrive.
        initPresenter();
        initBannerAd();
        initBestProductList();
        initUserProfile();
        initCategoryList();
        loadData();
        return v;
    }

    private void initPresenter(){
        mPresenter = new ShopPresenter(getActivity());
        mPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The point total is re-read on every resume, so a balance changed on another screen shows
        // on return.
        tv_user_point.setText(Utils.convertCashFormat(getActivity(), UserStorage.getPointInt()));
        // Re-applies the last known visibility so the scroll halted in onStop resumes;
        // startBannerAnim also requires the banner to be attached.
        setUserVisibleHint(mIsViewing);
        startBannerAnim();
    }

    private void startBannerAnim() {
        if(mBannerFragment != null) {
            if(mBannerFragment.isAdded() && mIsViewing) {
                mBannerFragment.startScrollAnim();
            }
        }
    }

    private void initBannerAd(){
        mBannerFragment = BannerFragment.getInstance("shop");
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.fl_banner, mBannerFragment);
        // Each view creation adds a fresh banner, and onDestroyView removes it again.
        // commitAllowingStateLoss lets the add go through even after the host's state was saved,
        // at the cost of the add not being restored with that state.
        transaction.commitAllowingStateLoss();

    }

    private void initBestProductList(){
        mBestProductAdapter = new BestProductAdapterH(getActivity());
        rv_best_shoping_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv_best_shoping_list.setAdapter(mBestProductAdapter);
        mPresenter.setBastProductAdapterHModel(mBestProductAdapter);
        mPresenter.setBastProductAdapterHView(mBestProductAdapter);
    }

    private void initCategoryList(){
        mShopCategoryAdapter = new ShopCategoryAdapter(getActivity());
        // Two-column grid; nested scrolling is turned off below so it scrolls with its parent
        // instead of on its own.
        rv_category_list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv_category_list.addItemDecoration(new ShopCategoryDecoration());
        rv_category_list.setAdapter(mShopCategoryAdapter);
        rv_category_list.setNestedScrollingEnabled(false);
        mPresenter.setCategoryAdapterModel(mShopCategoryAdapter);
        mPresenter.setCategoryAdapterView(mShopCategoryAdapter);
    }


    private void initUserProfile() {
        tv_user_name.setText(SP.getInstance().getString("NICKNAME", ""));
        // A null or empty value skips loading and leaves the ImageView as inflated.
        String profileUrl = SP.getInstance().getString("PROFILE_URL", null);
        if(!(profileUrl == null) && !(profileUrl.isEmpty())){
            // A value starting with http is loaded directly, while any other value, e.g.
            // "abc.jpg", first goes through ImageUrlCache.getImageUrl. Both are cropped to a
            // circle.
            if(profileUrl.startsWith("http")) {
                Picasso.with(getActivity()).load(profileUrl).transform(new CircleTransformation()).into(iv_user_photo);
            }else {
                Picasso.with(getActivity()).load(ImageUrlCache.getInstance().getImageUrl(profileUrl)).transform(new CircleTransformation()).into(iv_user_photo);
            }
        }
    }


    private void loadData(){
        mPresenter.loadShopDatas();
    }


    @OnClick(R.id.tv_best_shoping_more)
    public void onClick(View v){
        switch (v.getId()) {
            //베스트쇼핑 더 보기
            case R.id.tv_best_shoping_more :
                Firebase.log(getActivity(), "app_shop_best");
                mPresenter.onClickBestMoreBtn();
                break;
            default :
                break;
        }
    }

    @Override
    public void notifyCircleIndicator() {

    }

    @Override
    public void moveBestMoreActivity(ArrayList<ShopCategoryInfo.BestGoods> mBestGoods) {
        Intent intent = new Intent(getActivity(), BestShoppingActivity.class);
        intent.putExtra("INTENT_KEY_BEST_PRODUCT", mBestGoods);
        startActivity(intent);
    }

    @Override
    public void moveBestProductItemActivity(ShopCategoryInfo.BestGoods bestGoods) {
        Intent intent = new Intent(getActivity(), ShopItemDetailActivity.class);
        // Only the goods id is passed on.
        intent.putExtra("SHOP_ITEM_INTENT_KEY", bestGoods.getGoodsId());
        startActivity(intent);
    }

    @Override
    public void moveWalkTalkAppInShopping(Intent intent) {
        startActivity(intent);
        // The host activity is finished after the launch, so back does not return to it; the null
        // check covers a detached fragment.
        if(getActivity() != null) {
            getActivity().finish();
        }
    }


    @Override
    public void moveCategoryActivity(ShopCategoryInfo.Category category) {
        commitCategoryLog(category.getTitle());
        startActivity(new Intent(getActivity(), CategoryActivity.class).putExtra("categoryInfo", category));
    }

    @Override
    public void moveWebview(String url) {
        // An external VIEW intent; if no installed app handles the URL, a retry toast is shown
        // instead of a crash.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), DalriTixApp.string(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps each of six fixed category titles to its own analytics event. A null, empty or unlisted
     * title logs nothing, and the category still opens.
     */
    private void commitCategoryLog(String title){

        if(TextUtils.isEmpty(title))
            return;
        if(title.equals("카페/베이커리")){
            Firebase.log(getActivity(),"app_shop_caffe");
        }else if (title.equals("외식")){
            Firebase.log(getActivity(),"app_shop_food");
        }else if(title.equals("편의점")){
            Firebase.log(getActivity(),"app_shop_conv");
        }else if (title.equals("뷰티")){
            Firebase.log(getActivity(),"app_shop_beauty");
        }else if (title.equals("문화생활")){
            Firebase.log(getActivity(),"app_shop_culture");
        }else if (title.equals("기타")){
            Firebase.log(getActivity(),"app_shop_etc");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsViewing = isVisibleToUser;
        // When hidden, the banner is stopped only if it is scrolling; when shown, it is started
        // only if it is not. Repeated hints with the same value therefore do nothing.
        if(!mIsViewing){
            if(mBannerFragment != null) {
                if (mBannerFragment.mIsScrolling) {
                    mBannerFragment.stopScrollAnim();
                }
            }
        }else{
            if(mBannerFragment != null){
                if(!mBannerFragment.mIsScrolling) {
                    mBannerFragment.startScrollAnim();
                }
            }
        }
    }

    @Override
    public void onClickBanner(String link, int linkType) {
        // Null or empty links are ignored.
        if(TextUtils.isEmpty(link)) {
            return;
        }

        // For an http link, linkType 0 opens it in an external app, and so does a link containing
        // the fixed store-products prefix. Any other http link opens in the in-app web view. For
        // example, linkType 1 with a plain http link goes to goWebView.
        if(link.startsWith("http")) {
            if(doOutLink(linkType)) {
                goWebViewOutLink(link);

            } else if(link.contains("https://smartstore.naver.com/samplestore/products/")) {
                goWebViewOutLink(link);

            } else {
                goWebView(link);
            }
        } else if(link.startsWith("inner://")) {
            if (link.contains("invite")) {
                goViralActivity();
            } else if (link.contains("inbody")) {
                goInbodyHowToUseActivity();
            }else if(link.contains("raffle")){
                goRaffleActivity();
            }
        } else if(link.equals("friend")){
            goViralActivity();
        }else if(link.equals("qa")){
            goFaqActivity();
        }
    }

    private void goWebView(String url) {
        Intent intent = new Intent(getActivity(), DalriTixCommonWebviewActivity.class);
        intent.putExtra("IS_OPENED_DRAWER", true);
        intent.putExtra("url", url);
        intent.putExtra("title", getString(R.string.app_name));
        startActivity(intent);
    }

    private void goWebViewOutLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    private void goInbodyHowToUseActivity() {
    }

    private void goViralActivity(){
        // The FRIEND_EVENT flag, false when unset, picks the friend-invite screen over the viral
        // screen.
        if(SP.getInstance().getBoolean("FRIEND_EVENT", false)){
            startActivity(new Intent(getActivity(), FriendInviteActivity.class));
        }else {
            startActivity(new Intent(getActivity(), ViralActivity.class));
        }
    }

    private void goRaffleActivity(){
        startActivity(new Intent(getActivity(), RaffleActivity.class));
    } 
    
    //고객센터 이동
    private void goFaqActivity(){
        Intent intent = new Intent(getActivity(), DalriTixCommonWebviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", AppConstants.DALRITIX_FAQ_URL);
        intent.putExtra("title", getString(R.string.s_setting_faq));
        startActivity(intent);
    }

    private boolean doOutLink(int key){
        // Only 0 means external; every other value, negatives included, stays in-app.
        return (key == 0);
    }

    @Override
    public void onStop() {
        // Halts scrolling before the superclass call; onResume restarts it.
        if(mBannerFragment != null) {
            mBannerFragment.stopScrollAnim();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Removes the banner added in initBannerAd. Otherwise the old instance would stay in the
        // fragment manager beside the fresh one the next onCreateView adds.
        if(mBannerFragment != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(mBannerFragment);
            transaction.commitAllowingStateLoss();
        }
        super.onDestroyView();
    }
}
