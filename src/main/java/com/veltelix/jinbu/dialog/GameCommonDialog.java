/*
 * Shows a dimmed, translucent dialog with an optional title, body text and image, and either a
 * single button row or a left/right button pair. The constructors only store the content and
 * listeners. onCreate inflates the layout and then calls setLayout to apply them, so nothing is
 * visible until the dialog is first shown. The constructor used decides the button mode: the one
 * taking a single listener keeps the one-button row, and the one taking two listeners switches to
 * the pair when both are non-null.
 */
package com.veltelix.jinbu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltelix.jinbu.R;

public class GameCommonDialog extends Dialog {

    private Context mContext;
    private TextView tv_dialog_msg, tv_dialog_title,tv_right_btn_text;
    private RelativeLayout rl_left_btn, rl_right_btn, rl_one_bottom_layout, rl_two_bottom_layout;
    private ImageView iv_center_image;
    private String mTitle = null, mBody = null;
    private String mRightBtnText=null;

    private View.OnClickListener mLeftClick, mRightClick, mSingleClick;

    /**
     * Drawable resource id for the centre image; 0 means no image, and setLayout then removes the
     * image view with GONE.
     */
    private int mImage = 0;

    /**
     * One-button form: the left/right listeners and the right button text stay null, so setLayout
     * keeps the button pair hidden.
     */
    public GameCommonDialog(Context context, String title, String body, int image, View.OnClickListener singleClick) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        mSingleClick = singleClick;
        mBody = body;
        mTitle = title;
        mImage = image;
    }

    /**
     * Two-button form. If leftClick or rightClick is null, setLayout leaves the one-button row
     * visible with no listener attached to it.
     */
    public GameCommonDialog(Context context, String title, String body, int image, String rightBtnText, View.OnClickListener leftClick, View.OnClickListener rightClick) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        mLeftClick = leftClick;
        mRightClick = rightClick;
        mBody = body;
        mTitle = title;
        mImage = image;
        mRightBtnText = rightBtnText;

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();     //배경을 블러처리 다이얼로그라는게 암묵적으로 나타나게끔
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // 0.3 gives a light dim behind the dialog; PartnerCodeDialog uses 0.8 for a darker
        // backdrop.
        lpWindow.dimAmount = 0.3f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.dialog_game);
        setLayout();
    }

    private void setLayout() {
        tv_dialog_msg = findViewById(R.id.tv_dialog_msg);
        tv_dialog_title = findViewById(R.id.tv_dialog_title);
        rl_left_btn = findViewById(R.id.rl_left_btn);
        rl_right_btn = findViewById(R.id.rl_right_btn);
        rl_one_bottom_layout = findViewById(R.id.rl_one_bottom_layout);
        rl_two_bottom_layout = findViewById(R.id.rl_two_bottom_layout);
        iv_center_image = findViewById(R.id.iv_center_image);
        tv_right_btn_text = findViewById(R.id.tv_right_btn_text);

        // Defaults are set first and each check below overrides them. The title uses INVISIBLE
        // rather than GONE, so its space is kept even when mTitle is null, while a null body or a
        // zero image collapses its view entirely.
        rl_two_bottom_layout.setVisibility(View.GONE);
        rl_one_bottom_layout.setVisibility(View.VISIBLE);
        tv_dialog_msg.setVisibility(View.VISIBLE);
        tv_dialog_title.setVisibility(View.INVISIBLE);
        iv_center_image.setVisibility(View.GONE);

        // With a null mRightBtnText the right button keeps the text given in the layout.
        if(mRightBtnText != null){
            tv_right_btn_text.setText(mRightBtnText);
        }

        if (mBody != null) {
            tv_dialog_msg.setVisibility(View.VISIBLE);
            tv_dialog_msg.setText(mBody);
        }else {
            tv_dialog_msg.setVisibility(View.GONE);
        }

        if (mTitle != null) {
            tv_dialog_title.setVisibility(View.VISIBLE);
            tv_dialog_title.setText(mTitle);
        }else {
            tv_dialog_title.setVisibility(View.INVISIBLE);
        }

        if (mImage != 0) {
            iv_center_image.setVisibility(View.VISIBLE);
            iv_center_image.setImageResource(mImage);
        }else {
            iv_center_image.setVisibility(View.GONE);
        }

        // Both checks run in order. Each constructor fills only one mode's listeners, so at most
        // one of these blocks takes effect.
        if (mSingleClick != null) {
            rl_one_bottom_layout.setVisibility(View.VISIBLE);
            rl_two_bottom_layout.setVisibility(View.GONE);
            rl_one_bottom_layout.setOnClickListener(mSingleClick);

        }
        if (mLeftClick != null && mRightClick != null) {
            rl_one_bottom_layout.setVisibility(View.GONE);
            rl_two_bottom_layout.setVisibility(View.VISIBLE);
            rl_left_btn.setOnClickListener(mLeftClick);
            rl_right_btn.setOnClickListener(mRightClick);
        }
    }
}
