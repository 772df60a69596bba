package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * Stand-in for the NumberPickerView library, which no registry serves: the platform's NumberPicker
 * with the members that the phone app calls.
 */
public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The platform picker takes its divider from the theme and offers no setter for its colour.
     */
    public void setDividerColor(int color) {
    }

    /**
     * The platform picker has no hint text to colour.
     */
    public void setHintTextColor(int color) {
    }

    /**
     * Ignored below API 29; from 29 it colours all numbers, the library only the selected one.
     */
    public void setSelectedTextColor(int color) {
        if (Build.VERSION.SDK_INT >= 29)
            setTextColor(color);
    }

    /**
     * Moves to toValue at once; fromValue is where the scroll would start.
     */
    public void smoothScrollToValue(int fromValue, int toValue) {
        setValue(toValue);
    }
}
