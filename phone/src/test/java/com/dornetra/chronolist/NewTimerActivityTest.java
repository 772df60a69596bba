/*
 * Tests of the new-timer screen: saving a timer and opening it, the field checks, the rounds
 * filter, confirming back, task checks, suggestions from saved tasks, swiping and dragging in the
 * task list, and the task tutorial. Before each test the app is freshly installed with what's-new
 * seen, the main screen is started, and its add button opens the screen under test. Both screens
 * are kept in the main and screen fields. Helpers type into inputs, fill the task dialog and send
 * raw touch events to the task list; a dialog is always read as the latest one shown.
 */
package com.dornetra.chronolist;

import static com.dornetra.chronolist.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.text.Editable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dornetra.chronolist.activities.MainActivity;
import com.dornetra.chronolist.activities.NewTimerActivity;
import com.dornetra.chronolist.activities.TimerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NewTimerActivityTest {

    /**
     * Set anew before each test, and replaced by tests that start the app or open another screen.
     */
    private MainActivity main;
    private NewTimerActivity screen;

    @Before
    public void openNewTimer() throws Exception {
        freshInstall(true);
        main = startApp();
        tap(main.findViewById(R.id.fab));
        screen = opened(main, NewTimerActivity.class);
    }

    private void type(int inputId, String text) {
        ((TextInputLayout) screen.findViewById(inputId)).getEditText().setText(text);
    }

    /** Fills in the open task dialog and taps its Add or Save button. */
    private void enterTask(String name, int minutes, int seconds) {
        Dialog dialog = dialog();
        // A null name leaves the name field untouched, as the warm-up and cool-down dialogs are
        // filled.
        if (name != null)
            ((TextInputLayout) dialog.findViewById(R.id.textInputName)).getEditText().setText(name);
        ((NumberPicker) dialog.findViewById(R.id.pickerMinute)).setValue(minutes);
        ((NumberPicker) dialog.findViewById(R.id.pickerSecond)).setValue(seconds);
        // The positive button reads Add for a new task and Save for an existing one; the dialog
        // checks its input before it closes.
        tapButton(DialogInterface.BUTTON_POSITIVE);
    }

    private void addTask(String name, int minutes, int seconds) {
        tap(screen.findViewById(R.id.fab));
        enterTask(name, minutes, seconds);
    }

    private List<String> rows() {
        // Each row is read as its name and time joined by a space, for example "Squat 00:45".
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txtName);
            TextView time = list.getChildAt(i).findViewById(R.id.txtTime);
            rows.add(name.getText() + " " + time.getText());
        }
        return rows;
    }

    @Test
    public void aNewTimerIsSavedListedAndOpensWithItsTasksInOrder() {
        type(R.id.textInputName, "Legs");
        type(R.id.textInputRounds, "2");
        addTask("Squat", 0, 45);
        tapButton(DialogInterface.BUTTON_POSITIVE); // the task tutorial
        addTask("Lunge", 1, 30);
        // Warm-up and cool-down are set from the menu and do not show up among the task rows.
        menu(screen, R.id.action_warmup);
        enterTask(null, 0, 20);
        menu(screen, R.id.action_cooldown);
        enterTask(null, 2, 0);
        assertEquals(Arrays.asList("Squat 00:45", "Lunge 01:30"), rows());

        menu(screen, R.id.action_save);
        // Save finishes the screen; its result is then handed to the main screen as the system
        // would hand it.
        assertTrue(screen.isFinishing());
        returnResult(screen, main);

        ListView list = main.findViewById(R.id.timerList);
        assertEquals("Legs", ((TextView) list.getChildAt(0)).getText().toString());
        // Opening the timer binds it to the single service that Screens sets up.
        TimerActivity timer = openTimer(main, 0);
        tapButton(DialogInterface.BUTTON_POSITIVE); // the sound tutorial
        // The clock starts at the 20-second warm-up, and the rounds show the first of 2.
        assertEquals("00:20", ((TextView) timer.findViewById(R.id.txtTimer)).getText().toString());
        assertEquals("1/2", ((TextView) timer.findViewById(R.id.txtRounds)).getText().toString());
        // The warm-up card shows its phase name; the tasks follow, numbered in the order they were
        // added.
        assertEquals(Arrays.asList("Warm-up", "1 Squat", "2 Lunge"), cards(timer));
    }

    /** Puts a finger on the list, moves it in steps by dx, dy and lifts it; a pause makes it a long press. */
    private void drag(int row, float dx, float dy, boolean longPress) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View item = list.getChildAt(row);
        // x sits 10 px in from the left edge and y at the row's middle, so the gesture starts on
        // that row.
        float x = 10, y = (item.getTop() + item.getBottom()) / 2f;
        // Every event of one gesture shares this down time, as a MotionEvent stream expects.
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y);
        if (longPress)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Twenty even steps, so a dx of 200 moves 10 px at a time and the finger crosses the touch
        // slop gradually.
        for (int step = 1; step <= 20; step++)
            touch(MotionEvent.ACTION_MOVE, x + dx * step / 20, y + dy * step / 20);
        touch(MotionEvent.ACTION_UP, x + dx, y + dy);
        // Two seconds let the swipe or drop animation and any removal finish before the rows are
        // read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private long downTime;

    private void touch(int action, float x, float y) {
        // The event goes to the list itself and is recycled afterwards, since obtain takes it from
        // a shared pool.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        screen.findViewById(R.id.recyclerView).dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    private String error(int inputId) {
        CharSequence error = ((TextInputLayout) screen.findViewById(inputId)).getError();
        // A null error means the field passed its check.
        return error == null ? null : error.toString();
    }

    @Test
    public void saveNeedsANameRoundsAndATask() {
        // Rounds starts at 1, so it is emptied here to make both checks fail on the first save.
        type(R.id.textInputRounds, "");
        menu(screen, R.id.action_save);
        assertEquals(screen.getString(R.string.err_no_timer_name), error(R.id.textInputName));
        assertEquals(screen.getString(R.string.err_no_round), error(R.id.textInputRounds));

        type(R.id.textInputName, "Legs");
        type(R.id.textInputRounds, "3");
        menu(screen, R.id.action_save);
        assertNull(error(R.id.textInputName));
        assertNull(error(R.id.textInputRounds));
        // With name and rounds valid, a timer without tasks is still not saved: a warning shows
        // and the screen stays open.
        assertEquals(screen.getString(R.string.dialog_task_warning_msg),
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void roundsTakeOnlyWholeNumbersFromOneUp() {
        Editable rounds = ((TextInputLayout) screen.findViewById(R.id.textInputRounds)).getEditText().getText();
        // The field starts at 1. The filter refuses 0 and keeps 1, lets 2 follow to make 12,
        // refuses the 5 that would make 125, lets the leading 1 go to leave 2, and allows the
        // empty field.
        assertEquals("1", rounds.toString());
        rounds.replace(0, rounds.length(), "0");
        assertEquals("1", rounds.toString());
        rounds.append("2");
        assertEquals("12", rounds.toString());
        rounds.append("5");
        assertEquals("12", rounds.toString());
        rounds.replace(0, 1, "");
        assertEquals("2", rounds.toString());
        rounds.clear();
        assertEquals("", rounds.toString());
    }

    @Test
    public void backAsksBeforeTheTimerIsDiscarded() {
        // Back does not leave directly but asks first; the negative button keeps the screen open.
        screen.onBackPressed();
        idle();
        assertEquals(screen.getString(R.string.discard_timer), shadowOf(dialog()).getTitle().toString());
        tapButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        idle();
        // The positive button finishes the screen with RESULT_CANCELED, so the main screen gets no
        // timer to save.
        tapButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void aTaskNeedsANameAndLastsAtLeastASecond() {
        // A name made only of spaces counts as no name, so the dialog stays open and shows the
        // error.
        addTask("  ", 0, 30);
        TextInputLayout name = (TextInputLayout) dialog().findViewById(R.id.textInputName);
        assertEquals(screen.getString(R.string.err_no_task_name), name.getError().toString());
        assertTrue(dialog().isShowing());

        // A zero time is raised to one second rather than refused.
        enterTask("Squat", 0, 0);
        assertEquals(Arrays.asList("Squat 00:01"), rows());
    }

    @Test
    public void aTappedSuggestionFillsInItsOwnTime() throws Exception {
        // Reinstalls so that a saved timer with these task names exists before a new screen opens;
        // the screens from the setup are replaced.
        freshInstall(true);
        // savedTimer gives these tasks 10, 20, 30 and 40 seconds, in this order.
        savedTimer("Arms", 1, 0, 0, "Squat jump", "Squat", "Push up", "Pull up");
        main = startApp();
        tap(main.findViewById(R.id.fab));
        screen = opened(main, NewTimerActivity.class);
        tap(screen.findViewById(R.id.fab));
        // "Sq" matches Squat jump and Squat, and row 1 gives Squat's 20 seconds; "Pu" matches Push
        // up and Pull up, and row 1 gives Pull up's 40.
        assertEquals(20, pickSuggestion("Sq", 1));
        assertEquals(40, pickSuggestion("Pu", 1));
    }

    /** Types the start of a name and taps the suggestion in the given row; returns the seconds picked. */
    private int pickSuggestion(String start, int row) {
        Dialog dialog = dialog();
        AutoCompleteTextView name = (AutoCompleteTextView)
                ((TextInputLayout) dialog.findViewById(R.id.textInputName)).getEditText();
        name.setText(start);
        // The drop-down is shown by hand and the looper is run, so filtering has finished before a
        // row is chosen.
        name.showDropDown();
        idle();
        name.setListSelection(row);
        // Completes from the chosen row as a tap would; the dialog fills the pickers with that
        // task's time.
        name.performCompletion();
        // Minutes times 60 plus seconds; for example, 0 and 40 give 40.
        return ((NumberPicker) dialog.findViewById(R.id.pickerMinute)).getValue() * 60
                + ((NumberPicker) dialog.findViewById(R.id.pickerSecond)).getValue();
    }

    @Test
    public void aSwipedTaskComesBackWithUndoAndADraggedOneMoves() {
        addTask("Squat", 0, 45);
        tapButton(DialogInterface.BUTTON_POSITIVE);
        addTask("Lunge", 1, 30);
        addTask("Plank", 1, 0);
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        // A swipe across nearly the list's width from row 0 removes Squat and offers undo in a
        // snackbar.
        drag(0, list.getWidth() - 20, 0, false);
        assertEquals(Arrays.asList("Lunge 01:30", "Plank 01:00"), rows());
        // Undo puts Squat back in its old place.
        tap(screen.findViewById(android.support.design.R.id.snackbar_action));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("Squat 00:45", "Lunge 01:30", "Plank 01:00"), rows());

        // After a long press, dragging row 0 down by two row heights lands Squat between Lunge and
        // Plank.
        drag(0, 0, list.getChildAt(0).getHeight() * 2, true);
        assertEquals(Arrays.asList("Lunge 01:30", "Squat 00:45", "Plank 01:00"), rows());
    }

    @Test
    public void theTaskTutorialShowsOnceAndNotAgainWhenDeclined() {
        addTask("Squat", 0, 45);
        // The first task added on a screen opens the task tutorial.
        assertEquals(screen.getString(R.string.dialog_tutorial_task_title),
                ((TextView) dialog().findViewById(R.id.txtTutorialTitle)).getText().toString());
        tapButton(DialogInterface.BUTTON_POSITIVE);
        addTask("Lunge", 1, 30);
        // A second task on the same screen gets no tutorial.
        assertNull(dialog().findViewById(R.id.txtTutorialTitle));

        // A new screen shows the tutorial again, since it was only closed before, not declined.
        tap(main.findViewById(R.id.fab));
        screen = opened(main, NewTimerActivity.class);
        addTask("Squat", 0, 45);
        ((CheckBox) dialog().findViewById(R.id.chk_dont_show)).setChecked(true);
        tapButton(DialogInterface.BUTTON_POSITIVE);
        tap(main.findViewById(R.id.fab));
        screen = opened(main, NewTimerActivity.class);
        addTask("Squat", 0, 45);
        assertNull(dialog().findViewById(R.id.txtTutorialTitle));
    }
}
