/*
 * Runs saved timers through the TimerActivity screen under Robolectric and checks the screen, the
 * service's notification, sounds, speech, vibration and window flags. Phases advance by moving the
 * main looper's clock forward. Each test starts from a fresh install. open() starts the main
 * screen, opens one saved timer and dismisses the tutorial if it shows. play() taps the play
 * button and then delivers the service start. The service is inspected through the notification
 * manager's shadow and, for its sound pool, through reflection on the running TimerService.
 */
package com.dornetra.chronolist;

import static com.dornetra.chronolist.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dornetra.chronolist.activities.MainActivity;
import com.dornetra.chronolist.activities.TimerActivity;
import com.dornetra.shared.TimerService;
import com.dornetra.shared.database.ChronoDbHelper;
import com.dornetra.shared.database.Task;
import com.dornetra.shared.database.Timer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TimerActivityTest {

    private MainActivity main;
    /**
     * Reassigned by open, turn and openTimer; each check reads whichever screen was assigned last.
     */
    private TimerActivity screen;

    @Before
    public void install() throws Exception {
        freshInstall(true);
    }

    /** Starts the app with the saved timers and opens the first, closing the sound tutorial. */
    private void open(int row) {
        main = startApp();
        screen = openTimer(main, row);
        // Guards against there being no dialog at all and against an earlier dialog that is no
        // longer showing.
        if (dialog() != null && dialog().isShowing())
            tapButton(DialogInterface.BUTTON_POSITIVE);
    }

    private void play() {
        tap(screen.findViewById(R.id.fab));
        // Every run in these tests pairs the play tap with deliverStartCommand before time is
        // advanced; the skip action in the notification test needs the same call.
        deliverStartCommand();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private List<String> cards() {
        return Screens.cards(screen);
    }

    private void skip() {
        // Child 0 of tasksLayout is the card of the current phase, so this skips that phase.
        tap(((ViewGroup) screen.findViewById(R.id.tasksLayout)).getChildAt(0).findViewById(R.id.btnSkipTask));
    }

    private static void run(int seconds) {
        // Advances the main looper's clock by the given seconds and runs every task due in that
        // span, so the timer ticks as it would in real time.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private static Notification notification() {
        Context app = RuntimeEnvironment.getApplication();
        // Reads the notification posted under ChronoService's id 1337, or null when none is
        // posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1337);
    }

    private static Object serviceField(String name) throws Exception {
        Field field = TimerService.class.getDeclaredField(name);
        field.setAccessible(true);
        // service is the running TimerService held by Screens. Reflection reaches its private
        // field by name, and a renamed field fails with NoSuchFieldException.
        return field.get(service);
    }

    @Test
    public void aRunGoesThroughTheWarmupEachTaskEachRoundAndTheCooldownToTheEnd() {
        savedTimer("Legs", 2, 5, 5, "Squat", "Lunge");
        open(0);
        assertEquals("00:05", text(R.id.txtTimer));
        // The warm-up card comes first, then each task numbered in order.
        assertEquals(Arrays.asList("Warm-up", "1 Squat", "2 Lunge"), cards());

        play();
        run(2);
        assertEquals("00:03", text(R.id.txtTimer));
        tap(screen.findViewById(R.id.fab));
        assertEquals(screen.getString(R.string.play), screen.findViewById(R.id.fab).getContentDescription());
        // While paused the display stays at 00:03 through three more seconds.
        run(3);
        assertEquals("00:03", text(R.id.txtTimer));
        tap(screen.findViewById(R.id.fab));
        run(5);
        // Once the rest of the warm-up has run, its card is gone and the first task shows 00:10.
        assertEquals(Arrays.asList("1 Squat", "2 Lunge"), cards());
        assertEquals("00:10", text(R.id.txtTimer));

        skip();
        // Skipping removes the current task's card at once, without running its time.
        assertEquals(Arrays.asList("2 Lunge"), cards());
        run(20);
        assertEquals("2/2", text(R.id.txtRounds));
        // The cool-down card appears only in the last round.
        assertEquals(Arrays.asList("1 Squat", "2 Lunge", "Cool-down"), cards());
        run(30);
        assertEquals(Arrays.asList("Cool-down"), cards());
        assertTrue(screen.findViewById(R.id.fab).isEnabled());
        run(5);
        assertEquals("00:00", text(R.id.txtTimer));
        // At the end the play button is disabled and, with the screen in front, no notification
        // remains.
        assertFalse(screen.findViewById(R.id.fab).isEnabled());
        assertNull(notification());
    }

    @Test
    public void resetReturnsToTheStartWhilePlayingAndOnceFinishedAlsoAfterATurn() {
        savedTimer("Legs", 2, 0, 0, "Squat");
        open(0);
        assertFalse(screen.findViewById(R.id.btnReset).isEnabled());
        play();
        // With one 10-second task per round, 25 seconds in falls in round 2 of 2.
        run(25);
        assertEquals("2/2", text(R.id.txtRounds));
        tap(screen.findViewById(R.id.btnReset));
        assertEquals("00:10", text(R.id.txtTimer));
        assertEquals("1/2", text(R.id.txtRounds));
        // Reset puts both the task and the round back to the start and disables itself until the
        // next start.
        assertFalse(screen.findViewById(R.id.btnReset).isEnabled());

        play();
        run(20);
        assertFalse(screen.findViewById(R.id.fab).isEnabled());
        // Turning recreates the activity, so screen is replaced; reset must still work on the
        // finished run after that.
        screen = (TimerActivity) turn(screen);
        tap(screen.findViewById(R.id.btnReset));
        assertTrue(screen.findViewById(R.id.fab).isEnabled());
        assertTrue(screen.findViewById(R.id.fab).getBackground() instanceof TransitionDrawable);
        play();
        run(3);
        // Reset restored 00:10, and 3 seconds later 10 − 3 leaves 00:07.
        assertEquals("00:07", text(R.id.txtTimer));
    }

    @Test
    public void theNotificationShowsThePhaseSkipsWithItsActionAndEndsFinished() throws Exception {
        savedTimer("Legs", 1, 5, 0, "Squat", "Lunge");
        open(0);
        play();
        run(2);
        assertEquals("Warm-up", shadowOf(notification()).getContentTitle().toString());
        // Five seconds of warm-up less the 2 that elapsed leaves 3, shown as 0:03 by the service's
        // minutes:seconds format.
        assertEquals("Time left 0:03", shadowOf(notification()).getContentText().toString());

        // Fires the skip action's PendingIntent; deliverStartCommand then hands that intent to the
        // service, which moves on to the first task.
        notification().actions[0].actionIntent.send();
        deliverStartCommand();
        assertEquals("Squat", shadowOf(notification()).getContentTitle().toString());
        assertEquals(Arrays.asList("1 Squat", "2 Lunge"), cards());

        // With the screen left, finishing leaves a notification titled Finished that is not
        // ongoing, unlike the end with the screen in front.
        leave(screen);
        run(30);
        Notification finished = notification();
        assertEquals(screen.getString(R.string.finished), shadowOf(finished).getContentTitle().toString());
        assertEquals(0, finished.flags & Notification.FLAG_ONGOING_EVENT);
    }

    @Test
    public void anotherTimerCannotStartWhileOneRuns() {
        savedTimer("Arms", 1, 0, 0, "Curl");
        savedTimer("Legs", 1, 0, 0, "Squat");
        open(0);
        play();
        leave(screen);
        screen = openTimer(main, 1);
        tap(screen.findViewById(R.id.fab));
        // A second timer is refused with a toast while the first runs, and the first keeps going:
        // its notification still names Curl and the second screen stays at 00:10.
        assertEquals(screen.getString(R.string.timer_active), ShadowToast.getTextOfLatestToast());
        run(3);
        assertEquals("Curl", shadowOf(notification()).getContentTitle().toString());
        assertEquals("00:10", text(R.id.txtTimer));
    }

    @Test
    public void anAlertSoundPlaysAtEachChangeAndTheLastAtTheEnd() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every media source reports a 500 ms duration, so the shadow players can prepare and
        // play; the listener records the players in the order they are created.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        savedTimer("Legs", 2, 0, 0, "Squat", "Lunge");
        open(0);
        play();
        run(60);
        List<DataSource> played = new ArrayList<>();
        for (MediaPlayer player : players)
            played.add(shadowOf(player).getDataSource());
        // Four sources for this 2-round, 2-task run, compared in creation order.
        assertEquals(Arrays.asList(beep(R.raw.beep), beep(R.raw.beep2), beep(R.raw.beep), beep(R.raw.beep3)), played);
    }

    private static DataSource beep(int resId) {
        // Builds the android.resource URI form for the raw id, so it can be compared for equality
        // with the recorded data sources.
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("android.resource://com.dornetra.chronolist/" + resId));
    }

    @Test
    public void countdownBeepsFollowTheirModeAndTheBeepAlertNeedsThem() throws Exception {
        // Index 0 is never written, because modes run from 1 to 5, so it stays 0.
        int[] beeps = new int[6];
        for (int mode = 1; mode <= 5; mode++) {
            freshInstall(true);
            // Alerts mode 1 is tried with each countdown mode in turn; each pass reinstalls and
            // reopens, so no state carries over between modes.
            prefs().edit().putString("pref_sound_alerts_key", "1")
                    .putString("pref_countdown_beeps_key", String.valueOf(mode)).commit();
            savedTimer("Legs", 1, 0, 0, "Plank", "Squat");
            open(0);
            play();
            run(15);
            // Counts the half-beep playbacks on the service's own sound pool after 15 seconds.
            beeps[mode] = shadowOf((SoundPool) serviceField("soundPool"))
                    .getResourcePlaybacks(R.raw.beep_half).size();
        }
        // Plank starts at 10 and ticks from 9 to 1, Squat starts at 20 and ticks from 19 to 15.
        assertArrayEquals(new int[]{0, 0, 16, 3, 5, 10}, beeps);
    }

    @Test
    public void timeWarningsAreSpoken() {
        // Warnings at 30 and 120 seconds left are stored as a string set.
        prefs().edit().putStringSet("pref_time_warning_key", new HashSet<>(Arrays.asList("30", "120"))).commit();
        Timer run = new Timer(0, "Run", 1, false, 0);
        run.setTasks(new ArrayList<>(Arrays.asList(new Task(null, 0, 0, Task.TASK_WARM_UP, 0),
                new Task("Jog", 2, 10, 1, 0), new Task(null, 0, 0, Task.TASK_COOL_DOWN, 0))));
        // Inserted straight into the database, with explicit warm-up and cool-down tasks, instead
        // of through savedTimer.
        ChronoDbHelper.getInstance(RuntimeEnvironment.getApplication()).insertTimerFromSync(run, true);
        open(0);
        play();
        run(130);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // After 130 seconds both warnings have been spoken, the larger one first.
        assertEquals(Arrays.asList("2 minutes left", "Thirty seconds left"), shadowOf(tts).getSpokenTextList());
    }

    @Test
    public void vibrationComesWithEachChangeWhenItIsOn() {
        prefs().edit().putBoolean("pref_vibrate_key", true).commit();
        savedTimer("Legs", 1, 0, 0, "Squat", "Lunge");
        open(0);
        play();
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // Nothing vibrates at the start. By 10 seconds a phase change has vibrated for 300 ms, the
        // length ChronoService.playBeep uses.
        assertFalse(shadowOf(vibrator).isVibrating());
        run(10);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void theScreenStaysOnWhenSet() {
        savedTimer("Legs", 1, 0, 0, "Squat");
        open(0);
        assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        prefs().edit().putBoolean("pref_keep_screen_on_key", true).commit();
        // The timer is opened again after the preference changes, and only that new screen is
        // expected to carry the keep-screen-on flag.
        open(0);
        assertNotEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void theSoundTutorialShowsOnceAndNotAgainWhenDeclined() {
        savedTimer("Legs", 1, 0, 0, "Squat");
        main = startApp();
        screen = openTimer(main, 0);
        assertEquals(screen.getString(R.string.dialog_tutorial_sound_title),
                ((TextView) dialog().findViewById(R.id.txtTutorialTitle)).getText().toString());
        tapButton(DialogInterface.BUTTON_POSITIVE);
        screen = (TimerActivity) turn(screen);
        // After turning, the latest dialog is the dismissed tutorial, and it is not shown again.
        assertFalse(dialog().isShowing());

        screen = openTimer(main, 0);
        ((android.widget.CheckBox) dialog().findViewById(R.id.chk_dont_show)).setChecked(true);
        tapButton(DialogInterface.BUTTON_POSITIVE);
        screen = openTimer(main, 0);
        assertFalse(dialog().isShowing());
    }
}
