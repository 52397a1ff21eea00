package com.quavozo.freshmall.wheelview;

/**
 * Told while the current item of a WheelView changes, and once more when the user lets go.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel);

    /**
     * WheelView calls this on every finger lift, even when the item did not change.
     */
    void onScrollingFinished(WheelView wheel);
}
