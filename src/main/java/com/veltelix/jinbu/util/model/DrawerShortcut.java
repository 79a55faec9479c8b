/*
 * Holds a drawer entry's title and the Intent it launches, using Lombok @Data.
 */
package com.veltelix.jinbu.util.model;

import android.content.Intent;

import lombok.Data;

@Data
public class DrawerShortcut {
    private String title;
    private Intent moveActivity;

}
