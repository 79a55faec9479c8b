/*
 * Shows one day of walking activity as a cumulative hourly line chart, with step, kcal, distance,
 * time and speed totals, and four menu buttons switch the plotted metric. refreshData picks the
 * data source. For the current date it prefers rows from the shared local step database, falls
 * back to syncLocalDB when the "steps" preference is positive, and otherwise asks RestClient for
 * that day's stats on the app's Volley queue. Successful loads end in drawTodayChart, which reads
 * the shared fields today and SELECT_TYPE, converts the hourly records into the chosen metric and
 * hands them to setTodayData and setStepsData. The first view creation also uploads yesterday's
 * local rows.
 */
package com.veltelix.jinbu.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.OnSwipeTouchListener;
import com.veltelix.jinbu.util.db.StepsDBHelper;
import com.veltelix.jinbu.util.model.StepsTableModel;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.ResponseParser;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.util.network.model.Stat;

import java.util.ArrayList;
import java.util.Collections;

import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * Keeps the displayed date, selected metric and last loaded stats as fields of the fragment
 * instance, so onCreateView can redraw from mChartData after the view is rebuilt without waiting
 * for a new request.
 */
public class StatLineChartFragment extends Fragment implements View.OnClickListener {

	private View mRootView;

	/**
	 * Points at the most recently created instance; each call to onCreate overwrites it.
	 */
	public static StatLineChartFragment mInstance = null;

	private LineChart mLineChart;
	private BarChart mBarChart;

	private RelativeLayout rl_menu_calorie;
	private RelativeLayout rl_menu_km;
	private RelativeLayout rl_menu_time;
	private RelativeLayout rl_menu_speed;

	private TextView tv_calorie;
	private TextView tv_km;
	private TextView tv_time;
	private TextView tv_speed;
	private TextView tv_step_count;
	private TextView tv_duration;
	private TextView tv_chart_y_text;
	private TextView tv_chart_x_text;
	private ImageView iv_date_left;
	private ImageView iv_date_right;

	private RelativeLayout rl_step_layout;

	private ProgressBar progress;

	/**
	 * Date being shown. It starts at the current moment and moves one day at a time through swipes
	 * and the arrow buttons, keeping its time of day, which the forward checks in those handlers
	 * compare against now.
	 */
	private DateTime today = new DateTime();

	/**
	 * Plotted metric: 0 steps, 1 kcal, 2 distance, 3 walking time, 4 speed. setMenu writes it and
	 * drawTodayChart reads it to pick the conversion.
	 */
	private int SELECT_TYPE = 0;
	private SharedPreferences pref;

	private ArrayList<Stat> mChartData;
	private StepsDBHelper mStepsDBHelper;
	/**
	 * False until the first onCreateView of this instance, which runs the initial menu setup and
	 * the upload of yesterday's steps; later view re-creations take the cached-data branches
	 * instead.
	 */
	private boolean isFrist = false;

	/**
	 * Number of hourly records up to and including the current hour when today is shown;
	 * drawTodayChart uses it as the x-axis maximum so hours still to come are cut off.
	 */
	int todayXcount = 0;
	boolean isToday = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInstance = this;
		mChartData = new ArrayList<Stat>();

		// One StepsDBHelper lives in a static field on the application class and is created
		// lazily, so this fragment shares it with any other code that uses that field.
		if (DalriTixApp.StepsDBHelper == null) {
			DalriTixApp.StepsDBHelper = new StepsDBHelper(getActivity(), null);
		}
		mStepsDBHelper = DalriTixApp.StepsDBHelper;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		/**
		 * Inflate the layout for this fragment
		 */
		mRootView = inflater.inflate(R.layout.fragment_stat2, container, false);

		pref = PreferenceManager.getDefaultSharedPreferences(getContext());

		/**
		 * Chart
		 */
		mLineChart = (LineChart) mRootView.findViewById(R.id.line_chart);
		mBarChart = (BarChart) mRootView.findViewById(R.id.bar_chart);

		/**
		 * Layout
		 */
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
		tv_chart_y_text = (TextView) mRootView.findViewById(R.id.tv_chart_y_text);
		tv_chart_x_text = (TextView) mRootView.findViewById(R.id.tv_chart_x_text);

		iv_date_left = (ImageView) mRootView.findViewById(R.id.iv_date_left);
		iv_date_right = (ImageView) mRootView.findViewById(R.id.iv_date_right);

