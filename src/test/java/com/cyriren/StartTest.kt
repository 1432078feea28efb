package com.cyriren

import android.content.Intent
import com.cyriren.landing.LandingActivity
import com.cyriren.onboarding.OnBoardingActivity
import com.cyriren.splash.SplashActivity
import com.utils.PreferenceUtility
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's start, from the launcher, against the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before fun start() = AppRunner.startHost()
    @After fun stop() = AppRunner.stopHost()

    @Test
    fun firstRunGoesFromSplashToOnboarding() {
        val splash = AppRunner.launchLauncher()
        assertTrue(splash is SplashActivity)
        val next = AppRunner.next(splash)!!
        assertTrue(next is OnBoardingActivity)
        assertTrue(AppRunner.texts(next).containsAll(listOf("إنشاء حساب", "تسجيل الدخول")))   // no language saved yet: Arabic
        // The splash call stored what the server sent: the guest token and the dinar rate.
        val prefs = PreferenceUtility.getInstance(next)
        assertTrue(prefs.getString("", "")!!.isNotEmpty())
        assertEquals("1460", prefs.getString("SHARED_PREF_CURRENCY_IQD", ""))   // qidValue of the seed data
    }

    @Test
    fun signedInUserSeesTheHomeFeed() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = PreferenceUtility.getInstance(app)
        // what the sign-in leaves behind (LoginPresenter), then the home screen as PageRedirection opens it
        prefs.saveString("IS_LOGGED_IN", "true")
        prefs.saveString("USER_ID", "1")
        prefs.saveString("USER_NAME", "Sara Hassan")
        prefs.saveString("ISARABIC", "en")   // the language the user picked
        val landing = AppRunner.launch(Intent(app, LandingActivity::class.java)
            .putExtra(app.getString(R.string.redirection), app.getString(R.string.menu_home)))
        AppRunner.runFor(3000)
        val texts = AppRunner.texts(landing)
        assertTrue(texts.toString(), texts.containsAll(listOf("Electronics", "Fashion")))
    }
}
