/*
 * Invite screen that fetches the user's invite code from the server and lets the user share an
 * invite message through Band, Facebook or the clipboard. onCreate binds the views and starts the
 * code request, and the async callback stores the code in myCode and shows it. Each share builds
 * its message by formatting viral_invite_msg with "500" and the code, then adding a blank line and
 * a URL. Until myCode is filled, every share attempt requests the code again and shows a retry
 * toast instead of sharing.
 */
package com.veltelix.jinbu.home;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.BaseActivity;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.Firebase;
import com.veltelix.jinbu.util.retrofit.DalriTixAPI;
import com.veltelix.jinbu.util.retrofit.InviteAPI;
import com.veltelix.jinbu.util.retrofit.model.InviteState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendInviteActivity extends BaseActivity {


    @BindView(R.id.iv_back_btn)
    ImageView iv_back_btn;
    @BindView(R.id.rl_kakao_btn)
    RelativeLayout rl_kakao_btn;
    @BindView(R.id.rl_band_btn)
    RelativeLayout rl_band_btn;
    @BindView(R.id.rl_facebook_btn)
    RelativeLayout rl_facebook_btn;
    @BindView(R.id.rl_etc_btn)
    RelativeLayout rl_etc_btn;
    @BindView(R.id.tv_my_code)
    TextView tv_my_code;
    @BindView(R.id.tv_my_code_copy)
    TextView tv_my_code_copy;

    @BindString(R.string.viral_invite_msg)
    String viral_invite_msg;

    /**
     * Set in onCreate and used as the link in Facebook shares.
     */
    private String longUrl;
    /**
     * Null until the first successful invite-state response; the share paths and the copy button
     * read it.
     */
    private String myCode;

    private SharedPreferences mPref;

    /**
     * Logs the channel, then either only copies the message (URL) or sends it as plain text to the
     * channel's app (BAND, FACEBOOK). For any other channel name, packageName stays null and the
     * send intent is not tied to a package.
     */
    private void share(String channel, String url) {

        String packageName = null;

        switch (channel) {
            case "BAND":

                packageName = "com.nhn.android.band";
                Firebase.log(FriendInviteActivity.this, "viral_band_new");
                break;
            case "FACEBOOK":
                Firebase.log(FriendInviteActivity.this, "viral_facebook_new");
                packageName = "com.facebook.katana";
                // Facebook gets the message on the clipboard here, and after the break it also
                // gets the same text through the send intent below.
                if (!TextUtils.isEmpty(myCode)) {
                    final ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    final ClipData clip = ClipData.newPlainText(getString(R.string.app_name), String.format(viral_invite_msg, "500", myCode) + "\n\n" + url);
                    clipboard.setPrimaryClip(clip);

                    Toast.makeText(FriendInviteActivity.this, getString(R.string.s_invite_toast_copy_invite_message), Toast.LENGTH_LONG).show();

                } else {
                    requestGetInviteStateAPI();
                    Toast.makeText(FriendInviteActivity.this, getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
                }
                break;
            case "URL":
                Firebase.log(FriendInviteActivity.this, "viral_copy_new");
                if (!TextUtils.isEmpty(myCode)) {

                    final ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    final ClipData clip = ClipData.newPlainText(getString(R.string.app_name), String.format(viral_invite_msg, "500", myCode) + "\n\n" + url);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(FriendInviteActivity.this, getString(R.string.s_viral_copy_done), Toast.LENGTH_LONG).show();

                } else {
                    requestGetInviteStateAPI();
                    Toast.makeText(FriendInviteActivity.this, getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
                }

                // Returns so that the clipboard-only path never reaches the send intent.
                return;

        }
        try {

            if (!TextUtils.isEmpty(myCode)) {

                // ACTION_SEND with text/plain, limited to one package, opens that app's share
                // screen directly.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, String.format(viral_invite_msg, "500", myCode) + "\n\n" + url);

                intent.setPackage(packageName);
                startActivity(intent);

            } else {
                requestGetInviteStateAPI();
                Toast.makeText(FriendInviteActivity.this, getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
            // Reached when starting the send intent throws, for example when no activity handles
            // it because the app is not installed. Opens the app's store page through the market
            // scheme first, and through the web address if nothing handles that.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_invite);

        ButterKnife.bind(this);

        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        longUrl = "http://invite.example";
        // The code is fetched once at start; failed share attempts fetch it again.
        requestGetInviteStateAPI();

    }

    @OnClick({R.id.iv_back_btn, R.id.rl_kakao_btn, R.id.rl_band_btn, R.id.rl_facebook_btn, R.id.rl_etc_btn, R.id.tv_my_code_copy})
    public void onClick(View v) {

        // The Band and copy buttons pass a fixed URL, while Facebook passes longUrl.
        switch (v.getId()) {
            case R.id.iv_back_btn:
                FriendInviteActivity.this.finish();
                break;

            case R.id.rl_band_btn:

                Firebase.log(FriendInviteActivity.this, "lock_menu_viral_band");
                share("BAND", "http://invite.example");
                break;
            case R.id.rl_etc_btn:
                Firebase.log(FriendInviteActivity.this, "lock_menu_viral_copy");
                share("URL", "http://invite.example");
                break;
            case R.id.rl_facebook_btn:
                Firebase.log(FriendInviteActivity.this, "lock_menu_viral_fb");
                share("FACEBOOK", longUrl);
                break;
            case R.id.tv_my_code_copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only the bare code, with an empty label.
                ClipData clip = ClipData.newPlainText("", myCode);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(FriendInviteActivity.this, getString(R.string.s_invite_toast_copy_code), Toast.LENGTH_LONG).show();
                break;
            default:
                break;


        }
    }

    private void requestGetInviteStateAPI() {
        // Sends the session token held by DalriTixApp. The response arrives asynchronously, so
        // myCode may still be null right after this returns.
        DalriTixAPI.mRetrofit.create(InviteAPI.class).getInviteState(DalriTixApp.token).enqueue(new Callback<InviteState>() {
            @Override
            public void onResponse(Call<InviteState> call, Response<InviteState> response) {
                // myCode is replaced only when the HTTP call succeeds and the body reports no
                // error; otherwise the previous value stays.
                if (response.isSuccessful()) {
                    if (response.body().getError() == null) {
                        myCode = response.body().getResult().getCode();
                        // An empty code is stored but not shown, so tv_my_code keeps its previous
                        // text.
                        if (!TextUtils.isEmpty(myCode)) {
                            tv_my_code.setText(myCode);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<InviteState> call, Throwable t) {
                // Only call-level failures reach here; an unsuccessful HTTP status or an error in
                // the body ends silently in onResponse.
                Toast.makeText(FriendInviteActivity.this, getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }


}
