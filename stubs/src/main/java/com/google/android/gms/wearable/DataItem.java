package com.google.android.gms.wearable;

/**
 * Stand-in for Google Play services' DataItem, which is not served: an item of the data layer,
 * its data map as bytes.
 */
public interface DataItem {
    byte[] getData();
}
