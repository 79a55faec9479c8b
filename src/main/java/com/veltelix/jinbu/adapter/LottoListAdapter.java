/*
 * Lists lottery items sorted by point cost, lowest first, and sorts the caller's list in place.
 * Each row shows the item's image, title, description, point cost and participant count. When an
 * item has winners, one winner's picture and nickname are also shown. Row taps go through onClick
 * to the registered OnItemClickListener with the tagged item.
 */
package com.veltelix.jinbu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.CircleTransformation;
import com.veltelix.jinbu.util.ImageUrlCache;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.network.model.Lotto;
import com.veltelix.jinbu.util.network.model.User;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LottoListAdapter extends RecyclerView.Adapter<LottoListAdapter.ViewHolder> implements View.OnClickListener{

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<Lotto> mItemList;

    private OnItemClickListener mOnItemClickListener;

    public LottoListAdapter(Context context, ArrayList<Lotto> list){
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.mItemList = list;

        // Sorts ascending by point, so 100 comes before 300 because 100 - 300 is negative. Since
        // mItemList is the caller's list object, this reorders the caller's list.
        Collections.sort(mItemList, new Comparator<Lotto>() {
            @Override
            public int compare(Lotto lottoItemEntity, Lotto t1) {
                return (lottoItemEntity.point) - (t1.point);
            }
        });

    }

    @Override
    public LottoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.adapter_lotto_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LottoListAdapter.ViewHolder holder, int position) {

        holder.li_default_item.setOnClickListener(this);
        // The tag holds the position at bind time and is refreshed on every bind for recycled
        // views. onClick reads it back as the index into mItemList.
        holder.li_default_item.setTag(position);

        Lotto item = mItemList.get(position);

        Picasso.with(mContext)
                .load(item.imgUrl)
                .placeholder(R.drawable.im_placeholder_small)
                .into(holder.img);
        holder.title.setText(item.title);
        holder.subtitle.setText(item.description);
        // The item's point cost is shown through Utils.numberFormat with no suffix.
        holder.price.setText(Utils.numberFormat(item.point));

        // Sorting here reorders item.winnerList itself, by String compareTo on birthday, on every
        // bind. The winner shown is the last entry, the one whose birthday string compares
        // greatest.
        if(item.winnerList.size() > 0) {
            Collections.sort(item.winnerList, new Comparator<User>() {
                @Override
                public int compare(User user, User t1) {
                    return user.birthday.compareTo(t1.birthday);
                }
            });
            holder.winnerLayout.setVisibility(View.VISIBLE);
            User u = item.winnerList.get(item.winnerList.size() -1);
            String profileUrl=u.profileUrl;
            // A URL starting with "http" is loaded directly. Any other value is first resolved
            // through ImageUrlCache. Both paths crop the picture with CircleTransformation.
            if(profileUrl.startsWith("http")) {
                Picasso.with(mContext)
                        .load(profileUrl)
                        .placeholder(R.drawable.img_mypage)
                        .transform(new CircleTransformation())
                        .into(holder.winnerProfile);
            } else {
                Picasso.with(mContext)
                        .load(ImageUrlCache.getInstance().getImageUrl(profileUrl))
                        .placeholder(R.drawable.img_mypage)
                        .transform(new CircleTransformation())
                        .into(holder.winnerProfile);
            }
            // The winner's nickname replaces %s in the string resource.
            holder.winnerText.setText(mContext.getString(R.string.s_lottery_lottery_event).replace("%s", u.nickname));
        } else {
            // Hiding the layout keeps a recycled row from showing the previous item's winner.
            holder.winnerLayout.setVisibility(View.GONE);
        }

        // The participant count replaces %s in the string resource.
        holder.people.setText(mContext.getString(R.string.s_lottery_apply).replace("%s",  String.valueOf(item.pariticipants)));
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public static interface OnItemClickListener {
        public void onItemClick(View view , Lotto org);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout li_default_item;
        ImageView img;
        TextView title;
        TextView subtitle;
        TextView price;
        TextView people;
        LinearLayout winnerLayout;
        TextView winnerText;
        ImageView winnerProfile;

        private ViewHolder(View view) {
            super(view);
            this.li_default_item = (LinearLayout) view.findViewById(R.id.li_default_item);
            this.img = (ImageView) view.findViewById(R.id.image);
            this.title = (TextView) view.findViewById(R.id.title);
            this.subtitle = (TextView) view.findViewById(R.id.brand);
            this.price = (TextView) view.findViewById(R.id.price);
            this.people = (TextView) view.findViewById(R.id.people);
            winnerLayout = (LinearLayout) view.findViewById(R.id.winner_layout);
            winnerProfile = (ImageView) view.findViewById(R.id.winner_profile);
            winnerText = (TextView) view.findViewById(R.id.winner_text);
        }
    }

    /**
     * Only the row container is routed here. Taps are ignored while no listener is set.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.li_default_item:
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(view, mItemList.get((int)view.getTag()));
                break;
        }
    }
}
