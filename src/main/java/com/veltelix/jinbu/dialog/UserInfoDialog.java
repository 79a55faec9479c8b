/*
 * Shows a user's profile in a dialog, either the signed-in user's own or another user's, and lets
 * the viewer add, accept, cancel or remove a friendship from it. onCreate compares the given id
 * with the stored "USER_ID" and calls getFeed, whose Retrofit callback fills the m* fields and
 * calls setProfile to draw the views. When the shared friend cache DalriTixApp.MY_FRIEND_LIST is
 * null, getFriendList looks up the relation and redraws. setProfile hands the background to
 * updateBackgroundCheck, which passes it on to setBackgroundImage. The friend button's handlers
 * change mFriendStatus and the button, and null the shared cache so the next lookup refetches it.
 */
package com.veltelix.jinbu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.FriendListActivity;
import com.veltelix.jinbu.activity.MyFriendListActivity;
import com.veltelix.jinbu.activity.PhotoViewActivity;
import com.veltelix.jinbu.activity.SplashActivity;
import com.veltelix.jinbu.team.activity.TeamTimelineActivity;
import com.veltelix.jinbu.util.BlurTransformation;
import com.veltelix.jinbu.util.CircleTransformation;
import com.veltelix.jinbu.util.ExpiredCashNotificationUtil;
import com.veltelix.jinbu.util.ImageUrlCache;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.DalriTixAPI;
import com.veltelix.jinbu.util.retrofit.model.FriendInfo;
import com.veltelix.jinbu.util.retrofit.model.FriendListInfo;
import com.veltelix.jinbu.util.retrofit.model.ReturnBoolean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoDialog  extends Dialog {
    /**
     * Used to start activities, show toasts and alerts, and as the Picasso context, so the host
     * context must stay valid while requests are in flight.
     */
    private Context mContext;
    @BindView(R.id.li_user_layout) LinearLayout li_user_layout;
    @BindView(R.id.rl_not_user_layout) RelativeLayout rl_not_user_layout;
    @BindView(R.id.iv_close_btn) ImageView iv_close_btn;
    @BindView(R.id.iv_dismiss_btn) ImageView iv_dismiss_btn;
    @BindView(R.id.iv_profile_background) ImageView iv_profile_background;
    @BindView(R.id.iv_profile_image) ImageView iv_profile_image;
    @BindView(R.id.tv_friend_count) TextView tv_friend_count;
    @BindView(R.id.rl_friend_list) LinearLayout rl_friend_list;
    @BindView(R.id.tv_nickname) TextView tv_nickname;
    @BindView(R.id.tv_team_name) TextView tv_team_name;
    @BindView(R.id.tv_friend_status) TextView tv_friend_status;

    @BindColor(R.color.c_383838) int c_383838;
    @BindColor(R.color.c_ffffff) int c_ffffff;

    @BindString(R.string.s_my_team_empty) String s_my_team_empty;
    @BindString(R.string.myfeed_friend_count) String myfeed_friend_count;
    @BindString(R.string.s_profilesetting_logout_login_again_toast) String error_exp_token;
    @BindString(R.string.s_common_error_try_again) String error_try_again;
    @BindString(R.string.s_common_error_network) String error_network;

    @BindString(R.string.friend_add_done_msg) String friend_add_done_msg;
    @BindString(R.string.friend_add_error_205) String friend_add_error_205;
    @BindString(R.string.friend_cancel_request_alert_msg) String friend_cancel_request_alert_msg;
    @BindString(R.string.friend_request_done_msg) String friend_request_done_msg;
    @BindString(R.string.friend_delete_error_229_alert_msg) String friend_delete_error_229_alert_msg;
    @BindString(R.string.s_common_confirm) String confirm;
    @BindString(R.string.s_cancel) String cancel;

    /**
     * Set to "FB" in onCreate when the id contains "fb_", and sent as the "type" parameter of the
     * profile request.
     */
    private String mFriendType = "";
    private String mBgImageUrl = null;
    private String mProfileUrl = null;
    private String mTeamName = null;
    private String mTeamId = null;
    /**
     * Decides the friend button: when true, getFeed hides it and setProfile skips it, and the
     * friend-list row opens MyFriendListActivity instead of FriendListActivity.
     */
    private boolean mIsMyFeed = true;
    private boolean mIsRecommendFacebook = false;
    private String mUserName;
    /**
     * Relation to the shown user, following the labels setProfile draws: -1 none (add), 0 request
     * sent, 1 request received (accept), 2 friends (unfriend); any other value hides the button.
     */
    private int mFriendStatus = -1;
    private int mFriendTotalCount = 0;
    private String mUserId;
    private SharedPreferences mPref;
    private ArrayList<FriendListInfo.UserInfo> mFriendList;
    /**
     * Only stores the arguments; the bound views do not exist until onCreate calls
     * ButterKnife.bind, so nothing here touches them.
     */
    public UserInfoDialog(@NonNull Context context, String userId, String nickName) {
        super(context);
        mContext = context;
        mPref = PreferenceManager.getDefaultSharedPreferences(context);
        mUserId = userId;
        mUserName = nickName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature must be requested before setContentView; Android rejects it once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent window background so only the inflated layout is drawn, not the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(R.layout.activity_user_info_dialog);
        // Binds every @BindView, @BindColor and @BindString field; getFeed below reads
        // tv_friend_status and the strings, so it must follow this line.
        ButterKnife.bind(this);

        // An analytics failure is caught and printed so the dialog still loads.
        try {
            FirebaseAnalytics.getInstance(getContext()).logEvent("myfeed", new Bundle());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Three cases: another user's id (for example "fb_123" gives type "FB"), the signed-in
        // user's own id, or no id; the last two both request the own feed with getFeed(null).
        if (!TextUtils.isEmpty(mUserId)) {
            if (!mUserId.equals(mPref.getString("USER_ID", ""))) {       // Not my feed
                mIsMyFeed = false;

                if (mUserId.contains("fb_")) mFriendType = "FB";
                else mFriendType = "";

                getFeed(mUserId);
                Utils.LOG("##### getFeed() 호출 1");
            } else {              // Self my feed
                mIsMyFeed = true;
                getFeed(null);
                Utils.LOG("##### getFeed() 호출 2");
            }
        } else {                                                                // No userId input
            mIsMyFeed = true;
            getFeed(null);
            Utils.LOG("##### getFeed() 호출 4");
        }

        mFriendList = new ArrayList<>();
    }

    /**
     * One handler for all clickable views, dispatched on view id.
     */
    @OnClick({R.id.iv_dismiss_btn, R.id.iv_close_btn, R.id.rl_friend_list, R.id.tv_friend_status, R.id.tv_team_name, R.id.iv_profile_image})
    public void onDialogClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dismiss_btn:
                dismiss();
                break;

            case R.id.iv_close_btn:
                dismiss();
                break;

            case R.id.iv_profile_image:
                // The viewer opens only once getFeed has set mProfileUrl; before the response
                // arrives a tap does nothing.
                if (!TextUtils.isEmpty(mProfileUrl))
                    mContext.startActivity(new Intent(mContext, PhotoViewActivity.class)
                            .putExtra("photoType", "profile")
                            .putExtra("profileUrl", mProfileUrl));
                break;

            case R.id.rl_friend_list:
                // Both branches dismiss the dialog after launching, and only the other-user list
                // receives the name and id extras.
                if (mIsMyFeed) {
                    Intent friend_IntentSelf = new Intent(mContext, MyFriendListActivity.class);
                    mContext.startActivity(friend_IntentSelf);
                    dismiss();
                } else {
                    Intent friend_Intent = new Intent(mContext, FriendListActivity.class);
                    friend_Intent.putExtra("name", mUserName);
                    friend_Intent.putExtra("id", mUserId);
                    mContext.startActivity(friend_Intent);
                    dismiss();
                }
                break;

            case R.id.tv_team_name:
                // getFeed sets mTeamId to "" when the user has no team, so a tap on the no-team
                // text opens nothing.
                if (!TextUtils.isEmpty(mTeamId))
                    mContext.startActivity(new Intent(mContext, TeamTimelineActivity.class)
                            .putExtra("teamId", mTeamId)
                            .putExtra("teamName", mTeamName));
                break;

            case R.id.tv_friend_status:
                // Status 0 and 2 both go through the confirmation in deleteFriend, which cancels a
                // sent request or ends a friendship; status values other than -1, 0, 1 and 2 do
                // nothing.
                if (mFriendStatus == 2 || mFriendStatus == 0)              // 친구끊기,요청됨
                    deleteFriend(mUserId);
                else if (mFriendStatus == -1)                              // 친구추가
                    addFriend(mUserId);
                else if (mFriendStatus == 1)                               // 친구수락
                    AddReceiveFriend(mUserId);
                break;
        }
    }

    /**
     * Requests a profile: a null _id means the own feed, sent as an empty id with the friend
     * button hidden. The callback fills the m* fields and calls setProfile.
     */
    private void getFeed(final String _id) {
        final String id;
        if(_id != null){
            // Strips every "fb_" occurrence before sending, for example "fb_123" becomes "123",
            // while mFriendType already says "FB".
            if(_id.contains("fb_")){
                id = _id.replace("fb_","");
                mIsRecommendFacebook = true;
            } else {
                id = _id;
            }
        } else {                                         // 내 피드 조회 시에는 친구 추가버튼이 보이면 안된다.
            tv_friend_status.setVisibility(View.GONE);
            id = "";
        }
        // Request parameters are the session token held in DalriTixApp and the friend type ("" or
        // "FB").
        Map<String, String> data = new HashMap<>();
        data.put("access_token",DalriTixApp.token);
        data.put("type", mFriendType);

        DalriTixAPI.mRetrofit.create(DalriTixAPI.class).getFriendInfoAPI(id, data).enqueue(new Callback<FriendInfo>() {
            @Override
            public void onResponse(Call<FriendInfo> call, Response<FriendInfo> response) {
                // A non-2xx HTTP status falls through with no message and leaves the layout as
                // inflated. An error body other than 103 or 204 is likewise ignored. On success
                // the background defaults to "re_1" when empty. mUserId falls back to _id, which
                // is null for the own feed and may keep its "fb_" prefix.
                if(response.isSuccessful()){
                    if(response.body().getError() == null){
                        // Prepare View
                        li_user_layout.setVisibility(View.VISIBLE);
                        // 배경화면
                        if (!TextUtils.isEmpty(response.body().getProfile().getBgImageUrl()))
                            mBgImageUrl = response.body().getProfile().getBgImageUrl();
                        else
                            mBgImageUrl = "re_1";
                        // User ID
                        if (!TextUtils.isEmpty(response.body().getProfile().getId()))
                            mUserId = response.body().getProfile().getId();
                        else mUserId = _id;

                        // 프로필사진
                        mProfileUrl = response.body().getProfile().getProfileUrl();
                        // The friend count arrives as a string and is parsed, for example "12"
                        // becomes 12; a null or non-numeric value would throw
                        // NumberFormatException inside the callback.
                        mFriendTotalCount = Integer.parseInt(response.body().getProfile().getFriendCount());
                        mUserName = response.body().getProfile().getNickname();
                        // Without a team, mTeamId becomes "" and the name becomes the no-team
                        // string, which setProfile shows without the "#" prefix.
                        if (!TextUtils.isEmpty(response.body().getProfile().getTeam())) {
                            mTeamId = response.body().getProfile().getTeam();
                            mTeamName = response.body().getProfile().getTeamName();
                        } else {
                            mTeamId = "";
                            mTeamName = s_my_team_empty;
                        }

                        // Set profile view
                        if (mUserId != null) {
                            // Uses the cached friend list when present. The first entry whose
                            // friend id matches sets mFriendStatus; with no match the status stays
                            // as it was, -1 on first load.
                            if (DalriTixApp.MY_FRIEND_LIST != null) {
                                for (int i = 0; i < DalriTixApp.MY_FRIEND_LIST.size(); i++) {
                                    if (DalriTixApp.MY_FRIEND_LIST.get(i).friend.equals(mUserId)) {
                                        mFriendStatus = DalriTixApp.MY_FRIEND_LIST.get(i).status;
                                        break;
                                    }
                                }
                                setProfile(mUserName, mProfileUrl, mBgImageUrl, mFriendTotalCount);
                            } else {
                                // No cache: getFriendList fetches the list and redraws once the
                                // status is known, while the line after this one draws right away
                                // with the current status.
                                getFriendList();
                            }
                            setProfile(mUserName, mProfileUrl, mBgImageUrl, mFriendTotalCount);
                        } else {
                            // mUserId is null only when the response has no id and _id was null,
                            // which is the own-feed case, so there is no relation to look up.
                            setProfile(mUserName, mProfileUrl, mBgImageUrl, mFriendTotalCount);
                        }

                    } else if (response.body().getError().getCode().equals("103")) {     // 만료된토큰 오류코드
                        // Code 103 is an expired token; after the toast, reset signs out and
                        // restarts the app at the splash screen.
                        Toast.makeText(mContext, error_exp_token, Toast.LENGTH_SHORT).show();
                        reset();
                    }  else if (response.body().getError().getCode().equals("204")) {     // 존재하지 않는 유저
                        // Code 204 shows the not-a-user layout; li_user_layout is not made visible
                        // on this path.
                        rl_not_user_layout.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onFailure(Call<FriendInfo> call, Throwable t) {
                // On network failure, falls back to the signed-in user's stored nickname, photo
                // and lock-screen background, even when another user's id was requested. Note that
                // setProfile displays mUserName, not its first argument.
                setProfile(mPref.getString("NICKNAME", ""), mPref.getString("PROFILE_URL", ""), mPref.getString("LOCKSCREEN_BACKGROUND_PATH", ""), mFriendTotalCount);
            }
        });
    }

    /**
     * Draws the current m* state into the views. It can run twice for one load, directly from
     * getFeed and again from getFriendList, and each run overwrites the previous one.
     */
    private void setProfile(final String userName, String profileUrl, String bgImageUrl, int friendCount) {
        if (!mIsMyFeed) {
            tv_friend_status.setVisibility(View.VISIBLE);
            // Each status gets its own label, text color and background; a status outside -1 to 2
            // hides the button.
            if (mFriendStatus == -1) {
                tv_friend_status.setText("친구추가");
                tv_friend_status.setTextColor(c_ffffff);
                tv_friend_status.setBackgroundResource(R.drawable.bg_mypage_edit_profile);
            } else if (mFriendStatus == 0) {
                tv_friend_status.setText("친구요청됨");
                tv_friend_status.setTextColor(c_383838);
                tv_friend_status.setBackground(null);
            } else if (mFriendStatus == 2) {
                tv_friend_status.setText("친구끊기");
                tv_friend_status.setTextColor(c_383838);
                tv_friend_status.setBackgroundResource(R.drawable.shape_r20b_ffffff_5e5050);
            }  else if (mFriendStatus == 1) {
                tv_friend_status.setText("친구수락");
                tv_friend_status.setTextColor(c_ffffff);
                tv_friend_status.setBackgroundResource(R.drawable.bg_mypage_edit_profile);
            }
            else
                tv_friend_status.setVisibility(View.GONE);
        }

        // Uses the field mUserName rather than the userName parameter, so the shown name is
        // whatever getFeed or the constructor last set.
        tv_nickname.setText(mUserName);
        if (!TextUtils.isEmpty(mTeamId))
            tv_team_name.setText("#" + mTeamName);
        else
            tv_team_name.setText(mTeamName);

        // A value starting with "http" is loaded directly; any other value is resolved through
        // ImageUrlCache first. A null or empty URL loads nothing and leaves the image view as
        // inflated.
        if (profileUrl != null && !profileUrl.isEmpty()) {
            if (profileUrl.startsWith("http")) {
                Picasso.with(mContext)
                        .load(profileUrl)
                        .placeholder(R.drawable.img_mypage)
                        .transform(new CircleTransformation())
                        .into(iv_profile_image);
            } else {
                Picasso.with(mContext)
                        .load(ImageUrlCache.getInstance().getImageUrl(profileUrl))
                        .placeholder(R.drawable.img_mypage)
                        .transform(new CircleTransformation())
                        .into(iv_profile_image);
            }
        }
        // The count is inserted as a string into the format resource, for example 12 gives the
        // resource text with "12" in place.
        tv_friend_count.setText(String.format(myfeed_friend_count, String.valueOf(friendCount)));

        updateBackgroundCheck(bgImageUrl);
    }


    /**
     * Chooses the background: an empty value uses the stored lock-screen path for the own feed,
     * which may itself be null, and "re_1" for another user; any non-empty value is used as given.
     */
    public void updateBackgroundCheck(String bg) {
        String tempLockscreenBg;
        if (TextUtils.isEmpty(bg)) {
            if(mIsMyFeed)
                tempLockscreenBg = mPref.getString("LOCKSCREEN_BACKGROUND_PATH", null);
            else
                tempLockscreenBg = "re_1";
        } else
            tempLockscreenBg = bg;

        setBackgroundImage(tempLockscreenBg);
    }

    /**
     * Loads the background scaled to the full display size, center-cropped and blurred with radius
     * 50. The display is read from this dialog's window, so the dialog must already be attached.
     */
    public void setBackgroundImage(String lockscreenBg) {
            Display display = getWindow().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            if(!TextUtils.isEmpty(lockscreenBg)){
                // Any value containing "re_" is treated as a built-in background: the prefix is
                // removed and the rest parsed as an index, for example "re_3" gives 3; leftover
                // non-digits would throw NumberFormatException.
                if(lockscreenBg.contains("re_")){
                    int bgType = Integer.valueOf(lockscreenBg.replace("re_", ""));
                    Picasso.with(mContext).load(Utils.getBackgroundImage(bgType))
                            .resize(width,height)
                            .centerCrop()
                            .transform(new BlurTransformation(mContext, 50))
                            .into(iv_profile_background);
                } else {
                    // Other values are resolved through ImageUrlCache, with wallpaper_01 shown
                    // while loading and on error.
                    Picasso.with(mContext)
                            .load(ImageUrlCache.getInstance().getImageUrl(lockscreenBg))
                            .resize(width,height)
                            .centerCrop()
                            .error(R.drawable.wallpaper_01)
                            .placeholder(R.drawable.wallpaper_01)
                            .transform(new BlurTransformation(mContext, 50))
                            .into(iv_profile_background);
                }
            } else {
                // A null or empty value falls back to built-in background index 0.
                Picasso.with(mContext).load(Utils.getBackgroundImage(0))
                        .resize(width,height)
                        .centerCrop()
                        .transform(new BlurTransformation(mContext, 50))
                        .into(iv_profile_background);
            }
    }

    /**
     * Fetches the signed-in user's whole friend list to find the relation to mUserId, then
     * redraws. Unlike the cache loop in getFeed it does not break, so the last matching entry
     * wins, and the fetched list is not stored in MY_FRIEND_LIST.
     */
    private void getFriendList() {
            DalriTixAPI.mRetrofit.create(DalriTixAPI.class).getFriendListInfoAPI(DalriTixApp.token).enqueue(new Callback<FriendListInfo>() {
                @Override
                public void onResponse(Call<FriendListInfo> call, Response<FriendListInfo> response) {
                    if(response.isSuccessful()){
                        if(response.body().getError() == null){
                            Utils.LOG("mUserId : " + mUserId);
                            for (int i = 0; i < response.body().getResult().size(); i++) {
                                String friendId = response.body().getResult().get(i).getFriend();
                                Utils.LOG("friendId : " + friendId);
                                if (friendId.equals(mUserId)) {
                                    // Status arrives as a string and is parsed, for example "2"
                                    // becomes 2, which setProfile then draws as the unfriend
                                    // button.
                                    mFriendStatus = Integer.parseInt(response.body().getResult().get(i).getStatus());
                                }
                            }
                            setProfile(mUserName, mProfileUrl, mBgImageUrl, mFriendTotalCount);
                        }
                    }
                }

                @Override
                public void onFailure(Call<FriendListInfo> call, Throwable t) {
                    // On failure only a toast appears, and the button keeps the status drawn
                    // earlier.
                    Toast.makeText(mContext, error_network, Toast.LENGTH_SHORT).show();
                }
            });
    }

    // Logging out
    private void reset() {
        // Drops the in-memory session, so later requests have no token until the user signs in
        // again.
        DalriTixApp.token = null;
        DalriTixApp.u = null;

        // Wipes every stored preference, including USER_ID and the profile fallbacks, before the
        // few defaults below are written back.
        mPref.edit().clear().apply();

        new ExpiredCashNotificationUtil(mContext)
                .unRegisterAlarm();
        // Today as an eight-digit year-month-day string, stored as the last unlock date so the
        // reset counters start from today.
        String today = new DateTime().toString("yyyyMMdd");
        SharedPreferences.Editor editor = mPref.edit();
        editor.putInt("LOCKSCREEN_HARVESTED_STEPS", 0);
        editor.putBoolean("GAME_NOTCIE_TODAY_CHECK", false);
        editor.putInt("steps", 0);
        editor.putString("LOCKSCREEN_UNLOCK_DATE", today);
        editor.commit();
        // Restarts the lock screen service after its preferences have been rewritten, so it reads
        // the reset values.
        Utils.startLockScreenService(mContext);

        Intent in = new Intent(mContext, SplashActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK;
        // together they discard the existing task so the splash screen starts a fresh one.
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(in);

        // Dismisses last so mContext is still usable for starting the activity above.
        dismiss();
    }

    /**
     * Sends a friend request. On success the button shows "request sent" and mFriendStatus becomes
     * 0, so the next tap routes to deleteFriend.
     */
    private void addFriend(String friend) {
        DalriTixAPI.mRetrofit.create(DalriTixAPI.class).postAddFriendAPI(friend, DalriTixApp.token).enqueue(new Callback<ReturnBoolean>() {
            @Override
            public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
                if(response.isSuccessful()){
                    if(response.body().getError() == null){
                        if(response.body().isResult()){
                            Toast.makeText(mContext, friend_add_done_msg, Toast.LENGTH_SHORT).show();
                            // Nulling the shared cache makes the next getFeed fetch the list
                            // through getFriendList, and the flag asks other screens to refresh
                            // their friend data.
                            DalriTixApp.MY_FRIEND_LIST = null;
                            DalriTixApp.shouldRefreshFriend = true;

                            tv_friend_status.setText("친구요청됨");
                            tv_friend_status.setTextColor(c_383838);
                            tv_friend_status.setBackground(null);
                            mFriendStatus = 0;
                        } else {
                            // A server reply of false is reported with the generic network
                            // message.
                            Toast.makeText(mContext, error_network, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Only error code 205 gets its own message; any other error code is
                        // ignored.
                        if(response.body().getError().getCode().equals("205")){
                            Toast.makeText(mContext, friend_add_error_205, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<ReturnBoolean> call, Throwable t) {
                Toast.makeText(mContext, error_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks for confirmation and only then deletes, which serves both cancelling a sent request
     * (status 0) and unfriending (status 2). On success the button returns to "add friend" with
     * status -1.
     */
    private void deleteFriend(final String friendId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(friend_cancel_request_alert_msg);
        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DalriTixAPI.mRetrofit.create(DalriTixAPI.class).deleteFriendAPI(friendId, DalriTixApp.token).enqueue(new Callback<ReturnBoolean>() {
                    @Override
                    public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
                        if(response.isSuccessful()){
                            if(response.body().getError() == null){
                                if(response.body().isResult()){
                                    DalriTixApp.shouldRefreshFriend = true;
                                    DalriTixApp.MY_FRIEND_LIST = null;
                                    tv_friend_status.setText("친구추가");
                                    tv_friend_status.setTextColor(c_ffffff);
                                    tv_friend_status.setBackgroundResource(R.drawable.bg_mypage_edit_profile);
                                    mFriendStatus = -1;
                                } else {
                                    Toast.makeText(mContext, error_network, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Any error code, with no distinction, is reported as a network
                                // error.
                                Toast.makeText(mContext, error_network, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<ReturnBoolean> call, Throwable t) {
                        Toast.makeText(mContext, error_network, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        builder.show();
    }

    /**
     * Accepts a received request. On success the button shows "unfriend" and mFriendStatus becomes
     * 2, and the shared friend cache is cleared as in addFriend.
     */
    private void AddReceiveFriend(String friendId) {
        DalriTixAPI.mRetrofit.create(DalriTixAPI.class).putAcceptFriendAPI(friendId, DalriTixApp.token).enqueue(new Callback<ReturnBoolean>() {
            @Override
            public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
                if(response.isSuccessful()){
                    if(response.body().getError() == null){
                        if(response.body().isResult()){
                            Toast.makeText(mContext, friend_request_done_msg, Toast.LENGTH_SHORT).show();
                            DalriTixApp.shouldRefreshFriend = true;
                            DalriTixApp.MY_FRIEND_LIST = null;

                            tv_friend_status.setText("친구끊기");
                            tv_friend_status.setTextColor(c_383838);
                            tv_friend_status.setBackgroundResource(R.drawable.shape_r20b_ffffff_5e5050);
                            mFriendStatus = 2;
                        } else {
                            Toast.makeText(mContext, error_network, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Error code 205 is silently ignored here
                        if(!response.body().getError().getCode().equals("205")){
                            // Code 229 gets its own alert; every other code except 205 gets the
                            // generic try-again alert, each with a single confirm button that only
                            // closes it.
                            if(response.body().getError().getCode().equals("229")){
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setMessage(friend_delete_error_229_alert_msg);
                                builder.setNegativeButton(confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setMessage(error_try_again);
                                builder.setNegativeButton(confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<ReturnBoolean> call, Throwable t) {
                Toast.makeText(mContext, error_network, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
