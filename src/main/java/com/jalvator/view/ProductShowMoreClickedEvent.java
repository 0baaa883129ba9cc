/*
 * Marker event with no fields; only its type carries meaning.
 */
package com.jalvator.view;

public final class ProductShowMoreClickedEvent {
}
