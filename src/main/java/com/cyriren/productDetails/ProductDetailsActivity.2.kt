package com.cyriren.productDetails

import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer

import biz.kasual.materialnumberpicker.MaterialNumberPicker
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyriren.R
import com.norratec.network.ApiException
import com.utils.AuthListner
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.response.productDetails.Variant
import java.util.ArrayList
import net.simplifiedcoding.mvvmsampleapp.util.toast
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein

class ProductDetailsActivity : AppCompatActivity(), KodeinAware, NumberPicker.OnValueChangeListener,
    AuthListner {

    override val kodein by kodein()

    lateinit var viewModel: ProductDetailsViewModel

    /**
     * -1 means no variant has been chosen in that group.
     */
    private var select_pos_first = -1
    private var select_pos_second = -1
    lateinit var coming_from: String

    private var device_token: String? = null
    lateinit var islogin: String

    //Parameter for add to cart starts......................

    private var discountedPrice: Double = 0.0
    var quantity: Int = 1
    private var min_quantity: Int = 1
    private var option: String? = null
    private var discount: Double = 0.0
    private var sellerid: Int = 0
    private var itemid: Int = 0
    private var user_id: String? = null
    private var purchase_through_point: Int = 0
    private var is_retail_product: Int = 0
    private var device_type: String? = null
    private var device_id: String? = null

    //Parameter for add to cart ends.......................

    var isArabic = false
    var isQuantitySelected: Boolean = false
    var max_quantity: Int? = null
    private var product_id: Int? = null

    var pageslug: String? = null

    private var firstVariantArray: ArrayList<Variant>? = null
    private var secondVariantArray: ArrayList<Variant>? = null

    private var thirdVariantArray: ArrayList<Variant>? = null

    private fun clickEvents() {
        findViewById<RelativeLayout>(R.id.rlCart).setOnClickListener {
            // The cart button only starts validation when max_quantity is above zero and price is
            // above zero; max_quantity must be set by then or the !! throws.
            if (max_quantity!! > 0 && price > 0) {
                validateAddToCart()
            } else {
                toast(this, getString(R.string.not_login))
            }
        }

        findViewById<TextView>(R.id.tvPdRatings).setOnClickListener {
            scrollToView(findViewById<NestedScrollView>(R.id.nvDetails), findViewById<LinearLayout>(R.id.llReview))
            // The app bar is collapsed so it does not cover the review section after scrolling.
            findViewById<AppBarLayout>(R.id.appBarDetails).setExpanded(false)
        }
        findViewById<RelativeLayout>(R.id.btnProdDetailsShare).setOnClickListener {
            // Sharing is skipped until the product's page slug is known.
            if (pageslug != null) {
                CommonUtility.shareProduct(pageslug!!, this)
            }
        }
        findViewById<ImageButton>(R.id.ibshare).setOnClickListener {
            if (pageslug != null) {
                CommonUtility.shareProduct(pageslug!!, this)
            }
        }
        findViewById<RelativeLayout>(R.id.rlShare).setOnClickListener {
            if (islogin == "true") {
                PageRedirection.redirectToChatDetailsActivity(this, "product details")
            } else {
                PageRedirection.redirectToAddGuestUserInfoActivity(
                    this,
                    "product details"
                )
            }
        }

        findViewById<RelativeLayout>(R.id.imageCart).setOnClickListener {
            PageRedirection.redirectToCartctivity(this, "0", "0", 0)
        }
    }

    private fun validateAddToCart() {
        // Variant checks run only when at least one variant list is non-empty. The first choice is
        // always required, the second only when its list has entries, and the third is never
        // checked.
        if (firstVariantArray!!.size > 0 || secondVariantArray!!.size > 0 || thirdVariantArray!!.size > 0) {
            if (select_pos_first == -1) {
                toast(this, getString(R.string.please_select_variant))
                return
            } else if (secondVariantArray!!.size > 0 && select_pos_second == -1) { //check for varaints, if both the variants present or not
                toast(this, getString(R.string.please_select_variant))
                return
            }
        }
        // Once a quantity is chosen, further taps do nothing until a successful add resets
        // isQuantitySelected.
        if (!isQuantitySelected) {
            quantitySelectionDialog() //select quantity dialog
        }
    }

    /**
     * Every change of the picker value sends an add-to-cart request with the new quantity.
     */
    override fun onValueChange(numberPicker: NumberPicker, oldVal: Int, newVal: Int) {//calling during value change for quantiy selection
        isQuantitySelected = true
        this.quantity = numberPicker.value
        observeAddtoCart()
    }

    /*
   * open dialog for quantity selection
   * */
    private fun quantitySelectionDialog() {
        // The picker is bounded to min_quantity..max_quantity with no wrap-around, so with min 1
        // and max 5 the value stays between 1 and 5.
        val number_picker = MaterialNumberPicker.Builder(this)
            .minValue(min_quantity)
            .maxValue(max_quantity!!)
            .backgroundColor(ContextCompat.getColor(this, R.color.WhiteSmoke))
            .separatorColor(ContextCompat.getColor(this, R.color.Gray))
            .textColor(Color.BLACK)
            .textSize(20f)
            .enableFocusability(false)
            .wrapSelectorWheel(false)
            .build()

        //set the formatter for number picker
        number_picker?.setFormatter { value -> value.toString() }
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.quantity_select))
            .setView(number_picker)
            .setPositiveButton(
                getString(R.string.ok)
            ) { _, _ ->
                isQuantitySelected = true
                // The quantity is read from the picker only when OK is pressed.
                quantity = number_picker!!.value
                observeAddtoCart()
            }.show()

    }

    /*
    * this method calls a service to add a product to the cart
    * It shows a message if the user is not connected to the network
    * */
    private fun observeAddtoCart() {
        if (CommonUtility.isConnectingToInternet(this)) {
            try {
                // The login state is kept as the string "true". Logged-in users are identified by
                // user_id; guests by device id, type and token, which must all be non-null here.
                if (islogin == "true") {
                    viewModel.addProductToCart(
                        user_id, itemid,
                        quantity,
                        option, discountedPrice, discount, sellerid,
                        purchase_through_point, is_retail_product
                    )//calling service for add to cart api call
                } else {
                    viewModel.guestAddProductToCart(
                        device_id!!,
                        device_type!!,
                        this.device_token!!,
                        itemid,
                        quantity,
                        option,
                        discountedPrice,
                        discount,
                        sellerid,
                        purchase_through_point,
                        is_retail_product
                    )

                }
                addToCartResponse()
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        } else {
            toast(this, getString(R.string.internet_connection))
        }
    }

    /*
      * Observes the add to cart response,
      * updates the cart count and badge and shows the response message.
      * */
    private fun addToCartResponse() {
        viewModel.getAddToCartResponse().observe(this, Observer {
            val jsonObject = JSONObject(it.toString())
            try {
                if (CommonUtility.nullChecked(
                        jsonObject,
                        "success"
                    )
                        .equals("1")
                ) {
                    // The server's item count replaces the local count and is stored as a string
                    // under CART_COUNT.
                    mCartItemCount =
                        CommonUtility.nullChecked(jsonObject, "itemcount")!!.toInt()
                    PreferenceUtility.getInstance(this).saveString(
                        "CART_COUNT",
                        mCartItemCount.toString()
                    )
                    // This reset lets the next cart tap open the quantity dialog again.
                    isQuantitySelected = false
                    setupBadge()
                    if (CommonUtility.nullChecked(
                            jsonObject,
                            "message"
                        ) != null
                    ) {
                        // Arabic users see the local cart_added text instead of the server
                        // message.
                        if (isArabic) {
                            CommonUtility.showMessage(
                                findViewById(android.R.id.content),
                                getString(R.string.cart_added),
                                1, null
                            )
                        } else {
                            CommonUtility.showMessage(
                                findViewById(android.R.id.content),
                                CommonUtility.nullChecked(jsonObject, "message")!!,
                                1, null
                            )
                        }

                    }
                } else {
                    // On failure, a message is shown only if the server sent one; otherwise
                    // nothing is shown.
                    if (CommonUtility.nullChecked(
                            jsonObject,
                            "message"
                        ) != null
                    ) {
                        CommonUtility.showMessage(
                            findViewById(android.R.id.content),
                            CommonUtility.nullChecked(jsonObject, "message")!!,
                            1, null
                        )
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // A missing preference defaults to "ar".
        val lang = PreferenceUtility.getInstance(this).getString(
            "ISARABIC",
            "ar"
        )!!
        when (lang) {
            "ar" -> {
                CommonUtility.setLocale(this, "ar")
            }
            "en" -> {
                CommonUtility.setLocale(this, "en")
            }
            else -> {
                CommonUtility.setLocale(this, "ar")
            }
        }
        // isArabic is updated only here, not in onResume.
        isArabic = CommonUtility.isLangArabic(this)
    }

    override fun onResume() {
        super.onResume()
        // The locale is applied again on every resume, using the same rules as onStart.
        val lang = PreferenceUtility.getInstance(this).getString(
            "ISARABIC", "ar"
        )!!
        when (lang) {
            "ar" -> {
                CommonUtility.setLocale(this, "ar")
            }
            "en" -> {
                CommonUtility.setLocale(this, "en")
            }
            else -> {
                CommonUtility.setLocale(this, "ar")
            }
        }
    }


    private fun getIntentData() {
        // A missing product id becomes 0. The extra keys come from string resources, so the sender
        // must use the same resource names.
        product_id = intent.getIntExtra(getString(R.string.product_id), 0)
        // The type extra is required; the !! throws if it is absent.
        coming_from =
            intent.getStringExtra(getString(R.string.type_keyword))!!
        Log.e("product_id1", "${product_id}")
        Log.e("slugg", "${coming_from}")
        observeProductDetailsDataFromApi("")
    }


}
