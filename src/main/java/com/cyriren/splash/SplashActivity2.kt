/*
 * Splash screen with the same full-screen setup, presenter binding and topic subscription as
 * SplashActivity. It writes no preferences and does not read intent data in onCreate. Its
 * showMessage and setSplashImage put nothing into the layout. onStart follows the same online and
 * offline split: online it requests the splash call with the device token, and offline it proceeds
 * only when a stored preference string is non-empty.
 */
package com.cyriren.splash

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.google.firebase.messaging.FirebaseMessaging
import com.cyriren.R
import com.cyriren.application.MyApplication
import com.cyriren.base.BaseActivity
import com.cyriren.databinding.ActivitySplashBinding
import com.cyriren.splash.contract.SplashContract
import com.cyriren.splash.presenter.SplashPresenter
import com.utils.CommonUtility
import com.utils.PreferenceUtility

class SplashActivity2 : BaseActivity(), SplashContract.View {

    private lateinit var binding: ActivitySplashBinding
    private lateinit var presenter: SplashPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // The presenter is created after the binding so that it can be assigned to
        // binding.presenter.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)
        presenter = SplashPresenter(this, this)
        binding.presenter = presenter

        initViews()
        attachListener()
        FirebaseMessaging.getInstance().subscribeToTopic("cyriren_android")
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
        // The cached image URL is read before the network check so the offline branch can hand it
        // to setSplashImage.
        val imageUrl = preferenceUtility.getString("SPLASH_IMAGE", "")
        if (CommonUtility.isNetworkConnected(this)) {
            presenter.callSplashApiWithDeviceToken()
        } else {
            if (PreferenceUtility
                    .getInstance(MyApplication.appContext!!)
                    .getString("", "")!! != ""
            ) {
                // The cached URL is passed to setSplashImage first, and then navigation moves on.
                setSplashImage(imageUrl!!)
                presenter.gotoNextActivity()
            }
        }
        // As in SplashActivity, only "en" selects English, and every other value selects Arabic.
        val language = PreferenceUtility.getInstance(this).getString("ISARABIC", "ar")!!
        when (language) {
            "en" -> CommonUtility.setLocale(this, "en")
            else -> CommonUtility.setLocale(this, "ar")
        }
    }

    override fun showMessage(message: String) {
    }

    private fun attachListener() {
    }

    override fun setSplashImage(splashImage: String) {
        Uri.parse(splashImage)
    }
}
