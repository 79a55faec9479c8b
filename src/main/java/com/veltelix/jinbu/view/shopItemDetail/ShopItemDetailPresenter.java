/*
 * Drives the shop item detail screen and its purchase flow. After the activity attaches itself as
 * the view, loadIntentData reads the item id, and loadBuyBtnStatus picks the button state from
 * DalriTixApp.ENABLED_SHOPPING. loadItemDetailData then fetches the item through ShopRepo and
 * keeps the raw result in mRequestItem. A buy tap runs clickBuyBtn, an optional delay
 * confirmation, then getUser, which refreshes the login and SMS flags, and then purchaseItem.
 * purchaseItem either warns, asks for SMS auth, shows the short-cash dialog or sends the purchase,
 * whose failure is routed to popupErrorChecker.
 */
package com.veltelix.jinbu.view.shopItemDetail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.AuthSMSActivity;
import com.veltelix.jinbu.data.source.shop.ShopRepo;
import com.veltelix.jinbu.data.source.shop.ShopSource;
import com.veltelix.jinbu.data.source.user.UserRepo;
import com.veltelix.jinbu.data.source.user.UserSource;
import com.veltelix.jinbu.dialog.PurchaseDialog;
import com.veltelix.jinbu.dialog.PurchaseDoneDialog;
import com.veltelix.jinbu.dialog.PurchaseShortDialog;
import com.veltelix.jinbu.util.Firebase;
import com.veltelix.jinbu.util.SP;
import com.veltelix.jinbu.util.UniqueIdManager;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.model.ShopItemInfo;
import com.veltelix.jinbu.util.retrofit.model.User;

import java.util.HashMap;
import java.util.Map;

public class ShopItemDetailPresenter implements ShopItemDetailContract.Presenter{

    /**
     * The launching intent must carry the item id as a String under this key; loadIntentData reads
     * it from there.
     */
    public static final String SHOP_ITEM_INTENT_KEY = "SHOP_ITEM_INTENT_KEY";
    /**
     * This must be an Activity: loadIntentData casts it to read the intent, and all dialogs and
     * toasts are built on it.
     */
    private Context mContext;
    private ShopItemDetailContract.View mShopItemDetailView;
    private ShopRepo mShopRepo;
    private UserRepo mUserRepo;
    /**
     * Null until loadIntentData runs, and still null if the intent has no extra under
     * SHOP_ITEM_INTENT_KEY.
     */
    private String mItemId;
    /**
     * Holds the unformatted item returned by the repository. It stays null until detail loading
     * succeeds, and clickBuyBtn checks this before starting a purchase.
     */
    private ShopItemInfo.Result mRequestItem;
    /**
     * getUser writes both flags just before it calls purchaseItem, so purchaseItem always reads
     * the values from the latest user fetch.
     */
    private boolean mIsLogin = false;
    private boolean mIsSmsAuth = false;

    public ShopItemDetailPresenter(Context context) {
        this.mContext = context;
        mShopRepo = ShopRepo.getInstance();
        mUserRepo = UserRepo.getInstance();
    }
    @Override
    public void attachView(ShopItemDetailContract.View view) {
        mShopItemDetailView = view;
    }

    @Override public void loadIntentData() {
        // The cast throws ClassCastException if the presenter was built with a Context that is not
        // an Activity.
        Intent intent = ((Activity)mContext).getIntent();
        mItemId = intent.getStringExtra(SHOP_ITEM_INTENT_KEY);
    }

