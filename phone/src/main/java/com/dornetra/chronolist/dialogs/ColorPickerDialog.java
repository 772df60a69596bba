/*
 * Shows a set of 28 color swatches for choosing the primary theme color, and stores the choice as
 * an integer index in preferences. onCreateDialog inflates the layout and calls bindColorButtons,
 * which looks up each swatch and registers it with setupSwatch under its index. Only after that
 * does selectCurrentColor read the stored index and put a checkmark on the matching swatch. The
 * chosen index lives in selectedColorIndex, which comes from the base class. Pressing OK writes
 * that index under the primary color key and recreates the activity so the theme takes effect.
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

/**
 * The swatch fields, prefs, selectedColorIndex, selectedSwatch and setupSwatch are not declared
 * here and come from ColorPickerBase; this class wires them to the layout and to the preference.
 */
public class ColorPickerDialog extends ColorPickerBase
{
    /**
     * Takes no arguments and sets no argument Bundle, because the current color is read from
     * preferences each time the dialog is created rather than passed in.
     */
    public static ColorPickerDialog newInstance()
    {
        return new ColorPickerDialog();
    }

    /**
     * Needs bindColorButtons to have run first, because every case reads a swatch field that
     * method assigns. With no stored value, the default 7 selects the violet swatch.
     */
    private void selectCurrentColor()
    {
        // selectedColorIndex is also the value saved on OK. If nothing changes it in between, OK
        // writes back the value read here.
        selectedColorIndex = this.prefs.getInt(getString(R.string.pref_color_theme_primary_key),
                7);

        // Each case number must equal the index given to setupSwatch for the same swatch in
        // bindColorButtons. For example, a stored 13 picks cyanPremiumSwatch, which was registered
        // with index 13; reordering one list without the other marks the wrong swatch.
        switch (selectedColorIndex) {
            case 0:
                selectedSwatch = this.redSwatch;
                break;
            case 1:
                selectedSwatch = this.redPremiumSwatch;
                break;
            case 2:
                selectedSwatch = this.pinkSwatch;
                break;
            case 3:
                selectedSwatch = this.burgundyPremiumSwatch;
                break;
            case 4:
                selectedSwatch = this.purplePremiumSwatch;
                break;
            case 5:
                selectedSwatch = this.purpleSwatch;
                break;
            case 6:
                selectedSwatch = this.violetPremiumSwatch;
                break;
            case 7:
                selectedSwatch = this.violetSwatch;
                break;
            case 8:
                selectedSwatch = this.indigoSwatch;
                break;
            case 9:
                selectedSwatch = this.blueSwatch;
                break;
            case 10:
                selectedSwatch = this.bluePremiumSwatch;
                break;
            case 11:
                selectedSwatch = this.lightBlueSwatch;
                break;
            case 12:
                selectedSwatch = this.cyanSwatch;
                break;
            case 13:
                selectedSwatch = this.cyanPremiumSwatch;
                break;
            case 14:
                selectedSwatch = this.tealPremiumSwatch;
                break;
            case 15:
                selectedSwatch = this.tealSwatch;
                break;
            case 16:
                selectedSwatch = this.limeCyanSwatch;
                break;
            case 17:
                selectedSwatch = this.greenSwatch;
                break;
            case 18:
                selectedSwatch = this.greenPremiumSwatch;
                break;
            case 19:
                selectedSwatch = this.limeSwatch;
                break;
            case 20:
                selectedSwatch = this.yellowSwatch;
                break;
            case 21:
                selectedSwatch = this.amberSwatch;
                break;
            case 22:
                selectedSwatch = this.orangeSwatch;
                break;
            case 23:
                selectedSwatch = this.deepOrangeSwatch;
                break;
            // Indexes 24–27 are the brown, grey, blue grey and black premium swatches, which only
            // this picker shows.
            case 24:
                selectedSwatch = this.brownSwatch;
                break;
            case 25:
                selectedSwatch = this.greySwatch;
                break;
            case 26:
                selectedSwatch = this.blueGreySwatch;
                break;
            case 27:
                selectedSwatch = this.blackPremiumSwatch;
                break;
            // For an index outside 0 to 27 no case assigns selectedSwatch, so the icon is set on
            // the swatch it already referred to.
            default:
                selectedSwatch.setImageResource(R.drawable.ic_done_white_36dp);
                return;
        }

        // The done icon is the only marker set here; this method clears no other swatch's image.
        selectedSwatch.setImageResource(R.drawable.ic_done_white_36dp);
    }

