/*
 * Search word callbacks to open, copy or delete one ZumSearchWord result.
 */
package com.veltelix.jinbu.listener;

import com.dalritix.util.network.model.ZumSearchWord;

public interface OnZumSearchItemClickListener {
    void moveWordItem(ZumSearchWord.Result word);

    void copyWord(ZumSearchWord.Result word);

    void deleteWord(ZumSearchWord.Result word);
}
