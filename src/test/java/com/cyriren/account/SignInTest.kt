package com.cyriren.account

import android.content.Intent
import android.view.View
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.forgotpassword.ForgotPasswordActivity
import com.cyriren.forgotpassword.OtpVerificationActivity
import com.cyriren.forgotpassword.ResetPasswordActivity
import com.cyriren.landing.LandingActivity
import com.cyriren.login.LoginActivity
import com.cyriren.onboarding.OnBoardingActivity
import com.cyriren.socialMediaSignup.SocialMediaSignupActivity
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.utils.PreferenceUtility
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StubServers

/** Signing in: with a password, through Facebook or Google, and after a forgotten password. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /**
     * A getter, as each test has a new application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun start() = AppRunner.startHost()

    @After fun stop() {
        // The sign-in accounts are cleared before stopHost, so a later test starts with none set.
        LoginManager.removeAccount()
        GoogleSignIn.removeAccount()
        AppRunner.stopHost()
    }

    private fun loginScreen() = AppRunner.launch(Intent(app, LoginActivity::class.java))

    @Test
    fun signInWithEmailOrPhone() {
        val login = loginScreen()
        AppRunner.click(login, R.id.btn_login)
        AppRunner.runFor(500)
        // With an empty form the message shows on the screen itself, not in a toast, so it is
        // looked for among the shown texts.
        assertTrue(AppRunner.texts(login).contains(login.getString(R.string.enter_email_or_phone)))

        AppRunner.type(login, R.id.txt_input_email, "sara@mail.example")
        // One digit off the seed password: the shop refuses and the app shows its message in a
        // dialog.
        AppRunner.type(login, R.id.txt_input_password, "Secret#124")
        AppRunner.click(login, R.id.btn_login)
        AppRunner.runFor(1500)
        assertTrue(Screens.texts(Screens.dialog()!!).contains("Invalid email/mobile number or password"))
        // A refused sign-in leaves IS_LOGGED_IN at "false".
        assertEquals("false", PreferenceUtility.getInstance(app).getString("IS_LOGGED_IN", ""))

        AppRunner.type(login, R.id.txt_input_password, "Secret#123")
        AppRunner.click(login, R.id.btn_login)
        assertTrue(AppRunner.next(login) is LandingActivity)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)   // the please-wait dialog is closed
        assertEquals("1", PreferenceUtility.getInstance(app).getString("USER_ID", ""))
        // The app keeps the user id but not the password, neither plain nor in Base64.
        assertFalse(Screens.storesPassword("Secret#123"))

        // The same password also signs in with the phone number instead of the email.
        assertTrue(AppRunner.signIn("07701234567", "Secret#123") is LandingActivity)
    }

    @Test
    fun facebookAndGoogleFromTheLoginScreen() {
        PreferenceUtility.getInstance(app).saveString("ISARABIC", "en")
        // The Facebook account carries the seed user's email, so the sign-in finds user 1 and
        // Landing opens directly.
        LoginManager.setAccount(JSONObject().put("id", "fb-501").put("first_name", "Sara").put("last_name", "Hassan")
            .put("email", "sara@mail.example"))
        var login = loginScreen()
        Screens.tap(login, login.getString(R.string.facebook))
        assertTrue(AppRunner.next(login) is LandingActivity)
        assertEquals("1", PreferenceUtility.getInstance(app).getString("USER_ID", ""))
        assertFalse(Screens.storesPassword("Secret#123"))

        // a new Google user completes the sign-up form
        GoogleSignIn.setAccount("g-901", "Lina Saad", "lina@mail.example")
        login = loginScreen()
        Screens.tap(login, login.getString(R.string.google))
        val signup = AppRunner.next(login)!!
        // A Google account the shop does not know opens the sign-up form instead of Landing.
        assertTrue(signup is SocialMediaSignupActivity)
        // Lets the form's calls answer first, such as the cities the spinner needs.
        AppRunner.runFor(1500)
        AppRunner.type(signup, R.id.txtAddress, "Street 9, Mansour")
        AppRunner.type(signup, R.id.txtPhNo, "07705550001")
        Screens.choose(signup, R.id.sp_city, "Baghdad")
        // Province after city, since choosing the city loads its provinces.
        Screens.choose(signup, R.id.spi_province, "Karkh")
        // The name is cleared to check that the form refuses it.
        AppRunner.type(signup, R.id.txtName, "")
        AppRunner.click(signup, R.id.btnShipping)
        assertEquals(signup.getString(R.string.enter_name), ShadowToast.getTextOfLatestToast())
        AppRunner.type(signup, R.id.txtName, "Lina Saad")
        AppRunner.click(signup, R.id.btnShipping)
        assertTrue(AppRunner.next(signup) is LandingActivity)
        // The new user is found by email, keeps the Google id, and her shop id becomes USER_ID.
        val lina = StubServers.shop().user("lina@mail.example")!!
        assertEquals("g-901", lina.get("googleplus_id").asString)
        assertEquals(lina.get("id").asString, PreferenceUtility.getInstance(app).getString("USER_ID", ""))
    }

    /** Each step of the reset ends in the shop's message; its OK goes on. */
    private fun confirm(expected: String) {
        // Waits for the call to answer and its message dialog to appear.
        AppRunner.runFor(1500)
        val dialog = Screens.dialog()!!
        assertTrue(Screens.texts(dialog).toString(), Screens.texts(dialog).contains(expected))
        // confirm_button is the message dialog's OK; its tap lets the flow go on to the next
        // screen.
        dialog.findViewById<View>(R.id.confirm_button).performClick()
    }

    @Test
    fun forgottenPasswordIsResetWithTheCodeSent() {
        // from the start, in the app's first language (Arabic): onboarding, Sign in, Forgot password
        val onboarding = AppRunner.next(AppRunner.launchLauncher())!!
        assertTrue(onboarding is OnBoardingActivity)
        // Found by its label in the current language, as the bound buttons have no id.
        Screens.tap(onboarding, onboarding.getString(R.string.sign_in))
        val login = AppRunner.next(onboarding)!!
        Screens.tap(login, login.getString(R.string.forgot_password))
        val forgot = AppRunner.next(login)!!
        assertTrue(forgot is ForgotPasswordActivity)
        AppRunner.type(forgot, R.id.et_email_or_mobile, "07701234567")
        AppRunner.click(forgot, R.id.btn_submit)
        confirm("تم إرسال رمز إلى 07701234567")
        val otp = AppRunner.next(forgot)!!
        assertTrue(otp is OtpVerificationActivity)
        // The code the shop sent is the otp of the last message in its outbox.
        val code = StubServers.shop().outbox().last().get("otp").asString
        // Six digits, one per box below.
        assertTrue(code, code.matches(Regex("[0-9]{6}")))

        val boxes = listOf(R.id.otp_1, R.id.otp_2, R.id.otp_3, R.id.otp_4, R.id.otp_5, R.id.otp_6)
        // Only five of the six boxes are filled, so the submit must show enter_otp on the screen.
        for (i in 0 until 5) AppRunner.type(otp, boxes[i], code.substring(i, i + 1))
        AppRunner.click(otp, R.id.btn_submit)
        AppRunner.runFor(300)
        assertTrue(AppRunner.texts(otp).contains(otp.getString(R.string.enter_otp)))
        // The sixth box gets the last digit, code.substring(5).
        AppRunner.type(otp, boxes[5], code.substring(5))
        AppRunner.click(otp, R.id.btn_submit)
        confirm(otp.getString(R.string.otp_verify_success))
        val reset = AppRunner.next(otp)!!
        assertTrue(reset is ResetPasswordActivity)
        // The reset screen's fields have no id; each shown field, the new password and its
        // confirmation, gets the same text.
        Screens.fields(reset).forEach { it.setText("Fresh#456") }
        AppRunner.click(reset, R.id.btn_submit)
        confirm("تم تغيير كلمة المرور")
        assertTrue(AppRunner.next(reset) is LoginActivity)
        assertFalse(Screens.storesPassword("Fresh#456"))
        // The shop now holds the new password, and a fresh sign-in with it opens Landing.
        assertEquals("Fresh#456", StubServers.shop().user("1")!!.get("password").asString)
        assertTrue(AppRunner.signIn("sara@mail.example", "Fresh#456") is LandingActivity)
    }
}
