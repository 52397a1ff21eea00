/*
 * Enum of four exercise entries, each binding a mipmap icon resource id to a string resource id.
 * Callers read iconRes and textRes directly, and values() returns the constants in declaration
 * order.
 */
package com.quavozo.freshmall.option;

import com.quavozo.freshmall.R;

public enum ExerciseType {
    REXIAO(R.mipmap.home_exercise_icon_rexiao, R.string.exercise_rexiao),
    XINREN(R.mipmap.home_exercise_icon_xinren, R.string.exercise_xinren),
    LIPIN(R.mipmap.home_exercise_icon_lipin, R.string.exercise_lipin),
    DINGDAN(R.mipmap.home_exercise_icon_dingdan, R.string.exercise_dingdan);

    public int iconRes;
    public int textRes;

    ExerciseType(int iconRes, int textRes) {
        this.iconRes = iconRes;
        this.textRes = textRes;
    }
}
