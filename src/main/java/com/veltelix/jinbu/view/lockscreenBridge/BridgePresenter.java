/*
 * Fetches raffle winners and menu keys from two singleton repositories and passes the results to
 * the attached view and the menu adapter. Menu keys are turned into display items with titles,
 * icons, logging tags and target intents. Taps come back through the move methods and the
 * adapter's click listener, and each one only calls the matching View callback. attachView,
 * setMenuAdapterModel and setMenuAdapterView must all run before loading, because the callbacks
 * use those fields directly.
 */
package com.veltelix.jinbu.view.lockscreenBridge;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.ChartActivity;
import com.veltelix.jinbu.activity.RankActivity;
import com.veltelix.jinbu.activity.ViralActivity;
import com.veltelix.jinbu.adapter.contract.BridgeMenuAdapterContract;
import com.veltelix.jinbu.data.source.bridge.BridgeRepo;
import com.veltelix.jinbu.data.source.bridge.BridgeSource;
import com.veltelix.jinbu.data.source.raffle.RaffleRepo;
import com.veltelix.jinbu.data.source.raffle.RaffleSource;
import com.veltelix.jinbu.home.FriendInviteActivity;
import com.veltelix.jinbu.listener.OnBridgeMenuClickListener;
import com.veltelix.jinbu.util.SP;
import com.veltelix.jinbu.util.retrofit.model.BridgeMenu;
import com.veltelix.jinbu.util.retrofit.model.RaffleWinner;
import com.veltelix.jinbu.view.main.MainActivity;
import com.veltelix.jinbu.view.main.raffle.RaffleActivity;

import java.util.ArrayList;

public class BridgePresenter implements BridgeContract.Presenter, OnBridgeMenuClickListener {

    /**
     * Used for strings, drawables and intents; BridgeActivity passes itself here.
     */
    private Context mContext;
    //view
    private BridgeContract.View mBridgeView;
    private BridgeMenuAdapterContract.Model mBridgeMenuAdapterModel;
    private BridgeMenuAdapterContract.View mBridgeMenuAdapterView;
    //request
    private RaffleRepo mRaffleRepo;
    private BridgeRepo mBridgeRepo;


    public BridgePresenter(Context context) {
        mContext = context;
        mRaffleRepo = RaffleRepo.getInstance();
        mBridgeRepo = BridgeRepo.getInstance();
    }


    @Override
    public void attachView(BridgeContract.View view) {
        mBridgeView = view;
    }

    @Override
    public void loadWinnerList() {
        // A failed load becomes an empty list, so the view handles both failure and no-winners
        // through its single empty check.
        mRaffleRepo.getWinnerList(new RaffleSource.LoadWinnersCallback() {
            @Override
            public void onLoaded(ArrayList<RaffleWinner.Result> winnerList) {
                mBridgeView.startWinnerListAnim(winnerList);
            }

            @Override
            public void onFailed() {
                mBridgeView.startWinnerListAnim(new ArrayList<RaffleWinner.Result>());
            }
        });
    }

    @Override
    public void loadBridgeMenuItems() {
        // On success, the adapter's list is replaced as a whole and the adapter is told to
        // refresh.
        mBridgeRepo.getBridgeMenus(new BridgeSource.LoadMenusCallback() {
            @Override
            public void onLoaded(ArrayList<String> menuList) {
                mBridgeMenuAdapterModel.setList(makeBridgeMenu(menuList));
                mBridgeMenuAdapterView.notifyAdapter();
            }
        });
    }

