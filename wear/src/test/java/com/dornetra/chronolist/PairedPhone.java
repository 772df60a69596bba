/*
 * Plays the paired phone for the watch tests. reset belongs in each test's setup; it drops the
 * database helper, the timer state and the local broadcast manager, and empties the phone's inbox.
 * timer and task build DataMaps under the keys the data listener reads. send hands them to a newly
 * created DataListenerService and drains the main looper, so their effects are in place before an
 * activity is built. parcelled copies an intent through a Parcel, so the receiving side gets
 * freshly read extras.
 */
package com.dornetra.chronolist;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;

import com.dornetra.chronolist.data.DataListenerService;
import com.dornetra.shared.TimerState;
import com.dornetra.shared.database.ChronoDbHelper;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The tests' paired phone and host: data items written by the phone reach DataListenerService,
 * and intents travel through a parcel as between Android's processes.
 */
final class PairedPhone {

    /**
     * Forgets the process-wide singletons of an earlier test.
     */
    static void reset() throws Exception {
        // Both classes keep their singleton in a static field named instance; setting it to null
        // leaves nothing from the previous test.
        for (Class<?> type : new Class<?>[] {ChronoDbHelper.class, TimerState.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // A cleared manager carries no receivers registered by an earlier test's activities.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // Otherwise a message from an earlier test could be the one polled.
        Wearable.MessageApi.phoneInbox.clear();
    }

    /**
     * A timer event with a warm-up, tasks of 10 seconds each and a cool-down.
     */
    static DataMap timer(String event, long foreignId, String name, int rounds, int warmup,
                         int cooldown, String... taskNames) {
        ArrayList<DataMap> tasks = new ArrayList<>();
        // A warm-up is added even at 0 seconds. For example, ("Legs", 30 s warm-up, "Squat",
        // "Lunge") yields warm-up 30 s at order -1, Squat and Lunge at 10 s with orders 1 and 2,
        // and a 0 s cool-down at order 9999.
        tasks.add(task("", warmup, -1));
        for (int i = 0; i < taskNames.length; i++) {
            tasks.add(task(taskNames[i], 10, i + 1));
        }
        tasks.add(task("", cooldown, 9999));
        DataMap timer = new DataMap();
        timer.putString("timer_event", event);
        timer.putLong("timer_foreign_id", foreignId);
        timer.putString("timer_name", name);
        timer.putInt("timer_rounds", rounds);
        timer.putDataMapArrayList("timer_task_list", tasks);
        return timer;
    }

    private static DataMap task(String name, int seconds, int orderNo) {
        DataMap task = new DataMap();
        task.putString("task_name", name);
        task.putInt("task_seconds", seconds);
        task.putInt("task_order_no", orderNo);
        return task;
    }

    static void send(int type, DataMap... items) {
        // Each call creates a new service, and idling the main looper runs work it posted before
        // send returns.
        Robolectric.buildService(DataListenerService.class).create().get()
                .onDataChanged(new DataEventBuffer(type, items));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void send(DataMap... items) {
        send(DataEvent.TYPE_CHANGED, items);
    }

    static void sendPremium() {
        DataMap premium = new DataMap();
        // This map has no timer_event key; it carries only the premium flag.
        premium.putBoolean("is_premium_user", true);
        send(premium);
    }

    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read must start from the beginning, where writing began; without the rewind it would
        // start at the end of the data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }
}
