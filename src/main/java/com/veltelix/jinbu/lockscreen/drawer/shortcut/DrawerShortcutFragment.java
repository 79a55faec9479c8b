/*
 * Builds the shortcut panel for a lock-screen drawer. A fixed, ordered set of titled launch
 * intents is shown twice: in a horizontal strip, and in a three-column grid inside a collapsible
 * section that the drop-down button toggles. Each intent carries a tag under FIREBASE_KEY. A tap
 * reaches onClickShortcut, which logs the input type given to getInstance together with that tag,
 * then starts the target with request code 1421; the webtoon tag first fetches a user code
 * asynchronously and opens a URL built from it. The hosting drawer calls openDrawer to set the
 * panel's visibility from the app token, and hideDrawer to collapse the grid.
 */
package com.veltelix.jinbu.lockscreen.drawer.shortcut;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.FacebookSdk;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.ChartActivity;
import com.veltelix.jinbu.activity.MyFriendListActivity;
import com.veltelix.jinbu.activity.RankActivity;
import com.veltelix.jinbu.activity.TimelineActivity;
import com.veltelix.jinbu.activity.ViralActivity;
import com.veltelix.jinbu.adapter.decoration.GridBasicDecoration;
import com.veltelix.jinbu.adapter.drawershortcut.DrawerShortcutListAdapter;
import com.veltelix.jinbu.data.source.auth.AuthRepo;
import com.veltelix.jinbu.data.source.auth.AuthSource;
import com.veltelix.jinbu.home.FriendInviteActivity;
import com.veltelix.jinbu.listener.OnClickShortcutListener;
import com.veltelix.jinbu.lockscreen.drawer.DrawerFragment;
import com.veltelix.jinbu.team.activity.TeamSearchActivity;
import com.veltelix.jinbu.util.Firebase;
import com.veltelix.jinbu.util.model.DrawerShortcut;
import com.veltelix.jinbu.view.main.MainActivity;
import com.veltelix.jinbu.view.main.raffle.RaffleActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kr.co.diordna.simplesharedpreferences.SSP;

import org.joda.time.DateTime;

/**
 * The annotated views below are filled by DrawerShortcutFragment_ViewBinding when onCreateView
 * calls ButterKnife.bind; they are null before that call and after unbind.
 */
public class DrawerShortcutFragment extends DrawerFragment implements OnClickShortcutListener{
    @BindView(R.id.cl_parent)
    ConstraintLayout cl_parent;
    @BindView(R.id.rv_menu_list) RecyclerView rv_menu_list;
    @BindView(R.id.rv_menu_grid_list) RecyclerView rv_menu_grid_list;
    @BindView(R.id.el_expand_layout) ExpandableLinearLayout el_expand_layout;
    @BindView(R.id.fl_drop_down_btn) View fl_drop_down_btn;
    @BindView(R.id.iv_drop_btn_icon) ImageView iv_drop_btn_icon;

    /**
     * Source tag read from the fragment arguments and used as the prefix of every analytics event;
     * it stays null until initData runs.
     */
    private String mInputType;
    private static final String INPUT_TYPE = "INPUT_TYPE";
    /**
     * Intent extra key under which each shortcut carries its analytics tag; the get...Activity
     * builders write it and onClickShortcut reads it back.
     */
    private final String FIREBASE_KEY = "FIREBASE_KEY";

