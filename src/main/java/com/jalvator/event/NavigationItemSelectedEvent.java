/*
 * Carries no fields, so only its type tells it apart.
 */
package com.jalvator.event;

public final class NavigationItemSelectedEvent {
    public NavigationItemSelectedEvent() {
        super();
    }
}
