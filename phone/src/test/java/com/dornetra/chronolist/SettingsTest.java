/*
 * Drives the phone app's settings screens through their UI under Robolectric and checks what each
 * choice stores in the shared preferences and shows on screen. Each test starts from a fresh
 * install with the settings screen already open. The helpers resolve a preference from its key
 * string, tap its row in the fragment's list and then act on the dialog it opens, calling idle()
 * after each tap before anything is read. The colour tests follow the activity across its
 * recreation. The speech test goes on to run a timer and read back what text-to-speech said.
 */
package com.dornetra.chronolist;

import static com.dornetra.chronolist.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dornetra.chronolist.activities.MainActivity;
import com.dornetra.chronolist.activities.PremiumActivity;
import com.dornetra.chronolist.activities.SettingsActivity;
import com.dornetra.chronolist.activities.SoundsSettingsActivity;
import com.dornetra.chronolist.activities.TimerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MainActivity main;
    /**
     * Typed as Activity so it can later hold the SoundsSettingsActivity or the recreated settings
     * screen.
     */
    private Activity settings;

    @Before
    public void openSettings() throws Exception {
        freshInstall(true);
        main = startApp();
        // Opens settings from the main screen's menu as a user would; opened() then yields the
        // activity that menu started.
        menu(main, R.id.action_settings);
        settings = opened(main, SettingsActivity.class);
    }

    private PreferenceFragment fragment() {
        // SettingsActivity hosts its preference fragment in R.id.settingsFragment; any other
        // screen held in settings is looked up under android.R.id.content.
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(
                settings instanceof SettingsActivity ? R.id.settingsFragment : android.R.id.content);
    }

    private Preference preference(int keyId) {
        // Keys are passed as resource ids, so the key string is resolved first and the lookup is
        // by that string.
        return fragment().findPreference(settings.getString(keyId));
    }

    /** Taps the row of the preference, as a person taps it in the list. */
    private void tapPreference(int keyId) {
        // Compares list items with the Preference object by identity and uses the row number as
        // the child index, which holds only while the list is scrolled to its top. If no row
        // matches, nothing is clicked and no error is raised.
        ListView list = fragment().getView().findViewById(android.R.id.list);
        for (int row = 0; row < list.getCount(); row++)
            if (list.getItemAtPosition(row) == preference(keyId))
                list.performItemClick(list.getChildAt(row), row, row);
        idle();
    }

    /** Taps the preference and picks the entry in the given row of its list. */
    private String choose(int keyId, int row) {
        tapPreference(keyId);
        // The entries dialog is the one the tap opened; row is a position in its list, e.g. 2 for
        // the third entry.
        ListView entries = dialog().getListView();
        entries.performItemClick(entries.getChildAt(row), row, row);
        idle();
        // Reads the summary after the pick, so callers can check that it follows the stored value.
        return preference(keyId).getSummary().toString();
    }

    private static int swatchColor(ImageButton swatch) {
        // The swatch background is a GradientDrawable, and its default colour is the swatch colour
        // with no pressed or other state applied.
        return ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor();
    }

    private int toolbarColor() {
        // Casts to ColorDrawable, so a toolbar with any other kind of background fails here with
        // ClassCastException.
        return ((ColorDrawable) settings.findViewById(R.id.toolbar).getBackground()).getColor();
    }

    @Test
    public void eachListsSummaryFollowsItsValue() {
        assertEquals("Alert sound", preference(R.string.pref_sound_alerts_key).getSummary());
        assertEquals("Notification", preference(R.string.pref_audio_stream_key).getSummary());
        assertEquals("Off", preference(R.string.pref_countdown_beeps_key).getSummary());
        // Row 2 of the alerts list reads Speech and is stored as the string 3. The stored strings
        // are not row numbers: row 1 of the stream list and row 3 of the beeps list both store 4.
        assertEquals("Speech", choose(R.string.pref_sound_alerts_key, 2));
        assertEquals("3", prefs().getString("pref_sound_alerts_key", null));
        assertEquals("Alarm", choose(R.string.pref_audio_stream_key, 1));
        assertEquals("4", prefs().getString("pref_audio_stream_key", null));
        assertEquals("Last 5 seconds", choose(R.string.pref_countdown_beeps_key, 3));
        assertEquals("4", prefs().getString("pref_countdown_beeps_key", null));
    }

    @Test
    public void theColourPickersStoreTheFreeColourPickedAndRecreateTheScreenInIt() {
        tapPreference(R.string.pref_color_theme_primary_key);
        ImageButton violet = dialog().findViewById(R.id.btnViolet);
        ImageButton blue = dialog().findViewById(R.id.btnBlue);
        assertEquals(settings.getColor(R.color.primary_violet), swatchColor(violet));
        assertEquals(settings.getColor(R.color.primary_blue), swatchColor(blue));
        // Before any tap the violet swatch carries the check icon; tapping blue moves the check
        // and leaves violet with no drawable.
        assertEquals(R.drawable.ic_done_white_36dp, shadowOf(violet.getDrawable()).getCreatedFromResId());
        tap(blue);
        assertNull(violet.getDrawable());
        assertEquals(R.drawable.ic_done_white_36dp, shadowOf(blue.getDrawable()).getCreatedFromResId());
        tapButton(DialogInterface.BUTTON_POSITIVE);
        // Confirming recreates the settings screen, so the reference is replaced with the live
        // instance before its toolbar is read.
        settings = current(settings);
        assertEquals(9, prefs().getInt("pref_color_theme_primary_key", -1));
        assertEquals(settings.getColor(R.color.primary_blue), toolbarColor());

        tapPreference(R.string.pref_color_theme_accent_key);
        // The accent dialog hides the primaryColorExtra block that the primary dialog has.
        assertEquals(android.view.View.GONE, dialog().findViewById(R.id.primaryColorExtra).getVisibility());
        tap(dialog().findViewById(R.id.btnTeal));
        tapButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(15, prefs().getInt("pref_color_theme_accent_key", -1));
        // The old instance is destroyed and the one current() returns is alive, so confirming an
        // accent recreates the screen as well.
        assertTrue(settings.isDestroyed());
        assertFalse(current(settings).isDestroyed());
    }

    @Test
    public void aPremiumColourIsLockedAndLeadsToThePremiumScreenWhoseBuyButtonOnlyReturnsOk() {
        tapPreference(R.string.pref_color_theme_primary_key);
        ImageButton locked = dialog().findViewById(R.id.btnRedPremium);
        // Without premium the red swatch shows a lock instead of the check, and tapping it opens
        // the premium-required dialog instead of selecting the colour.
        assertEquals(R.drawable.ic_lock_white_24dp, shadowOf(locked.getDrawable()).getCreatedFromResId());
        tap(locked);
        assertEquals(settings.getString(R.string.dialog_premium_required_feature4),
                ((TextView) dialog().findViewById(R.id.txtFeature)).getText().toString());
        tapButton(DialogInterface.BUTTON_POSITIVE);

        PremiumActivity premium = opened(settings, PremiumActivity.class);
        assertTrue(texts(premium.getWindow().getDecorView()).containsAll(Arrays.asList("Watch", "Timers",
                "Copy timers", "Colours", premium.getString(R.string.action_premium))));
        tap(premium.findViewById(R.id.btnBuyPremium));
        // Buying only finishes the screen with RESULT_OK; the premium flag in preferences stays
        // false.
        assertTrue(premium.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(premium).getResultCode());
        assertFalse(prefs().getBoolean("pref_is_premium", false));
    }

    @Test
    public void aPremiumUserPicksAPremiumColour() {
        // commit() writes synchronously, so the flag is in place before the picker opens.
        prefs().edit().putBoolean("pref_is_premium", true).commit();
        tapPreference(R.string.pref_color_theme_primary_key);
        ImageButton premiumRed = dialog().findViewById(R.id.btnRedPremium);
        // For a premium user this swatch has no lock drawable and can be picked; it is stored as
        // 1.
        assertNull(premiumRed.getDrawable());
        tap(premiumRed);
        tapButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, prefs().getInt("pref_color_theme_primary_key", -1));
    }

    private void enterText(int keyId, String text) {
        tapPreference(keyId);
        ((EditText) dialog().findViewById(android.R.id.edit)).setText(text);
        tapButton(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void theCustomSpeechTextsShowInTheirSummariesAndARunSpeaksThem() {
        // Row 2 selects Speech, so the run below uses text-to-speech and the custom texts apply.
        choose(R.string.pref_sound_alerts_key, 2);
        tapPreference(R.string.pref_custom_sounds_key);
        settings = opened(settings, SoundsSettingsActivity.class);
        assertEquals("Start", preference(R.string.pref_custom_tts_task_alert_key).getSummary());
        assertEquals("Finished", preference(R.string.pref_custom_tts_timer_finished_key).getSummary());
        enterText(R.string.pref_custom_tts_task_alert_key, "Go");
        enterText(R.string.pref_custom_tts_timer_finished_key, "Well done");
        assertEquals("Go", preference(R.string.pref_custom_tts_task_alert_key).getSummary());
        assertEquals("Well done", preference(R.string.pref_custom_tts_timer_finished_key).getSummary());

        savedTimer("Legs", 1, 0, 0, "Squat", "Lunge");
        main = startApp();
        // The positive tap closes the sound tutorial shown when a timer is first opened.
        TimerActivity timer = openTimer(main, 0);
        tapButton(DialogInterface.BUTTON_POSITIVE);
        tap(timer.findViewById(R.id.fab));
        deliverStartCommand();
        // Thirty seconds covers this timer from start to finish, including the finished text.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Each task alert is the custom text followed by the task name, and the finished text is
        // spoken once, at the end.
        assertEquals(Arrays.asList("Go Squat", "Go Lunge", "Well done"), shadowOf(tts).getSpokenTextList());
    }
}
