/*
 * Callback that ShakeDetector invokes each time a sampled reading counts as a shake.
 */
package com.quavozo.freshmall.shake;

public interface OnShakeListener {
    public void onShake();
}
