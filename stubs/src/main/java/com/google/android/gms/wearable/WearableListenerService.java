package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Google Play services' WearableListenerService, which is not served: a service to
 * which the data layer hands the changed data items. Google Play services is not rebuilt, so
 * nothing binds to it; its host calls onDataChanged.
 */
public abstract class WearableListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Null here; Play services' service returns a binder to bind through.
        return null;
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }
}
