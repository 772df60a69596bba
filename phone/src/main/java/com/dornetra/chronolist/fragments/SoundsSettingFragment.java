/*
 * Shows the current text of two spoken-phrase preferences as their own summaries. Both summaries
 * refresh whenever any shared preference changes while the fragment is between onStart and onStop.
 */
package com.dornetra.chronolist.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;

import com.dornetra.chronolist.R;

public class SoundsSettingFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private EditTextPreference taskAlertPref, timerFinishedPref;

    private void updateSummaries()
    {
        // The summary is the stored text itself, so the screen shows the exact phrase that will be
        // used.
        taskAlertPref.setSummary(taskAlertPref.getText());
        timerFinishedPref.setSummary(timerFinishedPref.getText());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_sounds);

        taskAlertPref = (EditTextPreference) findPreference(getString(R.string.pref_custom_tts_task_alert_key));
        timerFinishedPref = (EditTextPreference) findPreference(getString(R.string.pref_custom_tts_timer_finished_key));

        updateSummaries();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
    {
        // The key is ignored, so any preference change rewrites both summaries.
        updateSummaries();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registered here and removed in onStop, so edits made while the screen is visible update
        // their summary at once.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onStop()
    {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onStop();
    }

}
