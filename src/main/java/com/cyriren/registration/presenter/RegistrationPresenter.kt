/*
 * Runs the registration screen. It checks the form fields the view passes in, loads the city,
 * country-code and province lists into maps it hands back to the view, and registers users either
 * from the form or through Facebook or Google sign-in. Each server call shows a SweetAlert
 * progress dialog and runs asynchronously through Retrofit's enqueue. Its callback then either
 * stores session values in PreferenceUtility and redirects home, or clears those values and shows
 * an AlertDialog. Social sign-ins come back through the utility listeners, fetch the Firebase
 * instance token, then call the social login endpoint, which may route to a follow-up signup
 * screen instead. The hosting activity must forward onActivityResult here so the sign-in utilities
 * receive their results.
 */
package com.cyriren.registration.presenter

import android.content.DialogInterface
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.Patterns
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.cyriren.R
import com.cyriren.login.LoginActivity
import com.cyriren.registration.contract.RegistrationContract
import com.cyriren.socialMediaSignup.SocialMediaModel
import com.utils.ActivityController
import com.utils.CommonUtility
import com.utils.FacebookUtilities
import com.utils.GooglePlusUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.ApiClient
import com.norratec.ApiConstant
import com.norratec.ApiInterface
import com.norratec.RestClient
import com.norratec.response.ProvinceDataResoponse
import com.norratec.response.SignUpDataResponse
import com.norratec.response.SignUpResponse
import com.norratec.response.SocialLoginResponse

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the presenter contract and both social login listener interfaces, so this one
 * instance is what facebookLogin and googleLogin register as the callback target.
 */
