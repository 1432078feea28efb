// Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid), which can't run here: it needs
// the app's Firebase config and Google Play services on the device. Only what the app calls:
// getInstance().getInstanceId(), a Task (the real one, from play-services-tasks) that gives the token;
// as with a real Task, its listeners are called on the main looper, after the caller returns.
// The token is made here, once a process: a random UUID.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        InstanceIdResult result = () -> token;
        return Tasks.forResult(result);
    }
}
