/*
 * Serializable coupon record whose type is TYPE_ITEM or TYPE_SECTION, with prize, pin, expiry and
 * countdown-style integer fields.
 */
package com.veltelix.jinbu.util.network.model;

import java.io.Serializable;

import org.joda.time.DateTime;

	public class Coupon implements Serializable {
	    public static final int TYPE_ITEM = 0;
	    public static final int TYPE_SECTION = 1;

	    /**
	     * Defaults to TYPE_ITEM; status, delay and remain start at zero and used starts false.
	     */
	    public int type = TYPE_ITEM;
	    public String id;
	    public String prizeId;
	    public String title;
	    public String description;
	    public String brand;
	    public String imageUrl;
	    public DateTime date;
	    public String pin;
	    public String expire;
	    public int status = 0;
	    public int delay = 0;
	    public int remain = 0;
	    public boolean used = false;
	    /**
	     * A fixed serial version keeps serialized instances readable as long as the field layout
	     * stays compatible.
	     */
	    private static final long serialVersionUID = -6001075645393844064L;
	}
