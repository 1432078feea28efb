/*
 * Full-screen splash screen that binds a SplashPresenter into the splash layout and hands
 * navigation to it. In onCreate it sets a preference flag, subscribes to a messaging topic, and
 * stores any incoming intent data URI as a preference when the network is up. Each onStart has two
 * paths. When online it asks the presenter for the splash call with the device token; when offline
 * it moves straight to the next screen if a stored preference string is non-empty. After either
 * path it applies the saved language. The presenter reports back through showMessage and
 * setSplashImage.
 */
package com.cyriren.splash

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging
import com.cyriren.R
import com.cyriren.application.MyApplication
import com.cyriren.base.BaseActivity
import com.cyriren.databinding.ActivitySplashBinding
import com.cyriren.splash.contract.SplashContract
import com.cyriren.splash.presenter.SplashPresenter
import com.utils.CommonUtility
import com.utils.PreferenceUtility

class SplashActivity : BaseActivity(), SplashContract.View {

    private lateinit var binding: ActivitySplashBinding
    private lateinit var presenter: SplashPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // The binding must exist before the presenter is assigned to it, and before showMessage or
        // setSplashImage touch binding.root or sdvSplash.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)
        PreferenceUtility.getInstance(this).saveString("ISCATEGORYFIRSTTIME", "true")
        presenter = SplashPresenter(this, this)
        binding.presenter = presenter

        initViews()
        attachListener()
        FirebaseMessaging.getInstance().subscribeToTopic("cyriren_android")

        intent?.action
        val data: Uri? = intent?.data


        // Offline launches do not store the URI, so it is not saved for this launch.
        if(data!=null && CommonUtility.isNetworkConnected(this)){
            PreferenceUtility.getInstance(this).saveString("PRODUCT_SLUG", data.toString())
        }

    }

    private fun initViews() {
        if (Build.VERSION.SDK_INT >= 19) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
    }

    override fun onStart() {
        super.onStart()
        val preferenceUtility = PreferenceUtility.getInstance(this)
        preferenceUtility.getString("SPLASH_IMAGE", "")
        // When online, the presenter chooses what happens next. When offline, the activity
        // navigates only if the stored string is non-empty; otherwise the splash screen stays up.
        if (CommonUtility.isNetworkConnected(this)) {
            presenter.callSplashApiWithDeviceToken()
        } else {
            if (PreferenceUtility
                    .getInstance(MyApplication.appContext!!)
                    .getString("", "")!! != ""
            ) {
                presenter.gotoNextActivity()
            }
        }
        // Any stored value other than "en" selects Arabic, including the "ar" default used when
        // the key is missing.
        val language = PreferenceUtility.getInstance(this).getString("ISARABIC", "ar")!!
        when (language) {
            "en" -> CommonUtility.setLocale(this, "en")
            else -> CommonUtility.setLocale(this, "ar")
        }
    }

    override fun showMessage(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }

    private fun attachListener() {
    }

    override fun setSplashImage(splashImage: String) {
        // Glide shows ic_splash as a placeholder until the image at this URI loads into sdvSplash.
        val uri: Uri = Uri.parse(splashImage)
        Glide.with(this)
            .load(uri).placeholder(R.drawable.ic_splash)
            .into(binding.sdvSplash)
    }
}