    @Override public void loadItemDetailData() {
        // The request uses mItemId, so loadIntentData must already have run. On success the raw
        // data is stored before the view receives the display copy from makeShopItemData. The
        // progress bar is hidden on both success and failure.
        mShopRepo.getShopDetailItem(mItemId, new ShopSource.LoadGetShopDetailItemCallback() {
            @Override public void onLoadShopItem(ShopItemInfo.Result data) {
                mRequestItem = data;
                mShopItemDetailView.setShopItemInfo(makeShopItemData(data));
                mShopItemDetailView.hideProgress();
            }

            @Override public void onFailedShopItem() {
                // On failure mRequestItem stays null, so a later buy tap shows this same message
                // from clickBuyBtn instead of buying.
                Toast.makeText(mContext, "상품 정보를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                mShopItemDetailView.hideProgress();
            }
        });

    }

    @Override public void loadBuyBtnStatus() {
        // The flag decides only how the button looks here; clickBuyBtn checks it again, so a tap
        // cannot start a purchase while shopping is disabled.
        if(DalriTixApp.ENABLED_SHOPPING) {
            mShopItemDetailView.setBuyBtnEnabled();
        } else {
            mShopItemDetailView.setBuyBtnDisabled();
        }
    }

    @Override public void onClickBuyBtn() {
        clickBuyBtn();
    }

    private void clickBuyBtn() {
        if(!DalriTixApp.ENABLED_SHOPPING) return;

        if(mRequestItem == null) {
            Toast.makeText(mContext, "상품 정보를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
        } else {

            // A delay of 0 goes straight to getUser. Any other value, for example 3, is written
            // into s_shopping_purchase_time_delay as "3", and getUser then runs only if the user
            // presses the confirm button.
            if(mRequestItem.getDelay() == 0) {
                getUser();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                builder.setMessage(String.format(mContext.getString(R.string.s_shopping_purchase_time_delay), String.valueOf(mRequestItem.getDelay())));

                builder.setNegativeButton(mContext.getResources().getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                builder.setPositiveButton(mContext.getResources().getString(R.string.s_common_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        getUser();
                    }
                });

                builder.show();
            }
        }
    }

    private void getUser() {
        mUserRepo.getUser(new UserSource.LoadGetUserCallback() {
            @Override public void onLoaded(User.Result data) {
                // Integer.parseInt throws NumberFormatException if the point string is not a plain
                // integer. The POINT value stored here is the balance that purchaseItem compares
                // with the price.
                SP.getInstance().put("POINT", Integer.parseInt(data.getPoint()), false);
                SP.getInstance().put("CODE", data.getCode(), false);
                DalriTixApp.shouldRefreshCash = false;

                // The user counts as logged in when any one of getGoogleUid, getLineUid or
                // getFbUid is non-empty. For example, a user with only a Line uid still gets
                // mIsLogin true.
                if(TextUtils.isEmpty(data.getGoogleUid()) && TextUtils.isEmpty(data.getLineUid()) && TextUtils.isEmpty(data.getFbUid())) {
                    // not login user
                    SP.getInstance().put("IS_LOGIN", false, false);
                    mIsLogin = false;
                } else {
                    // login user
                    SP.getInstance().put("IS_LOGIN", true, false);
                    mIsLogin = true;
                }
                if(data.isSmsAuth()) {
                    SP.getInstance().put("GUEST_AUTH_SMS", true, false);
                    mIsSmsAuth = true;
                } else {
                    SP.getInstance().put("GUEST_AUTH_SMS", false, false);
                    mIsSmsAuth = false;
                }

                // purchaseItem runs only after a successful fetch; when the fetch fails, only a
                // toast appears and the purchase stops.
                purchaseItem();
            }

            @Override public void onFailed() {
                Toast.makeText(mContext, mContext.getString(R.string.s_shopping_dont_get_user_info_toast), Toast.LENGTH_LONG).show();
            }
        });
    }



    private void purchaseItem() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        // The checks run in a fixed order: login, then SMS auth, then balance. A user who is
        // neither logged in nor verified therefore sees only the login toast.
        if(!mIsLogin) {
            Toast.makeText(mContext, mContext.getString(R.string.s_lockscreen_notice_01), Toast.LENGTH_LONG).show();
        } else if(!mIsSmsAuth) {
            // A logged-in user without SMS auth gets a prompt whose confirm button opens
            // AuthSMSActivity with the extra type "shop". The purchase does not continue from here
            // afterwards.
            builder.setTitle(mContext.getResources().getString(R.string.s_signup_sms_popup_pass_info));
            builder.setMessage(mContext.getResources().getString(R.string.s_shopping_popup_sms_auth_guide_desc));

            builder.setNegativeButton(mContext.getResources().getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });

            builder.setPositiveButton(mContext.getResources().getString(R.string.s_shopping_popup_auth), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    Intent intent = new Intent(mContext, AuthSMSActivity.class);
                    intent.putExtra("type", "shop");
                    mContext.startActivity(intent);
                }
            });

