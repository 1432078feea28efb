// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging), which can't run here:
// see FirebaseMessaging. Only what the app calls: the message's data, made from a Bundle of strings (the
// extras a push arrives with), so that a message can be handed to the app's FirebaseMessagingService.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) data.put(key, (String) value);
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
