/*
 * Lists the signed-in user's reviews from the profile tab's row and exercises each row's buttons.
 * View opens ReviewTakerActivity read-only with the shop's answer, and the same tap with no active
 * network still opens it but only shows a toast. Edit opens it in edit mode, and Remove deletes
 * the review on StubServers' shop after a confirmation. Rows are reached by child index 0, so
 * every step acts on the single review listed.
 */
package com.cyriren.services

import android.content.DialogInterface
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.myProfile.MyReviewListActivity
import com.cyriren.myorder.ReviewTakerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StubServers

/** My reviews: the profile tab's row, a review's edit and delete. */
@RunWith(RobolectricTestRunner::class)
class MyReviewsTest {

    @Before fun start() = AppRunner.startHost()
    @After fun stop() = AppRunner.stopHost()

    @Test
    fun myReviewsAreListedEditedAndDeleted() {
        val screen = ServiceScreens.fromProfile(R.id.reviewLl)
        assertTrue(screen is MyReviewListActivity)
        val list = screen.findViewById<RecyclerView>(R.id.rvMyReview)
        // The adapter is set only once the list answer arrives, so its presence marks that the
        // list has loaded.
        ServiceScreens.until { list.adapter != null }
        val rows = ServiceScreens.rows(list)
        assertEquals(1, rows.size)   // Omar's review of the phone is not the user's
        assertTrue(rows[0].toString(), rows[0].containsAll(listOf("Nova Leather Case", "Fits well and feels solid.")))

        // the shop answered it: View shows the review with the answer, Edit opens it to change
        list.getChildAt(0).findViewById<View>(R.id.btnView).performClick()
        val view = AppRunner.next(screen)!!
        assertTrue(view is ReviewTakerActivity)
        ServiceScreens.until(view, "Fits well and feels solid.", "Thank you, Sara!")
        // A hidden submit button is what makes the view mode read-only.
        assertEquals(View.GONE, view.findViewById<View>(R.id.submitBtn).visibility)
        // opened with no connection, the review says so and waits behind no dialog
        val connectivity = shadowOf(screen.getSystemService(ConnectivityManager::class.java))
        // The current network is kept so that it can be restored after the offline check.
        val network = screen.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        list.getChildAt(0).findViewById<View>(R.id.btnView).performClick()
        assertTrue(AppRunner.next(screen) is ReviewTakerActivity)
        assertEquals(screen.getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast())
        // The safe call and != true accept both cases: no dialog was ever shown, or the latest one
        // is closed.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        connectivity.setActiveNetworkInfo(network)
        list.getChildAt(0).findViewById<View>(R.id.btnEdit).performClick()
        val edit = AppRunner.next(screen)!!
        // The "reviewListEdit" page source is what switches the screen to edit mode, where the
        // button reads the update string.
        assertEquals("reviewListEdit", edit.intent.getStringExtra("pageSource"))
        ServiceScreens.until(edit, "Fits well and feels solid.")
        assertEquals(edit.getString(R.string.update), edit.findViewById<TextView>(R.id.submitBtn).text.toString())

        // The list screen stays underneath the opened screens, so child 0 is still the same review
        // row.
        list.getChildAt(0).findViewById<View>(R.id.btnRemove).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The empty-list text appears only after the delete answer has refreshed the list.
        ServiceScreens.until(screen, screen.getString(R.string.no_review))
        assertEquals("Review deleted", ShadowToast.getTextOfLatestToast())
        assertTrue(AppRunner.texts(screen).contains(screen.getString(R.string.no_review)))
        // No review with id 1 is left in the shop's data.
        assertTrue(StubServers.shop().reviews().none { it.get("id").asInt == 1 })
    }
}
