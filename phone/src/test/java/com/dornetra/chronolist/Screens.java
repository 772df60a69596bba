/*
 * Static test helpers that drive the app as the platform and a person would: reset to a fresh
 * install, save timers, start the main activity, build activities from the intents they start,
 * turn and leave them, bind and feed the timer service, and tap, use menus and read dialogs.
 * Activities built here are mapped to their controllers so that turn, current and leave can find
 * them again; freshInstall clears the map and the service. Nearly every action runs the main
 * looper afterwards, so posted work is done before the next read.
 */
package com.dornetra.chronolist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dornetra.chronolist.activities.MainActivity;
import com.dornetra.chronolist.activities.TimerActivity;
import com.dornetra.shared.TimerState;
import com.dornetra.shared.database.ChronoDbHelper;
import com.dornetra.shared.database.Task;
import com.dornetra.shared.database.Timer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the tests do as a person does: start the app, open the screens it starts, tap and read.
 */
public final class Screens {

    /**
     * Created by the first openTimer after each freshInstall and reused, so every timer screen in
     * a test binds to one service; deliverStartCommand calls into it.
     */
    public static ChronoService service;
    /**
     * Keyed by the activity object; a turn makes a new object, so the entry is moved to the new
     * key.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    private Screens() {
    }

    /**
     * A fresh database, timer state and broadcast manager, as after installing (the sandbox keeps
     * statics from test to test); the what's-new dialog is seen for
     * the installed version or not.
     */
    public static void freshInstall(boolean whatsNewSeen) throws Exception {
        // Each pair names a class and the static field holding its shared instance; setting that
        // field to null drops the instance kept from the previous test.
        String[][] singletons = {{ChronoDbHelper.class.getName(), "instance"},
                {TimerState.class.getName(), "instance"}, {LocalBroadcastManager.class.getName(), "mInstance"}};
        for (String[] singleton : singletons) {
            Field instance = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            instance.setAccessible(true);
            instance.set(null, null);
        }
        service = null;
        controllers.clear();
        // Deletes the database file by name, so timers stored by earlier tests are gone too.
        RuntimeEnvironment.getApplication().deleteDatabase("chronoDB.db");
        Application app = RuntimeEnvironment.getApplication();
        // The stored what's-new version is the installed versionCode when it counts as seen and 0
        // when not; with versionCode 5, for example, seen stores 5 and unseen stores 0.
        int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // commit writes synchronously, so the value is in place before the app starts.
        prefs().edit().putInt("pref_whats_new_shown_key", whatsNewSeen ? installed : 0).commit();
    }

    /** Installs the next version of the app over this one, as an update does. */
    public static void update() {
        Application app = RuntimeEnvironment.getApplication();
        // Raises the installed versionCode by one in the shadow package manager, so the stored
        // what's-new version is now behind it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode++;
    }

    public static android.content.SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Saves a timer with a warm-up, the named tasks of 0:10, 0:20 ... and a cool-down. */
    public static void savedTimer(String name, int rounds, int warmupSeconds, int cooldownSeconds, String... taskNames) {
        Timer timer = new Timer(0, name, rounds, false, 0);
        ArrayList<Task> tasks = new ArrayList<>();
        // Warm-up and cool-down are nameless tasks of the two phase kinds, always first and last,
        // even at 0 seconds.
        tasks.add(new Task(null, 0, warmupSeconds, Task.TASK_WARM_UP, 0));
        for (int i = 0; i < taskNames.length; i++)
            tasks.add(new Task(taskNames[i], 0, 10 * (i + 1), i + 1, 0));
        tasks.add(new Task(null, 0, cooldownSeconds, Task.TASK_COOL_DOWN, 0));
        timer.setTasks(tasks);
        // Each call inserts one more timer, and the list shows the timers in the order they were
        // saved.
        ChronoDbHelper.getInstance(RuntimeEnvironment.getApplication()).insertTimerFromSync(timer, true);
    }

    /**
     * Opens the timer in the given row. As the system would, the host binds the screen to the one
     * ChronoService, made on the first open with the settings of that time.
     */
    public static TimerActivity openTimer(MainActivity main, int row) {
        Application app = RuntimeEnvironment.getApplication();
        // Set up once and registered for bindService, so any later bind to ChronoService gets this
        // same binder.
        if (service == null) {
            service = Robolectric.setupService(ChronoService.class);
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, ChronoService.class), service.onBind(null));
        }
        ListView list = main.findViewById(R.id.timerList);
        // A row click, as a tap would make, so the main screen starts the timer screen.
        list.performItemClick(list.getChildAt(row), row, row);
        return opened(main, TimerActivity.class);
    }

    /**
     * Hands the service the start command that was sent last, as the system does: a copy made
     * through a Parcel, so that the service's lists are not the sender's.
     */
    public static void deliverStartCommand() {
        // Only the last start is delivered; clearing the list keeps a later call from seeing this
        // one again.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        Parcel parcel = Parcel.obtain();
        sent.get(sent.size() - 1).writeToParcel(parcel, 0);
        // Rewinds to the start so the copy reads back what was just written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The extras carry Task objects, so the class loader must be set before the copy's extras
        // are read.
        copy.setExtrasClassLoader(Task.class.getClassLoader());
        service.onStartCommand(copy, 0, 1);
        idle();
    }

    public static MainActivity startApp() {
        // Each call builds a new main activity through the full launch lifecycle; main activities
        // are not put in the controller map.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Builds the activity that the given one started last, as the system would. */
    public static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Takes the next started intent off the queue, so each call to opened uses up one start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when a different activity was started, naming the one that was.
        if (!intent.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("started " + intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded so that turn, current and leave can reach its controller.
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** The activity that stands in place of the given one, which may have been made again. */
    public static Activity current(Activity activity) {
        // Looks the controller up by the old object and re-keys it by the controller's present
        // activity; the activity must have been built through opened.
        ActivityController<? extends Activity> controller = controllers.remove(activity);
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Turns the screen as a person turns the phone: the activity is made again. */
    public static Activity turn(Activity activity) {
        // recreate saves state, destroys the activity and builds a new one; the entry moves to the
        // new object, and callers must go on with the returned activity.
        ActivityController<? extends Activity> controller = controllers.remove(activity).recreate();
        idle();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Goes back from a screen that the app opened, which then closes as the system closes it. */
    public static void leave(Activity activity) {
        activity.onBackPressed();
        // Drives the rest of the lifecycle by hand and drops the controller, so the activity can
        // no longer be turned or found.
        controllers.remove(activity).pause().stop().destroy();
        idle();
    }

    /** Hands the finished activity's result back to the one that started it. */
    public static void returnResult(Activity from, Activity to) {
        // Uses the started activity's own intent to match the request, and passes on the code and
        // data that it set as its result.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    /** The texts shown in a view and in all the views in it. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not visible adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE)
            return texts;
        if (view instanceof TextView)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /** The task cards of a timer screen: each one's number or phase, and its name. */
    public static List<String> cards(TimerActivity screen) {
        List<String> cards = new ArrayList<>();
        ViewGroup layout = screen.findViewById(R.id.tasksLayout);
        for (int i = 0; i < layout.getChildCount(); i++)
            cards.add(String.join(" ", texts(layout.getChildAt(i))).trim());
        return cards;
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
        // The dialog shown most recently, even if it has since closed, which is why callers check
        // isShowing.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static void tapButton(int which) {
        tap(dialog().getButton(which));
    }

    public static void idle() {
        // Runs every task due now on the main looper without moving its clock.
        ShadowLooper.idleMainLooper();
    }
}
