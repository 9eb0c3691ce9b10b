// Stand-in for Google Play services' ConnectionResult: the status codes that
// GoogleApiAvailability answers with.
package com.google.android.gms.common;

public final class ConnectionResult {

    /** Google Play services is installed and usable. */
    public static final int SUCCESS = 0;
    /** Google Play services is not installed on the device. */
    public static final int SERVICE_MISSING = 1;
    /** Google Play services is installed but disabled. */
    public static final int SERVICE_DISABLED = 3;

    private ConnectionResult() {
    }
}
