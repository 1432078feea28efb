// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (play-services-auth): see
// GoogleSignIn. Only what the app's GooglePlusUtility calls. The sign-in screen can't be shown here: a
// sign-in answers at once with the account GoogleSignIn is set to, or fails as cancelled; as with any
// Task, the listeners are called on the main looper.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.deviceAccount;
        if (account == null) return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        GoogleSignIn.signedInAccount = account;
        return Tasks.forResult(account);
    }

    public Task<Void> signOut() {
        GoogleSignIn.signedInAccount = null;
        return Tasks.forResult(null);
    }
}
