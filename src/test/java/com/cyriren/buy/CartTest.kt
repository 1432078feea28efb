/*
 * Checks the signed-in user's cart screen against the stub shop. It covers what the cart lists per
 * seller with totals, address and payment methods, and what each row action stores. Some tests
 * change a seeded product's stock or picture in StubServers before Buying.cart opens the screen,
 * so the cart loads with that state. line reads the stored cart entry for a product and gives null
 * once it is gone. The totals follow from the seed: 29,750 plus 32,400 is 62,150, and 10,000
 * shipping brings it to 72,150.
 */
package com.cyriren.buy

import android.content.DialogInterface
import android.widget.NumberPicker
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.adapters.CartStepOneProductListAdapter
import com.cyriren.place_order.PlaceOrderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StubServers

/** The cart from the Landing cart tab: what it shows, and each change to it. */
@RunWith(RobolectricTestRunner::class)
class CartTest {

    @Before fun start() = AppRunner.startHost()
    @After fun stop() = AppRunner.stopHost()

    private fun line(productId: Int) =
        StubServers.shop().user("1").getAsJsonArray("cart").map { it.asJsonObject }.firstOrNull { it.get("product_id").asInt == productId }

    @Test
    fun userSeesTheCartBySellerWithTotalsAddressAndPaymentMethods() {
        val texts = AppRunner.texts(Buying.cart())
        assertTrue(texts.toString(), texts.containsAll(listOf(
            "Babylon Style", "Linea Oxford Shirt", "Qty: 1", "$29,750.00",
            "Erbil Home", "Petal Day Cream", "Qty: 2", "$32,400.00",
            "Sara Hassan", "Address: Street 12, Karkh",
            "Cash On Delivery", "Wallet", "Credit Card",
            "$62,150.00", "$10,000.00", "$72,150.00")))   // two sellers' shipping to Baghdad
    }

    @Test
    fun changingTheQuantityIsSavedAndRepriced() {
        // Stock is set to 0 before the cart opens, so Linea Oxford Shirt loads as out of stock.
        StubServers.shop().product(108).addProperty("stock", 0)
        val cart = Buying.cart()
        // an item out of stock shows so, and its quantity can't be changed
        val soldOut = Buying.rowOf(cart, "Linea Oxford Shirt", R.id.relativeCartParent)
        assertTrue(AppRunner.texts(soldOut).contains("Out of stock"))
        val before = ShadowDialog.getLatestDialog()
        Buying.tap(soldOut, R.id.rlQuantityUpdate)
        // The latest dialog is the same object, showing the tap opened no quantity picker.
        assertSame(before, ShadowDialog.getLatestDialog())

        // OK with the picker as it opened keeps the count
        Buying.tap(Buying.rowOf(cart, "Petal Day Cream", R.id.relativeCartParent), R.id.rlQuantityUpdate)
        // Confirming the picker untouched stores quantity 2 again.
        Buying.answerDialog(DialogInterface.BUTTON_POSITIVE)
        AppRunner.runFor(1500)
        assertEquals(2, line(118)!!.get("quantity").asInt)

        Buying.tap(Buying.rowOf(cart, "Petal Day Cream", R.id.relativeCartParent), R.id.rlQuantityUpdate)
        val picker = ShadowDialog.getLatestDialog().findViewById<NumberPicker>(R.id.dialog_number_picker)
        assertEquals(50, picker.maxValue)   // the item's stock
        picker.value = 3
        // Setting value from code does not fire the listener, so the change from 2 to 3 is
        // reported by hand, as a user's scroll would report it.
        shadowOf(picker).onValueChangeListener.onValueChange(picker, 2, 3)
        Buying.answerDialog(DialogInterface.BUTTON_POSITIVE)
        AppRunner.runFor(1500)

        assertEquals(3, line(118)!!.get("quantity").asInt)
        val texts = AppRunner.texts(cart)
        // At 16,200 each (32,400 for two), three come to 48,600.
        assertTrue(texts.toString(), texts.containsAll(listOf("Qty: 3", "$48,600.00")))

        // the sold-out row's view, bound again to an item in stock, no longer shows it out of stock
        val row = Buying.rowOf(cart, "Linea Oxford Shirt", R.id.relativeCartParent)
        val inStock = (Buying.rowOf(cart, "Petal Day Cream", R.id.relativeCartParent).parent as RecyclerView).adapter as CartStepOneProductListAdapter
        // Binds the sold-out row's view holder to position 0 of the in-stock adapter, which holds
        // Petal Day Cream, to check that binding clears the earlier out-of-stock label.
        inStock.bindViewHolder((row.parent as RecyclerView).getChildViewHolder(row) as CartStepOneProductListAdapter.ViewHolder, 0)
        assertEquals(listOf("Petal Day Cream"), AppRunner.texts(row).filter { it == "Petal Day Cream" || it == "Out of stock" })
    }

