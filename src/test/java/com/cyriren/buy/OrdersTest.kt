/*
 * Exercises the signed-in user's order list, opened from the profile tab, against the stub shop's
 * orders, products and reviews. card scrolls the grid to an order by its number and returns that
 * order's card view, and item finds a product row inside the card. Most tests tap buttons on these
 * views, confirm dialogs with Buying.positive, then follow the next activity. Results are checked
 * in the stub's records: status and stock for cancelling, each order line's request object for
 * returns and replacements, and the reviews list for writing and editing.
 */
package com.cyriren.buy

import android.app.Activity
import android.view.View
import android.widget.GridView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.account.Screens
import com.cyriren.myorder.MyOrderActivity
import com.cyriren.myorder.ReplaceActivity
import com.cyriren.myorder.ReturnReplaceActivity
import com.cyriren.myorder.ReviewTakerActivity
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StubServers

/** My orders from the profile tab: the list, cancelling, returning, replacing, reviewing. */
@RunWith(RobolectricTestRunner::class)
class OrdersTest {

    @Before fun start() = AppRunner.startHost()
    @After fun stop() = AppRunner.stopHost()

    /**
     * Finds an order line by its own id across all orders by flattening each order's items; first
     * throws if no line has that id.
     */
    private fun orderLine(opid: Int): JsonObject =
        StubServers.shop().orders().flatMap { o -> o.getAsJsonArray("items").map { it.asJsonObject } }.first { it.get("id").asInt == opid }

    /** The order's card, scrolled to. */
    private fun card(orders: Activity, number: String): View {
        val grid = orders.findViewById<GridView>(R.id.myOrderList)
        // The grid is scrolled to the order's index in the activity's data list so its card is
        // laid out; indexOfFirst gives -1 for an unknown number.
        grid.setSelection((orders as MyOrderActivity).myOrderDataList!!.indexOfFirst { it.orderNo == number })
        AppRunner.runFor(200)
        // The card is the direct child of the grid whose texts include "Order no: " followed by
        // the number.
        return Screens.rowOf(grid, "Order no: $number") { it.parent == grid }
    }

    private fun item(orders: Activity, number: String, title: String): View =
        Screens.rowOf(card(orders, number), title) { (it.parent as View).id == R.id.frameProductList }

    @Test
    fun myOrdersListsTheOrdersNewestFirst() {
        val orders = Buying.fromProfile(R.id.my_orders_ll)
        assertTrue(orders is MyOrderActivity)
        // The data list holds the orders in display order: 1012, then 1011, then 1001.
        assertEquals(listOf("1012", "1011", "1001"), (orders as MyOrderActivity).myOrderDataList!!.map { it.orderNo })
        assertTrue(AppRunner.texts(card(orders, "1012")).containsAll(listOf("processing", "Linea Runner Shoes", "Oakhill Frying Pan")))
        assertTrue(AppRunner.texts(card(orders, "1011")).containsAll(listOf("received", "Nova X1 Phone", "Nova X1 Phone Blue", "Linea Oxford Shirt")))
        assertTrue(AppRunner.texts(card(orders, "1001")).containsAll(listOf("received", "Nova Leather Case", "Fits well and feels solid.")))
    }

    @Test
    fun anOrderNotYetShippedCanBeCancelled() {
        val orders = Buying.fromProfile(R.id.my_orders_ll)
        // Order 1011's cancel button is not shown; the test's own comment names that order as
        // delivered.
        assertFalse(card(orders, "1011").findViewById<View>(R.id.btnCancelOrder).isShown)   // delivered

        Buying.tap(card(orders, "1012"), R.id.btnCancelOrder)
        // Cancelling asks for confirmation; positive clicks the dialog's positive button.
        Buying.positive()
        AppRunner.runFor(1000)
        assertEquals("cancelled", StubServers.shop().order(1012).get("status").asString)
        // Product 110 has a stock of 11 after the cancel, so the order's shoes were put back on
        // the stub.
        assertEquals(11, StubServers.shop().product(110).get("stock").asInt)   // the shoes back in stock
        // card is fetched again so the rebound card is read, not the view that was tapped.
        assertTrue(AppRunner.texts(card(orders, "1012")).contains("cancelled"))
    }

