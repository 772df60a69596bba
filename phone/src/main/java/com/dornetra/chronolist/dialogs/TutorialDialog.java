/*
 * Shows a tutorial card with an icon, up to four text resources and a checkbox, colored with the
 * caller's primary and accent colors. All inputs go through the argument Bundle. If OK is pressed
 * with the box checked, the preference key passed by the caller is set to true in the default
 * shared preferences; nothing in this class reads that key back.
 */
package com.dornetra.chronolist.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornetra.chronolist.R;
import com.dornetra.chronolist.custom.theming.ThemeUtils;

public class TutorialDialog extends DialogFragment {

    /**
     * dialogText holds string resource ids in order: the title, then up to three paragraphs, and
     * entries past the fourth are never read. preference is the name of a preference key, not a
     * value.
     */
    public static TutorialDialog newInstance(int primaryColor,
                                             int accentColor,
                                             String preference, int iconRes,
                                             int... dialogText)
    {
        TutorialDialog fragment = new TutorialDialog();
        Bundle args = new Bundle();
        args.putInt("arg_color_primary", primaryColor);
        args.putInt("arg_color_accent", accentColor);
        args.putString("arg_preference", preference);
        args.putInt("arg_icon_resource", iconRes);
        args.putIntArray("arg_dialog_text", dialogText);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        int primaryColor = getArguments().getInt("arg_color_primary");
        final int accentColor = getArguments().getInt("arg_color_accent");
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tutorial, null);
        View header = content.findViewById(R.id.header);
        header.setBackgroundColor(primaryColor);

        ImageView img = (ImageView) content.findViewById(R.id.imgTutorialIcon);
        img.setImageResource(getArguments().getInt("arg_icon_resource"));

        // Each text view is filled only if the array is long enough. For example, two ids set the
        // title and the first paragraph, while the second and third paragraph views keep whatever
        // the layout gives them; an empty array fills none.
        int[] dialogText = getArguments().getIntArray("arg_dialog_text");

        if (dialogText.length > 0) {
            TextView txt = (TextView) content.findViewById(R.id.txtTutorialTitle);
            txt.setText(getString(dialogText[0]));
        }

        if (dialogText.length > 1) {
            TextView txt = (TextView) content.findViewById(R.id.txtTutorialText1);
            txt.setText(getString(dialogText[1]));
        }

        if (dialogText.length > 2){
            TextView txt = (TextView) content.findViewById(R.id.txtTutorialText2);
            txt.setText(getString(dialogText[2]));
        }

        if (dialogText.length > 3){
            TextView txt = (TextView) content.findViewById(R.id.txtTutorialText3);
            txt.setText(getString(dialogText[3]));
        }

        final CheckBox checkBox = (CheckBox) content.findViewById(R.id.chk_dont_show);
        ThemeUtils.tintCompoundButton(checkBox, accentColor);

        final AlertDialog dialog = DialogBuilders.createBuilder(getActivity())
                .setView(content)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The checked state is read only when OK is pressed, so closing the dialog
                        // any other way saves nothing.
                        if (checkBox.isChecked())
                        {
                            // commit() writes synchronously on the calling thread, so the flag is
                            // stored before the dialog is dismissed.
                            PreferenceManager
                                    .getDefaultSharedPreferences(getActivity())
                                    .edit()
                                    .putBoolean(getArguments().getString("arg_preference"), true)
                                    .commit();
                        }

                        dialog.dismiss();
                    }
                }).create();

        // Tinted on show because the button view exists only from then on.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(accentColor);
            }
        });

        return dialog;
    }
}
