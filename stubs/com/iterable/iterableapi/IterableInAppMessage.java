// Stand-in for the Iterable SDK (not served by any registry): an in-app message handed to the app's in-app handler.
package com.iterable.iterableapi;

public final class IterableInAppMessage {
}
