// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (play-services-auth): Google sign-in
// can't run here, it needs Google Play services on the device. Only what the app's GooglePlusUtility
// calls. The account on "the device" is the one this stand-in is set to (setAccount; none by default):
// a sign-in answers with it, or with a cancel when there is none. GoogleSignInAccount and
// GoogleSignInOptions are the real ones (play-services-base).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;

public final class GoogleSignIn {
    static GoogleSignInAccount deviceAccount;
    static GoogleSignInAccount signedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** The account signed in through the stand-in, until signed out; null if none. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedInAccount;
    }

    /** The account a sign-in answers with from now on. */
    public static void setAccount(String id, String displayName, String email) {
        // GoogleSignInAccount has no public constructor; this is its own (package-private) one:
        // version, id, id token, email, display name, photo, server auth code, expiry (s), obfuscated
        // id, granted scopes, given name, family name.
        deviceAccount = new GoogleSignInAccount(3, id, null, email, displayName, null, null,
                Long.MAX_VALUE / 1000, id, Collections.emptyList(), null, null);
    }

    /** From now on a sign-in is cancelled (no account). */
    public static void removeAccount() {
        deviceAccount = null;
    }
}
