/*
 * Shows the raffle winner timeline: a list of posts fetched from the server on every resume and
 * pull-to-refresh, above a banner that animates recent winners loaded from RaffleRepo. onResume
 * starts both loads and onPause stops the banner animation. Each fetch response replaces likeList
 * (the post ids the user has liked) and installs a new TimelineListAdapter. The adapter's rows
 * open the detail or photo screens, and its like button posts a toggle to the server, then updates
 * the count, icon and likeList in place. selectedIndex is shared between row clicks,
 * pull-to-refresh and the fetch response, and restores the list position when the user returns
 * from a detail screen.
 */
package com.veltelix.jinbu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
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
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity;
import com.veltelix.jinbu.data.source.raffle.RaffleRepo;
import com.veltelix.jinbu.data.source.raffle.RaffleSource;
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

/**
 * 당첨자 목록
 *
 */
public class LottoWinnerListActivity extends NoneMenuAppBarActivity {
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private LinearLayout empty;
    private ProgressBar progress;

    /**
     * Holds post ids; an id's presence decides a row's filled or empty heart. The list is passed
     * to the detail screen and kept in step by like().
     */
    private ArrayList<String> likeList = new ArrayList<>();
    /**
     * Row position to scroll back to after the next fetch. Row and profile clicks set it,
     * pull-to-refresh resets it, and 0 means no scroll.
     */
    private int selectedIndex = 0;

    @BindView(R.id.iv_winner_img)
    ImageView iv_winner_img;
    @BindView(R.id.tv_winner_name)
    TextView tv_winner_name;
    @BindView(R.id.tv_winner_before_time)
    TextView tv_winner_before_time;
    @BindView(R.id.rl_winner_bg)
    View rl_winner_bg;

