/*
 * Shows the ranking screen by placing StepBetRankFragment into a frame container under an app bar
 * with a share icon. Tapping share opens CommonShareDialog for the rank screen, handing it the
 * container view. Back slides the screen out to the right, and the screen can appear over the lock
 * screen. The public static ranking fields belong to the class rather than to an instance; nothing
 * in this class writes them.
 */
package com.veltelix.jinbu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.ImageMenuAppBarActivity;
import com.veltelix.jinbu.dialog.CommonShareDialog;
import com.veltelix.jinbu.fragment.main.StepBetRankFragment;
import com.veltelix.jinbu.util.network.model.FriendRank;
import com.veltelix.jinbu.util.network.model.Rank;

import java.util.ArrayList;

import org.json.JSONObject;

public class RankActivity extends ImageMenuAppBarActivity {
    /**
     * Kept so the share dialog receives the view that holds the ranking fragment.
     */
    private FrameLayout child_rank_fragment_container;

    public static JSONObject mRankingMe;
    public static ArrayList<Rank> mRankingTodayList;
    public static ArrayList<Rank> mRankingTotalList;
    public static ArrayList<FriendRank> mRankingFriendAllList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_rank);
        setAppBarTitle(R.string.s_menu_ranking);
        setAppBarMenuImage(R.drawable.ic_share);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        child_rank_fragment_container = findViewById(R.id.child_rank_fragment_container);

        setAllRankFragment();
    }

    private void setAllRankFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.child_rank_fragment_container, StepBetRankFragment.newInstance());
        // commitAllowingStateLoss commits even when state has already been saved, at the cost of
        // losing this transaction if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after the default back handling, so the closing screen slides out to the right
        // with no enter animation.
        overridePendingTransition(R.anim.none, R.anim.slide_out_right);
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    public void onClickAppBarMenuBtn() {
        (new CommonShareDialog(this
                , CommonShareDialog.REF_RANK
                , child_rank_fragment_container)
        ).show();
    }
}
