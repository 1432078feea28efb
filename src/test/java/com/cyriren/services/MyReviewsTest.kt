package com.cyriren.services

import android.content.DialogInterface
import android.view.View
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

/** A19 my reviews: the profile tab's row, a review's edit and delete. */
@RunWith(RobolectricTestRunner::class)
class MyReviewsTest {

    @Before fun start() = ServiceScreens.start()
    @After fun stop() = ServiceScreens.stop()

    @Test
    fun myReviewsAreListedEditedAndDeleted() {
        val screen = ServiceScreens.fromProfile(R.id.reviewLl)
        assertTrue(screen is MyReviewListActivity)
        val list = screen.findViewById<RecyclerView>(R.id.rvMyReview)
        ServiceScreens.until { list.adapter != null }
        val rows = ServiceScreens.rows(list)
        assertEquals(1, rows.size)   // Omar's review of the phone is not the user's
        assertTrue(rows[0].toString(), rows[0].containsAll(listOf("Nova Leather Case", "Fits well and feels solid.")))

        list.getChildAt(0).findViewById<View>(R.id.btnEdit).performClick()
        val edit = shadowOf(screen).nextStartedActivity
        assertEquals(ReviewTakerActivity::class.java.name, edit.component!!.className)
        assertEquals("105", edit.getStringExtra("product_id"))
        assertEquals("reviewListEdit", edit.getStringExtra("pageSource"))

        list.getChildAt(0).findViewById<View>(R.id.btnRemove).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ServiceScreens.until(screen, screen.getString(R.string.no_review))
        assertEquals("Review deleted", ShadowToast.getTextOfLatestToast())
        assertTrue(AppRunner.texts(screen).contains(screen.getString(R.string.no_review)))
    }
}
