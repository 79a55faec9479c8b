/*
 * Shows another user's friend list, marking each entry with the current user's own relationship to
 * that person, and lets the user add, accept or cancel friendships from the rows. onCreate reads
 * the viewed user's name and id from the intent. If the app-wide cache DalriTixApp.MY_FRIEND_LIST
 * is null, it first fetches the user's own list, stores it there, and then fetches the other
 * user's list with status 2. Entries in the fetched list take friend_status from matching cache
 * entries, and setList binds them to a RecyclerView or shows an empty-state message. Row callbacks
 * from FriendListAdapter send requests through the app's request queue, then either edit the shown
 * entry and the shared cache in place or clear the cache and reload both lists.
 */
package com.veltelix.jinbu.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity;
import com.veltelix.jinbu.adapter.FriendListAdapter;
import com.veltelix.jinbu.dialog.UserInfoDialog;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.ResponseParser;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.util.network.model.Friend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the adapter's OnItemClickListener, so the position values passed back by row callbacks
 * index into mResultFriend, the list handed to the adapter.
 */
public class FriendListActivity extends NoneMenuAppBarActivity implements FriendListAdapter.OnItemClickListener {

    // String
    private String friendId = null;
    private String friendName = null;

    // List & Adapter
    private List<Friend> mResultFriend;
    /**
     * Stays null until setList receives a non-empty list; it is rebuilt on every such call.
     */
    private FriendListAdapter mFriendListAdapter;

    // Views
    private RecyclerView recycler_view;
    private RelativeLayout rl_not_content;
    private TextView tv_not_friend_msg;

    // RelativeLayout
    private RelativeLayout rl_add_friend;