class RegistrationPresenter(var view: RegistrationContract.View,var appCompatActivity: AppCompatActivity):RegistrationContract.Presenter,
    FacebookUtilities.LoginListener ,GooglePlusUtility.GoogleLoginListener{

    /**
     * Filled once in init from the utility's shared instance; nullable only by declaration, and
     * the ?. calls below simply skip work if it were ever null.
     */
    private var facebookUtilities: FacebookUtilities?=null
    /**
     * Obtained for the hosting activity in init; googleLogin dereferences it with !!, so it must
     * be set before that is called.
     */
    private var googlePlusUtility: GooglePlusUtility?=null
    /**
     * Display name to city id, rebuilt on each city/country response; the entry with id -1 is the
     * "select city" placeholder that the form check treats as no choice.
     */
    var cityListData=HashMap<String,Int>()
    /**
     * Phone code with a leading "+" as key and country name as value, rebuilt on each city/country
     * response.
     */
    var countryCodeData=HashMap<String,String>()
    /**
     * Display name to province id, rebuilt per city selection, with a -1 placeholder entry like
     * the city map.
     */
    var provinceData=HashMap<String,Int>()

    /**
     * Both utilities are fetched when the presenter is built, so onActivityResult and the login
     * methods can reach them before any click.
     */
    init {
        facebookUtilities= FacebookUtilities.getInstance()
        googlePlusUtility= GooglePlusUtility.getInstance(appCompatActivity)
    }

    /***************** SpannableString  i am already a member********************/
    fun getSpannableString(){
        // The hard-coded span offsets below assume this string resource is at least 22 characters
        // long in every language, since setSpan rejects a start past the end of the text.
        val ss1 =  SpannableString(appCompatActivity.resources.getString(R.string.i_m_already_a_member_sign_in));
        // Colours the text from index 22 to the end with the accent colour.
        ss1.setSpan(ForegroundColorSpan(appCompatActivity.resources.getColor(R.color.colorAccent)), 22, ss1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Taps on the linked tail open LoginActivity through ActivityController.
        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(textView: View) {
                ActivityController.startActivity(appCompatActivity,LoginActivity::class.java,false)

            }
            // Overriding without calling super drops both the default underline and the default
            // link colour, so the text keeps the colour set by the ForegroundColorSpan above.
            override fun updateDrawState(ds: TextPaint) {
                ds.setUnderlineText(false)
            }
        }
        // The clickable range starts at 21, one character before the coloured range, so that extra
        // character is tappable but not tinted.
        ss1.setSpan(clickableSpan1, 21, ss1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod;
        // setSpannableTextView() must return a non-null view or the !! throws.
        view.setSpannableTextView()!!.setMovementMethod(LinkMovementMethod.getInstance());
        view.setSpannableTextView()!!.setText(ss1);
    }
    /*****************On SIGNUP BUTTON CLICK******************************/
    override fun onSignUpDataSubmit(name: String, fatherName: String, emailAddress: String, address: String, mobile: String, password: String, confirmPassword: String, countryCode: String, cityId: String, provinceCode: String,userType:String,dob:String,delegateCode:String,deviceType:String,device_id:String,fcm_token:String,delegate:Int) {


        // An empty birth date is replaced by today's date in dd-MM-yyyy form using the device
        // locale, so the request never sends a blank dob.
        var dateOfBirth=dob
        if(dob== ""){
            var dateFormat: DateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            var date = Date()
            dateOfBirth = dateFormat.format(date)
        }

        // Validation shows its own error message, so nothing else happens here on failure. The two
        // calls take their arguments by position in different orders, so any change to either
        // parameter list must be mirrored at these call sites.
        if (isValidRegistrationData(name,fatherName,emailAddress,address,mobile,password,confirmPassword,countryCode,cityId,provinceCode, delegate, delegateCode)){
            callRegisterUser(emailAddress,mobile,countryCode,name,fatherName,address,dateOfBirth,cityId,password,provinceCode,delegateCode,deviceType,userType,device_id,fcm_token)
        }

    }

    /*****************CHECK REGISTRATION DATA VALIDATION ******************************/
    private fun isValidRegistrationData(name:String,fatherName:String,emailAddress:String,address:String,mobile:String,password:String,
                                        confrimPassword:String,countryCode: String,cityId: String,provinceCode:String,isDelegateSelected:Int,delegateCode:String):Boolean{
        // The checks form one if/else chain: only the first failing rule shows its message, and
        // validData becomes true only in the two final else branches.
        var validData=false
        if (name.length==0){
            view.showErrorMessage(appCompatActivity.resources.getString(R.string.enter_name))
        }
        else if (fatherName.length==0){
            view.showErrorMessage(appCompatActivity.resources.getString(R.string.father_name))
        }else if (emailAddress.length>0 && !Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()){
            view.showErrorMessage(appCompatActivity.resources.getString(R.string.enter_valid_email))
        }
        else if (address.length==0){
            view.showErrorMessage(appCompatActivity.resources.getString(R.string.enter_address))
        }
        else if (mobile.length==0){
            view.showErrorMessage(appCompatActivity.resources.getString(R.string.enter_mobile))
        }
        else if (!(mobile.length>=11)){
            view.showErrorMessage(appCompatActivity.resources.getString(R.string.enter_mobile))
        }
        else if (password.length==0){
            view.showErrorMessage(appCompatActivity.resources.getString(R.string.enter_password))
        }
        else if (password.length<6){
            view.showErrorMessage(appCompatActivity.resources.getString(R.string.short_password))
        }
        else if (password.length>16){
            view.showErrorMessage(appCompatActivity.resources.getString(R.string.long_password))
        }
        else if (confrimPassword.length==0){
            view.showErrorMessage(appCompatActivity.resources.getString(R.string.enter_confirm_password))
        }
        else if (password!=confrimPassword){
            view.showErrorMessage(appCompatActivity.resources.getString(R.string.password_not_matched))
        }
        else if (isDelegateSelected == 1){
            if(delegateCode.length==0){
               view.showErrorMessage(appCompatActivity.resources.getString(R.string.enter_delegate_code))
            }
            else if (countryCode=="-1"){
                view.showErrorMessage(appCompatActivity.resources.getString(R.string.enter_country_code))
            }
            else if (cityId=="-1"){
                view.showErrorMessage(appCompatActivity.resources.getString(R.string.enter_city_id))
            }
            else if (provinceCode=="-1"){
                view.showErrorMessage(appCompatActivity.resources.getString(R.string.enter_province_code))
            }
            else{
                validData=true
            }
        }
        else if (countryCode=="-1"){
            view.showErrorMessage(appCompatActivity.resources.getString(R.string.enter_country_code))
        }
        else if (cityId=="-1"){
            view.showErrorMessage(appCompatActivity.resources.getString(R.string.enter_city_id))
        }
        else if (provinceCode=="-1"){
            view.showErrorMessage(appCompatActivity.resources.getString(R.string.enter_province_code))
        }
        else{
            validData=true
        }


        return validData
    }





    /********************ON DATE OF BIRTH CLICK******************************/
    override fun selectDob() {
        // Opening the picker is left entirely to the view.
        view.openDatePickerDialog()
    }


    /*****************FACEBOOK/GOOGLE ACTIVITY RESULT******************************/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every activity result goes to both utilities; each one is handed the same request code,
        // result code and data.
        facebookUtilities?.onActivityResult(requestCode, resultCode, data)
        googlePlusUtility?.onActivityResult(requestCode, resultCode, data)
    }

    /*****************FACEBOOK-LOGIN SUCCESS******************************/
    override fun facebookLoginSuccess(jsonObject: JSONObject) {
        // The Firebase instance token is fetched asynchronously; tying the listener to the
        // activity means it is dropped if the activity stops before the token arrives.
        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener(appCompatActivity,
                object : OnSuccessListener<InstanceIdResult> { override fun onSuccess(instanceIdResult: InstanceIdResult) {
                    val token = instanceIdResult.token
                    // optString returns an empty string for missing keys, so a profile without a
                    // last name gives the first name followed by a space.
                    val user_id= jsonObject.optString("id")
                    val name= jsonObject.optString("first_name")+" "+ jsonObject.optString("last_name")
                    val email= jsonObject.optString("email")
                    // The Facebook id fills the first argument and the Google id is left empty. A
                    // null device id from CommonUtility throws at the !!.
                    callSocialRegisterApi(user_id,"",email,name,
                        "android", CommonUtility.getDeviceId(appCompatActivity)!!,token) } })
    }


    /*****************LOGIN- FB-LOGIN ERROR******************************/
    override fun facebookLoginError(error: String) {

    }


    /*****************GOOGLE-PLUS-LOGIN SUCCESS******************************/
    override fun googleLoginSuccess(account: GoogleSignInAccount?) {
        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener(appCompatActivity,
                object : OnSuccessListener<InstanceIdResult> { override fun onSuccess(instanceIdResult: InstanceIdResult) {
                    val token = instanceIdResult.token
                    // With no account there is nothing to register, so only the generic error
                    // message is shown.
                    if(account!=null){
                        // toString on these nullable account fields turns a missing value into the
                        // text "null" rather than failing.
                        val googlePlusId=account.id.toString()
                        val name=account.displayName.toString()
                        val email=account.email.toString()
                        callSocialRegisterApi("",googlePlusId,email,name,
                            "android",  CommonUtility.getDeviceId(appCompatActivity)!!,token)
                    }else{
                        view.showErrorMessage(appCompatActivity.resources.getString(R.string.error))
                    }
                } })
    }

    /******************FB_GOOGLE PLUS UTILIITES********************/
    override fun facebookLogin(){
        // The listener is set before login so the result reaches facebookLoginSuccess or
        // facebookLoginError on this presenter.
        facebookUtilities?.setLoginListener(this)
        facebookUtilities?.login(appCompatActivity)
    }
    override fun googleLogin() {
        // Any existing Google sign-in is ended before the listener is set and login starts, so
        // each call runs a new login.
        if (googlePlusUtility!!.isGoogleSignIn()){googlePlusUtility!!.logout()}
        googlePlusUtility?.setGoogleLoginListener(this)
        googlePlusUtility?.login()
    }

    /********************CALL API REGISTER******************************/
    fun callRegisterUser(emailAddress:String,mobile:String,countryCode:String,name:String,fatherName:String,address:String,
                         dob:String,cityCode:String,password:String,provinceCode:String,delegateCode:String,
                         deviceType:String,user_type:String,device_id:String,fcm_token:String){

        // This progress dialog is not made non-cancelable, unlike the ones in the list loaders.
        val pDialog = SweetAlertDialog(appCompatActivity, SweetAlertDialog.PROGRESS_TYPE)
        pDialog.contentText= appCompatActivity.getString(R.string.please_wait)
        pDialog.show()
        val apiService = RestClient.getClient().create(ApiInterface::class.java)
        apiService.signUp(emailAddress,mobile,countryCode,name,fatherName,address,dob,cityCode,password,provinceCode,delegateCode,deviceType,user_type,device_id,fcm_token)
            .enqueue(object : Callback<SignUpResponse> {
                override fun onFailure(call: Call<SignUpResponse>, t: Throwable) {
                    Log.e("ERROR", t.toString())
                    // On a network or parsing failure, the stored session keys are reset to a
                    // logged-out state before the dialog closes and a generic error is shown.
                    call.cancel()
                    PreferenceUtility.getInstance(appCompatActivity).saveString("IS_LOGGED_IN","false")
                    PreferenceUtility.getInstance(appCompatActivity).saveString("USER_NAME","")
                    PreferenceUtility.getInstance(appCompatActivity).saveString("USER_EMAIL","")
                    PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ID","")
                    PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ORIGINAL_PASS","")
                    pDialog.cancel()
                    showErrorDialog(appCompatActivity.getString(R.string.something_went_wrong))
                }
                override fun onResponse(call: Call<SignUpResponse>, response: Response<SignUpResponse>) {
                    if (response.code() == 200) {
                        // The null-safe equals yields false when the body or its success field is
                        // null, sending that case to the failure branch.
                        if(response.body()?.success.equals("1")) {
                            PreferenceUtility.getInstance(appCompatActivity).saveString("IS_LOGGED_IN", "true")
                            // A success response must carry data; a missing data object throws at
                            // the !! before the user is redirected.
                            PreferenceUtility.getInstance(appCompatActivity).saveString("USER_NAME",response.body()!!.data!!.firstname)
                            PreferenceUtility.getInstance(appCompatActivity).saveString("USER_EMAIL",response.body()!!.data!!.email)
                            PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ID",response.body()!!.data!!.id)
                            PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ORIGINAL_PASS","")
                            pDialog.dismiss()
                            gotoLandingActivity()
                        }else{
                            PreferenceUtility.getInstance(appCompatActivity).saveString("IS_LOGGED_IN","false")
                            PreferenceUtility.getInstance(appCompatActivity).saveString("USER_NAME","")
                            PreferenceUtility.getInstance(appCompatActivity).saveString("USER_EMAIL","")
                            PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ID","")
                            PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ORIGINAL_PASS","")
                            pDialog.cancel()
                            // A 200 response that is not "1" and has no msg closes the dialog
                            // without showing any message.
                            if(response.body()!=null && response.body()!!.msg!=null) {
                                showErrorDialog(response.body()!!.msg!!)
                                view.showEmailError(response.body()!!.msg!!)
                            }
                        }
                    }else {
                        // Other status codes clear the session keys, then show the server msg when
                        // one is present, else the generic error.
                        PreferenceUtility.getInstance(appCompatActivity).saveString("IS_LOGGED_IN","false")
                        PreferenceUtility.getInstance(appCompatActivity).saveString("USER_NAME","")
                        PreferenceUtility.getInstance(appCompatActivity).saveString("USER_EMAIL","")
                        PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ID","")
                        PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ORIGINAL_PASS","")
                        pDialog.cancel()
                        if(response.body()!=null && response.body()!!.msg!=null) {
                            showErrorDialog(response.body()!!.msg!!)
                            view.showEmailError(response.body()!!.msg!!)
                        } else {
                            showErrorDialog(appCompatActivity.getString(R.string.something_went_wrong))
                        }

                    }

                }
            })
    }

    /********************ERROR DIALOG******************************/
    private fun showErrorDialog(error_msg:String){
        var dialog: AlertDialog? = null
        // Builds a dialog with one positive button from the activity and displays it through
        // builder.show().
        val builder = appCompatActivity?.let { AlertDialog.Builder(it) }
        dialog = builder?.create()
        builder?.setMessage(error_msg)
        builder?.setPositiveButton(android.R.string.yes,
            object : DialogInterface.OnClickListener { override fun onClick(di: DialogInterface, i: Int) {
                dialog?.dismiss() } })

        builder?.show()
    }

    /********************NAVIGATE TO HOME ACTIVITY******************************/
    private fun gotoLandingActivity(){
        // Redirects using the menu_home string as the argument for the home page.
        PageRedirection.redirectToHome(appCompatActivity, appCompatActivity.getString(R.string.menu_home))

    }


    /********************GET COUNTRY CODE CITY _AR _EN*************************/
    fun callCityCountryCodeApi(){
        // Made non-cancelable so the user cannot dismiss it and use the form before the lists
        // arrive.
        var pDialog = SweetAlertDialog(appCompatActivity, SweetAlertDialog.PROGRESS_TYPE)
        pDialog.contentText= appCompatActivity.getString(R.string.please_wait)
        pDialog.setCancelable(false)
        pDialog.show()
        ApiClient.getCLient.signUpData()
            .enqueue(object : Callback<SignUpDataResponse> {
                override fun onFailure(call: Call<SignUpDataResponse>, t: Throwable) {
                    pDialog.cancel()
                    showErrorDialog(appCompatActivity!!.getString(R.string.something_went_wrong))
                }

                override fun onResponse(call: Call<SignUpDataResponse>, response: Response<SignUpDataResponse>) {
                    if (response.code() == 200) {
                        // The maps are reused across calls, so they are emptied first to keep
                        // entries from an earlier response out of the new lists.
                        if(cityListData.size>0){ cityListData.clear()}
                        if(countryCodeData.size>0){ countryCodeData.clear()}
                        if(!CommonUtility.isLangArabic(appCompatActivity)){
                            // The placeholder goes in with id -1, the value the validation treats
                            // as no city chosen.
                            cityListData.put(appCompatActivity.getString(R.string.select_city),-1)
                            // A missing city list gives zero iterations through the elvis, so the
                            // map then holds only the placeholder.
                            for(i in 0 until (response.body()?.citylist?.size ?: 0)) {
                                // Names are keys, so two cities with the same name in the chosen
                                // language keep only the later id.
                                cityListData.put(response.body()!!.citylist!![i].city_name_english,response.body()!!.citylist!![i].id)
                            }
                        }else{
                            cityListData.put(appCompatActivity.getString(R.string.select_city),-1)
                            for(i in 0 until (response.body()?.citylist?.size ?: 0)) {
                                cityListData.put(response.body()!!.citylist!![i].city_name_arabic,response.body()!!.citylist!![i].id)
                            }
                        }

                        for(i in 0 until response.body()?.countries?.size!!) {
                            // Keys are built as "+" plus the phone code, for example a code of 1
                            // gives "+1"; countries sharing a code keep the last name read.
                            countryCodeData.put("+"+response.body()!!.countries!![i].phonecode,response.body()!!.countries!![i].name)
                        }

                        // The view receives these same map objects, so a later call's clear and
                        // refill changes what the view already holds.
                        view.setCityAdapterData(cityListData,countryCodeData)
                        pDialog.dismiss()
                    }
                    else{
                        pDialog.cancel()
                        showErrorDialog(appCompatActivity.getString(R.string.something_went_wrong))
                    }

                }
            })
    }
    /********************GET PROVINCE LIST  _AR _EN*************************/
    fun callGetCityProvinceApi(cityId:String){

        var pDialog = SweetAlertDialog(appCompatActivity, SweetAlertDialog.PROGRESS_TYPE)
        pDialog.contentText= appCompatActivity.getString(R.string.please_wait)
        pDialog.setCancelable(false)
        pDialog.show()
        val apiService = RestClient.getClient().create(ApiInterface::class.java)
        apiService.cityProvinceData(cityId).enqueue(object : Callback<ProvinceDataResoponse> {
            override fun onResponse(call: Call<ProvinceDataResoponse>, response: Response<ProvinceDataResoponse>) {
                if (response.code() == 200) {
                    // Cleared for the same reason as the city map, since a new city replaces the
                    // whole province list.
                    if(provinceData.size>0){ provinceData.clear()}
                    if(!CommonUtility.isLangArabic(appCompatActivity)){
                        // The -1 placeholder is added first, then each province name in the
                        // current language is mapped to its id.
                        provinceData.put(appCompatActivity.getString(R.string.select_province),-1)
                        for(i in 0 until response.body()?.data!!.size) {
                            provinceData.put(response.body()!!.data!![i].value_en,response.body()!!.data!![i].id)
                        }
                    }else{
                        provinceData.put(appCompatActivity.getString(R.string.select_province),-1)
                        for(i in 0 until response.body()?.data!!.size) {
                            provinceData.put(response.body()!!.data!![i].value_ar,response.body()!!.data!![i].id)
                        }
                    }

                    // Handed over by reference, like the city maps.
                    view.setProvinceAdapterData(provinceData)
                    pDialog.dismiss()
                }else{
                    pDialog.cancel()
                    showErrorDialog(appCompatActivity.getString(R.string.something_went_wrong))
                }

            }

            override fun onFailure(call: Call<ProvinceDataResoponse>, t: Throwable) {
                // A failed request closes the progress dialog and shows the generic error, leaving
                // provinceData as the previous response left it.
                call.cancel()
                pDialog.cancel()
                showErrorDialog(appCompatActivity.getString(R.string.something_went_wrong))
            }
        })
    }




    /********************CALL API SOCIAL REGISTER******************************/
    fun callSocialRegisterApi(facebook_id:String,googleplus_id:String,email:String,name:String,device_type:String,device_id:String,fcm_token:String){

        // Only one of facebook_id and googleplus_id is filled by the callers above; the other is
        // passed as an empty string.
        val pDialog = SweetAlertDialog(appCompatActivity, SweetAlertDialog.PROGRESS_TYPE)
        pDialog.contentText= appCompatActivity.getString(R.string.please_wait)
        pDialog.show()
        val apiService = RestClient.getClient().create(ApiInterface::class.java)
        apiService.socialLogin(facebook_id,googleplus_id,email,name,device_type,device_id,fcm_token)
            .enqueue(object : Callback<SocialLoginResponse> {
                override fun onFailure(call: Call<SocialLoginResponse>, t: Throwable) {
                    Log.e("ERROR", t.toString())
                    call.cancel()
                    PreferenceUtility.getInstance(appCompatActivity).saveString("IS_LOGGED_IN","false")
                    PreferenceUtility.getInstance(appCompatActivity).saveString("USER_NAME","")
                    PreferenceUtility.getInstance(appCompatActivity).saveString("USER_EMAIL","")
                    PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ID","")
                    PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ORIGINAL_PASS","")
                    pDialog.cancel()
                    showErrorDialog(appCompatActivity.getString(R.string.something_went_wrong))
                }
                override fun onResponse(call: Call<SocialLoginResponse>, response: Response<SocialLoginResponse>) {
                    // The dialog is closed before any status check, so every response path,
                    // including unhandled ones, ends with it gone.
                    pDialog.cancel()
                    if (response.code() == 200) {
                        if(response.body()?.success.equals("1")) {
                            // The key is written to the shared ApiConstant.accesstoken field,
                            // using an empty string when the body or key is null, and then also
                            // stored in preferences.
                            ApiConstant.accesstoken = response.body()?.key?:""
                            PreferenceUtility.getInstance(appCompatActivity).saveString("",ApiConstant.accesstoken)

                            PreferenceUtility.getInstance(appCompatActivity).saveString("IS_LOGGED_IN","true")
                            PreferenceUtility.getInstance(appCompatActivity).saveString("USER_EMAIL",response.body()!!.data!!.email)
                            PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ID",response.body()!!.data!!.id)
                            // Numeric fields such as score_point and acbalance are stored as their
                            // toString text, since PreferenceUtility is only given strings here.
                            PreferenceUtility.getInstance(appCompatActivity).saveString("score_point",response.body()!!.data!!.score_point.toString())
                            PreferenceUtility.getInstance(appCompatActivity).saveString("USER_NAME",response.body()!!.data!!.firstname)
                            PreferenceUtility.getInstance(appCompatActivity).saveString("USER_ORIGINAL_PASS","")
                            PreferenceUtility.getInstance(appCompatActivity).saveString("FIRST_NAME",response.body()!!.data!!.firstname)
                            PreferenceUtility.getInstance(appCompatActivity).saveString("LAST_NAME",response.body()!!.data!!.firstname)
                            PreferenceUtility.getInstance(appCompatActivity).saveString("PROFILE_IMAGE",response.body()!!.data!!.profile_image)

                            PreferenceUtility.getInstance(appCompatActivity).saveString("WALLET_AMOUNT",response.body()!!.data!!.acbalance .toString())


                            gotoLandingActivity()
                        }
                    }
                    // Success value "2" goes to the social signup screen instead of home; any
                    // other value, or a non-200 status, ends with nothing shown.
                    if (response.code() == 200) {
                        if(response.body()?.success.equals("2")) {
                            // Passes the response email and first name together with the ids this
                            // call was made with; a null email or first name throws at the !!.
                            PageRedirection.redirectToSocialMediaSignupActivity(appCompatActivity,
                                SocialMediaModel(response.body()?.responcedata_email!!,
                                    response.body()?.responcedata_firstname!!,
                                    facebook_id,
                                    googleplus_id))
                        }
                    }
                }
            })
    }
}
