/*
 * Shows the settings layout under a toolbar tinted from the stored primary color index, with the
 * dark variant on the status bar and the primary color on the recents entry on API 21 and up. The
 * up arrow closes the screen.
 */
package com.dornetra.chronolist.activities;

import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.dornetra.chronolist.R;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Uses the same default index 7 as the timer editor, so both screens agree when no theme
        // is stored.
        int primaryColorIndex = prefs.getInt(getString(R.string.pref_color_theme_primary_key), 7);
        int primaryColor = getResources().getIntArray(R.array.primary_colors)[primaryColorIndex];

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(primaryColor);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (Build.VERSION.SDK_INT >= 21) {
            int primaryDarkColor = getResources().getIntArray(R.array.primary_dark_colors)[primaryColorIndex];
            getWindow().setStatusBarColor(primaryDarkColor);
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(null, null, primaryColor);
            setTaskDescription(taskDescription);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up item finishes this activity; super still runs and its result is returned.
        if (menuItem.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(menuItem);
    }
}
