/*
 * Two-button confirmation dialog. Yes calls a caller-supplied callback and then closes; no only
 * closes. Unlike the sibling dialogs, it sets up its window, layout and bindings in onCreate,
 * which runs on the first show, so the bound views are null until then. The callback is set
 * through onClick(DialogViewClick) at any time before yes is tapped.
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

public class TeamOutDialog extends Dialog {
    private DialogViewClick mDialogViewClick;
    @BindView(R.id.tv_dialog_no)
    TextView tv_dialog_no;
    @BindView(R.id.tv_dialog_yes)
    TextView tv_dialog_yes;

    public TeamOutDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the title feature cannot be
        // removed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background lets the layout's own shape show without the default dialog
        // frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.activity_team_out_dialog);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.tv_dialog_no,R.id.tv_dialog_yes})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_no:
                dismiss();
                break;
            case R.id.tv_dialog_yes:
                // With no callback registered, yes acts just like no.
                if (mDialogViewClick != null) {
                    mDialogViewClick.onClickPositive();
                }
                dismiss();
                break;
        }
    }

    /**
     * Stores the yes-callback; a later call replaces the earlier one, and passing null clears it.
     */
    public void onClick(DialogViewClick dialogViewClick) {
        this.mDialogViewClick = dialogViewClick;
    }

    public interface DialogViewClick {
        void onClickPositive();
    }
}
