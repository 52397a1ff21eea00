/*
 * Masks the middle of a mobile number, keeping the first three characters and everything from
 * index 7, with four asterisks between them.
 */
package com.quavozo.freshmall.util;

import android.text.TextUtils;

public class PhoneUtils {
    public static String maskPhone(String phone) {

        if (TextUtils.isEmpty(phone)) {
            return phone;
        }
        // Numbers that fail validation come back unchanged.
        if (!InputValidator.isValidMobile(phone)) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