    /**
     * Looks up each swatch button in the inflated view by id, stores it in its field and passes it
     * to setupSwatch with its color resource, its index from 0 to 27 and a flag. This index order
     * defines the values stored in the preference, so changing an index changes which color an
     * existing saved value selects.
     */
    private void bindColorButtons(View content)
    {
        this.redSwatch = ((ImageButton) content.findViewById(R.id.btnRed));
        setupSwatch(this.redSwatch, R.color.primary_red, 0, false);
        this.redPremiumSwatch = ((ImageButton) content.findViewById(R.id.btnRedPremium));
        // Swatches whose names end in Premium are passed true, and all others false.
        setupSwatch(this.redPremiumSwatch, R.color.primary_red_premium, 1, true);
        this.pinkSwatch = ((ImageButton) content.findViewById(R.id.btnPink));
        setupSwatch(this.pinkSwatch, R.color.primary_pink, 2, false);
        this.burgundyPremiumSwatch = ((ImageButton) content.findViewById(R.id.btnBurgundyPremium));
        setupSwatch(this.burgundyPremiumSwatch, R.color.primary_burgundy_premium, 3, true);
        this.purplePremiumSwatch = ((ImageButton) content.findViewById(R.id.btnPurplePremium));
        setupSwatch(this.purplePremiumSwatch, R.color.primary_purple_premium, 4, true);
        this.purpleSwatch = ((ImageButton) content.findViewById(R.id.btnPurple));
        setupSwatch(this.purpleSwatch, R.color.primary_purple, 5, false);
        this.violetPremiumSwatch = ((ImageButton) content.findViewById(R.id.btnVioletPremium));
        setupSwatch(this.violetPremiumSwatch, R.color.primary_violet_premium, 6, true);
        this.violetSwatch = ((ImageButton) content.findViewById(R.id.btnViolet));
        setupSwatch(this.violetSwatch, R.color.primary_violet, 7, false);
        this.indigoSwatch = ((ImageButton) content.findViewById(R.id.btnIndigo));
        setupSwatch(this.indigoSwatch, R.color.primary_indigo, 8, false);
        this.blueSwatch = ((ImageButton) content.findViewById(R.id.btnBlue));
        setupSwatch(this.blueSwatch, R.color.primary_blue, 9, false);
        this.bluePremiumSwatch = ((ImageButton) content.findViewById(R.id.btnBluePremium));
        setupSwatch(this.bluePremiumSwatch, R.color.primary_blue_premium, 10, true);
        this.lightBlueSwatch = ((ImageButton) content.findViewById(R.id.btnLightBlue));
        setupSwatch(this.lightBlueSwatch, R.color.primary_light_blue, 11, false);
        this.cyanSwatch = ((ImageButton) content.findViewById(R.id.btnCyan));
        setupSwatch(this.cyanSwatch, R.color.primary_cyan, 12, false);
        this.cyanPremiumSwatch = ((ImageButton) content.findViewById(R.id.btnCyanPremium));
        setupSwatch(this.cyanPremiumSwatch, R.color.primary_cyan_premium, 13, true);
        this.tealPremiumSwatch = ((ImageButton) content.findViewById(R.id.btnTealPremium));
        setupSwatch(this.tealPremiumSwatch, R.color.primary_teal_premium, 14, true);
        this.tealSwatch = ((ImageButton) content.findViewById(R.id.btnTeal));
        setupSwatch(this.tealSwatch, R.color.primary_teal, 15, false);
        this.limeCyanSwatch = ((ImageButton) content.findViewById(R.id.btnLimeCyan));
        setupSwatch(this.limeCyanSwatch, R.color.primary_lime_cyan, 16, false);
        this.greenSwatch = ((ImageButton) content.findViewById(R.id.btnGreen));
        setupSwatch(this.greenSwatch, R.color.primary_green, 17, false);
        this.greenPremiumSwatch = ((ImageButton) content.findViewById(R.id.btnGreenPremium));
        setupSwatch(this.greenPremiumSwatch, R.color.primary_green_premium, 18, true);
        this.limeSwatch = ((ImageButton) content.findViewById(R.id.btnLime));
        setupSwatch(this.limeSwatch, R.color.primary_lime, 19, false);
        this.yellowSwatch = ((ImageButton) content.findViewById(R.id.btnYellow));
        setupSwatch(this.yellowSwatch, R.color.primary_yellow, 20, false);
        this.amberSwatch = ((ImageButton) content.findViewById(R.id.btnAmber));
        setupSwatch(this.amberSwatch, R.color.primary_amber, 21, false);
        this.orangeSwatch = ((ImageButton) content.findViewById(R.id.btnOrange));
        setupSwatch(this.orangeSwatch, R.color.primary_orange, 22, false);
        this.deepOrangeSwatch = ((ImageButton) content.findViewById(R.id.btnDeepOrange));
        setupSwatch(this.deepOrangeSwatch, R.color.primary_deep_orange, 23, false);
        // Brown, grey and blue grey are passed false, even though they are in the group of four
        // that only this picker shows.
        this.brownSwatch = ((ImageButton) content.findViewById(R.id.btnBrown));
        setupSwatch(this.brownSwatch, R.color.primary_brown, 24, false);
        this.greySwatch = ((ImageButton) content.findViewById(R.id.btnGrey));
        setupSwatch(this.greySwatch, R.color.primary_grey, 25, false);
        this.blueGreySwatch = ((ImageButton) content.findViewById(R.id.btnBlueGrey));
        setupSwatch(this.blueGreySwatch, R.color.primary_blue_grey, 26, false);
        // Of the four swatches only this picker shows, only this one is passed true.
        this.blackPremiumSwatch = ((ImageButton) content.findViewById(R.id.btnBlackPremium));
        setupSwatch(this.blackPremiumSwatch, R.color.primary_black_premium, 27, true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // Inflated with no parent because the AlertDialog hosts the view through setView, so the
        // root's XML layout parameters are not applied at this point.
        View content = layoutInflater.inflate(R.layout.dialog_color_picker, null);

        // Binding must come before selectCurrentColor, which reads the swatch fields set here.
        bindColorButtons(content);

        selectCurrentColor();

        // Only the OK button writes the preference; the dialog has no other button, and closing it
        // any other way leaves the stored index unchanged.
        AlertDialog.Builder alertDialogBuilder = DialogBuilders.createBuilder(getActivity())
                .setTitle(R.string.pref_color_theme_primary_title)
                .setView(content)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background.
                        prefs.edit().putInt(getString(R.string.pref_color_theme_primary_key), selectedColorIndex).apply();
                        dialog.dismiss();
                        //Recreate the activity so the new theme is applied
                        getActivity().recreate();
                    }
                });

        return alertDialogBuilder.create();
    }
}
