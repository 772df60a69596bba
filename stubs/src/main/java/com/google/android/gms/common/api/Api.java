package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Api, which is not served: an API that a GoogleApiClient is
 * built with, such as Wearable.API.
 */
public final class Api {
}
