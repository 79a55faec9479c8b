/*
 * Collects a partner code from the user and registers it through PartnerRepo. Typing clears any
 * warning on screen. Submit sends the code as the "code" field. On success the dialog stores the
 * code in SP, calls OnSubmitListener and closes. On an error it either closes with a network
 * message or keeps the field open and shows a warning. Cancel only dismisses, without calling the
 * listener.
 */
package com.veltelix.jinbu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.data.source.partner.PartnerRepo;
import com.veltelix.jinbu.data.source.partner.PartnerSource;
import com.veltelix.jinbu.util.SP;

import java.util.HashMap;
import java.util.Map;

public class PartnerCodeDialog extends Dialog implements TextWatcher{

    @BindView(R.id.tv_cancel_btn) TextView tv_cancel_btn;
    @BindView(R.id.tv_submit_btn) TextView tv_submit_btn;
    @BindView(R.id.et_partner_code) EditText et_partner_code;
    @BindView(R.id.li_warning) View li_warning;
    @BindView(R.id.tv_warning) TextView tv_warning;

    private Context mContext;
    private OnSubmitListener mOnClickListener;

    private PartnerRepo mPartnerRepo;

    /**
     * context must be an Activity: it is cast for setOwnerActivity, and any other Context throws
     * ClassCastException here.
     */
    public PartnerCodeDialog(Context context, OnSubmitListener onClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        mPartnerRepo = PartnerRepo.getInstance();

        setOwnerActivity((Activity) context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();     //배경을 블러처리 다이얼로그라는게 암묵적으로 나타나게끔
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // 0.8 dims the screen behind much more strongly than GameCommonDialog's 0.3.
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_partner_code);
        ButterKnife.bind(this);

        // Input is capped at 12 characters and converted to upper case as it is typed.
        et_partner_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12), new InputFilter.AllCaps()});
        et_partner_code.requestFocus();
        et_partner_code.addTextChangedListener(this);

        // 사용자가 입력 필드에 포커스를 두는 경우 소프트 키보드를 자동으로 표시
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @OnClick({R.id.tv_cancel_btn, R.id.tv_submit_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_btn: dismiss();
                break;
            case R.id.tv_submit_btn:
                requestPartnerCode();
                break;
        }
    }

    private void requestPartnerCode() {
        // There is no local check, so an empty field is still sent; rejections come back only
        // through onError's codes.
        String code = et_partner_code.getText().toString();

        Map<String, String> body = new HashMap<>();
        body.put("code", code);

        mPartnerRepo.putCode(body, new PartnerSource.OnSuccessPutCodeCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(mContext, "제휴코드가 정상적으로 등록되었습니다.", Toast.LENGTH_SHORT).show();

                // 서버 등록 완료 후 SharedPreferences에 저장
                SP.getInstance().put("PARTNER_ABL_CODE", code, false);
                // The listener is called after the code has been saved, then the dialog closes.
                mOnClickListener.onSubmit(code);
                dismiss();
            }

            @Override
            public void onError(com.veltelix.jinbu.util.retrofit.model.Error error) {
                // A null error is passed on as a null code, which error() handles as a network
                // failure.
                if (error != null) PartnerCodeDialog.this.error(error.getCode());
                else PartnerCodeDialog.this.error(null);
            }
        });
    }

    private void error(String code) {
        // With no code, the failure came without a server answer, so the dialog shows a toast and
        // closes. Any non-empty code keeps the dialog open with a warning, and unknown codes use
        // the default message.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(mContext, "네트워크 연결이 원활하지 않습니다.", Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }

        switch (code) {
            case "100": // 유효하지 않는 제휴 코드
                li_warning.setVisibility(View.VISIBLE);
                tv_warning.setText("입력값이 잘못되었습니다.");
                break;
            case "232": // 이미 제휴사 ID로 등록한 경우
                li_warning.setVisibility(View.VISIBLE);
                tv_warning.setText("이미 추가된 업체입니다.");
                break;
            case "233": // 이미 등록된 제휴코드
                li_warning.setVisibility(View.VISIBLE);
                tv_warning.setText("이미 등록된 코드입니다.");
                break;
            default:
                li_warning.setVisibility(View.VISIBLE);
                tv_warning.setText("잘못된 코드입니다. 다시 확인해주세요.");
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit hides the warning; INVISIBLE keeps its space, so the layout does not shift.
        li_warning.setVisibility(View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Receives the registered code after a successful submit.
     */
    public interface OnSubmitListener{
        void onSubmit(String id);
    }
}
