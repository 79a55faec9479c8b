/*
 * The view receives an image URL and a redirect URI. The presenter is attached to a view, loads ad
 * data and reports clicks.
 */
package com.veltelix.jinbu.view.mainBackPressAd;

import android.net.Uri;

public interface MainBackPressAdContract {
   interface View {
       void updateImageView(String imageUrl);

       void updateRedirectUri(Uri redirectUri);
   }

   interface Presenter {
       void attachView(View mAdCenterView);

       void loadIntentData();

       void onAdClick();
   }
}
