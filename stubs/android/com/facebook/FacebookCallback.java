// Stand-in for com.facebook.FacebookCallback (facebook-core): Facebook can't run here; see
// login/LoginManager. How a login ends.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
