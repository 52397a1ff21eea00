/*
 * Deletes the app's cache directories, and measures and formats file sizes. clearCache and
 * clearExternalCache both pass a directory to deleteRecursively, which removes children
 * depth-first before the directory itself. getFolderSize sums file lengths under a tree, and
 * formatFileSize turns a byte count into a short string with a unit.
 */
package com.quavozo.freshmall.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheUtils {
    /**
     * 清除本应用内部缓存(/data/data/com.xxx.xxx/cache)
     */
    public static void clearCache(Context context) {
        // The cache directory itself is deleted too, not just its contents, because
        // deleteRecursively ends by deleting its argument.
        deleteRecursively(context.getCacheDir());
    }

    /**
     * 清除本应用外部缓存(/sdcard/Android/data/com.xxx.xxx/cache)
     */
    public static void clearExternalCache(Context context) {
        // External cache is touched only when shared storage reports mounted; otherwise the call
        // does nothing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    public static void deleteRecursively(File file) {
        // A null or missing path does nothing, so callers may pass a cache directory that was
        // never created.
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }
        }
        // Runs for both files and directories; a directory can only be deleted once the loop above
        // has emptied it, and the delete results are ignored.
        file.delete();
    }

    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        // A missing path yields 0, and only file lengths are added, so directories contribute
        // nothing of their own.
        if (file.exists()) {
            if (file.isFile()) {
                size = size + file.length();
            } else if (file.isDirectory()) {
                File[] fileList = file.listFiles();
                for (int i = 0; i < fileList.length; i++) {
                    if (fileList[i].isDirectory()) {
                        size += getFolderSize(fileList[i]);
                    } else {
                        size = size + fileList[i].length();
                    }
                }
            }
        }
        return size;
    }

    /**
     * 保留两位小数（截断）
     */
    public static String formatFileSize(long fileSize) {
        String fileSizeString = null;
        if (fileSize >= 1073741824) {
            float proFileSize = fileSize / (1024 * 1024 * 1024f);
            // Truncates rather than rounds: 1536 bytes gives 1.5f at KB, the string 1.5000, and
            // the dot at index 1, so substring(0, 4) keeps 1.50 KB; the appended zeros pad a short
            // fraction to two digits.
            int dotIndex = String.valueOf(proFileSize).indexOf(".");
            fileSizeString = (proFileSize + "000").substring(0, dotIndex + 3) + " GB";
        } else if (fileSize >= 1048576) {
            float proFileSize = fileSize / (1024 * 1024f);
            int dotIndex = String.valueOf(proFileSize).indexOf(".");
            fileSizeString = (proFileSize + "000").substring(0, dotIndex + 3) + " MB";
        } else if (fileSize >= 1024) {
            float proFileSize = fileSize / (1024f);
            int dotIndex = String.valueOf(proFileSize).indexOf(".");
            fileSizeString = (proFileSize + "000").substring(0, dotIndex + 3) + " KB";
        } else if (fileSize < 1024) {
            fileSizeString = Long.toString(fileSize) + " B";
        }
        return fileSizeString;
    }
}
