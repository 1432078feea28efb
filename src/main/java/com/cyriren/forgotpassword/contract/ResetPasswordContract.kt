/*
 * Declares the reset screen's contract: the presenter submits a password with its encoded form and
 * user id, the view shows messages.
 */
package com.cyriren.forgotpassword.contract

interface ResetPasswordContract {

    interface View {
        fun showMessage(message: String)

    }

    interface Presenter {
        fun onChangePassword(original_pass: String, hash_pass: String, userid: String)

         fun gotoLoginActivity(new_pass: String, hash_pass: String)

    }
}
