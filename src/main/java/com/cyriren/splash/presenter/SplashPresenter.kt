/*
 * Runs the splash screen's startup path: it gets a Firebase instance token, sends device, token,
 * user id, first-run and login flags to the splash endpoint, and stores values from the reply in
 * preferences. It then starts a deep-link lookup, and either shows an update dialog or moves on to
 * the next screen. Control enters at callSplashApiWithDeviceToken, whose success callback feeds
 * callSplashApi. A token failure, a network failure or a missing response body all fall back to
 * gotoNextActivity. All preferences, dialogs and navigation go through the one appCompatActivity
 * the presenter holds, so it must be the activity the splash runs in.
 */
package com.cyriren.splash.presenter

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.cyriren.R
import com.cyriren.application.MyApplication
import com.cyriren.login.LoginActivity
import com.cyriren.onboarding.OnBoardingActivity
import com.cyriren.registration.RegistrationActivity
import com.cyriren.splash.contract.SplashContract
import com.utils.ActivityController
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.ApiInterface
import com.norratec.RestClient
import com.norratec.response.SplashResponse
import com.norratec.response.deeplink.DeeplinkResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashPresenter(var view: SplashContract.View, var appCompatActivity: AppCompatActivity) : SplashContract.Presenter {

    /**
     * Applies the saved appearance, then after a delay picks the next screen from the IS_LOGGED_IN
     * and PRODUCT_SLUG preferences; it is called from the failure paths, the no-update path and
     * the dialog's cancel button.
     */
    override fun gotoNextActivity() {

        // Only the exact string "light" selects day mode; any other result from appearanceMode
        // selects night mode.
        if (CommonUtility.appearanceMode(appCompatActivity).equals("light")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }

        val handler = Handler()
        // The 3000 ms delay runs the lambda later on the handler's looper, so isFinishing is
        // checked at run time, when the user may already have left the splash.
        handler.postDelayed({
            val isLogin = PreferenceUtility
                    .getInstance(appCompatActivity).getString("IS_LOGGED_IN", "")
            val fromDeeplink = PreferenceUtility
                    .getInstance(appCompatActivity).getString("PRODUCT_SLUG", "")

            // A pending product slug is cleared here and no screen is started in this branch;
            // navigation for that launch is left to the deep-link response handled in
            // callDeeplinkingApi.
            if (fromDeeplink != "" && fromDeeplink != null) {
                PreferenceUtility.
                        getInstance(appCompatActivity).saveString("PRODUCT_SLUG", "")
            } else if (!appCompatActivity.isFinishing) {
                // Only the exact stored string "true" counts as logged in; an empty default or any
                // other value goes to onboarding.
                if (isLogin.equals("true")) {
                    PageRedirection.redirectToHome(appCompatActivity, appCompatActivity.getString(R.string.menu_home))


                } else {

                    ActivityController.startActivity(appCompatActivity, OnBoardingActivity::class.java, true, true)

                }
            }
        }, 3000)
    }

    /**
     * The token arrives asynchronously. The listener is tied to the activity, so it is dropped
     * once the activity stops. If the token fetch fails, callSplashApi is skipped and routing
     * goes on directly.
     */
    override fun callSplashApiWithDeviceToken() {
        val firebaseInstanceId = FirebaseInstanceId.getInstance()


        firebaseInstanceId.instanceId.addOnSuccessListener(appCompatActivity, OnSuccessListener { instanceIdResult ->
            // Get new Instance ID token
            val mToken = instanceIdResult.token

            // USER_ID falls back to an empty string, which callSplashApi later treats as "no user"
            // when deciding whether to store before_login_id.
            val uid = PreferenceUtility.getInstance(appCompatActivity).getString("USER_ID", "")

            callSplashApi(mToken, uid)
        }).addOnFailureListener(appCompatActivity) { gotoNextActivity() }
    }


    /**
     * Builds the splash request from preferences and the token, enqueues it, and in the callback
     * saves server values, starts the deep-link lookup, then compares app versions to choose
     * between the update dialog and gotoNextActivity.
     */
    private fun callSplashApi(token: String, id: String?) {
        var isFirstTime = PreferenceUtility.getInstance(appCompatActivity).getString(PreferenceUtility.IS_FIRST_TIME_RUNNING, "yes")
        // On the first run the flag is flipped to "no" before sending, so the first launch sends
        // "0" and every later launch sends "1".
        val firstTime: String = if (isFirstTime.equals("yes"))
        {
            PreferenceUtility.getInstance(appCompatActivity).saveString(PreferenceUtility.IS_FIRST_TIME_RUNNING, "no")
            "0";
        }
        else
        { "1"; }





        var authtoken= PreferenceUtility.getInstance(MyApplication.appContext!!).getString(
                "", "")!!
        // loginval is sent as a string: "1" when the stored value read here is empty, "0"
        // otherwise.
        var loginval = 1
        if (authtoken.equals(""))
        {loginval =1
        } else
        { loginval =0 }

        val ai = RestClient.getClient().create(ApiInterface::class.java)
        // getDeviceId is force-unwrapped, so a null device id throws before the request is built.
        val call=ai.splash(CommonUtility.getDeviceId(appCompatActivity)!!,token,id.toString(),firstTime,
                "android", loginval.toString())
        call.enqueue(object : Callback<SplashResponse> {

            override fun onResponse(call: Call<SplashResponse>, response: Response<SplashResponse>) {

                // A reply with no body, for example an HTTP 500, is routed through onFailure with
                // a "HTTP 500" message, so the user still reaches gotoNextActivity.
                if (response.body() == null) {
                    onFailure(call, Throwable("HTTP " + response.code()))
                    return
                }
                // Both values are nullable here and are force-unwrapped later, at the version
                // comparison and the button-layout check.
                val mVersionCode = response.body()?.versionAndroid
                val update_cancel_button = response.body()?.update_cancel_button
                    PreferenceUtility.getInstance(appCompatActivity).saveString("SPLASH_IMAGE", response.body()!!.splashImage)

                    Log.e("server_timestamp",response.body()!!.currentServerTime ?: "0")
                    // A missing server time is saved as "0", so later reads of SERVER_TIMESTAMP
                    // never see the reply's null.
                    PreferenceUtility.getInstance(appCompatActivity).saveString("SERVER_TIMESTAMP", response.body()!!.currentServerTime ?: "0")
                    val serverTimestamp = PreferenceUtility.getInstance(appCompatActivity).getString("SERVER_TIMESTAMP", "0")!!
                Log.e("serverTimestamp",serverTimestamp)
                PreferenceUtility.getInstance(appCompatActivity).saveString("SHARED_PREF_CURRENCY_IQD", response.body()!!.qidValue)
                val iqd = PreferenceUtility.getInstance(appCompatActivity).getString("SHARED_PREF_CURRENCY_IQD", "0")!!
                Log.e("iqd",iqd)

                val notiCount = PreferenceUtility.getInstance(appCompatActivity).getString("NOTIFICATIONCOUNT", "0")
                Log.e("noticountsplash",notiCount)
                // The count from the server is saved only when the stored count is "0" or null, so
                // a non-zero local count is not overwritten at startup.
                if (notiCount.equals("0") || notiCount == null)
                {
                    PreferenceUtility.getInstance(appCompatActivity).saveString("NOTIFICATIONCOUNT", response.body()!!.notiMsgCount);
                }



                    // Only when no USER_ID was stored does the reply's before_login_id get saved.
                    if (id== "")
                {
                    PreferenceUtility.getInstance(appCompatActivity).saveString("", response.body()!!.before_login_id);
                }
                    // The default here is "0", so the deep-link call is made whenever getString
                    // returns non-null, including when no slug was saved, in which case "0" is
                    // sent as the slug.
                    val fromDeeplink = PreferenceUtility
                            .getInstance(appCompatActivity).getString("PRODUCT_SLUG", "0")
                    if (fromDeeplink != null) {
                        callDeeplinkingApi(fromDeeplink)
                    }


                // pInfo stays null if the package lookup throws, and the next !! would then throw.
                var pInfo: PackageInfo? = null
                try {
                    pInfo = appCompatActivity.packageManager.getPackageInfo(appCompatActivity.packageName, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }

                val versionCode = pInfo!!.versionCode

                // Example: installed versionCode 41 and server versionAndroid 42 shows the dialog;
                // 42 against 42 takes the else branch and continues.
                if (versionCode < mVersionCode!!) {
                    val dialog = Dialog(appCompatActivity)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // The dialog cannot be dismissed by back or outside touches, so leaving it
                    // requires one of the buttons below.
                    dialog.setCancelable(false)
                    dialog.setContentView(R.layout.force_update_dialog)
                    val txtUpdate = dialog.findViewById<View>(R.id.txtUpdate) as TextView
                    val tvCancel = dialog.findViewById<View>(R.id.tvCancel) as TextView
                    val llUpdateOnly = dialog.findViewById<View>(R.id.llUpdateOnly) as LinearLayout

                    val llButton = dialog.findViewById<View>(R.id.llButton) as LinearLayout

                    // A value of 0 shows the layout with both update and cancel; any other value
                    // shows the update-only layout, leaving no way to skip.
                    if (update_cancel_button!! == 0)
                    {
                        llButton.visibility=View.VISIBLE
                        llUpdateOnly.visibility=View.GONE
                    }
                    else{
                        llButton.visibility=View.GONE
                        llUpdateOnly.visibility=View.VISIBLE
                    }
                    llUpdateOnly.setOnClickListener{

                        dialog.dismiss()
                        openToPlayStore()
                    }

                    txtUpdate.setOnClickListener{

                        dialog.dismiss()
                        openToPlayStore()
                    }

                    // Cancel continues to gotoNextActivity only if the stored value read below is
                    // non-empty; otherwise the dialog just closes and nothing else is started
                    // here.
                    tvCancel.setOnClickListener{
                        dialog.dismiss()
                        var loginshared= PreferenceUtility.getInstance(MyApplication.appContext!!).getString(
                                "", "")!!
                        if(!loginshared.equals("")){
                            gotoNextActivity()

                        }
                    }


                    // Skips showing the dialog if the activity is already closing, since its
                    // window can no longer host one.
                    if (!appCompatActivity.isFinishing) dialog.show()
                } else {

                    // The no-update path uses the same check as the cancel button before moving
                    // on.
                    var loginshared= PreferenceUtility.getInstance(MyApplication.appContext!!).getString(
                            "", "")!!
                    if(!loginshared.equals("")){
                        gotoNextActivity()

                    }

                }

            }

            override fun onFailure(call: Call<SplashResponse>, t: Throwable) {
                // Cancels the call, routes onward as if there were no reply, and logs the error.
                call.cancel()
                gotoNextActivity()
                Log.e("catchsp", t.toString())
            }
        })
    }


    /**
     * Resolves a stored slug to a destination type and starts the matching screen; it runs
     * alongside the version check in callSplashApi, so its navigation is not ordered against the
     * update dialog.
     */
    fun callDeeplinkingApi(url:String)
    {
        val uid = PreferenceUtility.getInstance(appCompatActivity).getString("USER_ID", "")

        val ai = RestClient.getClient().create(ApiInterface::class.java)
        val call=ai.deeplinkApi(url,uid.toString())
        call.enqueue(object : Callback<DeeplinkResponse> {

            override fun onResponse(call: Call<DeeplinkResponse>, response: Response<DeeplinkResponse>) {

                try {
                    Log.e("typee11",response.body()?.type.toString())
                    // Navigation happens only when success is the string "1"; the numeric type
                    // then picks the destination.
                    if (response.body()?.success.equals("1")) {
                        // Each type is tested with its own if, but type holds one value, so at
                        // most one branch starts a screen.
                        if (response.body()?.type==1)
                        {
                            ActivityController.startActivity(appCompatActivity, RegistrationActivity::class.java, false)

                        }

                         if (response.body()?.type==2)
                        {
                            PreferenceUtility.isNewlyArriveSelected = true
                            PageRedirection.redirectToHome(appCompatActivity, appCompatActivity.resources.getString(R.string.menu_categories))

                        }

                        if (response.body()?.type==3)
                        {
                            PageRedirection.redirectToHelpCenter(appCompatActivity)

                        }



                        if (response.body()?.type==4)
                        {
                            PageRedirection.redirectToSellerRegistrationActivity(appCompatActivity,"")

                        }

                        if (response.body()?.type==5)
                        {
                            PageRedirection.redirectToPointProductActivity(appCompatActivity, "home_deal")

                        }

                        if (response.body()?.type==6)
                        {
                            val catDetails = response.body()?.catDetails
                            // Type 6 needs catDetails; if it is null, nothing is started.
                            if (catDetails != null) {
                                val catid= catDetails.id
                                PageRedirection.redirectToProductList(appCompatActivity, catid, catDetails.name, catDetails.nameArabic, null, null, null)

                            }

                        }

                        if (response.body()?.type==7)
                        {
                            val name= response.body()?.brandname
                            val arabicName= response.body()?.brandnameArabic
                            PageRedirection.redirectToAlgoliaBrandList(appCompatActivity, name,arabicName,"", null, null, null)

                        }

                        if (response.body()?.type==8)
                        {

                            // Type 8 needs sellerDetails; without it, nothing is started.
                            if (response.body()?.sellerDetails != null) {
                                PageRedirection.redirectToAlgoliaSellerDetails(appCompatActivity, "", response.body()?.sellerDetails!!.id,
                                        response.body()?.sellerDetails!!.name, response.body()?.sellerDetails!!.arabicName, null, null, null)

                            }

                        }

                        if (response.body()?.type==9)
                        {
                            PageRedirection.redirectToCartctivity(appCompatActivity,"0", "0", 0)

                        }

                        if (response.body()?.type==10)
                        {
                            PageRedirection.redirectToSellerListActivity(appCompatActivity)

                        }

                        if (response.body()?.type==11)
                        {
                            PageRedirection.redirectToBrandList(appCompatActivity, appCompatActivity.getString(R.string.title_home), "")

                        }

                        if (response.body()?.type==12)
                        {
                            val pid = response.body()?.pid
                            // Type 12 opens product details only when pid is present.
                            if (pid != null) {

                                PageRedirection.redirectToProductDetails(appCompatActivity, pid, "")

                            }

                        }

                        if (response.body()?.type==13)
                        {
                            PageRedirection.redirectToPointProductActivity(appCompatActivity, "home_hour")

                        }

                        if (response.body()?.type==14)
                        {
                            // Type 14 opens the profile only when IS_LOGGED_IN is exactly "true";
                            // otherwise it starts LoginActivity and shows a not-logged-in toast.
                            val isLogin = PreferenceUtility.getInstance(appCompatActivity).getString("IS_LOGGED_IN","")
                            if (isLogin.equals("true")) {


                                PageRedirection.redirectToProfileActivity(appCompatActivity)
                            } else {

                                ActivityController.startActivity(appCompatActivity, LoginActivity::class.java, false)
                                Toast.makeText(appCompatActivity, R.string.not_login, Toast.LENGTH_SHORT).show()
                            }

                        }


                    }


                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // Failure only logs; unlike the splash call, there is no fallback navigation here.
            override fun onFailure(call: Call<DeeplinkResponse>, t: Throwable) {
                call.cancel()
                Log.e("catchsp", t.toString())
            }
        })
    }

        /**
         * Opens this app's store listing: it first tries the market scheme, and if no activity can
         * handle it, it uses the web listing URL.
         */
        internal fun openToPlayStore() {
            val appPackageName = appCompatActivity.packageName// getPackageName() from Context or Activity object
            Log.e("appPackageName", appPackageName)
            try {
                appCompatActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
            } catch (anfe: ActivityNotFoundException) {
                appCompatActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
            }

        }
}
