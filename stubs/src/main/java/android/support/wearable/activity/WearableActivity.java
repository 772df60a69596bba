/*
 * Empty here; the wearable library's version turns on ambient mode for the activity.
 */
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the wearable UI library's WearableActivity, which is not served. Ambient mode is
 * the watch's own: the device (here its host, an example or a test) calls onEnterAmbient and
 * onExitAmbient on an activity that has called setAmbientEnabled.
 */
public class WearableActivity extends Activity {

    public final void setAmbientEnabled() {
    }

    public void onEnterAmbient(Bundle ambientDetails) {
    }

    public void onExitAmbient() {
    }
}
