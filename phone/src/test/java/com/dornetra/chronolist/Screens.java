package com.dornetra.chronolist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.dornetra.chronolist.activities.MainActivity;
import com.dornetra.chronolist.activities.TimerActivity;
import com.dornetra.shared.TimerState;
import com.dornetra.shared.database.ChronoDbHelper;
import com.dornetra.shared.database.Task;
import com.dornetra.shared.database.Timer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * What the tests do as a person does: start the app, open the screens it starts, tap and read.
 */
public final class Screens {

    public static ChronoService service;

    private Screens() {
    }

    /** A fresh database and timer state, as after installing; the what's-new dialog is seen or not. */
    public static void freshInstall(boolean whatsNewSeen) throws Exception {
        for (Class<?> singleton : new Class<?>[]{ChronoDbHelper.class, TimerState.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        service = null;
        RuntimeEnvironment.getApplication().deleteDatabase("chronoDB.db");
        prefs().edit().putBoolean("pref_whats_new_shown_key", whatsNewSeen).commit();
    }

    public static android.content.SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Saves a timer with a warm-up, the named tasks of 0:10, 0:20 ... and a cool-down. */
    public static void savedTimer(String name, int rounds, int warmupSeconds, int cooldownSeconds, String... taskNames) {
        Timer timer = new Timer(0, name, rounds, false, 0);
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(new Task(null, 0, warmupSeconds, Task.TASK_WARM_UP, 0));
        for (int i = 0; i < taskNames.length; i++)
            tasks.add(new Task(taskNames[i], 0, 10 * (i + 1), i + 1, 0));
        tasks.add(new Task(null, 0, cooldownSeconds, Task.TASK_COOL_DOWN, 0));
        timer.setTasks(tasks);
        ChronoDbHelper.getInstance(RuntimeEnvironment.getApplication()).insertTimerFromSync(timer, true);
    }

    /**
     * Opens the timer in the given row. As the system would, the host binds the screen to the one
     * ChronoService, made on the first open with the settings of that time.
     */
    public static TimerActivity openTimer(MainActivity main, int row) {
        Application app = RuntimeEnvironment.getApplication();
        if (service == null) {
            service = Robolectric.setupService(ChronoService.class);
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, ChronoService.class), service.onBind(null));
        }
        ListView list = main.findViewById(R.id.timerList);
        list.performItemClick(list.getChildAt(row), row, row);
        return opened(main, TimerActivity.class);
    }

    /** Hands the service the start command that a screen sent, as the system does. */
    public static void deliverStartCommand() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        service.onStartCommand(intent, 0, 1);
        idle();
    }

    public static MainActivity startApp() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Builds the activity that the given one started last, as the system would. */
    public static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("started " + intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished activity's result back to the one that started it. */
    public static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    public static void tap(View view) {
        view.performClick();
        idle();
    }

    public static void menu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    public static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static void tapButton(int which) {
        tap(dialog().getButton(which));
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
