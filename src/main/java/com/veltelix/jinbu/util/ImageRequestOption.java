/*
 * Factory methods for Glide RequestOptions used when loading profile and content images. The
 * square variants center-crop, the circle variants also apply a circle crop, and all but one set
 * the given placeholder.
 */
package com.veltelix.jinbu.util;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestOptions;

public class ImageRequestOption {

    /**
     * Gives the same settings as squareImage; the two are kept as separate entry points.
     */
    public static RequestOptions squareProfile(Drawable placeholderDrawable){
        return new RequestOptions()
                .centerCrop()
                .placeholder(placeholderDrawable);
    }

    public static RequestOptions circleProfile(Drawable placeholderDrawable){
        // Center-crop fills the square first, then circleCrop masks it, so non-square images are
        // trimmed before being rounded.
        return new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(placeholderDrawable);
    }

    public static RequestOptions squareImage(Drawable placeholderDrawable){
        return new RequestOptions()
                .centerCrop()
                .placeholder(placeholderDrawable);
    }

    public static RequestOptions circleImage(Drawable placeholderDrawable){
        return new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(placeholderDrawable);
    }

    /**
     * Sets no crop transformation, only the placeholder.
     */
    public static RequestOptions squareNotCenterCrop(Drawable placeholderDrawable){
        return new RequestOptions()
                .placeholder(placeholderDrawable);
    }

    /**
     * Sets no placeholder, so nothing is set for the view while the image loads.
     */
    public static RequestOptions circleCenterCrop(){
        return new RequestOptions()
                .centerCrop()
                .circleCrop();
    }

}
