package com.quavozo.freshmall.util;

import android.os.Environment;

public class StorageUtils {

    /**
     * True when the external storage is mounted and writable.
     */
    public static boolean isExternalStorageMounted() {
        // MEDIA_MOUNTED_READ_ONLY is a different state, so read-only storage gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
