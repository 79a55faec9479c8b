package com.veltelix.jinbu.listener;

import com.dalritix.util.network.model.DietShortcut;

/**
 * description
 *    : 다이어트 > 커뮤니티 > 게시글 클릭 shortcut
 */

public interface OnDietShortcutClickListener{
    void onClickShortcut(DietShortcut dietShortcut);
}
