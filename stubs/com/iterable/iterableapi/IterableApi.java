// Stand-in for the Iterable SDK (not served by any registry): keeps the data of the last Iterable push it was given.
package com.iterable.iterableapi;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class IterableApi {

    private static final IterableApi INSTANCE = new IterableApi();

    private Bundle payloadData;

    private IterableApi() {
    }

    @NonNull
    public static IterableApi getInstance() {
        return INSTANCE;
    }

    /**
     * The data of the last Iterable push, or null when there was none.
     */
    @Nullable
    public synchronized Bundle getPayloadData() {
        return payloadData;
    }

    synchronized void setPayloadData(@Nullable Bundle payloadData) {
        this.payloadData = payloadData;
    }
}
