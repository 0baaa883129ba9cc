/*
 * Declares a final class with no fields, methods or constructors of its own.
 */
package com.jalvator.api.responses;

public final class EmptyResponseHolder {
}
