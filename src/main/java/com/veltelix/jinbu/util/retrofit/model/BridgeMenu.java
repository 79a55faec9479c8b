/*
 * Plain Lombok @Data holder that pairs display text and a Drawable icon with an Intent and a tag
 * string.
 */
package com.veltelix.jinbu.util.retrofit.model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import lombok.Data;

@Data
public class BridgeMenu {
    private String title;
    private String description;
    private Drawable icon;
    private Intent moveIntent;
    private String firebaseTag;
}
