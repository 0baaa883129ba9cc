// Stand-in for the Iterable SDK (not served by any registry): the app's handler of URLs opened from Iterable messages.
package com.iterable.iterableapi;

import android.net.Uri;

import androidx.annotation.NonNull;

public interface IterableUrlHandler {

    boolean handleIterableURL(@NonNull Uri uri, @NonNull IterableActionContext actionContext);
}
