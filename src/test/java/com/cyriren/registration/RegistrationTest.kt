/*
 * Walks the customer sign-up from onboarding through RegistrationActivity and checks what
 * StubServers' shop stores and where the app goes next. openFromOnboarding picks the user type and
 * waits for the form's city and code data, so each test fills a form that is ready. The first test
 * shows a short mobile number stopping the request and then a valid one registering the user and
 * landing on home. The second test drives the Facebook and Google buttons with accounts set on
 * LoginManager and GoogleSignIn, and teardown clears both accounts so none leaks into another
 * test.
 */
package com.cyriren.registration

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.account.Screens
import com.cyriren.landing.LandingActivity
import com.cyriren.onboarding.OnBoardingActivity
import com.cyriren.socialMediaSignup.SocialMediaSignupActivity
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.textfield.TextInputLayout
import com.suke.widget.SwitchButton
import com.utils.PreferenceUtility
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import standin.StubServers

/** Registering as a customer: onboarding's Register → Customer, the form, the date picker, the social buttons. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {

    @Before fun start() {
        AppRunner.startHost()
        // English is stored before any screen opens, so the labels matched below are the English
        // ones.
        PreferenceUtility.getInstance(RuntimeEnvironment.getApplication()).saveString("ISARABIC", "en")
    }

    @After fun stop() {
        LoginManager.removeAccount()
        GoogleSignIn.removeAccount()
        AppRunner.stopHost()
    }

    /** Onboarding's Register button, then "Customer" in the user-type dialog. */
    private fun openFromOnboarding(): Activity {
        val onboarding = AppRunner.launch(Intent(RuntimeEnvironment.getApplication(), OnBoardingActivity::class.java))
        AppRunner.click(onboarding, R.id.btn_register)
        // Item 0 of the user-type dialog is the customer choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        val screen = AppRunner.next(onboarding)!!
        assertTrue(screen is RegistrationActivity)
        // The city and province choices made later need this data to be loaded first.
        AppRunner.runFor(1500)   // signupdata: the cities and country codes
        return screen
    }

    @Test
    fun customerRegistersWithDateOfBirthAndLandsOnHome() {
        val screen = openFromOnboarding()
        AppRunner.type(screen, R.id.txt_name, "Omar")
        AppRunner.type(screen, R.id.txt_father_name, "Khalid")
        AppRunner.type(screen, R.id.txt_email_address, "omar@mail.example")
        AppRunner.type(screen, R.id.txt_address, "Street 5, Karrada")
        AppRunner.type(screen, R.id.txt_password, "Omar#2024")
        AppRunner.type(screen, R.id.txt_confirm_password, "Omar#2024")
        Screens.choose(screen, R.id.sp_select_city, "Baghdad")
        Screens.choose(screen, R.id.sp_select_province, "Rusafa")
        // date of birth through the picker: 17 May 1999
        AppRunner.click(screen, R.id.ll_dob)
        val picker = Screens.dialog() as DatePickerDialog
        // DatePicker months are zero-based, so 4 is the fifth month, shown below as "05" in a
        // day-month-year text with dashes.
        picker.updateDate(1999, 4, 17)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRunner.runFor(200)
        assertTrue(AppRunner.texts(screen).contains("17-05-1999"))

        // the check: a mobile number shorter than 11 digits
        AppRunner.type(screen, R.id.txt_mobile_no, "0770123")
        AppRunner.click(screen, R.id.btn_register)
        AppRunner.runFor(300)
        val mobileError = screen.getString(R.string.enter_mobile)
        assertEquals(mobileError, screen.findViewById<TextInputLayout>(R.id.txt_mobile_no).error)
        // No user is stored under the email, which proves the request never reached the shop.
        assertNull(StubServers.shop().user("omar@mail.example"))

        // Eleven digits passes the length check.
        AppRunner.type(screen, R.id.txt_mobile_no, "07709876543")
        // an email begun and then switched off, a delegate code typed and then switched off: neither is sent
        AppRunner.type(screen, R.id.txt_email_address, "omar@mail")
        // toggle flips a switch's state; switch_button is flipped here and again after the code is
        // typed.
        screen.findViewById<SwitchButton>(R.id.sbEmail).toggle(false)
        screen.findViewById<SwitchButton>(R.id.switch_button).toggle(false)
        AppRunner.type(screen, R.id.txt_delegate_code, "OMAR-77")
        screen.findViewById<SwitchButton>(R.id.switch_button).toggle(false)
        AppRunner.click(screen, R.id.btn_register)
        // A valid form goes straight to LandingActivity, with no screen in between.
        assertTrue(AppRunner.next(screen) is LandingActivity)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)   // the please-wait dialog is closed
        // The lookup uses the mobile number, because the email field was switched off and the
        // stored email is empty.
        val omar = StubServers.shop().user("07709876543")!!
        assertEquals("", omar.get("email").asString)
        assertEquals("Omar", omar.get("firstname").asString)
        assertEquals("17-05-1999", omar.get("dob").asString)
        assertEquals(12, omar.get("provinceid").asInt)   // Rusafa
        // USER_ID holds the shop's id for the new account, which is what the app later reads as
        // the signed-in user.
        assertEquals(omar.get("id").asString, PreferenceUtility.getInstance(screen).getString("USER_ID", ""))
        assertFalse(Screens.storesPassword("Omar#2024"))
    }

    @Test
    fun facebookAndGoogleButtonsOfTheRegistrationScreen() {
        // a Facebook account whose email the shop knows: signed in at once
        LoginManager.setAccount(JSONObject().put("id", "fb-501").put("first_name", "Sara").put("last_name", "Hassan")
            .put("email", "sara@mail.example"))
        var screen = openFromOnboarding()
        // Screens.tap finds the button by its visible label text.
        Screens.tap(screen, screen.getString(R.string.facebook))
        assertTrue(AppRunner.next(screen) is LandingActivity)
        // User "1" is the existing account whose email matched; the Facebook id is now attached to
        // it.
        assertEquals("fb-501", StubServers.shop().user("1")!!.get("facebook_id").asString)

        // a Google account the shop doesn't know: the sign-up form, filled with its name and email
        GoogleSignIn.setAccount("g-777", "Lina Saad", "lina@mail.example")
        // A fresh onboarding launch is needed because the first sign-in already left the
        // registration screen.
        screen = openFromOnboarding()
        Screens.tap(screen, screen.getString(R.string.google))
        val signup = AppRunner.next(screen)!!
        assertTrue(signup is SocialMediaSignupActivity)
        // The Google account's name and email prefill the sign-up form.
        assertTrue(AppRunner.texts(signup).containsAll(listOf("Lina Saad", "lina@mail.example")))
    }
}
