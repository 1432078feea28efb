// Stand-in for com.facebook.FacebookException (facebook-core): Facebook can't run here; see
// login/LoginManager. A failed login's error.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
