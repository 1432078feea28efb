// Stand-in for com.facebook.login.LoginResult (facebook-login): Facebook can't run here; see
// LoginManager. A login's outcome: the new access token.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
