package android.support.wearable.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Stand-in for the wearable UI library's CircularButton, which is not served: an image button on
 * a circle filled from its colour list by the button's state, with a ripple in its ripple colour.
 */
public class CircularButton extends ImageButton {

    private ColorStateList color = ColorStateList.valueOf(Color.GRAY);
    private int rippleColor = Color.TRANSPARENT;

    /**
     * Colour attributes in XML are not read here, unlike the library's button; only setColor and
     * setRippleColor change them.
     */
    public CircularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateBackground();
    }

    public void setColor(ColorStateList color) {
        this.color = color;
        updateBackground();
    }

    public void setRippleColor(int rippleColor) {
        this.rippleColor = rippleColor;
        updateBackground();
    }

    private void updateBackground() {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        setBackground(new RippleDrawable(ColorStateList.valueOf(rippleColor), circle, null));
    }
}
