/*
 * Shows a titleless dialog with a transparent background and cancel and use buttons. The layout is
 * bound in onCreate, when the dialog is first shown. onClick registers a DialogViewClick, and
 * dialogClick handles both button taps but calls the listener only for use.
 */
package com.veltelix.jinbu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.R;

/**
 * Confirms moving to another team; "use" runs the registered callback, if any, then closes.
 */
public class TransferTeamDialog extends Dialog {
    /**
     * Set through onClick and may stay null, in which case use only closes the dialog.
     */
    private DialogViewClick mDialogViewClick;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_use)
    TextView tv_use;

    public TransferTeamDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, and the views are bound after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_transfer_team);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_use})
    public void dialogClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_use:
                // The listener runs before dismiss, so it still sees the dialog open.
                if (mDialogViewClick != null) {
                    mDialogViewClick.onUseClick();
                }
                dismiss();
                break;
        }
    }

    /**
     * Stores the use listener and replaces any earlier one; it can be set before or after the
     * dialog is shown.
     */
    public void onClick(DialogViewClick dialogViewClick) {
        this.mDialogViewClick = dialogViewClick;
    }

    public interface DialogViewClick {
        void onUseClick();
    }
}
