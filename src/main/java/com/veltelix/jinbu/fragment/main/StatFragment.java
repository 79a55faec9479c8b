/*
 * Shows step statistics as one of three charts, day, week or month, chosen with a three-tab
 * segment control, in a single container under the child fragment manager. Each switch replaces
 * the container's content, so only one chart is attached at a time. The week and month charts are
 * the same bar chart class, told apart by setType. shareMyStep hands the container, holding
 * whichever chart is showing, to a share dialog.
 */
package com.veltelix.jinbu.fragment.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.dialog.CommonShareDialog;
import com.veltelix.jinbu.fragment.StatBarChartFragment;
import com.veltelix.jinbu.fragment.StatLineChartFragment;
import com.veltelix.jinbu.util.view.SegmentView;

@Deprecated
public class StatFragment extends Fragment {
    private View rootView;

    SegmentView sg_rank_type;
    private FrameLayout child_stat_fragment_container;

    private StatLineChartFragment mDayStatFragment;
    private StatBarChartFragment mWeekStatFragment;
    private StatBarChartFragment mMonthStatFragment;



    public StatFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_chart, container, false);
        // New chart instances are made on every view creation, so charts do not outlive this
        // fragment's view; week uses type 1 and month type 2.
        mDayStatFragment = new StatLineChartFragment();
        mWeekStatFragment = new StatBarChartFragment();
        mMonthStatFragment = new StatBarChartFragment();
        mWeekStatFragment.setType(1);
        mMonthStatFragment.setType(2);

        child_stat_fragment_container = (FrameLayout) rootView.findViewById(R.id.child_stat_fragment_container);

        sg_rank_type = (SegmentView) rootView.findViewById(R.id.sg_rank_type);
        sg_rank_type.setOrientation(LinearLayout.HORIZONTAL);
        sg_rank_type.setTabs(new String[]{
                getString(R.string.s_chart_day),         // 일
                getString(R.string.s_chart_week),         // 주
                getString(R.string.s_chart_month),         // 월
        }, R.layout.radio_button_stat_item);
        // Tab 0 is checked to match the day chart that setDefaultFragment puts in below.
        sg_rank_type.check(0);
        sg_rank_type.setOnItemCheckedListener(new SegmentView.OnItemCheckedListener() {
            @Override
            public void onCheck(RadioButton radioButton, int index, String value) {
                // Index order follows the tab array above: 0 day, 1 week, 2 month; any other index
                // changes nothing.
                if (index == 0) {
                    setDayFragment();
                } else if (index == 1) {
                    setWeekFragment();
                } else if (index == 2) {
                    setMonthFragment();
                }
            }
        });

        // The day chart replaces anything the child manager restored into the container. Tab
        // switches after this use replace too.
        setDefaultFragment();


        return rootView;
    }

    /**
     * Puts the day chart in whatever the container holds, including a child the manager brought
     * back from saved state.
     */
    private void setDefaultFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.child_stat_fragment_container, mDayStatFragment);
        // commitAllowingStateLoss does not throw if state has already been saved, but such a swap
        // can be lost when the fragment is restored.
        transaction.commitAllowingStateLoss();
    }

    private void setDayFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Reselecting a tab replaces the container with the same stored instance, so each chart
        // object is reused while this view lives.
        transaction.replace(R.id.child_stat_fragment_container, mDayStatFragment);
        transaction.commitAllowingStateLoss();
    }
    private void setWeekFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.child_stat_fragment_container, mWeekStatFragment);
        transaction.commitAllowingStateLoss();
    }


    private void setMonthFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.child_stat_fragment_container, mMonthStatFragment);
        transaction.commitAllowingStateLoss();
    }

    public void shareMyStep(){
        // The container view, not a given chart, is passed, so the dialog gets whichever chart is
        // on screen; REF_STAT marks the request as coming from statistics.
        CommonShareDialog mCommonShareDialog = new CommonShareDialog(getActivity(), CommonShareDialog.REF_STAT, child_stat_fragment_container);
        mCommonShareDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
