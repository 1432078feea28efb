/*
 * Opens the help centre and the invitation screen from the profile tab with
 * ServiceScreens.fromProfile and follows them as a user would. The help path goes from a category
 * to its topics and then to a WebViewActivity whose HTML is read from the WebView's shadow. The
 * invitation test checks the terms page, the app-invite intent the button starts, and that a
 * result carrying invitation ids leaves the screen open. The last test makes Play Services report
 * missing, so the button shows an error dialog and starts nothing.
 */
package com.cyriren.services

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.account.Screens
import com.cyriren.help_invite.HelpActivity
import com.cyriren.help_invite.HelpCenterTopicActivity
import com.cyriren.help_invite.InviteActivity
import com.cyriren.webview.WebViewActivity
import com.google.android.gms.common.ConnectionResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The help centre, the invitation and its terms: from the profile tab's rows. */
@RunWith(RobolectricTestRunner::class)
class HelpInviteTest {

    @Before fun start() = AppRunner.startHost()
    @After fun stop() = AppRunner.stopHost()

    /**
     * Returns the data of the last loadDataWithBaseURL call, so checks see the HTML body rather
     * than the displayed text; this fails if the page was never loaded that way.
     */
    private fun page(screen: Activity): String = shadowOf(screen.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data

    @Test
    fun helpCentreCategoriesTopicsAndAPage() {
        val help = ServiceScreens.fromProfile(R.id.help_center_ll)
        assertTrue(help is HelpActivity)
        // The categories arrive asynchronously, so until waits for all three labels before the
        // assertion.
        ServiceScreens.until(help, "Orders", "Payments", "Policies")
        assertTrue(AppRunner.texts(help).toString(), AppRunner.texts(help).containsAll(listOf("Orders", "Payments", "Policies")))

        Screens.tap(help, "Orders")
        val topics = AppRunner.next(help)!!
        assertTrue(topics is HelpCenterTopicActivity)
        ServiceScreens.until(topics, "Can I cancel an order?")
        val texts = AppRunner.texts(topics)
        assertTrue(texts.toString(), texts.containsAll(listOf("Orders", "How do I track my order?", "Can I cancel an order?")))
        // Only the chosen category's topics are listed, so a payments question must be absent.
        assertTrue(!texts.contains("Which payment methods are accepted?"))

        Screens.tap(topics, "Can I cancel an order?")
        val web = AppRunner.next(topics)!!
        assertTrue(web is WebViewActivity)
        // The topic's question becomes the web screen's title text while its answer sits in the
        // HTML.
        assertTrue(AppRunner.texts(web).contains("Can I cancel an order?"))
        assertTrue(page(web).contains("Orders can be cancelled until they ship."))
    }

    @Test
    fun invitationIsBuiltAndSentAndTheTermsShow() {
        val invite = ServiceScreens.fromProfile(R.id.invite_ll)
        assertTrue(invite is InviteActivity)
        // Half a second lets the invitation screen load its content before the terms link is
        // tapped.
        AppRunner.runFor(500)
        AppRunner.click(invite, R.id.txtTerms)
        val terms = AppRunner.next(invite)!!
        assertTrue(terms is WebViewActivity)
        assertTrue(AppRunner.texts(terms).toString(), AppRunner.texts(terms).contains("Terms and conditions"))
        assertTrue(page(terms).contains("You get points when a friend's first order is delivered."))

        // The dialog is captured before the invite tap; assertSame below proves that the tap
        // opened no new dialog.
        val dialog = ShadowDialog.getLatestDialog()
        AppRunner.click(invite, R.id.btnInvite)
        // nextStartedActivity removes the intent from the shadow's queue, so it can be read only
        // once.
        val sent = shadowOf(invite).nextStartedActivity
        assertEquals("com.google.android.gms.appinvite.ACTION_APP_INVITE", sent.action)
        assertEquals(invite.getString(R.string.invitation_message), sent.getStringExtra("com.google.android.gms.appinvite.MESSAGE"))
        assertSame(dialog, ShadowDialog.getLatestDialog())
        // the invitations were sent: the app reads their ids from the result
        shadowOf(invite).receiveResult(sent, Activity.RESULT_OK,
            Intent().putExtra("com.google.android.gms.appinvite.RESULT_INVITATION_IDS", arrayOf("inv-1", "inv-2")))
        assertTrue(!invite.isFinishing)
    }

    @Test
    fun withoutPlayServicesTheirErrorDialogShows() {
        // Set before the screen opens, so the availability check made on the tap sees a missing
        // service.
        AppRunner.PlayServices.result = ConnectionResult.SERVICE_MISSING
        val invite = ServiceScreens.fromProfile(R.id.invite_ll)
        AppRunner.click(invite, R.id.btnInvite)
        assertNull(shadowOf(invite).nextStartedActivity)
        val error = ShadowDialog.getLatestDialog()
        assertTrue(error is android.app.AlertDialog && error.isShowing)
    }
}
