/*
 * Builds an add_timer item by hand, including keys that PairedPhone.timer leaves out:
 * task_minutes, task_timer_id, and the Task constants as warm-up and cool-down order numbers. It
 * runs that item through a newly created DataListenerService and drains the main looper so the
 * stored result is in place. It then reads the timers back from ChronoDbHelper and prints them. No
 * premium flag is sent and nothing is asserted, so the printout shows only what the listener
 * stored.
 */
package com.dornetra.chronolist.examples;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dornetra.chronolist.data.DataListenerService;
import com.dornetra.shared.database.ChronoDbHelper;
import com.dornetra.shared.database.Task;
import com.dornetra.shared.database.Timer;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Does the data layer's part: hands DataListenerService one changed data item, an add_timer from
 * the paired phone with a timer and its tasks, then prints the timers the watch has.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTimerFromPhone {

    @Test
    public void addTimer() {
        DataMap timer = new DataMap();
        timer.putString("timer_event", "add_timer");
        timer.putLong("timer_foreign_id", 12);
        timer.putString("timer_name", "Intervals");
        timer.putInt("timer_rounds", 3);
        ArrayList<DataMap> tasks = new ArrayList<>();
        // Each task is given with its minutes and seconds, for example Run as 1 minute 30 seconds.
        tasks.add(task("Warm-up", 0, 30, Task.TASK_WARM_UP));
        tasks.add(task("Run", 1, 30, 1));
        tasks.add(task("Walk", 0, 45, 2));
        tasks.add(task("Cool-down", 1, 0, Task.TASK_COOL_DOWN));
        timer.putDataMapArrayList("timer_task_list", tasks);

        DataListenerService service =
                Robolectric.buildService(DataListenerService.class).create().get();
        service.onDataChanged(new DataEventBuffer(DataEvent.TYPE_CHANGED, timer));
        // Work the listener posted to the main looper must run before the database is read.
        shadowOf(Looper.getMainLooper()).idle();

        for (Timer stored : ChronoDbHelper.getInstance(service).loadTimers(null, false)) {
            System.out.println("Timer: " + stored.getName() + ", " + stored.getRounds()
                    + " rounds, phone id " + stored.getMobileForeignID());
            for (Task each : stored.getTasks()) {
                // %02d pads the seconds, so a task that comes back as 1 minute 30 seconds prints
                // as "Run 1:30" and one at 0 minutes 30 seconds prints as "Warm-up 0:30".
                System.out.println(String.format("  %s %d:%02d", each.getName(), each.getMinutes(),
                        each.getSeconds()));
            }
        }
    }

    private static DataMap task(String name, int minutes, int seconds, int orderNo) {
        DataMap task = new DataMap();
        task.putString("task_name", name);
        task.putInt("task_minutes", minutes);
        task.putInt("task_seconds", seconds);
        task.putInt("task_order_no", orderNo);
        // Every task points at timer id 12, the same value sent as the timer's foreign id.
        task.putLong("task_timer_id", 12);
        return task;
    }
}
