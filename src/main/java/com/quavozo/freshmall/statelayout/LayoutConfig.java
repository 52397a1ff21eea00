/*
 * Holds the layout resource ids for the loading, empty and retry states, with -1 meaning unset.
 * getDefault returns one shared instance, created lazily through the holder class, while the
 * public constructor allows separate configs. StateLayoutHelper uses a config's set ids and falls
 * back to the default's.
 */
package com.quavozo.freshmall.statelayout;

public class LayoutConfig {

    private static class Holder {
        private static final LayoutConfig instance = new LayoutConfig();
    }

    private int loadingRes = -1;
    private int emptyRes = -1;
    private int retryRes = -1;

    public LayoutConfig() {
    }

    public void setLoadingRes(int loadingRes) {
        this.loadingRes = loadingRes;
    }

    public void setEmptyRes(int emptyRes) {
        this.emptyRes = emptyRes;
    }

    public void setRetryRes(int retryRes) {
        this.retryRes = retryRes;
    }

    public int getLoadingRes() {
        return loadingRes;
    }

    public int getEmptyRes() {
        return emptyRes;
    }

    public int getRetryRes() {
        return retryRes;
    }

    public static LayoutConfig getDefault() {
        return Holder.instance;
    }
}
