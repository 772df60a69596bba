/*
 * Shows a dialog that names a feature given by the caller, colors its header and button text with
 * a caller-given primary color, and offers to open PremiumActivity. Both values travel in the
 * fragment's argument Bundle, so onCreateDialog reads them back from there rather than from
 * fields.
 */
package com.dornetra.chronolist.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dornetra.chronolist.R;
import com.dornetra.chronolist.activities.PremiumActivity;

public class PremiumRequiredDialog extends AppCompatDialogFragment
{
    /**
     * Arguments are stored in a Bundle so they survive the framework recreating the fragment;
     * feature is the literal text shown, not a resource id.
     */
    public static PremiumRequiredDialog newInstance(int primaryColor, String feature)
    {
        PremiumRequiredDialog fragment = new PremiumRequiredDialog();
        Bundle args = new Bundle();
        args.putInt("arg_color_primary", primaryColor);
        args.putString("arg_feature", feature);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final int primaryColor = getArguments().getInt("arg_color_primary");
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_premium_required, null);
        View header = content.findViewById(R.id.header);
        header.setBackgroundColor(primaryColor);

        TextView txtFeature = (TextView) content.findViewById(R.id.txtFeature);
        txtFeature.setText(getArguments().getString("arg_feature"));

        AlertDialog.Builder alertDialogBuilder = DialogBuilders.createBuilder(getActivity())
                .setView(content)
                .setPositiveButton(R.string.dialog_premium_required_button1,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                Intent intent = new Intent(getActivity(), PremiumActivity.class);
                                // Started from the hosting activity rather than the fragment, so
                                // the result with request code 400 is delivered to the activity's
                                // onActivityResult.
                                getActivity().startActivityForResult(intent, 400);
                            }
                        })
                .setNegativeButton(R.string.dialog_premium_required_button2,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        final AlertDialog dialog = alertDialogBuilder.create();
        // A touch outside does not close the dialog; the back key still can, since cancelable is
        // not turned off.
        dialog.setCanceledOnTouchOutside(false);
        // The buttons are tinted in onShow because AlertDialog builds its button views only when
        // the dialog is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(primaryColor);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(primaryColor);
            }
        });
        return dialog;
    }
}
