package com.dornetra.shared.database;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChronoDbHelperTest
{
    @Test
    public void phoneInsertKeysTasksByTheNewRow()
    {
        ChronoDbHelper db = ChronoDbHelper.getInstance(RuntimeEnvironment.getApplication());
        Timer timer = new Timer();
        timer.setName("Legs");
        timer.setRounds(2);
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(new Task("Squat", 0, 30, 0, 0));
        timer.setTasks(tasks);
        long id = db.insertTimerFromSync(timer, true);
        assertEquals(id, db.loadTimers(null, true).get(0).getMobileForeignID());
    }
}
