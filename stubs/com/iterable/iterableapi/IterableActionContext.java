// Stand-in for the Iterable SDK (not served by any registry): the source of an action handed to the app's handlers.
package com.iterable.iterableapi;

import androidx.annotation.NonNull;

public final class IterableActionContext {

    @NonNull
    public final IterableActionSource source;

    public IterableActionContext(@NonNull IterableActionSource source) {
        this.source = source;
    }
}
