/*
 * Runs the first checkout step. It loads the cart for a logged-in user or a guest, shows it, lets
 * the shopper pick a payment method, and hands the chosen goods and totals to the place-order
 * screen. onCreate reads the login flag from preferences and fires one of two view-model cart
 * requests. It then observes cart_details_data. Each reply fills the price and address views, adds
 * the payment radio buttons on the first reply only, and installs either a seller-grouped adapter
 * or a flat goods adapter, chosen by excludeFrmOrderSplit. Picking a radio button rebuilds that
 * adapter with the chosen payment id and, on the flat path, fills filter_goodslist. The
 * CartListner removal and wishlist callbacks re-request the cart, so the same observer redraws the
 * screen.
 */
package com.cyriren.cart

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.cyriren.R
import com.cyriren.adapters.CartStepOneGoodsAdapter
import com.cyriren.adapters.CartStepOneSellerAdapter
import com.utils.CommonUtility
import com.utils.CommonUtility.Companion.appearanceMode
import com.utils.CommonUtility.Companion.changeCurrencytoIQD
import com.utils.CommonUtility.Companion.convertNumberToArabic
import com.utils.CommonUtility.Companion.isConnectingToInternet
import com.utils.CommonUtility.Companion.isLangArabic
import com.utils.CommonUtility.Companion.nullChecked
import com.utils.CommonUtility.Companion.viewAsPrice
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.response.cart.AllProduct
import com.norratec.response.cart.CartDetailsStepOneResponse
import com.norratec.response.cart.DefaultAddressinfo
import com.norratec.response.cart.Good
import com.norratec.response.cart.PaymentType
import com.norratec.response.cart.Paymethodlist
import com.norratec.response.cart.SplitOrderSellerShipping
import com.norratec.response.payment.PaymentDetailsModel
import net.simplifiedcoding.mvvmsampleapp.util.materialToast
import net.simplifiedcoding.mvvmsampleapp.util.toast
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

/**
 * CartViewModelFactory comes from the Kodein container that kodein() finds through the Android
 * context. The binding must exist there, because the delegate resolves inside onCreate.
 */
class CartActivity : AppCompatActivity(), KodeinAware, CartListner {

    override val kodein by kodein()
    private val factory: CartViewModelFactory by instance()
    /**
     * Assigned in onCreate before any request is made. Every request, observer and callback below
     * reads it.
     */
    lateinit var viewModel: CartViewModel
    /**
     * Used only when excludeFrmOrderSplit is 0. It is rebuilt on every cart reply and on every
     * payment selection.
     */
    private var adapter: CartStepOneSellerAdapter? = null
    /**
     * Used only when excludeFrmOrderSplit is 1. It is rebuilt the same way as the seller adapter.
     */
    private var goodsAdapter: CartStepOneGoodsAdapter? = null
    /**
     * Compared with the string "true" only. The empty default, or any other value, takes the guest
     * branches.
     */
    var islogin: String? = null
    var user_id: String = ""
    /**
     * Logged-in users keep "0". Guests take these values from intent extras or saved preferences.
     * provinceCode must be integer text, because every request calls toInt() on it.
     */
    var cityId: String? = "0"
    var provinceCode: String? = "0"

