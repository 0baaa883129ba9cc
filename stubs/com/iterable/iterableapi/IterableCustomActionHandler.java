// Stand-in for the Iterable SDK (not served by any registry): the app's handler of custom actions from Iterable messages.
package com.iterable.iterableapi;

import androidx.annotation.NonNull;

public interface IterableCustomActionHandler {

    boolean handleIterableCustomAction(@NonNull IterableAction action, @NonNull IterableActionContext actionContext);
}
