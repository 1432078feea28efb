// Stand-in for com.facebook.AccessToken (facebook-core): Facebook can't run here; see login/LoginManager.
// The token of the user the stand-in login signed in (it carries that user's profile for GraphRequest),
// current until logout.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
    private static AccessToken currentAccessToken;

    final JSONObject user;

    public AccessToken(JSONObject user) {
        this.user = user;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
