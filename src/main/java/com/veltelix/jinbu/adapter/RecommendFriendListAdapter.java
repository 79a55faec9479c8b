/*
 * Shows recommended friends or friend requests, each with an avatar, a name, a team label, an
 * optional contact or Facebook source icon, and add, delete and cancel-request controls. Two
 * constructor flags control the delete control and the source icon, and each item's isFriend and
 * status decide which controls show. Every clickable area carries its position as a tag and calls
 * the adapter's onClick, which turns view ids into OnItemClickListener calls. filter searches by
 * real name or nickname against a snapshot of the constructor's list.
 */
package com.veltelix.jinbu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class RecommendFriendListAdapter extends RecyclerView.Adapter<RecommendFriendListAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener;
    private List<Friend> mItemList;
    /**
     * Full list captured at construction; each search starts over from this copy.
     */
    private ArrayList<Friend> arrayList;
    private int avatarSize = 0;
    private boolean mIsDeleteBtn = true; //friend 추가 거절 버튼을 표시할지 않할지에 delete등록
    private boolean mIsConnectIcon = true; //내 연락처, facebook 연결 아이콘 표시

    public RecommendFriendListAdapter(Context context, List<Friend> itemList, boolean isDelete, boolean isIcon) {
        super();
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        // The caller's list itself; filter changes it in place.
        mItemList = itemList;
        avatarSize = context.getResources().getDimensionPixelSize(R.dimen.user_profile_avatar_size);
        mIsDeleteBtn = isDelete;
        mIsConnectIcon = isIcon;

        arrayList = new ArrayList<>();
        arrayList.addAll(mItemList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_recommend_friend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.rl_default_item.setOnClickListener(RecommendFriendListAdapter.this);
        holder.rl_default_item.setTag(position);

        holder.rl_add_friend.setOnClickListener(RecommendFriendListAdapter.this);
        holder.rl_add_friend.setTag(position);

        holder.rl_delete_friend.setOnClickListener(RecommendFriendListAdapter.this);
        holder.rl_delete_friend.setTag(position);

        holder.btn_cancel_add_friend.setOnClickListener(RecommendFriendListAdapter.this);
        holder.btn_cancel_add_friend.setTag(position);

        Friend item = mItemList.get(position);

        // An empty string stays only when profileUrl is null, and that case loads the drawable
        // resource below, so it is never passed to Picasso.
        String url = "";
        if (item.fb_id == null) {
            if (item.profileUrl != null) {
                // A value that is already a full http or https URL is used directly; anything else
                // is resolved through ImageUrlCache.
                if (item.profileUrl.startsWith("http")) {
                    url = item.profileUrl;
                } else {
                    url = ImageUrlCache.getInstance().getImageUrl(item.profileUrl);
                }
            }
        } else { //facebook id인 경우
            url = item.profileUrl;
        }


        // With no profile URL the default profile drawable is loaded through Picasso, so it gets
        // the same size and circle crop as real avatars.
        if (item.profileUrl != null) {
            Picasso.with(mContext).load(url)
                    .placeholder(R.drawable.im_profile)
                    .error(R.drawable.im_profile)
                    .resize(avatarSize, avatarSize)
                    .centerCrop()
                    .transform(new CircleTransformation())
                    .into(holder.iv_user_profile_img);
        } else {
            Picasso.with(mContext).load(R.drawable.im_profile)
                    .placeholder(R.drawable.im_profile)
                    .error(R.drawable.im_profile)
                    .resize(avatarSize, avatarSize)
                    .centerCrop()
                    .transform(new CircleTransformation())
                    .into(holder.iv_user_profile_img);
        }

        if (!TextUtils.isEmpty(item.teamName)) {
            holder.tv_user_team.setText("#" + item.teamName);
        } else {
            holder.tv_user_team.setText("");
        }

        // The source icon shows only when the adapter's mIsConnectIcon and the item's
        // isConnectIcon are both true; otherwise it is GONE, so a recycled row never keeps another
        // item's icon.
        if (item.fb_id == null) { //facebook id가 아닌 경우 닉네임 표시 하기
            holder.tv_user_name.setText(item.nickname);
            if (mIsConnectIcon && item.isConnectIcon) {
                holder.iv_recommend_type.setVisibility(View.VISIBLE);
                holder.iv_recommend_type.setImageResource(R.drawable.ic_contactadress_circle);
            } else {
                holder.iv_recommend_type.setVisibility(View.GONE);

            }
        } else { //facebook id 표시 하기
            // Facebook entries prefer the real name and use the nickname when the real name is
            // null.
            if (item.realName != null) {
                holder.tv_user_name.setText(item.realName);
            } else {
                holder.tv_user_name.setText(item.nickname);
            }
            if (mIsConnectIcon && item.isConnectIcon) {
                holder.iv_recommend_type.setVisibility(View.VISIBLE);
                holder.iv_recommend_type.setImageResource(R.drawable.ic_facebook_circle);
            } else {
                holder.iv_recommend_type.setVisibility(View.GONE);
            }

        }

        //친구와 추가하기
        if (item.isFriend) {
            // This is only the default; a status of -1 or 0 below overrides it.
            holder.rl_add_friend.setVisibility(View.GONE);
        } else {
            holder.rl_add_friend.setVisibility(View.VISIBLE);
        }
        //친구 요청 거절 하기
         if(mIsDeleteBtn){
            // Also a default that status 0 overrides.
            holder.rl_delete_friend.setVisibility(View.VISIBLE);
        }else {
            holder.rl_delete_friend.setVisibility(View.GONE);
        }

        //친구 요청 보냄, 취소 버튼 표시, 숨기기
        if (item.status == -1) {
            // Request not yet sent: the add control shows even when isFriend is true, because this
            // branch runs after the isFriend check. For example, isFriend true and status -1 end
            // with add visible and cancel hidden.
            holder.rl_add_friend.setVisibility(View.VISIBLE);
            holder.btn_cancel_add_friend.setVisibility(View.GONE);
            if(mIsDeleteBtn) {
                holder.rl_delete_friend.setVisibility(View.VISIBLE);
            }
        }


        else if (item.status == 0) {
            // Request already sent: only the cancel button shows, whatever isFriend or
            // mIsDeleteBtn set above.
            holder.rl_add_friend.setVisibility(View.GONE);
            holder.btn_cancel_add_friend.setVisibility(View.VISIBLE);
            holder.rl_delete_friend.setVisibility(View.GONE);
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
        switch (view.getId()) {
            case R.id.rl_add_friend:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemAdd(view, (Integer) view.getTag(), mItemList.get((Integer) view.getTag()));
                }
                break;

            // Deleting a recommendation and cancelling a sent request both go to onItemDelete; the
            // view passed along lets the receiver tell them apart.
            case R.id.rl_delete_friend:
            case R.id.btn_cancel_add_friend:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemDelete(view, (Integer) view.getTag(), mItemList.get((Integer) view.getTag()));
                }
                break;
            case R.id.rl_default_item:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, mItemList.get((Integer) view.getTag()));
                }
                break;
        }
    }

    /**
     * Add and delete callbacks also get the position so the receiver can update that single row.
     */
    public static interface OnItemClickListener {
        void onItemClick(View view, Friend item);

        void onItemAdd(View view, int position, Friend item);

        void onItemDelete(View view, int position, Friend item);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_user_name;
        TextView tv_user_team;

        RelativeLayout rl_default_item;
        RelativeLayout rl_delete_friend;
        RelativeLayout rl_add_friend;

        ImageView iv_user_profile_img;
        ImageView iv_recommend_type;

        Button btn_cancel_add_friend;

        private ViewHolder(View itemView) {
            super(itemView);

            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_user_team = (TextView) itemView.findViewById(R.id.tv_user_team);

            rl_default_item = (RelativeLayout) itemView.findViewById(R.id.rl_default_item);
            rl_delete_friend = (RelativeLayout) itemView.findViewById(R.id.rl_delete_friend);
            rl_add_friend = (RelativeLayout) itemView.findViewById(R.id.rl_add_friend);

            iv_user_profile_img = (ImageView) itemView.findViewById(R.id.iv_user_profile_img);
            iv_recommend_type = (ImageView) itemView.findViewById(R.id.iv_recommend_type);

            btn_cancel_add_friend = (Button) itemView.findViewById(R.id.btn_cancel_add_friend);
        }
    }

    // search friend list
    public boolean filter(final String charText) {
        // The displayed name is matched: real name first, then nickname, then an empty string, so
        // an entry with neither name matches only an empty query. An empty query restores the full
        // snapshot. Returns false when nothing matches.
        String text = charText.toLowerCase(Locale.getDefault());

        // The shown list is rebuilt from the snapshot each time, not narrowed from the previous
        // result.
        mItemList.clear();

        if (text.length() == 0) {
            mItemList.addAll(arrayList);
        } else {
            for (Friend iterItem : arrayList) {
                String userName;

                if (iterItem.realName != null) {
                    userName = iterItem.realName; //facebook id
                } else if (iterItem.nickname != null) {
                    userName = iterItem.nickname;
                } else {
                    userName = "";
                }

                if (userName.toLowerCase().contains(text)) {
                    mItemList.add(iterItem);
                }
            }
        }
        notifyDataSetChanged();
        return mItemList.size() != 0;
    }
}
