/*
 * A single shared instance registers its login callback once, when it is created, so every outcome
 * goes to whichever listener was set last. The hosting screen must set the listener, call login,
 * and forward its activity results to onActivityResult. Without that forwarding the callback
 * manager never delivers the outcome. A successful login then sends a second, asynchronous Graph
 * request, and only its reply reaches the listener.
 */
package com.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import org.json.JSONObject

/**
 * Facebook login for the login and registration screens: logs in with the profile and email
 * permissions, then asks the Graph API for the user's id, first and last name and email, and hands
 * them to the listener. A cancelled or failed login goes to facebookLoginError.
 */
class FacebookUtilities private constructor() {

    interface LoginListener {
        fun facebookLoginSuccess(jsonObject: JSONObject)
        fun facebookLoginError(error: String)
    }

    /**
     * Receives the results forwarded through onActivityResult and passes them to the callback
     * registered in init.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()
    /**
     * Belongs to the shared instance, so it stays until another screen replaces it; with none set,
     * outcomes are dropped.
     */
    private var loginListener: LoginListener? = null

    init {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                getUserProfile(result.accessToken)
            }

            override fun onCancel() {
                loginListener?.facebookLoginError("Login cancelled")
            }

            override fun onError(error: FacebookException) {
                // Adding the message to an empty string turns a null message into the text "null"
                // instead of passing null.
                loginListener?.facebookLoginError("" + error.message)
            }
        })
    }

    fun setLoginListener(loginListener: LoginListener) {
        this.loginListener = loginListener
    }

    fun login(activity: Activity) {
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile", "email"))
    }

    /**
     * Success reaches the listener only when this request answers, not when login returns.
     */
    private fun getUserProfile(accessToken: AccessToken) {
        val request = GraphRequest.newMeRequest(accessToken) { jsonObject, _ ->
            if (jsonObject != null) {
                loginListener?.facebookLoginSuccess(jsonObject)
            } else {
                loginListener?.facebookLoginError("No profile")
            }
        }
        val parameters = Bundle()
        parameters.putString("fields", "id,first_name,last_name,email")
        request.parameters = parameters
        request.executeAsync()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    fun isLoggedIn(): Boolean {
        return AccessToken.getCurrentAccessToken() != null
    }

    fun logout() {
        LoginManager.getInstance().logOut()
    }

    companion object {
        private var facebookUtilities: FacebookUtilities? = null

        /**
         * The first call creates the instance and registers its callback; later calls return that
         * same instance.
         */
        fun getInstance(): FacebookUtilities {
            if (facebookUtilities == null) {
                facebookUtilities = FacebookUtilities()
            }
            return facebookUtilities as FacebookUtilities
        }
    }
}
