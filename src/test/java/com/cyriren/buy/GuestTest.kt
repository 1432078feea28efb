/*
 * Walks a guest, with no sign-in, through the cart. Items are added from details screens and
 * removed from the cart tab, an address is saved through the shipping form, and an order is placed
 * by cash or by card. Results are checked on screen and in the stub shop's guest record, kept
 * under the device id the app reports under Robolectric. The tests chain saveAddress and pay. pay
 * only selects a method and taps place order, so the caller reads what follows: a toast or the
 * next screen.
 */
package com.cyriren.buy

import android.app.Activity
import android.widget.ArrayAdapter
import android.widget.RadioGroup
import android.widget.Spinner
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.cart.ShippingAddressActivity
import com.cyriren.place_order.OrderSucessActivity
import com.cyriren.webview.WebViewActivity
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.StubServers

/** A guest's cart after the splash: items from the details, the guest's address, the order. */
@RunWith(RobolectricTestRunner::class)
class GuestTest {

    @Before fun start() = AppRunner.startHost()
    @After fun stop() = AppRunner.stopHost()

    /**
     * Reads the stub's guest record afresh on each call, so every assertion sees the latest cart
     * and address.
     */
    private fun guest(): JsonObject = StubServers.shop().guest("robolectric-device")

    /** The cart's address button, the form filled in (email when given) and saved; returns the cart it leads back to. */
    private fun saveAddress(cart: Activity, email: String): Activity {
        // The button opens the shipping form; the run after it lets the form load before the
        // fields are typed.
        AppRunner.click(cart, R.id.tvAddAddress)
        val form = AppRunner.next(cart)!!
        assertTrue(form is ShippingAddressActivity)
        AppRunner.runFor(1000)
        AppRunner.type(form, R.id.txtName, "Zaid Ahmed")
        AppRunner.type(form, R.id.txt_fatherName, "Ahmed")
        AppRunner.type(form, R.id.txtEmail, email)
        AppRunner.type(form, R.id.txtAddress, "Palestine St 7")
        AppRunner.type(form, R.id.txtPhNo, "07712345678")
        // The province is set after the city, and each selection is followed by a wait, so
        // whatever a selection loads is in place before the next step.
        for ((spinner, label) in listOf(R.id.sp_city to "Baghdad", R.id.spi_province to "Rusafa")) {
            val s = form.findViewById<Spinner>(spinner)
            @Suppress("UNCHECKED_CAST")
            s.setSelection((s.adapter as ArrayAdapter<String>).getPosition(label))
            AppRunner.runFor(1000)
        }
        AppRunner.click(form, R.id.btnShipping)
        // Saving leads to a new cart activity, not the one passed in, so callers must use the
        // returned activity for their later steps.
        val back = AppRunner.next(form)!!
        AppRunner.runFor(1500)
        return back
    }

    private fun pay(cart: Activity, method: Int) {
        // check takes a radio button id; the tests pass 12 for cash and 2 for card, the ids of the
        // group's children.
        cart.findViewById<RadioGroup>(R.id.radio_group).check(method)
        AppRunner.runFor(300)
        AppRunner.click(cart, R.id.rlPlaceOrder)
    }

    /** A guest's cart with a shirt, two frying pans and a day cream. */
    private fun filledCart(): Activity {
        // The landing screen is opened first because the cart tab is reached from it after the
        // three items are added.
        val landing = Buying.guestLanding()
        Buying.addToCart(Buying.details(108), 1)
        Buying.addToCart(Buying.details(115), 2)
        Buying.addToCart(Buying.details(118), 1)
        return Buying.cartTab(landing)
    }

