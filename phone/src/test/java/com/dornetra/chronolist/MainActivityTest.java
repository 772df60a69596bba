/*
 * Tests of the timer list screen: what a start shows, editing a timer through the new-timer screen
 * and back, deleting the selected timers, and which toolbar actions the selection allows. Timers
 * are written straight to the database with Screens.savedTimer before the activity starts, so the
 * list reads them when it is created. The helpers read each row as a plain text view and select a
 * row by calling the list's long-click listener directly, not by sending touches.
 */
package com.dornetra.chronolist;

import static com.dornetra.chronolist.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dornetra.chronolist.activities.MainActivity;
import com.dornetra.chronolist.activities.NewTimerActivity;
import com.dornetra.shared.database.ChronoDbHelper;
import com.dornetra.shared.database.Task;
import com.dornetra.shared.database.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reads only the attached child views, which are the visible rows; these tests save no more
     * than three timers. Every child must be a TextView.
     */
    private static List<String> rows(MainActivity main) {
        ListView list = main.findViewById(R.id.timerList);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        return rows;
    }

    private static void longPress(MainActivity main, int row) {
        ListView list = main.findViewById(R.id.timerList);
        // The row index is passed as both the position and the id.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
        idle();
    }

    private static boolean shown(MainActivity main, int itemId) {
        // The toolbar's menu items are shown or hidden by the activity as the selection changes.
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(itemId).isVisible();
    }

    @Test
    public void startShowsTheSavedTimersOrTheEmptyTextAndWhatsNewOnTheFirstStartOfTheVersionOnly() throws Exception {
        freshInstall(false);
        MainActivity main = startApp();
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtEmpty).getVisibility());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("whatsNewDialog"));
        tapButton(DialogInterface.BUTTON_POSITIVE);

        // Saved only after the first start, so only the second start finds them; the rows keep the
        // order the timers were saved in.
        savedTimer("Arms", 1, 0, 0, "Curl");
        savedTimer("Legs", 1, 0, 0, "Squat");
        // A second start in the same version must not show what's-new again.
        main = startApp();
        assertEquals(Arrays.asList("Arms", "Legs"), rows(main));
        assertEquals(View.GONE, main.findViewById(R.id.txtEmpty).getVisibility());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("whatsNewDialog"));
    }

    @Test
    public void editOpensTheTimerFilledInAndSaveStoresTheChangesAlsoAfterATurn() throws Exception {
        // What's-new counts as seen, so no dialog covers the list.
        freshInstall(true);
        savedTimer("Arms", 1, 0, 0, "Curl");
        // Legs gets 2 rounds, a 10-second warm-up, Squat at 10 seconds and Lunge at 20, as
        // savedTimer numbers them.
        savedTimer("Legs", 2, 10, 0, "Squat", "Lunge");
        MainActivity main = startApp();
        // Selects the second row; with exactly one timer selected, Edit is offered.
        longPress(main, 1);
        menu(main, R.id.action_edit);
        NewTimerActivity screen = opened(main, NewTimerActivity.class);
        TextInputLayout name = screen.findViewById(R.id.textInputName);
        assertEquals("Legs", name.getEditText().getText().toString());
        assertEquals("2", ((TextInputLayout) screen.findViewById(R.id.textInputRounds)).getEditText().getText().toString());

        name.getEditText().setText("Leg day");
        RecyclerView tasks = screen.findViewById(R.id.recyclerView);
        tap(tasks.getChildAt(1));
        // Taps the Lunge row, then moves the main looper a second ahead so delayed work for the
        // task dialog has run before it is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextInputLayout taskName = (TextInputLayout) dialog().findViewById(R.id.textInputName);
        assertEquals("Lunge", taskName.getEditText().getText().toString());
        // 20 seconds is Lunge's stored time, so the dialog opens on the saved value.
        assertEquals(20, ((NumberPicker) dialog().findViewById(R.id.pickerSecond)).getValue());
        assertEquals(screen.getString(R.string.action_save), dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ((NumberPicker) dialog().findViewById(R.id.pickerMinute)).setValue(1);
        // With the minute picker at 1, Lunge becomes 1:20, the 80 seconds checked below.
        tapButton(DialogInterface.BUTTON_POSITIVE);
        // The screen is recreated before saving, so the typed name and the changed task must
        // survive the turn.
        screen = (NewTimerActivity) turn(screen);
        menu(screen, R.id.action_save);
        // Save finishes the screen with a result; handing that result to the main activity is what
        // brings the renamed row into the list.
        returnResult(screen, main);

        assertEquals(Arrays.asList("Arms", "Leg day"), rows(main));
        // The second stored timer, read back from the database rather than from the list.
        Timer stored = ChronoDbHelper.getInstance(RuntimeEnvironment.getApplication()).loadTimers(null, true).get(1);
        List<String> stages = new ArrayList<>();
        for (Task task : stored.getTasks())
            stages.add(task.getName() + " " + task.getTotalSeconds());
        // Warm-up and cool-down are stored as nameless tasks around the others. Only Lunge
        // changed, from 20 to 80 seconds; the 10-second warm-up was kept.
        assertEquals(Arrays.asList("null 10", "Squat 10", "Lunge 80", "null 0"), stages);
        assertEquals(2, stored.getRounds());
    }

    @Test
    public void deleteRemovesTheSelectedTimersAfterTheConfirmationAndCancelKeepsThem() throws Exception {
        freshInstall(true);
        savedTimer("Arms", 1, 0, 0, "Curl");
        savedTimer("Legs", 1, 0, 0, "Squat");
        savedTimer("Core", 1, 0, 0, "Plank");
        MainActivity main = startApp();
        // Rows 0 and 2 are selected, so the title names two timers in the plural form.
        longPress(main, 0);
        longPress(main, 2);
        menu(main, R.id.action_delete);
        assertEquals(main.getString(R.string.dialog_delete_plural_title, 2), shadowOf(dialog()).getTitle().toString());
        // Cancel keeps all three rows and also the selection, since the next delete needs no new
        // long press.
        tapButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("Arms", "Legs", "Core"), rows(main));

        menu(main, R.id.action_delete);
        tapButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Legs"), rows(main));
    }

    @Test
    public void editAndDeleteFollowTheSelection() throws Exception {
        freshInstall(true);
        savedTimer("Arms", 1, 0, 0, "Curl");
        savedTimer("Legs", 1, 0, 0, "Squat");
        MainActivity main = startApp();
        assertFalse(shown(main, R.id.action_edit));
        assertFalse(shown(main, R.id.action_delete));

        longPress(main, 0);
        assertTrue(shown(main, R.id.action_edit));
        assertTrue(shown(main, R.id.action_delete));
        menu(main, R.id.action_delete);
        // One selected timer gives the singular title.
        assertEquals(main.getString(R.string.dialog_delete_title), shadowOf(dialog()).getTitle().toString());
        tapButton(DialogInterface.BUTTON_NEGATIVE);

        // Selecting a second row hides Edit, which works on a single timer, but keeps Delete.
        longPress(main, 1);
        assertFalse(shown(main, R.id.action_edit));
        assertTrue(shown(main, R.id.action_delete));
        // A long press on a selected row deselects it; once both are deselected, Delete is hidden
        // again.
        longPress(main, 0);
        longPress(main, 1);
        assertFalse(shown(main, R.id.action_delete));
    }
}
