/*
 * Runs a scratch-card lottery popup. The constructor inflates the layout, queues a Volley request
 * for the draw result and sets up the scratch view, which stays disabled behind a waiting message
 * until the response arrives. The response handler decides win or lose, deducts points from local
 * preferences for paid draws, picks the image under the scratch layer and, for an image-event
 * prize, parses the result into mSupplyLotto. Scratching past 70% reveals the card, and onRevealed
 * shows a button whose click either opens an event screen or reports 1 (win) or 0 (lose) to the
 * caller's listener and dismisses.
 */
package com.veltelix.jinbu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cooltechworks.views.ScratchImageView;
import com.crashlytics.android.Crashlytics;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.OnlyImageViewActivity;
import com.veltelix.jinbu.util.Firebase;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.util.network.model.SupplyLotto;
import com.veltelix.jinbu.util.retrofit.model.RafflePrize;

import java.io.InputStream;
import java.util.Random;

import org.json.JSONObject;

public class LottoDialog extends Dialog {

    @BindView(R.id.siv_sctrach)
    ScratchImageView siv_sctrach;
    @BindView(R.id.g_scratch_cover)
    Group g_scratch_cover;
    @BindView(R.id.progress)
    ProgressBar progress;
    private DialogInterface.OnClickListener mOnClickListener;
    private SharedPreferences pref;
    /**
     * Set on the first scratch-progress callback, so the cover group is hidden only once.
     */
    private boolean dirty = false;
    /**
     * Written by the response handler and read in onRevealed. It stays false when the response is
     * null, has no result, or throws before 'win' is read.
     */
    private boolean win = false;
    private TextView tv_description;
    private ImageView iv_win_box;
    private TextView tv_coupon;
    /**
     * Draw type sent with the request. Empty means a paid draw, which deducts points locally; a
     * null type argument leaves it empty.
     */
    private String setFreeType = "";
    private final String EVENT_IMAGE_URL = "EVENT_IMAGE_URL";
    /**
     * Filled only when a winning result has type EVENT_IMAGE_URL. A non-null value switches the
     * win button to open the event screen instead of calling the listener.
     */
    private SupplyLotto mSupplyLotto;
    private GifImageView weatherFilter;