    private RaffleWinnerAnimator mRaffleAnimator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lotto_winner_list);
        setAppBarTitle(R.string.s_win_title);

        // Wrapped so an analytics failure is only logged and does not stop onCreate.
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.logEvent("lotto_winner_enter", new Bundle());
        } catch (Exception e) {
            e.printStackTrace();
        }

        initLayout();
    }

    private void initWinnerList() {
        // A new animator is built on every resume; the earlier one was stopped in onPause.
        mRaffleAnimator = new RaffleWinnerAnimator(this)
                .setRootView(rl_winner_bg)
                .setViewIcon(iv_winner_img)
                .setViewBeforeTime(tv_winner_before_time)
                .setViewUserName(tv_winner_name);
        // The loaded winners go straight to startWinnerAnim.
        RaffleRepo.getInstance().getWinnerList(new RaffleSource.LoadWinnersCallback() {
            @Override
            public void onLoaded(ArrayList<RaffleWinner.Result> winnerList) {
                startWinnerAnim(winnerList);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void startWinnerAnim(ArrayList<RaffleWinner.Result> winnerList) {
        // With no winners the banner is left as is and nothing is animated.
        if (winnerList == null || winnerList.size() == 0) {
            return;
        }

        // The isPlaying check keeps an animation that is already running from being restarted with
        // a new list.
        if (mRaffleAnimator != null && !mRaffleAnimator.isPlaying()) {
            mRaffleAnimator
                    .setWinnerList(winnerList)
                    .start("LottoWinnerListActivity");
        }
    }

    private void stopWinnerAnim() {
        if (mRaffleAnimator != null)
            mRaffleAnimator.stop();
    }

    private void initLayout() {
        refreshLayout = findViewById(R.id.swipeRefresh);
        listView = findViewById(R.id.listView);
        empty = findViewById(R.id.empty);
        progress = findViewById(R.id.progress);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared so a pull-to-refresh shows the new list from the top instead of the last
                // tapped row.
                selectedIndex = 0;
                refresh(false);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh(false);
        initWinnerList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopWinnerAnim();
    }

    // 새로고침
    public void refresh(boolean isMore) {
        fetchData();
    }

    public void fetchData() {
        // Hidden again as soon as a response arrives, before parsing, so a parse error does not
        // leave it spinning.
        progress.setVisibility(View.VISIBLE);

        JsonObjectRequest request = RestClient.getLottoWinnerTimeline(new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject response) {
                progress.setVisibility(View.GONE);

                try {
                    // The like ids are replaced only when the response carries "likes"; otherwise
                    // the previous ids stay in use.
                    if (!response.isNull("likes")) {
                        likeList.clear();
                        JSONArray jsonArray = response.getJSONArray("likes");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String item = (String) jsonArray.get(i);
                            likeList.add(item);
                        }
                    }
                    // A fresh adapter is set on each response, which puts the list back at the
                    // top; the selection below undoes that. For example, after tapping row 5 and
                    // returning, onResume refetches and setSelection(5) scrolls back to that row.
                    ArrayList<TimelineItem> data = ResponseParser.parseStepBetTimelineList(response.getJSONArray("result"));
                    listView.setAdapter(new TimelineListAdapter(data));

                    if (data.size() == 0)
                        empty.setVisibility(View.VISIBLE);
                    else {
                        empty.setVisibility(View.GONE);
                    }

                    // Stops the pull-to-refresh spinner only if this fetch came from a pull.
                    if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                    if (selectedIndex != 0) {
                        listView.setSelection(selectedIndex);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ((DalriTixApp) getApplication()).requestQueue().add(request);
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.none, R.anim.slide_out_right);
    }

    /**
     * Binds TimelineItem posts to recycled rows. Clicks reach back into the activity's
     * selectedIndex and likeList.
     */
    class TimelineListAdapter extends BaseAdapter {
        private ArrayList<TimelineItem> data;

        private Context ctx;
        private ImageUrlCache urlCache;

        private class TimelineViewHolder {
            LinearLayout main;
            TextView nickname,
                    body,
                    ago,
                    address,
                    rank,
                    commentCnt,
                    likeCnt;
            ImageView
                    profile,
                    image;
        }

        /**
         * A null list is allowed; getCount then reports 0 rows and getItem returns null.
         */
        public TimelineListAdapter(ArrayList<TimelineItem> data) {
            this.data = data;
            this.ctx = LottoWinnerListActivity.this;
            this.urlCache = ImageUrlCache.getInstance();
        }

        @Override
        public int getCount() {
            if (data != null)
                return data.size();
            return 0;
        }

        @Override
        public Object getItem(int i) {
            if (data != null)
                return data.get(i);
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            View rowView = view;
            TimelineViewHolder holder;

            // The row's child views are looked up once and kept in a holder set as the tag;
            // recycled rows reuse it.
            if (rowView == null) {
                holder = new TimelineViewHolder();
                LayoutInflater inflater = getLayoutInflater();
                rowView = inflater.inflate(R.layout.listitem_stepbet_timeline, null);

                holder.main = rowView.findViewById(R.id.layout_main);
                holder.nickname = rowView.findViewById(R.id.nickname);
                holder.profile = rowView.findViewById(R.id.profile);
                holder.body = rowView.findViewById(R.id.text);
                holder.ago = rowView.findViewById(R.id.ago);
                holder.address = rowView.findViewById(R.id.address);
                holder.rank = rowView.findViewById(R.id.rank);
                holder.commentCnt = rowView.findViewById(R.id.comment);
                holder.likeCnt = rowView.findViewById(R.id.like);
                holder.image = rowView.findViewById(R.id.image);

                rowView.setTag(holder);
            } else {
                holder = (TimelineViewHolder) rowView.getTag();
            }

            final TimelineItem item = data.get(position);

            // A recycled row keeps its earlier state, so every branch below sets both the shown
            // and the hidden case.
            holder.main.setVisibility(View.VISIBLE);

            // An "http" profile URL is loaded directly, and other values go through urlCache.
            // Otherwise the pending load is cancelled, so an earlier item's photo cannot land on
            // this reused row.
            if (item.user.profileUrl != null && !item.user.profileUrl.isEmpty()) {
                if (item.user.profileUrl.startsWith("http"))
                    Picasso.with(ctx).load(item.user.profileUrl).placeholder(R.drawable.img_mypage).transform(new CircleTransformation()).into(holder.profile);
                else
                    Picasso.with(ctx).load(urlCache.getImageUrl(item.user.profileUrl)).placeholder(R.drawable.img_mypage).transform(new CircleTransformation()).into(holder.profile);
            } else {
                Picasso.with(ctx).cancelRequest(holder.profile);
                holder.profile.setImageResource(R.drawable.img_mypage);
            }

            if (item.imgUrl != null && !item.imgUrl.isEmpty()) {
                // A row with an image gets 8dp bottom padding only; a row without one gets 8dp top
                // and bottom.
                holder.main.setPadding(0, 0, 0, Utils.dpToPx(8));
                holder.image.setVisibility(View.VISIBLE);
                Picasso.with(ctx).load(urlCache.getImageUrl(item.imgUrl)).into(holder.image);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(ctx, PhotoViewActivity.class)
                                .putExtra("photoType", "lottoImg")
                                .putExtra("imgUrl", item.imgUrl)
                                .putExtra("content", item.body)
                                .putExtra("likeCount", String.valueOf(item.likeCount))
                                .putExtra("commentCount", String.valueOf(item.commentCount))
                                .putExtra("likeCheck", item.isLike)
                                .putExtra("type", "winner_list"));
                    }
                });
            } else {
                holder.main.setPadding(0, Utils.dpToPx(8), 0, Utils.dpToPx(8));
                holder.image.setVisibility(View.GONE);
            }

            holder.nickname.setText(item.user.nickname);
            holder.body.setText(item.body);
            holder.ago.setText(Utils.getAgoString(ctx, new DateTime(item.dateTime)));

            if (item.address != null) {
                holder.address.setVisibility(View.VISIBLE);
                holder.address.setText(item.address);
            } else {
                holder.address.setVisibility(View.GONE);
            }

            // The count is inserted by replacing "%s" in the resource string rather than by
            // formatting.
            holder.commentCnt.setText(getString(R.string.s_win_time_reply).replace("%s", String.valueOf(item.commentCount)));
            holder.likeCnt.setText(getString(R.string.s_win_time_like).replace("%s", String.valueOf(item.likeCount)));

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedIndex = position;

                    startActivity(new Intent(ctx, StepBetTimelineDetailActivity.class)
                            .putExtra("item", item)
                            .putExtra("likes", likeList)
                            .putExtra("type", "winner_list"));
                }
            });

            holder.profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedIndex = position;
                }
            });

            final TimelineViewHolder vh = holder;
            // Tagging the count view with its item lets the like callback tell whether this row
            // still shows the same post.
            holder.likeCnt.setTag(item);
            holder.likeCnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    like(item.id, vh, item, position);
                }
            });

            // The heart is filled when the post's id is in likeList, and empty otherwise.
            if (likeList != null && likeList.contains(item.id))
                holder.likeCnt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_p, 0, 0, 0);
            else
                holder.likeCnt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_n, 0, 0, 0);

            return rowView;
        }

        /**
         * The first argument is the post id from the row; the request also carries the item's
         * stepBetId. The response says whether the like was cancelled. The item is removed and put
         * back at the same position after its count changes, so the list order stays the same. For
         * example, a count of 3 with cancelLike false becomes 4, the id is added to likeList, and
         * the heart fills. No notifyDataSetChanged is called; the row's views are updated directly
         * instead.
         */
        private void like(String userId, final TimelineViewHolder vh, final TimelineItem item, final int position) {
            JsonObjectRequest request = RestClient.postStepBetTimelineLike(item.stepBetId, userId, new ResponseHandler() {
                @Override
                public void handleResponse(JSONObject json) {
                    try {
                        data.remove(position);
                        JSONObject res = json.getJSONObject("result");
                        // If the view now shows another post, only the data and likeList change
                        // and the row's views are left alone.
                        boolean bound = vh.likeCnt.getTag() == item;
                        if (res.getBoolean("cancelLike")) {
                            if (bound)
                                vh.likeCnt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_n, 0, 0, 0);
                            item.likeCount--;
                            data.add(position, item);
                            likeList.remove(item.id);

                        } else {
                            item.likeCount++;
                            data.add(position, item);
                            likeList.add(item.id);

                            if (bound)
                                vh.likeCnt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_p, 0, 0, 0);
                        }
                        if (bound)
                            vh.likeCnt.setText(getString(R.string.s_win_time_like).replace("%s", String.valueOf(item.likeCount)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ((DalriTixApp) getApplication()).requestQueue().add(request);
        }
    }
}
