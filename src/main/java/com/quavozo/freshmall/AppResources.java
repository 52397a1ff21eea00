package com.quavozo.freshmall;

/**
 * Attribute arrays of the app's own views, read by index (see res/values/attrs.xml).
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class Styleable {
        public static final int[] TitleBar = R.styleable.TitleBar;
        public static final int[] CommonMoreView = R.styleable.CommonMoreView;
        public static final int[] ILinearLayout = R.styleable.ILinearLayout;
        public static final int[] GridLayout = R.styleable.GridLayout;

        private Styleable() {
        }
    }
}
