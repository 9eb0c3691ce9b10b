// Stands in for the player's phone: sets up the Robolectric device the way a phone would have it
// (Google Play services, a Google account, a Facebook user, an advertising-id provider).
package cn.elvator.host;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.ads.identifier.AdvertisingIdClient;

import org.robolectric.shadows.ShadowPackageManager;

/**
 * Device set-up for the runner and for tests (call before launching MainActivity, or at least
 * before the call that needs it). All methods take any Context of the app.
 */
public final class Device {

    public static final String GMS_PACKAGE = "com.google.android.gms";
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";
    public static final String GOOGLE_ACCOUNT = "player@example.com";
    public static final String FACEBOOK_ACCOUNT_TYPE = "com.facebook.auth.login";
    public static final String FACEBOOK_USER = "Player One";
    /** The advertising-id service (in Play services' package). */
    public static final ComponentName AD_ID_SERVICE =
            new ComponentName(GMS_PACKAGE, "com.google.android.gms.ads.identifier.service.AdvertisingIdService");

    private Device() {
    }

    /** Everything a player's phone has: Play services, a Google account, a Facebook user, an ad-id provider. */
    public static void setUpPhone(Context context) {
        installGooglePlayServices(context);
        addGoogleAccount(context, GOOGLE_ACCOUNT);
        addFacebookAccount(context, FACEBOOK_USER);
        installAdvertisingIdProvider(context);
    }

    /** Google Play services present: the package com.google.android.gms, enabled. */
    public static void installGooglePlayServices(Context context) {
        installPackage(context, GMS_PACKAGE, true);
    }

    /** Google Play services present but disabled by the user. */
    public static void disableGooglePlayServices(Context context) {
        installPackage(context, GMS_PACKAGE, false);
    }

    /** No Google Play services on the device. */
    public static void removeGooglePlayServices(Context context) {
        shadowOf(context.getPackageManager()).removePackage(GMS_PACKAGE);
    }

    /** A Google account (AccountManager, type com.google). */
    public static void addGoogleAccount(Context context, String email) {
        shadowOf(AccountManager.get(context)).addAccount(new Account(email, GOOGLE_ACCOUNT_TYPE));
    }

    /** A Facebook user (AccountManager, type com.facebook.auth.login). */
    public static void addFacebookAccount(Context context, String name) {
        shadowOf(AccountManager.get(context)).addAccount(new Account(name, FACEBOOK_ACCOUNT_TYPE));
    }

    /** Removes every account of this type (e.g. GOOGLE_ACCOUNT_TYPE). */
    public static void removeAccounts(Context context, String type) {
        AccountManager manager = AccountManager.get(context);
        for (Account account : manager.getAccountsByType(type)) {
            manager.removeAccountExplicitly(account);
        }
    }

    /**
     * An advertising-id provider, as androidx.ads.identifier.AdvertisingIdClient (the stand-in in
     * stubs/android) looks for it: an installed service answering the action GET_AD_ID_ACTION
     * (here Play services' package, as on a phone; the package is installed if missing).
     */
    public static void installAdvertisingIdProvider(Context context) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        if (!hasPackage(context, GMS_PACKAGE)) {
            installPackage(context, GMS_PACKAGE, true);
        }
        pm.addServiceIfNotPresent(AD_ID_SERVICE);
        pm.addIntentFilterForService(AD_ID_SERVICE, new IntentFilter(AdvertisingIdClient.GET_AD_ID_ACTION));
    }

    /** No advertising-id provider (Play services itself stays). */
    public static void removeAdvertisingIdProvider(Context context) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        pm.clearIntentFilterForService(AD_ID_SERVICE);
        pm.removeService(AD_ID_SERVICE);
    }

    static boolean hasPackage(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static void installPackage(Context context, String packageName, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = enabled;
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