    @Test
    fun itemsAreReturnedWithReasonNoteAndPhoto() {
        val orders = Buying.fromProfile(R.id.my_orders_ll)
        Buying.tap(card(orders, "1011"), R.id.return_btn)
        Buying.positive()
        // In return mode each item has a checkbox, and ticking one opens a dialog for the reason:
        // not matched for the first item, damaged for the second.
        Buying.tap(item(orders, "1011", "Nova X1 Phone"), R.id.checkbox)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.product_not_matched).performClick()
        Buying.tap(item(orders, "1011", "Nova X1 Phone Blue"), R.id.checkbox)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.damage_product).performClick()
        // Continue opens the return screen for the ticked items.
        Buying.tap(card(orders, "1011"), R.id.continue_btn)
        val returning = AppRunner.next(orders)!!
        assertTrue(returning is ReturnReplaceActivity)
        AppRunner.runFor(1500)

        // "1...2" marks the first of two items; each item is sent with its own note and photo.
        assertTrue(AppRunner.texts(returning).containsAll(listOf("1...2", "Nova X1 Phone")))
        AppRunner.type(returning, R.id.edit_add_note, "Not the colour I ordered")
        AppRunner.click(returning, R.id.return_product)
        // The note is typed but no photo is picked yet, so the submit is refused.
        assertEquals("All fields are required", ShadowToast.getTextOfLatestToast())   // no photo yet
        Buying.pickPhoto(returning)
        AppRunner.click(returning, R.id.return_product)
        AppRunner.runFor(500)
        // Once the first item is sent, the screen moves to "2...2" and the second item.
        assertTrue(AppRunner.texts(returning).containsAll(listOf("2...2", "Nova X1 Phone Blue")))
        AppRunner.type(returning, R.id.edit_add_note, "The screen is cracked")
        Buying.pickPhoto(returning)
        AppRunner.click(returning, R.id.return_product)
        AppRunner.runFor(2000)

        val first = orderLine(3).getAsJsonObject("request")
        val second = orderLine(4).getAsJsonObject("request")
        // The reasons are stored as damage_status "1" and "2", matching the order they were chosen
        // in.
        assertEquals(listOf("Not the colour I ordered", "1", "1"), listOf(first.get("note").asString, first.get("damage_status").asString, first.get("type").asString))
        assertEquals(listOf("The screen is cracked", "2"), listOf(second.get("note").asString, second.get("damage_status").asString))
        // Both requests share one return_id, so the two items go as a single return.
        assertEquals(first.get("return_id"), second.get("return_id"))
        // The confirmation is read from the latest dialog's decor view; the screen's own texts
        // serve only as the failure message.
        assertTrue(AppRunner.texts(returning).toString(), AppRunner.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Your request was sent: we will contact you"))
    }

    @Test
    fun itemsAreReplacedByAnotherVariant() {
        val orders = Buying.fromProfile(R.id.my_orders_ll)
        Buying.tap(card(orders, "1011"), R.id.replace_btn)
        Buying.positive()
        // The shirt row shows no checkbox, following the test's note that it has no other variant.
        assertFalse(item(orders, "1011", "Linea Oxford Shirt").findViewById<View>(R.id.checkbox).isShown)   // has no other variant
        Buying.tap(item(orders, "1011", "Nova X1 Phone"), R.id.checkbox)
        Buying.tap(item(orders, "1011", "Nova X1 Phone Blue"), R.id.checkbox)
        Buying.tap(card(orders, "1011"), R.id.continue_btn)
        val replacing = AppRunner.next(orders)!!
        assertTrue(replacing is ReplaceActivity)
        AppRunner.runFor(1500)

        AppRunner.click(replacing, R.id.agree_btn)
        // Agreeing before any variant chip is chosen is refused with this toast.
        assertEquals("Please choose at least one item", ShadowToast.getTextOfLatestToast())
        // Clicks the variant chip at index i in the horizontal list and waits for the choice to
        // apply.
        fun chip(i: Int) {
            replacing.findViewById<RecyclerView>(R.id.hor_scroll).getChildAt(i).findViewById<View>(R.id.variant_color_button).performClick()
            AppRunner.runFor(300)
        }
        chip(1)   // the black phone for the blue one
        AppRunner.click(replacing, R.id.agree_btn)
        AppRunner.runFor(500)
        // After the first item is sent, the screen shows the second of the two.
        assertTrue(AppRunner.texts(replacing).contains("2...2"))
        chip(0)
        AppRunner.click(replacing, R.id.agree_btn)
        AppRunner.runFor(1500)

        assertEquals(listOf("2", "102", "1"), orderLine(3).getAsJsonObject("request").let { r ->
            listOf(r.get("return_or_replace").asString, r.get("selected_item_replace").asString, r.get("quantity").asString) })
        assertEquals("101", orderLine(4).getAsJsonObject("request").get("selected_item_replace").asString)
    }

    @Test
    fun aReviewIsWrittenFromTheOrderThenShownAndEdited() {
        // The landing is kept so that both the orders screen and the reviews screen open from the
        // same profile tab.
        val landing = Buying.landingTab(R.id.action_profile)
        val orders = Buying.fromProfile(R.id.my_orders_ll, landing)
        Buying.tap(item(orders, "1011", "Nova X1 Phone"), R.id.btnReview_Rate)
        val write = AppRunner.next(orders)!!
        assertTrue(write is ReviewTakerActivity)
        AppRunner.runFor(1000)
        AppRunner.click(write, R.id.submitBtn)
        // The checks run in order: empty text first, then a missing rating. Their messages appear
        // in the screen's texts, not as toasts.
        assertTrue(AppRunner.texts(write).contains("Please write a review"))
        AppRunner.type(write, R.id.reviewDescEdt, "Fast, and the battery lasts")
        AppRunner.click(write, R.id.submitBtn)
        assertTrue(AppRunner.texts(write).contains("Please rate the product"))
        // Setting the rating directly on the bar is enough for the next submit to pass.
        write.findViewById<AppCompatRatingBar>(R.id.rating_bar_product).rating = 4f
        AppRunner.click(write, R.id.submitBtn)
        AppRunner.runFor(1000)
        assertEquals("Thank you for your review", ShadowToast.getTextOfLatestToast())
        assertTrue(write.isFinishing)
        // The stored review is found by product 101 and user 1 and must hold rating "4" and the
        // typed text.
        val review = StubServers.shop().reviews().first { it.get("product_id").asInt == 101 && it.get("user_id").asInt == 1 }
        assertEquals(listOf("4", "Fast, and the battery lasts"), listOf(review.get("rating").asString, review.get("text").asString))

        // the profile's reviews: the new one listed; the case's opened to edit, with its stars and the shop's reply
        val mine = Buying.fromProfile(R.id.reviewLl, landing)
        val list = mine.findViewById<RecyclerView>(R.id.rvMyReview)
        assertTrue(AppRunner.texts(mine).containsAll(listOf("Nova X1 Phone", "Fast, and the battery lasts")))
        // The leather case's review row is found among the list's direct children, and its edit
        // button is tapped.
        Buying.tap(Screens.rowOf(list, "Nova Leather Case") { it.parent == list }, R.id.btnEdit)
        val edit = AppRunner.next(mine)!!
        AppRunner.runFor(1000)
        assertTrue(AppRunner.texts(edit).containsAll(listOf("Fits well and feels solid.", "Thank you, Sara!")))
        // The edit screen is filled from the stored review: its text, the shop's reply and 4
        // stars.
        assertEquals(4f, edit.findViewById<AppCompatRatingBar>(R.id.rating_bar_product).rating)
        AppRunner.type(edit, R.id.reviewDescEdt, "Fits well; the colour faded a little")
        AppRunner.click(edit, R.id.submitBtn)
        AppRunner.runFor(1000)
        // The new text is stored on review id 1, the review that was opened for editing.
        assertEquals("Fits well; the colour faded a little", StubServers.shop().reviews().first { it.get("id").asInt == 1 }.get("text").asString)
    }
}
