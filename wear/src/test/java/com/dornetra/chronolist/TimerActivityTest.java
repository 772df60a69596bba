/*
 * Drives TimerActivity through whole workouts. open syncs a timer, taps it in MainActivity's list
 * and passes the parcelled intent on. It also creates one ChronoService and registers its binder,
 * so the activity's bind reaches that same object. tap clicks a button, hands any service start it
 * caused to that service's onStartCommand by hand, and drains the looper so broadcasts reach the
 * screen. tick moves the main looper's clock, which runs the countdown. service, activity and the
 * TimerState singleton are shared across these helpers, so open must come first.
 */
package com.dornetra.chronolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.TextView;

import com.dornetra.shared.TimerState;
import com.dornetra.shared.TimerStatus;
import com.google.android.gms.wearable.DataMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w227dp-h227dp-round-watch")
public class TimerActivityTest {

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * This single instance receives both the binding and every start command.
     */
    private ChronoService service;
    private TimerActivity activity;

    @Before
    public void freshWatch() throws Exception {
        PairedPhone.reset();
    }

    /**
     * Opens the timer from the watch's list, with ChronoService bound to the timer screen.
     */
    private void open(DataMap timer) {
        PairedPhone.sendPremium();
        PairedPhone.send(timer);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((WearableListView) main.findViewById(R.id.wearable_list)).getChildAt(0).performClick();
        // Parcelling makes Timer and its tasks travel as they would between processes.
        Intent intent = PairedPhone.parcelled(shadowOf(main).getNextStartedActivity());
        service = Robolectric.buildService(ChronoService.class).create().get();
        // Robolectric answers a bindService call for this component with this binder.
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, ChronoService.class), service.onBind(null));
        activity = Robolectric.buildActivity(TimerActivity.class, intent).setup().get();
    }

    /**
     * Taps the button; a start of ChronoService reaches it, and the broadcasts the screen.
     */
    private void tap(int id) {
        activity.findViewById(id).performClick();
        // This is null when the tap started no service; the start id passed on is always 1.
        Intent started = shadowOf(application).getNextStartedService();
        if (started != null) {
            service.onStartCommand(PairedPhone.parcelled(started), 0, 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tick(int seconds) {
        // Advancing the clock runs the tasks that fall due within it, such as one countdown step
        // per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean enabled(int id) {
        return activity.findViewById(id).isEnabled();
    }

    @Test
    public void timerRunsItsRoundsWithPauseSkipCooldownResetAndAmbientMode() {
        // Legs with 2 rounds, a 5 s warm-up, Squat and Lunge at 10 s each, and a 5 s cool-down.
        open(PairedPhone.timer("add_timer", 5, "Legs", 2, 5, 5, "Squat", "Lunge"));
        assertEquals("Warm-up", text(R.id.txtName));
        assertEquals("Rounds: 1/2", text(R.id.txtRounds));
        assertEquals("00:05", text(R.id.txtTimer));
        assertFalse(enabled(R.id.btnReset) || enabled(R.id.btnSkip));

        tap(R.id.btnPlayPause);
        assertTrue(enabled(R.id.btnReset) && enabled(R.id.btnSkip));
        tick(1);
        assertEquals("00:04", text(R.id.txtTimer));

        // Pausing disables skip, and three idle seconds leave the display at 00:04.
        tap(R.id.btnPlayPause);
        assertEquals(TimerStatus.PAUSED, TimerState.getInstance().getStatus());
        assertFalse(enabled(R.id.btnSkip));
        tick(3);
        assertEquals("00:04", text(R.id.txtTimer));

        tap(R.id.btnPlayPause);
        assertTrue(enabled(R.id.btnSkip));
        // Skipping the warm-up lands on Squat; one second later 10 s shows as 00:09.
        tap(R.id.btnSkip);
        tick(1);
        assertEquals("Squat", text(R.id.txtName));
        assertEquals("00:09", text(R.id.txtTimer));

        // Past Squat and Lunge the timer starts round two without repeating the warm-up; two more
        // skips pass that round's two tasks and reach the cool-down.
        tap(R.id.btnSkip);
        tap(R.id.btnSkip);
        assertEquals("Rounds: 2/2", text(R.id.txtRounds));
        tap(R.id.btnSkip);
        tap(R.id.btnSkip);
        assertEquals("Cool-down", text(R.id.txtAmbient));
        // The 5 s cool-down runs out and the timer finishes, leaving play and skip disabled.
        tick(5);
        assertEquals("Finished", text(R.id.txtAmbient));
        assertFalse(enabled(R.id.btnPlayPause) || enabled(R.id.btnSkip));

        // Reset returns to the warm-up with play enabled and reset disabled.
        tap(R.id.btnReset);
        assertEquals(TimerStatus.NOT_STARTED, TimerState.getInstance().getStatus());
        assertEquals("Warm-up", text(R.id.txtName));
        assertTrue(enabled(R.id.btnPlayPause) && !enabled(R.id.btnReset));

        activity.onEnterAmbient(null);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.main).getVisibility());
        activity.onExitAmbient();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main).getVisibility());
    }

    @Test
    public void timerWithoutWarmupOrCooldownStartsAtItsTaskAndFinishesAfterIt() {
        open(PairedPhone.timer("add_timer", 5, "Core", 1, 0, 0, "Plank"));
        assertEquals("Plank", text(R.id.txtName));
        assertEquals("00:10", text(R.id.txtTimer));
        // With a single round, the rounds line is removed from the layout.
        assertEquals(View.GONE, activity.findViewById(R.id.txtRounds).getVisibility());

        tap(R.id.btnPlayPause);
        // Eleven seconds covers the 10 s Plank with one second to spare; with no cool-down the
        // timer then finishes.
        tick(11);
        assertEquals("Finished", text(R.id.txtAmbient));
        assertFalse(enabled(R.id.btnPlayPause) || enabled(R.id.btnSkip));
    }
}
