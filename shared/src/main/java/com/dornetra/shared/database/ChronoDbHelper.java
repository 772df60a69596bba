/*
 * Stores timers and their ordered tasks in SQLite, with an FTS4 table of task names for prefix
 * search, through one process-wide helper. Most public methods open the writable database, do
 * their work and close it. Private helpers take an already open database, so onUpgrade and the
 * public methods can share them. A timer row can be addressed by its local _id or by
 * chronolistmobileforeignid, and the dbContainsLocalID and useLocalID flags choose which one.
 * Tasks point at their timer through taskchronoid, holding whichever of the two ids the writing
 * path used. insertTimer and deleteTimer rewrite timer order numbers to 1..n through
 * renumberTimers.
 */
package com.dornetra.shared.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ChronoDbHelper extends SQLiteOpenHelper {

    /**
     * Built from the Context of the first getInstance call; Contexts passed on later calls are
     * ignored.
     */
    private static ChronoDbHelper instance
            = null;

    private ChronoDbHelper(Context context) {
        // onUpgrade climbs to version 7. Raising this number makes SQLiteOpenHelper call onUpgrade
        // with the stored version on the next open.
        super(context, "chronoDB.db", null, 7);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds the version 7 schema directly for a new database, so onUpgrade never runs for it.
        // isExpanded defaults to 1, so a timer inserted without that column starts expanded.
        String sql =
                "CREATE TABLE chronolists(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "chronolistname TEXT," +
                        "chronolistrounds INTEGER," +
                        "isExpanded INTEGER DEFAULT 1," +
                        "chronolistautopause INTEGER," +
                        "chronolistorderno INTEGER," +
                        "chronolistmobileforeignid INTEGER)";

        db.execSQL(sql);

        // taskchronoid links a task to its timer. It holds either the timer's _id or its
        // chronolistmobileforeignid, depending on which path saved it, and no foreign key
        // constraint ties it to chronolists.
        sql = "CREATE TABLE tasks(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "taskname TEXT," +
                "taskminutes INTEGER," +
                "taskseconds INTEGER," +
                "taskorderno INTEGER," +
                "taskchronoid LONG)";

        db.execSQL(sql);

        // taskftsforeignkey holds the tasks row id, but upsertTaskFts keys search rows by task
        // name, not by that id.
        sql = "CREATE VIRTUAL TABLE tasks_fts USING fts4 (_id, " +
                "taskname, " +
                "taskminutes, " +
                "taskseconds, " +
                "taskftsforeignkey)";

        db.execSQL(sql);
    }

    public static ChronoDbHelper getInstance(Context context) {
        if (instance == null)
            instance = new ChronoDbHelper(context);

        return instance;
    }

    /**
     * Steps are cumulative. The first step runs only from version 1, and every later one is
     * guarded by oldVersion <= n, so an old database passes through each step up to 7, in order
     * but for the version 2 step, which comes last.
     * Each step catches its own SQLException, so one failed step does not stop the ones after it.
     * onCreate must build the same schema these steps end with.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (oldVersion == 1) {
            try {
                // Drops and rebuilds the search table so it has the current column set, then fills
                // it from every stored task.
                db.execSQL("DROP TABLE IF EXISTS tasks_fts");

                db.execSQL("CREATE VIRTUAL TABLE tasks_fts USING fts4 (" +
                        "_id, " +
                        "taskname, " +
                        "taskminutes, " +
                        "taskseconds, " +
                        "taskftsforeignkey" +
                        ")");

                ArrayList<Task> alTasks = loadAllTasks(db);
                for (Task task : alTasks)
                    upsertTaskFts(db, task);

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Each ALTER adds one column with a default, so existing rows get that value. If the
        // column already exists, the ALTER throws and the catch absorbs it.
        if (oldVersion <= 3) {
            try {
                db.execSQL("ALTER TABLE chronolists ADD COLUMN " +
                        "chronolistautopause INTEGER DEFAULT 0");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (oldVersion <= 4) {
            try {
                db.execSQL("ALTER TABLE chronolists ADD COLUMN " +
                        "chronolistmobileforeignid INTEGER DEFAULT 0");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (oldVersion <= 5) {
            try {
                db.execSQL("ALTER TABLE chronolists ADD COLUMN " +
                        "isExpanded INTEGER DEFAULT 1");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (oldVersion <= 6) {
            try {
                db.execSQL("ALTER TABLE chronolists ADD COLUMN " +
                        "chronolistorderno INTEGER DEFAULT 0");

                // At this point every row holds 0 in the new column, so the 1..n numbering follows
                // whatever order SQLite returns those rows in.
                renumberTimers(db);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Gives every timer an unnamed, zero-length warm-up task at order 0 and a cool-down task
        // after its last task. For example, a timer with 3 tasks gets its cool-down at order 4.
        // It runs last, since loadTimers reads the columns that the steps above add.
        if (oldVersion <= 2) {
            try {
                // Tasks are loaded before the warm-up is inserted, so getTasks().size() counts
                // only the tasks that already existed.
                ArrayList<Timer> alTimers = loadTimers(db, true);
                for (Timer timer : alTimers) {
                    long timerID = timer.getID();
                    Task warmupTask = new Task();
                    insertTask(db, timerID, warmupTask, 0);

                    Task cooldownTask = new Task();
                    insertTask(db, timer.getID(), cooldownTask, timer.getTasks().size() + 1);
                }

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts rows by fetching every _id; returns 0 when no cursor comes back.
     */
    private int countTimers(SQLiteDatabase db) {
        int count = 0;

        String sql = "SELECT _id FROM chronolists";
        Cursor cursor = db.rawQuery(sql, null);

        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }

        return count;
    }

    /**
     * Writes one task row under timerID with the given order number, ignoring the task's own
     * orderNo and ID. Returns the new row id, or -1 when SQLite rejects the insert.
     */
    private long insertTask(SQLiteDatabase db,
                            long timerID,
                            Task task,
                            int orderNo) {

        ContentValues cv = new ContentValues();
        cv.put("taskname", task.getName());
        cv.put("taskminutes", task.getMinutes());
        cv.put("taskseconds", task.getSeconds());
        cv.put("taskorderno", orderNo);
        cv.put("taskchronoid", timerID);

        return db.insert("tasks",
                null, cv);
    }

    // Turns every word into an FTS prefix term ("word*").
    private String toPrefixQuery(String input) {
        // Null or empty input is returned as is, so searchTasks passes it straight to MATCH.
        if (TextUtils.isEmpty(input))
            return input;

        StringBuilder stringBuilder = new StringBuilder();

        // For example, "push up" becomes "push* up*", which FTS4 reads as two prefix terms that
        // must both match.
        String[] tokens = TextUtils.split(input, " ");

        for (String token : tokens) {
            stringBuilder.append(token).append("*").append(" ");
        }

        return stringBuilder.toString().trim();
    }

    /**
     * Maps every row of a tasks cursor to a Task, reading columns by name so the SELECT column
     * order does not matter, and closes the cursor when done. A null or empty cursor gives an
     * empty list.
     */
    private ArrayList<Task> readTasks(Cursor cursor) {
        ArrayList<Task> tasks = new ArrayList<>();

        if ((cursor != null) && (cursor.moveToFirst())) {

            int idIndex = cursor.getColumnIndex("_id");
            int taskNameIndex = cursor.getColumnIndex("taskname");
            int taskMinutesIndex = cursor.getColumnIndex("taskminutes");
            int taskSecondsIndex = cursor.getColumnIndex("taskseconds");
            int taskOrderNoIndex = cursor.getColumnIndex("taskorderno");
            int taskTimerIDIndex = cursor.getColumnIndex("taskchronoid");

            do {
                Task task = new Task();
                task.setID(cursor.getLong(idIndex));
                task.setName(cursor.getString(taskNameIndex));
                task.setMinutes(cursor.getInt(taskMinutesIndex));
                task.setSeconds(cursor.getInt(taskSecondsIndex));
                task.setOrderNo(cursor.getInt(taskOrderNoIndex));
                task.setTimerID(cursor.getLong(taskTimerIDIndex));

                tasks.add(task);
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();

        return tasks;
    }

    /**
     * Returns the tasks whose taskchronoid equals chronoID, in taskorderno order.
     */
    private ArrayList<Task> loadTasks(SQLiteDatabase db,
                                      long chronoID) {

        Cursor cursor = db.rawQuery("Select * FROM tasks " +
                "WHERE taskchronoid = " + chronoID + "  " +
                "ORDER BY taskorderno ASC", null);

        return readTasks(cursor);
    }

    /**
     * Inserts every task of the timer under timerID and writes each new row id back into its Task.
     * It only inserts, so a caller that replaces tasks deletes the old rows first, as updateTimer
     * does.
     */
    private void saveTasks(SQLiteDatabase db,
                           long timerID,
                           Timer timer,
                           boolean checkFTS) {

        // db.insert returns -1 on failure, so no tasks are saved for a timer row that was not
        // created.
        if (timerID == -1)
            return;

        ArrayList<Task> tasks = timer.getTasks();

        for (int i = 0; i < tasks.size(); i++) {
            Task task = tasks.get(i);

            // The list index becomes taskorderno, so the stored order is 0..n-1 by list position
            // whatever orderNo the Task carried.
            task.setID(insertTask(db, timerID, task, i));

            // Warm-up and cool-down tasks are not added to the search index
            if (checkFTS && (task.getOrderNo() != Task.TASK_WARM_UP) && (task.getOrderNo() != Task.TASK_COOL_DOWN))
                upsertTaskFts(db, task);
        }
    }

    /**
     * Keeps one search row per distinct task name. If a row with that exact name exists, it is
     * overwritten with this task's minutes, seconds and id; otherwise a new row is added. Two
     * tasks with the same name therefore share one entry, holding whichever was written last.
     */
    private void upsertTaskFts(SQLiteDatabase db, Task task) {
        ContentValues values = new ContentValues();
        values.put("taskname", task.getName());
        values.put("taskminutes", task.getMinutes());
        values.put("taskseconds", task.getSeconds());
        values.put("taskftsforeignkey", task.getID());

        if (ftsEntryExists(db, task.getName())) {
            db.update("tasks_fts", values, "taskname = ?", new String[]{task.getName()});
        } else {
            db.insert("tasks_fts", null, values);
        }
    }

    /**
     * Reads every task of every timer; only the version 1 upgrade step calls it, to refill the
     * search table.
     */
    private ArrayList<Task> loadAllTasks(SQLiteDatabase db) {
        Cursor cursor
                = db.rawQuery("Select * FROM tasks", null);

        return readTasks(cursor);
    }

    /**
     * Exact = match on taskname. The name is bound as an argument, so quotes in it need no
     * escaping.
     */
    private boolean ftsEntryExists(SQLiteDatabase db, String itemName) {
        boolean itemExists = false;

        String selection = "taskname = ?";

        String[] selectionArgs = {itemName};

        String sql = "SELECT taskname " +
                "FROM tasks_fts " +
                "WHERE " + selection;

        Cursor cursor = db.rawQuery(sql, selectionArgs);

        if ((cursor != null) && (cursor.getCount() > 0)) {
            itemExists = true;
        }
        if (cursor != null)
            cursor.close();

        return itemExists;
    }

    /**
     * Rewrites chronolistorderno to 1, 2, 3 and so on, in the current stored order. For example,
     * stored orders 2, 5, 9 become 1, 2, 3, which closes the gap left by a delete. It works on the
     * caller's open database and, through loadTimers, also loads every timer's tasks.
     */
    private void renumberTimers(SQLiteDatabase db) {
        ContentValues cv = new ContentValues();

        ArrayList<Timer> timers = loadTimers(db, true);

        int counter = 1;
        for (Timer timer : timers) {
            // One ContentValues is reused. put replaces its single key on each pass, so each
            // update writes only the new order number.
            cv.put("chronolistorderno", counter++);

            db.update("chronolists",
                    cv,
                    "_id = ?",
                    new String[]{Long.toString(timer.getID())});
        }
    }

    /**
     * Inserts a timer using the caller's ID as _id, saves its tasks without adding them to the
     * search index, then renumbers all timers.
     */
    public long insertTimer(Timer timer) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("_id", timer.getID());
        cv.put("chronolistname", timer.getName());
        cv.put("chronolistrounds", timer.getRounds());
        cv.put("chronolistautopause", false);
        cv.put("chronolistorderno", timer.getOrderNo());

        // If that _id is already taken, the insert returns -1, and saveTasks then skips the tasks.
        long newRowId = db.insert("chronolists",
                null, cv);

        saveTasks(db, newRowId, timer, false);

        // Renumbering sorts by stored order numbers, so the new timer's getOrderNo() decides where
        // it lands before the list is compacted to 1..n.
        renumberTimers(db);

        // This closes the helper's shared connection; the next getWritableDatabase call opens a
        // new one.
        db.close();

        return newRowId;
    }

    /**
     * Stores a timer that arrived through sync and returns its new local _id. insertingOnMobile
     * decides how the timer and its tasks are keyed. In that case the given Timer is also changed
     * to carry its new id as mobileForeignID.
     */
    public long insertTimerFromSync(Timer timer, boolean insertingOnMobile) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("chronolistname", timer.getName());
        cv.put("chronolistrounds", timer.getRounds());
        cv.put("chronolistautopause", false);

        // Otherwise the row keeps the foreign id it was sent with, so hasTimer, deleteTimer and
        // updateTimer can find it by that id.
        if (!insertingOnMobile) {
            cv.put("chronolistmobileforeignid", timer.getMobileForeignID());
        }

        long newRowId = db.insert("chronolists",
                null, cv);

        long tasksTimerID = 0;
        boolean checkFTS = false;

        if (insertingOnMobile) {
            timer.setMobileForeignID(newRowId);

            cv = new ContentValues();

            // countTimers already includes the row just inserted. With 3 timers before, the new
            // one gets order 4 and sorts last.
            cv.put("chronolistorderno", countTimers(db));
            cv.put("chronolistmobileforeignid", newRowId);

            db.update("chronolists",
                    cv,
                    "_id = ?",
                    new String[]{Long.toString(newRowId)});

            tasksTimerID = newRowId;
            checkFTS = true;
        } else
            tasksTimerID = timer.getMobileForeignID();

        // On the mobile path, tasks are keyed by the new local id and indexed for search.
        // Otherwise they are keyed by the foreign id and not indexed, which matches the id that
        // loadTimers and loadTimer choose from their flag.
        saveTasks(db, tasksTimerID, timer, checkFTS);

        db.close();

        return newRowId;
    }

    /**
     * Returns tasks whose name matches every word of searchString as a prefix, read only from the
     * search table. The caller supplies the open database and keeps ownership of it.
     */
    public ArrayList<Task> searchTasks(SQLiteDatabase db,
                                       String searchString) {

        String sql = "SELECT * " +
                "FROM tasks_fts " +
                "WHERE taskname MATCH ?";

        String[] selectionArgs = {toPrefixQuery(searchString)};

        Cursor cursor = db.rawQuery(sql,
                selectionArgs);

        ArrayList<Task> tasks = new ArrayList<>();

        if ((cursor != null) && (cursor.moveToFirst())) {

            int taskNameIndex = cursor.getColumnIndex("taskname");
            int taskMinutesIndex = cursor.getColumnIndex("taskminutes");
            int taskSecondsIndex = cursor.getColumnIndex("taskseconds");

            // Search rows carry no order number or timer id, so only name, minutes and seconds are
            // set; ID and timerID stay 0.
            do {
                Task task = new Task();

                task.setName(cursor.getString(taskNameIndex));
                task.setMinutes(cursor.getInt(taskMinutesIndex));
                task.setSeconds(cursor.getInt(taskSecondsIndex));

                if (!tasks.contains(task))
                    tasks.add(task);
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();

        return tasks;
    }

    /**
     * Returns all timers sorted by chronolistorderno, each with its tasks. With existingDb null it
     * opens and closes its own connection; otherwise it uses the caller's and leaves it open,
     * which onUpgrade and renumberTimers rely on.
     */
    public ArrayList<Timer> loadTimers(SQLiteDatabase existingDb,
                                       boolean dbContainsLocalID) {

        boolean localDb = (existingDb == null);

        SQLiteDatabase db = null;

        if (localDb) {
            db = getWritableDatabase();
        } else {
            db = existingDb;
        }

        Cursor cursor = db.rawQuery("Select * " +
                "FROM chronolists " +
                "ORDER BY chronolistorderno", null);

        ArrayList<Timer> listTimers
                = new ArrayList<>();

        if ((cursor != null) && (cursor.moveToFirst())) {

            int idIndex = cursor.getColumnIndex("_id");
            int nameIndex = cursor.getColumnIndex("chronolistname");
            int roundsIndex = cursor.getColumnIndex("chronolistrounds");
            int isExpandedIndex = cursor.getColumnIndex("isExpanded");
            int autoPauseIndex = cursor.getColumnIndex("chronolistautopause");
            int orderNoIndex = cursor.getColumnIndex("chronolistorderno");
            int mobileForeignIDIndex = cursor.getColumnIndex("chronolistmobileforeignid");

            do {
                Timer timer = new Timer();
                timer.setID(cursor.getLong(idIndex));
                timer.setName(cursor.getString(nameIndex));
                timer.setRounds(cursor.getInt(roundsIndex));
                // Flags are stored as integers, and any value other than 1 reads as false.
                timer.setExpanded(cursor.getInt(isExpandedIndex) == 1);
                timer.setAutoPause(cursor.getInt(autoPauseIndex) == 1);
                timer.setOrderNo(cursor.getInt(orderNoIndex));
                timer.setMobileForeignID(cursor.getLong(mobileForeignIDIndex));

                // Chooses which id the tasks were saved under. For example, a timer with _id 12
                // and foreign id 40 finds its tasks under 12 when the flag is true and under 40
                // when it is false.
                long timerLookupID = dbContainsLocalID ?
                        timer.getID() : timer.getMobileForeignID();

                timer.setTasks(
                        loadTasks(db, timerLookupID));

                listTimers.add(timer);
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();

        if (localDb)
            db.close();

        return listTimers;
    }

    /**
     * Deletes one timer, matched by _id or by foreign id depending on the flag, then its tasks,
     * then renumbers the remaining timers.
     */
    public void deleteTimer(long timerId,
                            boolean dbContainsLocalID) {

        String sqlTable = "chronolists";
        String whereClause = "_id = ?";
        String[] whereArgs = new String[]{String.valueOf(timerId)};

        SQLiteDatabase db = getWritableDatabase();

        if (dbContainsLocalID)
            db.delete(sqlTable, whereClause, whereArgs);
        else {
            db.delete(sqlTable,
                    "chronolistmobileforeignid = ?",
                    new String[]{String.valueOf(timerId)});
        }

        // The same timerId serves for tasks in both modes, because tasks were stored under the
        // local id or the foreign id to match.
        db.delete("tasks",
                "taskchronoid = ?",
                new String[]{String.valueOf(timerId)});

        renumberTimers(db);

        db.close();
    }

    /**
     * Writes each given order number as is, matching rows by local _id. Nothing is renumbered, so
     * the caller must supply a consistent sequence.
     */
    public void updateTimerOrder(ArrayList<Timer> timerList) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv;

        for (Timer timer : timerList) {
            cv = new ContentValues();

            cv.put("chronolistorderno", timer.getOrderNo());

            db.update("chronolists",
                    cv,
                    "_id = ?",
                    new String[]{Long.toString(timer.getID())});
        }

        db.close();
    }

    public void updateExpandedStates(List<Timer> timers) {
        SQLiteDatabase db = getWritableDatabase();

        for (Timer timer : timers) {
            ContentValues cv = new ContentValues();

            // The boolean is stored as 1 or 0, which loadTimers maps back with == 1.
            cv.put("isExpanded", timer.isExpanded());

            db.update("chronolists",
                    cv,
                    "_id = ?",
                    new String[]{Long.toString(timer.getID())});
        }

        db.close();
    }

    /**
     * Loads one timer and its tasks by local _id, or returns null when no row has that id.
     */
    public Timer loadTimer(long timerId,
                           boolean dbContainsLocalID) {

        SQLiteDatabase db = getWritableDatabase();

        // The row is always found by _id; the flag only chooses the key used to load its tasks.
        String sql = "Select * " +
                "FROM chronolists " +
                "WHERE _id = " + timerId;

        Cursor cursor = db.rawQuery(sql, null);

        Timer timer = null;

        if ((cursor != null) && (cursor.moveToFirst())) {

            int idIndex = cursor.getColumnIndex("_id");
            int nameIndex = cursor.getColumnIndex("chronolistname");
            int roundsIndex = cursor.getColumnIndex("chronolistrounds");
            int isExpandedIndex = cursor.getColumnIndex("isExpanded");
            int autoPauseIndex = cursor.getColumnIndex("chronolistautopause");
            int orderNoIndex = cursor.getColumnIndex("chronolistorderno");
            int mobileForeignIDIndex = cursor.getColumnIndex("chronolistmobileforeignid");

            timer = new Timer();
            timer.setID(cursor.getLong(idIndex));
            timer.setName(cursor.getString(nameIndex));
            timer.setRounds(cursor.getInt(roundsIndex));
            timer.setExpanded(cursor.getInt(isExpandedIndex) == 1);
            timer.setAutoPause(cursor.getInt(autoPauseIndex) == 1);
            timer.setOrderNo(cursor.getInt(orderNoIndex));
            timer.setMobileForeignID(cursor.getLong(mobileForeignIDIndex));

            long foreignTimerID = dbContainsLocalID ?
                    timer.getID() : timer.getMobileForeignID();

            timer.setTasks(
                    loadTasks(db, foreignTimerID));
        }
        if (cursor != null)
            cursor.close();

        db.close();

        return timer;
    }

    /**
     * Rewrites a timer's name, rounds and auto-pause and replaces all of its tasks. With
     * useLocalID the row is matched by _id, its order number is updated and the new tasks are
     * indexed for search. Otherwise the row is matched by foreign id, the order is left alone and
     * the tasks are not indexed.
     */
    public void updateTimer(Timer timer,
                            boolean useLocalID) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("chronolistname", timer.getName());
        cv.put("chronolistrounds", timer.getRounds());
        cv.put("chronolistautopause", false);

        long taskTimerID = -1;

        boolean checkFTS = false;

        if (useLocalID) {
            cv.put("chronolistorderno", timer.getOrderNo());

            db.update("chronolists",
                    cv,
                    "_id = ?",
                    new String[]{Long.toString(timer.getID())});

            // Old tasks are deleted before saveTasks reinserts the current list, so the timer ends
            // up with exactly the tasks in the Timer object, under fresh task ids.
            db.delete("tasks",
                    "taskchronoid = ?",
                    new String[]{String.valueOf(timer.getID())});

            taskTimerID = timer.getID();
            checkFTS = true;
        } else {
            db.update("chronolists",
                    cv,
                    "chronolistmobileforeignid = ?",
                    new String[]{Long.toString(timer.getMobileForeignID())});

            db.delete("tasks",
                    "taskchronoid = ?",
                    new String[]{String.valueOf(timer.getMobileForeignID())});

            taskTimerID = timer.getMobileForeignID();
        }

        saveTasks(db,
                taskTimerID,
                timer,
                checkFTS);

        db.close();
    }

    /**
     * True when a timer synced from the phone under this foreign id is stored.
     */
    public boolean hasTimer(long foreignId) {
        // Opens the shared connection and closes it again around one count query by foreign id.
        SQLiteDatabase db = getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT _id FROM chronolists " +
                "WHERE chronolistmobileforeignid = ?", new String[]{String.valueOf(foreignId)});

        boolean found = cursor.getCount() > 0;
        cursor.close();
        db.close();

        return found;
    }

    /**
     * Deletes every timer, task and search entry.
     */
    public void clearAll() {
        // The tables are emptied, not dropped, so the schema and stored version stay as they are,
        // and AUTOINCREMENT ids keep counting from their earlier highest values.
        SQLiteDatabase db = getWritableDatabase();

        db.delete("chronolists", null, null);
        db.delete("tasks", null, null);
        db.delete("tasks_fts", null, null);

        db.close();
    }
}
