// Stand-in for the Button SDK (not served by any registry): asks for a purchase path to a merchant URL.
package com.usebutton.sdk.purchasepath;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PurchasePathRequest {

    private final String url;
    private String pubRef;

    public PurchasePathRequest(@NonNull String url) {
        this.url = url;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    @Nullable
    public String getPubRef() {
        return pubRef;
    }

    public void setPubRef(@Nullable String pubRef) {
        this.pubRef = pubRef;
    }
}
