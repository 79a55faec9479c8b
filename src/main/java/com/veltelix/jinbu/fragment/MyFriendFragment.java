/*
 * Shows the user's friends in a RecyclerView inside MyFriendListActivity and lets the user delete
 * one after a confirmation dialog. onCreateView inflates the layout and caches the contexts and
 * default preferences. The host activity then passes friends to setList, which either builds a
 * fresh adapter or shows an empty-state message. A confirmed delete logs an analytics event and
 * queues a server request. On a true result it clears the app-wide cached friend list, drops the
 * friend from this fragment's list and from the activity's static list, and redraws. The code
 * casts its host to MyFriendListActivity throughout.
 */
package com.veltelix.jinbu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.MyFriendListActivity;
import com.veltelix.jinbu.adapter.MyFriendListAdapter;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.util.network.model.Friend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 자신 친구들...
 */
public class MyFriendFragment extends Fragment implements MyFriendListAdapter.OnItemClickListener {

    /**
     * Set to this fragment in onCreateView; null until the view has been created.
     */
    public MyFriendFragment instent = null;

    /**
     * Application context, used for toasts, preferences, the layout manager and the adapter;
     * mActivity holds the host itself for the casts.
     */
    private Context mContext    = null;
    private Activity mActivity  = null;

    private ViewGroup rootView;
    private RecyclerView recycler_view;
    private RelativeLayout rl_not_content;
    private TextView tv_not_friend_msg;

    public MyFriendListAdapter mMyFriendListAdapter;

    /**
     * The fragment's own copy of the shown friends. setList replaces it and a successful delete
     * removes from it, so it is the list the adapter reads.
     */
    private List<Friend> mFriendList;
    private SharedPreferences pref;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceBundle) {
        // getActivity() must be non-null here, which holds while the fragment is attached and
        // creating its view.
        mContext = getActivity().getApplicationContext();
        mActivity = getActivity();
        instent = this;

        pref = PreferenceManager.getDefaultSharedPreferences(mContext);

        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_my_friend, container, false);

        recycler_view = rootView.findViewById(R.id.recycler_view);

        rl_not_content = (RelativeLayout) rootView.findViewById(R.id.rl_not_content);
        tv_not_friend_msg = (TextView) rootView.findViewById(R.id.tv_not_friend_msg);

        // Empty placeholder until setList supplies data; setList builds its own new list instead
        // of reusing this one.
        mFriendList = new ArrayList<>();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * list must be non-null. With, say, 3 friends, they are copied into a new ArrayList and a new
     * layout manager and adapter are installed, so each call rebuilds the whole view; the recycler
     * and the host's search bar become visible and the empty panel is hidden. With 0 friends, the
     * search bar is hidden and the empty panel shows a message.
     */
    public void setList(List<Friend> list) {
        if(list.size() != 0) {
            mFriendList = new ArrayList<>();
            mFriendList.addAll(list);

            recycler_view.setVisibility(View.VISIBLE);
            ((MyFriendListActivity) getActivity()).rl_search_bar_layout.setVisibility(View.VISIBLE);

            rl_not_content.setVisibility(View.GONE);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            recycler_view.setLayoutManager(linearLayoutManager);

            mMyFriendListAdapter = new MyFriendListAdapter(mContext, mFriendList);
            mMyFriendListAdapter.setOnItemClickListener(this);

            recycler_view.setAdapter(mMyFriendListAdapter);
            mMyFriendListAdapter.notifyDataSetChanged();

        } else {
            ((MyFriendListActivity) getActivity()).rl_search_bar_layout.setVisibility(View.GONE);

            rl_not_content.setVisibility(View.VISIBLE);
            // The message template is filled with the stored NICKNAME, or "사용자" when none is
            // saved.
            tv_not_friend_msg.setText(String.format(getResources().getString(R.string.friend_not_my_friend), pref.getString("NICKNAME", "사용자")));

        }
    }

    /**
     * Hands the tapped friend to the host activity to show its details.
     */
    @Override
    public void onItemClick(View view, Friend item) {
        ((MyFriendListActivity) mActivity).showDetailFriend(item);
    }

    /**
     * Cancel only dismisses the dialog; confirm sends the delete. The reply locates the row by
     * item rather than by postion, since rows may have shifted by the time it arrives.
     */
    @Override
    public void onItemDelete(View view, final int postion, final Friend item) {

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setMessage(getResources().getString(R.string.friend_delete_alert_msg));
        alertBuilder.setNegativeButton(getResources().getString(R.string.s_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertBuilder.setPositiveButton(getResources().getString(R.string.s_common_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any analytics failure is caught and printed so it cannot stop the delete
                        // request.
                        try {
                            Bundle bundle = new Bundle();
                            FirebaseAnalytics.getInstance(getActivity()).logEvent("friend_delete", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // item.friend identifies the friend to delete; the handler runs once the
                        // server responds.
                        JsonObjectRequest request = RestClient.deleteFriend(item.friend, new ResponseHandler() {
                            @Override
                            public void handleResponse(JSONObject json) {
                                try {
                                    // A missing or null result changes nothing and shows no toast.
                                    if(!json.isNull("result")) {
                                        if (json.getBoolean("result")) {

                                            // Drops the app-wide cached list so it no longer holds
                                            // the deleted friend.
                                            DalriTixApp.MY_FRIEND_LIST = null;

                                            Toast.makeText(mContext, getString(R.string.friend_delete_done_msg), Toast.LENGTH_SHORT).show();

                                            // Both lists drop the friend's current index, which
                                            // stays right when an earlier delete's reply has
                                            // already removed a row.
                                            int index = mFriendList.indexOf(item);
                                            // A negative index means the friend is already gone
                                            // from this list, so neither list is touched.
                                            if(index >= 0){
                                                mFriendList.remove(index);
                                                MyFriendListActivity.mMyFriendList.remove(index);
                                            }

                                            // Static flag on MyFriendListActivity recording that
                                            // the friend list has changed.
                                            MyFriendListActivity.isRefresh = true;

                                            // While rows remain, the existing adapter is only
                                            // refreshed; when the last friend goes, setList with
                                            // the empty list switches to the empty-state view.
                                            if(mFriendList.size() != 0) {
                                                mMyFriendListAdapter.notifyDataSetChanged();
                                            } else {
                                                setList(mFriendList);
                                            }

                                        } else {
                                            Toast.makeText(mContext, getString(R.string.s_common_error_network), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } catch(Exception e) {
                                    // Any JSON or other error while handling the reply shows the
                                    // network error toast.
                                    Toast.makeText(mContext, mContext.getString(R.string.s_common_error_network), Toast.LENGTH_SHORT).show();
                                }

                            }
                        });

                        ((DalriTixApp) mActivity.getApplication()).requestQueue().add(request);

                    }
                });

        // Builds and shows the dialog; the delete runs only from the confirm button.
        alertBuilder.show();

    }
}
