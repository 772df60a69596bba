/*
 * Tests the watch's launcher list under Robolectric on a round watch screen. Each test clears the
 * shared singletons through PairedPhone.reset, then feeds the premium flag and timers to the data
 * listener through PairedPhone before building MainActivity, so the activity finds that state when
 * it is set up. The tests then check the views, the colours and the intents the activity starts.
 * The one exception sends a timer after setup to show that a watch without premium ignores it.
 */
package com.dornetra.chronolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornetra.shared.TimerState;
import com.dornetra.shared.TimerStatus;
import com.dornetra.shared.database.Task;
import com.dornetra.shared.database.Timer;
import com.google.android.gms.wearable.Wearable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w227dp-h227dp-round-watch")
public class MainActivityTest {

    @Before
    public void freshWatch() throws Exception {
        PairedPhone.reset();
    }

    /**
     * Casts the view with that id to TextView, so an id of any other kind of view fails with
     * ClassCastException.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the fill of a row's circle: the ImageView's drawable must be a GradientDrawable, and
     * its colour list's default colour is the one compared.
     */
    private static int circleColor(View item) {
        ImageView circle = (ImageView) item.findViewById(R.id.circle);
        return ((GradientDrawable) circle.getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void premiumWatchListsItsTimersAndOpensTheTappedOne() {
        PairedPhone.sendPremium();
        // Three timers with foreign ids 5, 6 and 7; Legs gets a warm-up, Squat, Lunge and a
        // cool-down, four tasks in all.
        PairedPhone.send(PairedPhone.timer("add_timer", 5, "Legs", 2, 30, 0, "Squat", "Lunge"),
                PairedPhone.timer("add_timer", 6, "Arms", 1, 0, 0, "Curl"),
                PairedPhone.timer("add_timer", 7, "Core", 1, 0, 0, "Plank"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        WearableListView list = (WearableListView) activity.findViewById(R.id.wearable_list);
        // Child 0 is the first row on screen, which holds Legs, the first timer sent.
        View first = list.getChildAt(0);
        assertEquals("Legs", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("Rounds: 2", ((TextView) first.findViewById(R.id.info)).getText().toString());
        // The first row's circle is expected to use entry 7 of primary_colors, while the second
        // row is plain grey.
        assertEquals(activity.getResources().getIntArray(R.array.primary_colors)[7],
                circleColor(first));
        assertEquals(activity.getResources().getColor(R.color.grey), circleColor(list.getChildAt(1)));

        // Scrolling the list 20 pixels must move the header up by the same 20 pixels, to y = -20,
        // with no tolerance.
        list.scrollBy(0, 20);
        assertEquals(-20, activity.findViewById(R.id.header).getY(), 0);

        first.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimerActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the row's primary colour and entry 16 of accent_colors alongside the
        // parcelled Timer and its tasks.
        assertEquals(activity.getResources().getIntArray(R.array.primary_colors)[7],
                intent.getIntExtra("key_extra_color_primary", 0));
        assertEquals(activity.getResources().getIntArray(R.array.accent_colors)[16],
                intent.getIntExtra("key_extra_color_accent", 0));
        assertEquals("Legs", ((Timer) intent.getParcelableExtra("key_bundle_timer")).getName());
        ArrayList<Task> tasks = intent.getParcelableArrayListExtra("key_bundle_tasks");
        // The tasks are ordered warm-up (order -1), Squat (1), Lunge (2), so index 2 is Lunge.
        assertEquals("Lunge", tasks.get(2).getName());
    }

    @Test
    public void watchWithoutPremiumAsksForItAndIgnoresTheTimers() {
        // No premium flag is sent first, so this watch is not premium.
        PairedPhone.send(PairedPhone.timer("add_timer", 5, "Legs", 2, 30, 0, "Squat"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(activity.getString(R.string.not_premium_text), text(activity, R.id.txtEmpty));
        assertEquals(activity.getString(R.string.not_premium_button_text),
                text(activity, R.id.btnOpen));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.main_view).getVisibility());

        // This timer arrives while the activity is up, and no toast may follow.
        PairedPhone.send(PairedPhone.timer("add_timer", 6, "Arms", 1, 0, 0, "Curl"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void premiumWatchWithoutTimersShowsTheEmptyText() {
        PairedPhone.sendPremium();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Premium with no timers hides the list view and shows the empty view with its own text.
        assertEquals(activity.getString(R.string.empty_text), text(activity, R.id.txtEmpty));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.main_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void startWhileATimerPlaysForwardsToTheTimerScreen() {
        // The status is set before setup. Because reset clears the TimerState singleton before
        // each test, this PLAYING status stays within this test.
        TimerState.getInstance().setStatus(TimerStatus.PLAYING);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(TimerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openButtonAsksThePhoneForItsTimersOnlyWhileConnected() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
                .setup();
        View open = controller.get().findViewById(R.id.btnOpen);

        open.performClick();
        // The tap must send the path /sync_timers to the phone; poll waits up to five seconds for
        // it to arrive.
        assertEquals("/sync_timers", Wearable.MessageApi.phoneInbox.poll(5, TimeUnit.SECONDS));

        // Once paused and stopped, the same button must send nothing; the short 200 ms wait keeps
        // the test quick.
        controller.pause().stop();
        open.performClick();
        assertNull(Wearable.MessageApi.phoneInbox.poll(200, TimeUnit.MILLISECONDS));
    }
}
