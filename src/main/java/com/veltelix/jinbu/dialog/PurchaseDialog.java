/*
 * Shows a purchase confirmation for one shop item. The constructor styles the window, inflates the
 * layout, binds the views through ButterKnife and fills in the item, its price, the current
 * balance and the balance after buying. Cancel only dismisses. Buy first reports to the caller's
 * DialogInterface.OnClickListener with which set to 0 and then dismisses, so the caller carries
 * out the purchase itself.
 */
package com.veltelix.jinbu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.SP;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.model.ShopItemInfo;

public class PurchaseDialog extends Dialog {

    @BindView(R.id.tv_cancel_btn) TextView tv_cancel_btn;
    @BindView(R.id.tv_buy_btn) TextView tv_buy_btn;
    @BindView(R.id.tv_item_brand) TextView tv_item_brand;
    @BindView(R.id.tv_item_title) TextView tv_item_title;
    @BindView(R.id.tv_item_price) TextView tv_item_price;
    @BindView(R.id.tv_cash_now) TextView tv_cash_now;
    @BindView(R.id.tv_cash_remain) TextView tv_cash_remain;

    @BindString(R.string.s_cash) String s_common_point;

    private ShopItemInfo.Result mShopItemInfo;

    private DialogInterface.OnClickListener mOnClickListener;

    /**
     * The context must be an Activity, because it is cast for setOwnerActivity. The listener must
     * be non-null, because the buy button calls it without a check.
     */
    public PurchaseDialog(@NonNull Context context, ShopItemInfo.Result shopItemInfo, DialogInterface.OnClickListener onClickListener) {
        super(context);
        this.mOnClickListener = onClickListener;
        this.mShopItemInfo = shopItemInfo;

        setOwnerActivity((Activity) context);

        // Window features have to be requested before setContentView, which is why this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(R.layout.dialog_purchase);

        // Binding must follow setContentView so the required views exist. initView must follow
        // binding because it writes to the bound TextViews and uses the bound s_common_point
        // suffix.
        ButterKnife.bind(this);

        initView();
    }

    @OnClick({R.id.tv_cancel_btn, R.id.tv_buy_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_btn:
                dismiss();
                break;
            case R.id.tv_buy_btn:
                mOnClickListener.onClick(PurchaseDialog.this, 0);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The price is a string parsed with Integer.parseInt, so a non-numeric price throws
     * NumberFormatException out of the constructor. The remainder is currentPoint minus price:
     * 5000 and 1200 give 3800, and a price above the balance shows a negative remainder. Each
     * amount gets the s_cash string appended.
     */
    private void initView() {
        int currentPoint = SP.getInstance().getInt("POINT", 0);
        String priceText = Utils.numberFormat(Integer.parseInt(mShopItemInfo.getPrice())) + s_common_point;
        String nowText = Utils.numberFormat(currentPoint) + s_common_point;
        String remainText = Utils.numberFormat(currentPoint - Integer.parseInt(mShopItemInfo.getPrice())) + s_common_point;

        tv_item_brand.setText(mShopItemInfo.getAffiliate());
        tv_item_title.setText(mShopItemInfo.getTitle());
        tv_item_price.setText(priceText);
        tv_cash_now.setText(nowText);
        tv_cash_remain.setText(remainText);
    }
}
