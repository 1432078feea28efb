/*
 * Handles the login screen. Email or phone logins are checked and sent to the sign-in endpoint. A
 * Facebook or Google result first gets a Firebase instance-ID token, then goes to the social-login
 * endpoint along with the provider ID. A successful login writes the session and profile into
 * PreferenceUtility and redirects home, while failures reset the login keys and may show a message
 * dialog. Social logins finish only if the activity forwards onActivityResult here, because the
 * helpers report back through the listener methods this class implements.
 */
package com.cyriren.login.presenter

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.cyriren.R
import com.cyriren.forgotpassword.ForgotPasswordActivity
import com.cyriren.login.contract.LoginContract
import com.cyriren.registration.RegistrationActivity
import com.cyriren.socialMediaSignup.SocialMediaModel
import com.utils.ActivityController
import com.utils.CommonUtility
import com.utils.FacebookUtilities
import com.utils.GooglePlusUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.ApiConstant
import com.norratec.ApiInterface
import com.norratec.RestClient
import com.norratec.response.SignInResponse
import com.norratec.response.SocialLoginResponse

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the contract presenter and as the listener for both social-login helpers, so one object
 * receives both the screen's actions and the providers' results.
 */
class LoginPresenter : LoginContract.Presenter, FacebookUtilities.LoginListener, GooglePlusUtility.GoogleLoginListener {
    var view: LoginContract.View
    var appCompatActivity: AppCompatActivity
    private var facebookUtilities: FacebookUtilities? = null
    private var googlePlusUtility: GooglePlusUtility? = null
    /**
     * Holds the user-type chooser so that its item-click handler, which runs later, can dismiss
     * it.
     */
    var alertDialog1: AlertDialog? = null


    /**
     * Both helper singletons are fetched once here; this presenter only becomes their listener
     * when facebookLogin or googleLogin runs.
     */
    constructor(view: LoginContract.View, appCompatActivity: AppCompatActivity) : super() {
        this.view = view
        this.appCompatActivity = appCompatActivity
        this.facebookUtilities = FacebookUtilities.getInstance()
        this.googlePlusUtility = GooglePlusUtility.getInstance(appCompatActivity)
    }

    override fun gotoForgotPasswordActivity() {
        ActivityController.startActivity(appCompatActivity, ForgotPasswordActivity::class.java, false)
    }

    override fun gotoRegisterActivity() {
        ActivityController.startActivity(appCompatActivity, RegistrationActivity::class.java, false)
    }

    override fun gotoMerchantRegisterActivity() {

        PageRedirection.redirectToSellerRegistrationActivity(appCompatActivity, "")


    }


    /**
     * Checks the fields in a fixed order and reports only the first failure. For example, an empty
     * email together with an empty password shows only the email message. The login type comes
     * from the view rather than from a parameter.
     */
    private fun isValid(emailOrPhone: String, password: String): Boolean {
        var result = false
        if (emailOrPhone.isEmpty()) {
            val errorMsg = appCompatActivity.resources.getString(R.string.enter_email_or_phone)
            view.showErrorMessage(errorMsg)
        } else if (password.isEmpty()) {
            val errorMsg = appCompatActivity.resources.getString(R.string.password)
            view.showErrorMessage(errorMsg)
        } else if (view.getLoginTypeText().isEmpty()) {
            val errorMsg = appCompatActivity.resources.getString(R.string.login_type)
            view.showErrorMessage(errorMsg)
        } else {
            result = true
        }
        return result
    }

