// Stand-in for com.google.firebase.iid.InstanceIdResult (firebase-iid), which can't run here: see
// FirebaseInstanceId. Only what the app calls: the token.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
