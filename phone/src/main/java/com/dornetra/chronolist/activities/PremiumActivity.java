/*
 * Shows the premium features screen, themed from the stored color preferences. onCreate reads the
 * primary index for the toolbar, header, status bar and feature icons, and the accent index for
 * the buy button. The toolbar becomes the action bar with an up arrow, which onOptionsItemSelected
 * handles by closing the screen. No fields are kept, so nothing survives between calls.
 */
package com.dornetra.chronolist.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dornetra.chronolist.R;
import com.dornetra.chronolist.custom.theming.ThemeUtils;

/**
 * Screen describing premium features. The buy button only returns RESULT_OK; what happens next is
 * up to the caller.
 */
public class PremiumActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        setTitle("");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored value is an index into the color arrays, not a color, and 7 is the default. A
        // stored index outside the array's range throws.
        int primaryColorIndex = prefs.getInt(getString(R.string.pref_color_theme_primary_key), 7);
        int primaryColor = getResources().getIntArray(R.array.primary_colors)[primaryColorIndex];
        // Status bar color and TaskDescription exist only from API 21, so older versions keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            int primaryDarkColor = getResources().getIntArray(R.array.primary_dark_colors)[primaryColorIndex];
            getWindow().setStatusBarColor(primaryDarkColor);
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(null, null, primaryColor);
            setTaskDescription(taskDescription);
        }

        // Same lookup as for the primary color, with 16 as the default index into the accent
        // array.
        int accentColorIndex = prefs.getInt(getString(R.string.pref_color_theme_accent_key), 16);
        int accentColor = getResources().getIntArray(R.array.accent_colors)[accentColorIndex];

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(primaryColor);
        // Zeroing both content insets lets the toolbar content start right at its edges.
        toolbar.setContentInsetsAbsolute(0,0);
        // The toolbar must be set as action bar before getSupportActionBar is used to enable the
        // up arrow.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.header).setBackgroundColor(primaryColor);

        // Setup buy premium button
        Button btnBuy = (Button) findViewById(R.id.btnBuyPremium);
        // From API 21 the existing background is tinted, which keeps its shape. Older versions get
        // a plain background color instead.
        if (Build.VERSION.SDK_INT >= 21)
            btnBuy.getBackground().setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
        else
            btnBuy.setBackgroundColor(accentColor);
        // Text color is chosen to contrast with the accent background.
        btnBuy.setTextColor(ThemeUtils.getContrastColor(this, accentColor));
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result has to be set before finish() so that it reaches the caller.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        // Color feature icons
        ((ImageView) findViewById(R.id.imgWear)).setColorFilter(primaryColor);
        ((ImageView) findViewById(R.id.imgTimers)).setColorFilter(primaryColor);
        ((ImageView) findViewById(R.id.imgCopy)).setColorFilter(primaryColor);
        ((ImageView) findViewById(R.id.imgColors)).setColorFilter(primaryColor);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and the event is still passed to super, whose return value is
        // returned.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