    @Test
    fun guestFillsTheCartRemovesOneGivesTheAddressAndPaysCash() {
        val cart = filledCart()
        assertTrue(AppRunner.texts(cart).containsAll(listOf("Linea Oxford Shirt", "Oakhill Frying Pan", "Petal Day Cream")))

        // rowOf finds the cart row that shows the title, under the row parent id, and tap clicks
        // that row's remove button.
        Buying.tap(Buying.rowOf(cart, "Oakhill Frying Pan", R.id.relativeCartParent), R.id.rlRemoveGuestCart)
        AppRunner.runFor(1500)
        assertFalse(AppRunner.texts(cart).contains("Oakhill Frying Pan"))
        // The removal is also checked on the server: only 108 and 118 remain, in the order they
        // were added.
        assertEquals(listOf(108, 118), guest().getAsJsonArray("cart").map { it.asJsonObject.get("product_id").asInt })

        pay(cart, 12)
        // With no address saved yet, paying is refused with this toast and no screen opens.
        assertEquals("Please add your address", ShadowToast.getTextOfLatestToast())   // no address yet

        val withAddress = saveAddress(cart, "")
        assertEquals("Zaid Ahmed", guest().getAsJsonObject("address").get("name").asString)
        val texts = AppRunner.texts(withAddress)
        assertTrue(texts.toString(), texts.containsAll(listOf("Zaid Ahmed", "Address: Palestine St 7", "$55,950.00")))
        val methods = withAddress.findViewById<RadioGroup>(R.id.radio_group)
        // The group's children are read by id in order; there are exactly two, 12 and 2.
        assertEquals(listOf(12, 2), (0 until methods.childCount).map { methods.getChildAt(it).id })   // cash or card: no wallet
        pay(withAddress, 12)
        // Placing the order from the cart opens a checkout screen, whose own place order button
        // places it.
        val checkout = AppRunner.next(withAddress)!!
        AppRunner.click(checkout, R.id.rlPlaceOrder)
        val done = AppRunner.next(checkout)!!
        assertTrue(done is OrderSucessActivity)
        // The new order is read from the stub under number 1013. It carries the guest's device id
        // and the two remaining items, and the guest cart is empty afterwards.
        val order = StubServers.shop().order(1013)
        assertEquals("robolectric-device", order.get("device_id").asString)
        assertEquals(2, order.getAsJsonArray("items").size())
        assertEquals(0, guest().getAsJsonArray("cart").size())
    }

    /** Items taken out one after another: each removal is answered once, for its own row. */
    @Test
    fun guestRemovesTwoItemsOneAfterTheOther() {
        val cart = filledCart()
        Buying.tap(Buying.rowOf(cart, "Oakhill Frying Pan", R.id.relativeCartParent), R.id.rlRemoveGuestCart)
        AppRunner.runFor(1500)
        // The toast count is taken after the first removal, so exactly one more toast shows that
        // the second tap was answered once.
        val toasts = ShadowToast.shownToastCount()
        Buying.tap(Buying.rowOf(cart, "Petal Day Cream", R.id.relativeCartParent), R.id.rlRemoveGuestCart)
        AppRunner.runFor(1500)
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals(listOf(108), guest().getAsJsonArray("cart").map { it.asJsonObject.get("product_id").asInt })
        assertTrue(AppRunner.texts(cart).contains("Linea Oxford Shirt"))
        assertFalse(AppRunner.texts(cart).contains("Petal Day Cream"))
    }

    @Test
    fun guestPaysByCardOnceTheAddressHasAnEmail() {
        val landing = Buying.guestLanding()
        Buying.addToCart(Buying.details(110), 1)
        val cart = saveAddress(Buying.cartTab(landing), "")
        pay(cart, 2)
        // With an address that has no email, card payment is refused with this toast.
        assertEquals("Email issue", ShadowToast.getTextOfLatestToast())

        // saveAddress runs again from the cart that already has an address; the guest record then
        // holds one address with the new email.
        val edited = saveAddress(cart, "zaid@mail.example")   // the same address, edited
        assertEquals("zaid@mail.example", guest().getAsJsonObject("address").get("email").asString)
        pay(edited, 2)
        val checkout = AppRunner.next(edited)!!
        AppRunner.click(checkout, R.id.rlPlaceOrder)
        assertTrue(AppRunner.next(checkout) is WebViewActivity)
        // Card payment leads to a web view, and the order stays "unpaid" on the stub because no
        // payment is completed here.
        assertEquals("unpaid", StubServers.shop().order(1013).get("status").asString)
    }
}
