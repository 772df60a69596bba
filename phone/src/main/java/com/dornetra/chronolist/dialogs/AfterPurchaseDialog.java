/*
 * Shows a one-button message after a purchase. Its header is painted with the primary colour and
 * its OK button with the accent colour; newInstance passes both in through the fragment arguments.
 */
package com.dornetra.chronolist.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dornetra.chronolist.R;

public class AfterPurchaseDialog extends AppCompatDialogFragment {

    public static AfterPurchaseDialog newInstance(int colorPrimary, int colorAccent) {
        AfterPurchaseDialog dialog = new AfterPurchaseDialog();
        Bundle args = new Bundle();
        args.putInt("arg_color_primary", colorPrimary);
        args.putInt("arg_color_accent", colorAccent);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The colours are read from the arguments, which the fragment keeps when it is recreated.
        final int primaryColor = getArguments().getInt("arg_color_primary");
        final int accentColor = getArguments().getInt("arg_color_accent");

        final LayoutInflater dialogInflater = LayoutInflater.from(getActivity());
        View dialogView = dialogInflater.inflate(R.layout.dialog_after_purchase, null);
        dialogView.findViewById(R.id.header).setBackgroundColor(primaryColor);

        final AlertDialog dialog = DialogBuilders.createBuilder(getActivity())
                .setView(dialogView)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        // Touches outside the window do not close it, so the message stays up until OK is pressed
        // or the dialog is otherwise cancelled.
        dialog.setCanceledOnTouchOutside(false);

        // The button only exists once the dialog is shown, so getButton is called from the show
        // listener rather than right after create().
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface iface) {
                Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setTextColor(accentColor);
            }
        });

        return dialog;
    }
}
