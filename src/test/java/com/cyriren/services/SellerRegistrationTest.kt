package com.cyriren.services

import android.app.Activity
import android.app.Dialog
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.account.Screens
import com.cyriren.onboarding.OnBoardingActivity
import com.cyriren.sellerRegistration.SellerRegistrationActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StubServers

/**
 * Seller registration (merchant type and plan, details and categories, paying the plan), opened as a banner or
 * link opens it (PageRedirection), and the seller's prepaid wallet from the profile tab's row.
 */
@RunWith(RobolectricTestRunner::class)
class SellerRegistrationTest {

    @Before fun start() = AppRunner.startHost()
    @After fun stop() = AppRunner.stopHost()

    private fun stepOne(landing: Activity = ServiceScreens.signIn()): Activity {
        PageRedirection.redirectToSellerRegistrationActivity(landing, "")
        return AppRunner.next(landing)!!
    }

    /** Next on step one, with a merchant type and plan chosen: step two's categories show. */
    private fun next(screen: Activity) {
        AppRunner.click(screen, R.id.btn_next)
        ServiceScreens.until(screen, "Electronics")
    }

    /** Step two as the signed-in customer fills it, with these top categories ticked. */
    private fun stepTwo(screen: Activity, vararg categories: String) {
        AppRunner.type(screen, R.id.seller_name_edt, "Sara's Corner")
        AppRunner.type(screen, R.id.email_edt, "sara@mail.example")
        AppRunner.type(screen, R.id.mob_no_edt, "07701234567")
        AppRunner.type(screen, R.id.address_edt, "Street 12, Karkh")
        AppRunner.type(screen, R.id.password_edt, "Secret#123")
        Screens.choose(screen, R.id.sp_select_city_merchant, "Baghdad")
        categories.forEach { Screens.tap(screen, it) }
        AppRunner.click(screen, R.id.cbTerms)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.apply_tv).performClick()
    }

    private fun submit(screen: Activity) {
        AppRunner.click(screen, R.id.btn_submit)
        ServiceScreens.until { screen.findViewById<View>(R.id.btn_pay_submit) != null }
    }

    /** Submits step three with that option (0: as it stands); returns the dialog shown before, to tell the answer's from it. */
    private fun pay(screen: Activity, option: Int): Dialog? {
        val before = ShadowDialog.getLatestDialog()
        if (option != 0) AppRunner.click(screen, option)
        AppRunner.click(screen, R.id.btn_pay_submit)
        return before
    }

    /** The dialog that shows the shop's answer (a new one, or the progress dialog turned into the answer). */
    private fun answer(before: Dialog?): Dialog {
        ServiceScreens.until {
            val d = ShadowDialog.getLatestDialog()
            d !== before && !(d is SweetAlertDialog && d.alertType == SweetAlertDialog.PROGRESS_TYPE)
        }
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun aShopPicksAPlanAndCategoriesAndPaysCash() {
        val screen = stepOne()
        assertTrue(screen is SellerRegistrationActivity)
        // the first merchant type's plans; the first plan shown
        ServiceScreens.until(screen, "Basic", "6 months")
        assertTrue(AppRunner.texts(screen).toString(), AppRunner.texts(screen).containsAll(listOf("Shop", "Basic", "Plus", "$50000 / month", "6 months")))
        Screens.choose(screen, R.id.spn_merchant, "Company")
        assertTrue(AppRunner.texts(screen).containsAll(listOf("Business", "$200000 / month", "10")))
        Screens.choose(screen, R.id.spn_merchant, "Shop")
        Screens.tap(screen, "Plus")
        assertTrue(AppRunner.texts(screen).containsAll(listOf("$90000 / month", "12 months")))
        next(screen)

        // a shop (not a company) gives no company name
        assertEquals(View.GONE, screen.findViewById<View>(R.id.seller_company_name).visibility)
        stepTwo(screen, "Electronics", "Fashion")
        submit(screen)

        val thanks = answer(pay(screen, R.id.cod_rb))
        assertEquals(screen.getString(R.string.thank_you_reg), thanks.findViewById<TextView>(R.id.content_tv).text.toString())
        assertEquals("Our team will call you to collect 90000 IQD", thanks.findViewById<TextView>(R.id.subcontent_tv).text.toString())
        thanks.findViewById<Button>(R.id.btn_done).performClick()
        assertTrue(AppRunner.next(screen) is OnBoardingActivity)
    }

    @Test
    fun eachStepRefusesWhatIsMissingThenACardPaysOnTheGatewaysPage() {
        // Next before any merchant type is chosen: tapped while the shop has not answered yet
        val landing = ServiceScreens.signIn()
        val screen = synchronized(StubServers.shop()) {
            stepOne(landing).also { AppRunner.click(it, R.id.btn_next) }
        }
        assertEquals(screen.getString(R.string.choose_merchant), ShadowToast.getTextOfLatestToast())
        ServiceScreens.until(screen, "Basic")
        next(screen)

        stepTwo(screen)
        AppRunner.click(screen, R.id.btn_submit)
        assertEquals(screen.getString(R.string.choose_category), ShadowToast.getTextOfLatestToast())
        Screens.tap(screen, "Beauty")
        submit(screen)

        screen.findViewById<RadioGroup>(R.id.pay_option_rg).clearCheck()
        pay(screen, 0)
        assertEquals(screen.getString(R.string.choose_pay_type), ShadowToast.getTextOfLatestToast())
        pay(screen, R.id.credit_card_rb)
        val gateway = AppRunner.next(screen)!!
        assertTrue(gateway is WebViewActivity)
        assertEquals("https://www.mallapp.example/payment/seller/4", shadowOf(gateway.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun prepaidPaysOnceTheWalletHoldsThePlansPrice() {
        val screen = stepOne()
        ServiceScreens.until(screen, "Basic")
        next(screen)   // Shop, Basic: 50000
        stepTwo(screen, "Home & Kitchen")
        submit(screen)

        val refused = answer(pay(screen, R.id.prepaid_rb)) as SweetAlertDialog
        assertEquals(SweetAlertDialog.ERROR_TYPE, refused.alertType)
        assertEquals("Your prepaid balance (25000 IQD) is less than the plan's 50000 IQD", refused.contentText)
        refused.dismiss()

        // the wallet, as the prepaid option's link opens it: a card of 25000 brings the balance to the price
        val prepaid = screen.findViewById<RadioButton>(R.id.prepaid_rb)
        (prepaid.text as Spanned).getSpans(0, prepaid.text.length, ClickableSpan::class.java).single().onClick(prepaid)
        ServiceScreens.until(screen, "Balance: 25000")
        addCard(screen, "PRE-1000-2000-3000", "Balance: 50000")
        screen.onBackPressed()
        AppRunner.runFor(300)
        val paid = answer(pay(screen, R.id.prepaid_rb)) as SweetAlertDialog
        assertEquals("Paid 50000 IQD from your prepaid balance", paid.contentText)
        assertEquals("0", StubServers.shop().user("1")!!.get("acbalance").asString)
        paid.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()
        assertTrue(AppRunner.next(screen) is OnBoardingActivity)
    }

    @Test
    fun walletFromTheProfileTakesPrepaidCards() {
        val wallet = ServiceScreens.fromProfile(R.id.wallet_ll)
        assertTrue(wallet is SellerRegistrationActivity)
        ServiceScreens.until(wallet, "Balance: 25000")

        // the old 13-character number is too short for the app's check: the dialog stays
        AppRunner.click(wallet, R.id.btn_add_card)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.card_no_edt).setText("PRE-1000-2000")
        dialog.findViewById<Button>(R.id.btn_ok).performClick()
        assertEquals(wallet.getString(R.string.enter_valid_card), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        dialog.dismiss()

        addCard(wallet, "PRE-1000-2000-3000", "Balance: 50000")
        addCard(wallet, "PRE-4000-5000-6000", "Balance: 100000")
        val cards = ServiceScreens.rows(wallet.findViewById(R.id.card_details_rcv)).flatten()
        assertTrue(cards.toString(), cards.containsAll(listOf("Card no: PRE-1000-2000-3000", "Card no: PRE-4000-5000-6000")))
        assertEquals("100000", StubServers.shop().user("1")!!.get("acbalance").asString)

        // a card counts once
        val before = enterCard(wallet, "PRE-4000-5000-6000")
        assertTrue(Screens.texts(answer(before)).contains("This card was already used"))
    }

    /** Types the number into the wallet's add-card dialog and sends it; returns the dialog shown before. */
    private fun enterCard(screen: Activity, number: String): Dialog {
        AppRunner.click(screen, R.id.btn_add_card)
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.card_no_edt).setText(number)
        dialog.findViewById<Button>(R.id.btn_ok).performClick()
        return dialog
    }

    /** Adds a prepaid card and confirms the shop's answer, which reloads the wallet: it then shows that balance. */
    private fun addCard(screen: Activity, number: String, balance: String) {
        val added = answer(enterCard(screen, number)) as SweetAlertDialog
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, added.alertType)
        added.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()
        ServiceScreens.until(screen, balance)
        assertTrue(AppRunner.texts(screen).contains(balance))
    }
}
