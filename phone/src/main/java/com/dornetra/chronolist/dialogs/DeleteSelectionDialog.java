/*
 * Asks the user to confirm deleting the selected items; the list and the tint colour come in
 * through the fragment arguments. Confirming hands the list to the host activity through
 * SelectionDeleteListener, and cancelling empties the list and closes the dialog.
 */
package com.dornetra.chronolist.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;

import com.dornetra.chronolist.R;

import java.util.ArrayList;

public class DeleteSelectionDialog extends AppCompatDialogFragment {

    private SelectionDeleteListener listener;

    public static DeleteSelectionDialog newInstance(ArrayList<Integer> selections,
                                                    int primaryColor) {
        Bundle args = new Bundle();
        args.putIntegerArrayList("arg_selections", selections);
        args.putInt("arg_color_primary", primaryColor);
        DeleteSelectionDialog dialog = new DeleteSelectionDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface is still accepted; confirming then only
        // dismisses the dialog.
        if (activity instanceof SelectionDeleteListener) {
            listener = (SelectionDeleteListener) activity;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<Integer> selections = getArguments().getIntegerArrayList("arg_selections");
        String title;
        int selectionSize = selections.size();
        // The plural title is formatted with the count, so three selections give a title built
        // with 3. A single selection or an empty list uses the singular title.
        if (selectionSize > 1) {
            title = String.format(getString(R.string.dialog_delete_plural_title), selectionSize);
        } else {
            title = getString(R.string.dialog_delete_title);
        }

        AlertDialog dialog = DialogBuilders.createBuilder(getActivity())
                .setTitle(title)
                .setPositiveButton(R.string.action_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if (listener != null)
                            listener.onDeleteConfirmed(selections);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        selections.clear();
                        dialog.cancel();
                    }
                })
                .create();

        // The buttons only exist once the dialog is shown, so both are tinted here, and both get
        // the primary colour.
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

    public interface SelectionDeleteListener {
        /**
         * Receives the list exactly as read from this dialog's arguments in onCreateDialog.
         */
        void onDeleteConfirmed(ArrayList<Integer> selections);
    }
}
