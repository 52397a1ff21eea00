package com.quavozo.freshmall.util;

import android.text.TextUtils;

/**
 * Checks of what the user typed.
 */
public class InputValidator {

    /**
     * An 11-digit mobile number starting with 1.
     */
    public static boolean isValidMobile(String mobile) {
        // matches needs the whole string to match, so the number must be exactly 11 digits, with
        // no spaces or country prefix.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * 6 to 16 letters or digits.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }

    /**
     * 2 to 15 characters, not blank.
     */
    public static boolean isValidNickname(String nickname) {
        // Only the lower bound is checked after trim. The upper bound counts spaces, so " ab "
        // passes with length 4.
        return !TextUtils.isEmpty(nickname) && nickname.trim().length() >= 2 && nickname.length() <= 15;
    }
}
