package com.cyriren.login.contract

import android.content.Intent
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView

/**
 * Interface defining contracts between the login presenter and the login view.
 */
interface LoginContract {
    interface View {
        // Called when login type radio group changes
        fun onLoginTypeChanged(radioGroup: RadioGroup, checkId: Int)

        fun setSpannableTextView(): AppCompatTextView
        // Returns the text for the currently selected login type.
        fun getLoginTypeText(): String
        /**
         * Shows an error message.
         */
        fun showErrorMessage(errMessage: String)
    }

    /**
     * The view forwards user actions here and learns outcomes only through View methods such as
     * showErrorMessage.
     */
    interface Presenter {
        fun googleLogin()
        fun facebookLogin()
        // Receives the result of a started activity.
        fun onActivityResult(requestCode: Int, resultCode: Int,
                             data: Intent?)
        // Performs login with the given credentials and device data.
        fun onLogin(
            email: String,
            password: String,
            device_id: String,
            user_type: String,
            device_type: String,
            fcm_token: String
        )
        fun gotoForgotPasswordActivity()
        fun gotoRegisterActivity()
        fun gotoMerchantRegisterActivity()
    }
}
