/*
 * Presenter for the home screen. It fetches raffle winners and bridge menu tags from the
 * RaffleRepo and BridgeRepo singletons, then pushes the results into an attached home view and a
 * menu adapter. Call attachView, setMenuAdapterModel and setMenuAdapterView before
 * loadBridgeMenuItems or loadWinnerList, because the callbacks use those fields with no null
 * checks. makeBridgeMenu turns the repository tags into BridgeMenu entries, each carrying the
 * Intent it launches. Clicks on a menu, and the navigation requests, come back through this
 * presenter and are passed on to the home view.
 */
package com.veltelix.jinbu.view.main.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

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

public class HomePresenter implements HomeContract.Presenter, OnBridgeMenuClickListener {
    private Context mContext;
    private HomeContract.View mHomeView;

    private RaffleRepo mRaffleRepo;
    private BridgeRepo mBridgeRepo;

    private BridgeMenuAdapterContract.Model mBridgeMenuAdapterModel;
    private BridgeMenuAdapterContract.View mBridgeMenuAdapterView;

    /**
     * The context is kept so makeBridgeMenu can build Intents and load drawables. Both
     * repositories come from getInstance, so their data is shared with any other caller of those
     * singletons.
     */
    public HomePresenter(Context context) {
        mContext = context;
        mRaffleRepo = RaffleRepo.getInstance();
        mBridgeRepo = BridgeRepo.getInstance();
    }

    @Override
    public void attachView(HomeContract.View view) {
        mHomeView = view;
    }

    @Override
    public void setMenuAdapterModel(BridgeMenuAdapterContract.Model model) {
        mBridgeMenuAdapterModel = model;
    }

    @Override
    public void setMenuAdapterView(BridgeMenuAdapterContract.View view) {
        mBridgeMenuAdapterView = view;
        // Registering this presenter as the click listener is what routes menu taps to
        // onClickBridgeMenu.
        mBridgeMenuAdapterView.setOnClickListener(this);
    }

    @Override
    public void loadBridgeMenuItems() {
        // Each load rebuilds the menu list from the full tag list. setList replaces the model's
        // contents, then notifyAdapter redraws, so the model must be set before the view is
        // notified.
        mBridgeRepo.getBridgeMenus(new BridgeSource.LoadMenusCallback() {
            @Override
            public void onLoaded(ArrayList<String> menus) {
                mBridgeMenuAdapterModel.setList(makeBridgeMenu(menus));
                mBridgeMenuAdapterView.notifyAdapter();
            }
        });
    }

    @Override
    public void loadWinnerList() {
        mRaffleRepo.getWinnerList(new RaffleSource.LoadWinnersCallback() {
            @Override
            public void onLoaded(ArrayList<RaffleWinner.Result> winners) {
                // A successful load hands the winners to the view exactly as received.
                mHomeView.startWinnerListAnim(winners);
            }

            @Override
            public void onFailed() {
                // On failure the view still gets a call, but with an empty list, so it takes the
                // same path as a load that returned no winners.
                ArrayList<RaffleWinner.Result> winners = new ArrayList<>();
                mHomeView.startWinnerListAnim(winners);
            }
        });
    }

    @Override
    public void moveWinnerListActivity() {
        // The navigation methods only delegate; launching the screens is left to the home view.
        mHomeView.onWinnerListActivity();
    }

    @Override
    public void moveCashHistoryActivity() {
        mHomeView.onClickMyCashLayout();
    }

    @Override
    public void moveCouponBoxActivity() {
        mHomeView.onClickCouponBoxBtn();
    }


