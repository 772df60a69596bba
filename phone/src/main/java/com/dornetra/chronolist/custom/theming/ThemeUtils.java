/*
 * Static, stateless helpers that apply a picked theme colour to views: a round background that
 * cross-fades between two colours, a black or white colour chosen for contrast against a given
 * one, and a tint that follows a compound button's checked state. Each call stands alone and needs
 * no setup.
 */
package com.dornetra.chronolist.custom.theming;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

/**
 * Colours views with the theme colours that the user picked.
 */
public class ThemeUtils {

    /**
     * Gives the view a round TransitionDrawable background from fromColor to toColor, each ringed
     * in shadowColor; startTransition fades it to toColor and reverseTransition back.
     */
    public static void setTransitionBackground(View view, int fromColor, int toColor, int shadowColor) {
        // One density-independent pixel, turned into screen pixels, sets the ring width; both
        // layers use the same ring, so it does not change during the fade.
        int ring = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, view.getResources().getDisplayMetrics());
        Drawable[] layers = new Drawable[2];
        int[] colors = {fromColor, toColor};
        for (int i = 0; i < layers.length; i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(colors[i]);
            circle.setStroke(ring, shadowColor);
            layers[i] = circle;
        }
        TransitionDrawable transition = new TransitionDrawable(layers);
        // With cross-fade on, the first layer fades out while the second fades in, instead of the
        // second being drawn over a first that stays fully shown.
        transition.setCrossFadeEnabled(true);
        view.setBackground(transition);
    }

    /**
     * Black on light colours and white on dark ones, by the colour's luminance.
     */
    public static int getContrastColor(Context context, int color) {
        // Weights red, green and blue by 0.299, 0.587 and 0.114 and scales to 0..1. Pure yellow
        // (255, 255, 0) gives 0.886, so black; pure blue gives 0.114, so white.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255;
        return ContextCompat.getColor(context,
                luminance > 0.5 ? android.R.color.black : android.R.color.white);
    }

    /**
     * Ticked boxes take the colour, unticked ones stay grey.
     */
    public static void tintCompoundButton(CompoundButton button, int color) {
        // State sets are matched in order, so the checked set must come first; the empty set after
        // it matches every other state.
        ColorStateList tint = new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{color, Color.GRAY});
        CompoundButtonCompat.setButtonTintList(button, tint);
    }
}