    /**
     * Set true just before each initial request and set false by addRadioGroup. This keeps the
     * payment buttons from being added again when later replies arrive.
     */
    var is_first_time: Boolean = false
    /**
     * Gates both place-order handlers. It turns true on the first radio check and nothing here
     * sets it back.
     */
    var isPaymentTypeSelected: Boolean = false
    var image_link: String? = null
    /**
     * Only updatePrice changes product_price and totalPrice. shipping_price is recomputed from
     * each cart reply.
     */
    var product_price: Double = 0.0
    var shipping_price: Double = 0.0
    var totalPrice: Double = 0.0
    /**
     * Item ids from the latest reply, in reply order. The flat path uses them as keys into
     * productpaymentlist.
     */
    var goods_list: ArrayList<String>? = null
    /**
     * Holds the checked radio button's id, which is the Paymethodlist id. It stays null until the
     * first selection.
     */
    var payment_type_id: Int? = null
    /**
     * In Arabic mode this keeps an English label for ids 12, 1 and 2. In English mode it copies
     * the button text.
     */
    var radio_btn_txt: String? = null
    var payment_type_name: String? = null
    /**
     * Comma-joined method names for the good processed most recently on the flat path.
     */
    var payment_type: String? = null
    var defaultAddress: DefaultAddressinfo? = null
    var from = "cart"
    /**
     * Overwritten for each good in a reply, so it ends up holding the last good's orderId.
     */
    var orderid: Int = 0
    /**
     * The flat goods list. The flat path sets payment_wallet, payment_credit_card and payment_cod
     * on these objects in place.
     */
    var goodslist: MutableList<Good>? = mutableListOf()
    /**
     * Filled by filterPaymentType with the goods that allow the selected method. It is handed to
     * the place-order screen.
     */
    var filter_goodslist: MutableList<Good>? = mutableListOf()
    /**
     * A JSON object keyed by item id. Each value is an array of method objects with id, name and
     * name_ar. It is only replaced when a reply carries one.
     */
    var productpaymentlist: JsonObject? = null
    var payment_type_list: ArrayList<PaymentType>? = null
    var sellerwise_productlist: MutableList<SplitOrderSellerShipping>? = mutableListOf()
    /** Each seller's products as the cart reply gave them: the seller adapter's payment filter narrows allProducts. */
    var sellerwise_allproducts: List<List<AllProduct>>? = null
    var filter_sellerwise_productlist: MutableList<SplitOrderSellerShipping>? = mutableListOf()
    var isArabic: Boolean = false

    var paymentModel: PaymentDetailsModel? = null
    /**
     * Copied from each non-empty reply. 0 selects the seller-grouped path and 1 the flat path.
     * Prices, adapters and filtering all branch on it.
     */
    var excludeFrmOrderSplit: Int = 0

    //RequestParameters
    var device_id: String? = null
    /**
     * Sent only with guest requests. device_type is fixed to "android".
     */
    var device_type: String? = null
    var device_token: String? = null
    /**
     * Read from an intent extra for logged-in users only and sent with every logged-in cart
     * request.
     */
    var address_info_id:Int=0

