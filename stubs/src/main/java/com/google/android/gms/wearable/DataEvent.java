package com.google.android.gms.wearable;

/**
 * Stand-in for Google Play services' DataEvent, which is not served: a data item that was changed
 * or deleted.
 */
public interface DataEvent {
    int TYPE_CHANGED = 1;
    int TYPE_DELETED = 2;

    int getType();

    DataItem getDataItem();
}
