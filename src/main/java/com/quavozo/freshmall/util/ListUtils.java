/*
 * Provides a null-safe emptiness test, fixed-size chunking of a list and comma joining of a string
 * array.
 */
package com.quavozo.freshmall.util;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static <T> List<List<T>> split(List<T> datas, int len) {
        List<List<T>> result = null;
        // Returns null, not an empty list, when there is nothing to split or the chunk length is
        // below 1.
        if (isEmpty(datas) || len < 1) {
            return result;
        }
        result = new ArrayList<List<T>>();
        int size = datas.size();
        if (size <= len) {
            // The input list itself becomes the single chunk here, not a copy, so changes made
            // through either are shared.
            result.add(datas);
            return result;
        }
        // Full chunks come first, then a shorter tail: 7 items with len 3 give quot 2 and mod 1,
        // so chunks of 3, 3 and 1.
        int quot = size / len;
        int mod = size % len;
        for (int i = 0; i < quot; i++) {
            List<T> sub = new ArrayList<T>();
            for (int j = 0; j < len; j++) {
                sub.add(datas.get(i * len + j));
            }
            result.add(sub);
        }
        if (mod > 0) {
            List<T> subMode = new ArrayList<T>();
            for (int i = 0; i < mod; i++) {
                subMode.add(datas.get(quot * len + i));
            }
            result.add(subMode);
        }
        return result;
    }

    public static String join(String[] tags) {
        if (tags == null || tags.length <= 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < tags.length; i++) {
            builder.append(tags[i]);
            builder.append(",");
        }
        // Drops the trailing comma, so {a, b} becomes a,b; null elements are written as null.
        builder = builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

}
