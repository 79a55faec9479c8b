package com.veltelix.jinbu.model;

import lombok.Data;

/**
 * One news tab of the drawer with its selected flag.
 */
@Data
public class ZumNewsTabSelector {
    private String title;
    private boolean select;
}
