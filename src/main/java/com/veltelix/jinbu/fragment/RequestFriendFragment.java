/*
 * Shows pending friend requests in a RecyclerView and lets the user accept or refuse each one.
 * setList fills the list once the view exists, and the adapter reports taps back through the
 * OnItemClickListener methods. Accepting and refusing each send a Volley request through the app's
 * queue. On a true result, either one removes the row from this fragment's list and from
 * MyFriendListActivity's static mRequestList at the same index. It also lowers the app-wide
 * REQUEST_COUNT, sets MY_FRIEND_LIST to null and raises MyFriendListActivity.isRefresh.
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
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.MyFriendListActivity;
import com.veltelix.jinbu.adapter.RequestFriendListAdapter;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.util.network.model.Friend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RequestFriendFragment extends Fragment implements RequestFriendListAdapter.OnItemClickListener {

    /**
     * Public self-reference, set to this in onCreateView.
     */
    public RequestFriendFragment instent = null;

    /**
     * Application context, used for toasts, preferences and the adapter; dialogs use the activity
     * instead.
     */
    private Context mContext = null;

    private ViewGroup rootView;

    private RequestFriendListAdapter mRequestFriendListAdapter;

    /**
     * Copy of the rows on screen; its order must match MyFriendListActivity.mRequestList, since
     * each removal uses one index for both.
     */
    private List<Friend> mFriendList;

    private RecyclerView recycler_view;
    private RelativeLayout rl_not_content;

    /**
     * Host activity, cast to MyFriendListActivity for the detail and pager calls and used to reach
     * the app's request queue.
     */
    private Activity mActivity = null;

    private SharedPreferences pref;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Contexts and views are only set here, so setList and the click handlers must not run
        // before onCreateView.
        mContext = getActivity().getApplicationContext();
        mActivity = getActivity();
        instent = this;

        pref = PreferenceManager.getDefaultSharedPreferences(mContext);

        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_request_friend, container, false);

        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        rl_not_content = (RelativeLayout) rootView.findViewById(R.id.rl_not_content);

        // Empty until setList supplies rows.
        mFriendList = new ArrayList<>();

        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Copies the given rows and builds a fresh adapter and layout manager on each call. A
     * non-empty list hides the placeholder; for example, three requests give three rows with the
     * placeholder GONE. An empty list only shows the placeholder and leaves mFriendList and the
     * recycler as they were.
     */
    public void setList(List<Friend> list){
        if(list.size() != 0){
            mFriendList = new ArrayList<Friend>();
            mFriendList.addAll(list);
            rl_not_content.setVisibility(View.GONE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recycler_view.setLayoutManager(layoutManager);
            mRequestFriendListAdapter = new RequestFriendListAdapter(mContext, mFriendList);
            mRequestFriendListAdapter.setOnItemClickListener(this);
            recycler_view.setAdapter(mRequestFriendListAdapter);
            mRequestFriendListAdapter.notifyDataSetChanged();
        }else{
            rl_not_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hands the tapped request to the activity, which shows the friend's details.
     */
    @Override
    public void onItemClick(View vw, Friend item) {
        ((MyFriendListActivity)mActivity).showDetailFriend(item);
    }

    /**
     * Accepts by posting an update for item.friend; the row is only removed once the server
     * answers with a true result.
     */
    @Override
    public void onItemAdd(View vw, final int postion, final Friend item) {
        // Analytics sits in its own try, so a logging failure cannot stop the request from being
        // sent.
        try {
            FirebaseAnalytics.getInstance(getActivity()).logEvent("friend_accept", new Bundle());
        }catch (Exception e){
            e.printStackTrace();
        }

        JsonObjectRequest request = RestClient.postUpdateFriend(item.friend, new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject data) {
                try{
                    // A reply is read for result first; only when result is absent or null does
                    // the error object decide the message.
                    if(!data.isNull("result")){
                        if(data.getBoolean("result")){

                            // Accepting changes the friend set, so the app-wide friend list is set
                            // to null here.
                            DalriTixApp.MY_FRIEND_LIST = null;
                            Toast.makeText(mContext,getString(R.string.friend_request_done_msg),Toast.LENGTH_SHORT).show();
                            // The guard keeps the pending count at zero or above: 0 stays 0 rather
                            // than going to -1.
                            if(DalriTixApp.REQUEST_COUNT > 0){
                                DalriTixApp.REQUEST_COUNT--;
                            }
                            // The item's index in this list also indexes
                            // MyFriendListActivity.mRequestList, so both must keep the same order.
                            // Removing from only one would shift every later row out of step.
                            int index = mFriendList.indexOf(item);
                            // indexOf compares with Friend.equals; at -1 neither list changes, yet
                            // the adapter is still notified.
                            if(index >= 0){
                                mFriendList.remove(index);
                                MyFriendListActivity.mRequestList.remove(index);
                            }
                            mRequestFriendListAdapter.notifyDataSetChanged();
                            MyFriendListActivity.isRefresh = true;
                            // When the last request is gone, the placeholder shows and the
                            // activity's pager moves to position 0.
                            if(mFriendList.size() == 0){
                                rl_not_content.setVisibility(View.VISIBLE);
                                ((MyFriendListActivity)mActivity).setViewPagerPostion(0);
                            }
                        }else{
                            Toast.makeText(mContext,getString(R.string.s_common_error_network),Toast.LENGTH_SHORT).show();
                        }

                    }else if(!data.isNull("error")){
                        JSONObject errorData = data.getJSONObject("error");
                        // Code 205 gets a short toast, 229 an alert with its own message, and any
                        // other code a generic try-again alert.
                        if(errorData.getInt("code") == 205){
                            Toast.makeText(mContext,getString(R.string.friend_add_error_205),Toast.LENGTH_SHORT).show();
                        }else if(errorData.getInt("code") == 229){
                            // Dialogs are built on the activity rather than mContext, because an
                            // AlertDialog needs an activity window.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(getResources().getString(R.string.friend_delete_error_229_alert_msg));
                            builder.setNegativeButton(getResources().getString(R.string.s_common_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }else{
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(getResources().getString(R.string.s_common_error_try_again));
                            builder.setNegativeButton(getResources().getString(R.string.s_common_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }

                    }
                }catch (Exception e){
                    // Any JSON failure, such as a missing code field, lands here and shows the
                    // network error toast.
                    Toast.makeText(mContext,mContext.getString(R.string.s_common_error_network),Toast.LENGTH_SHORT).show();
                }
            }
        });
        ((DalriTixApp)mActivity.getApplication()).requestQueue().add(request);
    }

    /**
     * Asks for confirmation first; only the positive button sends the delete request for
     * item.friend, and cancel just closes the dialog.
     */
    @Override
    public void onItemDelete(View vw, final int postion, final Friend item) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getResources().getString(R.string.friend_request_delete_alert_msg));
        builder.setNegativeButton(getResources().getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(getResources().getString(R.string.s_common_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    FirebaseAnalytics.getInstance(getActivity()).logEvent("friend_refuse", new Bundle());
                }catch (Exception e){
                    e.printStackTrace();
                }
                JsonObjectRequest request = RestClient.deleteFriend(item.friend, new ResponseHandler() {
                    @Override
                    public void handleResponse(JSONObject data) {
                        try{
                            // Only result is read here, so a reply carrying just an error leaves
                            // the list and the count unchanged.
                            if(!data.isNull("result")){
                                if(data.getBoolean("result")){
                                    // Same bookkeeping as accepting: the count is guarded at zero
                                    // and the row is removed at one index from both lists. Unlike
                                    // accepting, the pager is not moved when the list empties.
                                    if(DalriTixApp.REQUEST_COUNT > 0){
                                        DalriTixApp.REQUEST_COUNT--;
                                    }
                                    DalriTixApp.MY_FRIEND_LIST = null;
                                    Toast.makeText(mContext,getString(R.string.friend_request_delete_done_msg),Toast.LENGTH_SHORT).show();
                                    int index = mFriendList.indexOf(item);
                                    if(index >= 0){
                                        mFriendList.remove(index);
                                        MyFriendListActivity.mRequestList.remove(index);
                                    }
                                    mRequestFriendListAdapter.notifyDataSetChanged();
                                    if(mFriendList.size() == 0){
                                        rl_not_content.setVisibility(View.VISIBLE);
                                    }
                                    MyFriendListActivity.isRefresh = true;
                                }else{
                                    Toast.makeText(mContext,getString(R.string.s_common_error_network),Toast.LENGTH_SHORT).show();
                                }
                            }
                        }catch (Exception e){
                            Toast.makeText(mContext,mContext.getString(R.string.s_common_error_network),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                ((DalriTixApp)mActivity.getApplication()).requestQueue().add(request);
            }
        });
        builder.show();
    }

}