		rl_step_layout = (RelativeLayout) mRootView.findViewById(R.id.rl_step_layout);

		progress = (ProgressBar) mRootView.findViewById(R.id.progress);

		// Only the line chart is used, and it stays invisible until setTodayData has data and
		// reveals it.
		mBarChart.setVisibility(View.GONE);

		mLineChart.setVisibility(View.INVISIBLE);

		// Swiping right steps back one day with no lower limit. Swiping left moves forward only
		// when the next day at the same time of day already lies in the past. Example: showing
		// yesterday at 09:00 while it is now 14:00, today+1 is 09:00 today, which is earlier than
		// now, so the move is allowed.
		mLineChart.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
			public void onSwipeRight() {
				today = today.minusDays(1);
				refreshData(today);
			}

			public void onSwipeLeft() {
				DateTime temp = new DateTime();
				DateTime tempTomorrow = today.plusDays(1);
				if (temp.getMillis() > tempTomorrow.getMillis()) {
					today = today.plusDays(1);
					refreshData(today);
				}
			}

			public void onSwipeBottom() {
			}

			public void onSwipeTop() {
			}
		});

		// Tapping the step summary returns the chart to the step metric and reloads the shown
		// date.
		rl_step_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setMenu(0, true);
				refreshData(today);
			}
		});

		iv_date_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				today = today.minusDays(1);
				refreshData(today);
			}
		});

		iv_date_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DateTime temp = new DateTime();
				DateTime tempTomorrow = today.plusDays(1);
				if (temp.getMillis() > tempTomorrow.getMillis()) {
					today = today.plusDays(1);
					refreshData(today);
				}
			}
		});

		rl_menu_calorie.setOnClickListener(this);
		rl_menu_km.setOnClickListener(this);
		rl_menu_time.setOnClickListener(this);
		rl_menu_speed.setOnClickListener(this);

		// First creation selects steps, which triggers a load, and queues yesterday's upload.
		// Later re-creations redraw the cached mChartData and restore the menu highlight without a
		// load, or reload if nothing is cached; onResume then refreshes as well.
		if (!isFrist) {
			setMenu(0, true);
			isFrist = true;
			dayStepUploadCheck();
		} else if (mChartData != null && mChartData.size() != 0) {
			drawTodayChart(mChartData);
			setMenu(SELECT_TYPE, false);
		} else {
			setMenu(SELECT_TYPE, true);
		}

		return mRootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the shown date each time the fragment comes back to the foreground.
		refreshData(today);
	}

	/**
	 * 통계 가져오기
	 * 
	 * @param setDate
	 */
	public void refreshData(DateTime setDate) {
		// Dates are matched on their year-month-day string, so only the calendar day counts, not
		// the time. For the current day, local database rows win and the network is skipped; with
		// no rows but a positive "steps" preference, syncLocalDB fetches and stores the day first.
		// Any other date, or a current day with neither, falls through to a network request. A
		// null date means the current moment but skips the local checks.
		DateTime temp = new DateTime();
		if (setDate != null) {
			if (temp.toString("YYYY-MM-dd").equals(setDate.toString("YYYY-MM-dd"))) {
				ArrayList<StepsTableModel> dbList = mStepsDBHelper.getTodaySteps();
				if (dbList.size() != 0) {
					getTodayLocalDBStep(dbList);
					return;
				} else {
					if (pref.getInt("steps", 0) > 0) {
						syncLocalDB(setDate);
						return;
					}
				}
			}
		} else {
			setDate = temp;
		}

		// Heading with month, day and weekday, for example 3月5日 followed by the weekday name in
		// the device locale.
		tv_duration.setText(setDate.toLocalDate().toString("M'月'd'日' EEEE"));
		progress.setVisibility(View.VISIBLE);
		// Start and end are the same day, so the reply covers only that day. A null reply or one
		// with an "error" key only hides the spinner and leaves the chart as it was.
		JsonObjectRequest jsonReq = RestClient.getTodayStat(setDate, setDate, false, new ResponseHandler() {
			@Override
			public void handleResponse(JSONObject jsonObject) {
				progress.setVisibility(View.GONE);
				if (jsonObject != null && !jsonObject.has("error")) {
					try {
						mChartData = new ArrayList<Stat>();
						mChartData = ResponseParser.parseStatList(jsonObject.getJSONArray("result"));
						drawTodayChart(mChartData);
					} catch (Exception e) {
						e.printStackTrace();
						mChartData = new ArrayList<Stat>();
					}
				}
			}
		});

		((DalriTixApp) getActivity().getApplication()).requestQueue().add(jsonReq);
	}

	/**
	 * 로컬 DB 동기화
	 */
	private void syncLocalDB(final DateTime setDate) {
		// 오늘 날짜 기준으로 동기화
		DateTime translate = new DateTime();
		// Always requests the current date, whatever setDate is, and stores the first returned
		// stat's hourly records in the local database. When setDate is the current day, the chart
		// is rebuilt from the database rows just written, so it matches what later loads read.
		// Otherwise, or if the database still returns no rows, the parsed list is drawn directly.
		// An empty result shows an error toast and a blank chart.
		progress.setVisibility(View.VISIBLE);
		JsonObjectRequest jsonReq = RestClient.getTodayStat(translate, translate, false, new ResponseHandler() {
			@Override
			public void handleResponse(JSONObject jsonObject) {
				progress.setVisibility(View.GONE);
				if (jsonObject != null && !jsonObject.has("error")) {
					try {
						ArrayList<Stat> parsedList = new ArrayList<Stat>();
						parsedList = ResponseParser.parseStatList(jsonObject.getJSONArray("result"));

						if (parsedList != null && parsedList.size() != 0) {
							mStepsDBHelper.insert(parsedList.get(0).records, parsedList.get(0).date);

							DateTime temp = new DateTime();

							if (setDate != null) {
								if (temp.toString("YYYY-MM-dd").equals(setDate.toString("YYYY-MM-dd"))) {
									ArrayList<StepsTableModel> dbList = mStepsDBHelper.getTodaySteps();
									if (dbList.size() != 0) {
										getTodayLocalDBStep(dbList);
									} else {
										mChartData = parsedList;
										drawTodayChart(parsedList);
									}
								} else {
									mChartData = parsedList;
									drawTodayChart(parsedList);
								}
							} else {
								mChartData = parsedList;
								drawTodayChart(parsedList);
							}

						} else {
							Toast.makeText(getActivity(), getString(R.string.s_chart_error_stat), Toast.LENGTH_SHORT).show();
							drawTodayChart(null);
						}

					} catch (Exception e) {
						e.printStackTrace();
						// A reply that comes after leaving the screen has nothing to show.
						if (getActivity() == null) return;
						Toast.makeText(getActivity(), getString(R.string.s_chart_error_stat), Toast.LENGTH_SHORT).show();
						drawTodayChart(null);
					}
				}
			}
		});

		((DalriTixApp) getActivity().getApplication()).requestQueue().add(jsonReq);

	}

	/**
	 * 메뉴 버튼 클릭 이벤트
	 * 
	 * @param menuType
	 * @param isChange
	 */
	private void setMenu(int menuType, boolean isChange) {
		// Marks the chosen menu row light grey and resets the others to white, sets the axis
		// captions and stores SELECT_TYPE. Step mode, which includes any unknown value, marks no
		// row. With isChange true the shown date is reloaded so the chart is redrawn in the new
		// metric; onCreateView passes false after it has just redrawn cached data itself.
		tv_chart_y_text.setVisibility(View.VISIBLE);
		tv_chart_x_text.setVisibility(View.VISIBLE);

		switch (menuType) {
		case 0:
			rl_menu_calorie.setBackgroundColor(0xFFFFFFFF);
			rl_menu_km.setBackgroundColor(0xFFFFFFFF);
			rl_menu_time.setBackgroundColor(0xFFFFFFFF);
			rl_menu_speed.setBackgroundColor(0xFFFFFFFF);
			SELECT_TYPE = 0;
			tv_chart_y_text.setText(getString(R.string.s_chart_unit_step));
			tv_chart_x_text.setText(getString(R.string.s_chart_unit_time));
			if (isChange) {
				refreshData(today);
			}
			break;

		case 1:
			rl_menu_calorie.setBackgroundColor(0xFFF2F2F2);
			rl_menu_km.setBackgroundColor(0xFFFFFFFF);
			rl_menu_time.setBackgroundColor(0xFFFFFFFF);
			rl_menu_speed.setBackgroundColor(0xFFFFFFFF);
			SELECT_TYPE = 1;
			tv_chart_y_text.setText(getString(R.string.s_chart_unit_kcal));
			tv_chart_x_text.setText(getString(R.string.s_chart_unit_time));
			if (isChange) {
				refreshData(today);
			}
			break;

		case 2:
			rl_menu_calorie.setBackgroundColor(0xFFFFFFFF);
			rl_menu_km.setBackgroundColor(0xFFF2F2F2);
			rl_menu_time.setBackgroundColor(0xFFFFFFFF);
			rl_menu_speed.setBackgroundColor(0xFFFFFFFF);
			SELECT_TYPE = 2;
			tv_chart_y_text.setText(getString(R.string.s_chart_unit_m));
			tv_chart_x_text.setText(getString(R.string.s_chart_unit_time));
			if (isChange) {
				refreshData(today);
			}
			break;

		case 3:
			rl_menu_calorie.setBackgroundColor(0xFFFFFFFF);
			rl_menu_km.setBackgroundColor(0xFFFFFFFF);
			rl_menu_time.setBackgroundColor(0xFFF2F2F2);
			rl_menu_speed.setBackgroundColor(0xFFFFFFFF);
			SELECT_TYPE = 3;
			tv_chart_y_text.setText(getString(R.string.s_chart_unit_minute));
			tv_chart_x_text.setText(getString(R.string.s_chart_unit_time));
			if (isChange) {
				refreshData(today);
			}
			break;

		case 4:
			rl_menu_calorie.setBackgroundColor(0xFFFFFFFF);
			rl_menu_km.setBackgroundColor(0xFFFFFFFF);
			rl_menu_time.setBackgroundColor(0xFFFFFFFF);
			rl_menu_speed.setBackgroundColor(0xFFF2F2F2);
			SELECT_TYPE = 4;
			tv_chart_y_text.setText(getString(R.string.s_chart_unit_km_hour));
			tv_chart_x_text.setText(getString(R.string.s_chart_unit_time));
			if (isChange) {
				refreshData(today);
			}
			break;
		default:
			rl_menu_calorie.setBackgroundColor(0xFFFFFFFF);
			rl_menu_km.setBackgroundColor(0xFFFFFFFF);
			rl_menu_time.setBackgroundColor(0xFFFFFFFF);
			rl_menu_speed.setBackgroundColor(0xFFFFFFFF);
			SELECT_TYPE = 0;
			tv_chart_y_text.setText(getString(R.string.s_chart_unit_step));
			tv_chart_x_text.setText(getString(R.string.s_chart_unit_time));
			if (isChange) {
				refreshData(today);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Menu ids map to metrics 1 kcal, 2 distance, 4 speed and 3 time, matching the cases in
		// setMenu.
		case R.id.rl_menu_calorie: // Calorie
			setMenu(1, true);
			break;

		case R.id.rl_menu_km:
			setMenu(2, true);
			break;

		case R.id.rl_menu_speed:
			setMenu(4, true);
			break;

		case R.id.rl_menu_time:
			setMenu(3, true);
			break;
		}
	}

	/**
	 * NEW Today chart - draw chart
	 */
	private void drawTodayChart(ArrayList<Stat> mChartData) {
		// Uses only the first Stat and treats record index i as hour i. It builds a running total
		// per hour for the chart and a list of raw per-hour counts for the speed view. For the
		// current date, hours after the current one add 0 to the running list, are left out of the
		// raw list and todayXcount, and are excluded from the step total. Example: records [5, 10,
		// 0, 20, …] at 02:xx give running totals [5, 15, 15, 0, …] and todayXcount 3.
		ArrayList<Integer> mChartLogData;
		ArrayList<Integer> seStepsArrayList;
		int heightValue;
		int minValue;
		int maxValue;
		int maxOffset;
		tv_duration.setText(today.toString("M'月'd'日' EEEE"));

		// Reset chart data
		mChartLogData = new ArrayList<Integer>();
		seStepsArrayList = new ArrayList<Integer>();

		todayXcount = 0;
		isToday = false;

		if (mChartData != null && mChartData.size() != 0) {
			int inputStep = 0;

			// ArrayList Create
			for (int i = 0; i < mChartData.get(0).records.size(); i++) {
				DateTime temp = new DateTime();

				if (temp.toString("YYYY-MM-dd").equals(today.toString("YYYY-MM-dd"))) {
					isToday = true;
					int nowHour = Integer.valueOf(temp.toString("HH"));
					if (nowHour >= i) {
						todayXcount++;
						inputStep += mChartData.get(0).records.get(i);
						mChartLogData.add(inputStep);
						seStepsArrayList.add(mChartData.get(0).records.get(i));
					} else {
						mChartLogData.add(0);
					}
				} else {
					inputStep += mChartData.get(0).records.get(i);
					mChartLogData.add(inputStep);
					seStepsArrayList.add(mChartData.get(0).records.get(i));
				}
			}

			setStepsData(inputStep);
		} else {
			// With no data the totals are zero and 24 flat points are drawn on the full 24-hour
			// axis.
			setStepsData(0);
			for (int i = 0; i < 24; i++) {
				mChartLogData.add(0);
			}
		}

		// Both lists start with a 0 at x=0, so the line rises from the origin and hour i's value
		// sits at x=i+1; in the example above, x 0..3 show 0, 5, 15, 15.
		mChartLogData.add(0, 0);
		seStepsArrayList.add(0, 0);

		ArrayList<Integer> mChartDataList = mChartLogData;

		// Body height in cm from preferences, 170 if unset; the stride is taken as (height − 100)
		// cm.
		heightValue = android.support.v7.preference.PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("HEIGHT", 170);
		// Integer conversions applied to the running totals: kcal = steps / 30; metres = (height −
		// 100) × steps / 100, so 1000 steps at 170 cm give 700 m; minutes = metres / 4000 × 60, so
		// 700 m gives 10.
		if (SELECT_TYPE == 1) {
			ArrayList<Integer> calList = new ArrayList<Integer>();
			for (int i = 0; i < mChartDataList.size(); i++) {
				calList.add(mChartDataList.get(i) / 30);
			}
			mChartDataList = new ArrayList<Integer>();
			mChartDataList = calList;

		} else if (SELECT_TYPE == 2) {
			ArrayList<Integer> mLengthList = new ArrayList<Integer>();
			for (int i = 0; i < mChartDataList.size(); i++) {
				mLengthList.add((heightValue - 100) * mChartDataList.get(i) / 100);
			}
			mChartDataList = new ArrayList<Integer>();
			mChartDataList = mLengthList;

		} else if (SELECT_TYPE == 3) {
			ArrayList<Integer> mTimeList = new ArrayList<Integer>();
			for (int i = 0; i < mChartDataList.size(); i++) {
				int length = (heightValue - 100) * mChartDataList.get(i) / 100;
				int time = (int) (length / 4000.0 * 60.0);
				mTimeList.add(time);
			}
			mChartDataList = new ArrayList<Integer>();
			mChartDataList = mTimeList;

		} else if (SELECT_TYPE == 4) {
			// Speed is worked out per hour from the raw counts. Because time is derived from the
			// same length at 4000 m per hour, the length cancels, and any hour with at least one
			// whole minute plots about 4 km/h while shorter hours plot 0. When today is shown,
			// this list has no entries for future hours.
			ArrayList<Integer> mSpeedList = new ArrayList<Integer>();
			for (int i = 0; i < seStepsArrayList.size(); i++) {
				int length = (heightValue - 100) * seStepsArrayList.get(i) / 100;
				int speed = 0;
				double time;
				time = length / 4000.0 * 60.0;
				if (length > 0 && (int) time > 0) {
					time = length / time * 60.0;
					speed = (int) time / 1000;
				}
				mSpeedList.add(speed);
			}
			mChartDataList = new ArrayList<Integer>();
			mChartDataList = mSpeedList;
		}

		// If the minimum or maximum cannot be taken, the axis falls back to 0..15.
		try {
			maxValue = Collections.max(mChartDataList);
			minValue = Collections.min(mChartDataList);

		} catch (Exception e) {
			maxValue = 15;
			minValue = 0;
		}

		// Above 10 the top gets a quarter of headroom, for example a maximum of 800 gives 1000.
		// Otherwise the top stays at 10 and the bottom is forced to 0, so a flat or tiny series
		// still gets a visible range.
		maxOffset = 10;
		if (maxValue > maxOffset) {
			maxOffset = maxValue + (int) (maxValue * 0.25);
		} else {
			minValue = 0;
		}

		// Set line chart options
		mLineChart.setDrawGridBackground(false);
		mLineChart.getDescription().setEnabled(false);
		mLineChart.setTouchEnabled(false);
		mLineChart.setDragEnabled(false);
		mLineChart.setScaleEnabled(true);
		mLineChart.setPinchZoom(false);

		// Set X axis options
		XAxis xAxis = mLineChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setAxisMinimum(0f);
		// For today the axis ends at the current hour count with about one label per two hours;
		// other days show all 24 hours with 12 labels.
		if (isToday) {
			isToday = false;
			xAxis.setAxisMaximum(todayXcount);
			xAxis.setLabelCount((todayXcount / 2));
		} else {
			xAxis.setAxisMaximum(24f);
			xAxis.setLabelCount(12);
		}
		xAxis.setDrawGridLines(false);

		// Set Y axis options
		YAxis leftAxis = mLineChart.getAxisLeft();
		leftAxis.removeAllLimitLines(); // Reset all limit lines to avoid overlapping lines
		leftAxis.setAxisMaximum(maxOffset);
		leftAxis.setAxisMinimum(minValue);
		leftAxis.setZeroLineColor(Color.TRANSPARENT);
		leftAxis.setDrawZeroLine(false);
		leftAxis.setDrawLimitLinesBehindData(false);
		YAxis rightAxis = mLineChart.getAxisRight();
		rightAxis.setEnabled(false);

		// Set chart data
		setTodayData(mChartDataList);

		Legend legend = mLineChart.getLegend();
		legend.setForm(Legend.LegendForm.NONE);
		legend.setEnabled(false);
	}

	/**
	 * Set Today chart data
	 * 
	 * @param chartLogData
	 */
	private void setTodayData(ArrayList<Integer> chartLogData) {

		// Each value becomes an entry at x equal to its index. An existing first data set is
		// reused with the new values and keeps its styling; otherwise a styled, filled line set is
		// created.
		ArrayList<Entry> values = new ArrayList<Entry>();
		for (int i = 0; i < chartLogData.size(); i++) {
			values.add(new Entry(i, chartLogData.get(i)));

		}

		if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
			((LineDataSet) mLineChart.getData().getDataSetByIndex(0)).setValues(values);

		} else {
			LineDataSet lineDataSet1 = new LineDataSet(values, null);
			lineDataSet1.setDrawIcons(false);
			lineDataSet1.setColor(0xFF5E5050);
			lineDataSet1.setCircleColor(0xFF5E5050);
			lineDataSet1.setLineWidth(1f);
			lineDataSet1.setCircleRadius(2f);
			lineDataSet1.setDrawCircleHole(false);
			lineDataSet1.setValueTextSize(9f);
			lineDataSet1.setDrawFilled(true);
			lineDataSet1.setFormLineWidth(1f);
			lineDataSet1.setFormLineDashEffect(new DashPathEffect(new float[] { 10f, 5f }, 0f));
			lineDataSet1.setFormSize(15.f);

			if (Utils.getSDKInt() >= 18) {
				// fill drawable only supported on api level 18 and above
				Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.chart_bg_fade);
				lineDataSet1.setFillDrawable(drawable);
			} else {
				lineDataSet1.setFillColor(0x335E5050);
			}

			ArrayList<ILineDataSet> dataSet = new ArrayList<ILineDataSet>();
			dataSet.add(lineDataSet1);

			LineData data = new LineData(dataSet);

			mLineChart.setData(data);
			// Flips each new set's value-label flag once, at creation; reused sets are not flipped
			// again.
			for (ILineDataSet set : mLineChart.getData().getDataSets()) {
				LineDataSet lineDataSet = ((LineDataSet) set);
				lineDataSet.setDrawValues(!lineDataSet.isDrawValuesEnabled());
			}
		}
		// Both the data and the chart are notified, so bounds and axes follow the new entries.
		mLineChart.invalidate();
		mLineChart.getData().notifyDataChanged();
		mLineChart.notifyDataSetChanged();

		// The first successful draw reveals the chart that onCreateView hid.
		if (mLineChart.getVisibility() == View.INVISIBLE || mLineChart.getVisibility() == View.GONE) {
			mLineChart.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Set step data on display
	 * 
	 * @param inputStep
	 */
	private void setStepsData(int inputStep) {
		// Fills the five summary texts from one step total, using the same formulas as
		// drawTodayChart. For zero, negative or failing input, every derived figure stays at 0 and
		// distance shows as 0 m.
		int lengthValue;
		float speedInt;
		int timeValue;
		int kcalInt = 0;
		String lengthString = "0";
		String lengthType = "m";

		speedInt = 0;
		if (inputStep > 0) {
			try {
				int heightValue = android.support.v7.preference.PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("HEIGHT", 170);
				kcalInt = inputStep / 30;
				lengthValue = (heightValue - 100) * inputStep / 100;
				timeValue = (int) (lengthValue / 4000.0 * 60.0);

				// timeValue is truncated, so below 67 m (under one whole minute at 4000 m per
				// hour) the speed stays 0.
				if (lengthValue > 0 && timeValue > 0) {
					// Metres per minute times 60 / 1000 is km/h. For example, 700 m in 10 min
					// shows as "4.20".
					speedInt = lengthValue * 60.0f / timeValue / 1000.0f;

				}

				// Below 1000 m the distance shows in whole metres; from 1000 m it shows in km with
				// two decimals, for example 1540 m shows as "1.54 km".
				if (lengthValue < 1000) {
					lengthString = String.valueOf(lengthValue);
					lengthType = "m";
				} else {
					lengthString = String.format("%.2f", lengthValue / 1000.0);
					lengthType = "km";
				}

			} catch (Exception e) {
				e.printStackTrace();
				kcalInt = 0;
				lengthString = "0";
				lengthType = "m";
				speedInt = 0;
				timeValue = 0;
			}

		} else {
			kcalInt = 0;
			lengthString = "0";
			lengthType = "m";
			speedInt = 0;
			timeValue = 0;
		}

		tv_step_count.setText(String.valueOf(inputStep));
		tv_calorie.setText(String.valueOf(kcalInt) + " kcal");
		tv_km.setText(lengthString + " " + lengthType);
		tv_time.setText(String.valueOf(timeValue) + getString(R.string.s_lockscreen_time));

		String speed = String.format("%.2f", speedInt);
		tv_speed.setText(speed + " km/h");
	}

	/**
	 * 오늘 날짜 static 로컬디비 가져오기
	 * 
	 * @param dbList
	 */
	private void getTodayLocalDBStep(ArrayList<StepsTableModel> dbList) {
		// Turns local database rows into one Stat dated now. The step total is the sum of all
		// rows, and each row's count becomes one record in list order, which drawTodayChart reads
		// as the hour index. An empty list is ignored and leaves the chart unchanged.
		com.veltelix.jinbu.util.Utils.LOG("#### 로컬DB 걸음 수 표시");
		if (dbList.size() != 0) {
			int dbStep = 0;
			ArrayList<Integer> stepSplit = new ArrayList<Integer>();

			for (int i = 0; i < dbList.size(); i++) {
				dbStep += dbList.get(i).steps;
				stepSplit.add(dbList.get(i).steps);
			}

			mChartData = new ArrayList<Stat>();
			Stat stat = new Stat();
			stat.date = new DateTime();
			stat.steps = dbStep;
			stat.records = stepSplit;

			mChartData.add(stat);
			drawTodayChart(mChartData);
		}
	}

	/**
	 * 일별 걸음 수 업로드 용
	 */
	private void dayStepUploadCheck() {
		// Called from the first onCreateView of an instance and uploads yesterday's local rows.
		// The day to delete is taken from the first row's createAt. Rows are deleted only when the
		// reply's "result" is present and true, so a failed or rejected upload leaves them in the
		// database.
		ArrayList<StepsTableModel> dbList = new ArrayList<>();
		dbList = mStepsDBHelper.getYesterdaySteps();
		if (dbList.size() != 0) {
			final String yesterdayString = dbList.get(0).createAt;
			com.veltelix.jinbu.util.Utils.LOG("#### 일일 걸음수 동기화 요청");
			JsonObjectRequest syncReq = RestClient.syncDayStep(dbList, new ResponseHandler() {
				@Override
				public void handleResponse(JSONObject jsonObject) {

					try {
						if (!jsonObject.isNull("result")) {
							if (jsonObject.getBoolean("result")) {
								mStepsDBHelper.deleteDay(yesterdayString);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			((DalriTixApp) getActivity().getApplication()).requestQueue().add(syncReq);
		} else {
			com.veltelix.jinbu.util.Utils.LOG("#### 동기화할 전일 걸음 수 없음");
		}
	}

}
