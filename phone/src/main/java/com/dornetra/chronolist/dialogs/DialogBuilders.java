/*
 * Wraps any context in the AppCompat light dialog theme, so every dialog built through
 * createBuilder shares one style.
 */
package com.dornetra.chronolist.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.dornetra.chronolist.R;

public class DialogBuilders {

    public static AlertDialog.Builder createBuilder(Context c) {
        return new AlertDialog.Builder(new ContextThemeWrapper(c, R.style.Base_Theme_AppCompat_Light_Dialog));
    }
}
