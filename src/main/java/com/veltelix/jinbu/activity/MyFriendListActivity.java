/*
 * Shows the signed-in user's friend lists in a tabbed ViewPager of three fragments and fills them
 * from the server. onCreate builds the pager and, after the first layout, loads the own list and
 * the recommendations; results are stored in the public static lists and handed to a page only if
 * its view exists. The recommendation load chains an optional phone-book request and an optional
 * Facebook request into one list before publishing it. A profile popup, opened from a list or from
 * the friend-code search, reloads the own list on close when a friendship changed.
 */
package com.veltelix.jinbu.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.AccessToken;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity;
import com.veltelix.jinbu.activity.walktalk.FacebookEmptyActivity;
import com.veltelix.jinbu.dialog.UserInfoDialog;
import com.veltelix.jinbu.fragment.MyFriendFragment;
import com.veltelix.jinbu.fragment.RecommendFriendFragment;
import com.veltelix.jinbu.fragment.RequestFriendFragment;
import com.veltelix.jinbu.util.db.ContactsDBHelper;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.ResponseParser;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.util.network.model.Friend;
import com.veltelix.jinbu.util.network.model.Phone;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The user's own friends in three pages: 0 friends, 1 recommended friends, 2 requests received.
 * The "postion" extra picks the first page. The lists live in the static fields the pages read
 * and trim; a page that changes one sets isRefresh, and the lists are loaded again when another
 * page is shown. The search bar looks a user up by friend code.
 */
public class MyFriendListActivity extends NoneMenuAppBarActivity {

    private static final int PAGE_MY_FRIEND = 0;
    private static final int PAGE_RECOMMEND = 1;
    private static final int PAGE_REQUEST = 2;
    /**
     * Request code for the Facebook login screen; onActivityResult reloads the recommendations for
     * any result with this code.
     */
    private static final int REQUEST_FACEBOOK = 100;

    /**
     * getFriendList assigns new list objects instead of clearing these, so a page still holding an
     * older reference keeps the older contents.
     */
    public static ArrayList<Friend> mMyFriendList = new ArrayList<>();
    public static ArrayList<Friend> mRequestList = new ArrayList<>();
    /**
     * Assigned in setRecommendList; the page gets a copy, so changes made there do not reach this
     * list.
     */
    public static ArrayList<Friend> mRecommendResultList = new ArrayList<>();
    /**
     * Checked and cleared in onPageSelected; it triggers a reload of the own list only, not of the
     * recommendations.
     */
    public static boolean isRefresh = false;

    public RelativeLayout rl_search_bar_layout;
    public EditText et_input_search_text;

    private ViewPager vp_friend;
    private TabLayout tl_friend_tab;

    /**
     * Replaced in instantiateItem by the fragment the FragmentManager actually shows, which after
     * recreation can be a restored instance rather than the one built in onCreate.
     */
    private MyFriendFragment mMyFriendFragment;
    private RecommendFriendFragment mRecommendFriendFragment;
    private RequestFriendFragment mRequestFriendFragment;

