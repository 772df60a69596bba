/*
 * A WearableListView row that highlights itself when it is scrolled to the center. The centered
 * row shows its circle in the chosen color, scaled up, with text at full opacity. Other rows turn
 * the circle grey, reset its scale and fade the text to half opacity. Each of these changes is
 * animated over 100 ms.
 */
package com.dornetra.chronolist.list;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornetra.chronolist.R;

public class WearableListItemLayout extends LinearLayout implements WearableListView.OnCenterProximityListener {

    private ImageView circleView;
    private TextView nameView;
    private TextView infoView;

    /**
     * Read once when the view is constructed and reused for every non-centered state.
     */
    private final int greyColor = getResources().getColor(R.color.grey);
    /**
     * Stays 0 until setChosenCircleColor is called, and is applied only at the next
     * onCenterPosition.
     */
    private int circleColor;

    public WearableListItemLayout(Context context) {
        this(context, null);
    }

    public WearableListItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WearableListItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Get references to the icon and text in the item layout definition
    @Override
    protected void onFinishInflate() {
        // Required to call through to the super class implementation
        super.onFinishInflate();

        // These are defined in the layout file for list items
        circleView = (ImageView) findViewById(R.id.circle);
        nameView = (TextView) findViewById(R.id.name);
        infoView = (TextView) findViewById(R.id.info);
    }

    @Override
    public void onCenterPosition(boolean selected) {
        ((GradientDrawable) circleView.getDrawable()).setColor(circleColor);
        nameView.animate().alpha(1f).setDuration(100).start();
        infoView.animate().alpha(1f).setDuration(100).start();
        // The 1.5 scale set here is undone by the 1.0 scale in onNonCenterPosition.
        circleView.animate().scaleX(1.5f).scaleY(1.5f).setDuration(100).start();
    }

    @Override
    public void onNonCenterPosition(boolean selected) {
        ((GradientDrawable) circleView.getDrawable()).setColor(greyColor);
        nameView.animate().alpha(.5f).setDuration(100).start();
        infoView.animate().alpha(.5f).setDuration(100).start();
        circleView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
    }

    public void setChosenCircleColor(int color) {
        // Does not repaint: a row that is already centered keeps its old color until it is
        // centered again.
        this.circleColor = color;
    }
}
