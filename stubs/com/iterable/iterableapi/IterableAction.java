// Stand-in for the Iterable SDK (not served by any registry): a custom action handed to the app's custom action handler.
package com.iterable.iterableapi;

public final class IterableAction {
}
