/*
 * Shows either a section title or one coupon in the user's coupon list, and handles taps on a
 * coupon and on two navigation links. bind picks the layout by item type. Title rows show only the
 * header text. Coupon rows show brand, title and an expiry date formatted with Joda-Time, then
 * style themselves by status. Used and expired coupons get a grayscale image and grey text. Unused
 * coupons hide the coupon card and show the shop/raffle panel, and any other status gets a normal
 * image with dark text. Taps on the card pass the stored coupon to the listener, and the two links
 * start MainActivity or RaffleActivity directly.
 */
package com.veltelix.jinbu.adapter.viewHolder;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.util.network.model.Coupon;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnCouponClickListener;
import com.veltelix.jinbu.view.main.MainActivity;
import com.veltelix.jinbu.view.main.raffle.RaffleActivity;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.GrayscaleTransformation;

import org.joda.time.DateTime;

public class MyCouponViewHolder extends RecyclerView.ViewHolder {

    /**
     * An item type equal to this value makes bind draw a header row instead of a coupon.
     */
    public static final int ITEM_TYPE_TITLE = 1;

    /**
     * Status codes compared with coupon.getStatus() in bind; any other status falls to the default
     * styling.
     */
    public static final int ITEM_USED = 4006;
    public static final int ITEM_EXPIRE = 4007;
    public static final int ITEM_UNUSED = 4008;


    @BindView(R.id.iv_item_image)
    ImageView iv_item_image;
    @BindView(R.id.rv_root)
    View rv_root;
    @BindView(R.id.tv_header_title)
    TextView tv_header_title;
    @BindView(R.id.tv_use_btn)
    TextView tv_use_btn;
    @BindView(R.id.tv_item_brand)
    TextView tv_item_brand;
    @BindView(R.id.tv_item_title)
    TextView tv_item_title;
    @BindView(R.id.tv_item_date)
    TextView tv_item_date;
    @BindView(R.id.cl_go_to_shop_or_raffle)
    ConstraintLayout cl_go_to_shop_or_raffle;
    @BindView(R.id.tv_go_to_shop)
    TextView tv_go_to_shop;
    @BindView(R.id.tv_go_to_raffle)
    TextView tv_go_to_raffle;

    private Context mContext;
    /**
     * Set only when a coupon row is bound, and read by onClick.
     */
    private Coupon.Result mCoupon;
    private OnCouponClickListener mOnCouponClickListener;

    public MyCouponViewHolder(Context context, ViewGroup viewGroup, OnCouponClickListener onCouponClickListener) {
        // The holder inflates its own layout without attaching it, so RecyclerView can add it to
        // the parent.
        super(LayoutInflater.from(context).inflate(R.layout.listitem_coupon, viewGroup, false));
        ButterKnife.bind(this, itemView);

        mContext = context;
        mOnCouponClickListener = onCouponClickListener;
    }

    public void bind(Coupon.Result coupon) {
        // Every visibility is set on both branches because one holder can be recycled between
        // header rows and coupon rows.
        if (coupon.getItemType() != ITEM_TYPE_TITLE) {
            mCoupon = coupon;
            //item
            tv_header_title.setVisibility(View.GONE);
            rv_root.setVisibility(View.VISIBLE);
            cl_go_to_shop_or_raffle.setVisibility(View.GONE);

            tv_item_brand.setText(coupon.getAffiliate());
            tv_item_title.setText(coupon.getTitle());

            // The expiry value is wrapped in a DateTime, printed as yyyy-MM-dd, and followed by
            // the localized unit string from resources.
            String dateAndTime = new DateTime(coupon.getExpiredAt()).toString("yyyy-MM-dd") + mContext.getString(R.string.s_coupon_expired_at_unit);
            tv_item_date.setText(dateAndTime);

            // Each styled branch sets the image, button text and both text colors, so nothing
            // carries over from a recycled row.
            switch (coupon.getStatus()) {
                case ITEM_UNUSED:
                    // For an unused coupon the card is hidden and the shop/raffle panel is shown,
                    // so no image or button text is set.
                    rv_root.setVisibility(View.GONE);
                    cl_go_to_shop_or_raffle.setVisibility(View.VISIBLE);
                    break;
                // Used and expired rows differ only in the button label; both load a grayscale
                // image and grey out the button and title.
                case ITEM_USED:
                    Picasso.with(mContext).load(coupon.getImageUrl()).transform(new GrayscaleTransformation()).into(iv_item_image);
                    tv_use_btn.setText(mContext.getString(R.string.s_mycoupon_complete));
                    tv_use_btn.setTextColor(mContext.getResources().getColor(R.color.c_c7c7c7));
                    tv_item_title.setTextColor(mContext.getResources().getColor(R.color.c_c7c7c7));
                    break;
                case ITEM_EXPIRE:
                    Picasso.with(mContext).load(coupon.getImageUrl()).transform(new GrayscaleTransformation()).into(iv_item_image);
                    tv_use_btn.setText(mContext.getString(R.string.s_mycoupon_expired));
                    tv_use_btn.setTextColor(mContext.getResources().getColor(R.color.c_c7c7c7));
                    tv_item_title.setTextColor(mContext.getResources().getColor(R.color.c_c7c7c7));
                    break;
                default:
                    // Any status other than the three constants shows a full-color image, the use
                    // label and dark text.
                    Picasso.with(mContext).load(coupon.getImageUrl()).into(iv_item_image);
                    tv_use_btn.setText(mContext.getString(R.string.s_mycoupon_use));
                    tv_use_btn.setTextColor(mContext.getResources().getColor(R.color.c_383838));
                    tv_item_title.setTextColor(mContext.getResources().getColor(R.color.c_383838));
                    break;
            }
        } else {
            //header
            rv_root.setVisibility(View.GONE);
            cl_go_to_shop_or_raffle.setVisibility(View.GONE);
            tv_header_title.setVisibility(View.VISIBLE);
            tv_header_title.setText(coupon.getTitle());
        }
    }

    @OnClick(R.id.rv_root)
    public void onClick(View view) {
        // Guards against a tap that arrives before any coupon row has been bound to this holder.
        if (mCoupon != null) {
            mOnCouponClickListener.onClickCoupon(mCoupon);
        }
    }

    @OnClick(R.id.tv_go_to_shop)
    public void onTvGoToShopClicked() {
        Intent intent = new Intent(mContext, MainActivity.class);
        // Extras read by MainActivity on start: position 0 and the input-bridge flag set to false.
        intent.putExtra("MAIN_START_POSITION", 0);
        intent.putExtra("MAIN_START_INPUT_BRIDGE", false);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.tv_go_to_raffle)
    public void onTvGoToRaffleClicked() {
        // Opens the raffle screen with no extras.
        mContext.startActivity(new Intent(mContext, RaffleActivity.class));
    }
}
