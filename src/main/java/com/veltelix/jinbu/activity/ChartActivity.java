/*
 * Shows statistics in a single container, switching between a day line chart and week or month bar
 * charts through a three-tab segment control. onCreate creates the three fragments once, gives the
 * two bar charts their type, builds the tabs, registers the tab listener and then shows the day
 * chart. Each tab change replaces the container's contents with one of the kept fragment
 * instances. The app bar menu opens a share dialog that receives the same container.
 */
package com.veltelix.jinbu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.ImageMenuAppBarActivity;
import com.veltelix.jinbu.dialog.CommonShareDialog;
import com.veltelix.jinbu.fragment.StatBarChartFragment;
import com.veltelix.jinbu.fragment.StatLineChartFragment;
import com.veltelix.jinbu.util.view.SegmentView;

public class ChartActivity extends ImageMenuAppBarActivity {
    /**
     * Passed to CommonShareDialog when the menu button is pressed.
     */
    private FrameLayout child_stat_fragment_container;

    /**
     * Each fragment is created once and kept, so switching tabs puts the same instance back rather
     * than building a new one.
     */
    private StatLineChartFragment mDayStatFragment;
    private StatBarChartFragment mWeekStatFragment;
    private StatBarChartFragment mMonthStatFragment;

    SegmentView sg_rank_type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        setAppBarTitle(R.string.s_menu_chart);
        setAppBarMenuImage(R.drawable.ic_share);
        mDayStatFragment = new StatLineChartFragment();
        mWeekStatFragment = new StatBarChartFragment();
        mMonthStatFragment = new StatBarChartFragment();
        // 1: week, 2: month
        mWeekStatFragment.setType(1);
        mMonthStatFragment.setType(2);

        child_stat_fragment_container = findViewById(R.id.child_stat_fragment_container);
        sg_rank_type = findViewById(R.id.sg_rank_type);
        sg_rank_type.setOrientation(LinearLayout.HORIZONTAL);
        sg_rank_type.setTabs(new String[]{ getString(R.string.s_chart_day)
                , getString(R.string.s_chart_week)
                , getString(R.string.s_chart_month)}, R.layout.radio_button_stat_item);
        // The listener is not registered yet, so this first selection triggers nothing;
        // setDefaultFragment shows the day chart instead.
        sg_rank_type.check(0);
        sg_rank_type.setOnItemCheckedListener(new SegmentView.OnItemCheckedListener() {
            @Override
            public void onCheck(RadioButton radioButton, int checkedId, String checkedTabId) {
                // checkedId is the tab's index in the order given to setTabs: 0 is day, 1 is week
                // and 2 is month. Any other value changes nothing.
                if(checkedId == 0) {
                    setDayFragment();
                }else if(checkedId == 1) {
                    setWeekFragment();
                }else if(checkedId == 2) {
                    setMonthFragment();
                }
            }
        });

        setDefaultFragment();
    }

    /**
     * Does the same as setDayFragment and is called once at the end of onCreate.
     */
    private void setDefaultFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Uses replace, so any fragment already restored into the container is removed first.
        transaction.replace(R.id.child_stat_fragment_container, mDayStatFragment);
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, accepting that the change may be missing if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    private void setDayFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(R.id.child_stat_fragment_container, mDayStatFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Puts back the kept week fragment, the bar chart given type 1 in onCreate.
     */
    private void setWeekFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(R.id.child_stat_fragment_container, mWeekStatFragment);
        transaction.commitAllowingStateLoss();
    }

    private void setMonthFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(R.id.child_stat_fragment_container, mMonthStatFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    public void onClickAppBarMenuBtn() {
        // 공유 팝업
        CommonShareDialog shareDialog = new CommonShareDialog(this, CommonShareDialog.REF_STAT, child_stat_fragment_container);
        shareDialog.show();
    }
}
