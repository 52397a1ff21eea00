package com.quavozo.freshmall.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PriceUtil {

    /**
     * The price rounded half up to two decimals, e.g. 0.1 + 0.2 gives "0.30" and 5 gives "5.00".
     */
    public static String round(double price) {
        // valueOf goes through Double.toString, so 2.675 gives "2.68"; new BigDecimal(2.675) would
        // give "2.67".
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
