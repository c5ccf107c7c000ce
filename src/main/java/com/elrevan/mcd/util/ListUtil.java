/*
 * Null-tolerant emptiness checks for any Collection, so callers need no separate null test.
 */
package com.elrevan.mcd.util;

import java.util.Collection;

public class ListUtil {

    /**
     * true for null or a collection without elements.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }
}
