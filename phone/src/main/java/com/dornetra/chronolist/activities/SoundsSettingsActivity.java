/*
 * Puts the sounds settings fragment in place of the whole activity content.
 */
package com.dornetra.chronolist.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dornetra.chronolist.fragments.SoundsSettingFragment;

/**
 * Hosts the custom speech texts, opened from their entry in the settings.
 */
public class SoundsSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a turn the fragment manager restores the fragment from saved state, so a new one
        // is added only on a first create; replacing it again would throw away the restored one.
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SoundsSettingFragment())
                    .commit();
    }
}
