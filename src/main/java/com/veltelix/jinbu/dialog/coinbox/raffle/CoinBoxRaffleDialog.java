/*
 * Shows a popup with an HTML body in a WebView, an optional image and two buttons, in one of two
 * flows. For the raffle types, showRafflePopup records the type and asks the presenter for prize
 * data. When the data arrives, the presenter calls setRafflePrize, which sets the image and fills
 * the {cash} placeholder, and then showPopup, which logs a view and displays the dialog. For GAME,
 * showGamePopup loads the body unchanged and shows the dialog at once. Set the body text through
 * the chained setters before either flow starts, because both flows read mBodyText when they load
 * it.
 */
package com.veltelix.jinbu.dialog.coinbox.raffle;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalritix.util.network.model.RafflePopup;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.dialog.coinbox.CoinBoxDialog;
import com.veltelix.jinbu.view.main.raffle.RaffleActivity;

public class CoinBoxRaffleDialog extends CoinBoxDialog implements CoinBoxRaffleContract.View {

    /**
     * RAFFLE, DOUBLE_RAFFLE, PROMOTION_RAFFLE and AD_RAFFLE all open the raffle screen from the
     * positive button. Only DOUBLE_RAFFLE changes the confirmation text, and only RAFFLE adds the
     * COINBOX free-type extra; GAME takes its own branch.
     */
    public enum DialogType {
        RAFFLE,
        DOUBLE_RAFFLE,
        AD_RAFFLE,
        PROMOTION_RAFFLE,
        GAME
    }

    @BindView(R.id.siv_image) ImageView siv_image;
    @BindView(R.id.wv_body_text) WebView wv_body_text;
    @BindView(R.id.tv_negative_btn) TextView tv_negative_btn;
    @BindView(R.id.tv_positive_btn) TextView tv_positive_btn;

    private Context mContext;
    private String mBodyText;
    /**
     * Set by showRafflePopup or showGamePopup and read by the positive button to pick a branch.
     */
    private DialogType mDialogType;

    private CoinBoxRaffleContract.Presenter mPresenter;
    /**
     * Stays null until the presenter delivers data; while it is null, startRaffleActivity only
     * dismisses.
     */
    private RafflePopup.Result mRafflePopupData;

    private String mGameNo;

    /**
     * The layout must be set before binding, because the binding looks up views in the window's
     * decor view, and the WebView setup needs the bound view.
     */
    public CoinBoxRaffleDialog(Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_coinbox_raffle);
        ButterKnife.bind(this);

