/*
 * Holds no state, yet implements Serializable, so an instance can be serialized even though it
 * carries nothing but its type.
 */
package com.jalvator.event;

import java.io.Serializable;

public final class AuthCanceledEvent implements Serializable {
}
