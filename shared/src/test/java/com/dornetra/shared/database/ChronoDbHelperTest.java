/*
 * Exercises ChronoDbHelper against a fresh database file for each test. Timers are inserted,
 * updated, deleted, reordered and loaded in two modes: the boolean true keys tasks by the timer's
 * own row, and false keys them by its mobile foreign id. The tests also check that full-text
 * search covers only phone-side middle tasks, and that hand-built files of schema versions 2 to 6
 * upgrade to 7.
 */
package com.dornetra.shared.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChronoDbHelperTest
{
    private Context context;
    private ChronoDbHelper db;

    @Before
    public void freshDatabase() throws Exception
    {
        // The helper is a singleton, so the static instance is cleared here. Without this, a
        // helper from an earlier test would still be bound to a deleted file.
        Field instance = ChronoDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
        context.deleteDatabase("chronoDB.db");
        db = ChronoDbHelper.getInstance(context);
    }

    /**
     * Builds a timer with 3 rounds: a warm-up task, one task per given name passing i + 1 in the
     * same slot as the warm-up and cool-down constants, and then a cool-down task. Once stored,
     * these tasks load with order numbers 0 upward.
     */
    private static Timer timer(String name, String... taskNames)
    {
        Timer timer = new Timer();
        timer.setName(name);
        timer.setRounds(3);
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(new Task("Warm " + name, 1, 0, Task.TASK_WARM_UP, 0));
        for(int i = 0; i < taskNames.length; i++) tasks.add(new Task(taskNames[i], 0, 10 + i, i + 1, 0));
        tasks.add(new Task("Cool " + name, 2, 0, Task.TASK_COOL_DOWN, 0));
        timer.setTasks(tasks);
        return timer;
    }

    private static List<String> names(List<Task> tasks)
    {
        List<String> names = new ArrayList<>();
        for(Task task : tasks) names.add(task.getName());
        return names;
    }

    /**
     * Opens and closes its own readable connection, returning only the names of the matching
     * tasks.
     */
    private List<String> search(String query)
    {
        SQLiteDatabase database = db.getReadableDatabase();
        List<String> found = names(db.searchTasks(database, query));
        database.close();
        return found;
    }

    @Test
    public void phoneInsertKeysTasksByTheNewRowAndIndexesTheirNames()
    {
        db.insertTimerFromSync(timer("Arms", "Curl"), true);
        Timer legs = timer("Legs", "Squat", "Lunge");
        // The phone-side insert writes the new row id back into legs as its mobile foreign id.
        long id = db.insertTimerFromSync(legs, true);

        assertEquals(id, legs.getMobileForeignID());
        Timer stored = db.loadTimers(null, true).get(1);
        assertEquals("Legs", stored.getName());
        assertEquals(id, stored.getMobileForeignID());
        // Legs is the second timer inserted, so it gets order number 2.
        assertEquals(2, stored.getOrderNo());
        assertEquals(3, stored.getRounds());
        assertEquals(Arrays.asList("Warm Legs", "Squat", "Lunge", "Cool Legs"), names(stored.getTasks()));
        assertEquals(Arrays.asList(0, 1, 2, 3), Arrays.asList(stored.getTasks().get(0).getOrderNo(), stored.getTasks().get(1).getOrderNo(),
                stored.getTasks().get(2).getOrderNo(), stored.getTasks().get(3).getOrderNo()));
        // Only middle tasks are indexed, so the warm-up and cool-down names are never found.
        assertEquals(Arrays.asList("Squat"), search("squ"));
        assertTrue(search("warm").isEmpty());
        assertTrue(search("cool").isEmpty());
    }

    @Test
    public void watchInsertKeysTasksByTheForeignIdAndLoadsByIt()
    {
        Timer synced = timer("Core", "Plank");
        synced.setMobileForeignID(42);
        long id = db.insertTimerFromSync(synced, false);

        assertEquals(42, db.loadTimer(id, false).getMobileForeignID());
        assertEquals(Arrays.asList("Warm Core", "Plank", "Cool Core"), names(db.loadTimer(id, false).getTasks()));
        // Watch tasks are stored under foreign id 42, so a lookup by the local id finds none.
        assertTrue(db.loadTimer(id, true).getTasks().isEmpty());
        assertEquals(3, db.loadTimers(null, false).get(0).getTasks().size());
        // Watch-side inserts add nothing to the search index.
        assertTrue(search("plank").isEmpty());
        assertNull(db.loadTimer(id + 1, false));
    }

    @Test
    public void updateReplacesTheTasksByLocalOrForeignId()
    {
        Timer phone = timer("Arms", "Curl", "Press");
        db.insertTimerFromSync(phone, true);
        Timer edited = timer("Arms 2", "Dip");
        // After the phone-side insert, phone's foreign id equals its row id, so the edit targets
        // that row.
        edited.setID(phone.getMobileForeignID());
        edited.setOrderNo(1);
        db.updateTimer(edited, true);
        Timer stored = db.loadTimers(null, true).get(0);
        assertEquals("Arms 2", stored.getName());
        assertEquals(Arrays.asList("Warm Arms 2", "Dip", "Cool Arms 2"), names(stored.getTasks()));
        assertEquals(Arrays.asList("Dip"), search("di"));

        Timer watch = timer("Back", "Row");
        watch.setMobileForeignID(7);
        long id = db.insertTimerFromSync(watch, false);
        Timer fromPhone = timer("Back", "Pull up", "Row");
        fromPhone.setMobileForeignID(7);
        // The watch-side update finds the row through foreign id 7 rather than a local id.
        db.updateTimer(fromPhone, false);
        assertEquals(Arrays.asList("Warm Back", "Pull up", "Row", "Cool Back"), names(db.loadTimer(id, false).getTasks()));
    }

    @Test
    public void deleteRemovesTheTimerWithItsTasksAndRenumbers()
    {
        long first = db.insertTimerFromSync(timer("A", "a"), true);
        long second = db.insertTimerFromSync(timer("B", "b"), true);
        long third = db.insertTimerFromSync(timer("C", "c"), true);

        db.deleteTimer(second, true);
        List<Timer> timers = db.loadTimers(null, true);
        assertEquals(2, timers.size());
        assertEquals(first, timers.get(0).getID());
        assertEquals(third, timers.get(1).getID());
        // Deleting the middle timer renumbers third from 3 down to 2.
        assertEquals(2, timers.get(1).getOrderNo());
        assertTrue(db.loadTimer(second, true) == null);
        SQLiteDatabase database = db.getReadableDatabase();
        assertEquals(0, database.rawQuery("SELECT _id FROM tasks WHERE taskchronoid = ?", new String[]{String.valueOf(second)}).getCount());
        database.close();

        Timer synced = timer("D", "d");
        synced.setMobileForeignID(99);
        db.insertTimerFromSync(synced, false);
        // The watch-side delete is keyed by foreign id 99, and the two phone timers stay.
        db.deleteTimer(99, false);
        assertEquals(2, db.loadTimers(null, false).size());
    }

    @Test
    public void insertRestoresUnderItsOwnIdAndOrderAndExpandedStatesAreStored()
    {
        db.insertTimerFromSync(timer("A", "a"), true);
        db.insertTimerFromSync(timer("B", "b"), true);
        Timer restored = timer("Restored", "r");
        restored.setID(10);
        restored.setOrderNo(0);
        // insertTimer keeps the given id 10. Its order number of 0 puts it first, and the list is
        // then renumbered 1, 2, 3.
        assertEquals(10, db.insertTimer(restored));

        List<Timer> timers = db.loadTimers(null, true);
        assertEquals("Restored", timers.get(0).getName());
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(timers.get(0).getOrderNo(), timers.get(1).getOrderNo(), timers.get(2).getOrderNo()));
        assertEquals(3, db.loadTimer(10, true).getTasks().size());
        // Inserting again under an id that is already taken returns -1.
        assertEquals(-1, db.insertTimer(restored));

        timers.get(0).setOrderNo(5);
        timers.get(1).setExpanded(false);
        // Only Restored is passed, so only its order changes to 5 and it sorts after A (2) and B
        // (3).
        db.updateTimerOrder(new ArrayList<>(timers.subList(0, 1)));
        // timers.get(1) is A, which is first after the reload, so A is the timer stored as not
        // expanded.
        db.updateExpandedStates(timers);
        timers = db.loadTimers(null, true);
        assertEquals("Restored", timers.get(2).getName());
        assertEquals(5, timers.get(2).getOrderNo());
        assertFalse(timers.get(0).isExpanded());
        assertTrue(timers.get(1).isExpanded());
    }

    @Test
    public void searchMatchesWordPrefixes()
    {
        db.insertTimerFromSync(timer("A", "Push up", "Pull up", "Squat"), true);
        List<String> found = search("pu");
        assertEquals(2, found.size());
        assertTrue(found.containsAll(Arrays.asList("Push up", "Pull up")));
        // Both words must be prefixes, so "u" narrows the match to "Push up".
        assertEquals(Arrays.asList("Push up"), search("push u"));
        // "quat" lies inside "Squat" but does not start a word, so nothing matches.
        assertTrue(search("quat").isEmpty());
    }

    @Test
    public void databasesOfVersionsTwoToSixOpenAtSevenNumberedFromOneAndTwoGainsWarmupAndCooldown()
    {
        for(int version = 2; version <= 6; version++)
        {
            // The helper is closed before its file is replaced, so the next getReadableDatabase
            // reopens the file and runs the upgrade.
            db.close();
            context.deleteDatabase("chronoDB.db");
            SQLiteDatabase old = context.openOrCreateDatabase("chronoDB.db", Context.MODE_PRIVATE, null);
            // The columns grow with the version: autopause from 4, mobile foreign id from 5 and
            // isExpanded from 6.
            String columns = "_id INTEGER PRIMARY KEY AUTOINCREMENT, chronolistname TEXT, chronolistrounds INTEGER"
                    + (version >= 4 ? ", chronolistautopause INTEGER" : "")
                    + (version >= 5 ? ", chronolistmobileforeignid INTEGER" : "")
                    + (version >= 6 ? ", isExpanded INTEGER DEFAULT 1" : "");
            old.execSQL("CREATE TABLE chronolists(" + columns + ")");
            old.execSQL("CREATE TABLE tasks(_id INTEGER PRIMARY KEY AUTOINCREMENT, taskname TEXT, taskminutes INTEGER, "
                    + "taskseconds INTEGER, taskorderno INTEGER, taskchronoid LONG)");
            old.execSQL("CREATE VIRTUAL TABLE tasks_fts USING fts4 (_id, taskname, taskminutes, taskseconds, taskftsforeignkey)");
            old.execSQL("INSERT INTO chronolists(chronolistname, chronolistrounds) VALUES (?, ?)", new Object[]{"Old", 2});
            old.execSQL("INSERT INTO chronolists(chronolistname, chronolistrounds) VALUES (?, ?)", new Object[]{"Older", 1});
            old.execSQL("INSERT INTO tasks(taskname, taskminutes, taskseconds, taskorderno, taskchronoid) VALUES (?, 0, 20, 1, 1)", new Object[]{"Jog"});
            old.setVersion(version);
            old.close();

            List<Timer> timers = db.loadTimers(null, true);
            assertEquals(2, timers.size());
            assertEquals(Arrays.asList(1, 2), Arrays.asList(timers.get(0).getOrderNo(), timers.get(1).getOrderNo()));
            // A version 2 file gains unnamed warm-up and cool-down tasks around Jog, while later
            // versions keep Jog alone.
            assertEquals(version == 2 ? Arrays.asList(null, "Jog", null) : Arrays.asList("Jog"), names(db.loadTimer(1, true).getTasks()));
            assertEquals(7, db.getReadableDatabase().getVersion());
        }
    }
}