    /** Items out of stock are left out of the bag's total, each of them. */
    @Test
    fun itemsOutOfStockAreLeftOutOfTheTotal() {
        StubServers.shop().product(108).addProperty("stock", 0)
        StubServers.shop().product(118).addProperty("stock", 0)
        // With both products at stock 0, neither price counts and the bag total is $0.00.
        assertEquals("$0.00", Buying.cart().findViewById<TextView>(R.id.tvBagTotal).text.toString())
    }

    @Test
    fun removingAnItemLeavesTheOthers() {
        val cart = Buying.cart()
        Buying.tap(Buying.rowOf(cart, "Linea Oxford Shirt", R.id.relativeCartParent), R.id.rlRemoveCart)
        AppRunner.runFor(1500)

        assertEquals("Item removed from your cart", ShadowToast.getTextOfLatestToast())
        assertNull(line(108))
        val texts = AppRunner.texts(cart)
        assertFalse(texts.contains("Linea Oxford Shirt"))
        // Only one seller remains, so shipping is 5,000: 32,400 plus 5,000 is 37,400.
        assertTrue(texts.toString(), texts.containsAll(listOf("Petal Day Cream", "$32,400.00", "$37,400.00")))
    }

    @Test
    fun movingAnItemToTheWishlist() {
        val cart = Buying.cart()
        Buying.tap(Buying.rowOf(cart, "Petal Day Cream", R.id.relativeCartParent), R.id.rlWishlist)
        AppRunner.runFor(1500)

        assertEquals("Moved to the wishlist", ShadowToast.getTextOfLatestToast())
        // Moving takes the line out of the stored cart and adds 118 to the stored wishlist.
        assertNull(line(118))
        assertTrue(StubServers.shop().user("1").getAsJsonArray("wishlist").any { it.asInt == 118 })
        val texts = AppRunner.texts(cart)
        assertFalse(texts.contains("Petal Day Cream"))
        assertTrue(texts.contains("Linea Oxford Shirt"))
    }

    @Test
    fun aPaymentMethodMustBeChosenBeforeCheckout() {
        StubServers.shop().product(118).remove("coverimage")   // an item with no picture
        val cart = Buying.cart()
        AppRunner.click(cart, R.id.rlPlaceOrder)
        assertEquals("Please select a payment method", ShadowToast.getTextOfLatestToast())
        // Without a chosen method the button shows a toast and starts no screen.
        assertNull(shadowOf(cart).peekNextStartedActivity())

        // Radio id 2 is the option the checkout then shows as Credit Card.
        cart.findViewById<RadioGroup>(R.id.radio_group).check(2)
        AppRunner.runFor(300)
        AppRunner.click(cart, R.id.rlPlaceOrder)
        val checkout = AppRunner.next(cart)!!
        assertTrue(checkout is PlaceOrderActivity)
        val texts = AppRunner.texts(checkout)
        assertTrue(texts.toString(), texts.containsAll(listOf("Credit Card", "Linea Oxford Shirt", "Petal Day Cream", "$72,150.00")))
    }
}
