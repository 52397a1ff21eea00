/*
 * Drives a TimerView through three phases set by three date-time strings: pending before firstTime
 * (state -1), running from firstTime until secondTime (state 0), and finished at or after
 * secondTime (state 1). Callers set the three strings and the view, then call refresh. refresh
 * parses the strings, picks the state and calls applyState. applyState starts a countdown to the
 * next boundary and registers countdownListener. When that countdown ends, the listener advances
 * one phase and calls applyState again, so later phases follow without another refresh. Each phase
 * entered is reported to the optional CountdownStateListener.
 */
package com.quavozo.freshmall.common;

import android.text.TextUtils;

import com.quavozo.freshmall.business.timer.TimerView;
import com.quavozo.freshmall.util.DateUtils;

import java.util.Date;

public class CountdownController {

    private String currentTime;
    private String firstTime;
    private String secondTime;
    private TimerView timerView;
    /**
     * -1 means pending, 0 running and 1 finished. The value is 0 until refresh assigns one.
     */
    private int state;

    private CountdownStateListener stateListener;

    public interface CountdownStateListener {
        void onPending();

        void onRunning();

        void onFinished();
    }

    /**
     * Steps -1 to 0 or 0 to 1 and moves currentTime to the boundary just reached, so the next
     * countdown runs from firstTime to secondTime. In state 1 it only reapplies the finished
     * state.
     */
    private TimerView.OnCountdownEndListener countdownListener = new TimerView.OnCountdownEndListener() {
        @Override
        public void onCountdownEnd(TimerView t) {
            if (state == -1) {
                state = 0;
                currentTime = firstTime;
            } else if (state == 0) {
                state = 1;
                currentTime = secondTime;
            }
            applyState();
        }
    };

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public void setSecondTime(String secondTime) {
        this.secondTime = secondTime;
    }

    public void setTimerView(TimerView timerView) {
        this.timerView = timerView;
    }

    public void refresh() {
        // Does nothing until all three strings are non-empty and the view is set.
        if (TextUtils.isEmpty(currentTime) || TextUtils.isEmpty(firstTime) || TextUtils.isEmpty(secondTime) || timerView == null) {
            return;
        }
        Date ct = DateUtils.parseDateTime(currentTime);
        Date ft = DateUtils.parseDateTime(firstTime);
        Date st = DateUtils.parseDateTime(secondTime);

        // The checks run in order, and a later match overrides an earlier one. If none match,
        // state keeps its previous value.
        boolean isPending = ct.before(ft);
        if (isPending) {
            state = -1;
        }

        boolean isFinished = ct.getTime() == st.getTime() || ct.after(st);
        if (isFinished) {
            state = 1;
        }

        boolean isRunning = ct.getTime() == ft.getTime() || (ct.after(ft) && ct.before(st));
        if (isRunning) {
            state = 0;
        }
        applyState();
    }

    private void applyState() {
        if (state == -1) {
            long finishTime = computeDuration(firstTime, currentTime);
            timerView.startCountdown(finishTime);
            timerView.setOnCountdownEndListener(countdownListener);

            if (stateListener != null) {
                stateListener.onPending();
            }
        }
        if (state == 0) {
            long finishTime = computeDuration(secondTime, currentTime);
            timerView.startCountdown(finishTime);
            timerView.setOnCountdownEndListener(countdownListener);

            if (stateListener != null) {
                stateListener.onRunning();
            }
        }
        if (state == 1) {
            // Clearing the end listener stops any further transitions.
            timerView.setOnCountdownEndListener(null);

            if (stateListener != null) {
                stateListener.onFinished();
            }
        }
    }

    /**
     * Delegates to DateUtils.diffDateTimeMillis with the same argument order. applyState passes
     * the boundary first and currentTime second.
     */
    public long computeDuration(String finishTime, String serverTime) {
        return DateUtils.diffDateTimeMillis(finishTime, serverTime);
    }

    public void setStateListener(CountdownStateListener listener) {
        stateListener = listener;
    }
}
