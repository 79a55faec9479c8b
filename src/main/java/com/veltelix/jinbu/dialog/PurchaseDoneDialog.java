/*
 * Shows the result of a purchase with the bought item's brand, title and image, and offers ways to
 * share it or to jump to the coupon screen. When the dialog is built, the nested UrlToBitmap task
 * downloads the share image into mBitmap. The general share path saves that bitmap to a cache file
 * and attaches it through a FileProvider if the download has finished, and otherwise shares text
 * only. Every share path builds its message with settingShortText.
 */
package com.veltelix.jinbu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.ShareWithFacebook;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.model.ShopItemInfo;
import com.veltelix.jinbu.view.main.MainActivity;
import com.veltelix.jinbu.view.main.coupon.CouponPresenter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class PurchaseDoneDialog extends Dialog {
    @BindView(R.id.iv_close_btn) ImageView iv_close_btn;
    @BindView(R.id.iv_item_image) ImageView iv_item_image;
    @BindView(R.id.tv_item_brand) TextView tv_item_brand;
    @BindView(R.id.tv_item_title) TextView tv_item_title;
    @BindView(R.id.tv_share_go) TextView tv_share_go;
    @BindView(R.id.tv_coupon_go) TextView tv_coupon_go;
    @BindView(R.id.rl_line_share) RelativeLayout rl_band_share;
    @BindView(R.id.rl_facebook_share) RelativeLayout rl_facebook_share;
    @BindView(R.id.rl_etc_share) RelativeLayout rl_etc_share;
    @BindView(R.id.li_share_layout) LinearLayout li_share_layout;         // 공유 선택 레이아웃
    @BindView(R.id.tv_share_intend_layout) TextView tv_share_intend_layout;     // 그 배경 레이아웃
    private SharedPreferences mPref;
    private Context mContext;
    private Intent mIntent;
    private String mGoodsName;
    private String mUserName;
    private Handler mHandler;
    private int randomNumber;
    private URL mUrl;

    /**
     * Written by UrlToBitmap once the share image downloads. It stays null before then, or if the
     * download or decoding fails, and postCommonShare then sends text only.
     */
    private Bitmap mBitmap;
    /**
     * Set by SaveBitmapToFileCache and then turned into the content URI that postCommonShare
     * attaches.
     */
    private File shareFile;
    private String shareImg = com.dalritix.util.AndroidUtils.server("https://images.example/0_admin/viral/img_share_01.png");

    public PurchaseDoneDialog(@NonNull Context context, ShopItemInfo.Result shopItemInfo) {
        super(context);
        mContext = context;
        // The context is cast to Activity here, so it must be one. The same context later starts
        // every share and navigation activity.
        setOwnerActivity((Activity) context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(R.layout.dialog_purchase_done);

        ButterKnife.bind(this);

        mPref = PreferenceManager.getDefaultSharedPreferences(mContext);

        tv_item_brand.setText(shopItemInfo.getAffiliate());
        tv_item_title.setText(shopItemInfo.getTitle());

        Glide.with(context).load(shopItemInfo.getImageUrl()).into(iv_item_image);

        mGoodsName = shopItemInfo.getTitle();

        // The download begins as soon as the dialog is built, so a share tapped before it
        // completes goes out without the image.
        try {
            mUrl = new URL(shareImg);
            new UrlToBitmap().execute(mUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_close_btn, R.id.tv_share_go, R.id.tv_coupon_go, R.id.rl_line_share, R.id.rl_facebook_share, R.id.rl_etc_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_btn:
                dismiss();
                break;
            case R.id.tv_share_go:
                // Reveals the share choices and hides the layout behind them. The dialog stays
                // open so that one of the share rows can be tapped.
                li_share_layout.setVisibility(View.VISIBLE);
                tv_share_intend_layout.setVisibility(View.GONE);
                break;
            case R.id.tv_coupon_go:
                mIntent = new Intent(mContext, MainActivity.class);
                mIntent.putExtra("MAIN_START_POSITION", 1);
                mIntent.putExtra(CouponPresenter.ACTIVITY_TYPE, CouponPresenter.TYPE_BUY_ITEM);
                // If MainActivity is already in the task, CLEAR_TOP finishes the activities above
                // it, so the coupon screen does not open on top of them.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(mIntent);
                dismiss();
                break;
            case R.id.rl_line_share:
                shareWithLine();
                break;
            case R.id.rl_facebook_share:
                // ShareWithFacebook gets only the short text, not the downloaded image, and the
                // dialog closes whatever the outcome.
                new ShareWithFacebook(mContext, settingShortText()).shareFacebook();
                dismiss();
                break;
            case R.id.rl_etc_share:
                shareWithEtc();
                break;
            default:
                break;
        }
    }

    private void shareWithLine() {
        // The package check comes first because postLineFeed opens a custom-scheme URI. With no
        // app to handle that URI, startActivity throws ActivityNotFoundException.
        if (Utils.isInstalledApp(mContext.getApplicationContext(), "jp.naver.line.android")) {
            String url = "https://share.example/line";
            // Newlines are stripped for this target, so a text of "A\n\nB\n" plus the link becomes
            // "AB" followed directly by the link.
            postLineFeed(mContext, settingShortText().replaceAll("\n", "") + url);
            dismiss();
        } else {
            // Without the app, only a toast appears and the dialog stays open.
            Toast.makeText(mContext, mContext.getString(R.string.s_shop_dialog_install_line), Toast.LENGTH_SHORT).show();
        }
    }

    private void shareWithEtc() {
        String url = "https://share.example/etc";
        // Unlike shareWithLine, this keeps the newlines. The chooser gets an empty title, and the
        // dialog closes right after launching it.
        mContext.startActivity(Intent.createChooser(postCommonShare(mContext, settingShortText() + url, shareImg), ""));
        dismiss();
    }

    /**
     * The message is percent-encoded with Uri.encode and appended to the scheme prefix, then
     * opened with ACTION_VIEW through mContext.
     */
    public void postLineFeed(Context context, String msg) {
        String line_url = "line://msg/text/?";
        String campaign_url = line_url + Uri.encode(msg);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(campaign_url));
        mContext.startActivity(intent);
    }

    public Intent postCommonShare(Context context, String content, String url) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        // The type stays image/jpg even when no image is attached and only EXTRA_TEXT is set.
        shareIntent.setType("image/jpg");

        // shareImg is a non-empty constant, so this branch runs whenever the share image has
        // been downloaded. Otherwise only the text is shared.
        if (url != null && !url.equals("") && mBitmap != null) {
            // Writes the downloaded mBitmap to the cache file.
            SaveBitmapToFileCache(mBitmap, "share_image.jpg");
            // The authority must match a FileProvider declared for the app whose paths cover the
            // cache directory, or getUriForFile throws IllegalArgumentException. shareFile is the
            // field set by the save call just above.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context.getApplicationContext(), "com.veltelix.jinbu.fileprovider", shareFile));
        }

        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        return shareIntent;
    }

    /**
     * Creates the directory if it is missing, then writes the bitmap as JPEG at quality 100 to the
     * directory path with imgName appended directly, with no separator added. An existing file is
     * overwritten, because FileOutputStream truncates it. Errors are only printed, so shareFile is
     * still set and may point at an empty or partial file.
     */
    public void SaveBitmapToFileCache(Bitmap croppedBitmap, String imgName) {
        File path = new File(Utils.getDalriTixPath());
        if (!path.exists()) {
            path.mkdirs();
        }
        OutputStream fos = null;
        shareFile = new File(Utils.getDalriTixPath() + imgName);

        try {
            shareFile.createNewFile();
            fos = new FileOutputStream(shareFile);
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * doInBackground runs on a worker thread and stores the decoded image straight into the
     * dialog's mBitmap. onPostExecute assigns the same value again on the UI thread. An exception
     * leaves mBitmap as it was, and decodeStream yields null for data it cannot decode.
     */
    public class UrlToBitmap extends AsyncTask<URL, Void, Bitmap> {
        HttpURLConnection conn = null;
        BufferedInputStream bis = null;

        @Override
        protected Bitmap doInBackground(URL... urlPath) {
            try {
                conn = (HttpURLConnection) urlPath[0].openConnection();
                conn.connect();
                // Returns -1 when the server sends no length. BufferedInputStream rejects a size
                // of 0 or less, so that case uses the default buffer size.
                int nSize = conn.getContentLength();
                bis = nSize > 0 ? new BufferedInputStream(conn.getInputStream(), nSize) : new BufferedInputStream(conn.getInputStream());
                mBitmap = BitmapFactory.decodeStream(bis);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                    }
                }
                // Stream and connection are released in finally whether or not decoding succeeded.
                if (conn != null) conn.disconnect();
            }
            return mBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            mBitmap = result;
        }
    }

    /**
     * Names longer than 8 characters are cut to their first 8 plus "...", so "Premium gift box"
     * becomes "Premium ...". The cut is stored back into mGoodsName, and a second call yields the
     * same 11-character result. The name fills the purchase-success template, followed by a blank
     * line, the share message and a trailing newline.
     */
    private String settingShortText() {
        String text;

        if (mGoodsName.length() > 8) {
            mGoodsName = mGoodsName.substring(0, 8) + "...";
        }
        text = String.format(DalriTixApp.string(R.string.s_purchase_buying_succeed), mGoodsName)
                + "\n\n"
                + DalriTixApp.string(R.string.s_share_line_message) + "\n";
        return text;
    }

}
