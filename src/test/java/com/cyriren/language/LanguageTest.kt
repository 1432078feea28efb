/*
 * Switches the language and the appearance through Robolectric as a user would, then checks the
 * stored preference and the labels or configuration of the screen the app reloads into. Each test
 * starts from the host that AppRunner.startHost sets up, with "ISARABIC" preset to "en". The
 * helper pick chains the row tap, the dialog item and AppRunner.next, so callers get the restarted
 * activity in one step. Teardown stops the host and resets the default night mode, so that a dark
 * choice does not carry into later tests.
 */
package com.cyriren.language

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import com.cyriren.AppRunner
import com.cyriren.R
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Language and appearance, switched as a user does: onboarding's language icon, the profile tab's rows. */
@RunWith(RobolectricTestRunner::class)
class LanguageTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read goes through PreferenceUtility.getInstance again instead of holding
     * one instance.
     */
    private val prefs get() = PreferenceUtility.getInstance(app)

    @Before fun start() {
        AppRunner.startHost()
        prefs.saveString("ISARABIC", "en")   // the user picked English before
    }

    @After fun stop() {
        AppRunner.stopHost()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
    }

    /** Taps the row, picks the dialog's item; returns the screen the app reloads into. */
    private fun pick(screen: Activity, row: Int, item: Int): Activity {
        AppRunner.click(screen, row)
        // The cast assumes the tapped row opened a platform AlertDialog; the item is a zero-based
        // index into its list.
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(item)
        // The !! fails the test at once if choosing the item started no new activity.
        return AppRunner.next(screen)!!
    }

    private fun assertShows(screen: Activity, vararg labels: String) =
        AppRunner.texts(screen).let { assertTrue(it.toString(), it.containsAll(labels.toList())) }

    @Test
    fun arabicFromOnboardingThenEnglishFromProfile() {
        // Item 0 of onboarding's language dialog switches to Arabic, as the stored "ar" below
        // confirms.
        val onboarding = pick(AppRunner.launch(Intent(app, OnBoardingActivity::class.java)), R.id.ivLang, 0)
        assertEquals("ar", prefs.getString("ISARABIC", ""))
        assertShows(onboarding, "إنشاء حساب", "تسجيل الدخول", "التصفح كزائر")

        val landing = AppRunner.signIn()
        AppRunner.click(landing, R.id.action_profile)
        assertShows(landing, "اختر اللغة", "تسجيل الخروج", "حسابي")
        // Item 1 of the profile tab's language dialog brings English back.
        val profile = pick(landing, R.id.lang_change, 1)
        assertEquals("en", prefs.getString("ISARABIC", ""))
        assertShows(profile, "Choose a language", "Log out", "Profile")
    }

    @Test
    fun darkAppearanceFromProfile() {
        val landing = AppRunner.signIn()
        AppRunner.click(landing, R.id.action_profile)
        // Item 1 of the appearance dialog restarts the app through SplashActivity before the
        // landing screen returns.
        val splash = pick(landing, R.id.appearance_change, 1)
        assertTrue(splash is SplashActivity)
        val home = AppRunner.next(splash)!!
        assertTrue(home is LandingActivity)
        assertEquals("dark", prefs.getString("ISDARKMODE", ""))
        // Masking uiMode keeps only the night bits, so this proves that the recreated activity's
        // configuration is dark, not just the stored preference.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, home.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }
}
