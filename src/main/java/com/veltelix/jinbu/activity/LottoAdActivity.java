/*
 * Shows one raffle prize passed in the launching intent, alongside the user's nickname, photo and
 * point balance, and lets the user enter the raffle through the point button. The button's click
 * handler is the single entry path: it checks the stored balance against the prize cost, may show
 * a cost notice, and then calls startLotto to open LottoDialog. Three fields carry state between
 * these steps: isFreeLotto and isFreeType are set from intent extras when the screen is opened
 * directly, and notFreeInfo is raised after a free entry so the next entry first shows the
 * paid-entry notice. A direct open clicks the button programmatically at the end of onCreate, so
 * every field the handler reads must be set before that call.
 */
package com.veltelix.jinbu.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritix.util.network.data.source.raffle.RaffleRepo;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity;
import com.veltelix.jinbu.data.UserStorage;
import com.veltelix.jinbu.dialog.LottoDialog;
import com.veltelix.jinbu.dialog.PurchaseShortDialog;
import com.veltelix.jinbu.util.CircleTransformation;
import com.veltelix.jinbu.util.Firebase;
import com.veltelix.jinbu.util.ImageUrlCache;
import com.veltelix.jinbu.util.OnSingleClickListener;
import com.veltelix.jinbu.util.SP;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.db.ReportDBHelper;
import com.veltelix.jinbu.util.retrofit.model.RafflePrize;
import com.veltelix.jinbu.view.main.MainActivity;
import com.veltelix.jinbu.view.main.coupon.CouponPresenter;
import com.squareup.picasso.Picasso;

/**
 * 응모 화면
 *
 */

public class LottoAdActivity extends NoneMenuAppBarActivity {

    /**
     * These view fields are filled by LottoAdActivity_ViewBinding from the layout ids and set back
     * to null by its unbind.
     */
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.point)
    Button point;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.brand)
    TextView brand;
    @BindView(R.id.price)
    TextView price;

    @BindView(R.id.iv_user_photo)
    ImageView iv_user_photo;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_point)
    TextView tv_user_point;

    /**
     * Read from the "lotto" extra; the title, body, image, cost and every entry step use it.
     */
    private RafflePrize.Result lotto;
    private SharedPreferences pref;
    /**
     * Set to true only when the screen is opened directly with "is_free"; while true, the click
     * skips the balance check.
     */
    private boolean isFreeLotto = false; //무료 응모
    private String isFreeType = ""; //무료응모타입
    /**
     * Set to true only after a free entry's dialog callback; the next click then asks for
     * confirmation, and both dialog buttons clear it again.
     */
    private boolean notFreeInfo = false; //유료/무료응모 안내 팝업

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lotto_ad);
        setAppBarTitle(R.string.s_menu_lottery);
        pref = PreferenceManager.getDefaultSharedPreferences(this);

        // Fills only the profile views from SP, so it does not need the prize and can run before
        // the intent is read.
        initUserProfile();
        Intent intent = getIntent();
        if (intent != null) {
            lotto = (RafflePrize.Result) intent.getSerializableExtra("lotto");
            // Records a "lal_____" report row with the converted prize id.
            new ReportDBHelper(this, null).insert("lal_____", Utils.prizeIdConverter(lotto.getId()));
        }
        title.setText(lotto.getTitle());
        brand.setText(lotto.getBody());

        Picasso.with(this).load(lotto.getDetailImageUrl()).into(image);

        price.setText(Utils.convertCashFormat(this, lotto.getPoint()));
        point.setText(String.format(getString(R.string.s_lottery_open), String.valueOf(lotto.getPoint())));
        point.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Compares the stored "POINT" value (0 if absent) with the cost. With 300 points,
                // a cost of 500 and no free entry, the purchase-short dialog opens; with
                // isFreeLotto true, entry goes ahead whatever the balance.
                if (pref.getInt("POINT", 0) < lotto.getPoint() && !isFreeLotto) {
                    Firebase.log(LottoAdActivity.this, "lotto_try");
                    new PurchaseShortDialog(LottoAdActivity.this).show();
                } else {
                    Firebase.log(LottoAdActivity.this, "lotto_try");
                    if(notFreeInfo) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(LottoAdActivity.this);
                        // The notice message is built from the cost, so the user sees how much the
                        // paid entry will take.
                        String msg = String.format(getResources().getString(R.string.s_lotto_not_free_info_msg), String.valueOf(lotto.getPoint()));
                        builder.setMessage(msg);
                        builder.setNegativeButton(getResources().getString(R.string.s_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        notFreeInfo = false;
                                        dialog.dismiss();
                                    }
                                });

                        builder.setPositiveButton(getResources().getString(R.string.s_lotto_not_free_info_ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        notFreeInfo = false;
                                        startLotto();
                                    }
                                });
                        builder.show();
                    } else {
                        startLotto();
                    }
                }
            }
        });
        // Cleared before the direct-open click below, so that click never shows the paid notice.
        notFreeInfo = false;
        if (intent != null) {
            isFreeType = intent.getStringExtra("is_free_type");
            // The free flag must be set before performClick, because the handler reads it.
            // Removing the extras keeps a later read of the same intent from granting the free
            // entry again.
            if (intent.getBooleanExtra("is_direct_open", false)) {
                if (intent.getBooleanExtra("is_free", false)) {
                    isFreeLotto = true;
                    intent.removeExtra("is_free");
                    intent.removeExtra("is_free_type");
                } else {
                    isFreeLotto = false;
                }
                point.performClick();
            } else {
                // Only screens that are not opened directly log a "view" event for the prize.
                RaffleRepo.getInstance().postLog(lotto.getId(), "view");
            }
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Refreshed on every resume, because the balance may have changed while another screen was
        // shown.
        tv_user_point.setText(Utils.convertCashFormat(this, UserStorage.getPointInt()));
    }

    private void initUserProfile() {
        tv_user_name.setText(SP.getInstance().getString("NICKNAME", getString(R.string.s_user)));

        final String profileUrl = SP.getInstance().getString("PROFILE_URL", null);
        // A URL starting with "http" is loaded as is; other values are resolved through
        // ImageUrlCache. If the URL is null or empty, the photo view keeps its layout image.
        if (profileUrl != null && !profileUrl.isEmpty()) {
            if (profileUrl.startsWith("http"))
                Picasso.with(this).load(profileUrl).transform(new CircleTransformation()).into(iv_user_photo);
            else
                Picasso.with(this).load(ImageUrlCache.getInstance().getImageUrl(profileUrl)).transform(new CircleTransformation()).into(iv_user_photo);
        }
    }

    private void startLotto() {
        // The callback always refreshes the point label; when which is 1, it opens MainActivity at
        // position 1 on the lotto coupon type and closes this screen.
        LottoDialog dialog = new LottoDialog(this, lotto, isFreeType, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Once a free entry is used, the free state ends: later entries are paid, and the
                // next one shows the notice first.
                if (isFreeLotto) {
                    isFreeLotto = false; // 무료 응모 이후
                    notFreeInfo = true; //유료/무료 응모 안내 팝업
                    isFreeType = "";

                }
                tv_user_point.setText(Utils.convertCashFormat(LottoAdActivity.this, UserStorage.getPointInt()));
                if (which == 1) {
                    Intent intent = new Intent(new Intent(LottoAdActivity.this, MainActivity.class));
                    intent.putExtra("MAIN_START_POSITION", 1);
                    intent.putExtra(CouponPresenter.ACTIVITY_TYPE, CouponPresenter.TYPE_LOTTO);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // The dialog cannot be cancelled with back, so it closes only through its own buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

}
