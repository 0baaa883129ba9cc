/*
 * Carries one flag: true asks for the spinner to be shown, false for it to be hidden.
 */
package com.jalvator.event;

public class ShowProgressSpinnerEvent {

    public boolean visible;

    public ShowProgressSpinnerEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
