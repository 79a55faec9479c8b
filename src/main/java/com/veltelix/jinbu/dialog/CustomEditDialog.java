/*
 * Modal dialog that asks for one number (height for type 0, weight for type 1) and returns it as a
 * string through OnResultListener. All setup runs in the constructor, in order: owner, window
 * style, layout, binding, keyboard, then the texts and input limits for the type. The right button
 * checks the number with a Utils range check, then either reports it and dismisses or shows the
 * warning row. The left button just dismisses without calling the listener. For any other type
 * nothing is set up and both buttons do nothing.
 */
package com.veltelix.jinbu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.Utils;

import org.jsoup.helper.StringUtil;

public class CustomEditDialog extends Dialog {

    /**
     * Chooses the field: 0 for height, 1 for weight.
     */
    private int mType;
    /**
     * When it is a String it becomes the hint; anything else, null included, falls back to the
     * type's hint string resource.
     */
    private Object mObject;
    private OnResultListener mResultListener;
    private Context mContext;

    /**
     * The dialog only ever calls this with true, and only after a valid entry; cancelling never
     * calls it.
     */
    public interface OnResultListener{
        void onResult(boolean b, Object o);
    }

    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.et_edit) EditText et_edit;
    @BindView(R.id.li_warning) LinearLayout li_warning;
    @BindView(R.id.tv_warning) TextView tv_warning;
    @BindView(R.id.tv_left_btn) TextView tv_left_btn;
    @BindView(R.id.tv_right_btn) TextView tv_right_btn;

    public CustomEditDialog(Context context, int type, Object object, OnResultListener onResultListener) {
        super(context);

        mContext = context;
        mResultListener = onResultListener;
        mType = type;
        mObject = object;
        // Needs an Activity context, or the cast throws ClassCastException.
        setOwnerActivity((Activity) context);
        // The window feature must be requested before setContentView, and binding must follow it
        // so the ids resolve.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        android.view.WindowManager.LayoutParams lpWindow = new android.view.WindowManager.LayoutParams();
        lpWindow.flags = android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(R.layout.dialog_custom_edit);

        ButterKnife.bind(this);

        // Focus plus SOFT_INPUT_STATE_VISIBLE asks for the keyboard to appear when the dialog
        // shows.
        et_edit.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        initTypeText();
    }

    private void initTypeText() {
        switch (mType) {
            case 0:
                tv_title.setText(mContext.getString(R.string.s_signup_height));
                tv_warning.setText(mContext.getString(R.string.s_signup_height_hint));
                if (mObject instanceof String) {
                    et_edit.setHint((String) mObject);
                } else {
                    et_edit.setHint(mContext.getString(R.string.s_signup_height_hint));
                }

                tv_left_btn.setText(mContext.getString(R.string.s_cancel));
                tv_right_btn.setText(mContext.getString(R.string.s_common_confirm));

                // setFilters replaces any filters set in the layout. Three digits with number
                // input caps the entry at 999, so Integer.valueOf later cannot overflow.
                et_edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
                et_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 1:
                tv_title.setText(mContext.getString(R.string.s_signup_weight));
                tv_warning.setText(mContext.getString(R.string.s_signup_weight_hint));
                if (mObject instanceof String) {
                    et_edit.setHint((String) mObject);
                } else {
                    et_edit.setHint(mContext.getString(R.string.s_signup_weight_hint));
                }

                tv_left_btn.setText(mContext.getString(R.string.s_cancel));
                tv_right_btn.setText(mContext.getString(R.string.s_common_confirm));

                et_edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
                et_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
    }

    @OnClick(R.id.tv_left_btn)
    public void clickLeftButton() {
        switch (mType){
            case 0:
            case 1:
                dismiss();
                break;
        }
    }

    @OnClick(R.id.tv_right_btn)
    public void clickRightButton() {
        switch (mType) {
            case 0:
                checkRangeSettingHeight();
                break;
            case 1:
                checkRangeWeight();
                break;
        }
    }

    private void checkRangeSettingHeight() {
        String getHeight = et_edit.getText().toString();
        // The || stops at a blank string, so Integer.valueOf never parses an empty value. For
        // example "" shows the warning, while "170" is passed to isRangeHeight(170) and, if that
        // is in range, handed to the listener as the string "170".
        if (StringUtil.isBlank(getHeight) || !Utils.isRangeHeight(Integer.valueOf(getHeight))) {
            startEmptyAnim();
        } else {
            mResultListener.onResult(true, getHeight);
            dismiss();
        }
    }

    private void checkRangeWeight() {
        String getWeight = et_edit.getText().toString();
        // Same flow as the height check, using the weight range.
        if (StringUtil.isBlank(getWeight) || !Utils.isRangeWeight(Integer.valueOf(getWeight))) {
            startEmptyAnim();
        } else {
            mResultListener.onResult(true, getWeight);
            dismiss();
        }
    }

    /**
     * The first failure only reveals the warning row; later failures, while the row is already
     * visible, clear and restart the shake animation from its start.
     */
    private void startEmptyAnim() {
        if (li_warning.getVisibility() == View.VISIBLE) {
            Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.error_shake);
            li_warning.clearAnimation();
            li_warning.setVisibility(View.VISIBLE);
            li_warning.startAnimation(shake);
        } else {
            li_warning.setVisibility(View.VISIBLE);
        }
    }
}
