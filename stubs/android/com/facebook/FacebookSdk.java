// Stand-in for com.facebook.FacebookSdk (facebook-core): Facebook can't run here. Only what the app calls:
// the application context, which the app hands over as it starts (sdkInitialize).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("The Facebook SDK has not been initialized, call FacebookSdk.sdkInitialize() first");
        }
        return applicationContext;
    }
}
