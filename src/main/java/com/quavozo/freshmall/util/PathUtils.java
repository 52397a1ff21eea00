package com.quavozo.freshmall.util;

public class PathUtils {

    public static String stripFilePrefix(String path) {
        String FILE_URL_PREFIX = "file://";
        String result = path;
        if (path.startsWith(FILE_URL_PREFIX)) {
            result = path.substring(
                    FILE_URL_PREFIX.length(),
                    path.length());

        }
        return result;
    }
}