        initPresenter();
        initTextWebView();
    }

    private void initTextWebView() {
        wv_body_text.getSettings().setJavaScriptEnabled(true);
        wv_body_text.getSettings().setDefaultTextEncodingName("UTF-8");
        wv_body_text.setHorizontalScrollBarEnabled(false);
        wv_body_text.setVerticalScrollBarEnabled(false);
        wv_body_text.setBackgroundColor(Color.TRANSPARENT);
        // Returning true marks every long press as handled, so the WebView's own long-press
        // handling, such as text selection, does not start.
        wv_body_text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                return true;
            }
        });

    }

    private void initPresenter() {
        mPresenter = new CoinBoxRafflePresenter();
        mPresenter.attachView(this);
    }

    /**
     * Only stores the HTML; a flow loads it into the WebView through one of the setBodyTextView
     * overloads, so calling this after the popup is shown changes nothing on screen.
     */
    public CoinBoxRaffleDialog setBodyText(String str) {
        mBodyText = str;

        return CoinBoxRaffleDialog.this;
    }

    private void setBodyTextView() {
        if(!TextUtils.isEmpty(mBodyText)) {
            wv_body_text.loadData(mBodyText, "text/html; charset=UTF-8", null);
        }
    }

    /**
     * Overwrites mBodyText with the substituted text, so a later call finds no {cash} left to
     * replace; for example, body "Win {cash}!" with point 500 loads "Win 500!".
     */
    private void setBodyTextView(String point) {
        if(!TextUtils.isEmpty(mBodyText)) {
            mBodyText = mBodyText.replace("{cash}", point);
            wv_body_text.loadData(mBodyText, "text/html; charset=UTF-8", null);
        }
    }

    public CoinBoxRaffleDialog setNegativeBtnText(String str) {
        tv_negative_btn.setText(str);

        return CoinBoxRaffleDialog.this;
    }

    public CoinBoxRaffleDialog setPositiveBtnText(String str) {
        tv_positive_btn.setText(str);

        return CoinBoxRaffleDialog.this;
    }

    /**
     * A null or empty URL hides the image. setRafflePrize calls this with the prize image, which
     * replaces any image set earlier.
     */
    public CoinBoxRaffleDialog setMainImage(String url) {
        if (TextUtils.isEmpty(url)) {
            siv_image.setVisibility(View.GONE);
        } else {
            siv_image.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(url).into(siv_image);
        }

        return CoinBoxRaffleDialog.this;
    }

    /**
     * Returns before the data arrives; the dialog appears only if the presenter's request
     * succeeds.
     */
    public CoinBoxRaffleDialog showRafflePopup(DialogType type, String eventType, String[] popupLevel) {
        mDialogType = type;

        mPresenter.loadRaffleData(eventType, popupLevel);

        return CoinBoxRaffleDialog.this;
    }

    /**
     * Logs an analytics event, then shows the dialog right away with the raw body; this path never
     * touches the presenter or mRafflePopupData.
     */
    public CoinBoxRaffleDialog showGamePopup(String gameNo) {
        DalriTixApp.firebase("lock_popup_game");

        mDialogType = DialogType.GAME;
        mGameNo = gameNo;

        setBodyTextView();
        show();

        return CoinBoxRaffleDialog.this;
    }

    @Override
    public void setRafflePrize(RafflePopup.Result data) {
        mRafflePopupData = data;

        setMainImage(mRafflePopupData.getPrize().getImageUrl());
        setBodyTextView(String.valueOf(mRafflePopupData.getPrize().getPoint()));
    }

    /**
     * Opens the raffle screen for the prize: directly when the prize costs no points, otherwise
     * after a confirmation dialog that states the point cost.
     */
    private void startRaffleActivity() {
        if (mRafflePopupData == null) {
            dismiss();

            return;
        }

        RafflePopup.Prize prize = mRafflePopupData.getPrize();

        Intent intent = new Intent(getContext(), RaffleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("item_id", prize.getId());
        intent.putExtra("is_direct_open", true);
        if(mDialogType == DialogType.RAFFLE)
            intent.putExtra("is_free_type", "COINBOX");

        // A point value of 0 skips the confirmation: is_free=true is added and the activity starts
        // at once.
        if(mRafflePopupData.getPrize().getPoint() == 0) {
            intent.putExtra("is_free", true);
            mContext.startActivity(intent);
            dismiss();
            return;
        }

        String str;
        // Only the message changes here: DOUBLE_RAFFLE uses its own title string, while
        // PROMOTION_RAFFLE and every other type share the promotion alert, each formatted with the
        // point count.
        switch (mDialogType) {
            case DOUBLE_RAFFLE:
                str = String.format(DalriTixApp.string(R.string.s_coinbox_double_popup_title), String.valueOf(prize.getPoint()));
                break;
            case PROMOTION_RAFFLE:
                str = String.format(DalriTixApp.string(R.string.lockscreen_lotto_event_use_cash_promotion_alert), String.valueOf(prize.getPoint()));
                break;
            default:
                str = String.format(DalriTixApp.string(R.string.lockscreen_lotto_event_use_cash_promotion_alert), String.valueOf(prize.getPoint()));
                break;
        }

        // Back and outside touches cannot close the confirmation, so the user must pick a button,
        // and only the positive button starts the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setMessage(str);
        builder.setNegativeButton(DalriTixApp.string(R.string.s_no), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton(DalriTixApp.string(R.string.s_lockscreen_popup_yes), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
                mContext.startActivity(intent);
                dialogInterface.dismiss();
                CoinBoxRaffleDialog.this.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void showPopup() {
        // Reads the prize id from mRafflePopupData, so setRafflePrize must run first, as the
        // presenter's success callback ensures.
        mPresenter.postRaffleLog(mRafflePopupData.getPrize().getId(), "view");

        show();
    }

    @OnClick(R.id.tv_negative_btn)
    public void onClickNegativeBtn() {
        dismiss();
    }

    @OnClick(R.id.tv_positive_btn)
    public void onClickPositiveBtn() {
        // Every branch is followed by dismiss, so this dialog closes even while the confirmation
        // built by startRaffleActivity stays open on its own.
        switch (mDialogType) {
            case RAFFLE:
            case DOUBLE_RAFFLE:
            case PROMOTION_RAFFLE:
            case AD_RAFFLE:
                startRaffleActivity();

                break;
            case GAME:
                DalriTixApp.firebase("lock_popup_game_confirm");
                startMoviGameActivity();

                break;
            default:
                break;
        }

        dismiss();
    }

    private void startMoviGameActivity() {
    }
}
