/*
 * Shows the user's recommended friends inside MyFriendListActivity and lets them send, cancel or
 * dismiss friend requests from that list. Two stored preference flags record whether the Facebook
 * and contacts sources are switched on. checkConnect reads the flags, the toggle rows flip them,
 * and setList uses them to choose which empty-state panel and which add-source banner to show.
 * setList copies the incoming list into the adapter's backing list after dropping the user's own
 * entry. The add and delete callbacks post requests on the application's request queue and, on
 * success, update this list and the activity's static recommendation list at the same index.
 */
package com.veltelix.jinbu.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.MyFriendListActivity;
import com.veltelix.jinbu.adapter.RecommendFriendListAdapter;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.util.network.model.Friend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Registers itself as the adapter's listener, so row taps and the add and delete buttons of every
 * row arrive in the three callbacks at the end of the class; the click handlers and setList cast
 * the host activity to MyFriendListActivity, so the fragment only works inside that activity.
 */
public class RecommendFriendFragment extends Fragment implements RecommendFriendListAdapter.OnItemClickListener {

    /**
     * Default shared preferences, bound in onCreateView; holds IS_FACEBOOK_CONNECT,
     * IS_CONTACTS_CONNECT and USER_ID, the keys this fragment reads.
     */
    private SharedPreferences pref;
    /**
     * Null until onCreateView runs, then the fragment itself.
     */
    public RecommendFriendFragment instent = null;
    /**
     * Application context, used for toasts, the layout manager and the adapter, so those calls do
     * not hold on to the activity.
     */
    private Context mContext = null;
    private Activity mActivity = null;
    /**
     * Replaced by a fresh adapter on each non-empty setList and null before the first one; the add
     * and delete callbacks call notifyDataSetChanged on it.
     */
    public RecommendFriendListAdapter mRecommendFriendListAdapter;

    private ViewGroup rootView;
    private RecyclerView recycler_view;
    /**
     * Shown by checkConnect only when neither source is switched on; it holds both toggle rows.
     */
    private RelativeLayout rl_not_connect;
    /**
     * Shown when a source is on but there is nothing to recommend, and again when the last row is
     * deleted.
     */
    private RelativeLayout rl_not_content;

    private TextView tv_connect_info_msg;

    private RelativeLayout rl_facebook_connect;
    private RelativeLayout rl_contacts_connect;

    /**
     * Banner that offers whichever source is not connected yet, Facebook first, then contacts.
     */
    private RelativeLayout rl_add_connect_option;
    private TextView tv_add_connect_text;
    private TextView tv_add_connect_close;
    private ImageView iv_add_connect_image;

    /**
     * In-memory copies of the two preference flags; they are reread from preferences in
     * checkConnect and in the banner click, and flipped by the toggle rows.
     */
    private boolean isFacebookConnect;
    private boolean isContactsConnect;

