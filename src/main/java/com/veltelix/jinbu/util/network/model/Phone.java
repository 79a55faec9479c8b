/*
 * Phone contact record whose equality and hash depend only on number.
 */
package com.veltelix.jinbu.util.network.model;

public class Phone {
    public String countryCode;
    public String number;

    public int contacts_id;
    public String name;

    public int version;
    public int _id;

    /**
     * Uses number alone, so two Phones with the same number but different names or country codes
     * count as one entry in a HashSet.
     */
    @Override
    public int hashCode() {
        return number.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) return false;

        Phone phone = (Phone) object;
        if (phone.number.equals(number)) {
            return true;
        } else {
            return false;
        }
    }
}
