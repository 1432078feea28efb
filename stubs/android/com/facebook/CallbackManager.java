// Stand-in for com.facebook.CallbackManager (facebook-core): Facebook can't run here; see
// login/LoginManager. The real one takes the Facebook login screen's activity result; here no such screen
// runs (the stand-in login answers its callback itself), so no result is ever one of its own.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