    /**
     * The adapter's backing list; the add and delete callbacks change it by position and expect
     * the same position to hold the same friend in MyFriendListActivity.mRecommendResultList.
     */
    private List<Friend> mFriendList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both references are taken once here and later used by callbacks that can run after the
        // view is gone.
        mContext = getActivity().getApplicationContext();
        mActivity = getActivity();
        instent = this;
        pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_recommend_friend, container, false);

        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        rl_not_connect = (RelativeLayout) rootView.findViewById(R.id.rl_not_connect);
        rl_not_content = (RelativeLayout) rootView.findViewById(R.id.rl_not_content);

        rl_facebook_connect = (RelativeLayout) rootView.findViewById(R.id.rl_facebook_connect);
        rl_contacts_connect = (RelativeLayout) rootView.findViewById(R.id.rl_contacts_connect);
        rl_add_connect_option = (RelativeLayout) rootView.findViewById(R.id.rl_add_connect_option);


        tv_connect_info_msg = (TextView) rootView.findViewById(R.id.tv_connect_info_msg);
        tv_add_connect_text = (TextView) rootView.findViewById(R.id.tv_add_connect_text);
        tv_add_connect_close = (TextView) rootView.findViewById(R.id.tv_add_connect_close);

        iv_add_connect_image = (ImageView) rootView.findViewById(R.id.iv_add_connect_image);

        // The spans use fixed character offsets into the string resource, so the text must be at
        // least 8 characters long or setSpan throws; bold covers characters 0 to 7, one colour 0
        // to 3 and the other 5 to 7, so character 4 is bold but uncoloured.
        SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.friend_connect_info));
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(0xFF3B579D), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(0xFFFF8226), 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_connect_info_msg.setText(builder);

        // Runs after pref and the panels are bound, and before any list arrives, so the
        // not-connected panel is right from the first frame.
        checkConnect();
        // Each tap inverts the Facebook flag in memory and in preferences, then asks the activity
        // to reload recommendations; the panels themselves only change when checkConnect runs
        // again inside setList.
        rl_facebook_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFacebookConnect) {
                    isFacebookConnect = false;
                    // apply writes in the background, which is enough here because the field was
                    // already updated for this fragment's own checks.
                    pref.edit().putBoolean("IS_FACEBOOK_CONNECT", false).apply();
                } else {
                    isFacebookConnect = true;
                    pref.edit().putBoolean("IS_FACEBOOK_CONNECT", true).apply();
                }
                ((MyFriendListActivity) mActivity).getRecommendFriendList();

                // Analytics is wrapped so a logging failure cannot stop the click from completing.
                try {
                    FirebaseAnalytics.getInstance(getActivity()).logEvent("friend_r_fb", new Bundle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same toggle as the Facebook row, for the contacts flag, with its own analytics event.
        rl_contacts_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isContactsConnect) {
                    isContactsConnect = false;
                    pref.edit().putBoolean("IS_CONTACTS_CONNECT", false).apply();
                } else {
                    isContactsConnect = true;
                    pref.edit().putBoolean("IS_CONTACTS_CONNECT", true).apply();
                }
                ((MyFriendListActivity) mActivity).getRecommendFriendList();

                try {
                    FirebaseAnalytics.getInstance(getActivity()).logEvent("friend_r_phone", new Bundle());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Rereads both flags from preferences and connects the first missing source: with Facebook
        // off and contacts on, a tap sets the Facebook flag and calls connectFacebook while
        // contacts stays as is; with both on, the tap does nothing.
        rl_add_connect_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFacebookConnect = pref.getBoolean("IS_FACEBOOK_CONNECT", false);
                isContactsConnect = pref.getBoolean("IS_CONTACTS_CONNECT", false);
                if (!isFacebookConnect) {
                    // 현재 페북 연동 상태 아니다.
                    isFacebookConnect = true;
                    pref.edit().putBoolean("IS_FACEBOOK_CONNECT", true).apply();

                    ((MyFriendListActivity) mActivity).connectFacebook();

                } else if (!isContactsConnect) {
                    // 현재 페북 연동 상태 이고 주소록 연동 되어있지 않다.
                    // 주소록 연동 하면 된다.
                    isContactsConnect = true;
                    pref.edit().putBoolean("IS_CONTACTS_CONNECT", true).apply();
                    ((MyFriendListActivity) mActivity).getRecommendFriendList();
                }
            }
        });

        // Hides the banner for now only; the next setList sets its visibility again from the
        // flags.
        tv_add_connect_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_add_connect_option.setVisibility(View.GONE);
            }
        });

        // Starts empty so the list exists before setList fills it.
        mFriendList = new ArrayList<>();

        return rootView;
    }

    /**
     * Syncs the two fields from preferences and shows or hides the not-connected panel; the toggle
     * rows are only ever made visible here, never hidden.
     */
    private void checkConnect() {
        isFacebookConnect = pref.getBoolean("IS_FACEBOOK_CONNECT", false);
        isContactsConnect = pref.getBoolean("IS_CONTACTS_CONNECT", false);
        if (isFacebookConnect || isContactsConnect) {
            rl_not_connect.setVisibility(View.GONE);
        } else {
            rl_not_connect.setVisibility(View.VISIBLE);
            rl_facebook_connect.setVisibility(View.VISIBLE);
            rl_contacts_connect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Precondition: onCreateView has run and list is non-null. The caller's list is changed in
     * place when the user's own entry is removed from it.
     */
    public void setList(List<Friend> list) {

        checkConnect();
        try {
            // 앞쪽의 ID 기반 항목 중 본인 계정은 추천 목록에서 제외한다.
            for (int i = 0; i < list.size() && list.get(i).fb_id == null; i++) {
                if (list.get(i).owner != null && list.get(i).owner.equals(pref.getString("USER_ID", ""))) {
                    list.remove(i);

                    // 전체 리스트 에서도 제외 시킨다..
                    for (int j = 0; j < MyFriendListActivity.mRecommendResultList.size(); j++) {
                        if (MyFriendListActivity.mRecommendResultList.get(j).owner != null && MyFriendListActivity.mRecommendResultList.get(j).owner.equals(pref.getString("USER_ID", ""))) {
                            MyFriendListActivity.mRecommendResultList.remove(j);
                            break;
                        }
                    }

                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The search bar is shown only when the fragment is attached and the activity has bound
        // that layout.
        if (getActivity() != null && ((MyFriendListActivity) getActivity()).rl_search_bar_layout != null) {
            try {
                ((MyFriendListActivity) getActivity()).rl_search_bar_layout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A non-empty list is copied into a new ArrayList, and a new layout manager and adapter
        // are built on every call, replacing whatever the recycler showed before.
        if (list.size() != 0) {
            mFriendList = new ArrayList<>();
            // 추천 친구 목록
            mFriendList.addAll(list);
            rl_not_content.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recycler_view.setLayoutManager(layoutManager);

            mRecommendFriendListAdapter = new RecommendFriendListAdapter(mContext, mFriendList, true, true);
            // Routes this adapter's row clicks, add and delete taps to the callbacks below.
            mRecommendFriendListAdapter.setOnItemClickListener(this);
            recycler_view.setAdapter(mRecommendFriendListAdapter);
            mRecommendFriendListAdapter.notifyDataSetChanged();
            ((MyFriendListActivity) getActivity()).et_input_search_text.setHint(getString(R.string.friend_code_search_hint));
        } else {
            // 추천 친구 목록이 없다. Rows shown by an earlier call are hidden with the list.
            recycler_view.setVisibility(View.GONE);
            ((MyFriendListActivity) getActivity()).et_input_search_text.setHint(getString(R.string.friend_only_code_search_hint));
            // The empty panel appears only when a source is on; with both off, the not-connected
            // panel that checkConnect showed explains the empty screen instead.
            if (isFacebookConnect || isContactsConnect) {
                rl_not_content.setVisibility(View.VISIBLE);
            }
        }

        // 친구 추가 옵션 배너
        if (!isFacebookConnect) {
            // 현재 페북 연동 상태 아니다.
            rl_add_connect_option.setVisibility(View.VISIBLE);
            // Each banner case sets the image and the text together, so the two always describe
            // the same source.
            iv_add_connect_image.setImageResource(R.drawable.ic_friends_facebook_small);
            tv_add_connect_text.setText(getResources().getString(R.string.friend_recommend_add_connect1));
        } else if (!isContactsConnect) {
            // 현재 페북 연동 상태 이고 주소록 연동 되어있지 않다.
            // 주소록 연동 하면 된다.
            rl_add_connect_option.setVisibility(View.VISIBLE);
            iv_add_connect_image.setImageResource(R.drawable.ic_friends_contactadress_small);
            tv_add_connect_text.setText(getResources().getString(R.string.friend_recommend_add_connect2));
        } else {
            // With both sources on there is nothing left to offer, so the banner is hidden
            // whatever the close button did.
            rl_add_connect_option.setVisibility(View.GONE);
        }

    }

    /**
     * A row tap opens the activity's detail view for that friend and changes no state here.
     */
    @Override
    public void onItemClick(View view, Friend item) {
        ((MyFriendListActivity) mActivity).showDetailFriend(item);
    }

    /**
     * Sends a friend request for the row at postion; the response handler runs later and uses that
     * same position in both lists, so it relies on neither list changing before the reply arrives.
     */
    @Override
    public void onItemAdd(View view, final int postion, final Friend item) {

        // Example: an item whose fb_id is set is sent as type FB with the fb_id, even when owner
        // is also set; only items without fb_id use type ID with owner.
        String type = "";
        String target = "";

        if (item.fb_id != null) {
            type = "FB";
            target = item.fb_id;
        } else {
            type = "ID";
            target = item.owner;
        }

        try {
            // Logged when the request is sent, before and regardless of the server's answer.
            FirebaseAnalytics.getInstance(getActivity()).logEvent("friend_r_add", new Bundle());
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = RestClient.postAddFriend(target, type, new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject response) {
                try {
                    // A present result decides between success and the generic network toast;
                    // without a result, an error object selects a dialog by its code; a reply with
                    // neither changes nothing.
                    if (!response.isNull("result")) {
                        if (response.getBoolean("result")) {

                            // The app-wide friend list is set to null once the request succeeds,
                            // since it no longer reflects the server.
                            DalriTixApp.MY_FRIEND_LIST = null;

                            Toast.makeText(mContext, mContext.getString(R.string.friend_add_done_msg), Toast.LENGTH_SHORT).show();
                            // Status 0 marks the row as requested, which is the value onItemDelete
                            // checks to offer cancelling instead of dismissing.
                            mFriendList.get(postion).status = 0;
                            MyFriendListActivity.mRecommendResultList.get(postion).status = 0;
                            mRecommendFriendListAdapter.notifyDataSetChanged();

                            // Tells the activity, through its static flag, that the recommendation
                            // data has changed.
                            MyFriendListActivity.isRefresh = true;

                            if (mFriendList.size() == 0) {
                                rl_not_content.setVisibility(View.VISIBLE);
                            } else {
                                rl_not_content.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.s_common_error_network), Toast.LENGTH_SHORT).show();
                        }

                    } else if (!response.isNull("error") && getActivity() != null) {
                        // An error answered after leaving the screen has no screen to show it on.
                        JSONObject error = response.getJSONObject("error");


                        // Codes 205, 204 and 229 each show their own string resource, any other
                        // code shows a generic retry message, and every dialog only dismisses
                        // itself.
                        if (error.getInt("code") == 205) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(getResources().getString(R.string.friend_add_error_205));
                            builder.setNegativeButton(getResources().getString(R.string.s_common_confirm), new Dialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        } else if (error.getInt("code") == 204) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(getResources().getString(R.string.friend_delete_error_204_alert_msg));
                            builder.setNegativeButton(getResources().getString(R.string.s_common_confirm), new Dialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();

                        } else if (error.getInt("code") == 229) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(getResources().getString(R.string.friend_delete_error_229_alert_msg));
                            builder.setNegativeButton(getResources().getString(R.string.s_common_confirm), new Dialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(getResources().getString(R.string.s_common_error_try_again));
                            builder.setNegativeButton(getResources().getString(R.string.s_common_confirm), new Dialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }

                } catch (Exception e) {
                    // Covers JSON parsing errors and anything thrown in the success path, such as
                    // a stale position; the dialog needs an attached activity, so nothing is shown
                    // after the fragment has left.
                    if (getActivity() == null) return;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(getResources().getString(R.string.s_common_error_network));
                    builder.setNegativeButton(getResources().getString(R.string.s_common_confirm), new Dialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }


            }
        });
        ((DalriTixApp) mActivity.getApplication()).requestQueue().add(request);

    }

    @Override
    public void onItemDelete(final View view, final int postion, final Friend item) {

        // Status 0 means a request is already pending, so this branch offers cancelling it through
        // deleteFriend; any other status goes to dismissing the recommendation through
        // deleteRecommendFriend.
        if (item.status == 0) {
            // 이미 친구 요청 상태 이다.
            // 친구 요청 취소를 할껀지.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getResources().getString(R.string.friend_cancel_request_alert_msg));
            builder.setNegativeButton(getResources().getString(R.string.s_cancel), new Dialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(getResources().getString(R.string.s_common_confirm), new Dialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The target is the item's owner when set, otherwise its friend field.
                    String target = "";
                    if (item.owner != null)
                        target = item.owner;
                    else if (item.friend != null)
                        target = item.friend;

                    Utils.LOG("#### 삭제 => " + target);

                    // On success the row is removed from both lists, on a false result a network
                    // toast is shown, and a reply without result changes nothing.
                    JsonObjectRequest request = RestClient.deleteFriend(target, new ResponseHandler() {
                        @Override
                        public void handleResponse(JSONObject response) {

                            try {

                                if (!response.isNull("result")) {
                                    if (response.getBoolean("result")) {
                                        // 친구 요청 삭제 성공
                                        Toast.makeText(getContext(), getResources().getString(R.string.friend_cancel_done_request_alert_msg), Toast.LENGTH_SHORT).show();

                                        // The removal is applied to both lists at the item's
                                        // current index, which keeps the adapter's copy and the
                                        // activity's list aligned.
                                        int index = mFriendList.indexOf(item);
                                        // When the item is no longer in the list, nothing is
                                        // removed, but the refresh flag is still set and the
                                        // adapter still notified.
                                        if (index >= 0) {
                                            mFriendList.remove(index);
                                            MyFriendListActivity.mRecommendResultList.remove(index);
                                        }
                                        MyFriendListActivity.isRefresh = true;
                                        mRecommendFriendListAdapter.notifyDataSetChanged();

                                    } else {
                                        Toast.makeText(getContext(), getString(R.string.s_common_error_network), Toast.LENGTH_SHORT).show();
                                    }
                                }

                            } catch (Exception e) {
                                Toast.makeText(mContext, mContext.getString(R.string.s_common_error_network), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    ((DalriTixApp) getActivity().getApplication()).requestQueue().add(request);

                    // Logged after the request is queued, whatever the server answers.
                    try {
                        FirebaseAnalytics.getInstance(getActivity()).logEvent("friend_r_cancel", new Bundle());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            builder.show();
        } else {

            // Rows that are not pending requests are dismissed from the recommendations after the
            // user confirms.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getResources().getString(R.string.friend_delete_alert_msg));
            builder.setNegativeButton(getResources().getString(R.string.s_cancel), new Dialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(getResources().getString(R.string.s_common_confirm), new Dialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    try {
                        FirebaseAnalytics.getInstance(getActivity()).logEvent("friend_r_delete", new Bundle());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The server call identifies the recommendation by the item's id together with
                    // its owner.
                    JsonObjectRequest request = RestClient.deleteRecommendFriend(item.id, item.owner, new ResponseHandler() {
                        @Override
                        public void handleResponse(JSONObject response) {
                            try {
                                if (!response.isNull("result")) {
                                    if (response.getBoolean("result")) {

                                        // Checks the status held by the item when the reply
                                        // arrives: a pending row is kept with status -1, any other
                                        // row is removed from both lists.
                                        if (item.status == 0) {
                                            Toast.makeText(mContext, getString(R.string.friend_request_delete_done_msg), Toast.LENGTH_SHORT).show();
                                            // Position-based like onItemAdd, so both lists must
                                            // still hold this friend at postion.
                                            mFriendList.get(postion).status = -1;
                                            MyFriendListActivity.mRecommendResultList.get(postion).status = -1;
                                        } else {
                                            Toast.makeText(mContext, getString(R.string.friend_delete_done_msg), Toast.LENGTH_SHORT).show();
                                            int index = mFriendList.indexOf(item);
                                            if (index >= 0) {
                                                mFriendList.remove(index);
                                                MyFriendListActivity.mRecommendResultList.remove(index);
                                            }
                                        }

                                        // Both outcomes mark the activity's data as changed and
                                        // redraw the rows.
                                        MyFriendListActivity.isRefresh = true;
                                        mRecommendFriendListAdapter.notifyDataSetChanged();

                                        // Unlike setList, this shows the empty panel whenever the
                                        // last row is gone, without checking the source flags.
                                        if (mFriendList.size() == 0) {
                                            rl_not_content.setVisibility(View.VISIBLE);
                                        } else {
                                            rl_not_content.setVisibility(View.GONE);
                                        }

                                    } else {
                                        Toast.makeText(mContext, getString(R.string.s_common_error_network), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while handling the reply, including a parsing
                                // error, is reported as a network error toast.
                                Toast.makeText(mContext, mContext.getString(R.string.s_common_error_network), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    ((DalriTixApp) mActivity.getApplication()).requestQueue().add(request);
                }
            });

            builder.show();
        }
    }

}
