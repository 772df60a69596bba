/*
 * Lets the user pick the accent colour from a grid of 24 swatches and stores the choice as an
 * index in shared preferences. onCreateDialog inflates the shared picker layout. bindSwatches then
 * tints each button and ties it to its index through ColorPickerBase.setupSwatch, and
 * updateSelectedSwatch ticks the stored choice. Clicks on unlocked swatches only move the tick and
 * selectedColorIndex in memory. Only the OK button writes the index, then recreates the activity
 * so the new accent takes effect.
 */
package com.dornetra.chronolist.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.dornetra.chronolist.R;

public class AccentColorDialog extends ColorPickerBase {

    /**
     * Takes no arguments, since the current choice is read from preferences when the dialog is
     * built.
     */
    public static AccentColorDialog newInstance() {
        return new AccentColorDialog();
    }

    /**
     * Ticks the swatch for the stored accent index; with nothing stored, the default 16 selects
     * limeCyanSwatch. The case numbers must match the indexes given to setupSwatch in
     * bindSwatches, or the tick lands on one colour while OK saves another. The swatch fields must
     * already be bound, so this runs after bindSwatches.
     */
    private void updateSelectedSwatch() {
        selectedColorIndex = prefs.getInt(getString(R.string.pref_color_theme_accent_key), 16);
        switch (selectedColorIndex) {
            case 0: selectedSwatch = redSwatch; break;
            case 1: selectedSwatch = redPremiumSwatch; break;
            case 2: selectedSwatch = pinkSwatch; break;
            case 3: selectedSwatch = burgundyPremiumSwatch; break;
            case 4: selectedSwatch = purplePremiumSwatch; break;
            case 5: selectedSwatch = purpleSwatch; break;
            case 6: selectedSwatch = violetPremiumSwatch; break;
            case 7: selectedSwatch = violetSwatch; break;
            case 8: selectedSwatch = indigoSwatch; break;
            case 9: selectedSwatch = blueSwatch; break;
            case 10: selectedSwatch = bluePremiumSwatch; break;
            case 11: selectedSwatch = lightBlueSwatch; break;
            case 12: selectedSwatch = cyanSwatch; break;
            case 13: selectedSwatch = cyanPremiumSwatch; break;
            case 14: selectedSwatch = tealPremiumSwatch; break;
            case 15: selectedSwatch = tealSwatch; break;
            case 16: selectedSwatch = limeCyanSwatch; break;
            case 17: selectedSwatch = greenSwatch; break;
            case 18: selectedSwatch = greenPremiumSwatch; break;
            case 19: selectedSwatch = limeSwatch; break;
            case 20: selectedSwatch = yellowSwatch; break;
            case 21: selectedSwatch = amberSwatch; break;
            case 22: selectedSwatch = orangeSwatch; break;
            case 23: selectedSwatch = deepOrangeSwatch; break;
        }
        // The click listener in ColorPickerBase clears this same button's image when another
        // swatch is picked.
        selectedSwatch.setImageResource(R.drawable.ic_done_white_36dp);
    }

