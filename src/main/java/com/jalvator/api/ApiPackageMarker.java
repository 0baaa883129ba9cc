/*
 * Empty final class with no members, marking the api package.
 */
package com.jalvator.api;

public final class ApiPackageMarker {
}
