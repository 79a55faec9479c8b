/*
 * Shows a friend list with a circular avatar, a nickname and a "#team" label on each row, and
 * offers a search by nickname. onBindViewHolder tags the row and its delete area with the row
 * position and points both at the adapter's own onClick, which reads the tag back and forwards the
 * matching Friend to an OnItemClickListener. filter rebuilds the displayed list from a snapshot
 * taken in the constructor, so that snapshot is the full set every search starts from.
 */
package com.veltelix.jinbu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.CircleTransformation;
import com.veltelix.jinbu.util.ImageUrlCache;
import com.veltelix.jinbu.util.network.model.Friend;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyFriendListAdapter extends RecyclerView.Adapter<MyFriendListAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener;
    private List<Friend> mItemList;
    /**
     * Snapshot of the list as it was at construction; filter always refills mItemList from this,
     * so entries added to the caller's list later are dropped by the next search.
     */
    private ArrayList<Friend> arrayList;
    private int avatarSize = 0;

    public MyFriendListAdapter(Context context, List<Friend> itemList) {
        super();
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        // The caller's list object is kept and shown directly, and filter clears and refills it in
        // place, so the caller sees the filtered contents too.
        mItemList = itemList;
        // Pixel size used for both width and height of the Picasso resize, which yields a square
        // avatar before the circle crop.
        avatarSize = context.getResources().getDimensionPixelSize(R.dimen.user_profile_avatar_size);

        arrayList = new ArrayList<>();
        arrayList.addAll(mItemList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_my_friend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.rl_default_item.setOnClickListener(MyFriendListAdapter.this);
        // The tag holds the position at bind time, and onClick casts it back to Integer to find
        // the Friend.
        holder.rl_default_item.setTag(position);

        holder.rl_delete_friend.setOnClickListener(MyFriendListAdapter.this);
        holder.rl_delete_friend.setTag(position);

        Friend item = mItemList.get(position);


        String url;
        // Without a Facebook id the stored value goes through ImageUrlCache to get a loadable URL;
        // with one, profileUrl is loaded as is.
        if (item.fb_id == null) {
            url = ImageUrlCache.getInstance().getImageUrl(item.profileUrl);
        } else {
            url = item.profileUrl;
        }


        // The profile drawable shows while loading and on failure, and the image is center-cropped
        // to avatarSize before it is made circular.
        Picasso.with(mContext).load(url)
                .placeholder(R.drawable.im_profile)
                .error(R.drawable.im_profile)
                .resize(avatarSize, avatarSize)
                .centerCrop().transform(new CircleTransformation())
                .into(holder.iv_user_profile_img);

        holder.tv_user_name.setText(item.nickname);

        // A team "A" is shown as "#A". An empty or null team name clears the text.
        if (!TextUtils.isEmpty(item.teamName)){
            holder.tv_user_team.setText("#" + item.teamName);
        } else {
            holder.tv_user_team.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onClick(View view) {
        // Both clickable areas share this adapter as their listener, so the view id decides which
        // callback runs; clicks are dropped when no listener is set.
        switch (view.getId()) {
            case R.id.rl_default_item:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, mItemList.get((Integer) view.getTag()));
                }
                break;
            case R.id.rl_delete_friend:
                if (mOnItemClickListener != null) {
                    // The delete callback also gets the position so the receiver can remove that
                    // row.
                    mOnItemClickListener.onItemDelete(view, (Integer) view.getTag(), mItemList.get((Integer) view.getTag()));
                }
                break;
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, Friend item);

        void onItemDelete(View view, int position, Friend item);
    }

    /**
     * Views are looked up once per holder and reused on every bind.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_user_name;
        TextView tv_user_team;

        RelativeLayout rl_default_item;
        RelativeLayout rl_delete_friend;

        ImageView iv_user_profile_img;

        private ViewHolder(View itemView) {
            super(itemView);

            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_user_team = (TextView) itemView.findViewById(R.id.tv_user_team);

            rl_default_item = (RelativeLayout) itemView.findViewById(R.id.rl_default_item);
            rl_delete_friend = (RelativeLayout) itemView.findViewById(R.id.rl_delete_friend);

            iv_user_profile_img = (ImageView) itemView.findViewById(R.id.iv_user_profile_img);
        }
    }

    // search friend list
    public boolean filter(final String charText) {
        // Matching ignores case: for example, friends "Alice" and "Bob" with query "AL" become
        // "al", only "Alice" stays, and the method returns true. An empty query restores the full
        // snapshot. The result is false when nothing matches, so the caller can show an empty
        // state.
        String text = charText.toLowerCase(Locale.getDefault());

        // Clearing first means each search starts from nothing rather than narrowing the previous
        // result.
        mItemList.clear();

        if (text.length() == 0) {
            mItemList.addAll(arrayList);
        } else {
            for (Friend item : arrayList) {
                if (item.nickname.toLowerCase().contains(text)) {
                    mItemList.add(item);
                }
            }
        }
        // The whole list is redrawn because any number of rows may have changed.
        notifyDataSetChanged();
        return mItemList.size() != 0;
    }
}
