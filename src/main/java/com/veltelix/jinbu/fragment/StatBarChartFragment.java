/*
 * Shows a walker's step history as a bar chart for one week or one month, together with the
 * period's total steps and the calories, distance, minutes and speed derived from them. Taps,
 * swipes and metric menu taps change shared state (the week or month anchor, isType, SELECT_TYPE)
 * and then call refreshData. refreshData requests stats for the range, and its response handler
 * fills one zero-step slot per day before drawing. drawBarChart converts each day's steps into the
 * selected metric using the stored height, configures the axes and hands the values to setData.
 * The fetched week and month lists are cached in fields, so a recreated view can redraw without a
 * new request.
 */
package com.veltelix.jinbu.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.DayAxisValueFormatter;
import com.veltelix.jinbu.util.OnSwipeTouchListener;
import com.veltelix.jinbu.util.SP;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.ResponseParser;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.util.network.model.Stat;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.json.JSONObject;

/**
 * 通计
 */
public class StatBarChartFragment extends Fragment implements View.OnClickListener {

    /**
     * Set to the most recently created instance in onCreate, which gives static access to it;
     * nothing here ever clears it.
     */
    public static StatBarChartFragment mInstance;

    private LineChart mLineChart;
    private BarChart mBarChart;

    private TextView tv_calorie;
    private TextView tv_km;
    private TextView tv_time;
    private TextView tv_speed;
    private TextView tv_step_count;
    private TextView tv_duration;
    private TextView tv_chart_x_text;
    private TextView tv_chart_y_text;

    private View mRootView;

    private RelativeLayout rl_menu_calorie;
    private RelativeLayout rl_menu_km;
    private RelativeLayout rl_menu_time;
    private RelativeLayout rl_menu_speed;
    private RelativeLayout rl_step_layout;

    private TextView tv_chart_x_start;
    private TextView tv_chart_x_center;
    private TextView tv_chart_x_end;

    private ImageView iv_date_left;
    private ImageView iv_date_right;

    private ProgressBar progress;

    /**
     * Period mode: 1 shows a week and 2 a month. Any other value sends a request with no end date,
     * and the response handler then draws nothing because both of its branches are skipped.
     */
    private int isType = 1;

    private SharedPreferences pref;

    private DateTime today = new DateTime();
    /**
     * Anchor of the selected week, moved by whole weeks when navigating; refreshData uses its
     * Monday as the range start. It starts at the current time.
     */
    private DateTime mWeekDay = new DateTime();
    /**
     * Anchor of the selected month, moved by whole months when navigating; refreshData derives the
     * month's first and last day from it.
     */
    private DateTime mMonthDay = new DateTime();

    /**
     * First date handed to the x-axis formatter, also shown as the left label in month mode. It
     * starts at now and is reset whenever a week or month response is processed.
     */
    private DateTime mChartStartDate = new DateTime();

    /**
     * Selected metric: 0 steps, 1 calories, 2 distance, 3 minutes, 4 speed. setMenu writes it and
     * drawBarChart reads it to choose the conversion.
     */
    private int SELECT_TYPE = 0;

    /**
     * Label count for the week x-axis; refreshData sets it to 7 for a week or to the month's day
     * count for a month.
     */
    private int CHART_X_LABEL_COUNT = 7;

    /**
     * False until the first view is created, so the first onCreateView fetches data while any
     * later one reuses the cached lists.
     */
    private boolean isFrist = false;

    private ArrayList<Stat> mTodayData;
    private ArrayList<Stat> mWeekData;
    private ArrayList<Stat> mMonthData;

    /**
     * Only stores the mode and makes no request. Call it before the view is created, or follow it
     * with a menu or navigation action, for it to take effect.
     */
    public void setType(final int type) {
        isType = type;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_stat2, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());

        mLineChart = (LineChart) mRootView.findViewById(R.id.line_chart);
        mBarChart = (BarChart) mRootView.findViewById(R.id.bar_chart);

        rl_menu_calorie = (RelativeLayout) mRootView.findViewById(R.id.rl_menu_calorie);
        rl_menu_km = (RelativeLayout) mRootView.findViewById(R.id.rl_menu_km);
        rl_menu_time = (RelativeLayout) mRootView.findViewById(R.id.rl_menu_time);
        rl_menu_speed = (RelativeLayout) mRootView.findViewById(R.id.rl_menu_speed);

