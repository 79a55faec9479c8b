package com.veltelix.jinbu.util;

import android.content.Context;

/**
 * Blurs a Picasso image with the given radius.
 */
public class BlurTransformation extends jp.wasabeef.picasso.transformations.BlurTransformation {
    public BlurTransformation(Context context, int radius) {
        super(context, radius);
    }
}
