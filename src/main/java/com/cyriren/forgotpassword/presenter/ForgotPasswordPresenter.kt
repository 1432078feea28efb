/*
 * Drives the forgot-password screen: it checks the email or phone entry, sends the reset request
 * over Retrofit, and moves the user on to OTP verification. A progress dialog stays open while the
 * request runs and turns into a success dialog whose confirm button starts the OTP screen. A
 * successful reply also stores the OTP key and user id in preferences, which later screens read by
 * the same keys. Errors show a plain AlertDialog through showErrorDialog.
 */
package com.cyriren.forgotpassword.presenter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import cn.pedant.SweetAlert.SweetAlertDialog
import com.cyriren.R
import com.cyriren.forgotpassword.OtpVerificationActivity
import com.cyriren.forgotpassword.contract.ForgotPasswordContract
import com.utils.ActivityController
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import com.norratec.ApiInterface
import com.norratec.RestClient
import com.norratec.response.ForgotPasswordResponse
import retrofit2.Call
import retrofit2.Callback

class ForgotPasswordPresenter(
    var view: ForgotPasswordContract.View,
    var appCompatActivity: AppCompatActivity
) : ForgotPasswordContract.Presenter {

     /**
      * Builds the back-to-sign-in text: characters from index 8 to the end get the accent colour
      * and a click span that acts as the back button, drawn without an underline.
      */
     fun getSpannableString() {
        val initString = appCompatActivity.resources.getString(R.string.back_to_sign_in)
        val spannableString = SpannableString(initString)
        val fcsRed =
            ForegroundColorSpan(appCompatActivity.resources.getColor(R.color.colorAccent))
        spannableString.setSpan(fcsRed, 8, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                appCompatActivity.onBackPressed()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        spannableString.setSpan(
            clickableSpan,
            8,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the text view would not pass taps on to the ClickableSpan.
        view.setSpannableTextView().movementMethod = LinkMovementMethod.getInstance()
        view.setSpannableTextView().setText(spannableString)
    }

    /**
     * Shows a progress dialog, then sends emailOrPhone asynchronously; the callback decides
     * whether that same dialog becomes a success message or is cancelled in favour of an error
     * dialog.
     */
    override fun onForgotPassword(emailOrPhone: String) {
        val pDialog = SweetAlertDialog(appCompatActivity, SweetAlertDialog.PROGRESS_TYPE)
        pDialog.contentText = appCompatActivity.getString(R.string.please_wait)
        pDialog.show()
        val apiInterface: ApiInterface = RestClient.getClient().create(
            ApiInterface::class.java
        )
        val forgotPasswordCall = apiInterface.getForgotPassLink(emailOrPhone)
        forgotPasswordCall.enqueue(object : Callback<ForgotPasswordResponse?> {
            override fun onResponse(
                call: Call<ForgotPasswordResponse?>,
                response: retrofit2.Response<ForgotPasswordResponse?>
            ) {
                // Only HTTP 200 counts; any other code ends in the request_failed error dialog.
                if (response.code() == 200) {
                    // A null body makes this compare null with 1 and fail, so it also goes to the
                    // error branch.
                    if (response.body()?.success.equals("1")) {
                        PreferenceUtility.getInstance(appCompatActivity).saveString(
                            "FORGOT_OTP_KEY", response.body()!!.key
                        )

                        // FORGOT_USER_ID is read back by ResetPasswordActivity when the new
                        // password is submitted.
                        PreferenceUtility.getInstance(appCompatActivity).saveString(
                            "FORGOT_USER_ID", response.body()!!.userid
                        )
                        pDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE)
                        // The message text follows the app language: data_ar for Arabic, data
                        // otherwise.
                        if (CommonUtility.isLangArabic(appCompatActivity)) {
                            pDialog.contentText = response.body()!!.data_ar
                        } else {
                            pDialog.contentText = response.body()!!.data
                        }
                        // The OTP screen opens only when the user confirms the success dialog, not
                        // as soon as the reply arrives.
                        pDialog.setConfirmClickListener { sweetAlertDialog ->
                            sweetAlertDialog.dismissWithAnimation()
                            gotoOtpVerifyActivity()
                        }
                    } else {
                        pDialog.cancel()
                        val error_msg = appCompatActivity.getString(R.string.request_failed)
                        showErrorDialog(error_msg)
                    }
                } else {
                    //something went wrong
                    pDialog.cancel()
                    val error_msg = appCompatActivity.getString(R.string.request_failed)
                    showErrorDialog(error_msg)
                }
            }

            // Failures with no usable response log the throwable and show something_went_wrong
            // instead of request_failed.
            override fun onFailure(call: Call<ForgotPasswordResponse?>, t: Throwable) {
                Log.e("ERROR", t.toString())
                call.cancel()
                pDialog.cancel()
                val error_msg = appCompatActivity.getString(R.string.something_went_wrong)
                showErrorDialog(error_msg)
            }
        })
    }

    /**
     * Shows error_msg in an AlertDialog with one yes button. The button's listener reads dialog
     * when clicked, by which time it holds the dialog returned by show() rather than the one from
     * create().
     */
    fun showErrorDialog(error_msg: String) {
        var dialog: AlertDialog? = null
        var builder: AlertDialog.Builder? = null
        if (appCompatActivity != null) {
            builder = AlertDialog.Builder(
                appCompatActivity
            )
            dialog = builder.create()
        }
        if (appCompatActivity != null) {
            builder?.setMessage(error_msg)
        }
        if (appCompatActivity != null) {
            builder?.setPositiveButton(android.R.string.yes) { dialogInterface, i ->
                dialog?.dismiss()
            }
        }
        if (appCompatActivity != null) {
            dialog = builder?.show()
        }
    }


    /**
     * Only an empty entry is rejected; it shows enter_email_or_phone_no through the view and
     * returns false, so any non-empty text passes.
     */
    fun isValid(emailOrPhone: String): Boolean {
        if (emailOrPhone.length == 0) {
            val error_msg = appCompatActivity.resources.getString(R.string.enter_email_or_phone_no)
            view.showErrorMessage(error_msg)
            return false
        }
        return true
    }

    override fun gotoOtpVerifyActivity() {

        ActivityController.startActivity(
            appCompatActivity,
            OtpVerificationActivity::class.java, false
        )
    }
}
