/*
 * Checks placing an order from the checkout screen that Buying.checkout opens with a payment
 * method chosen, then reads the stub shop's stored order and cart. Each test's new order is
 * numbered 1013 and is looked up by that id. The coupon and referral rows open a dialog that
 * enterCode fills and submits, while a gift is picked on its own screen, which starts a new
 * checkout screen. Method 12 leads to an order stored as cod, and method 2 to one stored as card.
 */
package com.cyriren.buy

import android.app.Activity
import android.widget.EditText
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.account.Screens
import com.cyriren.landing.LandingActivity
import com.cyriren.myorder.MyOrderActivity
import com.cyriren.place_order.GiftListActivity
import com.cyriren.place_order.OrderSucessActivity
import com.cyriren.webview.WebViewActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StubServers

/** From the cart's Place order to the order: coupon, referral code, gift, cash and card. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    @Before fun start() = AppRunner.startHost()
    @After fun stop() = AppRunner.stopHost()

    /**
     * Throws NoSuchElementException when the stub has no order with that id, which fails the test.
     */
    private fun order(id: Int): JsonObject = StubServers.shop().orders().first { it.get("id").asInt == id }

    /** Types the code into the dialog that the coupon or referral row opened, and submits it. */
    private fun enterCode(screen: Activity, code: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edt_comment).setText(code)
        dialog.findViewById<android.view.View>(R.id.buttonSubmit).performClick()
        AppRunner.runFor(1000)
    }

    private fun placeOrder(checkout: Activity): Activity {
        // Returns the screen Place order starts: the success screen for cash, the payment page for
        // card.
        AppRunner.click(checkout, R.id.rlPlaceOrder)
        return AppRunner.next(checkout)!!
    }

    @Test
    fun cashOnDeliveryMakesTheOrderFromTheCartAndEmptiesIt() {
        val done = placeOrder(Buying.checkout(12))
        assertTrue(done is OrderSucessActivity)
        assertTrue(AppRunner.texts(done).contains("Your order ID is 1013"))

        val order = order(1013)
        assertEquals("placed", order.get("status").asString)
        assertEquals("cod", order.get("payment").asString)
        assertEquals("Street 12, Karkh", order.getAsJsonObject("address").get("address").asString)
        // Items keep the cart's order and quantities, 108 once and 118 twice, and 118's stock
        // falls from 50 to 48.
        assertEquals(listOf(108 to 1, 118 to 2), order.getAsJsonArray("items").map { it.asJsonObject.get("product_id").asInt to it.asJsonObject.get("quantity").asInt })
        assertEquals(48, StubServers.shop().product(118).get("stock").asInt)
        assertEquals(0, StubServers.shop().user("1").getAsJsonArray("cart").size())

        AppRunner.click(done, R.id.btnContinue)
        val landing = AppRunner.next(done)!!
        assertTrue(landing is LandingActivity)
        // Continue returns to Landing, whose cart tab now shows the empty-cart view.
        assertTrue(Buying.cartTab(landing).findViewById<android.view.View>(R.id.emptyCart).isShown)
        // my orders lists it first
        landing.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_profile
        AppRunner.runFor(300)
        // The newest order, 1013, heads the My Orders list.
        assertEquals("1013", (Buying.fromProfile(R.id.my_orders_ll, landing) as MyOrderActivity).myOrderDataList!!.first().orderNo)
    }

    @Test
    fun cardOrderOpensThePaymentPageAndWaitsUnpaid() {
        val page = placeOrder(Buying.checkout(2))
        assertTrue(page is WebViewActivity)
        // The payment page URL carries the order id and the full 72,150 total. The order waits
        // unpaid while the cart is already emptied.
        assertTrue(page.intent.getStringExtra(page.getString(R.string.param_url))!!.contains("payment?order=1013&amount=72150"))
        assertEquals("unpaid", order(1013).get("status").asString)
        assertEquals("card", order(1013).get("payment").asString)
        assertEquals(0, StubServers.shop().user("1").getAsJsonArray("cart").size())
    }

    @Test
    fun aCouponTakesItsDiscountOffTheOrder() {
        val checkout = Buying.checkout(12)
        AppRunner.click(checkout, R.id.rlCouponCode)
        // An empty code is refused before any check of the code itself.
        enterCode(checkout, "")
        assertEquals("Please enter the code", ShadowToast.getTextOfLatestToast())
        enterCode(checkout, "PHONE5")   // for phones, over 300,000
        // This cart of 72,150 meets none of PHONE5's terms, so the screen calls it invalid. The
        // row is clicked again to open a fresh dialog for the next code.
        assertTrue(AppRunner.texts(checkout).contains("This coupon code is not valid"))

        AppRunner.click(checkout, R.id.rlCouponCode)
        enterCode(checkout, "welcome10")
        val texts = AppRunner.texts(checkout)
        // 7,215 is a tenth of 72,150, and 72,150 minus 7,215 leaves 64,935.
        assertTrue(texts.toString(), texts.containsAll(listOf("Coupon applied: 7215 off", "$7,215.00", "$64,935.00")))

        placeOrder(checkout)
        // The code is stored upper case though it was typed as welcome10.
        assertEquals("WELCOME10", order(1013).get("coupon").asString)
        assertEquals(7215, order(1013).get("coupon_discount").asInt)
    }

    @Test
    fun aReferralCodeGoesWithTheOrder() {
        val checkout = Buying.checkout(12)
        AppRunner.click(checkout, R.id.rlReferralCode)
        enterCode(checkout, "SARA10")   // her own
        assertTrue(AppRunner.texts(checkout).contains("This referral code is not valid"))

        AppRunner.click(checkout, R.id.rlReferralCode)
        enterCode(checkout, "noor20")
        assertTrue(AppRunner.texts(checkout).contains("Referral code applied"))

        placeOrder(checkout)
        // The referral code is stored upper case too, as NOOR20.
        assertEquals("NOOR20", order(1013).get("ref_code").asString)
    }

    @Test
    fun aGiftForTheOrderValueComesWithTheOrder() {
        val checkout = Buying.checkout(12)
        AppRunner.click(checkout, R.id.rbChooseGift)
        val gifts = AppRunner.next(checkout)!!
        assertTrue(gifts is GiftListActivity)
        AppRunner.runFor(1500)
        val list = gifts.findViewById<android.view.View>(R.id.rvGiftProduct)

        // the pan needs an order of 100,000: the cart's 72,150 gets a note instead
        Screens.rowOf(list, "Oakhill Frying Pan") { it.parent == list }.performClick()
        // The refusal comes as an alert naming the threshold. Dismissing it keeps the gift list
        // open for the next pick.
        assertEquals("This gift comes with orders of 100000 or more", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        ShadowAlertDialog.getLatestAlertDialog().dismiss()

        Screens.rowOf(list, "Kite Slim Case") { it.parent == list }.performClick()
        // Picking a gift the order qualifies for starts a new checkout screen showing the gift,
        // and the order is placed from it.
        val withGift = AppRunner.next(gifts)!!
        assertTrue(AppRunner.texts(withGift).contains("Gift applied"))
        placeOrder(withGift)
        // The gift is the order's last item: product 104 at price 0, marked with gift 1.
        val gift = order(1013).getAsJsonArray("items").map { it.asJsonObject }.last()
        assertEquals(104, gift.get("product_id").asInt)
        assertEquals(0, gift.get("price").asInt)
        assertEquals(1, gift.get("gift").asInt)
    }
}
