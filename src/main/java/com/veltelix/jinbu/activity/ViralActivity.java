/*
 * Invite screen that shows the user's referral code, progress toward invite goals and the reward
 * amounts, and lets the code be copied or shared. On creation it binds views, fills the reward
 * text from a cash amount stored in default preferences, and requests invite data through Volley.
 * The parsed Invite then sets the code text and the progress bar. Share rows pass an app tag and a
 * link to share(), which copies or sends a message built from the invite code. If starting that
 * intent fails, it opens the store page instead. While invite is still null, share actions request
 * the data again and ask the user to retry.
 */
package com.veltelix.jinbu.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity;
import com.veltelix.jinbu.util.Firebase;
import com.veltelix.jinbu.util.URLShortener;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.ResponseParser;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.util.network.model.Invite;

import org.json.JSONObject;

public class ViralActivity extends NoneMenuAppBarActivity implements View.OnClickListener {

    private SharedPreferences pref;
    /**
     * Set only by a successful getInvite response and null until then; share() refetches while it
     * is null.
     */
    private Invite invite;
    private String longUrl;
    private ProgressBar progress, pb_my_viral_count;
    private TextView tv_my_code, tv_friend_min, tv_friend_max, tv_friend_status, tv_copy_code;
    /**
     * Replaced in initLayout by the stored reward, which defaults to 200 there; every cash figure
     * on screen comes from it.
     */
    int defaultCash = 100;

