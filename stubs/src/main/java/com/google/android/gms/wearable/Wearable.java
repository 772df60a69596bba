package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Google Play services' Wearable, which is not served: the data layer's API and the
 * calls that reach the paired phone.
 */
public class Wearable {

    public static final Api API = new Api();

    public static final NodeApi NodeApi = new NodeApi();

    public static final MessageApi MessageApi = new MessageApi();
}