    /**
     * The index order here defines the stored preference value, so reordering or inserting a
     * swatch changes which colour an existing saved index means. Entries passed true are premium
     * swatches: unless the user has premium, they show a lock and open the purchase prompt.
     */
    private void bindSwatches(View v) {
        redSwatch = (ImageButton)v.findViewById(R.id.btnRed);
        setupSwatch(redSwatch, R.color.accent_red, 0, false);
        redPremiumSwatch = (ImageButton)v.findViewById(R.id.btnRedPremium);
        setupSwatch(redPremiumSwatch, R.color.accent_red_premium, 1, true);
        pinkSwatch = (ImageButton)v.findViewById(R.id.btnPink);
        setupSwatch(pinkSwatch, R.color.accent_pink, 2, false);
        burgundyPremiumSwatch = (ImageButton)v.findViewById(R.id.btnBurgundyPremium);
        setupSwatch(burgundyPremiumSwatch, R.color.accent_burgundy_premium, 3, true);
        purplePremiumSwatch = (ImageButton)v.findViewById(R.id.btnPurplePremium);
        setupSwatch(purplePremiumSwatch, R.color.accent_purple_premium, 4, true);
        purpleSwatch = (ImageButton)v.findViewById(R.id.btnPurple);
        setupSwatch(purpleSwatch, R.color.accent_purple, 5, false);
        violetPremiumSwatch = (ImageButton)v.findViewById(R.id.btnVioletPremium);
        setupSwatch(violetPremiumSwatch, R.color.accent_violet_premium, 6, true);
        violetSwatch = (ImageButton)v.findViewById(R.id.btnViolet);
        setupSwatch(violetSwatch, R.color.accent_violet, 7, false);
        indigoSwatch = (ImageButton)v.findViewById(R.id.btnIndigo);
        setupSwatch(indigoSwatch, R.color.accent_indigo, 8, false);
        blueSwatch = (ImageButton)v.findViewById(R.id.btnBlue);
        setupSwatch(blueSwatch, R.color.accent_blue, 9, false);
        bluePremiumSwatch = (ImageButton)v.findViewById(R.id.btnBluePremium);
        setupSwatch(bluePremiumSwatch, R.color.accent_blue_premium, 10, true);
        lightBlueSwatch = (ImageButton)v.findViewById(R.id.btnLightBlue);
        setupSwatch(lightBlueSwatch, R.color.accent_light_blue, 11, false);
        cyanSwatch = (ImageButton)v.findViewById(R.id.btnCyan);
        setupSwatch(cyanSwatch, R.color.accent_cyan, 12, false);
        cyanPremiumSwatch = (ImageButton)v.findViewById(R.id.btnCyanPremium);
        setupSwatch(cyanPremiumSwatch, R.color.accent_cyan_premium, 13, true);
        tealPremiumSwatch = (ImageButton)v.findViewById(R.id.btnTealPremium);
        setupSwatch(tealPremiumSwatch, R.color.accent_teal_premium, 14, true);
        tealSwatch = (ImageButton)v.findViewById(R.id.btnTeal);
        setupSwatch(tealSwatch, R.color.accent_teal, 15, false);
        limeCyanSwatch = (ImageButton)v.findViewById(R.id.btnLimeCyan);
        setupSwatch(limeCyanSwatch, R.color.accent_lime_cyan, 16, false);
        greenSwatch = (ImageButton)v.findViewById(R.id.btnGreen);
        setupSwatch(greenSwatch, R.color.accent_green, 17, false);
        greenPremiumSwatch = (ImageButton)v.findViewById(R.id.btnGreenPremium);
        setupSwatch(greenPremiumSwatch, R.color.accent_green_premium, 18, true);
        limeSwatch = (ImageButton)v.findViewById(R.id.btnLime);
        setupSwatch(limeSwatch, R.color.accent_lime, 19, false);
        yellowSwatch = (ImageButton)v.findViewById(R.id.btnYellow);
        setupSwatch(yellowSwatch, R.color.accent_yellow,20, false);
        amberSwatch = (ImageButton)v.findViewById(R.id.btnAmber);
        setupSwatch(amberSwatch, R.color.accent_amber, 21, false);
        orangeSwatch = (ImageButton)v.findViewById(R.id.btnOrange);
        setupSwatch(orangeSwatch, R.color.accent_orange, 22, false);
        deepOrangeSwatch = (ImageButton)v.findViewById(R.id.btnDeepOrange);
        setupSwatch(deepOrangeSwatch, R.color.accent_deep_orange, 23, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater dialogInflater = LayoutInflater.from(getActivity());
        // The parent is null because the view is handed to the dialog builder, which attaches it.
        View dialogView = dialogInflater.inflate(R.layout.dialog_color_picker, null);
        // The layout is shared with the primary colour picker, so the extra primary row is hidden
        // here.
        dialogView.findViewById(R.id.primaryColorExtra).setVisibility(View.GONE);
        // Binding must come before updateSelectedSwatch, which reads the swatch fields set here.
        bindSwatches(dialogView);
        updateSelectedSwatch();
        AlertDialog colorPicker = DialogBuilders.createBuilder(getActivity())
                .setTitle(R.string.pref_color_theme_accent_title)
                .setView(dialogView)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saves the index last ticked; closing the dialog any other way leaves the
                        // stored accent unchanged.
                        prefs.edit().putInt(getString(R.string.pref_color_theme_accent_key),
                                selectedColorIndex).apply();
                        dialog.dismiss();
                        // Recreating the activity reapplies its theme so that the saved accent is
                        // used.
                        getActivity().recreate();
                    }
                })
                .create();
        return colorPicker;
    }
}
