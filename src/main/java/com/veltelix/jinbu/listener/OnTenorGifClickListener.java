package com.veltelix.jinbu.listener;

// TenorFragment > GifLoadingAdapter : Tenor list > 중에서 gif 클릭시
public interface OnTenorGifClickListener {
    /**
     * Passes both the full gif URL and its thumbnail URL.
     */
    void onGifClick(String gifUrl, String gifThumbUrl) ;
}
