/*
 * Shows a fixed task warning message with a single OK button, under a custom title whose header is
 * filled with the primary color, and tints the OK text with the accent color. Both colors come
 * from the argument Bundle.
 */
package com.dornetra.chronolist.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dornetra.chronolist.R;

public class TaskWarningDialog extends DialogFragment {

    public static TaskWarningDialog newInstance(int primaryColor, int accentColor)
    {
        TaskWarningDialog fragment = new TaskWarningDialog();
        Bundle args = new Bundle();
        args.putInt("arg_color_primary", primaryColor);
        args.putInt("arg_color_accent", accentColor);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the accent color is final, because it is the only value read later inside the show
        // listener.
        final int accentColor = getArguments().getInt("arg_color_accent");
        int primaryColor = getArguments().getInt("arg_color_primary");
        // The title layout is inflated on its own and passed to setCustomTitle, which replaces the
        // standard title area.
        View customTitle = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_custom_warning_title, null);
        View header = customTitle.findViewById(R.id.header);
        header.setBackgroundColor(primaryColor);

        final AlertDialog dialog = DialogBuilders.createBuilder(getActivity())
                .setCustomTitle(customTitle)
                .setMessage(R.string.dialog_task_warning_msg)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        // The button views exist only once the dialog is shown, so the OK text color is set here
        // rather than on the builder.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(accentColor);
            }
        });

        return dialog;
    }
}
