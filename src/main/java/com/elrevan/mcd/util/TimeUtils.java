/*
 * Formats epoch milliseconds as date strings with a new SimpleDateFormat per call, using
 * Locale.CHINA and the default time zone. The path overload uses the file's last-modified time, or
 * the fixed string 1970-01-01 when the file does not exist.
 */
package com.elrevan.mcd.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String formatPhotoDate(long time) {
        return timeFormat(time, "yyyy-MM-dd");
    }

    public static String timeFormat(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String formatPhotoDate(String path) {
        File file = new File(path);
        return file.exists() ? formatPhotoDate(file.lastModified()) : "1970-01-01";
    }
}
