// Stand-in for androidx.ads.identifier.AdvertisingIdInfo: the advertising id a provider answered.
package androidx.ads.identifier;

public final class AdvertisingIdInfo {

    private final String id;
    /**
     * AndroidX also offers getProviderPackageName and isLimitAdTrackingEnabled; this stub has no
     * such getters.
     */
    private final String providerPackageName;
    private final boolean limitAdTrackingEnabled;

    AdvertisingIdInfo(String id, String providerPackageName, boolean limitAdTrackingEnabled) {
        this.id = id;
        this.providerPackageName = providerPackageName;
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "AdvertisingIdInfo{id=" + id + ", provider=" + providerPackageName + "}";
    }
}
