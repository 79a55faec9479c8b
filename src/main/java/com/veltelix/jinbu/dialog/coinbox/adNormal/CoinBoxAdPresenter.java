/*
 * Fetches one popup ad by tag from AdRepo and hands it to the attached view, which is shown only
 * on success; a failed fetch does nothing. It also forwards view and click log events to AdRepo.
 */
package com.veltelix.jinbu.dialog.coinbox.adNormal;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.ad.AdRepo;
import com.dalritix.util.network.model.LockScreenAdPopup;

import java.util.Arrays;

public class CoinBoxAdPresenter implements CoinBoxAdContract.Presenter {

    private CoinBoxAdContract.View mView;

    @Override
    public void attachView(CoinBoxAdContract.View view) {
        mView = view;
    }

    @Override
    public void loadAdData(String[] tag) {
        String targetTag = null;
        // Joins the tags into a comma list with no spaces. For example, {"a", "b c"} becomes "[a,
        // b c]" and then "a,bc". A null array sends null, and an empty array sends an empty
        // string.
        if (tag != null) targetTag = Arrays.toString(tag).replace("[", "").replace("]", "").replaceAll(" ", "");
        AdRepo.getInstance().getAdPopup(targetTag, new CallbackListener<LockScreenAdPopup.Result>() {
            @Override
            public void onSuccess(LockScreenAdPopup.Result item) {
                mView.setAd(item);
                mView.showPopup();
            }

            @Override
            public void onFailed() {
            }
        });
    }

    @Override
    public void postAdLog(String id, String event) {
        AdRepo.getInstance().postLog(id, event);
    }

}
