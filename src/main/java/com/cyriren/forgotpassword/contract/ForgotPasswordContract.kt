/*
 * Declares the forgot-password screen's two sides: the presenter requests a reset and opens OTP
 * verification, the view shows errors.
 */
package com.cyriren.forgotpassword.contract

import androidx.appcompat.widget.AppCompatTextView

interface ForgotPasswordContract {

    interface View{

        fun showErrorMessage(message: String)

        fun setSpannableTextView(): AppCompatTextView
    }

    interface Presenter{

        fun onForgotPassword(emailOrPhone: String)
        fun gotoOtpVerifyActivity()
    }
}
