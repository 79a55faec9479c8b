package com.veltelix.jinbu.listener;

import com.dalritix.util.network.model.DietPopularPost;

/**
 * description
 *    : 다이어트 > 커뮤니티 > 게시글 클릭 shortcut
 */

public interface OnDietPopularPostClickListener {
    void onClickPopularPost(DietPopularPost dietPopularPost);
}
