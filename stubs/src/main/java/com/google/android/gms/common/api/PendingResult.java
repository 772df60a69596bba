package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' PendingResult, which is not served: the result of a call to
 * the paired device. The stand-in's calls are done when they return, so await has it at once.
 */
public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /**
     * No main-thread check here; Play services' await throws on the main thread.
     */
    public R await() {
        return result;
    }
}
