/*
 * Enum of person options, each with a category, icon and text resource ids, and a flags value that
 * is 0 in every constant shown. Category 0 holds the first five constants and category 1 the last
 * three. primaryOptions returns the category-0 ones through filterByCategory, keeping declaration
 * order.
 */
package com.quavozo.freshmall.option;

import com.quavozo.freshmall.R;

import java.util.ArrayList;
import java.util.List;

public enum PersonOption {
    YOUHUIQUAN(0, R.mipmap.person_icon_youhuiquan, R.string.person_option_youhuiquan, 0),
    COLLECT(0, R.mipmap.personal_icon_collect, R.string.person_option_collect, 0),
    XIAOXI(0, R.mipmap.message_notice_icon, R.string.person_option_xiaoxi, 0),
    DIZHI(0, R.mipmap.person_icon_dizhi, R.string.person_option_dizhi, 0),
    SHEZHI(0, R.mipmap.person_icon_shezhi, R.string.person_option_shezhi, 0),

    SHICHI(1, R.mipmap.person_icon_shichi, R.string.person_option_shichi, 0),
    TEQUAN(1, R.mipmap.person_icon_tequan, R.string.person_option_tequan, 0),
    CAOGAO(1, R.mipmap.person_icon_caogao, R.string.person_option_caogao, 0);

    public int category;
    public int iconRes;
    public int textRes;
    public int flags;

    PersonOption(int category, int iconRes, int textRes, int flags) {
        this.category = category;
        this.iconRes = iconRes;
        this.textRes = textRes;
        this.flags = flags;
    }

    public static List<PersonOption> primaryOptions() {
        return filterByCategory(0);
    }


    /**
     * Scans values() in declaration order and collects matches into a new list on each call. A
     * category with no match gives an empty list, while 1 gives SHICHI, TEQUAN and CAOGAO.
     */
    private static List<PersonOption> filterByCategory(int category) {
        List<PersonOption> list = new ArrayList<PersonOption>();
        for (PersonOption option : values()) {
            if (option.category == category) {
                list.add(option);
            }
        }
        return list;
    }
}
