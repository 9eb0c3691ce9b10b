// Stand-in for Google Play services' GoogleSignInClient: signs out, and makes the Intent of the
// sign-in screen, which carries the device's Google account (the first AccountManager account of
// type "com.google") and a fresh id token.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

public class GoogleSignInClient {

    /** Action of the sign-in screen's Intent. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";
    /** Account type of Google accounts in AccountManager. */
    public static final String ACCOUNT_TYPE = "com.google";

    public static final String EXTRA_ACCOUNT_NAME = "com.google.android.gms.auth.api.signin.ACCOUNT_NAME";
    public static final String EXTRA_ACCOUNT_TYPE = "com.google.android.gms.auth.api.signin.ACCOUNT_TYPE";
    public static final String EXTRA_ID = "com.google.android.gms.auth.api.signin.ID";
    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.api.signin.EMAIL";
    public static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.api.signin.ID_TOKEN";
    public static final String EXTRA_SERVER_CLIENT_ID = "com.google.android.gms.auth.api.signin.SERVER_CLIENT_ID";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options == null ? GoogleSignInOptions.DEFAULT_SIGN_IN : options;
    }

    /** Nothing is remembered between sign-ins here, so signing out always completes at once. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        Account account = findGoogleAccount(context);
        if (account == null) {
            return intent;
        }
        intent.putExtra(EXTRA_ACCOUNT_NAME, account.name);
        intent.putExtra(EXTRA_ACCOUNT_TYPE, account.type);
        intent.putExtra(EXTRA_ID, idFor(account.name));
        if (options.isEmailRequested()) {
            intent.putExtra(EXTRA_EMAIL, account.name);
        }
        if (options.getServerClientId() != null) {
            intent.putExtra(EXTRA_SERVER_CLIENT_ID, options.getServerClientId());
            intent.putExtra(EXTRA_ID_TOKEN, UUID.randomUUID().toString());
        }
        return intent;
    }

    private static Account findGoogleAccount(Context context) {
        if (context == null) {
            return null;
        }
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        return accounts == null || accounts.length == 0 ? null : accounts[0];
    }

    /** A stable numeric id for an account name: digits of the name's SHA-256 digest. */
    static String idFor(String accountName) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(accountName.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
            return new BigInteger(1, Arrays.copyOf(hash, 9)).toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
