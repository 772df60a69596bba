/*
 * Builds the main settings screen from an XML resource and keeps the summaries of three list
 * preferences (sound alerts, audio stream, countdown beeps) showing the chosen entry. The
 * summaries are filled once in onCreate and refreshed from onSharedPreferenceChanged. That
 * listener only fires while the fragment is registered, between onResume and onPause. Two other
 * preferences do not store a value directly; clicking them opens a colour dialog instead.
 */
package com.dornetra.chronolist.fragments;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;

import com.dornetra.chronolist.R;
import com.dornetra.chronolist.dialogs.AccentColorDialog;
import com.dornetra.chronolist.dialogs.ColorPickerDialog;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Set in onCreate; the three update methods read these fields, so they must not run before
     * onCreate.
     */
    private ListPreference soundAlertsPref, audioStreamPref, countdownBeepsPref;

    /**
     * Maps the stored value 1, 2 or 3 to entries index 0, 1 or 2, so "3" shows the third entry,
     * and any other number shows the first entry. The stored value must be a decimal integer
     * string, or parseInt throws NumberFormatException.
     */
    private void updateSoundAlertsSummary()
    {
        String summary;
        switch(Integer.parseInt(soundAlertsPref.getValue()))
        {
            case 1: summary = getResources().getStringArray(R.array.sound_alerts_entries)[0]; break;
            case 2: summary = getResources().getStringArray(R.array.sound_alerts_entries)[1]; break;
            case 3: summary = getResources().getStringArray(R.array.sound_alerts_entries)[2]; break;
            default: summary = getResources().getStringArray(R.array.sound_alerts_entries)[0];
        }
        soundAlertsPref.setSummary(summary);
    }

    /**
     * The stored value is an AudioManager stream constant, not a position. The summary array is
     * ordered notification, alarm, music, so the switch reorders the cases rather than indexing by
     * value. Any other stream shows index 0.
     */
    private void updateAudioStreamSummary()
    {
        String summary;
        switch(Integer.parseInt(audioStreamPref.getValue()))
        {
            case AudioManager.STREAM_ALARM: summary = getResources().getStringArray(R.array.audio_stream_summary)[1]; break;
            case AudioManager.STREAM_NOTIFICATION: summary = getResources().getStringArray(R.array.audio_stream_summary)[0]; break;
            case AudioManager.STREAM_MUSIC: summary = getResources().getStringArray(R.array.audio_stream_summary)[2]; break;
            default: summary = getResources().getStringArray(R.array.audio_stream_summary)[0];
        }
        audioStreamPref.setSummary(summary);
    }

    /**
     * Same scheme as the sound alerts summary: values 1 to 5 map to indexes 0 to 4, and anything
     * else shows the first entry.
     */
    private void updateCountdownBeepsSummary()
    {
        String summary;
        switch(Integer.parseInt(countdownBeepsPref.getValue()))
        {
            case 1: summary = getResources().getStringArray(R.array.countdown_beep_entries)[0]; break;
            case 2: summary = getResources().getStringArray(R.array.countdown_beep_entries)[1]; break;
            case 3: summary = getResources().getStringArray(R.array.countdown_beep_entries)[2]; break;
            case 4: summary = getResources().getStringArray(R.array.countdown_beep_entries)[3]; break;
            case 5: summary = getResources().getStringArray(R.array.countdown_beep_entries)[4]; break;
            default: summary = getResources().getStringArray(R.array.countdown_beep_entries)[0];
        }
        countdownBeepsPref.setSummary(summary);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before findPreference, which only finds preferences already inflated from this
        // resource.
        addPreferencesFromResource(R.xml.preferences_main);

        soundAlertsPref = (ListPreference) findPreference(getString(R.string.pref_sound_alerts_key));
        audioStreamPref = (ListPreference) findPreference(getString(R.string.pref_audio_stream_key));
        countdownBeepsPref = (ListPreference) findPreference(getString(R.string.pref_countdown_beeps_key));

        // Fill the summaries now, since the change listener only reports later edits.
        updateSoundAlertsSummary();
        updateAudioStreamSummary();
        updateCountdownBeepsSummary();

        findPreference(getString(R.string.pref_color_theme_primary_key)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
        {
            @Override
            public boolean onPreferenceClick(Preference preference)
            {
                ColorPickerDialog colorPicker = ColorPickerDialog.newInstance();
                colorPicker.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "colorpickerdialog");
                // Returning false leaves the click unconsumed, so the preference's default click
                // handling still runs after the dialog is shown.
                return false;
            }
        });

        findPreference(getString(R.string.pref_color_theme_accent_key)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
        {
            @Override
            public boolean onPreferenceClick(Preference preference)
            {
                AccentColorDialog colorPicker = AccentColorDialog.newInstance();
                colorPicker.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "colorpickerdialog");
                return false;
            }
        });
    }

    @Override
    public void onPause()
    {
        // Unregistered before super.onPause, so no summary update runs while the fragment is
        // paused.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
    {
        // Keys are compared against the resource strings, and changes to any other key, such as
        // the colour keys, are ignored.
        if(key.equals(getString(R.string.pref_sound_alerts_key))) updateSoundAlertsSummary();
        else if(key.equals(getString(R.string.pref_audio_stream_key))) updateAudioStreamSummary();
        else if(key.equals(getString(R.string.pref_countdown_beeps_key))) updateCountdownBeepsSummary();
    }
}
