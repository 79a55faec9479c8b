/*
 * Returns a list's size, treating a null list as empty (0).
 */
package com.veltelix.jinbu.util;

import java.util.List;

public class ListUtil {
    public static int size(List list) {
        return (list == null ? 0 : list.size());
    }
}
