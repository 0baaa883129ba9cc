/*
 * Empty serializable marker type; with no fields, its class alone carries meaning.
 */
package com.jalvator.event;

import java.io.Serializable;

public final class AuthSuccessEvent implements Serializable {
}
