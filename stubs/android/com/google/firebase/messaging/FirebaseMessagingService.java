// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging), which can't
// run here: see FirebaseMessaging. Only what the app overrides: a Service told of a new token and handed
// messages (onNewToken, onMessageReceived); nothing is delivered by itself, a test hands them.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
