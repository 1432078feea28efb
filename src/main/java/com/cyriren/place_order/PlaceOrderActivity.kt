/*
 * Drives the order-review screen. It takes the cart breakdown and a PaymentDetailsModel from the
 * launching intent, lists the items and shows the price totals. The shopper can pick a gift, apply
 * coupon or referral codes, and place the order. Placing the order branches on login state and
 * payment_type_id into a COD-style or card-style CartViewModel call, and all four calls report
 * through the shared codPaymentResponse LiveData. Coupon and referral codes are checked through
 * their own LiveData before being stored in couponcode and ref_code, which every payment call
 * sends.
 */
package com.cyriren.place_order

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.cyriren.R
import com.cyriren.adapters.PlaceOrderStepOneGoodsAdapter
import com.cyriren.adapters.PlaceOrderStepOneSellerAdapter
import com.cyriren.cart.CartViewModel
import com.cyriren.cart.CartViewModelFactory
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.utils.captcha.Captcha
import com.norratec.response.cart.Good
import com.norratec.response.cart.SplitOrderSellerShipping
import com.norratec.response.payment.PaymentDetailsModel

import kotlinx.android.synthetic.main.activity_place_order.*

import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class PlaceOrderActivity : AppCompatActivity(), KodeinAware {

    /**
     * Kodein supplies factory by type; it is first read in onCreate when the CartViewModel is
     * built.
     */
    override val kodein by kodein()
    var isArabic: Boolean = false
    /**
     * Taken from paymentModel in setProductList. It stays 0 when paymentModel is null or
     * exclude_frm_order_split is neither 0 nor 1, and that value is what the payment calls send.
     */
    var orderid: Int = 0
    private val factory: CartViewModelFactory by instance()

    private var adapter: PlaceOrderStepOneSellerAdapter? = null
    private var goodsAdapter: PlaceOrderStepOneGoodsAdapter? = null

    lateinit var viewModel: CartViewModel
    var islogin: String? = null
    var user_id: String = ""
    var from: String = ""
    var cart_details: MutableList<SplitOrderSellerShipping>? = null
    var good_deatils: MutableList<Good>? = null
    var paymentModel: PaymentDetailsModel? = null
    var usernote: String = ""
    /**
     * Referral code sent with every payment call. It is copied from referralCode only when
     * validation succeeds, so it stays empty until a code is accepted.
     */
    var ref_code: String = ""
    /**
     * Coupon code sent with every payment call. It is set only after the server accepts the draft
     * in couponCode, so a rejected entry leaves the previously accepted code in place.
     */
    var couponcode: String = ""
    var lang: String = ""
    /**
     * Read from the intent with default 0, reset to 0 by the Enter Draw option, and sent to the
     * server as its string form, so "0" means no gift.
     */
    var gift_id: Int? = null
    var couponCode: String? = null
    var referralCode: String? = null
    /**
     * Discount of the currently applied coupon, 0.0 until one is accepted. It is kept so that
     * total_amount can be restored to its pre-coupon value.
     */
    var couponDiscount: Double = 0.0

    lateinit var device_token: String
    var device_id: String? = null
    /**
     * Sent as the device type in all four payment calls.
     */
    private var device_type = "a"

    // region Captcha Verification

    private var c: Captcha? = null
    private val answer: EditText? = null
    private var verifiedCaptcha = false
    private val txtCaptchaVerified: TextView? = null
    private val recaptcha: ImageView? = null

    // endregion

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_place_order)
        // Built before setProductList because the list adapters receive this viewModel.
        viewModel = ViewModelProvider(this, factory).get(CartViewModel::class.java)
        islogin = PreferenceUtility.getInstance(this).getString("IS_LOGGED_IN", "")
        // Decides the language of the price formatting and of the server messages shown in toasts
        // throughout the screen.
        isArabic = CommonUtility.isLangArabic(this@PlaceOrderActivity)
        // as? yields null when the extra is absent. The goods path later forces good_deatils with
        // !!, so that extra must be present whenever exclude_frm_order_split is 1.
        cart_details = intent.getSerializableExtra(this.getString(R.string.cart_details)) as? MutableList<SplitOrderSellerShipping>
        good_deatils = intent.getSerializableExtra(this.getString(R.string.good_deatils)) as? MutableList<Good>
        paymentModel = intent.getParcelableExtra(this.getString(R.string.payment_details))
        // Compared with "gift" in giftSelection to tell whether the screen was opened from the
        // gift list.
        from = intent.getStringExtra(this.getString(R.string.from_key))
        gift_id = intent.getIntExtra(this.getString(R.string.gift_id), 0)
        // Only logged-in users get user_id and the gift controls. Guests keep user_id empty and
        // are identified by device_id in the guest payment calls.
        if (islogin == "true") {
            user_id = paymentModel?.user_id.toString()
            giftSelection()
        }
        setProductList()
        initUIelements()
        clickEvents()
    }

    private fun giftSelection() {

        llAdditionalCoupon.visibility = View.VISIBLE
        // Arriving from the gift list with a non-zero gift id marks the gift as applied and checks
        // Choose Gift. With gift id 0, only the label is made visible.
        if(from=="gift"&&(gift_id == null || gift_id != 0)){
            txtGiftApplied.visibility = View.VISIBLE
            txtGiftApplied.setText(R.string.gift_applied)
            firstRg.check(R.id.rbChooseGift)
        }else if(from=="gift"&&gift_id==0){
            txtGiftApplied.visibility = View.VISIBLE
        }
        firstRg.setOnCheckedChangeListener { group, checkedId ->
            val radio: RadioButton = findViewById(checkedId) as RadioButton
        }

        // Passes the current total and cart data to the gift list. It also unchecks Enter Draw,
        // because the two options exclude each other.
        rbChooseGift.setOnClickListener {
            paymentModel?.total_amount?.let { it1 ->
                PageRedirection.redirectToGiftListActivity(this,
                    it1.toDouble(),cart_details,good_deatils,paymentModel)
            }
            rbEnterDraw.isChecked = false
        }

        // Choosing the draw drops any gift: gift_id goes back to 0 and the applied label is
        // hidden.
        rbEnterDraw.setOnClickListener {
            rbChooseGift.isChecked = false
            gift_id = 0
            txtGiftApplied.visibility = View.GONE
        }

    }


    private fun setProductList() {

        tvPaymentTyp.text = paymentModel?.payment_type_name
        // exclude_frm_order_split picks the list. A value of 0 shows items grouped per seller from
        // cart_details, and 1 shows a flat goods list from good_deatils. Any other value, or a
        // null paymentModel, leaves the list empty and orderid at 0.
        if (paymentModel != null && paymentModel?.exclude_frm_order_split == 0) {
            orderid = paymentModel?.orderid!!

            adapter = PlaceOrderStepOneSellerAdapter(this@PlaceOrderActivity,
                cart_details,
                paymentModel?.imagelink,
                viewModel,
                null,
                "payment",
                paymentModel?.payment_type_id
            )

            rvPlaceOrder.layoutManager = LinearLayoutManager(this@PlaceOrderActivity, LinearLayoutManager.VERTICAL, false)
            rvPlaceOrder.adapter = adapter
            adapter?.notifyDataSetChanged()
        } else if (paymentModel != null && paymentModel?.exclude_frm_order_split == 1) {
            orderid = paymentModel?.orderid!!

            goodsAdapter = PlaceOrderStepOneGoodsAdapter(
                this@PlaceOrderActivity,
                good_deatils!!,
                paymentModel?.imagelink,
                viewModel,
                "payment",
                1,
                paymentModel?.payment_type_id
            )

            rvPlaceOrder.layoutManager = LinearLayoutManager(this@PlaceOrderActivity, LinearLayoutManager.VERTICAL, false)
            rvPlaceOrder.adapter = goodsAdapter
            goodsAdapter?.notifyDataSetChanged()
        }

    }

    /**
     * Loads the device id and token used by the payment calls and fills the four price views from
     * paymentModel. It runs again after a coupon is accepted, so the views follow the current
     * total_amount. The product, shipping and total amounts must be non-null.
     */
    private fun initUIelements() {
        device_id = CommonUtility.getDeviceId(this)
        device_token = PreferenceUtility.getInstance(this).getString("DEVICE_TOKEN", "").toString()
        // In Arabic, each amount is converted by changeCurrencytoIQD, its digits are rewritten as
        // Arabic numerals and a currency suffix is appended. Otherwise viewAsPrice output is
        // placed into the strike_line string. The lang chosen here is also sent in the card
        // payment calls.
        if (isArabic) {
            lang = "ar"
            tvProductPrice.text = CommonUtility.convertNumberToArabic(CommonUtility.changeCurrencytoIQD(this@PlaceOrderActivity, paymentModel?.product_amount!!).toString()) + " د.ع"
            tvShippingPrice.text = CommonUtility.convertNumberToArabic(CommonUtility.changeCurrencytoIQD(this@PlaceOrderActivity, paymentModel?.shipping_amount!!).toString()) + " د.ع"
            tvTotalAmount.text = CommonUtility.convertNumberToArabic(CommonUtility.changeCurrencytoIQD(this@PlaceOrderActivity, paymentModel?.total_amount!!).toString()) + " د.ع"
            bottomTotalAmount.text = CommonUtility.convertNumberToArabic(CommonUtility.changeCurrencytoIQD(this@PlaceOrderActivity, paymentModel?.total_amount!!).toString()) + " د.ع"
        } else {
            lang = "en"
            tvProductPrice.text = getString(R.string.strike_line, CommonUtility.viewAsPrice(paymentModel?.product_amount!!))
            tvShippingPrice.text = getString(R.string.strike_line, CommonUtility.viewAsPrice(paymentModel?.shipping_amount!!))
            tvTotalAmount.text = getString(R.string.strike_line, CommonUtility.viewAsPrice(paymentModel?.total_amount!!))
            bottomTotalAmount.text = getString(R.string.strike_line, CommonUtility.viewAsPrice(paymentModel?.total_amount!!))
        }

    }

    private fun clickEvents() {
        paymentBack.setOnClickListener {
            onBackPressed()
        }
        rlReferralCode.setOnClickListener {
            openDialog("referral")

        }
        rlCouponCode.setOnClickListener {
            openDialog("coupon")
        }
        // The note is read at tap time, so the latest text is sent. For logged-in users,
        // payment_type_id 12 and 1 both go to codPayment and 2 goes to the card flow. For guests,
        // 12 goes to guest COD and 2 goes to the guest card flow. Any other id does nothing on
        // tap.
        rlPlaceOrder.setOnClickListener {
            usernote = edtAdditionalInfo.text.toString()
            if (verifyAnswer()) {

                if (islogin == "true") {
                    if (paymentModel != null && paymentModel?.payment_type_id == 12) {
                        observerPlaceOrderResponseForCOD()
                    } else if (paymentModel != null && paymentModel?.payment_type_id == 2) {
                        observeCreditCardResponse() /** call for online payment **/
                    } else if (paymentModel != null && paymentModel?.payment_type_id == 1) {
                        observerPlaceOrderResponseForCOD()
                    }

                } else {
                    if (paymentModel != null && paymentModel?.payment_type_id == 12) {
                        observerPlaceOrderResponseForGuestCOD()
                    } else if (paymentModel != null && paymentModel?.payment_type_id == 2) {
                        guestCreditCardResponse() /** call for online payment **/
                    }
                }
            }
        }

    }

    /**
     * Starts the logged-in card payment with the shipping amount, the accepted codes and the gift
     * id, then makes sure creditCardResponse is observing. When offline, only a toast is shown and
     * no request is made.
     */
    private fun observeCreditCardResponse() {

        if (CommonUtility.isConnectingToInternet(this@PlaceOrderActivity)) {
            pbPayment.visibility = View.VISIBLE
            viewModel.creditCardPayment(
                user_id,
                paymentModel?.shipping_amount.toString(),
                lang,
                orderid,
                usernote,
                device_type,
                device_token,
                couponcode,
                ref_code,
                gift_id.toString(),
                paymentModel?.payment_type!!
            )
            creditCardResponse()


        } else {
            toast(this@PlaceOrderActivity, getString(R.string.internet_connection))
        }

    }

    /**
     * Guest form of the card flow: the shopper is identified by device_id plus city and province
     * from paymentModel instead of user_id. The result is handled by the same creditCardResponse
     * observer.
     */
    private fun guestCreditCardResponse() {

        if (CommonUtility.isConnectingToInternet(this@PlaceOrderActivity)) {
            pbPayment.visibility = View.VISIBLE
            viewModel.guestCreditCardPayment(
                device_id!!,
                paymentModel?.city_id!!,
                paymentModel?.province_id!!,
                paymentModel?.shipping_amount.toString(),
                lang,
                orderid,
                usernote,
                device_type,
                device_token,
                couponcode,
                ref_code,
                gift_id.toString(),
                paymentModel?.payment_type!!
            )
            creditCardResponse()


        } else {
            toast(this@PlaceOrderActivity, getString(R.string.internet_connection))
        }

    }

    /**
     * Attaches an observer to codPaymentResponse only if none exists, tied to this activity's
     * lifecycle, so repeated taps don't stack handlers. A success with a payment_url closes this
     * screen and opens that URL in the web view. A success without a URL stays here. The server
     * message is toasted in the current language whether or not the call succeeded.
     */
    private fun creditCardResponse() {

        if (!viewModel.codPaymentResponse.hasObservers()) viewModel.codPaymentResponse.observe(this@PlaceOrderActivity, androidx.lifecycle.Observer { response ->
            pbPayment.visibility = View.GONE
            response?.let {
                if (it.success == "1") {
                    if (it.payment_url != null) {
                        finish()
                        PageRedirection.redirectToWebviewAcitivity(
                            this@PlaceOrderActivity,
                            it.payment_url!!, "", ""
                        )
                    }
                }
                if (isArabic) {
                    it.messageAr?.let { it1 -> toast(this@PlaceOrderActivity, it1) }
                } else {
                    it.message?.let { it2 -> toast(this@PlaceOrderActivity, it2) }
                }
            }
        })
    }

    /**
     * Guest COD sends device_id, orderid and payment_type, then listens on codPaymentResponse. On
     * success it opens the order-success screen with orderNumber and closes this one.
     */
    private fun observerPlaceOrderResponseForGuestCOD() {
        if (CommonUtility.isConnectingToInternet(this@PlaceOrderActivity)) {
            pbPayment.visibility = View.VISIBLE
            viewModel.guestCodPayment(
                device_id!!, orderid,
                paymentModel?.payment_type!!,
                usernote,
                device_token,
                device_type,
                couponcode,
                ref_code,
                gift_id.toString()
            )

            // All four payment flows share codPaymentResponse, and only the first observer
            // attached is kept. That observer therefore handles every later response on this
            // screen.
            if (!viewModel.codPaymentResponse.hasObservers()) viewModel.codPaymentResponse.observe(this@PlaceOrderActivity, androidx.lifecycle.Observer { response ->
                pbPayment.visibility = View.GONE
                response?.let {
                    if (it.success == "1") {
                        PageRedirection.redirectToOrderSucessActivity(
                            this@PlaceOrderActivity,
                            response.orderNumber.toString()
                        )
                        finish()
                    }
                    if (isArabic) {
                        it.messageAr?.let { it1 -> toast(this@PlaceOrderActivity, it1) }
                    } else {
                        it.message?.let { it2 -> toast(this@PlaceOrderActivity, it2) }
                    }
                }
            })

        } else {
            toast(this@PlaceOrderActivity, getString(R.string.internet_connection))
        }
    }

    /**
     * Logged-in counterpart of the guest COD flow, keyed by user_id; used for payment_type_id 12
     * and 1.
     */
    private fun observerPlaceOrderResponseForCOD() {
        if (CommonUtility.isConnectingToInternet(this@PlaceOrderActivity)) {
            pbPayment.visibility = View.VISIBLE
            viewModel.codPayment(
                user_id,
                orderid,
                paymentModel?.payment_type!!,
                usernote,
                device_token,
                device_type,
                couponcode,
                ref_code,
                gift_id.toString()
            )

            if (!viewModel.codPaymentResponse.hasObservers()) viewModel.codPaymentResponse.observe(this@PlaceOrderActivity, androidx.lifecycle.Observer { response ->
                pbPayment.visibility = View.GONE
                response?.let {
                    if (it.success == "1") {
                        PageRedirection.redirectToOrderSucessActivity(
                            this@PlaceOrderActivity,
                            response.orderNumber.toString()
                        )
                        finish()
                    }
                    if (isArabic) {
                        it.messageAr?.let { it1 -> toast(this@PlaceOrderActivity, it1) }
                    } else {
                        it.message?.let { it2 -> toast(this@PlaceOrderActivity, it2) }
                    }
                }
            })

        } else {
            toast(this@PlaceOrderActivity, getString(R.string.internet_connection))
        }
    }

    /**
     * Shared input dialog for both code kinds. Type "coupon" labels it as a coupon, and anything
     * else labels it as a referral. Submitting empty text keeps the dialog open and asks for a
     * code. Non-empty text closes the dialog, stores the draft code and starts validation.
     */
    private fun openDialog(type: String) {
        val dialog = AlertDialog.Builder(this@PlaceOrderActivity).create()
        val inflater: LayoutInflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.edit_text_dialog, null)
        val editText: EditText = dialogView.findViewById(R.id.edt_comment) as EditText
        val textView: TextView = dialogView.findViewById(R.id.textViewDialog) as TextView
        val buttonSubmit: Button = dialogView.findViewById(R.id.buttonSubmit) as Button
        val buttonCancel: Button = dialogView.findViewById(R.id.buttonCancel) as Button

        if (type == "coupon") {
            textView.text = getString(R.string.coupon_code)
        } else {
            textView.text = getString(R.string.referral_code)
        }

        buttonCancel.setOnClickListener {
            dialog?.dismiss()
        }
        buttonSubmit.setOnClickListener {
            toast(this@PlaceOrderActivity, editText.text.toString())
            if (editText.text.toString() != null && editText.text.toString().length > 0) {
                dialog?.dismiss()
                if (type == "coupon") {
                    couponCode = editText.text.toString()
                    observeValidateCouponCode()
                } else {
                    referralCode = editText.text.toString()
                    observeValidateReferralCode()
                }
            } else
                toast(this@PlaceOrderActivity, getString(R.string.enter_code))
        }
        dialog?.setView(dialogView)
        dialog?.show()
    }

    /**
     * Sends the draft referralCode with user_id, which is empty for guests, then observes
     * referralCodeResponse once. The response is reparsed from its string form into a JSONObject.
     * On success, the server message is shown and the code is copied into ref_code.
     */
    private fun observeValidateReferralCode() {
        if (CommonUtility.isConnectingToInternet(this@PlaceOrderActivity)) {
            pbPayment.visibility = View.VISIBLE
            referralCode?.let { viewModel.validateReferralCode(it, user_id) }

            if (!viewModel.referralCodeResponse.hasObservers()) viewModel.referralCodeResponse.observe(this@PlaceOrderActivity, androidx.lifecycle.Observer {
                pbPayment.visibility = View.GONE
                val jsonObject = JSONObject(it.toString())
                try {
                    if (CommonUtility.nullChecked(jsonObject, "success") == "1") {
                        ivRefArrow.visibility = View.GONE
                        txtReferralApplied.visibility = View.VISIBLE
                        txtReferralApplied.text = CommonUtility.nullChecked(jsonObject, "message")
                        ref_code = referralCode!!
                    } else {
                        ivRefArrow.visibility = View.GONE
                        txtReferralApplied.visibility = View.VISIBLE
                        // On failure, only the label changes; ref_code keeps its earlier value.
                        txtReferralApplied.text = getString(R.string.not_valid_ref_code)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            })
        } else {
            toast(this@PlaceOrderActivity, getString(R.string.internet_connection))
        }
    }

    /**
     * When offline, no coupon request is sent and only a toast is shown.
     */
    private fun observeValidateCouponCode() {
        if (CommonUtility.isConnectingToInternet(this@PlaceOrderActivity)) {
            pbPayment.visibility = View.VISIBLE
            paymentModel?.let {
                if (couponCode != null)
                    // The coupon is validated against the total before any coupon discount and
                    // payment_type_id, so both must already be set in paymentModel.
                    viewModel.validateCouponCode((it.total_amount!! + couponDiscount).toString(), it.user_id, couponCode!!, it.payment_type_id.toString())
            }

            if (!viewModel.couponCodeResponse.hasObservers()) viewModel.couponCodeResponse.observe(this@PlaceOrderActivity, androidx.lifecycle.Observer {
                pbPayment.visibility = View.GONE
                val jsonObject = JSONObject(it.toString())
                try {
                    if (CommonUtility.nullChecked(jsonObject, "success") == "1") {
                        // On success the server's coupon_discount is subtracted from
                        // paymentModel.total_amount in place. For example, 25000.0 minus 5000.0
                        // leaves 20000.0, and later payment calls read that reduced total. Any
                        // earlier discount is added back first, so only the latest coupon applies.
                        val previousDiscount = couponDiscount
                        couponDiscount = CommonUtility.nullChecked(jsonObject, "coupon_discount")!!.toDouble()
                        // Promotes the typed draft to the code sent with payments.
                        couponcode = couponCode!!
                        tvDiscountPrice.text = getString(R.string.strike_line, CommonUtility.viewAsPrice(couponDiscount))
                        var t_amount: Double = paymentModel?.total_amount!! + previousDiscount - couponDiscount
                        paymentModel?.total_amount = t_amount
                        Log.e("total amount :", paymentModel?.total_amount.toString())
                        // Redraws all price views from the reduced total_amount.
                        initUIelements()
                        ivCouponArrow.visibility = View.GONE
                        txtCouponApplied.visibility = View.VISIBLE

                        if (isArabic) {
                            txtCouponApplied.text = CommonUtility.nullChecked(jsonObject, "msg_ar")
                        } else {
                            txtCouponApplied.text = CommonUtility.nullChecked(jsonObject, "msg")
                        }

                    } else {
                        // A rejected code changes only the label; couponcode, couponDiscount and
                        // total_amount keep their last accepted values.
                        ivCouponArrow.visibility = View.GONE
                        txtCouponApplied.visibility = View.VISIBLE
                        txtCouponApplied.text = getString(R.string.not_valid_coupon_code)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            })
        } else {
            toast(this@PlaceOrderActivity, getString(R.string.internet_connection))
        }
    }

    private fun verifyAnswer(): Boolean {
        return true
    }

}
