/*
 * Declares the OTP screen's contract: the presenter verifies a key and code and moves to reset,
 * the view shows errors.
 */
package com.cyriren.forgotpassword.contract

import androidx.appcompat.widget.AppCompatTextView

interface OtpVerificationContract {

    interface View {

        fun showErrorMessage(message: String)

        fun setSpannableTextView(): AppCompatTextView
    }

    interface Presenter {

        fun onVerifyOtp(key: String, otp: String)

        fun gotoResetPasswordActivity()
    }
}
