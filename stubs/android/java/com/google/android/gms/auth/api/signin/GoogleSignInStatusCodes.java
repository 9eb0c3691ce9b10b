// Stand-in for Google Play services' GoogleSignInStatusCodes: the sign-in status codes used here.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInStatusCodes {

    /** The user closed the sign-in screen without choosing an account. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignInStatusCodes() {
    }
}
