/*
 * Confirms discarding and closing the host screen. The title depends on whether a task is being
 * edited, and confirming finishes the host activity with RESULT_CANCELED. Unlike the other dialogs
 * here, it extends the framework android.app.DialogFragment.
 */
package com.dornetra.chronolist.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dornetra.chronolist.R;

public class DiscardChangesDialog extends DialogFragment {

    public static DiscardChangesDialog newInstance(boolean isEditingTask, int primaryColor) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_is_editing", isEditingTask);
        bundle.putInt("arg_color_primary", primaryColor);
        DiscardChangesDialog dialog = new DiscardChangesDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Defaults to false when the key is absent, which gives the discard_timer title.
        boolean isEditing = getArguments().getBoolean("key_is_editing", false);
        final String title = getString(isEditing ? R.string.discard_changes : R.string.discard_timer);

        AlertDialog dialog = DialogBuilders.createBuilder(getActivity())
                .setTitle(title)
                .setPositiveButton(R.string.discard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The result is set before finish(), so the activity that started the host
                        // receives RESULT_CANCELED.
                        dialog.dismiss();
                        getActivity().setResult(Activity.RESULT_CANCELED);
                        getActivity().finish();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        dialog.cancel();
                    }
                })
                .create();

        // The buttons only exist after the dialog is shown, so both are tinted here with the
        // primary colour from the arguments.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface iface) {
                int positiveColor = getArguments().getInt("arg_color_primary");
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(positiveColor);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(positiveColor);
            }
        });

        return dialog;
    }
}
