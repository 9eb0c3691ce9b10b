// Stand-in for Google Play services' GoogleSignInAccount: the account a sign-in returned.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

public class GoogleSignInAccount {

    private final Account account;
    private final String id;
    private final String email;
    private final String idToken;

    GoogleSignInAccount(Account account, String id, String email, String idToken) {
        this.account = account;
        this.id = id;
        this.email = email;
        this.idToken = idToken;
    }

    public Account getAccount() {
        return account;
    }

    public String getId() {
        return id;
    }

    /** The id token, or null when the options did not ask for one. */
    public String getIdToken() {
        return idToken;
    }

    @Override
    public String toString() {
        return "GoogleSignInAccount{id=" + id + ", email=" + email + "}";
    }
}