    /**
     * Maps each tag, in input order, to a BridgeMenu with a Firebase tag, title, two-line
     * description, icon and launch Intent. Unknown tags, "freecash" and "cashwear" add nothing, so
     * the result can be shorter than the input. For example, ["stat","freecash","setting"] yields
     * two menus: statistics, then settings.
     */
    private ArrayList<BridgeMenu> makeBridgeMenu(ArrayList<String> menus) {
        ArrayList<BridgeMenu> bridgeMenus = new ArrayList<>();
        for(String tag : menus) {
            BridgeMenu menu = new BridgeMenu();

            if(tag.equals("friend_invite")) {
                // The "FRIEND_EVENT" flag in SP picks the friend-invite variant. When it is true,
                // the menu opens FriendInviteActivity with a fixed reward text; when it is false
                // or unset, the menu opens ViralActivity.
                boolean isShowEvent = SP.getInstance().getBoolean("FRIEND_EVENT", false);
                if(isShowEvent) {
                    menu.setFirebaseTag("lock_menu_viral");
                    menu.setTitle("친구초대");
                    menu.setDescription("친구초대 하고\n500캐시 받자!");
                    menu.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_bridge_friend));
                    menu.setMoveIntent(new Intent(mContext, FriendInviteActivity.class));
                    bridgeMenus.add(menu);
                } else {
                    menu.setFirebaseTag("lock_menu_viral");
                    menu.setTitle("친구초대");
                    menu.setDescription("친구초대 하고\n200캐시 받자!");
                    // The description shown uses the amount stored under "DALRITIX_REWARD_CASH",
                    // which falls back to 100 when nothing is stored.
                    menu.setDescription("친구초대 하고\n" + SP.getInstance().getInt("DALRITIX_REWARD_CASH", 100) + "캐시 받자!");
                    menu.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_bridge_friend));
                    menu.setMoveIntent(new Intent(mContext, ViralActivity.class));
                    bridgeMenus.add(menu);
                }
            } else if(tag.equals("freecash") || tag.equals("cashwear")) {
                // these menus are skipped
            } else if(tag.equals("stat")) {
                menu.setFirebaseTag("lock_menu_stat");
                menu.setTitle("통계");
                menu.setDescription("일,주,월별\n걸음통계");
                menu.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_bridge_stats));
                menu.setMoveIntent(new Intent(mContext, ChartActivity.class));
                bridgeMenus.add(menu);
            } else if(tag.equals("shopping")) {
                menu.setFirebaseTag("lock_menu_shop");
                menu.setTitle("쇼핑");
                menu.setDescription("풍성한 상품\n소소한 행복!");
                menu.setIcon(ContextCompat.getDrawable(mContext, R.drawable.img_shop));
                menu.setMoveIntent(getShopIntent());
                bridgeMenus.add(menu);
            } else if(tag.equals("raffle")) {
                menu.setFirebaseTag("lock_menu_lotto");
                menu.setTitle("뽑기");
                menu.setDescription("피자치킨\n받아가자!");
                menu.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_bridge_rapple));
                menu.setMoveIntent(getWalkTalkRaffleIntent());
                bridgeMenus.add(menu);
            } else if(tag.equals("G")) {
                bridgeMenus.add(menu);
            } else if(tag.equals("ranking")) {
                menu.setFirebaseTag("lock_menu_ranking");
                menu.setTitle("랭킹");
                menu.setDescription("오늘의 1등은\n과연 누구?");
                menu.setIcon(ContextCompat.getDrawable(mContext, R.drawable.img_ranking));
                menu.setMoveIntent(new Intent(mContext, RankActivity.class));
                bridgeMenus.add(menu);
            } else if(tag.equals("setting")) {
                menu.setFirebaseTag("lock_menu_setting");
                menu.setTitle("설정");
                menu.setDescription("프로필 설정과\n잠금화면 관리!");
                menu.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_bridge_setting));

                Intent intent = new Intent(mContext, MainActivity.class);
                // The settings menu opens MainActivity with MAIN_START_POSITION 2 and the
                // MAIN_START_INPUT_BRIDGE flag. getShopIntent uses the same two extras with
                // position 0.
                intent.putExtra("MAIN_START_POSITION", 2);
                intent.putExtra("MAIN_START_INPUT_BRIDGE", true);
                menu.setMoveIntent(intent);

                bridgeMenus.add(menu);
            }
        }

        return bridgeMenus;
    }

    private Intent getWalkTalkRaffleIntent() {
        return new Intent(mContext, RaffleActivity.class);
    }

    private Intent getShopIntent() {
        // The shop menu opens MainActivity rather than its own activity, starting at position 0
        // with MAIN_START_INPUT_BRIDGE set.
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("MAIN_START_POSITION", 0);
        intent.putExtra("MAIN_START_INPUT_BRIDGE", true);

        return intent;
    }


    // 각 메뉴 클릭시 콜백
    @Override
    public void onClickBridgeMenu(BridgeMenu selectedMenu) {
        // Taps reach this method from the adapter view registered in setMenuAdapterView, and the
        // selected BridgeMenu is forwarded unchanged to the home view.
        mHomeView.onClickBridgeMenu(selectedMenu);
    }

}
