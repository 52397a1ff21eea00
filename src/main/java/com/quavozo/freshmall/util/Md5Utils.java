/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters, or null if
 * anything fails.
 */
package com.quavozo.freshmall.util;

import java.security.MessageDigest;
import java.util.Locale;

public class Md5Utils {
    // 十六进制字符
    private final static char[] hexDigits = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String md5(String content) {
        String result = null;
        try {
            // Encodes with the platform default charset; a null content throws here, and the
            // method then returns null.
            byte[] btInput = content.getBytes();
            // 获得MD5摘要算法的 MessageDigest对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte b = md[i];
                // Each byte becomes two characters, high nibble first and then low: 0x3C maps to 3
                // and C.
                str[k++] = hexDigits[b >>> 4 & 0xf];
                str[k++] = hexDigits[b & 0xf];
            }
            result = new String(str);
            result = result.toLowerCase(Locale.CHINA);
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }
}
