/*
 * Drives the suggestion form from start to finish. Each test signs in and opens the form from the
 * profile tab through ServiceScreens.fromProfile, fills the fields and submits. It then checks
 * what the stub shop server recorded, using StubServers.shop().suggestions(). The first test
 * attaches a picture by answering the picker activity that the screen started. The second test
 * walks through the email check and the no-connection branch before a send that goes through.
 */
package com.cyriren.services

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import cn.pedant.SweetAlert.SweetAlertDialog
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.myProfile.SuggestionActivity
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
import org.robolectric.shadows.ShadowToast
import standin.StubServers
import java.io.File

/** A suggestion: the profile tab's row, the form, an optional picture, the shop's answer. */
@RunWith(RobolectricTestRunner::class)
class SuggestionTest {

    /**
     * The host is started before each test and stopped after it; the single() and isEmpty() checks
     * below expect each test to see only the suggestions it sent itself.
     */
    @Before fun start() = AppRunner.startHost()
    @After fun stop() = AppRunner.stopHost()

    @Test
    fun aSuggestionWithAPictureIsSentAndAnswered() {
        // fromProfile signs in, selects the profile tab, taps the row with this id and returns the
        // activity that tap started.
        val screen = ServiceScreens.fromProfile(R.id.suggestion_ll)
        assertTrue(screen is SuggestionActivity)
        // signed in: name and email come from the account
        assertEquals("Sara Hassan", screen.findViewById<EditText>(R.id.name_edt).text.toString())
        assertEquals("sara@mail.example", screen.findViewById<EditText>(R.id.email_edt).text.toString())
        AppRunner.type(screen, R.id.notes_edt, "Please add gift wrapping")

        // a picture from the gallery, through the app's picker
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The tap opens the app's chooser. next(screen, 2000) and the extra 300 ms let the chooser
        // dialog appear before its list is used, and position 1 is its second row.
        AppRunner.click(screen, R.id.uploadimgIv)
        AppRunner.next(screen, 2000)
        AppRunner.runFor(300)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // nextStartedActivity is the picker intent the app started; receiveResult hands that same
        // intent back with RESULT_OK, as if the picker had returned.
        val picker = shadowOf(screen).nextStartedActivity
        // A 64-byte temporary file is the chosen picture; its name is what the shop must later
        // record as the suggestion's image.
        val picture = File.createTempFile("wrapping", ".jpg").apply { writeBytes(ByteArray(64)) }
        // The picked file travels as a file URI in the extra named "path".
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("path", Uri.fromFile(picture)))

        AppRunner.click(screen, R.id.submitBtn)
        // until polls screen.isFinishing for at most 10 s, running the main thread 100 ms at a
        // time, so a send that never finishes fails on the next asserts instead of hanging.
        ServiceScreens.until { screen.isFinishing }
        // the "please wait" dialog closes, the screen closes with the shop's answer
        assertTrue(!(ShadowDialog.getLatestDialog() as SweetAlertDialog).isShowing)
        assertTrue(screen.isFinishing)
        assertEquals("Thank you for your suggestion", ShadowToast.getTextOfLatestToast())
        // single() fails on zero or on more than one stored suggestion, so a double send fails
        // here too.
        val sent = StubServers.shop().suggestions().single()
        assertEquals("Please add gift wrapping", sent.get("notes").asString)
        assertEquals("sara@mail.example", sent.get("email").asString)
        // Only the file name is compared, not the full path.
        assertEquals(picture.name, sent.get("image").asString)
    }

    @Test
    fun neitherEmailNorMobileNumberIsRefused() {
        val screen = ServiceScreens.fromProfile(R.id.suggestion_ll)
        // "sara at mail" is neither an email address nor a mobile number, so the send must stop at
        // validation.
        AppRunner.type(screen, R.id.email_edt, "sara at mail")
        AppRunner.type(screen, R.id.notes_edt, "Faster delivery")
        AppRunner.click(screen, R.id.submitBtn)
        // The refusal is an error set on the email field itself, and nothing may have reached the
        // shop.
        assertEquals(screen.getString(R.string.email_address_or_mobile_no_valid), screen.findViewById<EditText>(R.id.email_edt).error)
        assertTrue(StubServers.shop().suggestions().isEmpty())
        // a mobile number will do; with no connection the form says so and stays usable
        AppRunner.type(screen, R.id.email_edt, "07701234567")
        // The current network info is kept before it is cleared, so that the connection can be
        // restored further on.
        val connectivity = shadowOf(screen.getSystemService(ConnectivityManager::class.java))
        val network = screen.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // With no active network, submitting must only show the internet_connection toast.
        connectivity.setActiveNetworkInfo(null)
        AppRunner.click(screen, R.id.submitBtn)
        assertEquals(screen.getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast())
        // "?.isShowing != true" holds both when no dialog was ever shown and when the last one is
        // closed, so no progress dialog may be left up.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        connectivity.setActiveNetworkInfo(network)
        AppRunner.click(screen, R.id.submitBtn)
        ServiceScreens.until { screen.isFinishing }
        // A mobile number typed into the email field is sent under "email" as it stands.
        assertEquals("07701234567", StubServers.shop().suggestions().single().get("email").asString)
    }
}
