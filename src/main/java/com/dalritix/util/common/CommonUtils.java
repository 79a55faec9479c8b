/*
 * Formats an int with the default locale's digit grouping, e.g. 1234567 as "1,234,567" under a US
 * locale, falling back to String.valueOf on any exception.
 */
package com.dalritix.util.common;

import java.text.NumberFormat;

public class CommonUtils {

    public static String numberFormat(int number) {
        try {
            NumberFormat numberFormat = NumberFormat.getInstance();
            return numberFormat.format(number);
        } catch ( Exception e ) {
            // fall back to the plain number
        }
        return String.valueOf(number);
    }
}
