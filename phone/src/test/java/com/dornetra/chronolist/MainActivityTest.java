package com.dornetra.chronolist;

import static com.dornetra.chronolist.Screens.*;
import static org.junit.Assert.*;

import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import com.dornetra.chronolist.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheEmptyTextAndWhatsNewOnlyOnTheFirstStart() throws Exception {
        freshInstall(false);
        MainActivity main = startApp();
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtEmpty).getVisibility());
        assertTrue(dialog().isShowing());
    }
}
