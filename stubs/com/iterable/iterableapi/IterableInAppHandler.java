// Stand-in for the Iterable SDK (not served by any registry): the app's decision whether to show a new in-app message.
package com.iterable.iterableapi;

import androidx.annotation.NonNull;

public interface IterableInAppHandler {

    enum InAppResponse {
        SHOW
    }

    @NonNull
    InAppResponse onNewInApp(@NonNull IterableInAppMessage message);
}
