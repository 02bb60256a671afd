// Stand-in for Google Play services, which no registry here serves: only what the game calls.
package com.google.android.gms.common.api;

/**
 * The outcome of a call: 0 is success, 7 a network error.
 */
public final class Status {

    public static final int SUCCESS = 0;
    public static final int NETWORK_ERROR = 7;

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
