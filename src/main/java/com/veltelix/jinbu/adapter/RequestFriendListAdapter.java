/*
 * Shows friend requests as rows with an avatar, nickname and team tag, and routes taps on a row,
 * its add control and its delete control to one OnItemClickListener. In onBindViewHolder the
 * adapter registers itself as the click handler for all three views and stores the row's position
 * in each view's tag. onClick then uses the view id to choose the callback and the tag to look the
 * Friend up in mItemList. The listener is checked for null on every click, so taps made before it
 * is set are dropped.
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

import java.util.List;

public class RequestFriendListAdapter extends RecyclerView.Adapter<RequestFriendListAdapter.ViewHolder> implements View.OnClickListener {
    private List<Friend> mItemList;
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Avatar edge in pixels, read once from resources so every row's image is resized to the same
     * square.
     */
    private int avatarSize = 0;

    public RequestFriendListAdapter(Context mContext, List<Friend> mItemList) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.mItemList = mItemList;
        this.avatarSize = mContext.getResources().getDimensionPixelSize(R.dimen.user_profile_avatar_size);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.adapter_request_friend, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag holds the adapter position this row was bound at; onClick casts it back to int
        // to index mItemList, so it must always be an Integer.
        holder.rl_default_item.setOnClickListener(this);
        holder.rl_default_item.setTag(position);

        holder.rl_add_friend.setOnClickListener(this);
        holder.rl_add_friend.setTag(position);

        holder.rl_delete_friend.setOnClickListener(this);
        holder.rl_delete_friend.setTag(position);

        Friend item = mItemList.get(position);

        // Facebook users carry a full URL; others need the cached image URL
        String profileImageUrl = null;
        // A non-null fb_id means the stored profileUrl is loaded as is; otherwise profileUrl is
        // passed as a key to ImageUrlCache and its result is loaded.
        if ( item.fb_id != null ) {
            profileImageUrl = item.profileUrl;
        }
        else {
            profileImageUrl = ImageUrlCache.getInstance().getImageUrl( item.profileUrl );
        }

        // centerCrop needs the target size given by resize, and the circle transform then works on
        // the cropped square; the same profile drawable covers both loading and a failed load.
        Picasso.with(mContext)
                .load( profileImageUrl )
                .placeholder( R.drawable.im_profile )
                .error( R.drawable.im_profile )
                .resize(avatarSize, avatarSize)
                .centerCrop()
                .transform( new CircleTransformation() )
                .into( holder.iv_user_profile_img );

        holder.tv_user_name.setText( item.nickname );

        if (!TextUtils.isEmpty(item.teamName)) {
            holder.tv_user_team.setText("#" + item.teamName );
        } else {
            // Holders are recycled, so the text is cleared here or the previous row's team tag
            // would remain.
            holder.tv_user_team.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public void setOnItemClickListener( OnItemClickListener l ) {
        mOnItemClickListener = l;
    }

    /**
     * Picks the callback by view id; any other id falls through the switch and is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch ( id ) {
            case R.id.rl_default_item:
                if ( mOnItemClickListener != null ) {
                    mOnItemClickListener.onItemClick(v, mItemList.get( (int) v.getTag() ) );
                }
                break;

            case R.id.rl_delete_friend:
                if ( mOnItemClickListener != null ) {
                    // Delete and add pass the position read from the tag as well as the Friend at
                    // that index.
                    mOnItemClickListener.onItemDelete(v, (int) v.getTag(), mItemList.get( (int) v.getTag() ) );
                }
                break;

            case R.id.rl_add_friend:
                if ( mOnItemClickListener != null ) {
                    mOnItemClickListener.onItemAdd(v, (int) v.getTag(), mItemList.get( (int) v.getTag() ) );
                }
                break;
        }
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_user_name, tv_user_team;
        RelativeLayout rl_default_item, rl_delete_friend, rl_add_friend;
        ImageView iv_user_profile_img;

        private ViewHolder(View itemView) {
            super(itemView);

            tv_user_name = (TextView) itemView.findViewById( R.id.tv_user_name );
            tv_user_team = (TextView) itemView.findViewById( R.id.tv_user_team );
            rl_default_item = (RelativeLayout) itemView.findViewById( R.id.rl_default_item );
            rl_delete_friend = (RelativeLayout) itemView.findViewById( R.id.rl_delete_friend );
            rl_add_friend = (RelativeLayout) itemView.findViewById( R.id.rl_add_friend );
            iv_user_profile_img = (ImageView) itemView.findViewById( R.id.iv_user_profile_img );
        }
    }

    /**
     * One callback per tap target; onItemClick receives only the Friend, while the other two also
     * receive its position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view , Friend item );
        void onItemDelete(View view, int position , Friend item);
        void onItemAdd(View view, int position , Friend item);
    }
}