    /**
     * This is the only shown way to supply INPUT_TYPE: initData reads it from these arguments, and
     * a fragment created without arguments makes getArguments() return null, so onCreateView
     * throws.
     */
    public static DrawerShortcutFragment getInstance(String inputType) {
        DrawerShortcutFragment drawerMenuFragment = new DrawerShortcutFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INPUT_TYPE, inputType);
        drawerMenuFragment.setArguments(bundle);
        return drawerMenuFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer_shortcut, container, false);
        ButterKnife.bind(this, view);

        // initMenu never reads mInputType, so running it before initData is harmless; the tag is
        // only needed later, when a shortcut is tapped.
        initMenu();
        initData();
        return view;
    }

    /**
     * Both adapters receive the same DrawerShortcut objects and share this fragment as click
     * listener; mode 0 feeds the horizontal strip and mode 1 feeds the grid, whose list is padded
     * to a multiple of three.
     */
    private void initMenu() {
        ArrayList<DrawerShortcut> drawerMenuArrayList = makeMenuList();

        // 드로어 메뉴 리스트 생성 (폴딩/언폴딩)
        DrawerShortcutListAdapter adapter = new DrawerShortcutListAdapter(getActivity(), 0, this);
        DrawerShortcutListAdapter gridAdapter = new DrawerShortcutListAdapter(getActivity(), 1, this);

        adapter.setList(drawerMenuArrayList);
        gridAdapter.setList(makeGridList(drawerMenuArrayList));

        rv_menu_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv_menu_list.setAdapter(adapter);

        rv_menu_grid_list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv_menu_grid_list.addItemDecoration(new GridBasicDecoration());
        rv_menu_grid_list.setAdapter(gridAdapter);

        adapter.notifyDataSetChanged();
        gridAdapter.notifyDataSetChanged();
    }

    private void initData() {
        mInputType = getArguments().getString(INPUT_TYPE);
    }

    /**
     * LinkedHashMap keeps insertion order, so the shortcuts appear in the order they are put here;
     * if two titles resolved to the same text, the entry would keep the first position but hold
     * the later intent.
     */
    private ArrayList<DrawerShortcut> makeMenuList() {
        LinkedHashMap<String, Intent> menuMap = new LinkedHashMap<>();
        menuMap.put(getString(R.string.s_menu_ranking), getRankActivity());
        menuMap.put(getString(R.string.s_menu_chart), getChartActivity());
        menuMap.put(getString(R.string.s_menu_story), getTimelineActivity());
        menuMap.put(getString(R.string.s_menu_shopping), getShopActivity());
        menuMap.put(getString(R.string.s_menu_lottery), getRaffleActivity());
        menuMap.put(getString(R.string.s_drawer_menu_invite), getFriendInviteActivity());
        menuMap.put(getString(R.string.s_drawer_menu_setting), getSettingActivity());

        ArrayList<DrawerShortcut> drawerMenuArrayList = new ArrayList<>();
        for (String menu : menuMap.keySet()) {
            DrawerShortcut drawerShortcut = new DrawerShortcut();
            drawerShortcut.setTitle(menu);
            drawerShortcut.setMoveActivity(menuMap.get(menu));
            drawerMenuArrayList.add(drawerShortcut);
        }
        return drawerMenuArrayList;
    }

    /**
     * Copies the list, then appends empty DrawerShortcut entries until the size is a multiple of
     * three; for example, 7 items become 8 and then 9, so two blanks are added. An empty list
     * stays empty, and the input list is not changed.
     */
    private ArrayList<DrawerShortcut> makeGridList(ArrayList<DrawerShortcut> drawerMenuArrayList) {
        ArrayList<DrawerShortcut> grideMenuArrayList = new ArrayList<>();
        grideMenuArrayList.addAll(drawerMenuArrayList);

        // 3열 그리드를 채우도록 빈 항목 추가
        boolean isFinish = true;
        while(isFinish) {
            if (grideMenuArrayList.size()%3 != 0) {
                grideMenuArrayList.add(new DrawerShortcut());
            } else {
                isFinish = false;
            }
        }
        return grideMenuArrayList;
    }

    @OnClick(R.id.fl_drop_down_btn)
    public void onClick(View view) {
        // After the toggle, the icon is chosen from isExpanded(): ic_allow_up when it reports
        // false and ic_allow_down when it reports true.
        el_expand_layout.toggle();
        if (!el_expand_layout.isExpanded()) {
            iv_drop_btn_icon.setImageResource(R.drawable.ic_allow_up);
        } else {
            iv_drop_btn_icon.setImageResource(R.drawable.ic_allow_down);
        }
    }

    @Override
    public void openDrawer() {
        // The panel is visible only while DalriTixApp.token is non-null, and is GONE otherwise.
        if (DalriTixApp.token != null) {
            cl_parent.setVisibility(View.VISIBLE);
        } else {
            cl_parent.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideDrawer() {
        // Acts only when the section is expanded, so hiding an already collapsed panel leaves the
        // icon as it is.
        if (el_expand_layout.isExpanded()) {
            el_expand_layout.collapse();
            iv_drop_btn_icon.setImageResource(R.drawable.ic_allow_down);
        }
    }

    @Override
    public void onClickShortcut(Intent intent) {
        // This is null when the intent has no tag, and the event then ends in "null"; for example,
        // input type X gives X_shortcut_null, while a chart tap gives X_shortcut_stat.
        String fbKey = intent.getStringExtra(FIREBASE_KEY);
        // 슬라이딩 메뉴 어디서 들어오는지 Firebase
        Firebase.log(getActivity(), mInputType + "_shortcut_" + fbKey);

        // Every path below marks the intent with IS_OPENED_DRAWER and starts it from the host
        // activity with request code 1421, so the result arrives in that activity's
        // onActivityResult, not in this fragment.
        if (!TextUtils.isEmpty(fbKey)) {
            if (fbKey.equals("webtoon")) {
                // The launch waits for the user code, and nothing starts on failure; the callback
                // calls getActivity() when it fires, so it expects the fragment to still be
                // attached then.
                AuthRepo.getInstance().getWebToonToken(new AuthSource.OnLoadWebToonCodeCallback() {
                    @Override
                    public void onLoaded(String userCode) {
                        // The current time in milliseconds is appended as t, so each request URL
                        // differs.
                        String url = "https://webtoon-partner.example/auth"
                                + "?" + "userCode" + "=" + userCode
                                + "&" + "t" + "=" + new DateTime().getMillis();
                        intent.putExtra("url", url);
                        intent.putExtra("title", " 웹툰");
                        intent.putExtra("isWebToonWebView", true);
                        intent.putExtra("IS_OPENED_DRAWER", true);
                        getActivity().startActivityForResult(intent, 1421);
                    }

                    @Override
                    public void onFailed() {

                    }
                });
            } else {
                intent.putExtra("IS_OPENED_DRAWER", true);
                getActivity().startActivityForResult(intent, 1421);
            }
        } else {
            // Firebase 구분값이 없으면 그대로 실행
            intent.putExtra("IS_OPENED_DRAWER", true);
            getActivity().startActivityForResult(intent, 1421);
        }
    }

    private Intent getChartActivity() {
        Intent intent = new Intent(getActivity(), ChartActivity.class);
        intent.putExtra(FIREBASE_KEY, "stat");
        return intent;
    }

    private Intent getRankActivity() {
        Intent intent = new Intent(getActivity(), RankActivity.class);
        intent.putExtra(FIREBASE_KEY, "rank");
        return intent;
    }

    private Intent getTimelineActivity() {
        Intent intent = new Intent(getActivity(), TimelineActivity.class);
        intent.putExtra(FIREBASE_KEY, "commty");
        return intent;
    }

    private Intent getFriendActivity() {
        Intent intent = new Intent(getActivity(), MyFriendListActivity.class);
        intent.putExtra(FIREBASE_KEY, "friend");
        return intent;
    }

    private Intent getFriendInviteActivity() {
        Intent intent;
        // The FRIEND_EVENT preference, false by default, chooses FriendInviteActivity or
        // ViralActivity, and both use the viral tag; this intent is built on the application
        // context from FacebookSdk rather than on the activity.
        if (SSP.getBoolean("FRIEND_EVENT", false)) {
            intent = new Intent(FacebookSdk.getApplicationContext(), FriendInviteActivity.class);
        } else {
            intent = new Intent(FacebookSdk.getApplicationContext(), ViralActivity.class);
        }
        intent.putExtra(FIREBASE_KEY, "viral");
        return intent;
    }

    private Intent getTeamSearchActivity() {
        Intent intent = new Intent(getActivity(), TeamSearchActivity.class);
        intent.putExtra(FIREBASE_KEY, "team");
        return intent;
    }

    private Intent getSettingActivity() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // Settings and shop both open MainActivity with MAIN_START_INPUT_BRIDGE; settings also
        // passes start position 2, which shop leaves unset.
        intent.putExtra("MAIN_START_POSITION", 2);
        intent.putExtra("MAIN_START_INPUT_BRIDGE", true);
        intent.putExtra(FIREBASE_KEY, "setting");
        return intent;
    }

    private Intent getShopActivity() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("MAIN_START_INPUT_BRIDGE", true);
        intent.putExtra(FIREBASE_KEY, "shop");
        return intent;
    }

    private Intent getRaffleActivity() {
        Intent intent = new Intent(getActivity(), RaffleActivity.class);
        intent.putExtra(FIREBASE_KEY, "lotto");
        return intent;
    }
}
