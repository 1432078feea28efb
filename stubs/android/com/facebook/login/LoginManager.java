// Stand-in for com.facebook.login.LoginManager (facebook-login): Facebook login can't run here, it needs
// the Facebook app or its web login. Only what the app's FacebookUtilities calls. The Facebook account on
// "the device" is the one this stand-in is set to (setAccount, a profile such as the Graph API's "me":
// id, first_name, last_name, email; none by default): a login answers the registered callback, on the
// main looper, with that account's new token, or with a cancel when there is none.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;
    private static JSONObject account;

    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    /** The account a login answers with from now on. */
    public static synchronized void setAccount(JSONObject profile) {
        account = profile;
    }

    /** From now on a login is cancelled (no account). */
    public static synchronized void removeAccount() {
        account = null;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final JSONObject profile;
        synchronized (LoginManager.class) {
            profile = account;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) return;
            if (profile == null) {
                callback.onCancel();
            } else {
                AccessToken token = new AccessToken(profile);
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
