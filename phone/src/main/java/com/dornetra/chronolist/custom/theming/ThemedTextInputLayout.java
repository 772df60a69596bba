/*
 * Text input layout whose hint colour can be set from code as one colour for every state; the
 * two-argument constructor is the one layout inflation calls.
 */
package com.dornetra.chronolist.custom.theming;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

/**
 * TextInputLayout whose hint takes a theme colour.
 */
public class ThemedTextInputLayout extends TextInputLayout {

    public ThemedTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHintColor(int color) {
        setDefaultHintTextColor(ColorStateList.valueOf(color));
    }
}
