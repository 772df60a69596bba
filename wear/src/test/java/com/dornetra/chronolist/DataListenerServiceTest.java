/*
 * Robolectric tests of how the watch applies data maps handed over through PairedPhone. Timer
 * events add, replace, update, delete or wipe stored timers by their id. Theme colours and the
 * premium flag go to the default shared preferences. An open MainActivity refreshes its list and
 * shows a toast. Maps sent as deleted change nothing. Results are read back through ChronoDbHelper
 * and the shared preferences.
 */
package com.dornetra.chronolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.support.wearable.view.WearableListView;
import android.widget.ImageView;

import com.dornetra.shared.database.ChronoDbHelper;
import com.dornetra.shared.database.Task;
import com.dornetra.shared.database.Timer;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Run as a round watch screen of 227 by 227 dp, so resources and layouts resolve as they would on
 * a round watch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w227dp-h227dp-round-watch")
public class DataListenerServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshWatch() throws Exception {
        PairedPhone.reset();
    }

    /**
     * Renders each stored timer as its name, its rounds and its non-empty task names, joined by
     * spaces, in loadTimers order. For example, Legs with 2 rounds and tasks Squat and Lunge gives
     * "Legs 2 Squat Lunge". A task with an empty name adds nothing, so a timer with no named tasks
     * reads just "Legs 2".
     */
    private List<String> storedTimers() {
        List<String> names = new ArrayList<>();
        for (Timer timer : ChronoDbHelper.getInstance(context).loadTimers(null, false)) {
            String name = timer.getName() + " " + timer.getRounds();
            for (Task task : timer.getTasks()) {
                name += task.getName().isEmpty() ? "" : " " + task.getName();
            }
            names.add(name);
        }
        return names;
    }

    @Test
    public void addedTimerIsStoredAndTheOpenListReloads() {
        // The activity is built after the premium flag arrives, and the timer is sent only once
        // the activity is open, so the asserts see an already open list reload.
        PairedPhone.sendPremium();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Read by the asserts as event, id 5, name Legs, 2 rounds, then the task names; the two
        // numbers after the rounds are not checked here.
        PairedPhone.send(PairedPhone.timer("add_timer", 5, "Legs", 2, 30, 0, "Squat", "Lunge"));

        assertEquals(List.of("Legs 2 Squat Lunge"), storedTimers());
        WearableListView list = (WearableListView) activity.findViewById(R.id.wearable_list);
        // One row for the one stored timer shows the adapter was refilled while the activity
        // stayed open.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(context.getString(R.string.list_updated), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timerEventsChangeTheStoredTimersByTheirPhoneIds() {
        PairedPhone.send(PairedPhone.timer("add_timer", 5, "Legs", 2, 30, 0, "Squat"),
                PairedPhone.timer("add_timer", 6, "Arms", 1, 0, 0, "Curl"));
        // A second add_timer with id 5 replaces timer 5 instead of adding a third timer, and it
        // keeps its place: "Legs 2 Squat" becomes "Legs 3 Lunge", still ahead of "Arms 1 Curl".
        PairedPhone.send(PairedPhone.timer("add_timer", 5, "Legs", 3, 30, 0, "Lunge"));
        assertEquals(List.of("Legs 3 Lunge", "Arms 1 Curl"), storedTimers());

        PairedPhone.send(PairedPhone.timer("update_timer", 6, "Arms", 4, 0, 0, "Press"));
        assertEquals(List.of("Legs 3 Lunge", "Arms 4 Press"), storedTimers());

        // delete_timer removes only the timer with id 5, carrying no tasks itself, and leaves
        // timer 6 as it was.
        PairedPhone.send(PairedPhone.timer("delete_timer", 5, "Legs", 3, 30, 0));
        assertEquals(List.of("Arms 4 Press"), storedTimers());

        // wipe_database empties the store whatever id it carries, here 0.
        PairedPhone.send(PairedPhone.timer("wipe_database", 0, "", 1, 0, 0));
        assertEquals(List.of(), storedTimers());
    }

    @Test
    public void themeColoursAreStoredAndTheListRedrawnInThem() {
        PairedPhone.sendPremium();
        PairedPhone.send(PairedPhone.timer("add_timer", 5, "Legs", 2, 30, 0, "Squat"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        DataMap theme = new DataMap();
        // Primary index 2 and accent index 3: the accent index is stored as given, and the primary
        // index picks entry 2 of primary_colors for the circle.
        theme.putInt("color_primary", 2);
        theme.putInt("color_accent", 3);
        PairedPhone.send(theme);

        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(context.getString(R.string.pref_color_theme_accent_key), 0));
        WearableListView list = (WearableListView) activity.findViewById(R.id.wearable_list);
        // Child 0 is the first row on screen, and with one timer sent it is the only row.
        ImageView circle = (ImageView) list.getChildAt(0).findViewById(R.id.circle);
        assertEquals(context.getResources().getIntArray(R.array.primary_colors)[2],
                ((GradientDrawable) circle.getDrawable()).getColor().getDefaultColor());
        assertEquals(context.getString(R.string.theme_updated), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletedItemsAreIgnored() {
        // Both maps arrive as TYPE_DELETED, so neither may take effect: no timer is stored, and
        // pref_is_premium still reads its default of false.
        PairedPhone.send(DataEvent.TYPE_DELETED,
                PairedPhone.timer("add_timer", 5, "Legs", 2, 30, 0, "Squat"));
        DataMap premium = new DataMap();
        premium.putBoolean("is_premium_user", true);
        PairedPhone.send(DataEvent.TYPE_DELETED, premium);

        assertEquals(List.of(), storedTimers());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.pref_is_premium), false));
    }
}
