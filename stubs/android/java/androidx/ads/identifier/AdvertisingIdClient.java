// Stand-in for androidx.ads.identifier.AdvertisingIdClient. A provider is present when some
// installed service answers the intent action GET_AD_ID_ACTION (PackageManager.queryIntentServices);
// the first one found is the provider. Its id is a random UUID made on first request and kept in the
// app's SharedPreferences, so later calls (and later runs on the same device) get the same id. With
// no provider the future fails with an IOException.
package androidx.ads.identifier;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

public final class AdvertisingIdClient {

    public static final String GET_AD_ID_ACTION = "androidx.ads.identifier.provider.GET_AD_ID";

    private static final String PREFS = "androidx.ads.identifier.stand_in";
    private static final String KEY_ID = "advertising_id";

    private AdvertisingIdClient() {
    }

    public static boolean isAdvertisingIdProviderAvailable(Context context) {
        return providerPackage(context) != null;
    }

    public static ListenableFuture<AdvertisingIdInfo> getAdvertisingIdInfo(Context context) {
        String provider = providerPackage(context);
        if (provider == null) {
            return Futures.immediateFailedFuture(new IOException("No advertising id provider on this device"));
        }
        return Futures.immediateFuture(new AdvertisingIdInfo(storedId(context), provider, false));
    }

    private static String providerPackage(Context context) {
        List<ResolveInfo> services = context.getPackageManager()
                .queryIntentServices(new Intent(GET_AD_ID_ACTION), 0);
        if (services == null) {
            return null;
        }
        for (ResolveInfo info : services) {
            if (info.serviceInfo != null && info.serviceInfo.packageName != null) {
                return info.serviceInfo.packageName;
            }
        }
        return null;
    }

    private static synchronized String storedId(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).commit();
        }
        return id;
    }
}