    @BindView(R.id.tv_200_cash)
    TextView tv_200_cash;
    @BindView(R.id.tv_2000_cash)
    TextView tv_2000_cash;
    @BindView(R.id.iv_invite_title)
    ImageView iv_invite_title;
    @BindView(R.id.tv_event_description)
    TextView tv_event_description;
    @BindView(R.id.rl_line_share)
    RelativeLayout rl_line_share;
    @BindView(R.id.rl_facebook_share)
    RelativeLayout rl_facebook_share;
    @BindView(R.id.rl_etc_share)
    RelativeLayout rl_etc_share;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viral);
        // Binding must follow setContentView because it looks up views in the inflated layout, and
        // initLayout uses the bound fields.
        ButterKnife.bind(this);

        setAppBarTitle(R.string.s_invite_title);

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        initLayout();
        getInviteInfo();

        Firebase.log(this, "viral_enter");
    }

    private void getInviteInfo(){
        // The request is asynchronous and the handler fires later, so invite can still be null
        // when the user taps a share row.
        JsonObjectRequest request = RestClient.getInvite(new ResponseHandler() {
            @Override public void handleResponse(JSONObject response) {
                try{
                    // A response with an error key is dropped without notice, and parse failures
                    // are only printed, so invite keeps its previous value.
                    if(!response.has("error")){
                        invite = ResponseParser.parseInvite(response.getJSONObject("result"));
                        setInviteProgress();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        ((DalriTixApp)getApplication()).requestQueue().add(request);
    }

    private void initLayout(){
        progress = (ProgressBar) findViewById(R.id.progress);
        tv_friend_min = (TextView) findViewById(R.id.tv_friend_min);
        tv_friend_max = (TextView) findViewById(R.id.tv_friend_max);
        tv_friend_status = (TextView) findViewById(R.id.tv_friend_status);
        pb_my_viral_count = (ProgressBar) findViewById(R.id.pb_my_viral_count);

        // Read before any reward text is built; 200 is used when no value is stored.
        defaultCash = pref.getInt("DALRITIX_REWARD_CASH", 200);

        tv_copy_code = (TextView) findViewById(R.id.tv_copy_code);
        tv_my_code = (TextView) findViewById(R.id.tv_my_code);

        tv_copy_code.setOnClickListener(this);
        tv_my_code.setOnClickListener(this);

        tv_200_cash.setText(String.format("%d%s", defaultCash, getString(R.string.s_cash)));
        // The larger tier is ten times the base: with 200 stored, the two labels read 200 and
        // 2000, each followed by the cash suffix.
        tv_2000_cash.setText(String.format("%d%s", defaultCash * 10, getString(R.string.s_cash)));
        // The notice string receives the base amount twice, each time formatted by
        // Utils.numberFormat.
        tv_event_description.setText(String.format(getString(R.string.s_invite_notice),Utils.numberFormat(defaultCash), Utils.numberFormat(defaultCash)));

        Glide.with(this)
                .load(com.dalritix.util.AndroidUtils.server("https://images.example/0_admin/friend/invite_title.png"))
                .into(iv_invite_title);
    }

    /**
     * Shows progress within the current block of ten invites. With count 23, minshowcnt becomes
     * (23+10)/10*10 = 30, gap is 7, progress is 10-7 = 3 and the labels read 20 to 30. With count
     * 5, minshowcnt stays 10, gap is 5, progress is 5 and the labels read 0 to 10. At an exact
     * multiple such as 30, the block moves up to 30..40 with progress 0.
     */
    private void setInviteProgress() {
        tv_my_code.setText(invite.code);

        int minshowcnt = 10;
        int gap = 0;
        int max_progress = 10;
        int now_pregess = 0;
        int now_gap = 0;

        String first = String.format(getResources().getString(R.string.s_invite_goal_achieve), String.valueOf(invite.count));
        String second = getResources().getString(R.string.viral_invite_status_4);
        // Invites still needed to reach 100, for example 77 when count is 23.
        String third = String.format(getResources().getString(R.string.s_invite_goal_achieve_more), String.valueOf(100 -invite.count));
        String fourth = String.format(getResources().getString(R.string.s_invite_goal_achieve),"100");

        // At 100 or more the bar is left unchanged and only the goal-reached text is shown.
        if (invite.count < 100) {
            if (invite.count < minshowcnt) {
                minshowcnt = 10;
            }else{
                // Integer division rounds count down to the start of its block, and adding 10
                // gives the next multiple of ten above count.
                minshowcnt = (invite.count + 10) / 10 * 10;
            }

            gap = minshowcnt - invite.count;
            now_pregess = max_progress - gap;

            // The lower label is the start of the current block; below ten invites the block is
            // always 0 to 10.
            if (invite.count >= 10) {
                now_gap = minshowcnt - 10;
            } else {
                now_gap = 0;
                minshowcnt = 10;
            }

            //progress
            pb_my_viral_count.setMax(max_progress);
            pb_my_viral_count.setProgress(now_pregess);
            tv_friend_min.setText(now_gap+"");
            tv_friend_max.setText(minshowcnt+"");

            String finalText = first + second + third;
            SpannableStringBuilder sps = new SpannableStringBuilder(finalText);
            // The first segment, the achieved-count text, is shown in bold.
            sps.setSpan(new StyleSpan(Typeface.BOLD), 0, first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sps.setSpan(new StyleSpan(Typeface.BOLD), first.length() + second.length(), first.length() + second.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sps.setSpan(new ForegroundColorSpan(0xFFFF2357), first.length() +second.length(), first.length() + second.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_friend_status.setText(sps);
        }else {
            tv_friend_status.setText(fourth);
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_copy_code:
            case R.id.tv_my_code:
                Firebase.log(this, "viral_copy_code");
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies whatever the code view shows, which is the invite code only after
                // setInviteProgress has run.
                clipboard.setPrimaryClip(ClipData.newPlainText("", tv_my_code.getText().toString()));
                Toast.makeText(this, getString(R.string.s_invite_toast_copy_code), Toast.LENGTH_LONG).show();
                break;
        }
    }

    private void shortenUrl(final String app){
        progress.setVisibility(View.VISIBLE);
        URLShortener.shortUrl(longUrl, new URLShortener.LoadingCallback() {
            @Override public void startedLoading() {
            }

            @Override public void finishedLoading(@Nullable String shortUrl) {
                if(shortUrl != null){
                    share(app, shortUrl);
                }else{
                    share(app, longUrl);
                }
            }
        });
    }

    /**
     * The second parameter is the link appended to the message; onViewClicked passes a fixed link
     * for each app.
     */
    private void share(String app, String shortUrl) {
        progress.setVisibility(View.GONE);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        // Package used to target the send intent and to look up in the store on failure; only the
        // Facebook branch sets it.
        String pack = null;

        switch (app){
            case "FACEBOOK":
                Firebase.log(this, "viral_facebook_new");
                pack = "com.facebook.katana";
                // For Facebook the full message is copied to the clipboard with a toast, before
                // the send intent below opens the app.
                if(invite != null && invite.code != null){
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText(getString(R.string.app_name), String.format(getResources().getString(R.string.s_invite_share_content), pref.getInt("DALRITIX_REWARD_CASH", 100), invite.code) + "\n" + shortUrl);
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(this, getString(R.string.s_invite_toast_copy_invite_message), Toast.LENGTH_LONG).show();
                }else{
                    getInviteInfo();
                    Toast.makeText(this, getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
                }
                break;

            case "URL":
                Firebase.log(this, "viral_etc_new");

                if(invite != null && invite.code != null){
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // Same message as the other branches, but with a blank line before the link.
                    ClipData clipData = ClipData.newPlainText(getString(R.string.app_name), String.format(getResources().getString(R.string.s_invite_share_content), pref.getInt("DALRITIX_REWARD_CASH", 100), invite.code) + "\n\n" + shortUrl);
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(this, getString(R.string.s_viral_copy_done), Toast.LENGTH_LONG).show();
                }else{
                    getInviteInfo();
                    Toast.makeText(this, getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
                }
                break;

            case "LINE":
                // Without the LINE app installed the method returns early, so neither the send
                // intent nor the store fallback follows.
                if(!Utils.isInstalledApp(this, "jp.naver.line.android")){
                    Toast.makeText(this, getString(R.string.s_shop_dialog_install_line), Toast.LENGTH_SHORT).show();
                    return;
                }

                Firebase.log(this, "viral_line_new");

                if(invite != null && invite.code != null){
                    String msg = String.format(getResources().getString(R.string.s_invite_share_content), pref.getInt("DALRITIX_REWARD_CASH", 500), invite.code) + "\n" + shortUrl;
                    String encodedMsg = msg.replace("\n", "%0A");
                    String url = "line://msg/text/" + encodedMsg;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }else{
                    getInviteInfo();
                    Toast.makeText(this, getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
                }
                break;
        }

        // After the app-specific step, the message is also sent through ACTION_SEND limited to
        // pack; a null pack leaves the target unrestricted.
        try {
            if (invite != null && invite.code != null) {
                sharingIntent.putExtra(Intent.EXTRA_TEXT, String.format(getResources().getString(R.string.s_invite_share_content), pref.getInt("DALRITIX_REWARD_CASH", 100), invite.code) + "\n" + shortUrl);
                sharingIntent.setPackage(pack);
                startActivity(sharingIntent);
            }else{
                getInviteInfo();
                Toast.makeText(this, getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
            }


        }catch (Exception e){
            // If starting the send intent throws, the market: link is tried first, and the Play
            // Store web page if no app handles that.
            try{
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+pack));
                startActivity(intent);
            }catch (ActivityNotFoundException ae){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+pack));
                startActivity(intent);
            }
        }
    }

    @Override public void onBackPressed() {
        finish();
        // A slide-out animation replaces the default closing transition.
        overridePendingTransition(R.anim.none, R.anim.slide_out_right);
    }

    @Override public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    /**
     * ButterKnife wires these three rows to this method, and each row passes its app tag and a
     * fixed link to share.
     */
    @OnClick({R.id.rl_line_share, R.id.rl_facebook_share, R.id.rl_etc_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_line_share:
                share("LINE", "https://links.example/line");
                break;
            case R.id.rl_facebook_share:
                share("FACEBOOK", "https://links.example/fb");
                break;
            case R.id.rl_etc_share:
                share("URL", "https://links.example/etc");
                break;
        }
    }
}