        tv_calorie = (TextView) mRootView.findViewById(R.id.tv_calorie);
        tv_km = (TextView) mRootView.findViewById(R.id.tv_km);
        tv_time = (TextView) mRootView.findViewById(R.id.tv_time);
        tv_speed = (TextView) mRootView.findViewById(R.id.tv_speed);
        tv_step_count = (TextView) mRootView.findViewById(R.id.tv_step_count);
        tv_duration = (TextView) mRootView.findViewById(R.id.tv_duration);

        iv_date_left = (ImageView) mRootView.findViewById(R.id.iv_date_left);
        iv_date_right = (ImageView) mRootView.findViewById(R.id.iv_date_right);
        rl_step_layout = (RelativeLayout) mRootView.findViewById(R.id.rl_step_layout);

        tv_chart_y_text = (TextView) mRootView.findViewById(R.id.tv_chart_y_text);
        tv_chart_x_text = (TextView) mRootView.findViewById(R.id.tv_chart_x_text);

        tv_chart_x_start = (TextView) mRootView.findViewById(R.id.tv_chart_x_start);
        tv_chart_x_center = (TextView) mRootView.findViewById(R.id.tv_chart_x_center);
        tv_chart_x_end = (TextView) mRootView.findViewById(R.id.tv_chart_x_end);

        progress = (ProgressBar) mRootView.findViewById(R.id.progress);

        // The line chart is never shown here. The bar chart starts invisible so it keeps its
        // layout space, and setData reveals it after the first draw.
        mLineChart.setVisibility(View.GONE);
        mBarChart.setVisibility(View.INVISIBLE);

        // Swiping right steps back one period and swiping left steps forward. A week request
        // passes the anchor plus one week as its end date, while a month request computes its own
        // range.
        mBarChart.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            @Override public void onSwipeRight() {
                if (isType == 1) {
                    // The anchor moves first so that refreshData and the response handler both see
                    // the new week. For example, an anchor on a Wednesday moves to the previous
                    // Wednesday, and the range then starts on that week's Monday.
                    mWeekDay = mWeekDay.minusWeeks(1);
                    refreshData(isType, mWeekDay.plusWeeks(1));
                } else if (isType == 2) {
                    mMonthDay = mMonthDay.minusMonths(1);
                    refreshData(isType, null);
                }
            }

            @Override public void onSwipeLeft() {
                if (isType == 1) {
                    // Moving forward is allowed only while the selected week starts before the
                    // current one, in any year.
                    if (mWeekDay.withDayOfWeek(DateTimeConstants.MONDAY).toLocalDate().isBefore(DateTime.now().withDayOfWeek(DateTimeConstants.MONDAY).toLocalDate())) {
                        mWeekDay = mWeekDay.plusWeeks(1);
                        refreshData(isType, mWeekDay.plusWeeks(1));
                    }
                } else if (isType == 2) {
                    // Moving forward is allowed only when now is later than the anchor plus one
                    // month, compared in milliseconds including time of day. With the anchor on
                    // the 20th of last month and today the 10th, next month's 20th is still ahead,
                    // so nothing happens.
                    DateTime now = new DateTime();
                    DateTime next = mMonthDay.plusMonths(1);

                    if (now.getMillis() > next.getMillis()) {
                        mMonthDay = mMonthDay.plusMonths(1);
                        refreshData(isType, null);
                    }
                }
            }

