/*
 * Callback for one ad request: either a usable banner, or failure with no detail.
 */
package com.veltelix.jinbu.util.ad.dalritix;

import com.veltelix.jinbu.util.ad.dalritix.model.AdBanner;

public interface DalriTixAdListener {

    void onAdLoaded(AdBanner adBanner);

    void onAdFailedToLoad();

}