    /**
     * Null until taken from the current Facebook AccessToken or from the Facebook login screen's
     * result; the Facebook recommendation request needs both.
     */
    private String mFbId;
    private String mFbToken;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friend_list);

        rl_search_bar_layout = findViewById(R.id.rl_search_bar_layout);
        et_input_search_text = findViewById(R.id.et_input_search_text);
        vp_friend = findViewById(R.id.vp_friend);
        tl_friend_tab = findViewById(R.id.tl_friend_tab);

        mMyFriendFragment = new MyFriendFragment();
        mRecommendFriendFragment = new RecommendFriendFragment();
        mRequestFriendFragment = new RequestFriendFragment();

        vp_friend.setAdapter(new FriendPagerAdapter(getSupportFragmentManager()));
        // A limit of 2 keeps all three pages alive, so each keeps a view and can take a list even
        // while not shown.
        vp_friend.setOffscreenPageLimit(2);
        tl_friend_tab.setupWithViewPager(vp_friend);
        // getTabAt returns a tab here only because setupWithViewPager has already made one tab per
        // adapter page.
        tl_friend_tab.getTabAt(PAGE_MY_FRIEND).setIcon(android.R.drawable.ic_menu_myplaces);
        tl_friend_tab.getTabAt(PAGE_RECOMMEND).setIcon(android.R.drawable.ic_menu_search);
        tl_friend_tab.getTabAt(PAGE_REQUEST).setIcon(android.R.drawable.ic_menu_add);
        vp_friend.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Cleared before the request starts, so another page switch while it runs does not
                // start a second load.
                if (isRefresh) {
                    isRefresh = false;
                    getFriendList();
                }
            }
        });

        Intent intent = getIntent();
        // Without animation the chosen page shows at once; ViewPager clamps a value outside 0 to 2
        // to the nearest page.
        vp_friend.setCurrentItem(intent.getIntExtra("postion", PAGE_MY_FRIEND), false);
        logEnter(intent);

        et_input_search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false leaves other
                // actions to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchFriend();
                    return true;
                }
                return false;
            }
        });
        ((ImageView) findViewById(R.id.iv_search_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchFriend();
            }
        });

        // The pages fill their views on the first layout; the lists are handed to them after it.
        vp_friend.post(new Runnable() {
            @Override
            public void run() {
                getFriendList();
                getRecommendFriendList();
            }
        });
    }

    /**
     * Logs the entry with where it came from: "ref" and "type" from the rank list, FIREBASE_KEY
     * from the drawer shortcut.
     */
    private void logEnter(Intent intent) {
        try {
            Bundle bundle = new Bundle();
            // Only extras that are present are copied, so the event may be logged with an empty
            // bundle.
            for (String key : new String[]{"ref", "type", "FIREBASE_KEY"}) {
                if (intent.getStringExtra(key) != null) {
                    bundle.putString(key, intent.getStringExtra(key));
                }
            }
            // Inside the try so that an exception from analytics does not stop the screen from
            // opening.
            FirebaseAnalytics.getInstance(this).logEvent("friend_my_enter", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the own list with every status: friends (2) go to page 0, requests received (1) to
     * page 2. The whole list is the app's MY_FRIEND_LIST, which the recommendations are checked
     * against.
     */
    private void getFriendList() {
        addRequest(RestClient.getFriendList(-1, "", new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject jsonObject) {
                // A missing or null result shows a network error and leaves the current lists and
                // counts unchanged.
                if (jsonObject == null || jsonObject.isNull("result")) {
                    Toast.makeText(MyFriendListActivity.this, getString(R.string.s_common_error_network), Toast.LENGTH_SHORT).show();
                    return;
                }
                List<Friend> result = ResponseParser.parseFriendList(jsonObject, -1);
                DalriTixApp.MY_FRIEND_LIST = result;
                mMyFriendList = new ArrayList<>();
                mRequestList = new ArrayList<>();
                // Entries with any status other than 1 or 2 stay only in MY_FRIEND_LIST and appear
                // on no page.
                for (Friend friend : result) {
                    if (friend.status == 2) {
                        mMyFriendList.add(friend);
                    } else if (friend.status == 1) {
                        mRequestList.add(friend);
                    }
                }
                DalriTixApp.REQUEST_COUNT = mRequestList.size();
                // The title counts accepted friends only, not requests.
                setAppBarTitle(String.format(getString(R.string.myfeed_friend_count), String.valueOf(mMyFriendList.size())));
                // A page whose view does not exist yet is skipped and gets nothing from this load.
                if (mMyFriendFragment.getView() != null) {
                    mMyFriendFragment.setList(mMyFriendList);
                }
                if (mRequestFriendFragment.getView() != null) {
                    mRequestFriendFragment.setList(mRequestList);
                }
            }
        }));
    }

    /**
     * Loads the recommendations from the sources switched on in the recommend page: the phone
     * book and Facebook. Facebook needs a login; without one only the phone book is asked.
     */
    public void getRecommendFriendList() {
        // One list is shared by both requests, so phone-book results come first and Facebook
        // results are appended; a user found by both sources appears twice.
        final ArrayList<Friend> recommends = new ArrayList<>();
        final boolean contacts = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("IS_CONTACTS_CONNECT", false);
        final boolean facebook = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("IS_FACEBOOK_CONNECT", false);
        // The SDK token is read only while no token is stored; once set, the stored id and token
        // are reused.
        if (facebook && mFbToken == null && AccessToken.getCurrentAccessToken() != null) {
            mFbId = AccessToken.getCurrentAccessToken().getUserId();
            mFbToken = AccessToken.getCurrentAccessToken().getToken();
        }
        // With the Facebook switch on but no token available, the Facebook request is skipped and
        // no message is shown.
        final boolean askFacebook = facebook && mFbToken != null;

        if (contacts) {
            addRequest(RestClient.getFriendPhoneRecommend(getContactNumbers(), new ResponseHandler() {
                @Override
                public void handleResponse(JSONObject jsonObject) {
                    // A null response still moves on, so a failed phone-book request does not stop
                    // the Facebook request and only its part stays empty.
                    if (jsonObject != null) {
                        recommends.addAll(ResponseParser.parseRecommendList(jsonObject));
                    }
                    // The requests run one after the other, so the page is updated once with the
                    // combined list.
                    if (askFacebook) {
                        getFacebookRecommend(recommends);
                    } else {
                        setRecommendList(recommends);
                    }
                }
            }));
        } else if (askFacebook) {
            getFacebookRecommend(recommends);
        } else {
            setRecommendList(recommends);
        }
    }

    /**
     * Appends the Facebook results to the list passed in and publishes it; on a null response it
     * publishes what was already gathered.
     */
    private void getFacebookRecommend(final ArrayList<Friend> recommends) {
        addRequest(RestClient.getFriendFacebookRecommend(mFbId, mFbToken, new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject jsonObject) {
                if (jsonObject != null) {
                    recommends.addAll(ResponseParser.parseRecommendList(jsonObject));
                }
                setRecommendList(recommends);
            }
        }));
    }

    private void setRecommendList(ArrayList<Friend> recommends) {
        mRecommendResultList = recommends;
        if (mRecommendFriendFragment.getView() != null) {
            // A copy is handed over, so the page can trim its list while mRecommendResultList
            // stays whole.
            mRecommendFriendFragment.setList(new ArrayList<>(mRecommendResultList));
        }
    }

    /**
     * The phone book numbers kept in the contacts table, comma separated.
     */
    private String getContactNumbers() {
        ArrayList<String> numbers = new ArrayList<>();
        // A new helper is opened on each call; entries with an empty number are dropped, so three
        // entries with one empty number give two numbers joined by one comma, and an empty table
        // gives an empty string.
        for (Phone phone : new ContactsDBHelper(this, null).getResult()) {
            if (!TextUtils.isEmpty(phone.number)) {
                numbers.add(phone.number);
            }
        }
        return TextUtils.join(",", numbers);
    }

    /**
     * Logs in to Facebook; the result brings the token the Facebook recommendations need.
     */
    public void connectFacebook() {
        // The result comes back in onActivityResult under REQUEST_FACEBOOK.
        Intent intent = new Intent(this, FacebookEmptyActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("jinbuapps://facebook?type=emptyfb"));
        startActivityForResult(intent, REQUEST_FACEBOOK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result whose type extra is fb_friend replaces the stored id and token.
        if (requestCode == REQUEST_FACEBOOK && resultCode == Activity.RESULT_OK && data != null
                && "fb_friend".equals(data.getStringExtra("type"))) {
            mFbId = data.getStringExtra("fb_id");
            mFbToken = data.getStringExtra("fb_token");
        }
        // Any result for this request code, a cancelled one included, reloads the recommendations,
        // using the previous token when no new one came back.
        if (requestCode == REQUEST_FACEBOOK) {
            getRecommendFriendList();
        }
    }

    /**
     * Switches with animation; the switch fires onPageSelected and so the isRefresh reload.
     */
    public void setViewPagerPostion(int position) {
        vp_friend.setCurrentItem(position);
    }

    /**
     * Opens the profile popup of a listed user: the other side of a friendship, a recommended
     * user or a Facebook account.
     */
    public void showDetailFriend(Friend friend) {
        // The id is the first non-null of friend, owner and fb_id; the nickname is passed as it
        // is.
        String id = friend.friend != null ? friend.friend : (friend.owner != null ? friend.owner : friend.fb_id);
        UserInfoDialog dialog = new UserInfoDialog(this, id, friend.nickname);
        // A friendship added, accepted or deleted in the popup reloads the pages when it closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (DalriTixApp.shouldRefreshFriend) {
                    DalriTixApp.shouldRefreshFriend = false;
                    getFriendList();
                }
            }
        });
        dialog.show();
    }

    private void searchFriend() {
        // The input is trimmed, and blank input sends no request.
        String code = et_input_search_text.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // The code is URL-encoded before it goes into the request.
        addRequest(RestClient.getFriendSearch(Uri.encode(code), new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject jsonObject) {
                // A result opens the profile popup; an error object shows
                // friend_delete_error_204_alert_msg; a null response or one with neither shows the
                // network error.
                if (jsonObject != null && !jsonObject.isNull("result")) {
                    showDetailFriend(ResponseParser.parseFriend(jsonObject));
                } else if (jsonObject != null && !jsonObject.isNull("error")) {
                    Toast.makeText(MyFriendListActivity.this, getString(R.string.friend_delete_error_204_alert_msg), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MyFriendListActivity.this, getString(R.string.s_common_error_network), Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * Every request from this screen goes to the application's shared Volley queue.
     */
    private void addRequest(JsonObjectRequest request) {
        ((DalriTixApp) getApplication()).requestQueue().add(request);
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    /**
     * Serves the fragments made in onCreate; a FragmentPagerAdapter calls getItem only when the
     * FragmentManager holds no fragment for that position.
     */
    private class FriendPagerAdapter extends FragmentPagerAdapter {
        FriendPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == PAGE_RECOMMEND) {
                return mRecommendFriendFragment;
            } else if (position == PAGE_REQUEST) {
                return mRequestFriendFragment;
            }
            return mMyFriendFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment the FragmentManager already holds; storing it keeps the
            // fields pointing at the fragment on screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == PAGE_RECOMMEND) {
                mRecommendFriendFragment = (RecommendFriendFragment) fragment;
            } else if (position == PAGE_REQUEST) {
                mRequestFriendFragment = (RequestFriendFragment) fragment;
            } else {
                mMyFriendFragment = (MyFriendFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the three page constants and the three tabs given icons in onCreate.
            return 3;
        }
    }
}
