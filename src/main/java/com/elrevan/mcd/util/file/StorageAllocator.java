/*
 * Resolves the shared external storage root and returns null when it is not mounted, so callers
 * must check before building paths.
 */
package com.elrevan.mcd.util.file;

import android.os.Environment;

public class StorageAllocator {

    /**
     * Path of the external storage directory when it is mounted, else null.
     */
    public static String getExternalStoragePath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return null;
    }
}
