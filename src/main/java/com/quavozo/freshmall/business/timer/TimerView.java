/*
 * TextView countdown driven by a main-looper Handler. startCountdown fixes an end time on the
 * elapsed-realtime clock, and the tick recomputes the time left from it, shows it and reposts
 * itself until it reaches zero, then calls the listener. Detaching from the window drops pending
 * ticks.
 */
package com.quavozo.freshmall.business.timer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the time left as hh:mm:ss, ticking every second, and tells its listener when it reaches
 * zero.
 */
public class TimerView extends TextView {

    public interface OnCountdownEndListener {
        void onCountdownEnd(TimerView view);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountdownEndListener onCountdownEndListener;
    private long endTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.elapsedRealtime();
            showTime(left);
            if (left > 0) {
                // Waits until the next whole-second boundary of the time left: with 2500 ms left,
                // (2499 % 1000) + 1 = 500 ms, so the next tick sees 2000 and the shown seconds
                // change on time.
                handler.postDelayed(this, (left - 1) % 1000 + 1);
            } else if (onCountdownEndListener != null) {
                onCountdownEndListener.onCountdownEnd(TimerView.this);
            }
        }
    };

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts counting down the given milliseconds, replacing any countdown running.
     */
    public void startCountdown(long millis) {
        handler.removeCallbacks(tick);
        endTime = SystemClock.elapsedRealtime() + millis;
        showTime(millis);
        handler.post(tick);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.onCountdownEndListener = listener;
    }

    private void showTime(long millis) {
        // Rounds up, so 1 ms left still shows 00:00:01 and zero appears only at the end; negative
        // values clamp to 0.
        long seconds = Math.max(0, (millis + 999) / 1000);
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }
}