    /**
     * Maps each key to one menu item, in input order. Unknown keys and freecash, cashwear and G
     * produce nothing, so the result can be shorter than the input; duplicate keys give duplicate
     * items. Example: stat, freecash, setting gives two items, stat then setting.
     */
    private ArrayList<BridgeMenu> makeBridgeMenu(ArrayList<String> menuList) {
        ArrayList<BridgeMenu> menus = new ArrayList<>();
        for (String menu: menuList) {
            // A BridgeMenu is created for every key, but only the recognised ones are added to the
            // result.
            BridgeMenu bridgeMenu = new BridgeMenu();
            if (menu.equals("friend_invite")) {
                // The flag chooses both target and reward. When it is on, the item opens
                // FriendInviteActivity and the description gets 500. When it is off, it opens
                // ViralActivity and the description gets the stored DALRITIX_REWARD_CASH, or 100
                // if none is stored. Both branches use the lock_menu_viral tag.
                if (SP.getInstance().getBoolean("FRIEND_EVENT", false)) {
                    bridgeMenu.setFirebaseTag("lock_menu_viral");
                    bridgeMenu.setTitle(DalriTixApp.string(R.string.s_menu_invite));
                    bridgeMenu.setDescription(String.format(mContext.getString(R.string.s_menu_invite_desc), 500));
                    bridgeMenu.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_bridge_friend));
                    bridgeMenu.setMoveIntent(new Intent(mContext, FriendInviteActivity.class));
                    menus.add(bridgeMenu);
                } else {
                    bridgeMenu.setFirebaseTag("lock_menu_viral");
                    bridgeMenu.setTitle(DalriTixApp.string(R.string.s_menu_invite));
                    bridgeMenu.setDescription(String.format(mContext.getString(R.string.s_menu_invite_desc), SP.getInstance().getInt("DALRITIX_REWARD_CASH", 100)));
                    bridgeMenu.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_bridge_friend));
                    bridgeMenu.setMoveIntent(new Intent(mContext, ViralActivity.class));
                    menus.add(bridgeMenu);
                }
            } else if (menu.equals("freecash")) {
                // not shown in the bridge
            } else if (menu.equals("cashwear")) {
                // not shown in the bridge
            } else if (menu.equals("stat")) {
                bridgeMenu.setFirebaseTag("lock_menu_stat");
                bridgeMenu.setTitle(DalriTixApp.string(R.string.s_menu_chart));
                bridgeMenu.setDescription(DalriTixApp.string(R.string.s_menu_chart_desc));
                bridgeMenu.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_bridge_stats));
                bridgeMenu.setMoveIntent(new Intent(mContext, ChartActivity.class));
                menus.add(bridgeMenu);
            } else if (menu.equals("shopping")) {
                bridgeMenu.setFirebaseTag("lock_menu_shop");
                bridgeMenu.setTitle(DalriTixApp.string(R.string.s_menu_shopping));
                bridgeMenu.setDescription(DalriTixApp.string(R.string.s_menu_shopping_desc));
                bridgeMenu.setIcon(ContextCompat.getDrawable(mContext, R.drawable.img_shop));
                // The shop opens MainActivity at position 0 through the helper below.
                bridgeMenu.setMoveIntent(getWalkTalkShopIntent());
                menus.add(bridgeMenu);
            } else if (menu.equals("raffle")) {
                bridgeMenu.setFirebaseTag("lock_menu_lotto");
                bridgeMenu.setTitle(DalriTixApp.string(R.string.s_menu_lottery));
                bridgeMenu.setDescription(DalriTixApp.string(R.string.s_menu_lottery_desc));
                bridgeMenu.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_bridge_rapple));
                bridgeMenu.setMoveIntent(getWalkTalkRaffleIntent());
                menus.add(bridgeMenu);
            } else if (menu.equals("G")) {
                // not shown in the bridge
            } else if (menu.equals("ranking")) {
                bridgeMenu.setFirebaseTag("lock_menu_ranking");
                bridgeMenu.setTitle(DalriTixApp.string(R.string.s_menu_ranking));
                bridgeMenu.setDescription(DalriTixApp.string(R.string.s_menu_ranking_desc));
                bridgeMenu.setIcon(ContextCompat.getDrawable(mContext, R.drawable.img_ranking));
                bridgeMenu.setMoveIntent(new Intent(mContext, RankActivity.class));
                menus.add(bridgeMenu);
            } else if (menu.equals("setting")) {
                bridgeMenu.setFirebaseTag("lock_menu_setting");
                bridgeMenu.setTitle(DalriTixApp.string(R.string.s_menu_setting));
                bridgeMenu.setDescription(DalriTixApp.string(R.string.s_menu_setting_desc));
                bridgeMenu.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_bridge_setting));
                // Settings open MainActivity at position 2 with the bridge flag set, the same
                // extras the coupon button uses with position 1.
                Intent i = new Intent(mContext, MainActivity.class);
                i.putExtra("MAIN_START_POSITION", 2);
                i.putExtra("MAIN_START_INPUT_BRIDGE", true);
                bridgeMenu.setMoveIntent(i);
                menus.add(bridgeMenu);
            }
        }

        return menus;
    }

    private Intent getWalkTalkShopIntent() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("MAIN_START_POSITION", 0);
        intent.putExtra("MAIN_START_INPUT_BRIDGE", true);

        return intent;
    }

    private Intent getWalkTalkRaffleIntent() {
        return new Intent(mContext, RaffleActivity.class);
    }

    @Override
    public void setMenuAdapterModel(BridgeMenuAdapterContract.Model model) {
        mBridgeMenuAdapterModel = model;
    }

    @Override
    public void setMenuAdapterView(BridgeMenuAdapterContract.View view) {
        mBridgeMenuAdapterView = view;
        // The presenter registers itself so adapter taps reach onClickBridgeMenu below.
        mBridgeMenuAdapterView.setOnClickListener(this);
    }

    @Override
    public void moveWinnerListActivity() {
        // Each move method only forwards to the matching View callback, which does the actual
        // navigation.
        mBridgeView.onWinnerListActivity();
    }

    @Override
    public void moveCashHistoryActivity() {
        mBridgeView.onClickMyCashLayout();
    }

    @Override
    public void moveCouponBoxActivity() {
        mBridgeView.onClickCouponBoxBtn();
    }

    @Override
    public void closeActivity() {
        mBridgeView.onClickCloseBtn();
    }

    @Override
    public void onClickBridgeMenu(BridgeMenu menu) {
        // Relays the adapter's click to the view, which logs the menu's tag and starts its intent.
        mBridgeView.onClickBridgeMenu(menu);
    }

}
