/*
 * Serializable coordinate pair; both doubles stay 0.0 until assigned.
 */
package com.veltelix.jinbu.util.network.model;

import java.io.Serializable;

public class LatLng implements Serializable {
    public double lat;
    public double lng;
}
