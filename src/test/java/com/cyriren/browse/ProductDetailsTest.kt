/*
 * Opens the product details screen for one product at a time through the details helper, after
 * Browse.start, and stops the host after each test. The tests check what the screen shows and the
 * variant pick that must come before the cart. They follow the wishlist hearts on the product and
 * on its similar and same-seller rows, as stored for user 1 in StubServers.shop(). They also check
 * the slider's zoom screen and the view shown for an unknown id.
 */
package com.cyriren.browse

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.NumberPicker
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cyriren.AppRunner
import com.cyriren.R
import com.tmall.ultraviewpager.UltraViewPager
import com.utils.PageRedirection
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

/** The product details screen, opened as PageRedirection.redirectToProductDetails opens it. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailsTest {

    @Before fun start() = Browse.start()
    @After fun stop() = AppRunner.stopHost()

    /** The product's name, prices, seller, review, same-seller row and its video button. */
    @Test
    fun detailsShowTheProduct() {
        val screen = details(101)
        val texts = AppRunner.texts(screen)
        // 450,000 less the running 10 % deal
        assertTrue(texts.toString(), texts.containsAll(listOf("Nova X1 Phone", "$405,000.00", "$450,000.00", "- 10%",
            "Tigris Electronics", "1 ratings", "Omar", "Fast and the battery lasts.", "Nova X1 Phone Blue", "Add to cart")))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btnProdDetailsVideo).visibility)
        // For this product the video button shows while the PDF button stays hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btnProdDetailspdf).visibility)
    }

    /** Cart before a colour is picked asks for one; the blue variant brings its own price and stock (3). */
    @Test
    fun pickingAVariantLoadsItsPriceAndStock() {
        val screen = details(101)
        AppRunner.click(screen, R.id.rlCart)
        // Cart is tapped before any colour is picked, so the screen answers with this toast rather
        // than a quantity dialog.
        assertEquals("Please select a variant", ShadowToast.getTextOfLatestToast())
        val colours = screen.findViewById<RecyclerView>(R.id.rvVarientColor)
        colours.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.variant_color_button).performClick()
        AppRunner.runFor(1500)
        val texts = AppRunner.texts(screen)
        // These are the blue variant's own prices: 455,000 less 5 % is 432,250.
        assertTrue(texts.containsAll(listOf("$432,250.00", "$455,000.00", "- 5%")))
        AppRunner.click(screen, R.id.rlCart)
        fun picker(v: View): NumberPicker? = v as? NumberPicker
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { picker(g.getChildAt(it)) } }
        // The picker is searched depth-first through the dialog's view tree, and its top value is
        // the variant's stock of 3.
        assertEquals(3, picker(ShadowDialog.getLatestDialog().window!!.decorView)!!.maxValue)
    }

    /** The heart; a guest is told by the server to sign in, a signed-in user keeps the product. */
    @Test
    fun heartAddsTheProductToTheWishlist() {
        AppRunner.click(details(102), R.id.ibFav)
        AppRunner.runFor(1000)
        assertEquals("Sign in first", ShadowToast.getTextOfLatestToast())
        Browse.signIn()
        val screen = details(102)
        AppRunner.click(screen, R.id.ibFav)
        AppRunner.runFor(1000)
        assertEquals("Added to your wishlist", ShadowToast.getTextOfLatestToast())
        // User 1's wishlist held 101 and 110, and 102 is appended at its end.
        assertEquals("[101,110,102]", StubServers.shop().user("1").get("wishlist").toString())

        // the similar products' hearts, then the same seller's: one added, then another taken out; each row shows
        // its own answer
        val similar = screen.findViewById<RecyclerView>(R.id.rvSimilarProd)
        // Rows are found among the list's attached children by their shown text, so only rows laid
        // out on screen can be picked.
        fun heart(name: String, list: RecyclerView = similar) = (0 until list.childCount).map { list.getChildAt(it) }
            .first { AppRunner.texts(it).contains(name) }.findViewById<ImageButton>(R.id.btnSlFav)
        heart("Kite K5 Phone").performClick()
        AppRunner.runFor(1000)
        heart("Nova X1 Phone").performClick()
        AppRunner.runFor(1000)
        // Kite K5 Phone (103) was added and Nova X1 Phone (101) taken out, so [101,110,102]
        // becomes [110,102,103].
        assertEquals("[110,102,103]", StubServers.shop().user("1").get("wishlist").toString())
        // The filled heart marks a product on the wishlist and the outline marks one off it.
        assertEquals(R.drawable.ic_baseline_favorite_24, shadowOf(heart("Kite K5 Phone").drawable).createdFromResId)
        assertEquals(R.drawable.ic_fav, shadowOf(heart("Nova X1 Phone").drawable).createdFromResId)
        val seller = screen.findViewById<RecyclerView>(R.id.rvPurchasedProd)
        heart("Nova X1 Phone", seller).performClick()
        AppRunner.runFor(1000)
        heart("Kite K5 Phone", seller).performClick()
        AppRunner.runFor(1000)
        // On the seller row the same two flip back: 101 is appended again and 103 is removed.
        assertEquals("[110,102,101]", StubServers.shop().user("1").get("wishlist").toString())
        assertEquals(R.drawable.ic_baseline_favorite_24, shadowOf(heart("Nova X1 Phone", seller).drawable).createdFromResId)
        assertEquals(R.drawable.ic_fav, shadowOf(heart("Kite K5 Phone", seller).drawable).createdFromResId)
    }

    /** A tap on the slider's picture opens the zoom screen with the product's two pictures. */
    @Test
    fun sliderPictureOpensTheZoom() {
        val screen = details(106)
        val slider = screen.findViewById<UltraViewPager>(R.id.detailsUltraViewpager)
        // The first child of the slider's inner pager holds the first picture.
        slider.viewPager.getChildAt(0).findViewById<View>(R.id.slider_img).performClick()
        val zoom = AppRunner.next(screen)!!
        assertEquals(2, zoom.findViewById<ViewPager>(R.id.zoomViewPager).adapter!!.count)
    }

    @Test
    fun anUnknownProductShowsTheNoDetailsView() {
        // Id 999 has no product in the shop's data, so the screen shows its no-details view.
        val screen = details(999)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.rlNoDetailsView).visibility)
    }

    /**
     * Opens the details screen for an id with an empty second argument, then waits for the default
     * 1500 ms of Browse.open.
     */
    private fun details(id: Int) = Browse.open({ PageRedirection.redirectToProductDetails(it, id, "") })
}
