/*
 * Shows the signed-in user's point balance summary. onCreate sets the layout and title, logs an
 * analytics event, then fires one asynchronous request for the point history. The reply fills
 * seven text views: current points, total, points used, last month's expired amount and next
 * month's scheduled expiry, with month numbers inserted into format strings. Any failure shows a
 * network-error toast instead. Taps on the used-points label, its description and the question
 * icon toggle a help image, and a tap on the root layout only hides it.
 */
package com.veltelix.jinbu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.DalriTixAPI;
import com.veltelix.jinbu.util.retrofit.PointAPI;
import com.veltelix.jinbu.util.retrofit.model.PointHistory;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCashHistoryActivity extends NoneMenuAppBarActivity {

    @BindString(R.string.s_cashlist_extinction)
    String cash_history_done_extinction;
    @BindString(R.string.s_cashlist_extinctions_schedule)
    String cash_history_extinction;
    @BindString(R.string.s_common_error_network)
    String error_network;
    /*
        Bind
     */
    @BindView(R.id.li_parent)
    LinearLayout li_parent;
    @BindView(R.id.tv_total_current_cash)
    TextView tv_total_current_cash;
    @BindView(R.id.tv_stack_cash)
    TextView tv_stack_cash;
    @BindView(R.id.tv_my_used_cash)
    TextView tv_my_used_cash;
    @BindView(R.id.tv_cash_used_total)
    TextView tv_cash_used_total;
    @BindView(R.id.tv_cash_used_des)
    TextView tv_cash_used_des;;
    @BindView(R.id.iv_ask_used)
    ImageView iv_ask_used;
    @BindView(R.id.tv_deleted_month)
    TextView tv_deleted_month;
    @BindView(R.id.tv_deleted_cash)
    TextView tv_deleted_cash;
    @BindView(R.id.tv_delete_schedule_month)
    TextView tv_delete_schedule_month;
    @BindView(R.id.tv_delete_schedule_cash)
    TextView tv_delete_schedule_cash;
    @BindView(R.id.iv_helper_des)
    ImageView iv_helper_des;

    /*
        Variables
     */
    private PointHistory.Result mPointHistory;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the binding in the app-bar base class can find these
        // views. Setting the app-bar title also depends on that binding.
        setContentView(R.layout.activity_my_cash_history);

        setAppBarTitle(R.string.s_cashlist_title);

        FirebaseAnalytics.getInstance(this).logEvent("coin_history_enter", new Bundle());

        // Issued once per creation, so a rotation or re-creation fetches the history again.
        requestGetPointHistoryAPI();
    }

    @OnClick({
            R.id.li_parent,
            R.id.iv_ask_used,
            R.id.tv_cash_used_total,
            R.id.tv_cash_used_des
    })
    public void activityClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ask_used:
            case R.id.tv_cash_used_total:
            case R.id.tv_cash_used_des:
                if (iv_helper_des.getVisibility() == View.VISIBLE) {
                    iv_helper_des.setVisibility(View.GONE);
                }
                else
                {
                    iv_helper_des.setVisibility(View.VISIBLE);
                }
                break;

            // activity click
            case R.id.li_parent:
                if (iv_helper_des.getVisibility() == View.VISIBLE) {
                    iv_helper_des.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**************************************************************************************************************/
    /* Request API */
    /**************************************************************************************************************/
    private void requestGetPointHistoryAPI()
    {
        // Retrofit delivers onResponse and onFailure on the Android main thread, so the views can
        // be touched directly in these callbacks. The saved token is sent with the request.
        DalriTixAPI.mRetrofit.create(PointAPI.class).getPointHistory(DalriTixApp.token).enqueue(new Callback<PointHistory>() {
            @Override
            public void onResponse(Call<PointHistory> call, Response<PointHistory> response) {

                if (response.isSuccessful()) {
                    // An HTTP success can still carry an error object, and that case shows the
                    // same toast as a transport failure. A success with no error and no result
                    // changes nothing on screen.
                    if (response.body().getError() != null) {
                        Toast.makeText(MyCashHistoryActivity.this, error_network, Toast.LENGTH_SHORT).show();
                    } else {
                        if (response.body().getResult() != null) {
                            mPointHistory = response.body().getResult();
                            setTextWhenViewIsNotNull(tv_total_current_cash, Utils.convertCashFormat(MyCashHistoryActivity.this, mPointHistory.getCurrentPoint()));
                            setTextWhenViewIsNotNull(tv_stack_cash, Utils.convertCashFormat(MyCashHistoryActivity.this, mPointHistory.getTotal()));
                            setTextWhenViewIsNotNull(tv_my_used_cash, Utils.convertCashFormat(MyCashHistoryActivity.this,  mPointHistory.getUsedCash()));
                            // The month shown is the calendar month before the device's current
                            // date. For example, on a date in January, minusMonths(1) moves to
                            // December, so 12 is formatted into the string.
                            setTextWhenViewIsNotNull(tv_deleted_month, String.format(cash_history_done_extinction, new DateTime().minusMonths(1).getMonthOfYear()));
                            setTextWhenViewIsNotNull(tv_deleted_cash, Utils.convertCashFormat(MyCashHistoryActivity.this,  mPointHistory.getExpiredPoint()));
                            // Uses the current month number with no offset. In January this gives
                            // 1, paired with the next-month expiry amount.
                            setTextWhenViewIsNotNull(tv_delete_schedule_month, String.format(cash_history_extinction, new DateTime().getMonthOfYear()));
                            setTextWhenViewIsNotNull(tv_delete_schedule_cash, Utils.convertCashFormat(MyCashHistoryActivity.this,  mPointHistory.getExpiredAtNextMonth()));
                        }
                    }
                } else {
                    Toast.makeText(MyCashHistoryActivity.this, error_network, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<PointHistory> call, Throwable t) {
                Toast.makeText(MyCashHistoryActivity.this, error_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /********************************************************************************************************************/
    /* UI Update */
    /********************************************************************************************************************/
    private  void setTextWhenViewIsNotNull(TextView textView, String text) {
        // unbind sets these fields to null, so a reply that arrives after the views are released
        // is ignored instead of throwing.
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**************************************************************************************************************/
    /* Click Handle */
    /**************************************************************************************************************/
    @Override
    public void onClickAppBarBackBtn() {
        // The app-bar back button behaves exactly like the system back key.
        onBackPressed();
    }

}
