/*
 * Each check reads a platform value and returns false rather than throwing when the value is
 * absent; isMiui builds on getSystemProperty.
 */
package com.elrevan.mcd.util;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Detects the vendor ROMs that StatusBarUtils handles before Android M.
 */
public class OsUtils {

    /**
     * MIUI sets the system property ro.miui.ui.version.name.
     */
    public static boolean isMiui() {
        return !getSystemProperty("ro.miui.ui.version.name").isEmpty();
    }

    /**
     * Flyme names itself in the build display id.
     */
    public static boolean isFlyme() {
        String display = Build.DISPLAY;
        return display != null && display.toLowerCase().contains("flyme");
    }

    /**
     * The value of a system property, "" when it is unset or cannot be read.
     */
    public static String getSystemProperty(String key) {
        try {
            // SystemProperties is not public API, so it is reached by reflection. get is invoked
            // with a null receiver because it is static, and any lookup or access failure yields
            // "".
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
