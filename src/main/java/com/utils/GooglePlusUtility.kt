package com.utils

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/**
 * Google sign-in for the login and registration screens: signs in with the account on the device
 * (asking for its email) and hands it to the listener, or null when the sign-in did not succeed.
 */
class GooglePlusUtility private constructor(private val activity: Activity) {

    interface GoogleLoginListener {
        fun googleLoginSuccess(account: GoogleSignInAccount?)
    }

    private val googleSignInClient: GoogleSignInClient
    private var googleLoginListener: GoogleLoginListener? = null

    init {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(activity, options)
    }

    fun setGoogleLoginListener(googleLoginListener: GoogleLoginListener) {
        this.googleLoginListener = googleLoginListener
    }

    fun login() {
        googleSignInClient.silentSignIn().addOnCompleteListener(activity) { task ->
            googleLoginListener?.googleLoginSuccess(if (task.isSuccessful) task.result else null)
        }
    }

    /** The sign-in answers through its task, so no activity result is its own. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    fun isGoogleSignIn(): Boolean {
        return GoogleSignIn.getLastSignedInAccount(activity) != null
    }

    fun logout() {
        googleSignInClient.signOut()
    }

    companion object {
        /** One per activity, as the sign-in's answer goes to that activity. */
        fun getInstance(activity: Activity): GooglePlusUtility {
            return GooglePlusUtility(activity)
        }
    }
}
