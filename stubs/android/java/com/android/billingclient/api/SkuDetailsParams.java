// Stand-in for Play billing's SkuDetailsParams: which SKUs of which type a query asks for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SkuDetailsParams {

    private final List<String> skusList;
    private final String skuType;

    private SkuDetailsParams(List<String> skusList, String skuType) {
        this.skusList = skusList;
        this.skuType = skuType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getSkusList() {
        return skusList;
    }

    public String getSkuType() {
        return skuType;
    }

    public static final class Builder {
        private List<String> skusList = Collections.emptyList();
        private String skuType;

        private Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            this.skusList = skusList == null ? Collections.<String>emptyList() : new ArrayList<String>(skusList);
            return this;
        }

        public Builder setType(String type) {
            this.skuType = type;
            return this;
        }

        public SkuDetailsParams build() {
            // Unlike Play billing's build, which throws IllegalArgumentException when the type or
            // list is unset, this build checks neither.
            return new SkuDetailsParams(Collections.unmodifiableList(skusList), skuType);
        }
    }
}
