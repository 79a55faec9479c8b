/*
 * Full-screen translucent dialog that shares a snapshot of a given view. The constructor captures
 * the view at once through Utils.capturedView and keeps the returned string in mShareUri, showing
 * a watermark view in the same window just for the capture. onCreate dims the background, inflates
 * and binds the layout, then uses the screen type to log an analytics event and, for rankings, to
 * change the title and message. Each share button logs its own event and passes mShareUri to
 * ShareManager; the dialog must be built with an Activity context, because the feed button casts
 * mContext to Activity.
 */
package com.veltelix.jinbu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.ShareManager;
import com.veltelix.jinbu.util.Utils;

public class CommonShareDialog extends Dialog {

    private Context mContext;
    /**
     * Defaults to REF_MAIN but each constructor overwrites it with s_type. setData compares it
     * against literal strings equal to the REF_ values.
     */
    private String SELECT_TYPE = CommonShareDialog.REF_MAIN;

    /**
     * These are the values callers pass as s_type. setData switches on the same literals, so a
     * changed value here needs the matching case changed there.
     */
    public static String REF_MAIN = "MAIN";
    public static String REF_STAT = "STAT";
    public static String REF_RANK = "RANK";
    public static String REF_LOCKSCREEN = "LOCKSCREEN";

    /**
     * Set once in the constructor from the capture and reused by every share button.
     */
    private String mShareUri = null;

    @BindView(R.id.fl_line_btn) FrameLayout fl_line_btn;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_msg) TextView tv_msg;
    @BindView(R.id.fl_face_btn) FrameLayout fl_face_btn;
    @BindView(R.id.fl_etc_btn) FrameLayout fl_etc_btn;
    @BindView(R.id.fl_close_btn) FrameLayout fl_close_btn;

    public CommonShareDialog(Context context, String s_type, View desView) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        SELECT_TYPE = s_type;

        // The lookup goes through getRootView, so it searches the whole window hierarchy
        // containing desView, not only desView's children. If no view has that id, both watermark
        // blocks are skipped.
        if (desView.getRootView().findViewById(R.id.iv_watermark_image) != null && desView.getRootView().findViewById(R.id.iv_watermark_image).getVisibility() == View.INVISIBLE) {
            desView.getRootView().findViewById(R.id.iv_watermark_image).setVisibility(View.VISIBLE);
        }

        // The drawing cache is enabled at high quality only for the duration of the capture call
        // and disabled right after it.
        desView.setDrawingCacheEnabled(true);
        desView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mShareUri = Utils.capturedView(desView);
        desView.setDrawingCacheEnabled(false);

        // Any watermark that is visible after the capture is set INVISIBLE, so one that was
        // already visible before the dialog was built also ends up hidden.
        if (desView.getRootView().findViewById(R.id.iv_watermark_image) != null && desView.getRootView().findViewById(R.id.iv_watermark_image).getVisibility() == View.VISIBLE) {
            desView.getRootView().findViewById(R.id.iv_watermark_image).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Runs the same watermark and capture steps as the three-argument constructor.
     */
    @Deprecated
    public CommonShareDialog(Context context, String s_type, View resouce,
                             final View.OnClickListener firstListener,
                             final View.OnClickListener secondListener,
                             final View.OnClickListener thirdListener,
                             final View.OnClickListener fourthListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        SELECT_TYPE = s_type;

        if (resouce.getRootView().findViewById(R.id.iv_watermark_image) != null && resouce.getRootView().findViewById(R.id.iv_watermark_image).getVisibility() == View.INVISIBLE) {
            resouce.getRootView().findViewById(R.id.iv_watermark_image).setVisibility(View.VISIBLE);
        }

        resouce.setDrawingCacheEnabled(true);
        resouce.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mShareUri = Utils.capturedView(resouce);
        resouce.setDrawingCacheEnabled(false);

        if (resouce.getRootView().findViewById(R.id.iv_watermark_image) != null && resouce.getRootView().findViewById(R.id.iv_watermark_image).getVisibility() == View.VISIBLE) {
            resouce.getRootView().findViewById(R.id.iv_watermark_image).setVisibility(View.INVISIBLE);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window attributes come from a new LayoutParams whose only custom values are
        // FLAG_DIM_BEHIND and a dim of 0.3, set before the content view.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.3f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.dialog_common_share);
        // Binding must follow setContentView so that the ids resolve, and it must come before
        // setData, which writes to tv_title and tv_msg.
        ButterKnife.bind(this);

        setData();
    }

    private void setData() {
        // A null SELECT_TYPE throws NullPointerException here, because a String switch hashes its
        // value. An unmatched value logs nothing and keeps the layout's text. Analytics exceptions
        // are printed and swallowed so the dialog still opens.
        switch (SELECT_TYPE) {
            case "MAIN":
                try {
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                    Bundle bundle = new Bundle();
                    mFirebaseAnalytics.logEvent("share_main", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "LOCKSCREEN":
                try {
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                    Bundle bundle = new Bundle();
                    mFirebaseAnalytics.logEvent("share_lockscreen", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "STAT":
                try {
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                    Bundle bundle = new Bundle();
                    mFirebaseAnalytics.logEvent("share_stat", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "RANK":
                try {
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                    Bundle bundle = new Bundle();
                    mFirebaseAnalytics.logEvent("share_rank", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the ranking screen changes the texts; every other type keeps the layout's
                // defaults.
                tv_title.setText(mContext.getResources().getString(R.string.s_ranking_popup_share_title));
                tv_msg.setText(mContext.getResources().getString(R.string.s_ranking_popup_share_desc));
                break;
        }
    }

    @OnClick({R.id.fl_line_btn, R.id.fl_face_btn, R.id.fl_etc_btn, R.id.fl_close_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_line_btn:
                try {
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                    Bundle bundle = new Bundle();
                    mFirebaseAnalytics.logEvent("share_line_enter", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Shares only when a specific app package is installed, otherwise it shows an
                // install toast. The dialog is dismissed in both cases.
                if (Utils.isInstalledApp(mContext.getApplicationContext(), "jp.naver.line.android")) {
                    // The chooser gets an empty title, and the share text passed to ShareManager
                    // is empty too.
                    mContext.startActivity(Intent.createChooser(ShareManager.postCommonShare(mContext, "", mShareUri), ""));

                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.s_shop_dialog_install_line), Toast.LENGTH_SHORT).show();
                }

                dismiss();
                break;
            case R.id.fl_face_btn:
                try {
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                    Bundle bundle = new Bundle();
                    mFirebaseAnalytics.logEvent("share_facebook_enter", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The cast needs an Activity context, otherwise it throws ClassCastException. The
                // bitmap is rebuilt from mShareUri through Utils.getBitmap.
                boolean result = ShareManager.postFacebookFeed(((Activity) mContext), Utils.getBitmap(mShareUri));

                // The dialog closes only when the post call returns true; on false it stays open
                // so another option can be picked.
                if (result) {
                    dismiss();
                }
                break;
            case R.id.fl_etc_btn:
                try {
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                    Bundle bundle = new Bundle();
                    mFirebaseAnalytics.logEvent("share_etc_enter", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Opens the same chooser as the first button, but with no installed-app check.
                mContext.startActivity(Intent.createChooser(ShareManager.postCommonShare(mContext, "", mShareUri), ""));
                dismiss();
                break;
            case R.id.fl_close_btn:
                dismiss();
                break;
        }
    }

}
