package com.dornetra.shared;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Schedules {@link #onTick(long)} callbacks at a fixed interval until a time
 * in the future, then calls {@link #onFinish()}, keeping drift small
 */
public abstract class CountdownTimer
{
    /**
     * The interval in millis that the user receives callbacks
     */
    private final long countdownInterval;
    /**
     * uptime millis when the countdown should stop.
     */
    private long stopTimeInFuture;
    /**
     * uptime millis when the next tick should occur
     */
    private long nextTickTime;
    /**
     * start always counts this full amount, so resuming from another remaining time needs a new
     * instance.
     */
    private final long millisInFuture;

    private Handler handler;

    /**
     * Set by cancel and cleared by start, so a tick that is being handled schedules no next one.
     */
    private boolean cancelled;

    /**
     * @param millisInFuture
     *                   The number of millis in the future from the call to
     *                   {@link #start()} until the countdown is done and {@link #onFinish()}
     *                   is called.
     * @param countdownInterval
     *                   The interval along the way to receive {@link #onTick(long)}
     *                   callbacks.
     */
    public CountdownTimer(long millisInFuture, long countdownInterval)
    {
        // Uses the Looper of the constructing thread, which must have one. All callbacks run on
        // that thread.
        this.handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                synchronized(CountdownTimer.this)
                {
                    if(cancelled) return;
                    // Uptime does not advance during deep sleep.
                    final long millisLeft = stopTimeInFuture - SystemClock.uptimeMillis();

                    // onTick never receives zero; the last callback is onFinish.
                    if(millisLeft <= 0) onFinish();
                    else
                    {
                        onTick(millisLeft);

                        // take into account user's onTick taking time to execute
                        long lastTickStart = SystemClock.uptimeMillis();

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        do
                        {
                            // With an interval of 1000, a tick due at 5000 and onTick starting at
                            // 7200, this steps to 8000 and skips the missed ticks.
                            nextTickTime = nextTickTime + countdownInterval;
                        }
                        while(lastTickStart > nextTickTime);

                        // Clamped so onFinish fires at the stop time rather than one interval
                        // later.
                        if(nextTickTime < stopTimeInFuture) sendMessageAtTime(obtainMessage(1), nextTickTime);
                        else sendMessageAtTime(obtainMessage(1), stopTimeInFuture);
                    }
                }
            }
        };
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countdownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public synchronized final void cancel()
    {
        // Pending messages are removed and a tick being handled schedules no next one; onFinish
        // is not called.
        cancelled = true;
        handler.removeMessages(1);
    }

    /**
     * Start the countdown.
     */
    public final CountdownTimer start()
    {
        synchronized(this)
        {
            cancelled = false;
            // A non-positive duration calls onFinish synchronously, before start returns.
            if(millisInFuture <= 0) onFinish();
            else
            {
                // The first tick comes one interval after start, not immediately, or onFinish at
                // the stop time if that is sooner.
                nextTickTime = SystemClock.uptimeMillis();
                stopTimeInFuture = nextTickTime + millisInFuture;
                nextTickTime = nextTickTime + countdownInterval;
                handler.sendMessageAtTime(handler.obtainMessage(1), Math.min(nextTickTime, stopTimeInFuture));
            }
            return this;
        }
    }

    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished
     *                The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();
}
