/*
 * Shows friends as rows with a round avatar, a nickname and one action control chosen by
 * friend_status. The adapter is the click listener for all four clickable views in each row. It
 * reads the row position from the view's tag and forwards the matching Friend to
 * OnItemClickListener. filter narrows mItemList in place, rebuilding it from a copy taken at
 * construction. Because mItemList is the caller's own list, filtering changes it too.
 */
package com.veltelix.jinbu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.ViewHolder> implements View.OnClickListener {

    private OnItemClickListener mOnItemClickListener;

    private LayoutInflater inflater;
    private List<Friend> mItemList;
    private Context mContext;
    /**
     * Avatar edge length in pixels, used to resize images to a square before cropping.
     */
    private int avatarSize = 0;
    /**
     * A snapshot of every friend, taken once at construction; filter rebuilds mItemList from it.
     * Friends added to the caller's list later are not in it.
     */
    private ArrayList<Friend> arrayList;

    public FriendListAdapter(Context context, List<Friend> itemList) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, and filter clears and refills it.
        this.mItemList = itemList;
        this.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.user_profile_avatar_size);
        this.arrayList = new ArrayList<Friend>();
        this.arrayList.addAll(itemList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_friend_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Listeners and position tags are reassigned on every bind because holders are reused at
        // other positions.
        holder.rl_default_item.setOnClickListener(this);
        holder.rl_default_item.setTag(position);

        holder.rl_add_friend.setOnClickListener(this);
        holder.rl_add_friend.setTag(position);

        holder.btn_cancel_add_friend.setOnClickListener(this);
        holder.btn_cancel_add_friend.setTag(position);

        holder.btn_recevie_add_friend.setOnClickListener(this);
        holder.btn_recevie_add_friend.setTag(position);

        Friend item = mItemList.get(position);

        // Without fb_id, a profileUrl starting with "http" is used as is, and any other profileUrl
        // is resolved through ImageUrlCache. With fb_id, profileUrl is used directly. A null
        // profileUrl leaves the empty string, which is never loaded.
        String profileImageUrl = "";
        if (item.fb_id == null) {
            if (item.profileUrl != null) {
                if (item.profileUrl.startsWith("http")) {
                    profileImageUrl = item.profileUrl;
                } else {
                    profileImageUrl = ImageUrlCache.getInstance().getImageUrl(item.profileUrl);
                }
            }
        } else {
            profileImageUrl = item.profileUrl;
        }

        // A null profileUrl loads the bundled profile drawable instead, through the same resize
        // and circle transform, so every avatar looks alike.
        if (item.profileUrl != null) {
            // The image is resized to avatarSize by avatarSize, center-cropped, then masked to a
            // circle. The profile drawable covers both loading and failure.
            Picasso.with(mContext).load(profileImageUrl).placeholder(R.drawable.im_profile).error(R.drawable.im_profile).resize(avatarSize, avatarSize).centerCrop().transform(new CircleTransformation()).into(holder.iv_user_profile_img);
        } else {
            Picasso.with(mContext).load(R.drawable.im_profile).placeholder(R.drawable.im_profile).error(R.drawable.im_profile).resize(avatarSize, avatarSize).centerCrop().transform(new CircleTransformation()).into(holder.iv_user_profile_img);
        }
        holder.tv_user_name.setText(item.nickname);
        // friend_status picks the single visible control: 0 shows the cancel button, 1 shows the
        // receive button, 2 shows none, and any other value shows the add layout. Each branch sets
        // all three views so a recycled row keeps no stale visibility.
        if (item.friend_status == 0) {
            holder.rl_add_friend.setVisibility(View.GONE);
            holder.btn_cancel_add_friend.setVisibility(View.VISIBLE);
            holder.btn_recevie_add_friend.setVisibility(View.GONE);
        } else if (item.friend_status == 2) {
            holder.rl_add_friend.setVisibility(View.GONE);
            holder.btn_cancel_add_friend.setVisibility(View.GONE);
            holder.btn_recevie_add_friend.setVisibility(View.GONE);
        } else if (item.friend_status == 1) {
            holder.btn_recevie_add_friend.setVisibility(View.VISIBLE);
            holder.rl_add_friend.setVisibility(View.GONE);
            holder.btn_cancel_add_friend.setVisibility(View.GONE);
        } else {
            holder.rl_add_friend.setVisibility(View.VISIBLE);
            holder.btn_cancel_add_friend.setVisibility(View.GONE);
            holder.btn_recevie_add_friend.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id. Without a listener, every click is ignored.
        switch (v.getId()) {
            case R.id.rl_default_item:
                if (mOnItemClickListener != null) {
                    // The tag holds the position from the last bind. It indexes the current,
                    // possibly filtered, mItemList.
                    int adapterIndex = (int) v.getTag();
                    mOnItemClickListener.onItemClick(v, mItemList.get(adapterIndex));
                }
                break;
            case R.id.btn_cancel_add_friend:
                if (mOnItemClickListener != null) {
                    int adapterIndex = (int) v.getTag();
                    // The index is passed along with the Friend so the receiver can act on that
                    // row, such as updating or removing it.
                    mOnItemClickListener.onItemCancelRequest(v, adapterIndex, mItemList.get(adapterIndex));
                }
                break;
            case R.id.btn_recevie_add_friend:
                if (mOnItemClickListener != null) {
                    int adapterIndex = (int) v.getTag();
                    mOnItemClickListener.onItemAddReceiveFriend(v, adapterIndex, mItemList.get(adapterIndex));
                }
                break;
            case R.id.rl_add_friend:
                if (mOnItemClickListener != null) {
                    int adapterIndex = (int) v.getTag();
                    mOnItemClickListener.onItemAdd(v, adapterIndex, mItemList.get(adapterIndex));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Caches the row's child views once per holder so binding skips repeated findViewById calls.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_user_name;
        private RelativeLayout rl_default_item;
        private RelativeLayout rl_add_friend;
        private ImageView iv_user_profile_img;
        private ImageView iv_recommend_type;
        private Button btn_cancel_add_friend;
        private Button btn_recevie_add_friend;


        private ViewHolder(View itemView) {
            super(itemView);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            rl_default_item = (RelativeLayout) itemView.findViewById(R.id.rl_default_item);
            rl_add_friend = (RelativeLayout) itemView.findViewById(R.id.rl_add_friend);
            iv_user_profile_img = (ImageView) itemView.findViewById(R.id.iv_user_profile_img);
            iv_recommend_type = (ImageView) itemView.findViewById(R.id.iv_recommend_type);
            btn_cancel_add_friend = (Button) itemView.findViewById(R.id.btn_cancel_add_friend);
            btn_recevie_add_friend = (Button) itemView.findViewById(R.id.btn_recevie_add_friend);
        }
    }


    /**
     * onItemClick receives only the Friend, while the three action callbacks also receive the row
     * index.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Friend friend);

        void onItemAdd(View view, int adapterIndex, Friend friend);

        void onItemCancelRequest(View view, int adapterIndex, Friend friend);

        void onItemAddReceiveFriend(View view, int adapterIndex, Friend friend);

    }

    /**
     * Lowercases the query with the default locale, then clears mItemList and refills it from the
     * snapshot. Each friend is matched on realName when present, otherwise on nickname. An empty
     * query restores everyone. For example, query "Ki" becomes "ki": a friend with realName "Kim"
     * matches, and a friend whose realName is null matches if the nickname is "kite". Each friend
     * needs a non-null realName or nickname, or the match throws. Returns true when at least one
     * friend is left.
     */
    public boolean filter(String text) {
        String charText = text.toLowerCase(Locale.getDefault());
        mItemList.clear();

        if (charText.length() == 0) {
            mItemList.addAll(arrayList);
        } else {
            for (Friend wp : arrayList) {
                String target = wp.realName != null ? wp.realName : wp.nickname;
                // When realName is set, the nickname is not checked at all.
                if (target.toLowerCase().contains(charText)) {
                    mItemList.add(wp);
                }
            }
        }

        // Called for both branches so the view reflects the rebuilt list, even if it is now empty.
        notifyDataSetChanged();

        return mItemList.size() != 0;
    }
}
