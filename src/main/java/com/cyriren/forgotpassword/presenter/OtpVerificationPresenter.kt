/*
 * Runs the one-time-code step of password recovery. isValidOtp is meant to gate onVerifyOtp, which
 * sends the key and the entered code with Retrofit. The result is reported in a single SweetAlert
 * dialog that starts as a progress spinner and is then switched to success or error. On success,
 * only the user's confirm tap leads on to ResetPasswordActivity. getSpannableString builds the
 * "try again" text, whose tail acts as a Back press.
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

import androidx.appcompat.app.AppCompatActivity

import cn.pedant.SweetAlert.SweetAlertDialog

import com.cyriren.R
import com.cyriren.forgotpassword.ResetPasswordActivity
import com.cyriren.forgotpassword.contract.OtpVerificationContract
import com.utils.ActivityController
import com.utils.CommonUtility
import com.norratec.ApiInterface
import com.norratec.RestClient
import com.norratec.response.OTPVerifyResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OtpVerificationPresenter(var view: OtpVerificationContract.View, var appCompatActivity: AppCompatActivity)
    :OtpVerificationContract.Presenter {
    override fun onVerifyOtp(key:String,otpString: String) {
        // One dialog object is reused for every outcome: it is shown now as a spinner and later
        // mutated in place by the callbacks, so no second dialog is ever opened.
        val sweetAlertDialog = SweetAlertDialog(appCompatActivity,SweetAlertDialog.PROGRESS_TYPE)
        sweetAlertDialog.setContentText(appCompatActivity.getString(R.string.please_wait))
        sweetAlertDialog.show()
        var api = RestClient.getClient().create(ApiInterface::class.java)
        // enqueue runs the request asynchronously, so this method returns at once and every later
        // UI change happens inside the callback below.
        var call = api.verifyOtp(key,otpString)
        call.enqueue(object : Callback<OTPVerifyResponse>{
            override fun onFailure(call: Call<OTPVerifyResponse>, t: Throwable) {
                Log.e("ERROR",t.toString())
                sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                sweetAlertDialog.setContentText(appCompatActivity.getString(R.string.something_went_wrong))
            }

            override fun onResponse(call: Call<OTPVerifyResponse>, response: Response<OTPVerifyResponse>) {
                // Only status 200 counts as an answer to inspect; any other code, including other
                // 2xx values such as 201, falls through to the generic failed message.
                if (response.code() == 200){
                    val otpVerifyResponse = response.body()
                    // The success flag is compared as a string, so only the exact text "1" passes;
                    // the safe call makes a null body compare unequal rather than throw here.
                    if (otpVerifyResponse?.success == "1"){
                        sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE)
                        sweetAlertDialog.setContentText(appCompatActivity.getString(R.string.otp_verify_success))
                        // Navigation is tied to the confirm button, not to the response, so the
                        // reset screen opens only after the user acknowledges the success message.
                        sweetAlertDialog.setConfirmClickListener {
                            sweetAlertDialog.dismissWithAnimation()
                            gotoResetPasswordActivity()
                        }
                    }else{
                        sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                        // On failure the server's own explanation is shown, with the Arabic field
                        // chosen when the app language is Arabic and the default field otherwise.
                        if (CommonUtility.isLangArabic(appCompatActivity)){
                            sweetAlertDialog.setContentText(response.body()!!.data_ar)
                        }else{
                            sweetAlertDialog.setContentText(response.body()!!.data)
                        }
                        sweetAlertDialog.setConfirmClickListener { it.dismissWithAnimation() }
                    }
                }else{
                    sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                    sweetAlertDialog.setContentText(appCompatActivity.getString(R.string.otp_verify_failed))
                }
            }
        })
    }

    /**
     * This is reached only from the success dialog's confirm handler in onVerifyOtp.
     */
    override fun gotoResetPasswordActivity () {
        ActivityController.startActivity(appCompatActivity,ResetPasswordActivity::class.java,false)
    }

    fun getSpannableString (){
        val spannableString = SpannableString(appCompatActivity.resources.getString(R.string.don_t_receive_the_code_try_again))
        // The text from index 24 to the end is coloured and acts as a "go back" link
        val foregroundColorSpan = ForegroundColorSpan(appCompatActivity.resources.getColor(R.color.colorAccent))
        spannableString.setSpan(foregroundColorSpan, 24, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val clickableSpan = object: ClickableSpan (){
            override fun onClick(widget: View) {
                appCompatActivity.onBackPressed()
            }

            // super is not called, so ClickableSpan's default link colouring is skipped and the
            // colour from the ForegroundColorSpan stays, with only the underline removed.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }

        }
        // Both spans share the same range, so colour and clickability cover exactly the same
        // characters; the string resource must be at least 24 characters long or setSpan throws.
        spannableString.setSpan(clickableSpan, 24, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpan; without it
        // the coloured text would not react.
        view.setSpannableTextView().setMovementMethod(LinkMovementMethod.getInstance())
        view.setSpannableTextView().text = spannableString
    }

    fun isValidOtp(otp:String):Boolean{
        var flag = true
        // Any code shorter than six characters is rejected, e.g. "12345" fails and "123456"
        // passes; a longer code is not rejected here.
        if (otp.isNullOrEmpty() || otp.length < 6){
            var message = appCompatActivity.resources.getString(R.string.enter_otp)
            view.showErrorMessage(message)
            flag = false
        }
        return flag
    }
}
