/*
 * Searches list callbacks to open, copy or delete a keyword, or to pick a GIF along with its
 * keyword.
 */
package com.veltelix.jinbu.listener;

/**
 * description
 *    : 텐서 gif > searches
 */

public interface OnTenorGifSearchesClickListener {
    void onSearchesClick(String keyword);
    void onSearchesCopyClick(String keyword);
    void onGifClick(String keyword, String gifUrl);
    void onSearchesDelete(String keyword);
}
