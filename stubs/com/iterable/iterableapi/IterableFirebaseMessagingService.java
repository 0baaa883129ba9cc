// Stand-in for the Iterable SDK (not served by any registry): takes Firebase messages, keeping the data of Iterable's own pushes.
package com.iterable.iterableapi;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public final class IterableFirebaseMessagingService {

    private IterableFirebaseMessagingService() {
    }

    /**
     * An Iterable push carries its payload under the "itbl" data key. Its data is kept as the
     * payload data; other messages are not Iterable's.
     *
     * @return whether the message was an Iterable push
     */
    public static boolean handleMessageReceived(@NonNull Context context, @NonNull RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        if (!data.containsKey("itbl")) {
            return false;
        }
        Bundle payload = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            payload.putString(entry.getKey(), entry.getValue());
        }
        IterableApi.getInstance().setPayloadData(payload);
        return true;
    }

    /**
     * Nothing is registered with a server, so a new token needs no work.
     */
    public static void handleTokenRefresh() {
    }
}
