/*
 * Event carrying whether the display mode should be shown. Events are compared by value, so two
 * events with the same flag are equal.
 */
package com.jalvator.util.managers;

import java.io.Serializable;

public final class UpdateDisplayModeEvent implements Serializable {
    public boolean shouldDisplayRakutenMode;

    public UpdateDisplayModeEvent(boolean shouldDisplayRakutenMode) {
        this.shouldDisplayRakutenMode = shouldDisplayRakutenMode;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof UpdateDisplayModeEvent)) {
            return false;
        } else {
            UpdateDisplayModeEvent event = (UpdateDisplayModeEvent)object;
            return this.shouldDisplayRakutenMode == event.shouldDisplayRakutenMode;
        }
    }

    @Override
    public int hashCode() {
        boolean shouldDisplay = this.shouldDisplayRakutenMode;
        // Yields 1 for true and 0 for false, so events that are equal by the flag also hash alike.
        return shouldDisplay ? 1 : shouldDisplay ? 1 : 0;
    }

    @Override
    public String toString() {
        return "UpdateDisplayModeEvent(shouldDisplayRakutenMode=" + this.shouldDisplayRakutenMode + ")";
    }

}
