// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging), which can't run here:
// it needs the app's Firebase config and Google Play services on the device. Only what the app calls:
// a topic subscription, which is accepted (its Task succeeds).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forResult(null);
    }
}
