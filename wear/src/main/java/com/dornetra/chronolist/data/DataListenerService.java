/*
 * Receives data items synced to the watch and applies them locally. Timer add, update, delete and
 * wipe commands are rebuilt into Timer and Task objects and written through ChronoDbHelper. Theme
 * colors and a premium flag are stored in the default shared preferences instead. Timer commands
 * are posted to a Handler created in onCreate, so they run one after another on that thread, and
 * each ends with a local DATA_CHANGED broadcast. Theme changes end with a THEME_CHANGED broadcast
 * so that open screens can refresh.
 */
package com.dornetra.chronolist.data;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.WearableListenerService;
import com.dornetra.shared.database.ChronoDbHelper;
import com.dornetra.shared.database.Task;
import com.dornetra.shared.database.Timer;
import com.dornetra.chronolist.R;

import java.util.ArrayList;
import java.util.Iterator;

public class DataListenerService extends WearableListenerService {

    /**
     * Created in onCreate on the thread that calls it, so database work for timer commands runs
     * off the listener's callback thread.
     */
    private Handler handler;

    /**
     * Keyed on the sender's timer id ("timer_foreign_id"), so a repeated add for the same timer
     * becomes an update rather than a second row.
     */
    private void addTimer(DataMap dataMap) {
        ChronoDbHelper database = ChronoDbHelper.getInstance(this);
        // A timer that is already known is updated instead of added again
        if ( database.hasTimer(dataMap.getLong("timer_foreign_id")) ) {
            updateTimer(dataMap);
            return;
        }

        Timer timer = buildTimer(dataMap);
        database.insertTimerFromSync(timer, false);
    }

    private void updateTimer(DataMap dataMap) {
        // The rebuilt timer carries the sender's id but no local id, because buildTimer never sets
        // one.
        Timer timer = buildTimer(dataMap);
        ChronoDbHelper.getInstance(this).updateTimer(timer, false);
    }

    private void deleteTimer(DataMap dataMap) {
        ChronoDbHelper.getInstance(this).deleteTimer(dataMap.getLong("timer_foreign_id"), false);
    }

    private Timer buildTimer(DataMap dataMap) {
        // Each nested map becomes one Task. The list keeps the order in which the tasks were
        // received, and each task also keeps its own "task_order_no". An empty list yields a timer
        // with no tasks.
        ArrayList<DataMap> collection = dataMap.getDataMapArrayList("timer_task_list");
        ArrayList<Task> tasks = new ArrayList<>();
        for ( DataMap singleDataMap : collection ) {
            Task task = new Task();
            task.setID(singleDataMap.getLong("task_id"));
            task.setName(singleDataMap.getString("task_name"));
            task.setMinutes(singleDataMap.getInt("task_minutes"));
            task.setSeconds(singleDataMap.getInt("task_seconds"));
            task.setOrderNo(singleDataMap.getInt("task_order_no"));
            task.setTimerID(singleDataMap.getLong("task_timer_id"));
            tasks.add(task);
        }

        Timer timer = new Timer();
        timer.setName(dataMap.getString("timer_name"));
        timer.setRounds(dataMap.getInt("timer_rounds"));
        timer.setTasks(tasks);
        timer.setMobileForeignID(dataMap.getLong("timer_foreign_id"));
        return timer;
    }

    private void applyThemeColors(DataMap dataMap) {
        // When a key is absent, the given default value is stored instead.
        int primaryColor = dataMap.getInt("color_primary", 7);
        int accentColor = dataMap.getInt("color_accent", 16);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // commit() writes synchronously, so the preferences already hold the new colors when the
        // THEME_CHANGED broadcast below reaches receivers.
        sp.edit()
                .putInt(getString(R.string.pref_color_theme_primary_key), primaryColor)
                .putInt(getString(R.string.pref_color_theme_accent_key), accentColor)
                .commit();

        LocalBroadcastManager
                .getInstance(this).sendBroadcast(new Intent("com.dornetra.chronolist.chrono_broadcast.THEME_CHANGED"));
    }

    private void applyPremiumStatus(DataMap dataMap) {
        boolean isPremiumUser = dataMap.getBoolean("is_premium_user");
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean(getString(R.string.pref_is_premium), isPremiumUser)
                .commit();
    }

    @Override
    public void onDataChanged(DataEventBuffer buffer) {
        Iterator<DataEvent> events = buffer.iterator();

        while ( events.hasNext() ) {
            DataEvent event = events.next();

            // Only changed items are handled, and deleted data items are ignored. The keys are
            // tested in order, so a map holding "timer_event" is treated as a timer command even
            // if it also has color or premium keys.
            if ( event.getType() == DataEvent.TYPE_CHANGED ) {
                DataMap dataMap = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();
                if ( dataMap.containsKey("timer_event") ) {
                    // Timer commands go through the handler, while the theme and premium updates
                    // below run directly on the callback thread.
                    handler.post(new EventRunnable(dataMap));
                } else if ( dataMap.containsKey("color_primary") ) {
                    applyThemeColors(dataMap);
                } else if ( dataMap.containsKey("is_premium_user") ){
                    applyPremiumStatus(dataMap);
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must exist before onDataChanged posts to it. A Handler built without a Looper uses the
        // looper of the thread running onCreate.
        handler = new Handler();
    }

    private class EventRunnable implements Runnable {
        private DataMap dataMap;

        public EventRunnable(DataMap dataMap) {
            this.dataMap = dataMap;
        }

        @Override
        public void run() {
            // Unknown event names change nothing in the database but still reach the DATA_CHANGED
            // broadcast below.
            final String eventType = dataMap.getString("timer_event");

            if ( eventType.equals("add_timer") ) {
                addTimer(dataMap);
            } else if ( eventType.equals("update_timer") ) {
                updateTimer(dataMap);
            } else if ( eventType.equals("delete_timer") ) {
                deleteTimer(dataMap);
            } else if ( eventType.equals("wipe_database") ) {
                // This branch reads no timer fields from the map.
                ChronoDbHelper.getInstance(DataListenerService.this).clearAll();
            }

            // Sent after every command, whichever branch ran, so listeners reload each time.
            Intent intent = new Intent("com.dornetra.chronolist.chrono_broadcast.DATA_CHANGED");
            LocalBroadcastManager
                    .getInstance(DataListenerService.this)
                    .sendBroadcast(intent);
        }
    }
}
