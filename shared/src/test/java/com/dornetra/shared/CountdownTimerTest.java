/*
 * Checks CountdownTimer on the Robolectric main looper: run builds a timer with a 1000 ms
 * interval, records each tick's remaining millis and a 0 for onFinish, and cancels from inside a
 * chosen tick. It then advances the looper clock and returns what was recorded.
 */
package com.dornetra.shared;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CountdownTimerTest
{
    /** Counts down, noting each tick's millis left and 0 for onFinish; cancels in the tick given. */
    private static List<Long> run(long millis, final int cancelInTick, long waitMillis)
    {
        final List<Long> calls = new ArrayList<>();
        new CountdownTimer(millis, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                calls.add(millisUntilFinished);
                // With a cancelInTick of 0 this never fires, because the list holds at least one
                // entry once the tick is added.
                if(calls.size() == cancelInTick) cancel();
            }

            @Override
            public void onFinish()
            {
                calls.add(0L);
            }
        }.start();
        // Runs every callback due within waitMillis of looper time, so the list is complete when
        // it is returned.
        ShadowLooper.idleMainLooper(waitMillis, TimeUnit.MILLISECONDS);
        return calls;
    }

    @Test
    public void aCountdownShorterThanItsIntervalFinishesOnTimeAndOneCancelledInATickStops()
    {
        // A 500 ms countdown has no full interval, so only onFinish runs.
        assertEquals(Arrays.asList(0L), run(500, 0, 500));
        // Cancelling in the second tick means onFinish never runs and no later ticks arrive.
        assertEquals(Arrays.asList(4000L, 3000L), run(5000, 2, 10000));
    }
}
