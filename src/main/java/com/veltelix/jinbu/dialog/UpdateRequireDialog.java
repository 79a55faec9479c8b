/*
 * Prompts the user to update the app, either as a recommendation that can be cancelled or as a
 * forced prompt. The constructor sets up a dimmed, transparent window and binds the views and
 * strings. show(boolean) then adjusts the views for the forced case before displaying. Cancelling
 * records the day of the month it happened; updating opens the app's store page.
 */
package com.veltelix.jinbu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.SP;

import org.joda.time.DateTime;

public class UpdateRequireDialog extends Dialog {

    private Context mContext;

    @BindView(R.id.tv_dialog_title)
    TextView tv_dialog_title;
    @BindView(R.id.tv_dialog_subtitle)
    TextView tv_dialog_subtitle;
    @BindView(R.id.tv_dialog_msg)
    TextView tv_dialog_msg;
    @BindView(R.id.tv_cancel_btn)
    TextView tv_cancel_btn;
    @BindView(R.id.tv_update_btn)
    TextView tv_update_btn;
    @BindView(R.id.v_divider)
    View v_divider;

    // String Resource
    @BindString(R.string.s_update_popup_require_update)
    String dialog_update_force_msg_1;
    @BindString(R.string.s_update_popup_recommend_update)
    String dialog_update_force_msg_2;

    public UpdateRequireDialog(Context context) {
        super(context);

        mContext = context;
        // The cast requires an Activity context and throws otherwise.
        setOwnerActivity((Activity) context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);
        // A transparent background lets the layout's own shape show instead of the default frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_update_require);
        ButterKnife.bind(this);
    }

    /**
     * Returns at once if the dialog is already visible, so repeated calls neither show it twice
     * nor change its texts.
     */
    public void show(boolean forceUpdate) {
        if (isShowing()) {
            return;
        }

        // The forced case changes the title and subtitle, hides cancel and the divider, and
        // disables back-key and outside-touch cancelling. When forceUpdate is false, the views
        // keep whatever state they already have.
        if (forceUpdate) {  // 강제 업데이트 팝업
            tv_dialog_title.setText(dialog_update_force_msg_1);
            tv_dialog_subtitle.setText(dialog_update_force_msg_2);
            tv_dialog_subtitle.setVisibility(View.VISIBLE);
            tv_cancel_btn.setVisibility(View.GONE);
            v_divider.setVisibility(View.GONE);
            setCancelable(false);
        }

        // super.show is called directly, because calling show here would resolve back to the
        // no-argument Dialog method rather than this overload.
        super.show();
    }

    @OnClick({R.id.tv_cancel_btn, R.id.tv_update_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_btn:
                // The pattern MMdd gives month then day as four digits with no year, so the same
                // text recurs every year.
                SP.getInstance().put("UPDATE_POPUP_CANCEL_DATE", new DateTime().toString("MMdd"), false);
                dismiss();
                break;
            case R.id.tv_update_btn:
                // The dialog is dismissed first; mContext still launches the browser or store page
                // afterwards.
                dismiss();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.veltelix.jinbu"));
                // FLAG_ACTIVITY_NEW_TASK starts the store page in a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
        }
    }
}
