// Stand-in for Google Play services' GoogleSignIn: makes the sign-in client, and reads the account
// back from the sign-in screen's result data (no data or no account there = sign-in cancelled).
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(GoogleSignInClient.EXTRA_ACCOUNT_NAME);
        if (name == null || name.isEmpty()) {
            return Tasks.forException(new ApiException(GoogleSignInStatusCodes.SIGN_IN_CANCELLED,
                    "sign-in cancelled"));
        }
        // Play services returns the account its sign-in screen made; this stub builds one from
        // string extras instead, defaulting the type to com.google and the id to a hash of the
        // name.
        String type = data.getStringExtra(GoogleSignInClient.EXTRA_ACCOUNT_TYPE);
        String id = data.getStringExtra(GoogleSignInClient.EXTRA_ID);
        GoogleSignInAccount account = new GoogleSignInAccount(
                new Account(name, type == null || type.isEmpty() ? GoogleSignInClient.ACCOUNT_TYPE : type),
                id == null || id.isEmpty() ? GoogleSignInClient.idFor(name) : id,
                data.getStringExtra(GoogleSignInClient.EXTRA_EMAIL),
                data.getStringExtra(GoogleSignInClient.EXTRA_ID_TOKEN));
        return Tasks.forResult(account);
    }
}
