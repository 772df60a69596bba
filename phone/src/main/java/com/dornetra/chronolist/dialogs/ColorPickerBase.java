/*
 * Subclasses bind each swatch with setupSwatch and then point selectedSwatch at the stored choice.
 * The premium flag, read from preferences in onCreate, decides for each swatch whether a click
 * moves the tick or opens the premium-required dialog. Subclasses use prefs to read and save their
 * own colour key.
 */
package com.dornetra.chronolist.dialogs;

import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;

import com.dornetra.chronolist.R;

/**
 * Shared base for the colour picker dialogs. It holds the swatch buttons, the ticked swatch and
 * the premium check; selectedColorIndex is the index of the ticked swatch.
 */
public class ColorPickerBase extends DialogFragment {

    /**
     * AccentColorDialog never binds brownSwatch, greySwatch, blueGreySwatch or blackPremiumSwatch,
     * so those stay null there.
     */
    protected ImageButton
            redSwatch, redPremiumSwatch, pinkSwatch, burgundyPremiumSwatch, purplePremiumSwatch, purpleSwatch, violetPremiumSwatch,
            violetSwatch, indigoSwatch, blueSwatch, bluePremiumSwatch, lightBlueSwatch, cyanSwatch, cyanPremiumSwatch, tealPremiumSwatch, tealSwatch,
            limeCyanSwatch, greenSwatch, greenPremiumSwatch, limeSwatch, yellowSwatch, amberSwatch, orangeSwatch, deepOrangeSwatch, brownSwatch,
            greySwatch, blueGreySwatch, blackPremiumSwatch;
    protected SharedPreferences prefs;
    protected int selectedColorIndex;
    protected ImageButton selectedSwatch;
    private boolean initialized;
    private boolean hasPremium;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The flag is read once for each fragment, so a purchase made while the picker is open
        // unlocks nothing until the picker is created again.
        boolean isPremium = prefs.getBoolean(getString(R.string.pref_is_premium), false);
        hasPremium = isPremium;
        initialized = true;
    }

    /**
     * The button's background must be a GradientDrawable, or the cast throws. colorIndex is the
     * value that becomes selectedColorIndex when this swatch is picked.
     */
    protected void setupSwatch(ImageButton btnSwatch, int colorRes, final int colorIndex, boolean isPremium) {
        GradientDrawable swatchBackground = (GradientDrawable)btnSwatch.getBackground();
        swatchBackground.setColor(ContextCompat.getColor(getActivity(), colorRes));

        View.OnClickListener swatchClickListener;
        // A swatch is selectable when it is free or the user has premium; only a premium swatch
        // without premium takes the locked branch.
        if (hasPremium || !isPremium) {
            swatchClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectedSwatch must be set before any click, which the subclass does while
                    // building the dialog. Setting resource 0 removes the old tick.
                    selectedSwatch.setImageResource(0);
                    selectedSwatch = (ImageButton) v;
                    selectedSwatch.setImageResource(R.drawable.ic_done_white_36dp);
                    selectedColorIndex = colorIndex;
                }
            };
        } else {
            btnSwatch.setImageDrawable(
                    ContextCompat.getDrawable(getActivity(), R.drawable.ic_lock_white_24dp));

            swatchClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The prompt is tinted with the stored primary colour: the stored index,
                    // default 7, is looked up in the primary_colors array.
                    int selectedPrimary = prefs.getInt(getString(R.string.pref_color_theme_primary_key), 7);
                    int primaryColor = getResources().getIntArray(R.array.primary_colors)[selectedPrimary];
                    PremiumRequiredDialog purchaseDialog = PremiumRequiredDialog.newInstance(primaryColor, getString(R.string.dialog_premium_required_feature4));
                    purchaseDialog.show(getActivity().getSupportFragmentManager(), "premiumRequiredDialog");
                }
            };
        }

        btnSwatch.setOnClickListener(swatchClickListener);
    }
}
