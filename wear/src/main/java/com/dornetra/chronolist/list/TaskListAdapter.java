/*
 * Binds each timer, by its position in the held list, to an inflated list_item: the name and
 * "rounds: N" go into its two text views, and the shared circle colour goes to the item layout.
 * The adapter holds the caller's own list and never signals changes itself, so whoever edits or
 * replaces that list must notify the adapter.
 */
package com.dornetra.chronolist.list;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornetra.chronolist.R;
import com.dornetra.shared.database.Timer;

import java.util.ArrayList;

/**
 * Lists the timers in their list order: each item shows the timer's name, its rounds and a circle
 * in the given colour while it is centred.
 */
public class TaskListAdapter extends WearableListView.Adapter {

    private final Context context;
    private ArrayList<Timer> timers;
    private final int circleColor;

    public TaskListAdapter(Context context, ArrayList<Timer> timers, int circleColor) {
        this.context = context;
        this.timers = timers;
        this.circleColor = circleColor;
    }

    /**
     * Takes the list itself, so positions index the caller's list.
     */
    public void setTimers(ArrayList<Timer> timers) {
        // No change is signalled here; the caller must call notifyDataSetChanged afterwards, or
        // rows already bound keep showing the old timers.
        this.timers = timers;
    }

    @Override
    public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the item, while the
        // parent still supplies its layout params.
        View item = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        // Each item's circle gets its own drawable state, so colouring one leaves the others.
        ((ImageView) item.findViewById(R.id.circle)).getDrawable().mutate();
        return new WearableListView.ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
        Timer timer = timers.get(position);
        // The root of list_item must be a WearableListItemLayout, or this cast throws
        // ClassCastException.
        WearableListItemLayout item = (WearableListItemLayout) holder.itemView;
        ((TextView) item.findViewById(R.id.name)).setText(timer.getName());
        ((TextView) item.findViewById(R.id.info)).setText(
                context.getString(R.string.rounds) + ": " + timer.getRounds());
        // Every item gets the same colour; it is set at bind so that both new and reused items
        // carry it.
        item.setChosenCircleColor(circleColor);
    }

    @Override
    public int getItemCount() {
        return timers.size();
    }
}
