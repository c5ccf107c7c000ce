/*
 * Null-safe string helpers; str2int relies on isNull, so blank input never reaches the parser.
 */
package com.elrevan.mcd.util;

/**
 * String checks and conversions.
 */
public class StringUtil {

    /**
     * true for null, "" and text made only of whitespace.
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }

    /**
     * The decimal value of str (surrounding whitespace ignored), 0 for null or non-numeric text.
     */
    public static int str2int(String str) {
        if (isNull(str)) {
            return 0;
        }
        try {
            // Examples: " 42 " gives 42, "4.2" gives 0, and "99999999999" overflows int and gives
            // 0.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
