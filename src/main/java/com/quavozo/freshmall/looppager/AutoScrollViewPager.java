package com.quavozo.freshmall.looppager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that moves on to the next page (after the last one back to the first) at a fixed
 * interval while auto scroll is on.
 */
public class AutoScrollViewPager extends ViewPager {
    /**
     * Milliseconds between page moves. startAutoScroll(int) replaces it, and later starts reuse
     * the last value.
     */
    private int interval = 8000;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // Reposts itself even with 0 or 1 pages, so it keeps ticking without moving until
            // stopAutoScroll. With 3 pages, page 2 goes to (2+1)%3 = 0.
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                setCurrentItem((getCurrentItem() + 1) % count);
            }
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll(int intervalMillis) {
        this.interval = intervalMillis;
        startAutoScroll();
    }

    /**
     * Starts again with the last interval given.
     */
    public void startAutoScroll() {
        // Removing first keeps a repeated start from queuing a second runnable, which would double
        // the rate.
        removeCallbacks(nextPage);
        postDelayed(nextPage, interval);
    }

    public void stopAutoScroll() {
        removeCallbacks(nextPage);
    }
}
