/*
 * Maps wheel indexes to number texts: index i stands for minValue + i, formatted with the format
 * string and followed by the label.
 */
package com.quavozo.freshmall.wheelview.adapters;

import android.content.Context;

import java.util.Locale;

/**
 * Wheel items for the whole numbers from min to max, each followed by the label (a unit).
 */
public class NumericWheelAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;
    private String label = "";

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, "%d");
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getItemsCount() {
        // The range includes both ends, so 1 to 12 gives 12 items.
        return maxValue - minValue + 1;
    }

    public String getItemText(int index) {
        // Locale.US keeps the digits the same whatever the device locale; with format "%02d", min
        // 1 and label "h", index 4 gives "05h".
        return String.format(Locale.US, format, minValue + index) + label;
    }
}
