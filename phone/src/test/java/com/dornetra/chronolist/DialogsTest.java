/*
 * Tests of the dialogs the main screen opens: the what's-new dialog across successive app updates,
 * with its rate-me part and store link, and the after-purchase dialog. Each test resets the
 * install through Screens, starts the main activity and reads the most recent dialog.
 */
package com.dornetra.chronolist;

import static com.dornetra.chronolist.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.dornetra.chronolist.activities.MainActivity;
import com.dornetra.chronolist.dialogs.AfterPurchaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void whatsNewOfEachVersionFirstMarksAFrequentUserThenOffersRatingWhichIsLoggedAndOpensTheStoreOrStaysWithoutOne() throws Exception {
        // The first start with what's-new unseen hides the rate-me part but already sets the
        // frequent-user flag.
        freshInstall(false);
        startApp();
        assertEquals(View.GONE, dialog().findViewById(R.id.rateMeContainer).getVisibility());
        assertTrue(prefs().getBoolean("pref_is_frequent_user_key", false));
        tap(dialog().findViewById(R.id.btnContinue));
        assertFalse(dialog().isShowing());

        update();
        // With checkActivities on, starting an activity that nothing resolves fails, as on a phone
        // without a store; tapping Rate must then leave the rated flag unset.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        startApp();
        tap(dialog().findViewById(R.id.btnRate));
        assertFalse(prefs().getBoolean("pref_user_has_rated", false));
        // Turned off again so the next store intent is recorded rather than failing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        update();
        MainActivity main = startApp();
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.rateMeContainer).getVisibility());
        assertEquals(View.GONE, dialog().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        // Cleared so the first FirebaseAnalytics entry is the one written by this Rate tap.
        ShadowLog.clear();
        tap(dialog().findViewById(R.id.btnRate));
        assertFalse(dialog().isShowing());
        String event = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
        assertTrue(event, event.startsWith("select_content ") && event.contains("item_id=rate_me")
                && event.contains("content_type=Rate Me"));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.dornetra.chronolist", store.getDataString());
        assertTrue(prefs().getBoolean("pref_user_has_rated", false));

        // After a rating has gone through, the next version no longer offers it.
        update();
        startApp();
        assertEquals(View.GONE, dialog().findViewById(R.id.rateMeContainer).getVisibility());
    }

    @Test
    public void theAfterPurchaseDialogShowsItsTextWithOk() throws Exception {
        freshInstall(true);
        MainActivity main = startApp();
        // Shown by hand with two theme colours; idle then lets the fragment create its dialog
        // before the dialog is read.
        AfterPurchaseDialog.newInstance(main.getColor(R.color.primary_violet), main.getColor(R.color.accent_lime_cyan))
                .show(main.getSupportFragmentManager(), "afterPurchaseDialog");
        idle();
        assertTrue(texts(dialog().getWindow().getDecorView()).containsAll(Arrays.asList(
                main.getString(R.string.dialog_after_purchase_text1), main.getString(R.string.ok))));
        tapButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog().isShowing());
    }
}
