// Stand-in for the Iterable SDK (not served by any registry): where an Iterable action came from.
package com.iterable.iterableapi;

public enum IterableActionSource {
    PUSH,
    IN_APP
}
