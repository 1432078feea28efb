package com.cyriren.browse

import android.app.Activity
import android.content.Intent
import android.view.View
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.productDetails.ProductDetailsActivity
import com.utils.PreferenceUtility
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StubServers

/** The product details screen, opened as PageRedirection.redirectToProductDetails opens it. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailsTest {

    @Before fun start() {
        AppRunner.startHost()
        PreferenceUtility.getInstance(RuntimeEnvironment.getApplication()).saveString("ISARABIC", "en")
    }
    @After fun stop() = StubServers.stop()

    /** B8: the product's name, prices, seller, review, same-seller row and its video button. */
    @Test
    fun detailsShowTheProduct() {
        val screen = details(101)
        val texts = AppRunner.texts(screen)
        // 450,000 less 5 % and the running 10 % deal
        assertTrue(texts.toString(), texts.containsAll(listOf("Nova X1 Phone", "$382,500.00", "$450,000.00", "- 15%",
            "Tigris Electronics", "1 ratings", "Omar", "Fast and the battery lasts.", "Nova X1 Phone Blue", "Add to cart")))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btnProdDetailsVideo).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btnProdDetailspdf).visibility)
    }

    @Test
    fun anUnknownProductShowsTheNoDetailsView() {
        val screen = details(999)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.rlNoDetailsView).visibility)
    }

    companion object {
        fun details(id: Int): Activity {
            val app = RuntimeEnvironment.getApplication()
            val screen = AppRunner.launch(Intent(app, ProductDetailsActivity::class.java)
                .putExtra(app.getString(R.string.product_id), id).putExtra(app.getString(R.string.type_keyword), ""))
            AppRunner.runFor(1500)
            return screen
        }
    }
}