    /**
     * The token is fetched asynchronously, and only a successful fetch continues the login. The
     * listener is scoped to the activity, so it is dropped if the activity stops before the token
     * arrives.
     */
    override fun facebookLoginSuccess(jsonObject: JSONObject) {
        val firebaseInstanceId = FirebaseInstanceId.getInstance()
        firebaseInstanceId.getInstanceId().addOnSuccessListener(appCompatActivity, object : OnSuccessListener<InstanceIdResult> {
            override fun onSuccess(instanceIdResult: InstanceIdResult) {
                val fcmToken = instanceIdResult.getToken()
                if (jsonObject != null) {
                    val id = jsonObject.optString("id")
                    // optString returns an empty string for a missing key, so a profile without
                    // last_name gives a name with a trailing space, such as "Ann ".
                    val name = jsonObject.optString("first_name") + " " + jsonObject.optString("last_name")
                    val email = jsonObject.optString("email")
                    // The Facebook ID goes in the first ID slot and the Google slot is left empty.
                    // The !! operators throw if the device ID or the token is null.
                    callSocialLoginApi(id, "", email, name, "android", CommonUtility.getDeviceId(appCompatActivity)!!, fcmToken!!)
                } else {
                    val errorMsg = appCompatActivity.resources.getString(R.string.fb_login_error)
                    view.showErrorMessage(errorMsg)
                }
            }
        })


    }

    /**
     * Follows the same token-then-API sequence as the Facebook path, but takes a nullable account
     * instead of JSON.
     */
    override fun googleLoginSuccess(account: GoogleSignInAccount?) {
        val firebaseInstanceId = FirebaseInstanceId.getInstance()
        firebaseInstanceId.getInstanceId().addOnSuccessListener(appCompatActivity, object : OnSuccessListener<InstanceIdResult> {
            override fun onSuccess(instanceIdResult: InstanceIdResult) {
                val fcmToken = instanceIdResult.getToken()
                if (account != null) {
                    // Concatenating with "" turns a null id, name or email into the text "null"
                    // rather than throwing.
                    val id = "" + account.id
                    val name = "" + account.displayName
                    val email = "" + account.email
                    // The Google ID goes in the second ID slot, with the Facebook slot empty,
                    // which mirrors the Facebook call.
                    callSocialLoginApi("", id, email, name, "android", CommonUtility.getDeviceId(appCompatActivity)!!, fcmToken!!)
                } else {
                    val errorMsg = appCompatActivity.resources.getString(R.string.google_login_error)
                    view.showErrorMessage(errorMsg)
                }
            }
        })
    }

    /**
     * Errors from the Facebook helper are only logged, and nothing is shown to the user.
     */
    override fun facebookLoginError(error: String) {
        Log.e("Facebook Error", "" + error)
    }


    /**
     * The listener must be registered before login starts so that the result callbacks reach this
     * presenter.
     */
    override fun facebookLogin() {
        if (facebookUtilities != null) {
            facebookUtilities!!.setLoginListener(this)
        }
        facebookUtilities?.login(appCompatActivity)
    }

    /**
     * Same order as facebookLogin: register the listener, then start the Google flow.
     */
    override fun googleLogin() {
        if (googlePlusUtility != null) {
            googlePlusUtility!!.setGoogleLoginListener(this)
        }

        googlePlusUtility?.login()
    }

    /**
     * Turns the sign-up prompt into a tappable link on the view's text view.
     */
    fun getSpannableString() {

        val spannableString: SpannableString =
                SpannableString(appCompatActivity.getResources().getString(R.string.i_m_a_new_user_sign_up));
        // the text from index 15 on is coloured and opens the user type chooser
        spannableString.setSpan(ForegroundColorSpan(appCompatActivity.getResources().getColor(R.color.colorBlue)), 15, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A tap anywhere in the coloured range opens the user-type chooser.
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {

                CreateAlertDialog()
            }

            // Clears the underline that ClickableSpan draws by default, leaving only the colour
            // span visible.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false;
            }
        }

        // Covers the same range as the colour span. For a 27-character string that is indices 15
        // through 26.
        spannableString.setSpan(clickableSpan, 15, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the text view does not pass taps to the ClickableSpan.
        view.setSpannableTextView().setMovementMethod(LinkMovementMethod.getInstance());
        view.setSpannableTextView().setText(spannableString);

    }

