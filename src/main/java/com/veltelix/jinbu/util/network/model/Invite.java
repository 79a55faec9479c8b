/*
 * Serializable invite summary holding a point total and a count at zero and a code that starts
 * null.
 */
package com.veltelix.jinbu.util.network.model;

import java.io.Serializable;

public class Invite implements Serializable {
    public int point;
    public int count;
    public String code;
    private static final long serialVersionUID = 2228955996406797440L;
    public Invite() {
        point = 0;
        count = 0;
        code = null;
    }
}
