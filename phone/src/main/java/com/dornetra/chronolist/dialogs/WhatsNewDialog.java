/*
 * Shows the what's new layout and uses two stored flags to decide whether to include a rate
 * prompt. If the user has not rated and is already marked frequent, the rate button is colored and
 * wired to open the store listing. Otherwise the rate section is hidden, the frequent flag is set
 * for next time and an OK button is added. For example, a first showing with both flags false
 * hides the prompt and sets frequent; later showings then offer the prompt until a successful
 * store launch sets the rated flag. The Continue button closes the dialog in either case.
 */
package com.dornetra.chronolist.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dornetra.chronolist.R;

public class WhatsNewDialog extends AppCompatDialogFragment
{

    public static WhatsNewDialog newInstance(int primaryColor)
    {
        WhatsNewDialog dialog = new WhatsNewDialog();
        Bundle args = new Bundle();
        args.putInt("arg_color_primary", primaryColor);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int primaryColor = getArguments().getInt("arg_color_primary");
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean hasRated = prefs.getBoolean(getString(R.string.pref_user_has_rated), false);
        boolean isFrequentUser = prefs.getBoolean(getString(R.string.pref_is_frequent_user_key), false);
        // The rate prompt is only offered to returning users who have not rated yet
        boolean shouldRate = !hasRated && isFrequentUser;
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_whats_new, null);
        final AlertDialog.Builder alertDialogBuilder = DialogBuilders.createBuilder(getActivity())
                .setView(content);
        if (shouldRate) {
            final Button btnRate = (Button) content.findViewById(R.id.btnRate);

            // From API 21 the existing background drawable is recolored with SRC_ATOP, which keeps
            // its shape; older versions replace the background with a flat color.
            if (Build.VERSION.SDK_INT >= 21) {
                btnRate.getBackground().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                btnRate.setBackgroundColor(primaryColor);
            }

            btnRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "rate_me");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Rate Me");
                    FirebaseAnalytics.getInstance(getActivity()).logEvent("select_content", bundle);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("market://details?id=com.dornetra.chronolist"));
                    // The has-rated flag is written once the store page has opened, so the prompt
                    // is not offered on later launches. Without a store the prompt stays.
                    try {
                        startActivity(i);
                        prefs.edit().putBoolean(getString(R.string.pref_user_has_rated), true).apply();
                    } catch (ActivityNotFoundException ignored) {}
                }
            });
        }
        else {
            View rateMeContainer = content.findViewById(R.id.rateMeContainer);
            rateMeContainer.setVisibility(View.GONE);
            // Written on every showing that skips the prompt, so the next showing qualifies for it
            // unless the rated flag is set.
            prefs.edit().putBoolean(getString(R.string.pref_is_frequent_user_key), true).apply();

            // Only this branch adds an OK button; when the prompt is shown, the dialog is closed
            // through Continue or the rate button.
            alertDialogBuilder
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
        }

        // Continue is present in both branches and is colored at once, because it belongs to the
        // inflated layout rather than being a dialog button.
        Button btnContinue = (Button) content.findViewById(R.id.btnContinue);
        btnContinue.setTextColor(primaryColor);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        // The show listener is added only when an OK button was set, since only then is there a
        // positive button to tint.
        if (!shouldRate) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(primaryColor);
                }
            });
        }
        return dialog;
    }
}
