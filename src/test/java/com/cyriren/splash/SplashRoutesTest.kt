/*
 * Launches SplashActivity as the system would and checks which activity it starts next. After a
 * sign-in the next activity is the landing screen, and it stays the same even after
 * StubServers.stop(). When the shop's settings give a higher version_android, an update dialog
 * appears instead. A web link passed as ACTION_VIEW data opens the screen that matches it.
 * Settings are changed through StubServers.shop().settings() before a launch, so that launch sees
 * them.
 */
package com.cyriren.splash

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.account.Screens
import com.cyriren.help_invite.HelpActivity
import com.cyriren.landing.LandingActivity
import com.cyriren.login.LoginActivity
import com.cyriren.onboarding.OnBoardingActivity
import com.cyriren.productDetails.ProductDetailsActivity
import com.cyriren.productList.ProductListActivity
import com.cyriren.registration.RegistrationActivity
import com.utils.PreferenceUtility
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StubServers

/** Where the splash goes: a signed-in user's next launch, the forced update, the shop's web links. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutesTest {

    /**
     * A getter, so the application is fetched on each use, after startHost has run.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun start() {
        AppRunner.startHost()
        PreferenceUtility.getInstance(app).saveString("ISARABIC", "en")   // the language the user picked
    }
    @After fun stop() = AppRunner.stopHost()

    @Test
    fun afterASignInTheNextLaunchOpensHome() {
        // Signing in first makes the following launch find a signed-in user.
        AppRunner.signIn()
        val splash = AppRunner.launchLauncher()
        assertTrue(AppRunner.next(splash) is LandingActivity)
        // and with the shop out of reach
        StubServers.stop()
        assertTrue(AppRunner.next(AppRunner.launchLauncher()) is LandingActivity)
    }

    @Test
    fun anOlderBuildIsAskedToUpdate() {
        StubServers.shop().settings().addProperty("version_android", 2)   // the build here is version 1
        // update_cancel_button 1: only the update button
        var splash = AppRunner.launchLauncher()
        // Two seconds let the splash read the settings and show its dialog before its texts are
        // read.
        AppRunner.runFor(2000)
        var dialog = Screens.texts(Screens.dialog()!!)
        assertTrue(dialog.toString(), dialog.contains(app.getString(R.string.update_required)))
        assertFalse(dialog.contains(app.getString(R.string.cancel)))
        // While the update is required, the splash starts nothing behind the dialog.
        assertEquals(null, shadowOf(splash).nextStartedActivity)

        // update_cancel_button 0: update or cancel; cancel goes on to onboarding
        StubServers.shop().settings().addProperty("update_cancel_button", 0)
        splash = AppRunner.launchLauncher()
        AppRunner.runFor(2000)
        dialog = Screens.texts(Screens.dialog()!!)
        assertTrue(dialog.toString(), dialog.containsAll(listOf(app.getString(R.string.update), app.getString(R.string.cancel))))
        // Cancel is found by its text in the dialog's decor view and tapped.
        Screens.tap(Screens.dialog()!!.window!!.decorView, app.getString(R.string.cancel))
        assertTrue(AppRunner.next(splash) is OnBoardingActivity)
    }

    /** The screen a link of the shop's web site opens: the app is launched with the link, as the system does. */
    private fun open(link: String): Intent {
        // The intent names SplashActivity explicitly while carrying ACTION_VIEW and the link as
        // its data.
        val splash = AppRunner.launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, SplashActivity::class.java))
        // Up to 100 rounds of 100 ms, about 10 s, are allowed for the splash to start something;
        // if nothing starts, the AssertionError names the link.
        for (i in 0 until 100) {
            shadowOf(splash).nextStartedActivity?.let {
                AppRunner.runFor(1000)   // the splash's own delay runs out
                // The intent is returned as it was started; the tests check only its target class
                // and extras.
                return it
            }
            AppRunner.runFor(100)
        }
        throw AssertionError("nothing opened for $link")
    }

    /**
     * The target class is found from the component's class name with Class.forName.
     */
    private fun Intent.screen(): Class<out Activity>? =
        @Suppress("UNCHECKED_CAST") (Class.forName(component!!.className) as Class<out Activity>)

    @Test
    fun webLinksOpenTheirScreens() {
        val product = open("https://www.mallapp.example/product/kite-k5-phone")
        assertEquals(ProductDetailsActivity::class.java, product.screen())
        // The product id is an int extra keyed by the product_id string resource; 0 means it is
        // missing.
        assertEquals(103, product.getIntExtra(app.getString(R.string.product_id), 0))
        val category = open("https://www.mallapp.example/category/phones")
        assertEquals(ProductListActivity::class.java, category.screen())
        // The category id comes as a String extra, unlike the product's int.
        assertEquals("11", category.getStringExtra(app.getString(R.string.category_id)))
        assertEquals(HelpActivity::class.java, open("https://www.mallapp.example/help").screen())
        assertEquals(RegistrationActivity::class.java, open("https://www.mallapp.example/register").screen())
        // the profile needs a signed-in user: the login screen instead
        assertEquals(LoginActivity::class.java, open("https://www.mallapp.example/profile").screen())
        // The not_login toast is shown together with the redirect to the login screen.
        assertEquals(app.getString(R.string.not_login), ShadowToast.getTextOfLatestToast())
    }
}