            @Override public void onSwipeBottom() {}
            @Override public void onSwipeTop() {}
        });

        // Tapping the step summary switches back to the step metric and fetches the current period
        // again.
        rl_step_layout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                setMenu(0, true);
                refreshData(isType, null);
            }
        });

        iv_date_left.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (isType == 1) {
                    mWeekDay = mWeekDay.minusWeeks(1);
                    refreshData(isType, mWeekDay.plusWeeks(1));
                } else if (isType == 2) {
                    mMonthDay = mMonthDay.minusMonths(1);
                    refreshData(isType, null);
                }
            }
        });

        iv_date_right.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (isType == 1) {
                    // The forward button compares the week-of-weekyear numbers of now and the
                    // anchor, unlike the swipe, which compares Monday dates.
                    if (DateTime.now().weekOfWeekyear().get() > mWeekDay.weekOfWeekyear().get()) {
                        mWeekDay = mWeekDay.plusWeeks(1);
                        refreshData(isType, mWeekDay.plusWeeks(1));
                    }
                } else if (isType == 2) {
                    DateTime now = new DateTime();
                    DateTime next = mMonthDay.plusMonths(1);

                    if (now.getMillis() > next.getMillis()) {
                        mMonthDay = mMonthDay.plusMonths(1);
                        refreshData(isType, null);
                    }
                }
            }
        });

        rl_menu_calorie.setOnClickListener(this);
        rl_menu_km.setOnClickListener(this);
        rl_menu_time.setOnClickListener(this);
        rl_menu_speed.setOnClickListener(this);

        // The first creation selects the step metric and fetches. Later recreations redraw the
        // cached week or month list for the kept metric, and fetch only when that list is null or
        // empty.
        if (isFrist == false) {
            setMenu(0, true);
            isFrist = true;
        } else {
            if (isType == 1) {
                if (mWeekData == null || mWeekData.size() == 0) {
                    setMenu(SELECT_TYPE, true);
                } else {
                    // Drawing comes before setMenu, which makes no request here. SELECT_TYPE still
                    // holds the earlier metric and drives the conversion, so setMenu only restores
                    // the labels and menu backgrounds.
                    drawBarChart(mWeekData);
                    setMenu(SELECT_TYPE, false);
                }
            } else if (isType == 2) {
                if (mMonthData == null || mMonthData.size() == 0) {
                    setMenu(SELECT_TYPE, true);
                } else {
                    drawBarChart(mMonthData);
                    setMenu(SELECT_TYPE, false);
                }
            } else {
                setMenu(0, true);
            }
        }

        return mRootView;
    }

    /**
     * Builds the date range for the current mode, shows the period text and queues a stat request
     * on the application's request queue. The result arrives later in the handler, which rebuilds
     * the cached list and redraws.
     */
    private void refreshData(int type, DateTime today) {
        // Stays visible until the handler runs, which hides it even for null or error responses.
        progress.setVisibility(View.VISIBLE);

        DateTime start = new DateTime();
        // end starts as the argument: navigation passes the anchor plus one week, while setMenu
        // and the step summary pass null. Month mode replaces it with the month's last day.
        DateTime end = today;

        if (type == 1) {
            // 선택한 주의 일주일치 데이터를 요청한다
            CHART_X_LABEL_COUNT = 7;
            // The week always starts on the anchor's Monday, whatever weekday the anchor falls on.
            start = mWeekDay.withDayOfWeek(DateTimeConstants.MONDAY);

            if (mWeekDay.equals(new DateTime())) {
                tv_duration.setText(mWeekDay.withDayOfWeek(1).toString("MM\u6708 dd\u65e5") + " - " + mWeekDay.toString("MM\u6708 dd\u65e5"));
            } else {
                // Otherwise shows the week's Monday through its last day, the highest day-of-week
                // value.
                tv_duration.setText(mWeekDay.withDayOfWeek(1).toString("MM\u6708 dd\u65e5") + " - " + mWeekDay.withDayOfWeek(mWeekDay.dayOfWeek().getMaximumValue()).toString("MM\u6708 dd\u65e5"));
            }
        } else if (type == 2)  {
            // 선택한 달의 한달치 데이터를 요청한다
            start = mMonthDay.dayOfMonth().withMinimumValue();
            end = mMonthDay.dayOfMonth().withMaximumValue();
            // The last day's number is the month's day count, e.g. 30 for a 30-day month, and is
            // used as the label count.
            CHART_X_LABEL_COUNT = Integer.valueOf(mMonthDay.dayOfMonth().withMaximumValue().toString("dd"));

            // The month text is the month number followed by a string resource.
            tv_duration.setText(mMonthDay.getMonthOfYear() + getString(R.string.s_chart_month));
        } else {
            // Other modes send a start of now and no end date.
            end = null;
        }

        JsonObjectRequest request = RestClient.getStat(start, end, true,
                new ResponseHandler() {
                    @Override
                    public void handleResponse(JSONObject jsonObject) {
                        progress.setVisibility(View.GONE);

                        // A null response, or one carrying an "error" key, leaves the cached lists
                        // and the chart as they were.
                        if (jsonObject != null && !jsonObject.has("error")) {

                            try {
                                // Parsing or JSON errors jump to the catch below, so a malformed
                                // result also leaves the previous chart in place.
                                ArrayList<Stat> stats = ResponseParser.parseStatList(jsonObject.getJSONArray("result"));

                                // Branches on isType at response time, not on the type the request
                                // was built with.
                                if (isType == 1) {
                                    ArrayList<Stat> items = new ArrayList<>();

                                    // Holds the Monday of the selected week, so the seven slots
                                    // run Monday to Sunday.
                                    DateTime sundayStart = mWeekDay.withDayOfWeek(DateTimeConstants.MONDAY);

                                    // 일주일 데이터 처리
                                    for (int t = 0; t < 7; t++) {
                                        // Each day gets a slot with zero steps and an empty record
                                        // list, so a day the server omits still gets a bar of
                                        // height zero.
                                        Stat newItem = new Stat();
                                        newItem.records = new ArrayList();
                                        newItem.steps = 0;

                                        newItem.date = sundayStart.plusDays(t);

                                        items.add(newItem);
                                    }

                                    // 일주일 데이터와 실제 데이터를 매칭한다
                                    for (int t = 0; t < items.size(); t++) {

                                        for (int u = 0; u < stats.size(); u++) {
                                            // Dates are matched by their formatted day, ignoring
                                            // time of day. If two stats share a day the later one
                                            // in the list wins, and stats outside the slots are
                                            // dropped.
                                            String itemDate = items.get(t).date.toString("YYYY-MM-dd");
                                            String statDate = stats.get(u).date.toString("YYYY-MM-dd");

                                            if (itemDate.equals(statDate)) {
                                                items.get(t).steps = stats.get(u).steps;
                                            }
                                        }
                                    }

                                    mChartStartDate = sundayStart.plusDays(1);

                                    // Cached so a recreated view can redraw without a new request.
                                    mWeekData = items;
                                    drawBarChart(mWeekData);

                                } else if (isType == 2) {

                                    ArrayList<Stat> items = new ArrayList<>();

                                    // 달의 1일부터 마지막 날까지의 데이터 처리
                                    DateTime monthStart = mMonthDay.dayOfMonth().withMinimumValue();

                                    // Day count of the selected month, e.g. 31, giving one slot
                                    // per calendar day starting at the first.
                                    int maxDay = Integer.valueOf(mMonthDay.dayOfMonth().withMaximumValue().toString("dd"));

                                    for (int t = 0; t < maxDay; t++) {
                                        Stat newItem = new Stat();
                                        newItem.records = new ArrayList();
                                        newItem.steps = 0;

                                        newItem.date = monthStart.plusDays(t);

                                        items.add(newItem);
                                    }

                                    // 한달 데이터와 실제 한달치 데이터를 매칭한다
                                    for (int t = 0; t < items.size(); t++) {

                                        for (int u = 0; u < stats.size(); u++) {
                                            String itemDate = items.get(t).date.toString("YYYY-MM-dd");
                                            String statDate = stats.get(u).date.toString("YYYY-MM-dd");

                                            if (itemDate.equals(statDate)) {
                                                items.get(t).steps = stats.get(u).steps;
                                            }
                                        }
                                    }

                                    // In month mode both the formatter and the left label start at
                                    // the first day.
                                    mChartStartDate = monthStart;

                                    mMonthData = items;
                                    drawBarChart(mMonthData);
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
        );

        ((DalriTixApp) getActivity().getApplication()).requestQueue().add(request);
    }

    /**
     * Applies a metric choice. It resets the four menu backgrounds with only the chosen item set
     * apart, stores the choice in SELECT_TYPE and sets the axis unit labels. When isRequest is
     * true it also refetches the current period; with false it changes labels only and leaves
     * redrawing to the caller.
     */
    private void setMenu(int type, boolean isRequest) {

        tv_chart_y_text.setVisibility(View.VISIBLE);
        tv_chart_x_text.setVisibility(View.VISIBLE);

        switch(type) {
            // Step metric: no menu item is set apart, and the default branch behaves the same way
            // for unknown values.
            case 0:
                rl_menu_calorie.setBackgroundColor(0xffffffff);
                rl_menu_km.setBackgroundColor(0xffffffff);
                rl_menu_time.setBackgroundColor(0xffffffff);
                rl_menu_speed.setBackgroundColor(0xffffffff);
                SELECT_TYPE = 0;
                tv_chart_y_text.setText(getString(R.string.s_chart_unit_step));
                tv_chart_x_text.setText(getString(R.string.s_chart_unit_day));

                if (isRequest) {
                    refreshData(isType, null);
                }
                break;
            case 1:
                rl_menu_calorie.setBackgroundColor(0xfff2f2f2);
                rl_menu_km.setBackgroundColor(0xffffffff);
                rl_menu_time.setBackgroundColor(0xffffffff);
                rl_menu_speed.setBackgroundColor(0xffffffff);
                SELECT_TYPE = 1;
                tv_chart_y_text.setText(getString(R.string.s_chart_unit_kcal));
                tv_chart_x_text.setText(getString(R.string.s_chart_unit_day));

                if (isRequest) {
                    refreshData(isType, null);
                }
                break;
            case 2:
                rl_menu_calorie.setBackgroundColor(0xffffffff);
                rl_menu_km.setBackgroundColor(0xfff2f2f2);
                rl_menu_time.setBackgroundColor(0xffffffff);
                rl_menu_speed.setBackgroundColor(0xffffffff);
                SELECT_TYPE = 2;
                // The distance values drawBarChart computes are whole metres, which matches this
                // unit.
                tv_chart_y_text.setText(getString(R.string.s_chart_unit_m));
                tv_chart_x_text.setText(getString(R.string.s_chart_unit_day));

                if (isRequest) {
                    refreshData(isType, null);
                }
                break;
            case 3:
                rl_menu_calorie.setBackgroundColor(0xffffffff);
                rl_menu_km.setBackgroundColor(0xffffffff);
                rl_menu_time.setBackgroundColor(0xfff2f2f2);
                rl_menu_speed.setBackgroundColor(0xffffffff);
                SELECT_TYPE = 3;
                tv_chart_y_text.setText(getString(R.string.s_chart_unit_minute));
                tv_chart_x_text.setText(getString(R.string.s_chart_unit_day));

                if (isRequest) {
                    refreshData(isType, null);
                }
                break;
            case 4:
                rl_menu_calorie.setBackgroundColor(0xffffffff);
                rl_menu_km.setBackgroundColor(0xffffffff);
                rl_menu_time.setBackgroundColor(0xffffffff);
                rl_menu_speed.setBackgroundColor(0xfff2f2f2);
                SELECT_TYPE = 4;
                tv_chart_y_text.setText(getString(R.string.s_chart_unit_km_hour));
                tv_chart_x_text.setText(getString(R.string.s_chart_unit_day));

                if (isRequest) {
                    refreshData(isType, null);
                }
                break;
            default:
                rl_menu_calorie.setBackgroundColor(0xffffffff);
                rl_menu_km.setBackgroundColor(0xffffffff);
                rl_menu_time.setBackgroundColor(0xffffffff);
                rl_menu_speed.setBackgroundColor(0xffffffff);
                SELECT_TYPE = 0;
                tv_chart_y_text.setText(getString(R.string.s_chart_unit_step));
                tv_chart_x_text.setText(getString(R.string.s_chart_unit_day));

                if (isRequest) {
                    refreshData(isType, null);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Maps each menu item to its metric number; any other view is ignored.
        switch(view.getId()) {
            case R.id.rl_menu_calorie:
                setMenu(1, true);
                break;
            case R.id.rl_menu_km:
                setMenu(2, true);
                break;
            case R.id.rl_menu_time:
                setMenu(3, true);
                break;
            case R.id.rl_menu_speed:
                setMenu(4, true);
                break;
        }
    }

    /**
     * Sets the period text, shows the totals for the list, converts each day's steps into the
     * selected metric, configures both axes and passes the values to setData. It is called from
     * the response handler and also when a recreated view redraws a cached list.
     */
    private void drawBarChart(ArrayList<Stat> stats) {
        ArrayList<Integer> yvalue = new ArrayList<>();

        if (isType == 1) {
            if (mWeekDay.equals(new DateTime())) {
                tv_duration.setText(mWeekDay.withDayOfWeek(1).toString("MM\u6708 dd\u65e5") + " - " + mWeekDay.toString("MM\u6708 dd\u65e5"));
            } else {
                tv_duration.setText(mWeekDay.withDayOfWeek(1).toString("MM\u6708 dd\u65e5") + " - " + mWeekDay.withDayOfWeek(mWeekDay.dayOfWeek().getMaximumValue()).toString("MM\u6708 dd\u65e5"));
            }
        } else if (isType == 2) {
            // Repeats the period text set in refreshData, so a redraw from the cache shows it too.
            tv_duration.setText(mMonthDay.getMonthOfYear() + getString(R.string.s_chart_month));
        }

        // Totals come from the raw steps before any conversion, so the summary row is the same for
        // every metric.
        if (stats.size() != 0) {
            int totalStepCount = 0;

            for (int t = 0; t < stats.size(); t++) {
                totalStepCount += stats.get(t).steps;
                yvalue.add(stats.get(t).steps);
            }

            setStepsData(totalStepCount);
        } else {
            setStepsData(0);
        }

        // Stored height in centimetres, 170 when absent; every distance-based metric depends on
        // it.
        int height = SP.getInstance().getInt("HEIGHT", 170);

        if (SELECT_TYPE == 1) {
            // calorie
            ArrayList<Integer> tmpList = new ArrayList<>();

            for (int t = 0; t < yvalue.size(); t++) {
              // Integer division truncates: 100 steps give 3 kcal, and fewer than 30 steps give 0.
              tmpList.add(yvalue.get(t) / 30);
            }

            yvalue = tmpList;

        } else if (SELECT_TYPE == 2) {
            // km
            ArrayList<Integer> tmpList = new ArrayList<>();

            for (int t = 0; t < yvalue.size(); t++) {
                // 한보당 보폭길이를 계산하려면? 키에서 100정도 빼서
                int stepLength = (height - 100) * yvalue.get(t) / 100;
                tmpList.add(stepLength);
            }

            yvalue = tmpList;

        } else if (SELECT_TYPE == 3) {
            // minute
            ArrayList<Integer> tmpList = new ArrayList<>();

            for (int t = 0; t < yvalue.size(); t++) {
                // 한보당 보폭길이를 계산하려면? 키에서 100정도 빼서
                int stepLength = (height - 100) * yvalue.get(t) / 100;
                // Minutes at 4000 metres per hour: 7000 m gives 7000 / 4000 * 60 = 105 minutes,
                // truncated by the cast.
                double timeLength = ((double)stepLength / 4000) * 60;

                tmpList.add((int)timeLength);
            }

            yvalue = tmpList;

        } else if (SELECT_TYPE == 4) {
            // km/h == 시속?
            ArrayList<Integer> tmpList = new ArrayList<>();

            for (int t = 0; t < yvalue.size(); t++) {
                // 한보당 보폭길이를 계산하려면? 키에서 100정도 빼서
                int stepLength = (height - 100) * yvalue.get(t) / 100;
                double timeLength = ((double)stepLength / 4000) * 60;

                int time = 0;

                // Days under one whole minute, which is below 67 m at this rate, stay 0 so there
                // is no division by a zero or fractional time.
                if (stepLength > 0 && (int)timeLength > 0) {
                    // The minutes come from the same distance, so metres per minute times 60 is
                    // about 4000 for every counted day. Dividing by 1000 leaves a whole km/h value
                    // of about 4.
                    time = (int) ((double) stepLength / (double) timeLength * 60);
                    time = time / 1000;
                }

                tmpList.add(time);
            }

            yvalue = tmpList;

        } else {
            // step
        }

        // The chart's own touch, drag and pinch handling is switched off. Period changes go
        // through the touch listener set in onCreateView and through the arrow buttons.
        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(true);
        mBarChart.getDescription().setEnabled(false);
        mBarChart.setPinchZoom(false);
        mBarChart.setDrawGridBackground(false);
        mBarChart.setHighlightFullBarEnabled(false);
        mBarChart.setHorizontalScrollBarEnabled(false);
        mBarChart.setTouchEnabled(false);
        mBarChart.setDragEnabled(false);
        mBarChart.setScaleEnabled(true);

        // Label text comes from this formatter, which is given the start date, the mode and the
        // number of bars.
        IAxisValueFormatter xAxisFormatter = new DayAxisValueFormatter(mLineChart, mChartStartDate, isType, yvalue.size());

        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps labels on whole bar indices, one per day.
        xAxis.setGranularity(1f); // only intervals of 1 day
        xAxis.setValueFormatter(xAxisFormatter);

        // A month has up to 31 bars, so the axis labels are hidden. Three fixed text views show
        // the first date, a constant 15 and the last day number instead.
        if (isType == 2) {
            tv_chart_x_start.setText(mChartStartDate.toString("MM/dd"));
            tv_chart_x_center.setText("15");
            tv_chart_x_end.setText(mMonthDay.dayOfMonth().withMaximumValue().toString("dd"));

            tv_chart_x_start.setVisibility(View.VISIBLE);
            tv_chart_x_center.setVisibility(View.VISIBLE);
            tv_chart_x_end.setVisibility(View.VISIBLE);

            xAxis.setDrawLabels(false);
        } else {
            tv_chart_x_start.setVisibility(View.GONE);
            tv_chart_x_center.setVisibility(View.GONE);
            tv_chart_x_end.setVisibility(View.GONE);

            xAxis.setDrawLabels(true);
            xAxis.setLabelCount(CHART_X_LABEL_COUNT);
        }

        YAxis leftAxis = mBarChart.getAxisLeft();
        // Eight left-axis labels, not forced, starting at zero with 15 percent headroom above the
        // tallest bar.
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = mBarChart.getLegend();
        l.setEnabled(false);

        setData(yvalue);
    }

    /**
     * Turns the values into bars at x = index, from 0 to size - 1. It reuses the chart's first
     * dataset when one exists, so a redraw swaps the values instead of rebuilding the styling.
     */
    private void setData(ArrayList<Integer> data) {

        ArrayList<BarEntry> values = new ArrayList<>();

        for (int t = 0; t < data.size(); t++) {
            values.add(new BarEntry(t, data.get(t)));
        }

        BarDataSet set1;

        // On later draws only the values change. Both the data and the chart are notified so the
        // axis range follows the new count, e.g. when switching from 7 week bars to 30 month bars.
        if (mBarChart.getData() != null && mBarChart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            set1.setValues(values);

            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(values, "");
            set1.setDrawIcons(false);
            set1.setColors(new int[]{0xff5e5050});

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData d = new BarData(dataSets);
            d.setValueTextSize(10f);
            // Bars are 0.9 units wide on unit spacing, leaving a gap of 0.1 between neighbours.
            d.setBarWidth(0.9f);

            mBarChart.setData(d);
        }

        // Value labels are turned off for every dataset, so the bars show no numbers.
        for (IDataSet set : mBarChart.getData().getDataSets()) {
            set.setDrawValues(false);
        }
        mBarChart.invalidate();
        mBarChart.notifyDataSetChanged();

        // Reveals the chart the first time data arrives, since onCreateView left it invisible.
        if (mBarChart.getVisibility() == View.INVISIBLE || mBarChart.getVisibility() == View.GONE) {
            mBarChart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the summary row from the period's total steps using the chart's formulas: steps / 30
     * for kcal, (height - 100) * steps / 100 metres, minutes at 4000 m per hour, and speed from
     * those. A total of zero or less skips every formula and shows zeros with "0 m".
     */
    private void setStepsData(int pStep) {
        int tempKcal = 0, tempTime = 0;
        float tempSpeed = 0;
        String strValue = "0", strUnit = "m";

        try {
            if (pStep > 0) {

                int height = SP.getInstance().getInt("HEIGHT", 170);
                tempKcal = pStep / 30;

                // 한보당 보폭길이를 계산하려면? 키에서 100정도 빼서
                int stepLength = (height - 100) * pStep / 100;

                // 시간분석
                double timeLength = ((double)stepLength / 4000) * 60;

                // Truncated to whole minutes. This truncated value is the divisor for the speed
                // below, so a total under one minute leaves the speed at 0.
                tempTime = (int)timeLength;

                if (stepLength > 0 && tempTime > 0) {
                    // Metres per minute times 60 / 1000 is km/h. For 10000 steps at height 170 it
                    // is 7000 * 60 / 105 / 1000 = 4.00 km/h.
                    tempSpeed = stepLength * 60.0f / tempTime / 1000.0f;
                }

                // Below 1000 m the distance shows as whole metres; from 1000 m it shows as
                // kilometres with two decimals, e.g. 7000 m becomes "7.00 km".
                if (stepLength < 1000) {
                    strValue = stepLength + "";
                    strUnit = "m";
                } else {
                    strValue = String.format("%.2f", ((double) stepLength / 1000.0));
                    strUnit = "km";
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The step count shows pStep as given, even when it is zero.
        tv_step_count.setText(String.valueOf(pStep));
        tv_calorie.setText(String.valueOf(tempKcal) + " kcal");
        tv_km.setText(strValue + " " + strUnit);
        tv_time.setText(String.valueOf(tempTime) + " " + getString(R.string.s_lockscreen_time));
        tv_speed.setText(String.format("%.2f", tempSpeed) + " km/h");
    }
}
