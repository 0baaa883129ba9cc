// Stand-in for the Button SDK (not served by any registry): a purchase path, started by opening its merchant URL.
package com.usebutton.sdk.purchasepath;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PurchasePath {

    /**
     * Told null when the path started, else the error.
     */
    public interface StartListener {
        void onComplete(@Nullable Throwable throwable);
    }

    private final String url;

    public PurchasePath(@NonNull String url) {
        this.url = url;
    }

    public void start(@NonNull Context context, @NonNull StartListener listener) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            listener.onComplete(e);
            return;
        }
        listener.onComplete(null);
    }
}
