/*
 * Passes each broadcast it receives, unchanged, to a new AdjustReferrerReceiver, so the Adjust SDK
 * handles the install intent itself.
 */
package com.jalvator.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.AdjustReferrerReceiver;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Adjust
        AdjustReferrerReceiver receiver = new AdjustReferrerReceiver();
        receiver.onReceive(context, intent);
    }
}
