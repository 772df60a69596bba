/*
 * Input filter that judges the text an edit would leave, not the typed characters alone, and lets
 * it through only when it is empty or parses to a whole number from 1 to 99.
 */
package com.dornetra.chronolist.custom;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a field hold only a whole number from 1 to 99, or nothing while it is being typed; an edit
 * that would leave anything else is refused.
 */
public class IntRangeInputFilter implements InputFilter {

    private static final int MIN = 1;
    private static final int MAX = 99;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rebuilds the would-be text from the part before the change, the inserted source and the
        // part after it. For example, "1" with "2" appended gives "12", which is accepted; a
        // further "5" gives "125", which is refused.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty())
            return null;
        try {
            int value = Integer.parseInt(result);
            if (value >= MIN && value <= MAX)
                return null;
        } catch (NumberFormatException e) {
            // not a whole number
        }
        // Keeps what the edit would have replaced, so the text stays as it was.
        return dest.subSequence(dstart, dend);
    }
}
