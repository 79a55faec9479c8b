/*
 * Shows one raffle prize in a list with its image, texts, point price and participant count. When
 * the prize has winners, it also shows the last winner's shortened nickname and profile photo.
 * bind stores the prize and fills every view, and onClick later passes that stored prize to the
 * listener's onClickBestProductItem. Resource text templates have their %s replaced with
 * String.replace, not formatted. The winner photo comes from an absolute URL as given, from a
 * relative path prefixed with the AppConstants bucket constant, or from the default profile
 * drawable when the value is empty.
 */
package com.veltelix.jinbu.adapter.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.AppConstants;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnRafflePrizeItemClickListener;
import com.veltelix.jinbu.util.CircleTransformation;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.model.RafflePrize;
import com.squareup.picasso.Picasso;

public class RafflePrizeViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    /**
     * Prize from the most recent bind, read by onClick.
     */
    private RafflePrize.Result mCoupon;
    private OnRafflePrizeItemClickListener mOnRafflePrizeItemClickListener;

    @BindView(R.id.li_parent_layout)
    View li_parent_layout;
    @BindView(R.id.iv_raffle_image)
    ImageView iv_raffle_image;
    @BindView(R.id.tv_brand_name)
    TextView tv_brand_name;
    @BindView(R.id.tv_raffle_name)
    TextView tv_raffle_name;
    @BindView(R.id.tv_raffle_prize)
    TextView tv_raffle_prize;
    @BindView(R.id.tv_raffle_join_count)
    TextView tv_raffle_join_count;
    @BindView(R.id.li_winner_info)
    View li_winner_info;
    @BindView(R.id.tv_raffle_winner_name)
    TextView tv_raffle_winner_name;
    @BindView(R.id.iv_raffle_winner_photo)
    ImageView iv_raffle_winner_photo;

    public RafflePrizeViewHolder(Context context, ViewGroup viewGroup, OnRafflePrizeItemClickListener onRafflePrizeItemClickListener) {
        // Inflated without attaching, so RecyclerView can add the row itself.
        super(LayoutInflater.from(context).inflate(R.layout.listitem_raffle_prize, viewGroup, false));

        ButterKnife.bind(this, itemView);

        mContext = context;
        mOnRafflePrizeItemClickListener = onRafflePrizeItemClickListener;
    }

    @OnClick(R.id.li_parent_layout)
    public void onClick(View view) {
        // A tap before any bind passes null to the listener.
        mOnRafflePrizeItemClickListener.onClickBestProductItem(mCoupon);
    }


    public void bind(RafflePrize.Result coupon) {
        mCoupon = coupon;

        Picasso.with(mContext).load(coupon.getImageUrl()).into(iv_raffle_image);
        tv_brand_name.setText(coupon.getBody());
        tv_raffle_name.setText(coupon.getTitle());
        // Utils.convertCashFormat turns the point value into the display text for the price.
        tv_raffle_prize.setText(Utils.convertCashFormat(mContext, coupon.getPoint()));

        // String.replace substitutes every %s in the template with the participant count formatted
        // by Utils.numberFormat.
        String joinCount = mContext.getString(R.string.s_lottery_apply).replace("%s", Utils.numberFormat(coupon.getParticipants()));
        tv_raffle_join_count.setText(joinCount);

        // A null winner list and an empty one both hide the winner row.
        if (coupon.getWinners() == null || coupon.getWinners().size() == 0) {
            li_winner_info.setVisibility(View.GONE);
        } else {
            li_winner_info.setVisibility(View.VISIBLE);
            // The last winner in the list is shown; with three winners pos is 2.
            int pos = coupon.getWinners().size() - 1;
            RafflePrize.Winner winner = coupon.getWinners().get(pos);

            String nameStr = winner.getNickname();
            // Newlines are removed before the length check, so they do not count toward the
            // four-character limit.
            if (nameStr.contains("\n")) {
                nameStr = nameStr.replace("\n", "");
            }

            // A name longer than four characters keeps its first four characters followed by
            // "...". A six-character name becomes four characters plus "...", and a four-character
            // name is shown unchanged.
            String replaceStr = nameStr.length() > 4 ? nameStr.substring(0, 4) + "..." : nameStr;
            String winneString = mContext.getString(R.string.s_lottery_lottery_event).replace("%s", replaceStr);
            tv_raffle_winner_name.setText(winneString);

            if (!TextUtils.isEmpty(winner.getProfileUrl())) {
                // Values starting with "http" are loaded as full URLs, and anything else is
                // appended to the bucket prefix; both are cropped by CircleTransformation.
                if (winner.getProfileUrl().startsWith("http")) {
                    Picasso.with(mContext).load(winner.getProfileUrl()).transform(new CircleTransformation()).placeholder(mContext.getResources().getDrawable(R.drawable.img_mypage)).into(iv_raffle_winner_photo);
                } else {
                    Picasso.with(mContext).load(AppConstants.AWS_S3_SECURITY_USER_BUCKET + winner.getProfileUrl()).transform(new CircleTransformation()).placeholder(mContext.getResources().getDrawable(R.drawable.img_mypage)).into(iv_raffle_winner_photo);
                }
            } else {
                // Cancelling any pending request stops an earlier load for a recycled row from
                // overwriting the default image set next.
                Picasso.with(mContext).cancelRequest(iv_raffle_winner_photo);
                iv_raffle_winner_photo.setImageResource(R.drawable.img_mypage);
            }
        }
    }
}
