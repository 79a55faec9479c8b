package com.veltelix.jinbu.util;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

/**
 * Crops a Picasso image to a circle, as used for profile pictures.
 */
public class CircleTransformation extends CropCircleTransformation {
}
