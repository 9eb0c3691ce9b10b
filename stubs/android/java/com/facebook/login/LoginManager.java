// Stand-in for the Facebook SDK's LoginManager (com.facebook.login.LoginManager).
// logInWithReadPermissions starts the login screen with activity.startActivityForResult(intent,
// LOGIN_REQUEST_CODE). The intent (action LOGIN_ACTION) carries the asked permissions and, when the
// device has a Facebook account (the first android.accounts.Account of type ACCOUNT_TYPE), that user:
// EXTRA_USER_NAME (the account name), EXTRA_USER_ID (a numeric id derived from the name, the same on
// every login), EXTRA_USER_EMAIL and EXTRA_ACCESS_TOKEN (new on each login). The screen answers
// RESULT_OK with that intent, or RESULT_CANCELED. The CallbackManager given to registerCallback then
// reports: OK with a user -> the token becomes current and onSuccess(LoginResult); cancel ->
// onCancel; OK without a user -> onError.
package com.facebook.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.SignedInProfiles;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class LoginManager {

    public static final int LOGIN_REQUEST_CODE = 0xFB10;
    public static final String LOGIN_ACTION = "com.facebook.login.LOGIN";
    public static final String ACCOUNT_TYPE = "com.facebook.auth.login";

    public static final String EXTRA_PERMISSIONS = "com.facebook.login.permissions";
    public static final String EXTRA_USER_NAME = "com.facebook.login.user_name";
    public static final String EXTRA_USER_ID = "com.facebook.login.user_id";
    public static final String EXTRA_USER_EMAIL = "com.facebook.login.user_email";
    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.login.access_token";

    /** How long an issued token stays valid. */
    static final long TOKEN_LIFETIME_MILLIS = TimeUnit.DAYS.toMillis(60);

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Login results fed to this manager go to the callback; a later registration replaces it. A
     * null manager registers nothing (no result can reach it).
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (callbackManager == null) {
            return;
        }
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE,
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        return deliver(resultCode, data, callback);
                    }
                });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookException("The SDK has not been initialized, call FacebookSdk.sdkInitialize() first");
        }
        Intent intent = new Intent(LOGIN_ACTION);
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS,
                permissions == null ? new ArrayList<String>() : new ArrayList<String>(permissions));
        Account[] accounts = AccountManager.get(activity).getAccountsByType(ACCOUNT_TYPE);
        if (accounts != null && accounts.length > 0) {
            String name = accounts[0].name;
            intent.putExtra(EXTRA_USER_NAME, name);
            intent.putExtra(EXTRA_USER_ID, userIdFor(name));
            intent.putExtra(EXTRA_USER_EMAIL, emailFor(name));
            intent.putExtra(EXTRA_ACCESS_TOKEN, "fbtoken-" + UUID.randomUUID().toString().replace("-", ""));
        }
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private static boolean deliver(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            if (callback != null) {
                callback.onCancel();
            }
            return true;
        }
        String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
        String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
        if (resultCode != Activity.RESULT_OK || isEmpty(token) || isEmpty(userId)) {
            if (callback != null) {
                callback.onError(new FacebookException(resultCode != Activity.RESULT_OK
                        ? "Unexpected login result code " + resultCode
                        : "Login returned no user"));
            }
            return true;
        }
        List<String> permissions = data.getStringArrayListExtra(EXTRA_PERMISSIONS);
        AccessToken accessToken = new AccessToken(token, userId, permissions,
                new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS));
        SignedInProfiles.put(token, new SignedInProfiles.Profile(userId,
                data.getStringExtra(EXTRA_USER_NAME), data.getStringExtra(EXTRA_USER_EMAIL)));
        AccessToken.setCurrentAccessToken(accessToken);
        if (callback != null) {
            callback.onSuccess(new LoginResult(accessToken));
        }
        return true;
    }

    /** A 15-digit id taken from a digest of the account name, so one name always gets one id. */
    static String userIdFor(String name) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(name.getBytes(StandardCharsets.UTF_8));
            long value = 0;
            for (int i = 0; i < 8; i++) {
                value = (value << 8) | (digest[i] & 0xff);
            }
            long n = (value & Long.MAX_VALUE) % 900000000000000L;
            return String.valueOf(100000000000000L + n);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The account name when it is an address; otherwise one made from the name. */
    static String emailFor(String name) {
        if (name.indexOf('@') > 0) {
            return name;
        }
        String local = name.trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", ".").replaceAll("^\\.+|\\.+$", "");
        if (local.length() == 0) {
            local = "user" + userIdFor(name);
        }
        return local + "@facebook.example";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
