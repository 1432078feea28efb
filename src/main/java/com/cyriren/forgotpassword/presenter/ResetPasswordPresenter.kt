/*
 * Finishes password recovery by sending a new password hash for a user id and then returning to
 * login. onChangePassword shows a SweetAlert spinner, posts the change with Retrofit and reuses
 * that dialog to report success or failure. Only the confirm tap on a success dialog calls
 * gotoLoginActivity, which empties two stored password preferences before starting LoginActivity.
 * isValid checks the two entered fields and reports the first problem through the view.
 */
package com.cyriren.forgotpassword.presenter

import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import cn.pedant.SweetAlert.SweetAlertDialog

import com.cyriren.R
import com.cyriren.forgotpassword.contract.ResetPasswordContract
import com.cyriren.login.LoginActivity
import com.utils.ActivityController
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import com.norratec.ApiInterface
import com.norratec.RestClient
import com.norratec.response.ChangePasswordResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResetPasswordPresenter (var view: ResetPasswordContract.View, var appCompatActivity: AppCompatActivity)
    :ResetPasswordContract.Presenter {
        override fun gotoLoginActivity(new_pass: String, hash_pass: String) {
                // Both stored password values are overwritten with empty strings before login is
                // opened, so the login screen does not see the old values under these keys.
                PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ORIGINAL_PASS","")
                PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ENCRYPT_PASS","")

                ActivityController.startActivity(appCompatActivity, LoginActivity::class.java,true,true)
        }

        /**
         * Only hash_pass and userid go to the server; original_pass is carried along solely so the
         * success handler can pass it to gotoLoginActivity.
         */
        override fun onChangePassword(original_pass:String,hash_pass:String,userid:String) {
                val sweetAlertDialog = SweetAlertDialog(appCompatActivity, SweetAlertDialog.PROGRESS_TYPE)
                sweetAlertDialog.setContentText(appCompatActivity.getString(R.string.please_wait))
                sweetAlertDialog.show()
                var api = RestClient.getClient().create(ApiInterface::class.java)

                var call = api.changePassword(hash_pass,userid)
                call.enqueue(object : Callback<ChangePasswordResponse> {
                        override fun onFailure(call: Call<ChangePasswordResponse>, t: Throwable) {
                                Log.e("ERROR",t.toString())
                                // The failed call is cancelled before the dialog is switched to an
                                // error state with the generic message.
                                call.cancel()
                                sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                                sweetAlertDialog.setContentText(appCompatActivity.getString(R.string.something_went_wrong))
                        }

                        override fun onResponse(call: Call<ChangePasswordResponse>, response: Response<ChangePasswordResponse>) {
                                if (response.code() == 200){
                                        val changePasswordResponse = response.body()
                                        // The flag must equal the string "1"; with the safe call,
                                        // a null body does not match and goes to the failure
                                        // message.
                                        if (changePasswordResponse?.success == "1"){
                                                sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE)
                                                // Unlike a failure, a success shows the server's
                                                // text, picked by app language between the Arabic
                                                // and default fields.
                                                if (CommonUtility.isLangArabic(appCompatActivity)){
                                                        sweetAlertDialog.setContentText(response.body()!!.data_ar)
                                                }else{
                                                        sweetAlertDialog.setContentText(response.body()!!.data)
                                                }
                                                // Leaving for login waits for the user's confirm
                                                // tap; dismissing first stops the dialog from
                                                // staying attached to the activity being left.
                                                sweetAlertDialog.setConfirmClickListener {
                                                        it.dismissWithAnimation()
                                                        gotoLoginActivity(original_pass,hash_pass)
                                                }
                                        }else{
                                                sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                                                // A non-"1" flag and a non-200 status both end with
                                                // the same local message, so the user cannot tell
                                                // the two cases apart.
                                                sweetAlertDialog.setContentText(appCompatActivity.getString(R.string.password_change_failed))
                                        }
                                }else{
                                        sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                                        sweetAlertDialog.setContentText(appCompatActivity.getString(R.string.password_change_failed))
                                }
                        }

                })
        }

        fun isValid(newPassword:String,confirmPassword:String):Boolean{
                var flag = true
                // Checks run in order and stop at the first failure, so with both fields empty
                // only the new-password message is shown.
                if (newPassword.isNullOrEmpty()){
                        var message = appCompatActivity.resources.getString(R.string.enter_new_password)
                        view.showMessage(message)
                        flag = false
                }else if (confirmPassword.isNullOrEmpty()){
                        var message = appCompatActivity.resources.getString(R.string.enter_confirm_password)
                        view.showMessage(message)
                        flag = false
                }else if (newPassword != confirmPassword){
                        var message = appCompatActivity.resources.getString(R.string.password_not_matched)
                        view.showMessage(message)
                        flag = false
                }
                return flag
        }
}
