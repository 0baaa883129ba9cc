/*
 * Carries a serializable payload plus two settings with defaults. The constructor sets only the
 * payload. trackShare stays false and requestCode stays -1 unless the public fields are assigned
 * directly, since there are no setters.
 */
package com.jalvator.event;

import java.io.Serializable;

public class ShowShareDialogEvent implements Serializable {

    public final Serializable payload;
    public boolean trackShare;
    public int requestCode = -1;

    public ShowShareDialogEvent(Serializable payload) {
        this.payload = payload;
    }

    public Serializable getPayload() {
        return payload;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isTrackShare() {
        return trackShare;
    }
}
