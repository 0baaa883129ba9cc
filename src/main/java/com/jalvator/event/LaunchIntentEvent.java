/*
 * Wraps one Intent, fixed at construction, and returns it from getIntent.
 */
package com.jalvator.event;

import android.content.Intent;

public class LaunchIntentEvent {

    public final Intent intent;

    public LaunchIntentEvent(Intent intent) {
        this.intent = intent;
    }

    /**
     * @return Intent to launch
     */
    public Intent getIntent() {
        return intent;
    }

}
