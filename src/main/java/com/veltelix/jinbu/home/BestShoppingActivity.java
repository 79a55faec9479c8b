/*
 * Shows a list of recommended goods handed over by the launching screen, under a header with the
 * user's nickname, profile photo and point balance. onCreate sets the title and header, reads the
 * list from the intent, then gives it to a RecyclerView adapter. onResume refreshes the point
 * balance each time the screen comes back to the front. Tapping an item calls back into
 * onBestGoodsItemClick, which opens the detail screen for that item.
 */
package com.veltelix.jinbu.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.veltelix.jinbu.AppConstants;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity;
import com.veltelix.jinbu.adapter.BestGoodsListAdapter;
import com.veltelix.jinbu.adapter.decoration.CategoryAllGoodsDivider;
import com.veltelix.jinbu.data.UserStorage;
import com.veltelix.jinbu.listener.OnGoodsItemClickListener;
import com.veltelix.jinbu.util.CircleTransformation;
import com.veltelix.jinbu.util.SP;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.model.ShopCategoryInfo;
import com.veltelix.jinbu.view.shopItemDetail.ShopItemDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BestShoppingActivity extends NoneMenuAppBarActivity implements OnGoodsItemClickListener {

    /**
     * Extra key under which callers put the serializable ArrayList of BestGoods that getData
     * reads.
     */
    public static final String INTENT_KEY_BEST_PRODUCT = "INTENT_KEY_BEST_PRODUCT";

    @BindView(R.id.iv_user_photo)
    ImageView iv_user_photo;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_point)
    TextView tv_user_point;
    @BindView(R.id.rv_best_goods_list)
    RecyclerView rv_best_goods_list;

    @BindString(R.string.s_shopping_best)
    String s_best_shoping_title;
    @BindString(R.string.s_shopping_dont_get_user_info_toast)
    String s_shop_dont_get_user_info_toast;

    private ArrayList<ShopCategoryInfo.BestGoods> mBestProductList;
    private BestGoodsListAdapter mBestGoodsListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_shoping);


        // The bound title string and views are used straight after setContentView, so binding must
        // already be done at this point.
        setAppBarTitle(s_best_shoping_title);
        initUserProfile();

        // getData must run before initView because the adapter is built from mBestProductList; in
        // the other order the adapter would receive null.
        getData();
        initView();//추천상품 데이터 받아서 보여준다.
    }

    private void initUserProfile() {
        // Falls back to the R.string.s_user text when no nickname is saved.
        String userName = SP.getInstance().getString("NICKNAME", this.getString(R.string.s_user));
        tv_user_name.setText(userName);

        String profile_url = SP.getInstance().getString("PROFILE_URL", null);
        // With no saved photo URL, the image from the layout stays in place.
        if (profile_url == null || profile_url.isEmpty()) {
            return;
        }

        // A full URL is loaded as it is, and anything else is appended to the bucket constant, so
        // "a.jpg" becomes AWS_S3_SECURITY_USER_BUCKET + "a.jpg"; either way the image is cropped
        // to a circle.
        if (profile_url.startsWith("http"))
            Picasso.with(this).load(profile_url).transform(new CircleTransformation()).into(iv_user_photo);
        else
            Picasso.with(this).load(AppConstants.AWS_S3_SECURITY_USER_BUCKET + profile_url).transform(new CircleTransformation()).into(iv_user_photo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read here rather than in onCreate so that a balance changed while another screen was on
        // top shows on return.
        tv_user_point.setText(Utils.convertCashFormat(this, UserStorage.getPointInt()));
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    public void onBestGoodsItemClick(String i) {
        Intent intent = new Intent(BestShoppingActivity.this, ShopItemDetailActivity.class);
        // The detail screen reads the item identifier from this extra.
        intent.putExtra("SHOP_ITEM_INTENT_KEY", i);
        startActivity(intent);
    }

    private void getData() {
        if (getIntent() != null) {
            // Stays null when the extra is absent; the unchecked cast assumes the caller stored an
            // ArrayList of BestGoods.
            mBestProductList = (ArrayList<ShopCategoryInfo.BestGoods>) getIntent().getSerializableExtra(INTENT_KEY_BEST_PRODUCT);
        }
    }

    private void initView() {
        mBestGoodsListAdapter = new BestGoodsListAdapter(this, mBestProductList, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        rv_best_goods_list.setLayoutManager(layoutManager);
        rv_best_goods_list.addItemDecoration(new CategoryAllGoodsDivider(this));
        rv_best_goods_list.setAdapter(mBestGoodsListAdapter);
        mBestGoodsListAdapter.setDataNotify(mBestProductList);
    }


}
