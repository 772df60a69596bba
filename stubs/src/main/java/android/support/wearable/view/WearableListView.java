package android.support.wearable.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the wearable UI library's WearableListView, which is not served: a vertical list
 * over the support RecyclerView. A tap on an item goes to its ClickListener; scrolling goes to its
 * OnScrollListeners; after each layout and scroll, the item nearest the middle of the list is told
 * it is central and the others that they are not, when they are OnCenterProximityListeners.
 */
public class WearableListView extends RecyclerView {

    private ClickListener clickListener;
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private int centralPosition = NO_POSITION;

    public WearableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Plain linear layout: unlike the library's list, a scroll does not settle with an item
        // centred.
        setLayoutManager(new LinearLayoutManager(context));
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View child) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onClick((ViewHolder) getChildViewHolder(child));
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
            }
        });
        super.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                for (OnScrollListener listener : scrollListeners) {
                    listener.onScrollStateChanged(newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                for (OnScrollListener listener : scrollListeners) {
                    listener.onScroll(dy);
                    listener.onAbsoluteScrollChange(computeVerticalScrollOffset());
                }
                updateCentralItem();
            }
        });
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateCentralItem();
    }

    private void updateCentralItem() {
        View central = null;
        int middle = getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (central == null || Math.abs((child.getTop() + child.getBottom()) / 2 - middle)
                    < Math.abs((central.getTop() + central.getBottom()) / 2 - middle)) {
                central = child;
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof OnCenterProximityListener) {
                if (child == central) {
                    ((OnCenterProximityListener) child).onCenterPosition(true);
                } else {
                    ((OnCenterProximityListener) child).onNonCenterPosition(true);
                }
            }
        }
        int position = central == null ? NO_POSITION : getChildAdapterPosition(central);
        if (position != centralPosition) {
            centralPosition = position;
            for (OnScrollListener listener : scrollListeners) {
                listener.onCentralPositionChanged(position);
            }
        }
    }

    public abstract static class Adapter extends RecyclerView.Adapter<ViewHolder> {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ClickListener {
        void onClick(ViewHolder viewHolder);

        /**
         * Never called in this stub; the library's list calls it for a tap in the empty space
         * above the first item.
         */
        void onTopEmptyRegionClick();
    }

    public interface OnScrollListener {
        void onScroll(int scroll);

        void onAbsoluteScrollChange(int scroll);

        void onScrollStateChanged(int scrollState);

        void onCentralPositionChanged(int centralPosition);
    }

    public interface OnCenterProximityListener {
        void onCenterPosition(boolean animate);

        void onNonCenterPosition(boolean animate);
    }
}