    /**
     * Builds and shows a single-choice dialog that sends the user to customer or seller
     * registration.
     */
    fun CreateAlertDialog() {

        val alertDialogBuilder = AlertDialog.Builder(appCompatActivity)

        alertDialogBuilder.setTitle(appCompatActivity.getString(R.string.user_type));

        val userTypes: Array<CharSequence>


        // Which pair of labels is shown depends on the app language. Both pairs are in the same
        // order, so the indices below mean the same thing either way.
        userTypes = if (CommonUtility.isLangArabic(appCompatActivity)) {
            arrayOf(" الزبون ", " " + "تاجر")
        } else {
            arrayOf(" Customer ", " " + "Seller")
        }


        // Passing -1 leaves no item preselected. Index 0 opens customer registration and index 1
        // opens seller registration.
        alertDialogBuilder.setSingleChoiceItems(userTypes, -1) { dialogInterface, i ->

            when (i) {
                0 -> {
                    gotoRegisterActivity()
                }
                1 -> {
                    gotoMerchantRegisterActivity()
                }

            }
            // executed when a radio button is tapped or touched
            alertDialog1!!.dismiss()

        }

        // The dialog is stored in alertDialog1 before it is shown, so the click handler never
        // finds it null.
        val alert = alertDialogBuilder.create()

        alertDialog1 = alert
        // this makes it visible to the user
        alertDialog1!!.show()

    }

    /**
     * Both helpers receive every activity result. The activity must call this method or the social
     * login callbacks never fire.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        facebookUtilities?.onActivityResult(requestCode, resultCode, data)
        googlePlusUtility?.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * The password is checked here, then Base64-encoded as a single line without a trailing
     * newline. For example, "abc" becomes "YWJj".
     */
    override fun onLogin(email: String, password: String, device_id: String, user_type: String, device_type: String, fcm_token: String) {
        if (isValid(email, password)) {
            val bytes = password.toByteArray()
            val base64Pass = Base64.encodeToString(bytes, Base64.NO_WRAP)

            // The request built in callLoginApi sends base64Pass in the password position.
            callLoginApi(email, password, device_id, user_type, device_type, fcm_token, base64Pass)
        }
    }

    /**
     * Opens the home screen, passing the home menu title string.
     */
    fun gotoLandingActivity(clearPrev: Boolean, clearStack: Boolean) {
        PageRedirection.redirectToHome(appCompatActivity, appCompatActivity.getString(R.string.menu_home))
    }

