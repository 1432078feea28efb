/*
 * Opens a product's details screen through PageRedirection and waits for its video and PDF
 * buttons. For each button it opens the list screen and taps every row in turn. From each row it
 * keeps the file name at the end of the URL that row loads into a WebViewActivity, and it compares
 * those names, in the adapter's order, with the expected list.
 */
package com.cyriren.services

import android.app.Activity
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.video_or_pdf_list.VideoPdfListActivity
import com.cyriren.webview.WebViewActivity
import com.utils.PageRedirection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A product's videos and PDFs, from the product details screen's buttons. */
@RunWith(RobolectricTestRunner::class)
class VideoPdfTest {

    @Before fun start() = AppRunner.startHost()
    @After fun stop() = AppRunner.stopHost()

    @Test
    fun theProductsVideosAndPdfsOpenOneByOne() {
        val landing = ServiceScreens.signIn()
        PageRedirection.redirectToProductDetails(landing, 106, "kite-book-14")
        val details = AppRunner.next(landing)!!
        // Only the PDF button is waited for; the video button must already be visible by then.
        ServiceScreens.until { details.findViewById<View>(R.id.btnProdDetailspdf).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.btnProdDetailsVideo).visibility)

        AppRunner.click(details, R.id.btnProdDetailsVideo)
        assertEquals(listOf("kite-book-14.mp4", "kite-book-14-keyboard.mp4"), opened(AppRunner.next(details)!!))
        AppRunner.click(details, R.id.btnProdDetailspdf)
        assertEquals(listOf("kite-book-14-manual.pdf", "kite-book-14-warranty.pdf"), opened(AppRunner.next(details)!!))
    }

    /** Taps each row of the list in turn; the file each one opens in the web view. */
    private fun opened(list: Activity): List<String> {
        assertTrue(list is VideoPdfListActivity)
        val rows = list.findViewById<RecyclerView>(R.id.rvVideoPdfList)
        // Rows are clicked as laid-out children, so the list must have drawn at least one before
        // the loop starts.
        ServiceScreens.until { rows.childCount > 0 }
        return (0 until rows.adapter!!.itemCount).map { i ->
            rows.getChildAt(i).performClick()
            val page = AppRunner.next(list)!!
            assertTrue(page is WebViewActivity)
            // For example, a URL ending in "/kite-book-14.mp4" gives "kite-book-14.mp4".
            shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl.substringAfterLast('/')
        }
    }
}
