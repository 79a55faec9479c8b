/*
 * Shows a scrollable list of raffle-winner timeline posts, with an animated banner of recent
 * winners above it. Each onResume fetches the timeline through the app's Volley request queue and
 * loads the winner list from RaffleRepo for the banner. onPause stops the banner. The fetch
 * handler rebuilds likeList and installs a new TimelineListAdapter, then scrolls back to
 * selectedIndex. The adapter reads likeList to draw each heart. Its like() method updates
 * likeList, the item's count and, if the row still shows that item, the row's views.
 */
package com.veltelix.jinbu.view.raffleWinner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.PhotoViewActivity;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity;
import com.veltelix.jinbu.data.source.raffle.RaffleRepo;
import com.veltelix.jinbu.data.source.raffle.RaffleSource;
import com.veltelix.jinbu.timeline.activity.TimelineDetailActivity;
import com.veltelix.jinbu.util.CircleTransformation;
import com.veltelix.jinbu.util.ImageUrlCache;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.ResponseParser;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.util.network.model.TimelineItem;
import com.veltelix.jinbu.util.retrofit.model.RaffleWinner;
import com.veltelix.jinbu.util.view.RaffleWinnerAnimator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

public class RaffleWinnerListActivity extends NoneMenuAppBarActivity implements RaffleWinnerListContract.View {

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private LinearLayout empty;
    private ProgressBar progress;
    /**
     * Ids of the timeline items the user has liked, filled from the "likes" array of each response
     * and kept in step by like(). getView fills the heart icon when a row's id is in this list.
     */
    private ArrayList<String> likeList = new ArrayList<>();
    /**
     * Position of the last tapped row, so a reload can scroll back to it. Pull-to-refresh resets
     * it to 0, and a value of 0 skips the scroll.
     */
    private int selectedIndex = 0;
    private RaffleWinnerAnimator mRaffleAnimator;
    /**
     * These four views are assigned and later cleared by RaffleWinnerListActivity_ViewBinding.
     * initWinnerList passes them to the banner animator.
     */
    @BindView (R.id.rl_winner_bg)            View rl_winner_bg;
    @BindView (R.id.iv_winner_img)           ImageView iv_winner_img;
    @BindView (R.id.tv_winner_before_time)   TextView tv_winner_before_time;
    @BindView (R.id.tv_winner_name)          TextView tv_winner_name;
    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_lotto_winner_list);

        setAppBarTitle (R.string.s_win_title);

        // Any exception from analytics logging is printed and swallowed, so screen setup still
        // goes on.
        try {
            Bundle bundle = new Bundle ();
            FirebaseAnalytics.getInstance (this).logEvent ("lotto_winner_enter", bundle);
        } catch (Exception e) {
            e.printStackTrace ();
        }

        // Must run after setContentView, because its findViewById calls search the layout just
        // set. onResume uses the fields it fills.
        initLayout ();
    }

    /**
     * Builds a new animator on every call, which means on every resume. It then loads winners
     * asynchronously and starts the banner when they arrive. On failure the banner simply stays
     * idle.
     */
    private void initWinnerList () {
        // Bottom 당첨자 애니메이션
        mRaffleAnimator = new RaffleWinnerAnimator (this)
                .setRootView (rl_winner_bg)
                .setViewIcon (iv_winner_img)
                .setViewBeforeTime (tv_winner_before_time)
                .setViewUserName (tv_winner_name);
        RaffleRepo.getInstance ().getWinnerList (new RaffleSource.LoadWinnersCallback () {

            @Override
            public void onLoaded (ArrayList<RaffleWinner.Result> winners) {
                startWinnerAnim (winners);
            }

            @Override
            public void onFailed () {

            }
        });
    }


    private void startWinnerAnim (ArrayList<RaffleWinner.Result> winners) {
        // A null or empty winner list leaves the banner untouched.
        if (winners == null || winners.size () == 0) {
            return;
        }

        // Starting only when the animator is not already playing means a late or repeated load
        // cannot restart a running animation.
        if (mRaffleAnimator != null && !mRaffleAnimator.isPlaying ()) {
            String TAG = "RaffleWinnerListActivity";
            mRaffleAnimator.setWinnerList (winners).start (TAG);
        }
    }

    private void stopWinnerAnim () {
        if (mRaffleAnimator != null)
            mRaffleAnimator.stop ();
    }

    private void initLayout () {
        refreshLayout = findViewById (R.id.swipeRefresh);
        listView = findViewById (R.id.listView);
        empty = findViewById (R.id.empty);
        progress = findViewById (R.id.progress);
        refreshLayout.setOnRefreshListener (new SwipeRefreshLayout.OnRefreshListener () {
            @Override
            public void onRefresh () {
                // Clearing the saved position keeps a pulled-down reload at the top instead of
                // jumping back to the last tapped row.
                selectedIndex = 0;
                refresh (false);
            }
        });
    }

    @Override
    protected void onResume () {
        super.onResume ();
        // Running on every resume also refreshes counts after returning from the detail or photo
        // screen. The non-zero selectedIndex then restores the scroll position.
        refresh (false);
        initWinnerList ();
    }

    @Override
    protected void onPause () {
        super.onPause ();
        // The banner stops while the screen is hidden. The next onResume builds a fresh animator
        // and starts it again.
        stopWinnerAnim ();
    }

    public void refresh (boolean clear) {
        // Both the swipe listener and onResume reach the network through this call.
        fetchData ();
    }

    /**
     * Shows the spinner and queues one timeline request. The response handler hides the spinner
     * and replaces likeList when "likes" is present. It then parses "result", swaps in a new
     * adapter, toggles the empty view, ends the swipe spinner and restores the scroll position. An
     * exception in any step is printed, and every later step is skipped.
     */
    public void fetchData () {
        progress.setVisibility (View.VISIBLE);
        JsonObjectRequest request = RestClient.getLottoWinnerTimeline (new ResponseHandler () {
            @Override
            public void handleResponse (JSONObject response) {
                progress.setVisibility (View.GONE);
                try {
                    // isNull is true both when the key is absent and when it holds JSON null. In
                    // either case the previous likeList is kept as is.
                    if (!response.isNull ("likes")) {
                        likeList.clear ();
                        JSONArray likes = response.getJSONArray ("likes");
                        for (int i = 0; i < likes.length (); i++) {
                            // Each entry must be a JSON string. Any other type throws
                            // ClassCastException, which the catch below handles.
                            String like = (String) likes.get (i);
                            likeList.add (like);
                        }
                    }
                    ArrayList<TimelineItem> items = ResponseParser.parseStepBetTimelineList (response.getJSONArray ("result"));

                    // A new adapter is built for every response, so the list jumps back to its
                    // start. The selection step below undoes that.
                    listView.setAdapter (new TimelineListAdapter (items));
                    if (items.size () == 0) {
                        empty.setVisibility (View.VISIBLE);
                    } else {
                        empty.setVisibility (View.GONE);
                    }
                    if (refreshLayout.isRefreshing ())
                        refreshLayout.setRefreshing (false);
                    // If row 5 was tapped before leaving, selectedIndex is 5 and the reloaded list
                    // scrolls so that row 5 is at the top.
                    if (selectedIndex != 0)
                        listView.setSelection (selectedIndex);
                } catch (Exception e) {
                    e.printStackTrace ();
                }
            }
        });
        ((DalriTixApp) getApplication ()).requestQueue ().add (request);
    }

    @Override
    public void onClickAppBarBackBtn () {
        onBackPressed ();
    }

    @Override
    public void onBackPressed () {
        finish ();
        // Pairs finish with a slide-out-to-the-right exit, and R.anim.none for the screen
        // underneath.
        overridePendingTransition (R.anim.none, R.anim.slide_out_right);
    }

    /**
     * Adapter over one response's parsed items. It caches each row's views in a holder and sends
     * like taps to the server.
     */
    class TimelineListAdapter extends BaseAdapter {

        private ArrayList<TimelineItem> data;
        private Context ctx;
        private ImageUrlCache urlCache;

        /**
         * Receives the list from ResponseParser.parseStepBetTimelineList, whose entries are
         * TimelineItem objects.
         */
        public TimelineListAdapter (ArrayList data) {
            this.data = data;
            ctx = RaffleWinnerListActivity.this;
            urlCache = ImageUrlCache.getInstance ();
        }

        @Override
        public int getCount () {
            // Null data is shown as zero rows.
            if (data != null)
                return data.size ();
            return 0;
        }

        @Override
        public Object getItem (int i) {
            if (data != null)
                return data.get (i);
            return null;
        }

        @Override
        public long getItemId (int i) {
            // Every row reports the same id, 0.
            return 0;
        }

        @Override
        public View getView (final int position, View view, ViewGroup parent) {
            TimelineViewHolder holder;
            View v = view;

            // A row is inflated and its subviews looked up once. The holder is stored as the
            // view's tag and reused when the list recycles the row.
            if (v == null) {
                holder = new TimelineViewHolder ();
                v = getLayoutInflater ().inflate (R.layout.listitem_stepbet_timeline, null);
                holder.main = v.findViewById (R.id.layout_main);
                holder.nickname = v.findViewById (R.id.nickname);
                holder.profile = v.findViewById (R.id.profile);
                holder.body = v.findViewById (R.id.text);
                holder.ago = v.findViewById (R.id.ago);
                holder.address = v.findViewById (R.id.address);
                holder.rank = v.findViewById (R.id.rank);
                holder.commentCnt = v.findViewById (R.id.comment);
                holder.likeCnt = v.findViewById (R.id.like);
                holder.image = v.findViewById (R.id.image);
                v.setTag (holder);
            } else {
                holder = (TimelineViewHolder) v.getTag ();
            }

            final TimelineItem item = data.get (position);

            holder.main.setVisibility (View.VISIBLE);

            // An http(s) profile URL is loaded as given. Any other value is treated as a key and
            // resolved through ImageUrlCache. Both paths use the same placeholder and circular
            // crop.
            if (item.user.profileUrl != null && !item.user.profileUrl.isEmpty ()) {
                if (item.user.profileUrl.startsWith ("http")) {
                    Picasso.with (ctx).load (item.user.profileUrl)
                            .placeholder (R.drawable.img_mypage)
                            .transform (new CircleTransformation ())
                            .into (holder.profile);
                } else {
                    Picasso.with (ctx).load (urlCache.getImageUrl (item.user.profileUrl))
                            .placeholder (R.drawable.img_mypage)
                            .transform (new CircleTransformation ())
                            .into (holder.profile);
                }
            } else {
                // The recycled row may still have a Picasso load running for an earlier user.
                // Cancelling it stops that picture from landing after the default is set.
                Picasso.with (ctx).cancelRequest (holder.profile);
                holder.profile.setImageResource (R.drawable.img_mypage);
            }

            // With an attached image, the row gets 0 top and 8dp bottom padding, and the image
            // opens PhotoViewActivity when tapped. The counts are passed as strings.
            if (item.imgUrl != null && !item.imgUrl.isEmpty ()) {
                holder.main.setPadding (0, 0, 0, Utils.dpToPx (8));
                holder.image.setVisibility (View.VISIBLE);
                Picasso.with (ctx).load (urlCache.getImageUrl (item.imgUrl)).into (holder.image);
                holder.image.setOnClickListener (new View.OnClickListener () {
                    @Override
                    public void onClick (View view) {
                        startActivity (new Intent (ctx, PhotoViewActivity.class)
                                .putExtra ("photoType", "lottoImg")
                                .putExtra ("imgUrl", item.imgUrl)
                                .putExtra ("content", item.body)
                                .putExtra ("likeCount", String.valueOf (item.likeCount))
                                .putExtra ("commentCount", String.valueOf (item.commentCount))
                                .putExtra ("likeCheck", item.isLike)
                                .putExtra ("type", "winner_list"));
                    }
                });
            } else {
                // Without an image, the row gets 8dp padding at top and bottom and the image view
                // is hidden.
                holder.main.setPadding (0, Utils.dpToPx (8), 0, Utils.dpToPx (8));
                holder.image.setVisibility (View.GONE);
            }

            holder.nickname.setText (item.user.nickname);
            holder.body.setText (item.body);
            // item.dateTime is wrapped in a Joda DateTime and turned into a relative "ago" label.
            holder.ago.setText (Utils.getAgoString (ctx, new DateTime (item.dateTime)));
            if (item.address != null) {
                holder.address.setVisibility (View.VISIBLE);
                holder.address.setText (item.address);
            } else {
                holder.address.setVisibility (View.GONE);
            }
            // The resource text carries a literal "%s" that is swapped by string replace, not by
            // String.format. With a comment count of 3, "%s" becomes "3".
            holder.commentCnt.setText (getString (R.string.s_win_time_reply).replace ("%s", String.valueOf (item.commentCount)));
            holder.likeCnt.setText (getString (R.string.s_win_time_like).replace ("%s", String.valueOf (item.likeCount)));

            // A row tap remembers its position for the scroll restore on return, then opens the
            // detail screen with teamId "RAFFLE".
            v.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick (View view) {
                    selectedIndex = position;
                    startActivity (new Intent (ctx, TimelineDetailActivity.class)
                            .putExtra ("teamId", "RAFFLE")
                            .putExtra ("timelineId", item.id)
                            .putExtra("raffleImage", item.imgUrl)
                           );
                }
            });

            holder.profile.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick (View view) {
                    // A profile tap only records the position.
                    selectedIndex = position;
                }
            });

            // The tag records which item this holder shows now. like() compares against it, so a
            // recycled row is not repainted with another item's result.
            final TimelineViewHolder viewHolder = holder;
            holder.likeCnt.setTag (item);
            holder.likeCnt.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick (View view) {
                    like (item.id, viewHolder, item, position);
                }
            });

            // The heart is filled when the item's id appears in likeList, and empty otherwise.
            if (likeList != null && likeList.contains (item.id)) {
                holder.likeCnt.setCompoundDrawablesWithIntrinsicBounds (R.drawable.ic_favorite_p, 0, 0, 0);
            } else {
                holder.likeCnt.setCompoundDrawablesWithIntrinsicBounds (R.drawable.ic_favorite_n, 0, 0, 0);
            }

            return v;
        }

        /**
         * The server toggles the like. A cancelLike of true means it was removed. The count and
         * the heart are then updated in place on the holder while it still shows the item,
         * without notifying the adapter.
         */
        private void like (String likeId, final TimelineViewHolder viewHolder, final TimelineItem item, final int position) {
            // Sends the item's stepBetId and its own id (likeId) through the app-wide request
            // queue used by fetchData.
            JsonObjectRequest request = RestClient.postStepBetTimelineLike (item.stepBetId, likeId, new ResponseHandler () {
                @Override
                public void handleResponse (JSONObject response) {
                    try {
                        // Removing the item and adding it back at the same index keeps data in its
                        // order while the count changes.
                        data.remove (position);
                        boolean cancel = response.getJSONObject ("result").getBoolean ("cancelLike");
                        boolean bound = viewHolder.likeCnt.getTag () == item;
                        if (cancel) {
                            if (bound)
                                viewHolder.likeCnt.setCompoundDrawablesWithIntrinsicBounds (R.drawable.ic_favorite_n, 0, 0, 0);
                            // The count moves by one in each direction. For example, 4 likes with
                            // cancelLike false becomes 5, and 4 with cancelLike true becomes 3.
                            item.likeCount--;
                            data.add (position, item);
                            // Since item.id is a String, this calls remove(Object), which removes
                            // the first matching id.
                            likeList.remove (item.id);
                        } else {
                            item.likeCount++;
                            data.add (position, item);
                            likeList.add (item.id);
                            if (bound)
                                viewHolder.likeCnt.setCompoundDrawablesWithIntrinsicBounds (R.drawable.ic_favorite_p, 0, 0, 0);
                        }
                        if (bound)
                            viewHolder.likeCnt.setText (getString (R.string.s_win_time_like).replace ("%s", String.valueOf (item.likeCount)));
                    } catch (Exception e) {
                        e.printStackTrace ();
                    }
                }
            });
            ((DalriTixApp) getApplication ()).requestQueue ().add (request);
        }

        /**
         * Caches one inflated row's subviews, so that getView avoids repeated findViewById calls.
         */
        private class TimelineViewHolder {
            LinearLayout main;
            TextView nickname;
            ImageView profile;
            TextView body;
            TextView ago;
            TextView address;
            TextView rank;
            TextView commentCnt;
            TextView likeCnt;
            ImageView image;
        }
    }
}
