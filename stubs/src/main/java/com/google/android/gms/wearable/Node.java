package com.google.android.gms.wearable;

/**
 * Stand-in for Google Play services' Node, which is not served: a device linked to the watch.
 */
public interface Node {
    String getId();
}
