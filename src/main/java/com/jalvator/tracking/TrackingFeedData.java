/*
 * Declares an empty serializable type with no fields or behavior.
 */
package com.jalvator.tracking;

import java.io.Serializable;

public final class TrackingFeedData implements Serializable {
}
