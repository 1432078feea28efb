package com.cyriren.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RadioButton
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.landing.LandingActivity
import com.cyriren.myProfile.ChangePasswordActivity
import com.cyriren.myProfile.ProfileAddressActivity
import com.cyriren.onboarding.OnBoardingActivity
import com.utils.ImagePickerActivity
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
import org.robolectric.shadows.ShadowToast
import standin.StubServers
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The profile tab and what it opens: the rows, editing the profile and its photo, the password, signing out. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /**
     * A getter, so each read gets the current test's application, since Robolectric makes a new
     * one per test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun start() {
        AppRunner.startHost()
        // Saved after startHost, whose reset drops the static PreferenceUtility, so it lands in
        // this test's preferences; the English texts asserted below depend on it.
        PreferenceUtility.getInstance(app).saveString("ISARABIC", "en")
    }

    @After fun stop() = AppRunner.stopHost()

    /** Landing's profile tab, as the bottom bar opens it. */
    private fun profileTab(landing: Activity): Activity {
        AppRunner.click(landing, R.id.action_profile)
        AppRunner.runFor(500)
        // The tab shows inside Landing itself, so no new activity starts and the same one is
        // returned.
        return landing
    }

    /**
     * isShown is false when the view or any ancestor is hidden, so a hidden row counts as absent.
     */
    private fun shown(activity: Activity, id: Int) = activity.findViewById<View>(id).isShown

    /** Signed in: the profile tab's "My profile" row. */
    private fun profileScreen(): Activity {
        val landing = profileTab(AppRunner.signIn())
        AppRunner.click(landing, R.id.my_profile_ll)
        // The !! fails the test if the row opens no screen within next's default 15 seconds.
        val screen = AppRunner.next(landing)!!
        assertTrue(screen is ProfileAddressActivity)
        AppRunner.runFor(2000)   // accountinfo, then the cities
        return screen
    }

    @Test
    fun profileTabForGuestsAndSignedInUsers() {
        val onboarding = AppRunner.launch(Intent(app, OnBoardingActivity::class.java))
        // The guest button is found by its label, as Screens.tap does for views with no id.
        Screens.tap(onboarding, app.getString(R.string.continue_as_guest))
        val guest = profileTab(AppRunner.next(onboarding)!!)
        assertTrue(shown(guest, R.id.sign_in_ll))
        // A guest sees Sign in but neither Logout nor My profile.
        assertTrue(!shown(guest, R.id.logout) && !shown(guest, R.id.my_profile_ll))
        AppRunner.click(guest, R.id.llWishlist)
        // Wishlist for a guest shows the not_login toast instead of opening a screen.
        assertEquals(app.getString(R.string.not_login), ShadowToast.getTextOfLatestToast())
        AppRunner.click(guest, R.id.sign_in_ll)
        assertTrue(AppRunner.next(guest) is OnBoardingActivity)

        // Then the seed customer signs in: her name shows and the signed-in rows replace Sign in.
        val user = profileTab(AppRunner.signIn())
        assertTrue(shown(user, R.id.my_profile_ll) && shown(user, R.id.logout) && !shown(user, R.id.sign_in_ll))
        assertTrue(AppRunner.texts(user).contains("Sara Hassan"))
    }

    /** The spinner's entries, and the one it shows. */
    private fun entries(screen: Activity, id: Int) = screen.findViewById<Spinner>(id).let { s -> (0 until s.count).map { s.getItemAtPosition(it) } }
    /**
     * The entry the spinner has selected now.
     */
    private fun chosen(screen: Activity, id: Int) = screen.findViewById<Spinner>(id).selectedItem

    private fun choose(screen: Activity, id: Int, entry: String) {
        screen.findViewById<Spinner>(id).setSelection(entries(screen, id).indexOf(entry))
        // Waits so the selection's listener, and any call it makes such as a new city's provinces,
        // answers before the next check.
        AppRunner.runFor(1000)
    }

    @Test
    fun editTheProfile() {
        val screen = profileScreen()
        // The values that accountinfo and the cities call filled in, found among the screen's
        // texts.
        assertTrue(AppRunner.texts(screen).containsAll(listOf("Sara", "Ali", "07701234567", "Baghdad", "+964", "Karkh")))
        assertTrue(screen.findViewById<RadioButton>(R.id.femaleRadio).isChecked)
        assertEquals(listOf("Karkh", "Rusafa", "Select province"), entries(screen, R.id.spi_province))
        // another city lists its provinces
        choose(screen, R.id.sp_city, "Basra")
        // Both lists are in alphabetical order with the placeholder sorted among the names: Abu
        // Al-Khaseeb, Select province, Zubair.
        assertEquals(listOf("Abu Al-Khaseeb", "Select province", "Zubair"), entries(screen, R.id.spi_province))
        choose(screen, R.id.spi_province, "Zubair")
        assertEquals("Zubair", chosen(screen, R.id.spi_province))
        AppRunner.type(screen, R.id.txtName, "")
        AppRunner.click(screen, R.id.btnUpdate)
        // An empty name is refused with the enter_name toast and no screen opens.
        assertEquals(app.getString(R.string.enter_name), ShadowToast.getTextOfLatestToast())

        AppRunner.type(screen, R.id.txtName, "Sara Noor")
        AppRunner.type(screen, R.id.txtAddress, "Street 40, Mansour")
        // The update is sent with the current password typed in.
        AppRunner.type(screen, R.id.txt_input_password, "Secret#123")
        AppRunner.click(screen, R.id.btnUpdate)
        assertTrue(AppRunner.next(screen) is LandingActivity)
        val sara = StubServers.shop().user("1")!!
        assertEquals("Sara Noor", sara.get("firstname").asString)
        assertEquals("Street 40, Mansour", sara.get("address1").asString)
        // Basra and Zubair are stored by id in the shop: city 2, province 21.
        assertEquals(listOf(2, 21), listOf(sara.get("city").asInt, sara.get("provinceid").asInt))
        // Stored without the plus the screen showed: +964 becomes 964.
        assertEquals("964", sara.get("countrycode").asString)
        assertEquals("F", sara.get("gender").asString)   // as the screen showed it
        // the next visit shows it
        assertTrue(AppRunner.texts(profileScreen()).contains("Sara Noor"))
    }

    /** The photo menu's item, then the picker's answers: the gallery's picture comes back to the profile screen. */
    private fun pickFromGallery(screen: Activity, picture: File) {
        AppRunner.click(screen, R.id.rlEdit)
        (Screens.dialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // Item 1 of the photo menu asked for the gallery; the picker started for a result is taken
        // here and launched by hand.
        val toPicker = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, toPicker.intent.component!!.className)
        val picker = AppRunner.launch(toPicker.intent)
        val toGallery = shadowOf(picker).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, toGallery.intent.action)
        // The gallery's answer to ACTION_PICK is the picture file's Uri, given to the picker as
        // its result.
        shadowOf(picker).receiveResult(toGallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The picker's result goes back to the profile screen, whose upload then runs while runFor
        // waits.
        shadowOf(screen).receiveResult(toPicker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        AppRunner.runFor(1500)
    }

    @Test
    fun newProfilePhotoThenRemoved() {
        val picture = File(app.cacheDir, "holiday.png")
        // A real 400x300 PNG written by the JVM's ImageIO, so the picker has an image file to
        // read.
        ImageIO.write(BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picture)
        val screen = profileScreen()
        pickFromGallery(screen, picture)
        val image = StubServers.shop().user("1")!!.get("profile_image").asString
        // The stored name starts with user1_picked_ and ends in .jpg, though the file picked was
        // holiday.png.
        assertTrue(image, image.startsWith("user1_picked_") && image.endsWith(".jpg"))
        // The preference holds a longer address; it only has to end with the shop's file name.
        assertTrue(PreferenceUtility.getInstance(app).getString("PROFILE_IMAGE", "")!!.endsWith(image))

        AppRunner.click(screen, R.id.rlEdit)
        (Screens.dialog() as AlertDialog).listView.performItemClick(null, 2, 2)   // remove photo
        AppRunner.runFor(1000)
        assertEquals("", StubServers.shop().user("1")!!.get("profile_image").asString)
        // The default "x" makes the check tell an emptied entry from a missing one.
        assertEquals("", PreferenceUtility.getInstance(app).getString("PROFILE_IMAGE", "x"))
    }

    @Test
    fun changeThePassword() {
        val profile = profileScreen()
        AppRunner.click(profile, R.id.btnChnagePwd)
        val screen = AppRunner.next(profile)!!
        assertTrue(screen is ChangePasswordActivity)
        AppRunner.type(screen, R.id.txtCurrentPassword, "Secret#123")
        AppRunner.type(screen, R.id.txtNewpassword, "Secret#123")
        AppRunner.type(screen, R.id.txtCnfmpassword, "Secret#123")
        AppRunner.click(screen, R.id.btnSubmit)
        // A new password equal to the current one is refused with the enter_diff_pwd toast.
        assertEquals(app.getString(R.string.enter_diff_pwd), ShadowToast.getTextOfLatestToast())

        AppRunner.type(screen, R.id.txtNewpassword, "Better#789")
        AppRunner.type(screen, R.id.txtCnfmpassword, "Better#789")
        AppRunner.click(screen, R.id.btnSubmit)
        assertTrue(AppRunner.next(screen) is LandingActivity)
        // The shop stores the new password as typed.
        assertEquals("Better#789", StubServers.shop().user("1")!!.get("password").asString)
    }

    @Test
    fun signOut() {
        val landing = profileTab(AppRunner.signIn())
        AppRunner.click(landing, R.id.logout)
        // The logout confirmation is a dialog, which Screens.dialog returns only while it still
        // shows.
        val dialog = Screens.dialog()!!
        assertTrue(Screens.texts(dialog).contains(app.getString(R.string.logout_txt)))
        // Found in the dialog's own view, not the activity's, since the dialog has its own window.
        dialog.findViewById<View>(R.id.btn_yes).performClick()
        assertTrue(AppRunner.next(landing) is OnBoardingActivity)
        val prefs = PreferenceUtility.getInstance(app)
        // Passes whether IS_LOGGED_IN was cleared or set to any other value.
        assertTrue(prefs.getString("IS_LOGGED_IN", "") != "true")
        assertEquals("en", prefs.getString("ISARABIC", ""))   // the language stays
        assertTrue(prefs.getString("", "")!!.isNotEmpty())   // a guest token again
    }
}