    /**
     * setContentView must run before any findViewById call, and the view model must exist before
     * the request. The request fires first, but its observer is registered in the same call, and
     * the reply is handled later on the main thread.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)
        viewModel = ViewModelProvider(this, factory).get(CartViewModel::class.java)

        islogin = PreferenceUtility.getInstance(this).getString("IS_LOGGED_IN", "")
        if (islogin == "true") {
            user_id = PreferenceUtility.getInstance(this).getString("USER_ID","").toString()
            // Defaults to 0 when the extra is absent.
            address_info_id= intent.getIntExtra(
                    getString(R.string.address_info_id),0)

            Log.e("Userid=", PreferenceUtility.getInstance(this).getString("USER_ID", ""))
            apiCartDetails()
        } else {
            // Guests have no user id, so the cart is identified by device id, type and push token.
            device_id = CommonUtility.getDeviceId(this)
            device_type = "android"
            device_token = PreferenceUtility.getInstance(this).getString("DEVICE_TOKEN","").toString()
            cityId = intent.getStringExtra(getString(R.string.cityId))
            provinceCode = intent.getStringExtra(getString(R.string.provinceCode))
            // Example: both extras are "0", so the saved GUEST_CITY_ID and GUEST_PROVINCE_ID are
            // used, each defaulting to "0". If only one extra is "0", both extras are kept as
            // given.
            if (cityId.equals("0") && provinceCode.equals("0")) {
                cityId = PreferenceUtility.getInstance(this).getString("GUEST_CITY_ID","0")
                provinceCode = PreferenceUtility.getInstance(this).getString("GUEST_PROVINCE_ID","0")
            }

            guestCartDetailsApi()
        }
        // Runs before any reply arrives, so a guest first sees the add-address label. The observer
        // calls it again once a default address arrives.
        initUiElements()
        clickEvents()
    }

    /**
     * Place-order rules differ by login state. Guests must have an address shown, and they need an
     * email on record when payment id 2 is chosen.
     */
    private fun clickEvents() {
        if (islogin == "true") {
            findViewById<RelativeLayout>(R.id.rlPlaceOrder).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The PaymentDetailsModel arguments are non-null asserted. image_link comes
                    // from a non-empty reply, and the three payment fields come from a radio
                    // selection, so both must have happened.
                    if(isPaymentTypeSelected){
                        paymentModel = PaymentDetailsModel(orderid,image_link!!,
                                payment_type_id!!.toInt(),
                                radio_btn_txt!!,
                                payment_type_name!!,
                                totalPrice,
                                product_price,shipping_price,user_id,
                                excludeFrmOrderSplit,cityId!!,provinceCode!!)
                        PageRedirection.redirectToPlaceOrderActivity(this@CartActivity,
                                filter_sellerwise_productlist,
                                filter_goodslist,
                                paymentModel,from,0)
                    } else {
                        toast(this@CartActivity, getString(R.string.select_payment_method))
                    }

                }
            })
        } else {
            findViewById<RelativeLayout>(R.id.rlPlaceOrder).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // tvUser and tvUserAdd are filled by addUserDetailsAddress, so the check
                    // passes once the reply's default address is shown.
                    if (findViewById<TextView>(R.id.tvUser).text.toString().count() != 0 || findViewById<TextView>(R.id.tvUserAdd).text.toString().count() != 0) {
                        if(isPaymentTypeSelected){
                                paymentModel = PaymentDetailsModel(orderid,image_link!!,
                                payment_type_id!!.toInt(),
                                radio_btn_txt!!,
                                payment_type_name!!,
                                totalPrice,
                                product_price,shipping_price,user_id,
                                excludeFrmOrderSplit,cityId!!,provinceCode!!)
                            // Payment id 2 is labelled Credit Card by the radio handler. If
                            // defaultAddress is null, isNullOrEmpty is true and the email toast
                            // appears.
                            if(paymentModel?.payment_type_id==2&&defaultAddress?.email.isNullOrEmpty()){
                                materialToast(this@CartActivity, getString(R.string.email_issue))
                            } else {
                                PageRedirection.redirectToPlaceOrderActivity(this@CartActivity,
                                        filter_sellerwise_productlist,
                                        filter_goodslist,
                                        paymentModel,from,0)
                            }

                        } else {
                            toast(this@CartActivity, getString(R.string.select_payment_method))
                        }

                    } else {
                        toast(this@CartActivity, getString(R.string.add_ur_address))
                    }
                }
            })
        }

        // Logged-in users pick from a saved-address list. Guests open a single-address form that
        // is given the current orderid and defaultAddress.
        findViewById<TextView>(R.id.tvAddAddress).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (islogin == "true") {
                    PageRedirection.redirectToShippingAddressListActivity(this@CartActivity, from)
                } else {
                    PageRedirection.redirectToShippingAddressActivity(this@CartActivity, orderid, defaultAddress, from)
                }
            }
        })

        findViewById<AppCompatButton>(R.id.btnEmptyCart).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PageRedirection.redirectToHome(this@CartActivity, getString(R.string.menu_home))
            }
        })

        // Guests are sent to enter their details before chatting.
        findViewById<ImageView>(R.id.ivChat).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (islogin == "true") {
                    PageRedirection.redirectToChatDetailsActivity(this@CartActivity, "Cart")
                } else {
                    PageRedirection.redirectToAddGuestUserInfoActivity(this@CartActivity, "Cart")
                }
            }
        })
    }


    /**
     * is_first_time is set before the request so the reply builds the payment buttons. The !! and
     * toInt() calls require the guest fields set in onCreate.
     */
    private fun guestCartDetailsApi() {
        is_first_time = true
        if (isConnectingToInternet(this)) {
            findViewById<ProgressBar>(R.id.pbCart).visibility = View.VISIBLE
            viewModel.getGuestCartDeatilsStepOne(device_id!!,device_type!!, device_token!!,cityId!!, provinceCode!!.toInt())
            // LiveData holds its latest value, so observing right after the request still delivers
            // the reply.
            observedCartDetaiilsResponse()
        } else {
            toast(this, getString(R.string.internet_connection))
        }
    }

    private fun apiCartDetails() {
        is_first_time = true
        if (isConnectingToInternet(this)) {
            findViewById<ProgressBar>(R.id.pbCart).visibility = View.VISIBLE
            Log.e("cartReq", cityId+":"+provinceCode+":"+ address_info_id)
            // cityId and provinceCode are still "0" here for logged-in users. The address id
            // carries the location.
            viewModel.getCartDetailsStepOne(user_id,cityId!!, provinceCode!!.toInt(),address_info_id)
            observedCartDetaiilsResponse()
        } else {
            toast(this, getString(R.string.internet_connection))
        }

    }

    /**
     * cartItemRemove and movetoWishlist register no observer of their own for the refreshed cart.
     * They rely on this one, which therefore handles every reply and must stay repeatable.
     */
    private fun observedCartDetaiilsResponse() {
        viewModel.cart_details_data.observe(this, Observer {
            findViewById<ProgressBar>(R.id.pbCart).visibility = View.GONE
            // null means the request failed (the view model caught its error).
            if (it == null) {
                toast(this, getString(R.string.something_went_wrong))
                return@Observer
            }
            // A success value of "0" means an empty cart. That same "0" is saved as CART_COUNT,
            // and only the empty-cart view stays visible.
            if (it.success == "0") {
                PreferenceUtility.getInstance(this).saveString("CART_COUNT", it.success)
                findViewById<NestedScrollView>(R.id.nsvCart).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlBottomView).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.emptyCart).visibility = View.VISIBLE
            } else {
                findViewById<NestedScrollView>(R.id.nsvCart).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlBottomView).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.emptyCart).visibility = View.GONE
                image_link = it.imglink
                // The reply must carry this flag. It is set before addUserDetailsNpriceDetails,
                // which branches on it.
                excludeFrmOrderSplit=it.excludeFrmOrderSplit!!

                setInArabic()
                // The product_price and totalPrice shown here still hold the last updatePrice
                // values, or 0.0 before any call.
                addUserDetailsNpriceDetails(it)
                if (it.defaultAddressinfo != null) {
                    addUserDetailsAddress(it.defaultAddressinfo)
                    defaultAddress = it.defaultAddressinfo
                    // Runs again so the guest link switches to the edit-address text. Its click
                    // listeners are simply replaced.
                    initUiElements()
                }
                if (it.paymethodlist != null) {
                    if (it.productpaymentlist != null) {
                        productpaymentlist = it.productpaymentlist
                    }
                    if (is_first_time) {
                        addRadioGroup(it.paymethodlist)
                    }
                }

                // Example: goods with orderId "5" and "5" give goods_list of both item ids and
                // orderid 5. Each orderId must be present and numeric.
                if (it.goods != null) {
                    goods_list = ArrayList()
                    for (i in 0..(it.goods.size - 1)) {
                        goods_list!!.add(it.goods.get(i).itemId)
                        orderid = it.goods.get(i).orderId!!.toInt()
                    }
                    Log.e("goods_list", goods_list.toString())
                }

                if(it.excludeFrmOrderSplit==0){
                    // The cast needs a non-null mutable list at runtime. Otherwise it throws.
                    sellerwise_productlist=it.splitOrderSellerShipping as MutableList<SplitOrderSellerShipping>
                    // The snapshot is taken from the fresh reply, before any adapter has narrowed
                    // allProducts, so the radio handler can restore it later.
                    sellerwise_allproducts = sellerwise_productlist?.map { seller -> seller.allProducts }

                        // Passing payment_type_id keeps an earlier selection applied after a
                        // refreshed reply.
                        adapter = CartStepOneSellerAdapter(
                                this, sellerwise_productlist, image_link, viewModel,
                                it.productpaymentlist, "cart", payment_type_id, this)
                        findViewById<RecyclerView>(R.id.rvCart).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                        findViewById<RecyclerView>(R.id.rvCart).adapter = adapter
                        adapter!!.notifyDataSetChanged()

                }
                else if (it.excludeFrmOrderSplit==1){
                    goodslist=it.goods as MutableList<Good>
                    if(it.productpaymentlist!=null){
                        // The Gson object is re-parsed through its text into org.json, so the
                        // array lookups below can be used.
                        val jsonObject=JSONObject(it.productpaymentlist.toString())
                        if (goods_list!=null){
                            for (j in 0 .. (goods_list!!.size-1)){
                                // Each item id must be a key holding an array. Otherwise
                                // getJSONArray throws JSONException, and nothing here catches it.
                                var jsonArray= jsonObject.getJSONArray(goods_list!![j])
                                var paymentType:PaymentType?=null
                                // Reset for each good, so the joined names below describe that
                                // good only.
                                payment_type_list=ArrayList()
                                if(jsonArray!=null){
                                    for (k in 0..(jsonArray.length()-1)){
                                        var paymentlist = jsonArray.getJSONObject(k)
                                        // Flags are set only on goods whose itemId matches.
                                        // paymentType is rebuilt from entry k on every pass, so
                                        // after the loop it holds entry k whenever goodslist is
                                        // non-empty.
                                        for (l in goodslist!!){
                                            if(l.itemId==goods_list!![j]){
                                                // Example: item "A" maps to entries with ids "1" and
                                                // "12". Good A gets payment_wallet and payment_cod,
                                                // and the list gets two PaymentType entries.
                                                if(nullChecked(paymentlist, "id")=="1"){
                                                    l.payment_wallet=true
                                                } else if(nullChecked(paymentlist, "id")=="2"){
                                                    l.payment_credit_card=true
                                                } else if(nullChecked(paymentlist, "id")=="12"){
                                                    l.payment_cod=true
                                                }
                                            }
                                            paymentType= PaymentType(
                                                    nullChecked(paymentlist,"id")!!,
                                                    paymentlist.getString("name"),
                                                    nullChecked(paymentlist,"name_ar") ?: paymentlist.getString("name"))
                                        }
                                        payment_type_list?.add(paymentType!!)
                                    }
                                    Log.e("payment_type_list3", payment_type_list.toString())
                                    var sb = StringBuilder()
                                    if(isArabic){
                                        payment_type_list!!.forEach {
                                            sb.append(it.name_ar)
                                            sb.append(",")
                                        }
                                    } else {
                                        payment_type_list!!.forEach {
                                            sb.append(it.name)
                                            sb.append(",")
                                        }
                                    }
                                    // Drops the trailing comma. Example: "Wallet,Cash," becomes
                                    // "Wallet,Cash". An empty array yields "".
                                    payment_type=sb.toString().dropLast(1)
                                    Log.e("payment_type4", payment_type!!)

                                    // Stores the joined names on the matching goods, so the goods
                                    // adapter can show which methods each line allows.
                                    goodslist!!.forEach {
                                        if(it.itemId==goods_list!![j]){
                                            it.payment_type=payment_type.toString()
                                        }
                                    }

                                }
                            }

                            goodsAdapter = CartStepOneGoodsAdapter(this,goodslist!!,
                                    image_link,viewModel,
                                    "cart",1,payment_type_id)
                            findViewById<RecyclerView>(R.id.rvCart).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                            findViewById<RecyclerView>(R.id.rvCart).adapter = goodsAdapter
                            goodsAdapter?.notifyDataSetChanged()
                            // Re-runs the filter after a refresh, such as after a removal, so
                            // filter_goodslist matches the new goodslist.
                            if (isPaymentTypeSelected) {
                                filterPaymentType(payment_type_id!!,radio_btn_txt,excludeFrmOrderSplit)
                            }
                        }

                    }
                }
            }
        })
    }


    /**
     * Re-reads the label texts from resources when Arabic is active, so they follow the locale set
     * in onStart.
     */
    private fun setInArabic() {
        if (isLangArabic(this)) {
            findViewById<TextView>(R.id.cartTitle).text = getString(R.string.my_cart)
            findViewById<TextView>(R.id.tvWishlist).text = getString(R.string.wishlist)
            findViewById<TextView>(R.id.tvBag).text = getString(R.string.bag)
            findViewById<TextView>(R.id.tvPayment).text = getString(R.string.payment)
            findViewById<TextView>(R.id.tvAddAddress).text = getString(R.string.add_address)
            findViewById<TextView>(R.id.sCharge).text = getString(R.string.shipping_charge_varies)
            findViewById<TextView>(R.id.pDetails).text = getString(R.string.price_details)
            findViewById<TextView>(R.id.tvbTotal).text = getString(R.string.bag_total)
            findViewById<TextView>(R.id.tvDiscount).text = getString(R.string.discount)
            findViewById<TextView>(R.id.tvDelivery).text = getString(R.string.delivery_charges)
            findViewById<TextView>(R.id.tvTotal).text = getString(R.string.total_amount)
            findViewById<TextView>(R.id.tvView).text = getString(R.string.view_price)
            findViewById<TextView>(R.id.tvOrder).text = getString(R.string.place_order)

        }
    }

    /**
     * Each button's id is the method id, and that id arrives as checkedId. The ids must not clash
     * with other view ids, because findViewById(checkedId) searches the whole activity layout.
     */
    private fun addRadioGroup(paymethodlist: List<Paymethodlist>?) {
        is_first_time = false
        var radio_group = findViewById<RadioGroup>(R.id.radio_group)

        for (i in 0..(paymethodlist!!.size - 1)) {
            var radio = RadioButton(this)
            radio.id = paymethodlist.get(i).id
            radio.setTextColor(ContextCompat.getColor(this, R.color.colorBlack))
            radio.setHighlightColor(Color.parseColor("#41A72E"))
            // Any mode other than "light" tints the circle: green when checked, white when not.
            if (appearanceMode(this) != "light") {
                radio.setCircleColor(Color.parseColor("#41A72E"), Color.parseColor("#FFFFFF"))
            }
            if (isArabic) {
                radio.text = paymethodlist.get(i).nameAr
            } else {
                radio.text = paymethodlist.get(i).name
            }
            radio_group.addView(radio)
        }

        radio_group.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                var radio_btn = findViewById<RadioButton>(checkedId);
                payment_type_id = checkedId
                // In Arabic mode, ids other than 12, 1 and 2 leave radio_btn_txt at its previous
                // value, which may be null.
                if (isArabic) {
                    if (payment_type_id != null && payment_type_id == 12) {
                        radio_btn_txt = "Cash On Delivery"
                    } else if (payment_type_id != null && payment_type_id == 1) {
                        radio_btn_txt = "Wallet"
                    } else if (payment_type_id != null && payment_type_id == 2) {
                        radio_btn_txt = "Credit Card"
                    }
                } else {
                    radio_btn_txt = radio_btn.text as String
                }
                payment_type_name = radio_btn.text as String
                isPaymentTypeSelected=true
                // Restores each seller's full product list before the new adapter narrows it
                // again. Example: a seller has P1 (wallet) and P2 (COD). Picking wallet narrows
                // the list to P1. Switching to COD first restores P1 and P2.
                if (excludeFrmOrderSplit==0){
                    sellerwise_productlist?.forEachIndexed { i, seller -> seller.allProducts = sellerwise_allproducts!![i] }
                    adapter = CartStepOneSellerAdapter(
                            this@CartActivity, sellerwise_productlist, image_link, viewModel,
                            productpaymentlist, "cart", payment_type_id, this@CartActivity)
                    findViewById<RecyclerView>(R.id.rvCart).layoutManager = LinearLayoutManager(this@CartActivity, LinearLayoutManager.VERTICAL, false)
                    findViewById<RecyclerView>(R.id.rvCart).adapter = adapter
                    adapter!!.notifyDataSetChanged()
                } else if (excludeFrmOrderSplit==1){
                    goodsAdapter = CartStepOneGoodsAdapter(this@CartActivity,goodslist!!,
                            image_link,viewModel,
                            "cart",1,payment_type_id)
                    findViewById<RecyclerView>(R.id.rvCart).layoutManager = LinearLayoutManager(this@CartActivity, LinearLayoutManager.VERTICAL, false)
                    findViewById<RecyclerView>(R.id.rvCart).adapter = goodsAdapter
                    goodsAdapter?.notifyDataSetChanged()
                    filterPaymentType(payment_type_id!!,radio_btn_txt,excludeFrmOrderSplit)
                }


            }
        })
    }


    /**
     * Declared inside the activity, so it is callable only here. The first state list entry
     * matches unchecked buttons through the negated attribute, and the second matches checked
     * ones.
     */
    fun RadioButton.setCircleColor(color: Int,color_two:Int) {
        this.buttonTintList = ColorStateList(
                arrayOf(
                        intArrayOf(-android.R.attr.state_checked),
                        intArrayOf(android.R.attr.state_checked)
                ),
                intArrayOf(color_two, color)
        )

        // buttonTintBlendMode exists from API 29 on, and older releases take the PorterDuff mode.
        // SRC_IN paints the tint over the drawable's own shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.buttonTintBlendMode = BlendMode.SRC_IN
        } else {
            this.buttonTintMode = PorterDuff.Mode.SRC_IN
        }

        invalidate()
    }

    /**
     * Acts only when excludeFrmOrderSplit is 1. It clears the filtered list, then copies the goods
     * whose flag matches the chosen id. Ids other than 1, 2 and 12 leave it empty. Callers pass
     * payment_type_id, so the field and the parameter agree. Example: A(wallet, cod) and B(card)
     * with id 1 gives [A].
     */
    private fun filterPaymentType(paymentTypeId: Int, radioBtnTxt: String?, excludeFrmOrderSplit: Int) {
        if(excludeFrmOrderSplit==1){
            if(filter_goodslist!!.isNotEmpty()){
                filter_goodslist!!.clear()
            }
            if (payment_type_id != null && payment_type_id == 2) {
                if(goodslist!=null){
                    for (i in 0..(goodslist!!.size-1)){
                        if(goodslist!![i].payment_credit_card){
                            filter_goodslist!!.add(goodslist!![i])
                        }
                    }
                }

            } else if(payment_type_id != null && payment_type_id == 1){
                if(goodslist!=null){
                    for (i in 0..(goodslist!!.size-1)){
                        if(goodslist!![i].payment_wallet){
                            filter_goodslist!!.add(goodslist!![i])
                        }
                    }
                }

            } else if(paymentTypeId == 12){
                if(goodslist!=null){
                    for (i in 0..(goodslist!!.size-1)){
                        if(goodslist!![i].payment_cod){
                            filter_goodslist!!.add(goodslist!![i])
                        }
                    }
                }

            }
        }
    }

    /**
     * Shows the address block. The guest place-order check reads tvUser and tvUserAdd from here.
     */
    fun addUserDetailsAddress(defaultAddressinfo: DefaultAddressinfo) {
        findViewById<LinearLayout>(R.id.llShowAddress).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvUser).text = defaultAddressinfo.firstname
        findViewById<TextView>(R.id.tvUserAdd).text = getString(R.string.address) + ": " + defaultAddressinfo.address
        findViewById<TextView>(R.id.tvUserMob).text = getString(R.string.mobile) + ": " + defaultAddressinfo.phone

    }

    // --- Set Price Details
    fun addUserDetailsNpriceDetails(cartlist: CartDetailsStepOneResponse) {
        shipping_price = 0.0
        if(excludeFrmOrderSplit==0){
            for (i in 0..(cartlist.splitOrderSellerShipping!!.size - 1)) {
                shipping_price += cartlist.splitOrderSellerShipping[i].shippingAmount
            }

        } else if(excludeFrmOrderSplit==1){
            shipping_price=cartlist.shippingPrice!!.toDouble()
        }

        if (isArabic) {
            // Arabic display converts the amount with changeCurrencytoIQD, swaps the digits and
            // appends a fixed suffix. English display formats the amount with viewAsPrice inside
            // strike_line.
            findViewById<TextView>(R.id.tvBagTotal).text = convertNumberToArabic(changeCurrencytoIQD(this,product_price).toString()) + " \u062f.\u0639"
            findViewById<TextView>(R.id.tvDeliveryCharge).text = convertNumberToArabic(changeCurrencytoIQD(this,shipping_price).toString()) + " \u062f.\u0639"
            findViewById<TextView>(R.id.tvTotalAmt).text = convertNumberToArabic(changeCurrencytoIQD(this,totalPrice).toString()) + " \u062f.\u0639"
            findViewById<TextView>(R.id.bottomTotalAmt).text = convertNumberToArabic(changeCurrencytoIQD(this,totalPrice).toString()) + " \u062f.\u0639"
        } else {
            findViewById<TextView>(R.id.tvBagTotal).text = getString(R.string.strike_line, viewAsPrice(product_price))
            findViewById<TextView>(R.id.tvDeliveryCharge).text = getString(R.string.strike_line, viewAsPrice(shipping_price))
            findViewById<TextView>(R.id.tvTotalAmt).text = getString(R.string.strike_line, viewAsPrice(totalPrice))
            findViewById<TextView>(R.id.bottomTotalAmt).text = getString(R.string.strike_line, viewAsPrice(totalPrice))
        }
    }

    /**
     * Example: shipping 7.5, updated 10 and totalProductPrice 40 give a product_price of 50 and a
     * totalPrice of 57.5.
     */
    fun updatePrice(product_updated_price: Double, totalProductPrice: Double) {
        totalPrice = shipping_price + product_updated_price + totalProductPrice
        product_price = totalProductPrice + product_updated_price
        if (isArabic) {
            findViewById<TextView>(R.id.tvBagTotal).text = convertNumberToArabic(changeCurrencytoIQD(this,product_price).toString()) + " \u062f.\u0639"
            findViewById<TextView>(R.id.tvDeliveryCharge).text = convertNumberToArabic(changeCurrencytoIQD(this,shipping_price).toString()) + " \u062f.\u0639"
            findViewById<TextView>(R.id.tvTotalAmt).text = convertNumberToArabic(changeCurrencytoIQD(this,totalPrice).toString()) + " \u062f.\u0639"
            findViewById<TextView>(R.id.bottomTotalAmt).text = convertNumberToArabic(changeCurrencytoIQD(this,totalPrice).toString()) +" \u062f.\u0639"
        } else {
            findViewById<TextView>(R.id.tvBagTotal).text = getString(R.string.strike_line, viewAsPrice(product_price))
            findViewById<TextView>(R.id.tvDeliveryCharge).text = getString(R.string.strike_line, viewAsPrice(shipping_price))
            findViewById<TextView>(R.id.tvTotalAmt).text = getString(R.string.strike_line, viewAsPrice(totalPrice))
            findViewById<TextView>(R.id.bottomTotalAmt).text = getString(R.string.strike_line, viewAsPrice(totalPrice))
        }
    }

    /**
     * Runs on every start, before onResume refreshes isArabic. An ISARABIC value other than "en",
     * including a missing one, sets Arabic.
     */
    override fun onStart() {
        super.onStart()
        when(PreferenceUtility.getInstance(this).getString("ISARABIC", "ar")!!){
            "en" -> {
                CommonUtility.setLocale(this@CartActivity, "en")
            }
            "ar" -> {
                CommonUtility.setLocale(this@CartActivity, "ar")
            }
            else -> {
                CommonUtility.setLocale(this@CartActivity, "ar")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Cached here, and the price and label code reads this value rather than querying again.
        isArabic=CommonUtility.isLangArabic(this)
    }


    /**
     * Called from onCreate and again for each reply that has an address. Setting a click listener
     * replaces the previous one.
     */
    private fun initUiElements() {
        setInArabic()
        if (islogin == "true") {
            findViewById<TextView>(R.id.tvWishlist).visibility = View.VISIBLE

        } else {
            findViewById<TextView>(R.id.tvWishlist).visibility = View.GONE
            if (defaultAddress == null) {
                findViewById<TextView>(R.id.tvAddAddress).text = getString(R.string.add_ur_address)
            } else {
                findViewById<TextView>(R.id.tvAddAddress).text = getString(R.string.edit_address)

            }
        }
        findViewById<ImageButton>(R.id.cartBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PageRedirection.redirectToHome(this@CartActivity, getString(R.string.menu_home))
            }

        })

        findViewById<TextView>(R.id.tvWishlist).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PageRedirection.redirectToWishlistActivity(this@CartActivity)
            }
        })

    }

    // ---- Cart Listner Interfaces
    override fun cartItemRemove(goodId: String) {
        // goodId must be numeric. The observer is attached only once, so later removals reuse it,
        // and each success re-requests the cart through the path that matches the login state.
        if (isConnectingToInternet(this)) {
            viewModel.removeCart(user_id,goodId.toInt())
            if (!viewModel.removeCartResponse.hasObservers()) {
            viewModel.removeCartResponse.observe(this, Observer {

                val json = JSONObject(it.toString())
                // The try covers only the handling of the parsed reply.
                try {
                    if (nullChecked(json, "success") == "1") {
                        // Arabic shows a fixed resource string. Otherwise the server's message is
                        // shown when it is present.
                        if (isLangArabic(this)) {
                            toast(this, getString(R.string.item_deleted))
                        } else {
                            nullChecked(json, "message")?.let { message ->
                                toast(this, message)
                            }
                        }
                        if (islogin == "true") {
                            viewModel.getCartDetailsStepOne(user_id,cityId!!, provinceCode!!.toInt(),address_info_id)
                        } else {
                            viewModel.getGuestCartDeatilsStepOne(device_id!!,device_type!!, device_token!!,cityId!!, provinceCode!!.toInt())
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }


            })
            }
        } else {
            toast(this, getString(R.string.internet_connection))
        }
    }

    override fun movetoWishlist(productId: String, goodId: String) {
        if (isConnectingToInternet(this)) {
            // The catch here covers only IndexOutOfBoundsException from the request and the
            // observer registration. On success the cart is always re-requested through the
            // logged-in path.
            try {
                viewModel.moveToWishlist(user_id,productId.toInt(),goodId.toInt())
                viewModel.moveCartResponse.observe(this, Observer {

                    val json = JSONObject(it.toString())
                    try {
                        if (nullChecked(json, "success") == "1") {
                            viewModel.getCartDetailsStepOne(user_id,cityId!!, provinceCode!!.toInt(),address_info_id)
                            toast(this, getString(R.string.movedWishlist))
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                })
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()

            }
        } else {
            toast(this, getString(R.string.internet_connection))
        }
    }

    override fun cartItemUpdateSpinner(goodId: String, qty: String) {

    }

}