    // Util
    private SharedPreferences pref;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_friend_list);
        // These window flags let the activity appear over the lock screen, wake the display and
        // keep it on while the activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        pref = PreferenceManager.getDefaultSharedPreferences(this);

        // Starts as an empty list so the field is non-null before any response arrives.
        mResultFriend = new ArrayList<>();

        Intent intent = getIntent();

        if(intent != null){
            friendName = intent.getStringExtra("name");
            // The title is the name extra followed by a fixed suffix. A missing extra is
            // concatenated by Java as the text "null".
            setAppBarTitle(intent.getStringExtra("name")+"님의 친구");
            friendId = intent.getStringExtra("id");
        } else{
            Toast.makeText(this,getString(R.string.s_common_error_network),Toast.LENGTH_SHORT).show();
            finish();
        }

        // Enables the up arrow, which is handled by the android.R.id.home case in
        // onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The views must be found here, before any queued response can reach setList.
        initLayout();

        // With no cache, getFriendList(true, -1) loads the own list, and its handler stores the
        // cache and chains to getFriendList(false, 2). With a cache, the own-list request is
        // skipped. So the other list is always compared against a filled cache.
        if(DalriTixApp.MY_FRIEND_LIST == null){
            getFriendList(true, -1);
        } else{
            getFriendList(false, 2);
        }

        // An analytics failure is caught and printed, so it cannot abort onCreate.
        try {
            FirebaseAnalytics.getInstance(this).logEvent("friend_other_enter", new Bundle());
        } catch (Exception e) {e.printStackTrace();}
    }

    private void initLayout(){
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        rl_not_content = (RelativeLayout) findViewById(R.id.rl_not_content);
        tv_not_friend_msg = (TextView) findViewById(R.id.tv_not_friend_msg);

        rl_add_friend = (RelativeLayout) findViewById(R.id.rl_add_friend);
        rl_add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Loads a friend list. When isMyFriend is true, it loads the current user's own list and
     * stores it in DalriTixApp.MY_FRIEND_LIST. Otherwise, it loads friendId's list with the given
     * status and marks each entry against that cache.
     */
    private void getFriendList(final boolean isMyFriend, final int status){

        // The other user's id is sent by default. The own-list request sends an empty string in
        // its place.
        String friend = friendId;

        if(isMyFriend){
            friend = "";
        }else {
            // With no id there is nothing to fetch, so the screen shows the network error toast
            // and closes.
            if(friend == null){
                Toast.makeText(this,getString(R.string.s_common_error_network),Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }

        // The same status is passed to ResponseParser.parseFriendList, so entries are parsed with
        // the status that was requested. The handler runs later, when the request queue delivers
        // the response.
        JsonObjectRequest jsonObjectRequest = RestClient.getFriendList(status, friend, new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject jsonObject) {
                try {

                    // A null or missing "result" leaves the screen as it is and shows no message.
                    if(!jsonObject.isNull("result")){
                        List<Friend> mResult = ResponseParser.parseFriendList(jsonObject,status);

                        if(!isMyFriend) {

                            // For each fetched entry the whole cache is scanned. A matching id
                            // copies cache status 0, 2 or 1 into friend_status, and any other
                            // cache status leaves the parsed value. For example, with cache [A
                            // status 1] and fetched [A, me], A gets 1 and me gets 2. With an empty
                            // cache, no entry is marked, not even the current user.
                            if (DalriTixApp.MY_FRIEND_LIST.size() != 0) {
                                for (int i = 0; i < mResult.size(); i++) {
                                    for (int j = 0; j < DalriTixApp.MY_FRIEND_LIST.size(); j++) {
                                        if (mResult.get(i).friend.equals(DalriTixApp.MY_FRIEND_LIST.get(j).friend)) {
                                            if(DalriTixApp.MY_FRIEND_LIST.get(j).status == 0){
                                                mResult.get(i).friend_status = 0;
                                            }else if(DalriTixApp.MY_FRIEND_LIST.get(j).status == 2){
                                                mResult.get(i).friend_status = 2;
                                            }else if(DalriTixApp.MY_FRIEND_LIST.get(j).status == 1){
                                                mResult.get(i).friend_status = 1;
                                            }
                                        }else{
                                            // This runs for every cache entry that does not match.
                                            // An entry whose id equals the stored USER_ID is set
                                            // to 2 once any cache entry differs from it.
                                            if(mResult.get(i).friend.equals(pref.getString("USER_ID",""))){
                                                mResult.get(i).friend_status = 2;
                                            }
                                        }
                                    }
                                }
                            }
                            setList(mResult);
                        } else{
                            DalriTixApp.MY_FRIEND_LIST = new ArrayList<>();
                            // The parsed own list becomes the shared cache. The other user's list
                            // is then fetched with status 2 so its marking has something to
                            // compare against.
                            DalriTixApp.MY_FRIEND_LIST = mResult;
                            getFriendList(false,2);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or runtime error in the handler shows the network error toast and
                    // closes the screen.
                    e.printStackTrace();
                    Toast.makeText(FriendListActivity.this,getString(R.string.s_common_error_network),Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });

        ((DalriTixApp) getApplication()).requestQueue().add(jsonObjectRequest);
    }

    /**
     * A non-empty list gets a fresh layout manager and adapter on each call. An empty list only
     * makes the empty-state view visible, with a message naming the user when friendName is known.
     */
    private void setList(List<Friend> mResult){

        if(mResult.size() != 0){
            rl_not_content.setVisibility(View.GONE);
            // Storing the list here keeps later callback positions pointing at the same list the
            // adapter shows.
            mResultFriend = mResult;

            LinearLayoutManager layoutManager =  new LinearLayoutManager(FriendListActivity.this);
            recycler_view.setLayoutManager(layoutManager);
            mFriendListAdapter = new FriendListAdapter(FriendListActivity.this, mResultFriend);
            // Row clicks, adds, accepts and cancels come back to this activity's
            // OnItemClickListener methods.
            mFriendListAdapter.setOnItemClickListener(FriendListActivity.this);
            recycler_view.setAdapter(mFriendListAdapter);
            mFriendListAdapter.notifyDataSetChanged();
        } else{
            rl_not_content.setVisibility(View.VISIBLE);

            // Without a name, a generic no-friends message is shown instead.
            if(friendName != null){
                tv_not_friend_msg.setText(friendName + "님은 아직 친구가 없어요!");
            } else {
                tv_not_friend_msg.setText("아직 친구가 없어요!");
            }
        }
    }

    /**
     * Asks for confirmation before sending deleteFriend for item.friend. The entry is looked up
     * again by postion when the response arrives, not through the item argument.
     */
    @Override
    public void onItemCancelRequest(View v, final int postion, final Friend item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FriendListActivity.this);
        builder.setMessage(getResources().getString(R.string.friend_cancel_request_alert_msg));

        // Dismissing with the negative button sends nothing.
        builder.setNegativeButton(getResources().getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(getResources().getString(R.string.s_common_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JsonObjectRequest request = RestClient.deleteFriend(item.friend, new ResponseHandler() {
                    @Override
                    public void handleResponse(JSONObject jsonObject) {
                        try {
                            if(!jsonObject.isNull("result")){
                                if (jsonObject.getBoolean("result")) {
                                    // An entry already at -1 is not searched for in the cache. For
                                    // other entries, the first cache entry with the same friend id
                                    // is removed.
                                    if (mResultFriend.get(postion).friend_status != -1) {
                                        for (int j = 0; j < DalriTixApp.MY_FRIEND_LIST.size(); j++) {
                                            if (mResultFriend.get(postion).friend.equals(DalriTixApp.MY_FRIEND_LIST.get(j).friend)) {
                                                // The break stops after the first match, so at most
                                                // one cache entry is removed.
                                                DalriTixApp.MY_FRIEND_LIST.remove(j);
                                                break;
                                            }
                                        }
                                    }
                                    // Sets -1, the value checked above, so a second cancel on this
                                    // row skips the cache search.
                                    mResultFriend.get(postion).friend_status = -1;
                                    mFriendListAdapter.notifyDataSetChanged();
                                } else {
                                    // A false result only shows a toast; the row and the cache are
                                    // left as they were.
                                    Toast.makeText(FriendListActivity.this, getString(R.string.s_common_error_network), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(FriendListActivity.this,getString(R.string.s_common_error_network), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                ((DalriTixApp) getApplication()).requestQueue().add(request);
            }
        });


        builder.show();
    }

    @Override
    public void onItemClick(View v, Friend item) {
        // Opens a UserInfoDialog for the row's friend id and nickname. No request is sent from
        // here.
        new UserInfoDialog(FriendListActivity.this, item.friend, item.nickname).show();
    }

    @Override
    public void onItemAdd(View v, final int postion,final Friend item) {
        String media_type;
        String media_id;

        // Picks the id to send. For example, an entry with fb_id "x" sends ("x", "FB"), while one
        // with a null fb_id sends its friend id with "ID".
        if(item.fb_id!=null){
            media_type = "FB";
            media_id=item.fb_id;
        }else{
            media_type = "ID";
            media_id=item.friend;
        }

        JsonObjectRequest jsonObjectRequest = RestClient.postAddFriend(media_id, media_type, new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject jsonObject) {
                try {
                    if(!jsonObject.isNull("result")){
                        if(jsonObject.getBoolean("result")){
                            Toast.makeText(FriendListActivity.this,getString(R.string.friend_add_done_msg),Toast.LENGTH_SHORT).show();
                            // On success both friend_status and status become 0. The same object
                            // is appended to the cache, so later marking on this screen treats the
                            // person as a cache entry with status 0.
                            mResultFriend.get(postion).friend_status = 0;
                            mResultFriend.get(postion).status = 0;
                            DalriTixApp.MY_FRIEND_LIST.add(mResultFriend.get(postion));

                            mFriendListAdapter.notifyDataSetChanged();

                        } else{
                            Toast.makeText(FriendListActivity.this,getString(R.string.s_common_error_network),Toast.LENGTH_SHORT).show();
                        }
                    } else{
                        // Without a result, only an "error" object is examined. Code 205 reloads,
                        // code 229 shows a dedicated alert, and any other code shows a retry
                        // alert. A response with neither key does nothing.
                        if(!jsonObject.isNull("error")){
                            JSONObject error = jsonObject.getJSONObject("error");
                            if(error.getInt("code") == 205){
                                // Clearing the cache and calling getFriendList(true, -1) refetches
                                // the own list. Its handler then refetches the other list and
                                // setList rebuilds the rows.
                                DalriTixApp.MY_FRIEND_LIST = null;
                                getFriendList(true,-1);

                                Toast.makeText(FriendListActivity.this,getString(R.string.friend_add_error_205),Toast.LENGTH_SHORT).show();
                            }else if(error.getInt("code") == 229){
                                AlertDialog.Builder builder = new AlertDialog.Builder(FriendListActivity.this);
                                builder.setMessage(getResources().getString(R.string.friend_delete_error_229_alert_msg));

                                builder.setNegativeButton(getResources().getString(R.string.s_common_confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                builder.show();
                            }else{
                                AlertDialog.Builder builder = new AlertDialog.Builder(FriendListActivity.this);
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
                    }
                } catch (Exception e) {
                    // Any exception here only shows a toast; the screen stays open and the rows
                    // are unchanged.
                    Toast.makeText(FriendListActivity.this,getString(R.string.s_common_error_network),Toast.LENGTH_SHORT).show();
                }
            }
        });

        ((DalriTixApp) getApplication()).requestQueue().add(jsonObjectRequest);
    }

    @Override
    public void onItemAddReceiveFriend(View v, int postion, final Friend item) {
        // Sends postUpdateFriend for item.friend. On success the row is not edited in place; the
        // cache is cleared and both lists are reloaded.
        JsonObjectRequest jsonObjectRequest = RestClient.postUpdateFriend(item.friend, new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject jsonObject) {
                try {
                    if(!jsonObject.isNull("result")){
                        if(jsonObject.getBoolean("result")){
                            Toast.makeText(FriendListActivity.this,getString(R.string.friend_request_done_msg),Toast.LENGTH_SHORT).show();

                            DalriTixApp.MY_FRIEND_LIST = null;
                            // After the own list is reloaded, its handler fetches the other list
                            // again with status 2. So every row's friend_status is recomputed from
                            // the new cache.
                            getFriendList(true, -1);
                        } else{
                            Toast.makeText(FriendListActivity.this,getString(R.string.s_common_error_network),Toast.LENGTH_SHORT).show();
                        }
                    } else{
                        if(!jsonObject.isNull("error")){
                            JSONObject error = jsonObject.getJSONObject("error");
                            if(error.getInt("code") == 205){

                            }else if(error.getInt("code") == 229){
                                // Code 229 shows the same dedicated alert as in onItemAdd, with
                                // one confirm button that only dismisses it.
                                AlertDialog.Builder builder = new AlertDialog.Builder(FriendListActivity.this);
                                builder.setMessage(getResources().getString(R.string.friend_delete_error_229_alert_msg));

                                builder.setNegativeButton(getResources().getString(R.string.s_common_confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                builder.show();
                            }else{
                                AlertDialog.Builder builder = new AlertDialog.Builder(FriendListActivity.this);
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
                    }
                } catch (Exception e) {
                    // A parse or runtime error only shows a toast and leaves the rows unchanged.
                    Toast.makeText(FriendListActivity.this, getString(R.string.s_common_error_network), Toast.LENGTH_SHORT).show();
                }
            }
        });

        ((DalriTixApp) getApplication()).requestQueue().add(jsonObjectRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled here. It closes the screen; all other items go to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClickAppBarBackBtn() {
        // The app bar's back button goes through onBackPressed, the same path as the system back
        // key.
        onBackPressed();
    }

}