    /**
     * Shows a progress dialog, then sends the sign-in request asynchronously. Every branch of both
     * callbacks cancels the dialog before leaving.
     */
    fun callLoginApi(email: String, password: String, device_id: String, user_type: String, device_type: String, fcm_token: String, base64Pass: String) {
        val pDialog = SweetAlertDialog(appCompatActivity, SweetAlertDialog.PROGRESS_TYPE)
        pDialog.setContentText(appCompatActivity.getString(R.string.please_wait));
        pDialog.show();
        val apiService = RestClient.getClient().create(ApiInterface::class.java)
        val call = apiService.signIn(email, base64Pass, device_id, user_type, device_type, fcm_token)
        call.enqueue(object : Callback<SignInResponse> {
            override fun onResponse(call: Call<SignInResponse>, response: Response<SignInResponse>) {
                // A login counts only when the HTTP code is 200 and success is "1". A null body
                // compares as false and falls through to the reset block.
                if (response.code() == 200) {
                    if (response.body()?.success.equals("1")) {
                        // The token is kept in ApiConstant for later requests and is also written
                        // to preferences.
                        ApiConstant.accesstoken = response.body()?.accessToken ?: ""
                        PreferenceUtility.getInstance(appCompatActivity).saveString("", ApiConstant.accesstoken)
                        // data is force-unwrapped, so a success response without data throws here.
                        // Only the name and phone fields fall back to empty strings.
                        val firstName = response.body()!!.data!!.firstname ?: ""
                        val lastName = response.body()!!.data!!.lastname ?: ""
                        val phone = response.body()!!.data!!.phone ?: ""
                        PreferenceUtility.getInstance(appCompatActivity).saveString("IS_LOGGED_IN", "true")
                        PreferenceUtility.getInstance(appCompatActivity).saveString("USER_EMAIL", email)
                        PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ID", response.body()!!.data!!.id)
                        // String concatenation turns the score into text, and a null score becomes
                        // "null".
                        PreferenceUtility.getInstance(appCompatActivity).saveString("score_point", ""+response.body()!!.data!!.score_point)

                        PreferenceUtility.getInstance(appCompatActivity).saveString("USER_NAME", firstName + " " + lastName)
                        PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ORIGINAL_PASS", "")
                        PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ENCRYPT_PASS", "")
                        PreferenceUtility.getInstance(appCompatActivity).saveString("FIRST_NAME", firstName)
                        PreferenceUtility.getInstance(appCompatActivity).saveString("LAST_NAME", lastName)
                        PreferenceUtility.getInstance(appCompatActivity).saveString("USER_PHONE", phone)
                        "" + PreferenceUtility.getInstance(appCompatActivity).saveString("PROFILE_IMAGE", response.body()!!.data!!.profile_image)
                        // The cart count comes from the top level of the response body, not from
                        // data.
                        PreferenceUtility.getInstance(appCompatActivity).saveString("CART_COUNT", "" + response.body()!!.itemno)
                        PreferenceUtility.getInstance(appCompatActivity).saveString("WALLET_AMOUNT", response.body()!!.data!!.acbalance.toString())
                        PreferenceUtility.getInstance(appCompatActivity).saveString("ACCESSTOKEN", response.body()!!.accessToken.toString())

                        pDialog.cancel();
                        gotoLandingActivity(true, true)
                        // Returning here skips the reset block below.
                        return
                    }
                }
                // Reached for any non-200 code or any success value other than "1". It marks the
                // user logged out and blanks the stored identity.
                PreferenceUtility.getInstance(appCompatActivity).saveString("IS_LOGGED_IN", "false")
                PreferenceUtility.getInstance(appCompatActivity).saveString("USER_EMAIL", "")
                PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ID", "")
                PreferenceUtility.getInstance(appCompatActivity).saveString("USER_NAME", "")
                PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ORIGINAL_PASS", "")
                PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ENCRYPT_PASS", "")
                PreferenceUtility.getInstance(appCompatActivity).saveString("score_point", "0")
                pDialog.cancel();
                // Retrofit leaves body() null for unsuccessful HTTP codes, so those responses show
                // no dialog. A body with a null msg also returns without one.
                if (response.body() != null) {
                    showErrorDialog(response.body()?.msg ?: return)
                }
            }

            // Runs on network or parsing failure. It resets the login keys and shows a generic
            // message.
            override fun onFailure(call: Call<SignInResponse>, t: Throwable) {
                Log.e("ERROR", t.toString())
                call.cancel()
                PreferenceUtility.getInstance(appCompatActivity).saveString("IS_LOGGED_IN", "false")
                PreferenceUtility.getInstance(appCompatActivity).saveString("USER_EMAIL", "")
                PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ID", "")
                PreferenceUtility.getInstance(appCompatActivity).saveString("USER_NAME", "")
                PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ORIGINAL_PASS", "")
                PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ENCRYPT_PASS", "")
                pDialog.cancel();
                showErrorDialog(appCompatActivity.getString(R.string.something_went_wrong))
            }
        })
    }

    /**
     * Shows a one-button message dialog.
     */
    private fun showErrorDialog(error_msg: String) {

        // BadTokenException is thrown when the activity's window is gone, for example when a
        // response arrives after the screen has closed. Catching it stops the callback from
        // crashing.
        try {

            var m_Dialog: androidx.appcompat.app.AlertDialog? = null
            val builder = androidx.appcompat.app.AlertDialog.Builder(appCompatActivity)

            m_Dialog = builder.create();



            // setMessage and setPositiveButton return the builder, and its show() creates and
            // displays a new dialog.
            var custom_dialog = builder.setMessage(error_msg)
                    .setPositiveButton(android.R.string.yes, DialogInterface.OnClickListener { dialog, which ->
                        m_Dialog?.dismiss();
                    })

            custom_dialog.show();

        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace();
        }


    }

