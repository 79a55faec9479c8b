/*
 * Declares what a card-pager adapter provides: a card count, a base elevation, the CardView at a
 * position, and an elevation factor constant.
 */
package com.veltelix.jinbu.adapter;

import android.support.v7.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    int getCount();
    float getBaseElevation();
    CardView getCardViewAt(int position);

}