    public LottoDialog(final Context context, final RafflePrize.Result lotto, String type, DialogInterface.OnClickListener onClickListener) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_lotto);
        // Binds the @BindView fields; it must come after setContentView so that the views exist in
        // the window.
        ButterKnife.bind(this);
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        mOnClickListener = onClickListener;
        if (type != null) {
            setFreeType = type;
        }


        // Volley delivers this response on the main thread after the constructor has finished, so
        // tv_description, which is looked up further down, is already set when the handler uses
        // it.
        JsonObjectRequest lotto_result = RestClient.getLottoResult(lotto.getId(), setFreeType, new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject response) {
                try {
                    // Replaces the progress spinner with the scratch card and enables scratching
                    // now that the outcome is known.
                    siv_sctrach.setVisibility(View.VISIBLE);
                    g_scratch_cover.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);

                    // Fills the %s placeholder of the swipe description with the prize title.
                    tv_description.setText(context.getString(R.string.s_shopping_popup_swipe_desc).replace("%s", lotto.getTitle()));

                    siv_sctrach.setEnabled(true);
                    if (response != null) {
                        if (!response.isNull("result")) {
                            // Only paid draws charge points. For example, a stored POINT of 500
                            // and a prize costing 100 leave 400. The charge is made as soon as a
                            // non-null result arrives, whether the draw wins or loses.
                            if (setFreeType == null || setFreeType.equals("")) {
                                pref.edit().putInt("POINT", pref.getInt("POINT", 0) - lotto.getPoint()).apply();
                            }

                            JSONObject result = response.getJSONObject("result");
                            // getBoolean throws if 'win' is missing; the catch below then logs the
                            // error and win keeps its previous false.
                            win = result.getBoolean("win");
                            if (win) {
                                Firebase.log(context, "lotto_win");
                                siv_sctrach.setImageResource(R.drawable.bg_lottery_success);

                                String eventType = result.optString("type");
                                if (!TextUtils.isEmpty(eventType)) {
                                    if (eventType.equals(EVENT_IMAGE_URL)) {
                                        // The full response string is parsed again and its
                                        // "result" object is mapped by Gson into SupplyLotto's
                                        // fields.
                                        Gson gson = new Gson();
                                        JsonParser parser = new JsonParser();
                                        String res = response.toString();
                                        JsonElement element = parser.parse(res).getAsJsonObject().get("result");
                                        mSupplyLotto = gson.fromJson(element, SupplyLotto.class);
                                    }
                                }
                            } else {
                                Firebase.log(context, "lotto_lose");
                                // nextInt(3) yields 0, 1 or 2, which picks one of three losing
                                // images at random. The same pick is made when the result is null
                                // or the whole response is null.
                                switch (new Random().nextInt(3)) {
                                    case 0:
                                        siv_sctrach.setImageResource(R.drawable.bg_lottery_fail_1);
                                        break;
                                    case 1:
                                        siv_sctrach.setImageResource(R.drawable.bg_lottery_fail_2);
                                        break;
                                    case 2:
                                        siv_sctrach.setImageResource(R.drawable.bg_lottery_fail_3);
                                        break;
                                }
                            }
                        } else {
                            Firebase.log(context, "lotto_lose");
                            switch (new Random().nextInt(3)) {
                                case 0:
                                    siv_sctrach.setImageResource(R.drawable.bg_lottery_fail_1);
                                    break;
                                case 1:
                                    siv_sctrach.setImageResource(R.drawable.bg_lottery_fail_2);
                                    break;
                                case 2:
                                    siv_sctrach.setImageResource(R.drawable.bg_lottery_fail_3);
                                    break;
                            }
                        }
                    } else {
                        Firebase.log(context, "lotto_lose");
                        switch (new Random().nextInt(3)) {
                            case 0:
                                siv_sctrach.setImageResource(R.drawable.bg_lottery_fail_1);
                                break;
                            case 1:
                                siv_sctrach.setImageResource(R.drawable.bg_lottery_fail_2);
                                break;
                            case 2:
                                siv_sctrach.setImageResource(R.drawable.bg_lottery_fail_3);
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Parse or view errors are printed and sent to Crashlytics. The card stays
                    // enabled with whatever image had been set before the failure.
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            }
        });

        // Each attempt times out after 20000 ms, with Volley's default retry count and backoff
        // multiplier. The request is then added to the app-wide request queue.
        lotto_result.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        ((DalriTixApp) context.getApplicationContext()).requestQueue().add(lotto_result);

        tv_description = findViewById(R.id.tv_description);
        iv_win_box = findViewById(R.id.iv_win_box);
        tv_coupon = findViewById(R.id.tv_coupon);


        tv_description.setText(context.getString(R.string.s_lotto_scratch_info_wait));
        siv_sctrach.setEnabled(false);

        // Width of the scratch brush; the view only accepts touches once the response handler
        // enables it.
        siv_sctrach.setStrokeWidth(20);
        siv_sctrach.setRevealListener(new ScratchImageView.IRevealListener() {
            @Override
            public void onRevealed(ScratchImageView scratchImageView) {
                // On a win, this shows the prize box, a button labelled for either an event or a
                // normal prize, and a GIF overlay loaded from assets.
                if (win) {
                    getWindow().setBackgroundDrawableResource(R.drawable.transparent);
                    iv_win_box.setVisibility(View.VISIBLE);
                    tv_coupon.setVisibility(View.VISIBLE);
                    if (mSupplyLotto != null) {
                        tv_coupon.setText(context.getString(R.string.s_win_popup_event));
                    } else {
                        tv_coupon.setText(context.getString(R.string.s_lottery_win));
                    }
                    tv_coupon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mSupplyLotto != null) {
                                if (mSupplyLotto.type.equals(EVENT_IMAGE_URL)) {
                                    // The redirect link is detailUrl followed by the stored CODE
                                    // preference as the r_value1 parameter, and it is passed with
                                    // the image URL to OnlyImageViewActivity.
                                    String eventLink = mSupplyLotto.detailUrl + "&r_value1=";
                                    String code = pref.getString("CODE", "");
                                    String link = eventLink + code;
                                    Intent intent = new Intent(context, OnlyImageViewActivity.class);
                                    intent.putExtra("KEY_IMAGE_URL", mSupplyLotto.imageUrl);
                                    intent.putExtra("KEY_REDIRECT_URL", link);
                                    intent.putExtra("KEY_TYPE", "full");
                                    intent.putExtra("KEY_TITLE", "이벤트");
                                    context.startActivity(intent);
                                    dismiss();
                                }
                            } else {
                                // A plain win reports which=1 to the caller's listener, and a loss
                                // reports 0 below; in both cases the dialog is dismissed
                                // afterwards.
                                mOnClickListener.onClick(LottoDialog.this, 1);
                                dismiss();
                            }
                        }
                    });

                    weatherFilter = findViewById(R.id.weather_filter);
                    weatherFilter.setVisibility(View.VISIBLE);
                    try {
                        InputStream is;
                        is = getContext().getAssets().open("bg_lottery.gif");
                        // The whole GIF is read into one buffer sized by available(), then handed
                        // to the view, which animates it over the card.
                        byte[] buffer = new byte[is.available()];
                        is.read(buffer);
                        is.close();

                        weatherFilter.setBytes(buffer);
                        weatherFilter.startAnimation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    tv_coupon.setVisibility(View.VISIBLE);
                    tv_coupon.setText(context.getString(R.string.s_lottery_lose));
                    tv_coupon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mOnClickListener.onClick(LottoDialog.this, 0);
                            dismiss();
                        }
                    });
                }
            }

            @Override
            public void onRevealPercentChangedListener(ScratchImageView siv, float percent) {
                // Only the first progress callback hides the cover group; later callbacks skip it
                // because dirty is already set.
                if (!dirty) {
                    g_scratch_cover.setVisibility(View.GONE);
                    dirty = true;
                }
                // Once more than 70% of the card is scratched, the rest is revealed at once.
                if (percent > 0.7f) {
                    siv_sctrach.reveal();
                }
            }
        });
    }
}