            builder.show();

        } else if(Integer.parseInt(mRequestItem.getPrice()) <= SP.getInstance().getInt("POINT", 0)) {
            // The listener given to PurchaseDialog shows the progress bar and sends the purchase
            // request when it is invoked.
            new PurchaseDialog(mContext, mRequestItem, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    mShopItemDetailView.showProgress();
                    // 유니크 아이디들을 가져옴
                    Map<String, String> uniqueIds = new UniqueIdManager(mContext).getUniqueIds();
                    // The request always carries goodsId. Each id from UniqueIdManager is added
                    // under its request key only when it is present, so the map holds one to four
                    // entries.
                    Map<String, String> data = new HashMap<>();
                    data.put("goodsId", mRequestItem.getGoodsId());
                    if (uniqueIds.get("UniqueIdManager_KEY_1") != null) {
                        data.put("androidID", uniqueIds.get("UniqueIdManager_KEY_1"));
                    }
                    if (uniqueIds.get("UniqueIdManager_KEY_2") != null) {
                        data.put("sn", uniqueIds.get("UniqueIdManager_KEY_2"));
                    }
                    if (uniqueIds.get("UniqueIdManager_KEY_3") != null) {
                        data.put("phone", uniqueIds.get("UniqueIdManager_KEY_3"));
                    }
                    mShopRepo.postShopItemPurchase(data, new ShopSource.LoadPostShopItemPurchase() {
                        @Override public void onLoaded() {
                            Firebase.log(mContext, "shop_purchase");
                            mShopItemDetailView.hideProgress();
                            // updateUserPoint refreshes the stored POINT in the background; the
                            // done dialog is shown without waiting for that refresh.
                            updateUserPoint();

                            PurchaseDoneDialog purchaseDoneDialog = new PurchaseDoneDialog(mContext, mRequestItem);
                            purchaseDoneDialog.show();
                        }

                        @Override public void onFailed(com.veltelix.jinbu.util.retrofit.model.Error error) {
                            Firebase.log(mContext, "shop_error");
                            mShopItemDetailView.hideProgress();

                            // popupErrorChecker parses the error code as an integer, so a missing
                            // or non-numeric code throws; the catch turns that into the generic
                            // try-again toast.
                            try {
                                popupErrorChecker(error);
                            } catch (Exception e) {
                                Toast.makeText(mContext, mContext.getString(R.string.s_common_error_try_again), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }).show();
        }
        //캐시 부족한 경우
        else {
            // Shown when the price is above the stored POINT balance and logged as shop_short.
            // This is the same dialog and event used for error code 401.
            PurchaseShortDialog purchaseShortDialog = new PurchaseShortDialog(mContext);
            purchaseShortDialog.show();
            Firebase.log(mContext, "shop_short");
        }
    }

    // Shows the popup matching the purchase error code
    private void popupErrorChecker(com.veltelix.jinbu.util.retrofit.model.Error error) {

        // Each code selects a popup: 401 reuses the short-cash dialog, 403 shows a purchase-limit
        // notice, and 322 offers AuthSMSActivity with type "shop". 227 shows an error notice,
        // while 400, 500, 501 and 700 offer Utils.sendCsEmail. 124 offers an update, 404 shows
        // nothing, and any other code shows a generic toast.
        int errorCode = Integer.parseInt(error.getCode());
        error.getType();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        switch (errorCode) {
            case 401:
                PurchaseShortDialog purchaseShortDialog = new PurchaseShortDialog(mContext);
                purchaseShortDialog.show();
                Firebase.log(mContext, "shop_short");
                break;

            case 403:
                builder.setMessage(mContext.getString(R.string.s_shopping_error_limit_purchase));
                builder.setPositiveButton(mContext.getString(R.string.s_common_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
                break;

            case 322:
                builder.setMessage(mContext.getString(R.string.s_shopping_popup_sms_02_desc));
                builder.setNegativeButton(mContext.getResources().getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setPositiveButton(mContext.getString(R.string.s_common_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Intent intent = new Intent(mContext, AuthSMSActivity.class);
                        intent.putExtra("type", "shop");
                        mContext.startActivity(intent);
                    }
                });
                builder.show();
                break;

            case 227:
                builder.setMessage(mContext.getString(R.string.s_shopping_popup_error_title));
                builder.setPositiveButton(mContext.getString(R.string.s_common_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
                break;

            case 700:
                // The suffix "(7)" tells this message apart from the 400 case, which adds "(4)" to
                // the same string.
                builder.setMessage(mContext.getString(R.string.s_common_error_try_again) + "(7)");
                builder.setNegativeButton(mContext.getResources().getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setPositiveButton(mContext.getString(R.string.s_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Utils.sendCsEmail(mContext, false);
                    }
                });
                builder.show();
                break;

            case 500:
            case 501:
                builder.setMessage(mContext.getString(R.string.s_shopping_popup_blacklist_title));
                builder.setNegativeButton(mContext.getResources().getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setPositiveButton(mContext.getString(R.string.s_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Utils.sendCsEmail(mContext, false);
                    }
                });
                builder.show();
                break;

            case 400:
                builder.setMessage(mContext.getString(R.string.s_common_error_try_again) + "(4)");
                builder.setNegativeButton(mContext.getResources().getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setPositiveButton(mContext.getString(R.string.s_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Utils.sendCsEmail(mContext, false);
                    }
                });
                builder.show();
                break;

            case 404:
                break;

            case 124:
                builder.setMessage(mContext.getString(R.string.s_update_cash_old_client));
                builder.setNegativeButton(mContext.getResources().getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setPositiveButton(mContext.getString(R.string.s_update_popup_update), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The confirm button opens the app's store listing with ACTION_VIEW in a
                        // new task.
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.veltelix.jinbu"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                });

                builder.show();
                break;

            default:
                Toast.makeText(mContext, mContext.getString(R.string.s_common_error_try_again), Toast.LENGTH_LONG).show();
                break;
        }
    }




    /**
     * Builds the copy that the view displays. Each field is copied into the Result of a new
     * ShopItemInfo, then the price is replaced by Utils.convertCashFormat of its integer value.
     * The raw price in mRequestItem is what purchaseItem parses.
     */
    private ShopItemInfo.Result makeShopItemData(ShopItemInfo.Result data) {
        ShopItemInfo.Result result = new ShopItemInfo().getResultObj();

        result.setTitle(data.getTitle());
        result.setValidity(data.getValidity());
        result.setPrice(data.getPrice());
        result.setImageUrl(data.getImageUrl());
        result.setCategory(data.getCategory());
        result.setExpiredAt(data.getExpiredAt());
        result.setDescription(data.getDescription());
        result.setAffiliate(data.getAffiliate());
        result.setGoodsId(data.getGoodsId());
        result.setDelay(data.getDelay());

        // An empty or null price is left unformatted; otherwise a non-numeric price makes
        // Integer.parseInt throw.
        if (!TextUtils.isEmpty(result.getPrice())) {
            result.setPrice(Utils.convertCashFormat(mContext, Integer.parseInt(result.getPrice())));
        }
        // The validity shown always becomes expiredAt, or "" when expiredAt is empty or null, so
        // the copied validity text is never displayed.
        if (!TextUtils.isEmpty(result.getExpiredAt())) {
            result.setValidity(result.getExpiredAt());
        } else {
            result.setValidity("");
        }

        return result;
    }

    /**
     * Refreshes only the stored POINT after a purchase; a failed fetch is ignored and leaves the
     * previous value in place.
     */
    private void updateUserPoint() {
        mUserRepo.getUser(new UserSource.LoadGetUserCallback() {
            @Override public void onLoaded(User.Result data) {
                SP.getInstance().put("POINT", Integer.parseInt(data.getPoint()), false);
            }

            @Override public void onFailed() {

            }
        });
    }
}