    /**
     * Sends the social IDs, profile fields and device data in one asynchronous request. The
     * response's success value picks the outcome: "1" logs in, "2" starts social sign-up, and
     * anything else does nothing visible.
     */
    fun callSocialLoginApi(facebook_id: String, googleplus_id: String, email: String, name: String, device_type: String, device_id: String, fcm_token: String) {
        val pDialog = SweetAlertDialog(appCompatActivity, SweetAlertDialog.PROGRESS_TYPE)
        pDialog.setContentText(appCompatActivity.getString(R.string.please_wait));
        pDialog.show();
        val apiService = RestClient.getClient().create(ApiInterface::class.java)
        val call = apiService.socialLogin(facebook_id, googleplus_id, email, name, device_type, device_id, fcm_token)
        call.enqueue(object : Callback<SocialLoginResponse> {
            override fun onResponse(call: Call<SocialLoginResponse>, response: Response<SocialLoginResponse>) {

                // The progress dialog is cancelled before any branch runs, so every outcome,
                // including an unexpected one, removes it.
                pDialog.cancel();
                if (response.code() == 200) {



                    if (response.body()?.success.equals("1")) {
                        // Here the session token comes from the key field instead of accessToken.
                        ApiConstant.accesstoken = response.body()?.key ?: ""
                        PreferenceUtility.getInstance(appCompatActivity).saveString("", ApiConstant.accesstoken)
                        PreferenceUtility.getInstance(appCompatActivity).saveString("IS_LOGGED_IN", "true")
                        // Each data!! throws if a success response has no data object.
                        PreferenceUtility.getInstance(appCompatActivity).saveString("USER_EMAIL", response.body()!!.data!!.email)
                        PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ID", response.body()!!.data!!.id)
                        PreferenceUtility.getInstance(appCompatActivity).saveString("score_point", "" + response.body()!!.data!!.score_point)
                        PreferenceUtility.getInstance(appCompatActivity).saveString("USER_NAME", response.body()!!.data!!.firstname)
                        PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ORIGINAL_PASS", "")
                        PreferenceUtility.getInstance(appCompatActivity).saveString("FIRST_NAME", response.body()!!.data!!.firstname)
                        PreferenceUtility.getInstance(appCompatActivity).saveString("LAST_NAME", response.body()!!.data!!.firstname)
                        "" + PreferenceUtility.getInstance(appCompatActivity).saveString("PROFILE_IMAGE", response.body()!!.data!!.profile_image)
                        PreferenceUtility.getInstance(appCompatActivity).saveString("WALLET_AMOUNT", response.body()!!.data!!.acbalance.toString())

                        // Unlike callLoginApi there is no return here. The next check cannot
                        // match, though, because success cannot equal both "1" and "2".
                        gotoLandingActivity(true, true)
                    }
                }

                if (response.code() == 200) {
                    // "2" means the server returned no existing account. The returned email and
                    // first name, plus the provider IDs, go to the social sign-up screen so it can
                    // finish registration.
                    if (response.body()?.success.equals("2")) {


                        // Both response fields are force-unwrapped, so a "2" response without them
                        // throws.
                        val socialMediaModel: SocialMediaModel = SocialMediaModel(response.body()!!.responcedata_email!!, response.body()!!.responcedata_firstname!!, facebook_id, googleplus_id)
                        PageRedirection.redirectToSocialMediaSignupActivity(appCompatActivity, socialMediaModel)
                    }
                }


            }

            // Runs on network or parsing failure. It resets the core login keys and shows the
            // generic error message.
            override fun onFailure(call: Call<SocialLoginResponse>, t: Throwable) {
                Log.e("ERROR", t.toString())
                call.cancel()
                PreferenceUtility.getInstance(appCompatActivity).saveString("IS_LOGGED_IN", "false")
                PreferenceUtility.getInstance(appCompatActivity).saveString("USER_NAME", "")
                PreferenceUtility.getInstance(appCompatActivity).saveString("USER_EMAIL", "")
                PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ID", "")
                PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ORIGINAL_PASS", "")
                pDialog.cancel();
                showErrorDialog(appCompatActivity.getString(R.string.something_went_wrong))
            }
        })
    }


}
