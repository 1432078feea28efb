/*
 * Shows one product with its related lists and variant choices, and adds it to the cart or
 * wishlist. onCreate reads the login state and intent extras, then requests details through
 * ProductDetailsViewModel. The product_deatils_data observer fills every section and, from
 * updatedNewFlow, picks either the valueType-based or the attribute_priority-based variant flow.
 * Selections narrow variantList into first, second and third rows through shared arrays and
 * select_pos_* fields. When a level has no candidates, reload is set and the chosen variant's
 * product is requested, so the next response only re-lays out the rows. Adding to the cart needs
 * those selections and then a quantity dialog.
 */
package com.cyriren.productDetails

import android.os.Bundle
import android.view.MenuItem
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.cyriren.R
import com.cyriren.adapters.VariantAdapterColor11
import com.cyriren.adapters.VariantAdapterColorUpdated
import com.utils.AuthListner
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import com.norratec.response.productDetails.Variant
import com.norratec.response.productDetails.VariantAr
import java.util.ArrayList
import java.util.HashMap
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import biz.kasual.materialnumberpicker.MaterialNumberPicker
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.norratec.network.ApiException
import com.utils.PageRedirection
import net.simplifiedcoding.mvvmsampleapp.util.toast
import org.json.JSONObject
import org.kodein.di.android.kodein
import android.os.Build
import android.os.Handler
import android.webkit.WebChromeClient
import com.norratec.response.productDetails.Details
import com.norratec.response.productDetails.ProductDeatilsResponse
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.activity_product_details.*
import android.annotation.SuppressLint
import com.bumptech.glide.Glide
import com.norratec.response.productDetails.Data
import android.graphics.Paint
import android.text.Html
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import java.math.RoundingMode
import java.text.DecimalFormat
import android.util.TypedValue
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.google.gson.Gson
import com.cyriren.adapters.ProductDetailsAutoSliderAdapter
import com.cyriren.adapters.ProductDetailsSellerProductAdapter
import com.cyriren.adapters.ReviewRatingAdapter
import com.cyriren.adapters.SimilarListAdapter
import com.tmall.ultraviewpager.UltraViewPager
import com.norratec.response.productDetails.AllReview
import com.norratec.response.productDetails.SellerProduct
import com.norratec.response.productDetails.SimilarProduct
import de.hdodenhof.circleimageview.CircleImageView
import android.view.ViewGroup
import com.google.gson.JsonObject
import org.json.JSONException
import java.util.Locale
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import android.content.Context
import android.graphics.Point
import android.view.Menu
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.mikepenz.actionitembadge.library.ActionItemBadge
import com.mikepenz.actionitembadge.library.utils.BadgeStyle
import com.cyriren.adapters.PurchaseProductListAdapter
import com.norratec.ApiConstant

/**
 * Product details screen. It also listens for number-picker value changes and authentication
 * callbacks.
 * Product detail screen that fills reviews, same-merchant products, similar products and the image
 * slider from the details response.
 */
class ProductDetailsActivity : AppCompatActivity(), KodeinAware, NumberPicker.OnValueChangeListener, AuthListner {
    /**
     * Resolves the nearest Kodein container from the Android context. The factory delegate below
     * draws from it, so the container must be reachable before onCreate first reads factory.
     */
    override val kodein: Kodein by closestKodein()
    /**
     * Lazily injected and first read in onCreate when the ViewModelProvider is built, so a missing
     * binding fails there rather than when the activity is constructed.
     */
    private val factory: ProductDeatilsViewModelFactory by instance()
    /**
     * Assigned once in onCreate before any request. Every network call this screen makes and every
     * LiveData it observes (details, cart, wishlist) goes through it.
     */
    lateinit var viewModel: ProductDetailsViewModel
    lateinit var sellerPercentage: String
    /**
     * Reset to 0.0 on each details response and passed unchanged to both cart calls. The computed
     * reduction is held in discountedPrice instead.
     */
    var discount: Double = 0.0
    /**
     * Scratch count reused by every variant row sizing pass. Each pass overwrites it with its own
     * row size, so it only holds the size of the last row measured.
     */
    var numberOfItem = 1

    /**
     * Gates the quantity dialog in validateAddToCart: false opens the dialog, true skips it. A
     * successful add-to-cart response sets it back to false, so the next tap asks again.
     */
    var isQuantitySelected = false
    var isRequiredColor = false
    var isRequiredSize = false
    /**
     * Per-item width in raw pixels for the variant rows, multiplied by the item count to size a
     * row. It is never reset between passes, so a row where no sizing rule fires inherits the
     * width left by the previous row. Before any pass that width is 145.
     */
    var itemWidth = 145
    /**
     * Empty for guests; logged-in users get USER_ID from preferences. Passed to every details,
     * wishlist and cart request and to every variant adapter.
     */
    var user_id = ""

    /**
     * The three variant rows, rebuilt by the selection handlers. The first holds one variant per
     * distinct value, the second holds those paired with the first choice, and the third holds
     * those matching both choices. Each stays null until the first non-reload variant pass creates
     * it.
     */
    var firstVariantArray: ArrayList<Variant>? = null
    var secondVariantArray: ArrayList<Variant>? = null
    var thirdVariantArray: ArrayList<Variant>? = null
    /**
     * Pool of required variants (isOptionRequired "1") from the latest full response. Every row is
     * filtered from it, and the selection handlers clear check flags on its entries.
     */
    var variantList: ArrayList<Variant>? = null
    var variantListAr: ArrayList<VariantAr>? = null
    /**
     * Adapters of the valueType flow. Despite their names, adapterOne drives the second row and
     * adaptertwo the third. Whether each is non-null decides which check flags onFirstSelection
     * clears.
     */
    var adapterOne: VariantAdapterColor11? = null
    var adaptertwo: VariantAdapterColor11? = null
    /**
     * Same roles as adapterOne and adaptertwo, but for the attribute_priority flow: adapterOnenew
     * holds the second row and adaptertwoNew the third.
     */
    var adapterOnenew: VariantAdapterColorUpdated? = null
    var adaptertwoNew: VariantAdapterColorUpdated? = null
    var colorCodeMap: HashMap<String, Int> = HashMap()
    /**
     * Lowest seller price (minPrice) from the latest response. A value of 0.0 disables the cart
     * button and blocks adding.
     */
    var price = 0.0
    /**
     * Price after all discounts, computed in setproductdetails. It is sent as the unit price in
     * cart calls and is the base for the points shown.
     */
    var discountedPrice = 0.0
    /**
     * Read from the intent extra, and 0 when the extra is absent. Used for the first details
     * request, for wishlist calls and for the PDF and video screens.
     */
    var product_id: Int? = null
    var mainVariantArray: ArrayList<Variant>? = null
    /**
     * Labels of the three variant rows. Each is taken from the field or attribute name of the last
     * variant added to its row.
     */
    var tag_first = ""
    var tag_second = ""
    var tag_third = ""
    /**
     * HTML lines for options that are not required, or for static options, each built as a bold
     * key, a colon, the value and a line break. It is only ever appended to, so a second
     * non-reload pass adds the same lines again.
     */
    var advanceinfo = ""
    /**
     * Selection positions start at -1, which is outside any list index.
     * -1 means no variant has been chosen in that group.
     */
    var select_pos_first = -1
    var select_pos_second = -1
    var select_pos_third = -1
    /**
     * Sent as the option argument of both cart calls; nothing in this class changes it.
     */
    var option = "no"
    /**
     * Quantity taken from the dialog or from the picker callback and passed to the cart call. It
     * starts at 1.
     */
    var quantity = 1
    /**
     * Lower bound of the quantity picker, taken from data.minQuantity on each response.
     */
    var min_quantity = 1
    /**
     * Values that gate the seller page. str_show_web_app comes from showWebApp and the two time
     * strings come from the response. All three are read when the seller row is tapped.
     */
    var str_show_web_app = ""
    var str_contract_validity_upto = ""
    var current_server_timestamp =""
    /**
     * Notification menu item, set in onCreateOptionsMenu. Its action view forwards clicks to
     * onOptionsItemSelected.
     */
    private lateinit var menuItemNoti: MenuItem
    /**
     * Cart badge inside the cart action view. It is null until the options menu is created, so
     * setupBadge does nothing before then.
     */
    var textCartItemCount: TextView? = null
    /**
     * Guest identity sent with guest cart calls. These fields are only filled when IS_LOGGED_IN is
     * not "true", and the !! reads in observeAddtoCart depend on that same branch.
     */
    var device_id: String? = null
    var device_type: String? = null
    var device_token: String? = null
    /**
     * Cart count shown in both badges. It is read from CART_COUNT at start and replaced by
     * itemcount from each successful add-to-cart response.
     */
    var mCartItemCount: Int = 0
    /**
     * Login flag stored as text; only the exact string "true" counts as logged in.
     */
    lateinit var islogin: String
    /**
     * Seller of the lowest price (minPriceSellerid). It is sent with cart calls and used to open
     * the seller page.
     */
    var sellerid: Int = 0
    /**
     * Id from details.id of the latest response, sent as the item in cart calls.
     */
    var itemid: Int = 0
    /**
     * Page slug of the product. It is used for sharing and sent with every reload request made by
     * the selection handlers. It stays empty until a response arrives.
     */
    var pageslug = ""
    /**
     * Multiplier for the points shown to the user, set from the response and set to "0" when
     * empty. It must hold an integer string, because it is read with toInt().
     */
    lateinit var pointsCalculationValue: String
    /**
     * Upper bound of the quantity picker, from data.getdefaultqty. It is null until the first
     * response, and a value below 1 shows the product as out of stock.
     */
    var max_quantity: Int? = null
    /**
     * Required intent extra. The value "point" switches the price area to show purchase points for
     * products that are available as points.
     */
    lateinit var coming_from: String
    /**
     * Becomes 1 when the product is available as points and is sent with cart calls. No code in
     * this class sets it back to 0 on a later response.
     */
    var purchase_through_point = 0
    /**
     * Sent with cart calls; it stays 0 because nothing in this class assigns it.
     */
    var is_retail_product = 0
    lateinit var variant_img_link: String
    /**
     * Switches the variant setup methods from building rows out of a fresh response to re-laying
     * out the rows already built. Every selection handler sets it to true before requesting a
     * reload, and nothing in this class sets it back.
     */
    var reload = false
    /**
     * Milliseconds after which closeDialog hides the progress bar if it is still showing.
     */
    val DISPLAY_LENGTH = 6000

    /**
     * Whether the UI language is Arabic. It selects Arabic texts, attribute names and a
     * right-to-left feature body, and is refreshed in onCreate and onStart.
     */
    var isArabic = false
    /**
     * Makes sure the app bar offset listener is added only once. initToolbar runs from onCreate
     * and again for every Arabic details response.
     */
    private var offSetListenerAdded = false

    /**
     * Order matters here. The view model must exist before getIntentData sends the first request,
     * and the login branch must fill user_id or the guest fields before any request or cart call
     * reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_details)
        // The factory supplies the view model's dependencies, and the provider returns the
        // instance kept for this activity across configuration changes.
        viewModel = ViewModelProvider(this, factory).get(ProductDetailsViewModel::class.java)
        this.isArabic = CommonUtility.isLangArabic(this)
        // CART_COUNT defaults to "0". A stored value that is not an integer makes toInt() throw
        // here.
        mCartItemCount =
            PreferenceUtility.getInstance(this).getString("CART_COUNT", "0")!!.toInt()
        // IS_LOGGED_IN defaults to an empty string, which counts as a guest below.
        islogin = PreferenceUtility.getInstance(this).getString("IS_LOGGED_IN", "")!!

        // Logged-in users are identified by USER_ID. Guests get a device id, the fixed device type
        // "android" and the stored push token, all of which the guest cart call needs.
        if (islogin == "true") {

            user_id = PreferenceUtility.getInstance(this).getString("USER_ID", "").toString()
        } else {
            device_id = com.utils.CommonUtility.getDeviceId(this)
            device_type = "android"
            device_token = PreferenceUtility.getInstance(this).getString("DEVICE_TOKEN", "").toString()
        }

        // Starts the details request and registers its observer. The setup calls that follow only
        // configure views and listeners, and LiveData delivers to the observer only once the
        // activity is started.
        getIntentData()
        addDummyView()
        initToolbar()
        clickEvents()

    }

    /**
     * Wires the bottom bar and header buttons. Only the cart button depends on loaded data,
     * through max_quantity and price.
     */
    private fun clickEvents() {
        findViewById<RelativeLayout>(R.id.rlCart).setOnClickListener {
            // Adding proceeds only when there is stock and a nonzero price; otherwise the
            // not_login string is shown. max_quantity is filled only by a details response.
            if (max_quantity!! > 0 && price > 0) {
                validateAddToCart()
            } else {
                toast(this, getString(R.string.not_login))
            }
        }

        // Also collapses the app bar, so the review section is not left under the expanded header
        // after the smooth scroll.
        findViewById<TextView>(R.id.tvPdRatings).setOnClickListener {
            scrollToView(findViewById<NestedScrollView>(R.id.nvDetails), findViewById<LinearLayout>(R.id.llReview))
            findViewById<AppBarLayout>(R.id.appBarDetails).setExpanded(false)
        }
        // Both share buttons send the slug of the latest response, which is an empty string until
        // one arrives.
        findViewById<RelativeLayout>(R.id.btnProdDetailsShare).setOnClickListener {
            if (pageslug != null) {
                CommonUtility.shareProduct(pageslug!!, this)
            }
        }
        findViewById<ImageButton>(R.id.ibshare).setOnClickListener {
            if (pageslug != null) {
                CommonUtility.shareProduct(pageslug!!, this)
            }
        }
        // Logged-in users go straight to chat. Guests are first sent to the guest info screen,
        // with the same "product details" source label.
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

    /**
     * Checks run in order. If any variant row has entries, a first choice is required; if the
     * second row has entries, a second choice is required too. The third row is not checked.
     * Example: a row of 3 colours and a row of 2 sizes, with only a colour picked, stops at the
     * size check with the please_select_variant message.
     */
    private fun validateAddToCart() {
        if (firstVariantArray!!.size > 0 || secondVariantArray!!.size > 0 || thirdVariantArray!!.size > 0) {
            if (select_pos_first == -1) {
                toast(this, getString(R.string.please_select_variant))
                return
            } else if (secondVariantArray!!.size > 0 && select_pos_second == -1) { //check for varaints, if both the variants present or not
                toast(this, getString(R.string.please_select_variant))
                return
            }
        }
        // Opens the dialog only when no quantity is pending. The dialog, or the picker callback,
        // then sends the cart call, so this method never calls the cart directly.
        if (!isQuantitySelected) {
            quantitySelectionDialog() //select quantity dialog
        }
    }

    /**
     * When invoked, takes the new wheel value as the chosen quantity and sends the cart request at
     * once, without waiting for the dialog's OK button.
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
        // The picker offers min_quantity through max_quantity from the latest response. Wrapping
        // is off, so scrolling past the maximum does not jump back to the minimum. With a minimum
        // of 1 and a maximum of 5, only 1 to 5 can be chosen.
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
        // Only the positive button submits. Dismissing the dialog leaves isQuantitySelected false,
        // so the next cart tap opens the dialog again.
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.quantity_select))
            .setView(number_picker)
            .setPositiveButton(
                getString(R.string.ok)
            ) { _, _ ->
                isQuantitySelected = true
                // Reads the wheel value at the moment OK is pressed, then sends the cart call with
                // it.
                quantity = number_picker!!.value
                observeAddtoCart()
            }.show()

    }

    /*
    * this method calls a service to add a product to the cart
    * It shows a message if the user is not connected to the network
    * */
    private fun observeAddtoCart() {
        // Without a connection only a toast is shown and nothing is sent.
        if (CommonUtility.isConnectingToInternet(this)) {
            try {
                // Logged-in users are identified by user_id and guests by the three device fields
                // from onCreate. Both calls send itemid, quantity, option, discountedPrice,
                // discount (always 0.0 here), sellerid and the two purchase flags.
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
                // Registers the response observer after the call. addToCartResponse returns early
                // when an observer already exists, so repeated adds share a single observer.
                addToCartResponse()
            } catch (e: ApiException) {
                // Only ApiException is caught; the failure is logged and no message is shown to
                // the user.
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
        // Without this guard every add would register another observer, and each later response
        // would update the badge and show its message once per observer.
        if (viewModel.addToCartResponse.hasObservers()) return
        viewModel.addToCartResponse.observe(this, Observer {
            // The response is turned into text and parsed again with org.json, so every field
            // below is read by key through CommonUtility.nullChecked.
            val jsonObject = JSONObject(it.toString())
            try {
                // A success value of "1" means the item was added. Any other value only shows the
                // server message, when there is one.
                if (CommonUtility.nullChecked(
                        jsonObject,
                        "success"
                    )
                        .equals("1")
                ) {
                    // The server's item count replaces the local count and is saved as CART_COUNT,
                    // so the next launch starts from the same value.
                    mCartItemCount =
                        CommonUtility.nullChecked(jsonObject, "itemcount")!!.toInt()
                    PreferenceUtility.getInstance(this).saveString(
                        "CART_COUNT",
                        mCartItemCount.toString()
                    )
                    // Clears the pending-quantity flag so the next cart tap opens the quantity
                    // dialog again.
                    isQuantitySelected = false
                    setupBadge()
                    if (CommonUtility.nullChecked(
                            jsonObject,
                            "message"
                        ) != null
                    ) {
                        // In Arabic the fixed cart_added string replaces the server message; other
                        // languages show the server text unchanged.
                        if (isArabic) {
                            CommonUtility.showMessage(
                                findViewById(android.R.id.content),
                                getString(R.string.cart_added),
                                ApiConstant.SNACK_MSG, null
                            )
                        } else {
                            CommonUtility.showMessage(
                                findViewById(android.R.id.content),
                                CommonUtility.nullChecked(jsonObject, "message")!!,
                                ApiConstant.SNACK_MSG, null
                            )
                        }

                    }
                } else {
                    if (CommonUtility.nullChecked(
                            jsonObject,
                            "message"
                        ) != null
                    ) {
                        CommonUtility.showMessage(
                            findViewById(android.R.id.content),
                            CommonUtility.nullChecked(jsonObject, "message")!!,
                            ApiConstant.SNACK_MSG, null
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
        // ISARABIC defaults to "ar", and any value other than "en" also selects Arabic. isArabic
        // is then recomputed through CommonUtility.isLangArabic.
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
        isArabic = CommonUtility.isLangArabic(this)
    }

    override fun onResume() {
        super.onResume()
        // Applies the same locale rule as onStart each time the screen resumes, but does not
        // refresh isArabic.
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
        // Both extra keys are string resources. A missing product id gives 0, while a missing type
        // extra makes the !! throw, so every caller must send it.
        product_id = intent.getIntExtra(getString(R.string.product_id), 0)
        coming_from =
            intent.getStringExtra(getString(R.string.type_keyword))!!
        Log.e("product_id1", "${product_id}")
        Log.e("slugg", "${coming_from}")
        // The first request always uses an empty page slug. Later reload requests pass the slug
        // stored from the response.
        observeProductDetailsDataFromApi("")
    }

    /**
     * page_slug must be non-null because of the !! below, and product_id must already be set,
     * which getIntentData does first.
     */
    private fun observeProductDetailsDataFromApi(page_slug: String?) {
        if (CommonUtility.isConnectingToInternet(this)) {
            try {
                // Shows the progress bar, sends the request, schedules the fallback hide and then
                // observes. The selection handlers call the same getProductDetailsData for their
                // reloads. With reload set, this observer's variant step only re-lays out the
                // rows.
                pbDetails.visibility = View.VISIBLE
                viewModel.getProductDetailsData(user_id, product_id!!, page_slug!!)
                // Scheduled right after the request, so the progress bar is hidden after
                // DISPLAY_LENGTH even if the observer has not fired.
                closeDialog()
                viewModel.product_deatils_data.observe(this, Observer {
                    pbDetails.visibility = View.GONE
                    // A success value of "0" hides the app bar, scroll content and bottom bar and
                    // shows the empty-state view. Any other value is treated as a usable response.
                    if (it?.success == "0") {
                        rlNoDetailsView.visibility = View.VISIBLE
                        appBarDetails.visibility = View.GONE
                        nvDetails.visibility = View.GONE
                        rlBottomView.visibility = View.GONE

                    } else {
                        variant_img_link = it.imageLinkSmall
                        it?.let {
                            if (it.data != null) {
                                rlBottomView.visibility = View.VISIBLE
                                nvDetails.visibility = View.VISIBLE
                                appBarDetails.visibility = View.VISIBLE
                                rlNoDetailsView.visibility = View.GONE
                                // Every section setter runs on every response, reloads included,
                                // so their listeners are set again and the slider and lists are
                                // rebuilt. setproductdetails must run before the updatedNewFlow
                                // branch below, which reads the price it sets.
                                setWishList(it)
                                setVideoOrPdf(it)
                                setViewPagerImage(it)
                                setSameMerchantListingData(it.data?.sellerProduct)
                                setSimilarListingData(it.data?.similarProduct)
                                setReviewData(it?.data?.allReviews)
                                setproductdetails(it?.data?.details, it?.data,it)
                                setProductFeatures(it.data?.details)
                                setBrandData(it.data)
                                setProductSpecifications(it.data)
                                // A missing flag counts as 0 and selects the valueType-based
                                // variant flow, and 1 selects the attribute_priority flow. Any
                                // other value sets up no variants at all.
                                if (it.data?.details?.updatedNewFlow ?: 0 == 0) {
                                    // Old flow: variants are grouped by valueType and shown with
                                    // VariantAdapterColor11 lists.
                                    setVarientData(it.data)
                                } else if (it.data?.details?.updatedNewFlow ?: 0 == 1) {
                                    try {
                                        // Both values are compared in seconds: the stored server
                                        // timestamp against the validity end, parsed in the
                                        // device's default time zone and divided by 1000. Example:
                                        // a stored 5000 against a parsed 4000 means the validity
                                        // has passed, so the cart is disabled.
                                        val timestamp = PreferenceUtility.getInstance(this).getString("SERVER_TIMESTAMP", "")!!
                                        val dateFormat = SimpleDateFormat(("yyyy-MM-dd HH:mm:ss"))
                                        val date = dateFormat.parse(it.data?.details?.productvalidupto)
                                        val time = date.time
                                        val timestampforvalidupto = time / 1000
                                        Log.e("timestamp", timestampforvalidupto.toString())
                                        // A passed validity or a zero price disables and greys the
                                        // cart. Otherwise the cart is made clickable, with the
                                        // add_your_card text and the colorFab1 background.
                                        if (timestamp.toLong() > timestampforvalidupto || price == 0.0) {
                                            cartText.text = getString(R.string.not_applicable_for_cart)
                                            rlCart.isClickable = false
                                            rlCart.setBackgroundColor(ContextCompat.getColor(this, R.color.productListbg))
                                        } else {
                                            cartText.text = getString(R.string.add_your_card)
                                            rlCart.isClickable = true
                                            rlCart.setBackgroundColor(ContextCompat.getColor(this, R.color.colorFab1))
                                        }
                                    } catch (e: Exception) {
                                        // An empty or non-numeric stored timestamp, or an
                                        // unparsable date, lands here and leaves the cart button
                                        // as setproductdetails left it. The variants below are
                                        // still set up.
                                        e.printStackTrace()
                                    }
                                    // New flow: variants are grouped by attribute_priority and
                                    // shown with VariantAdapterColorUpdated lists.
                                    setVarientDataNew(it.data)
                                }
                            }
                        }
                    }
                })
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        } else {
            toast(this, getString(R.string.internet_connection))
        }
    }

    /**
     * Fallback for a response that never arrives: hides the progress bar after DISPLAY_LENGTH
     * (6000 ms) if it is still visible. The no-argument Handler binds to the calling thread's
     * looper, which is the main thread here.
     */
    fun closeDialog() {
        try {

            Handler().postDelayed({
                if (pbDetails.visibility == View.VISIBLE) pbDetails.visibility = View.GONE
            }, DISPLAY_LENGTH.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setWishList(productDetailsData: ProductDeatilsResponse?) {
        // The icon reflects isWishlist from the response: "1" gives the filled heart and anything
        // else the outline. Both the button and the header icon send the same wishlist request.
        if (productDetailsData?.data?.isWishlist == "1") {
            ibFav.setImageDrawable(resources.getDrawable(R.drawable.ic_baseline_favorite_24))
        } else {
            ibFav.setImageDrawable(resources.getDrawable(R.drawable.ic_fav))
        }
        btnProdDetailsFav.setOnClickListener {
            addToWishlist()
        }
        ibFav.setOnClickListener {
            addToWishlist()
        }
    }

    /**
     * Sends the wishlist request first and attaches the response observer only once. Later taps
     * reuse that observer, whose result decides the icon.
     */
    private fun addToWishlist() {
        if (CommonUtility.isConnectingToInternet(this)) {
            try {
                viewModel.addtoWishlist(user_id, product_id!!)
                if (viewModel.getAddWishlistDataJson.hasObservers()) return
                viewModel.getAddWishlistDataJson.observe(this, androidx.lifecycle.Observer { json ->
                    val jsonObject = JSONObject(json.toString())
                    Log.e("Response", json.toString())
                    try {
                        // The icon follows the server's success value rather than toggling
                        // locally. The message comes from data_ar in Arabic and from data
                        // otherwise, and is skipped when absent.
                        if (CommonUtility.nullChecked(jsonObject, "success") == "1") {
                            ibFav.setImageDrawable(resources.getDrawable(R.drawable.ic_baseline_favorite_24))
                            if (isArabic) {
                                CommonUtility.nullChecked(jsonObject, "data_ar")?.let { toast(this, it) }
                            } else {
                                CommonUtility.nullChecked(jsonObject, "data")?.let { toast(this, it) }
                            }
                        } else {
                            ibFav.setImageDrawable(resources.getDrawable(R.drawable.ic_fav))
                            if (isArabic) {
                                CommonUtility.nullChecked(jsonObject, "data_ar")?.let { toast(this, it) }
                            } else {
                                CommonUtility.nullChecked(jsonObject, "data")?.let { toast(this, it) }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        } else {
            toast(this, getString(R.string.internet_connection))
        }
    }

    private fun setVideoOrPdf(productDetailsData: ProductDeatilsResponse) {

        // The buttons are only ever made visible here, never hidden, so a later response without a
        // PDF or video leaves an earlier button showing. The listeners are set either way and open
        // the list screen with the kind "video" or "pdf".
        if (productDetailsData.have_pdf == 1) {
            btnProdDetailspdf.visibility = View.VISIBLE
        }
        if (productDetailsData.have_video == 1) {
            btnProdDetailsVideo.visibility = View.VISIBLE
        }
        btnProdDetailsVideo.setOnClickListener {
            PageRedirection.redirectToPdforVideoListAcitivity(this, product_id!!, "video")
        }
        ibVideo.setOnClickListener {
            PageRedirection.redirectToPdforVideoListAcitivity(this, product_id!!, "video")
        }
        btnProdDetailspdf.setOnClickListener {
            PageRedirection.redirectToPdforVideoListAcitivity(this, product_id!!, "pdf")
        }
        ibPdf.setOnClickListener {
            PageRedirection.redirectToPdforVideoListAcitivity(this, product_id!!, "pdf")
        }
    }
    /**
     * Enables JavaScript and DOM storage and fits the page to the view width. The default font
     * size of 30 applies to feature text that sets no size of its own.
     */
    private fun initWebView() {
        wvFeature.settings.javaScriptEnabled = true
        wvFeature.settings.loadWithOverviewMode = true
        wvFeature.settings.useWideViewPort = true
        wvFeature.settings.domStorageEnabled = true
        wvFeature.settings.defaultFontSize = 30
        wvFeature.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
    }

    private fun setWebClient() {
        // An empty WebChromeClient, set again on every call before the features are loaded.
        wvFeature.webChromeClient = object : WebChromeClient() {}
    }

    private fun setProductFeatures(details: Details?) {
        // The section is hidden unless both the English and the Arabic feature texts have content,
        // even though only one of them is shown.
        if(details?.features.isNullOrBlank() || details?.featuresInArabic.isNullOrBlank()){
            llProductFeature.visibility=View.GONE
        }
        else{
            // initWebView runs only on Android 6.0 (API 23) and newer; older devices load the
            // features with default WebView settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                initWebView()
            }
            setWebClient()
            // Wraps the feature HTML in a body tag, right-to-left for Arabic. In the dark
            // appearance a white font tag is placed before the html tag. Example: English in dark
            // mode gives the white font tag, the html and body tags, the trimmed features and the
            // closing tags.
            val html = if (CommonUtility.appearanceMode(this) == "light") {
                (if (isArabic) "<html><body dir=\"rtl\";>" else "<html><body>")
            } else {
                (if (isArabic) "<font color='white'><html><body dir=\"rtl\";>" else "<font color='white'><html><body>")
            }
            // The MIME type carries the utf-8 charset for the feature text.
            wvFeature.loadData(
                html + (if (isArabic) details?.featuresInArabic?.trim() else details?.features?.trim()) + ("</body></html>"),
                "text/html; charset=utf-8", "utf-8"
            )

        }


    }

    @SuppressLint("SetTextI18n")
    private fun setProductSpecifications(data: Data?) {
        // Arabic shows the Arabic availability, shipping and category texts with no padding, while
        // other languages prefix each value with a space. The SKU and barcode have no Arabic
        // variant. A missing barcode shows as the text null, because toString() is called on the
        // nullable value.
        if (CommonUtility.isLangArabic(this)) {
            findViewById<TextView>(R.id.tv_availability).text = data?.details?.resourceAr
            findViewById<TextView>(R.id.tv_shipping_options).text = data?.details?.shippingOptionAr
            // Only the first category is shown, and it is read by index from categoryDetails.
            findViewById<TextView>(R.id.tv_category_pd).text = data?.categoryDetails?.get(0)?.nameArabic
            findViewById<TextView>(R.id.tv_sku).text = data?.details?.sku
            findViewById<TextView>(R.id.tv_barcode1).text = data?.details?.barCode.toString()

        } else {
            findViewById<TextView>(R.id.tv_availability).text =
                " " + (data?.details?.resource)
            findViewById<TextView>(R.id.tv_shipping_options).text =
                " " + (data?.details?.shippingOption)
            findViewById<TextView>(R.id.tv_category_pd).text =
                " " + (data?.categoryDetails?.get(0)?.name)
            findViewById<TextView>(R.id.tv_sku).text = " " + (data?.details?.sku)
            findViewById<TextView>(R.id.tv_barcode1).text =
                " " + (data?.details?.barCode.toString())

        }

        // Opens the product list for the first category only. Nothing happens when data or that
        // category is null.
        findViewById<LinearLayout>(R.id.llCategory).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (data != null) {
                    val categoryDetail = data.categoryDetails?.get(0)
                    if (categoryDetail != null) {
                        PageRedirection.redirectToProductList(this@ProductDetailsActivity,
                            categoryDetail.id, data.categoryDetails?.get(0)?.name,
                            data.categoryDetails?.get(0)?.nameArabic, null, null, null)
                    }
                }
            }
        })

    }

    private fun setBrandData(data: Data?) {
        if (data != null) {
            // The brand block appears only when the brand has an image name. Tapping it opens the
            // brand list searched by the brand's English and Arabic names.
            if (data.brandDetails?.imagename != null) {
                findViewById<RelativeLayout>(R.id.brandView).visibility = View.VISIBLE
                // Glide shows image_placeholder while loading and again if the load fails.
                Glide.with(this).load(data.brandDetails?.imagename).placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .into(findViewById(R.id.ivBrandImg))

                findViewById<RelativeLayout>(R.id.brandView).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        PageRedirection.redirectToAlgoliaBrandList(this@ProductDetailsActivity, data?.brandDetails?.brandname,
                            data?.brandDetails?.brandnameArabic, "", null, null, null)
                    }
                })
            }
        }
        // Keeps the server time and contract validity for the seller-row tap. A null field keeps
        // the value from an earlier response.
        if (data != null) {
            if (data.servertime != null) {
                this.current_server_timestamp = data.servertime
            }
        }
        if (data != null) {
            if (data.contractValidityUpto != null) {
                this.str_contract_validity_upto = data.contractValidityUpto
            }
        }
        // A missing data or showWebApp keeps the earlier stored value.
        val showWebApp = data?.showWebApp
        if (showWebApp != null) {
            str_show_web_app = showWebApp.toString()
        }

    }

    @SuppressLint("SetTextI18n")
    private fun setproductdetails(pdDetails: Details?, data: Data?, productDeatilsData: ProductDeatilsResponse) {

        val pdPoints = pdDetails?.purchasePoints
        // details.id, minPrice, minPriceSellerid, minQuantity and getdefaultqty are all required.
        // Any null one makes its !! throw, and the rest of the screen setup does not run.
        itemid = pdDetails?.id!!
        price = data?.minPrice?.toDouble()!!
        discount = 0.0
        sellerid = data.minPriceSellerid!!.toInt()
        min_quantity = data.minQuantity!!
        max_quantity = data.getdefaultqty!!

        // Each missing discount counts as 0.
        val genDiscount : Double? = pdDetails.genDiscount?.toDouble() ?:0.0
        val dealDiscount : Double? = pdDetails.dealDiscount ?:0.0
        val userDiscount : Double? = pdDetails.userDiscount ?:0.0
        val userExtraDiscount : Double? = pdDetails.userExtraDiscount ?:0.0

        // totalDiscount adds all four percentages and drives the discount badge and the
        // struck-through price. userDiscountP holds only the user and extra user percentages.
        val totalDiscount: Double? = genDiscount!! + dealDiscount!! + userDiscount!! + userExtraDiscount!!  // total discount for dispaly
        val userDiscountP: Double? = userDiscount + userExtraDiscount!!  // total discount for calculate price

        // Applies totalDiscount first and then userDiscountP on top of it. Example: price 1000
        // with a general discount of 10, a user discount of 5 and the others at 0 gives a total of
        // 15 and a user part of 5, so 1000 × 85 × 95 / 10000 = 807.5.
        discountedPrice = price!! * (100.0 - totalDiscount!!) * (100.0 - userDiscountP!!) / 10000.0


        // Empty strings from the server become "0" so the numeric conversions below do not throw.
        sellerPercentage = productDeatilsData.sellerPercentage
        pointsCalculationValue = productDeatilsData.pointsCalculationValue
        if (productDeatilsData.sellerPercentage == "") {
            sellerPercentage = "0"
        }
        if (productDeatilsData.pointsCalculationValue == "") {
            pointsCalculationValue = "0"
        }

        var pointsFrom = 0
        // When the seller percentage, cut to an integer, is above 0, points are discountedPrice ×
        // percentage / 100 × pointsCalculationValue, truncated. Example: 807.5 × 10 / 100 × 2 =
        // 161.5, which gives 161. A percentage of 0.5 truncates to 0 and takes the cost branch
        // instead.
        pointsFrom = if (sellerPercentage.toDouble().toInt() > 0) {
            val p1 = discountedPrice * sellerPercentage.toDouble()
            val p2 = p1 / 100.0
            val p3 = p2 * pointsCalculationValue.toInt()
            if (!p3.toString().equals("", ignoreCase = true)) {
                val str = p3.toInt().toString()
                str.toInt()
            } else {
                0
            }
        } else {
            // Otherwise points are the margin over costperunit times pointsCalculationValue,
            // truncated. Example: (807.5 − 700) × 2 = 215. A missing or empty cost gives 0. A
            // price below cost gives a negative value, which the check below treats as no points.
            if (pdDetails?.costperunit != null) {
                if (pdDetails?.costperunit!! != "") {
                    val p4 = discountedPrice - pdDetails?.costperunit!!.toDouble()
                    val p5 = p4 * pointsCalculationValue.toInt()
                    if (!p5.toString().equals("", ignoreCase = true)) {
                        val str = p5.toInt().toString()
                        str.toInt()
                    } else {
                        0
                    }
                } else {
                    0
                }
            } else {
                0
            }
        }

        //points and seller
        val blinkAnimation1 = AlphaAnimation(0.0f, 1.0f)
        // Fades the points label in over 300 ms and back out, endlessly, starting 20 ms in. It is
        // started only when there are points to show.
        blinkAnimation1.duration = 300
        blinkAnimation1.startOffset = 20
        blinkAnimation1.repeatMode = Animation.REVERSE
        blinkAnimation1.repeatCount = Animation.INFINITE

        // Both language branches build the same text. A value of 0 or below hides the label
        // instead.
        if (isArabic)
        {
            if (pointsFrom > 0) {
                tvPoints.text = getString(R.string.points_string) + " " + pointsFrom + " " + getString(R.string.points)
                tvPoints.startAnimation(blinkAnimation1)
            } else {
                tvPoints.visibility = View.GONE
            }


        }
        else{
            if (pointsFrom > 0) {
                tvPoints.text = getString(R.string.points_string) + " " + pointsFrom  + " " + getString(R.string.points)
                tvPoints.startAnimation(blinkAnimation1)
            } else {
                tvPoints.visibility = View.GONE
            }
        }

        // Marks the product as buyable with points for the cart call.
        if (pdDetails!!.isAvailableAsPoint == 1) {
            purchase_through_point = 1
        }

        // With no stock the cart is disabled and greyed. For the new flow, the observer sets the
        // cart state again afterwards from validity and price.
        if (max_quantity!! < 1) {
            cartText.text = getString(R.string.out_of_stock)
            rlCart.setClickable(false)
            rlCart.setBackgroundColor(ContextCompat.getColor(this, R.color.productListbg))
        }

        // The badge shows the total discount cut to an integer and is hidden at 0. Example: a
        // total of 0.4 gives 0, so the badge hides, while the original price stays visible because
        // the total is not exactly 0.0.
        val discounttotalprice = totalDiscount.toInt()
        if (discounttotalprice != 0) {
            detailsFrameTag.setVisibility(View.VISIBLE)
        } else {
            detailsFrameTag.setVisibility(View.GONE)
        }

        val df = DecimalFormat("#.##")
        df.roundingMode = RoundingMode.CEILING

        // Kept for sharing and for the page slug sent with reload requests.
        pageslug = pdDetails.pageslug

        // Hides the description block when the English full description is blank, whatever the
        // current language.
        if (pdDetails.descriptionfull.isNullOrBlank()) {
            llProductDes.visibility = View.GONE
        }

        if (totalDiscount == 0.0) {
            pdOriginalPrice.visibility = View.GONE
        } else {
            pdOriginalPrice.visibility = View.VISIBLE
        }

        // Arabic path: sets the fixed labels from resources, runs initToolbar again, and shows the
        // Arabic title, description and seller name.
        if (CommonUtility.isLangArabic(this)) {

            cartText.text = getString(R.string.add_your_card)
            tvPurchase.text = getString(R.string.purchased_product)
            tvSimilar.text = getString(R.string.similar_product)
            tvNoReview.text = getString(R.string.no_review)
            tvAddReview.text = getString(R.string.add_review)
            tvRate.text = getString(R.string.review_rating)
            tvChat.text = getString(R.string.chat)

            // offSetListenerAdded stops a second offset listener here, but the action bar and the
            // click listeners are set up again.
            initToolbar()
            tvProductName.text = pdDetails.productTitleArabic

            // Html.fromHtml removes the markup, so the description is shown as plain trimmed text.
            pdDes.text = Html.fromHtml(pdDetails.largeDescriptionArabic).toString().trim()
            tvPdSellerName.text = data.sellername
            // The Arabic seller name replaces the default name only when it is present and
            // non-empty.
            data.sellernameAr?.let {
                if(it != "") tvPdSellerName.text = it
            }
            // When opened from points, a product not available as points shows both prices as in
            // the normal case. A product available as points shows its purchasePoints and hides
            // the struck-through price.
            if (coming_from == "point") {
                if (pdDetails.isAvailableAsPoint == 0) {
                    // Each price is converted by changeCurrencytoIQD, its digits turned into
                    // Arabic numerals, and a fixed currency suffix appended.
                    pdOriginalPrice.text = CommonUtility.convertNumberToArabic(CommonUtility.changeCurrencytoIQD(this,data?.minPrice?.toDouble()!!).toString())  + " د.ع"

                    pdOfferPrice.text = CommonUtility.convertNumberToArabic(CommonUtility.changeCurrencytoIQD(this,discountedPrice).toString())  + " د.ع"

                } else {
                    // The purchase points are shown in Arabic digits, followed by the points
                    // label.
                    pdOfferPrice.text = CommonUtility.convertNumberToArabic(pdDetails.purchasePoints.toString().toString())  + " "+ getString(R.string.points)
                    pdOriginalPrice.visibility = View.GONE
                }

            } else {

                pdOriginalPrice.text = CommonUtility.convertNumberToArabic(CommonUtility.changeCurrencytoIQD(this,data?.minPrice?.toDouble()!!).toString())  + " د.ع"

                pdOfferPrice.text = CommonUtility.convertNumberToArabic(CommonUtility.changeCurrencytoIQD(this,discountedPrice).toString())  + " د.ع"
            }
            // Formats the integer discount through the percentage_text1 resource.
            detailsTagDiscount.text = getString(R.string.percentage_text1, discounttotalprice)
        }
        else
        {
            tvProductName.text = pdDetails.name

            tvPdSellerName.text = data.sellername
            pdDes.text = Html.fromHtml(pdDetails.descriptionfull).toString().trim()

            // Non-Arabic path: the same price rules, formatted with viewAsPrice inside
            // txt_deal_price instead of the Arabic digit conversion.
            if (coming_from == "point") {
                if (pdDetails.isAvailableAsPoint == 0) {
                    pdOriginalPrice.text = getString(
                        R.string.txt_deal_price,
                        CommonUtility.viewAsPrice(data?.minPrice?.toDouble()!!)
                    )
                    pdOfferPrice.text = getString(
                        R.string.txt_deal_price,
                        CommonUtility.viewAsPrice(discountedPrice)
                    )
                } else {
                    pdOfferPrice.text = pdDetails.purchasePoints.toString() + " "+ getString(R.string.points)
                    pdOriginalPrice.visibility = View.GONE
                }

            } else {
                pdOriginalPrice.text = getString(
                    R.string.txt_deal_price,
                    CommonUtility.viewAsPrice(data?.minPrice?.toDouble()!!)
                )

                pdOfferPrice.text = getString(
                    R.string.txt_deal_price,
                    CommonUtility.viewAsPrice(discountedPrice)
                )
            }

            // Example: a total discount of 15 shows "- 15%".
            detailsTagDiscount.text = "- $discounttotalprice%"

        }

        // Shows the number of reviews and the average rating. Both values must be present, since
        // their !! reads throw on null.
        tvPdRatings.text = data.allReviews?.size!!.toString() + " " + getString(R.string.ratings)
        pdRating.rating = data.avgReview?.toFloat()!!

        // Show strike-through price
        pdOriginalPrice.paintFlags = pdOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        //Setting Tag with the Products
        data.details!!.new
        // The tag frame is always made visible here.
        tagFl.visibility = View.VISIBLE
        // A new value of 1 shows the grey new tag, and any other value shows the used tag. This
        // overrides the tag set from preferences in initToolbar.
        if (data.details!!.new == 1) {
            prodTagIv.setColorFilter(ContextCompat.getColor(this, R.color.cart_gray1))
            prodtagTv.text = resources.getString(R.string.newtxt)
        } else {
            prodTagIv.setColorFilter(ContextCompat.getColor(this, R.color.passwordToggleColor))
            prodtagTv.text = resources.getString(R.string.usedtxt)
        }

        // Zero price: disable the cart button and hide both prices
        if (price == 0.0) {
            // A zero price overrides the earlier cart and price settings: the cart is disabled and
            // both prices are hidden.
            cartText.text = getString(R.string.not_applicable_for_cart)
            rlCart.setClickable(false)
            rlCart.setBackgroundColor(ContextCompat.getColor(this, R.color.productListbg))
            pdOriginalPrice.visibility = View.GONE
            pdOfferPrice.visibility = View.GONE
        }

        // The seller page opens only when showWebApp is "1" (in any case) and
        // CommonUtility.compareDate accepts the server time and contract validity; otherwise the
        // tap does nothing. The values are read at tap time, so they are the ones setBrandData
        // stored after this method ran.
        llSellerView.setOnClickListener {
            if(str_show_web_app.equals("1",true) && CommonUtility.compareDate(current_server_timestamp.toString(),str_contract_validity_upto.toString())) {

                    PageRedirection.redirectToAlgoliaSellerDetails(
                        this,
                        "",
                        sellerid,
                        data.sellername,
                        data.sellernameAr,
                        null, null, null
                    )
            }
        }
    }

    private fun setReviewData(reviewdList: List<AllReview>?){
        // An empty list shows the no-review text. A null list skips both the no-review text and
        // the list, but the review header still gets its click listener.
        if (reviewdList?.size==0){
            findViewById<TextView>(R.id.tvNoReview).visibility = View.VISIBLE
        }else {
            if (reviewdList != null) {
                findViewById<RecyclerView>(R.id.rvReview).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlReview).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rvReview).layoutManager = LinearLayoutManager(this@ProductDetailsActivity, RecyclerView.VERTICAL, false)
                findViewById<RecyclerView>(R.id.rvReview).adapter = ReviewRatingAdapter(this@ProductDetailsActivity, reviewdList)
            }
            findViewById<RelativeLayout>(R.id.rlReview).setOnClickListener {
                val gson = Gson()
                val listString: String = gson.toJson(reviewdList)
                // Passes the whole review list to the review screen as a Gson JSON string; a null
                // list becomes the text null.
                PageRedirection.redirectToReviewActivity(this@ProductDetailsActivity, listString)
            }
        }

    }

    private fun setSameMerchantListingData(sellerProductDataList: List<SellerProduct>?){
        // A null list leaves the section as it was, and an empty list hides it. Otherwise the
        // adapter set by addDummyView is replaced with one holding the seller products.
        if (sellerProductDataList != null) {
            if (sellerProductDataList?.size!! == 0){
                findViewById<LinearLayout>(R.id.llMerchant).visibility = View.GONE
            }
            else{
                findViewById<LinearLayout>(R.id.llMerchant).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rvPurchasedProd).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                findViewById<RecyclerView>(R.id.rvPurchasedProd).adapter = ProductDetailsSellerProductAdapter(this@ProductDetailsActivity,
                    sellerProductDataList,viewModel,user_id)
            }
        }
    }

    private fun setSimilarListingData(similarProductDataList: List<SimilarProduct>?){
        // The adapter is set only for a non-null list. An empty list still gets one, after its
        // section has been hidden.
        if (similarProductDataList != null) {
            if (similarProductDataList.size==0){
                findViewById<LinearLayout>(R.id.llSimilarproduct).visibility = View.GONE
            }

        findViewById<RecyclerView>(R.id.rvSimilarProd).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvSimilarProd).adapter = SimilarListAdapter(this@ProductDetailsActivity
            , similarProductDataList,viewModel,user_id)
    }
    }


    private fun setViewPagerImage(productDetailsData: ProductDeatilsResponse?){
        if (productDetailsData?.data?.details != null&&productDetailsData.data != null){
            var imageNames = productDetailsData?.data?.details?.imgname
            var pager_info2: String = imageNames!!

            // imgname is a comma-separated list. A name starting with f400_ loses the prefix and
            // is loaded from the 400x400 folder. A name starting with f200_ loses its prefix and
            // uses the 200x200 folder. Any other name is used whole from the 200x200 folder.
            // Example: "f400_a.jpg,b.jpg" gives a.jpg at 400x400 and b.jpg at 200x200.
            val temp = pager_info2.split(",".toRegex()).toTypedArray()

            val tempList1 = ArrayList<String>()

            for (i in temp) {
                var str = StringBuilder(i)
                if (str.startsWith("f400_")){
                    str.delete(0,5)
                    val positionString=str.toString()
                    var item1: String = "http://images.shop.example/imageupload/productimages/400x400/"+positionString
                    tempList1.add(item1)
                }else if (str.startsWith("f200_")){
                    str.delete(0,5)
                    val positionString=str.toString()
                    var item1: String = "http://images.shop.example/imageupload/productimages/200x200/"+positionString
                    tempList1.add(item1)
                }else{
                    var item: String = "http://images.shop.example/imageupload/productimages/200x200/"+i
                    tempList1.add(item)
                }

            }

            // The adapter receives the raw name string as well as the built URLs.
            val adapter: PagerAdapter = ProductDetailsAutoSliderAdapter(tempList1,this@ProductDetailsActivity,imageNames)

            // Sets up a horizontal slider with a page indicator, infinite looping and auto scroll
            // every 4000 ms; refresh applies these settings to the pager.
            findViewById<UltraViewPager>(R.id.detailsUltraViewpager).setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)

                   findViewById<UltraViewPager>(R.id.detailsUltraViewpager).adapter = adapter

                   findViewById<UltraViewPager>(R.id.detailsUltraViewpager).initIndicator()

            findViewById<UltraViewPager>(R.id.detailsUltraViewpager).indicator.build()

            findViewById<UltraViewPager>(R.id.detailsUltraViewpager).setInfiniteLoop(true)
            findViewById<UltraViewPager>(R.id.detailsUltraViewpager).setAutoScroll(4000)
            findViewById<UltraViewPager>(R.id.detailsUltraViewpager).refresh()


            //Indicator style
            findViewById<UltraViewPager>(R.id.detailsUltraViewpager).getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL).
                    setFocusColor(resources.getColor(R.color.colorFab1)).
                    setNormalColor(resources.getColor(R.color.colorGrey)).
                    setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics()).toInt())

                    // Indicator dots use colorFab1 for the current page and colorGrey for the
                    // others, with a 5 dp radius converted to pixels. The indicator sits at the
                    // bottom centre.
                    findViewById<UltraViewPager>(R.id.detailsUltraViewpager).getIndicator().setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)

             // Leaves a 40 px bottom margin under the pages.
             findViewById<UltraViewPager>(R.id.detailsUltraViewpager).setItemMargin(0, 0, 0, 40)

            // The circle image shows the first raw name, prefix included, loaded from the 200x200
            // folder, not from the processed URL list.
            val vendorImg = temp[0]
            if (vendorImg != null) {
                temp.toMutableList().shuffle()
                Glide.with(this@ProductDetailsActivity)
                    .load("http://images.shop.example/imageupload/productimages/200x200/"+vendorImg)
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .into(findViewById<CircleImageView>(R.id.circleImg))
            }
        }
    }

    // Fills the variant lists and the static option text from the product data, or on reload
    // lays out the first and second variant lists; the third list is laid out in both cases.
    private fun setVarientDataNew(data: Data?) {
        // A non-reload pass replaces every array with a new empty list, so variant state from any
        // earlier response is dropped before the pool is rebuilt.
        if (!reload) {
            variantList = arrayListOf()
            firstVariantArray = arrayListOf()
            secondVariantArray = arrayListOf()
            thirdVariantArray = arrayListOf()
            mainVariantArray = arrayListOf()
            if (isArabic) {

                // The static options arrive as a JSON object, or as an empty array printed "[]"
                // when there are none. Gson parses the text into a JsonObject, which is parsed
                // again with org.json so its keys can be walked. Each entry becomes a bold key, a
                // colon, the value and a line break in advanceinfo.
                data?.details?.staticOptionAr?.let {

                    if(it.toString()!="[]") {

                        val gson = Gson()
                        val jsonObject = gson.fromJson(it.toString(), JsonObject::class.java)
                        val jsonObject1 = JSONObject(jsonObject.toString())
                        val s: Iterator<*> = jsonObject1.keys()
                        while (s.hasNext()) {
                            val key = s.next() as String
                            Log.e("keey",key)
                            try {

                                val value = jsonObject1[key]
                                Log.e("vallue",value.toString())
                                advanceinfo =
                                    advanceinfo +
                                            "<b>"+key +" : "+ "</b>"+
                                            value.toString() +
                                            "<br/>"


                            } catch (e: JSONException) {
                                // an unreadable value is skipped
                            }
                        }
                    }
                }
                // Only variants marked isOptionRequired "1" enter the pool; in this flow the other
                // variants are not shown at all.
                data?.variant?.let {
                    for (i in it.indices)
                        if (it[i].isOptionRequired
                            == "1"
                        ) {
                            variantList?.add(it[i])
                        }
                }
            } else{
                // English reads the variants before staticOption. The order does not matter,
                // because the pool and advanceinfo are filled separately.
                data?.variant?.let {
                for (i in it.indices) {
                        if (it[i].isOptionRequired == "1") {
                            variantList?.add(it[i])
                        }
                    }
                }
                data?.details?.staticOption?.let {

                    Log.e("staticoption",it.toString())

                    if(it.toString()!="[]") {

                        val gson = Gson()
                        val jsonObject =
                            gson.fromJson(it.toString(), JsonObject::class.java)
                        val jsonObject1 = JSONObject(jsonObject.toString())
                        val s: Iterator<*> = jsonObject1.keys()
                        while (s.hasNext()) {
                            val key = s.next() as String
                            Log.e("keey",key)
                            try {

                                val value = jsonObject1[key]
                                Log.e("vallue",value.toString())
                                advanceinfo =
                                    advanceinfo +"<b>"+key +" : "+ "</b>"+
                                            value.toString() +
                                            "<br/>"


                            } catch (e: JSONException) {
                                // an unreadable value is skipped
                            }
                        }
                    }
                }

            }
            // Builds and shows the first row from the pool, then hides the extra-information block
            // if nothing was collected.
            variantList?.let { createFirstArrayVariantNew(it) }
            setAddtionalInformation(advanceinfo)
        } else {
            // Reload pass: the arrays keep what the selection handlers left, that is the first row
            // and any second row, and each non-empty row is shown again with its label.
            firstVariantArray?.let {
                if (it.size > 0) {

                    findViewById<TextView>(R.id.tag_color).text = tag_first
                    findViewById<TextView>(R.id.tag_color).visibility = View.VISIBLE

                    // A first row whose English attribute name is colour or color (in any case),
                    // or whose Arabic attribute or field name matches one of the listed Arabic
                    // names, goes to the colour list. Everything else goes to the sized text list.
                    if (!it[0]?.attribute_name_eng?.lowercase(Locale.getDefault())
                            .equals("colour")
                        && !it[0]?.attribute_name_ar.equals("اللون")
                        && !it[0]?.fieldName.equals("الالوان")
                        && !it[0]?.attribute_name_eng?.lowercase(Locale.getDefault())
                            .equals("color")
                    ) {

                        findViewById<RecyclerView>(R.id.rvVarient).visibility = View.VISIBLE
                        val layoutParams = findViewById<RecyclerView>(R.id.rvVarient).layoutParams
                        // Sizing rules: three early exits fill the parent width. They are more
                        // than 4 items with a last label over 4 characters, more than 6 items with
                        // a 2-character first label, and more than 5 items with a 3-character
                        // first label. Otherwise each later matching rule overwrites itemWidth,
                        // and the row width becomes itemWidth × count. Example: 3 one-letter
                        // labels give 120 × 3 = 360 px.
                        layoutParams.also { params ->
                            numberOfItem = it.size
                            if (numberOfItem > 4) {
                                if (it[numberOfItem - 1].attribute_value_name_eng?.length!! > 4) {
                                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                                    return@also
                                }
                            }

                            if (numberOfItem > 6) {
                                if (it[0].attribute_value_name_eng?.length!! == 2) {
                                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                                    return@also
                                }
                            }

                            if (numberOfItem > 5) {
                                if (it[0].attribute_value_name_eng?.length!! == 3) {
                                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                                    return@also
                                }
                            }

                            // Example: two 5-letter labels set 200, then 130, then 150, then 200
                            // again, for a 400 px row. Six one-letter labels match no rule and
                            // keep the width from an earlier pass, 145 on first use, giving 870
                            // px.
                            if (it[0].attribute_value_name_eng?.length!! == 4) {
                                itemWidth = 150 - 5
                            }
                            if (it[0].attribute_value_name_eng?.length!! > 4) {
                                itemWidth = 200
                            }
                            if (it[0].attribute_value_name_eng?.length!! > 5) {
                                itemWidth = 305 + 5
                            }
                            if (numberOfItem == 6) {
                                if (it[0].attribute_value_name_eng?.length!! == 2) {
                                    itemWidth = 90 + 5
                                }
                            }

                            if (numberOfItem == 1) {
                                if (it[0].attribute_value_name_eng?.length!! == 2) {
                                    itemWidth = 150
                                }
                                if (it[0]?.attribute_value_name_eng!!.length > 5) {
                                    itemWidth = 185 + 5
                                }
                            }
                            if (numberOfItem < 6) {
                                if (it[0].attribute_value_name_eng?.length!! < 3) {
                                    itemWidth = 120
                                }
                            }
                            if (numberOfItem == 4) {
                                if (it[0].attribute_value_name_eng?.length!! < 3) {
                                    itemWidth = 110
                                }
                            }

                            if (numberOfItem < 5) {
                                if (it[numberOfItem - 1]?.attribute_value_name_eng?.length!! > 2) {
                                    itemWidth = 130
                                }
                            }

                            if (numberOfItem < 3) {
                                if (it[numberOfItem - 1]?.attribute_value_name_eng?.length!! > 4) {
                                    itemWidth = 150
                                }
                            }
                            if (numberOfItem == 1) {
                                if (it[0]?.attribute_value_name_eng?.length!! == 2) {
                                    itemWidth = 150
                                }
                            }
                            if (numberOfItem < 3) {
                                if (it[0].attribute_value_name_eng?.length!! > 4) {
                                    itemWidth = 200
                                }
                            }

                            if (numberOfItem < 4) {
                                if (it[0].attribute_value_name_eng?.length!! > 6) {
                                    itemWidth = 220 - 5
                                }
                            }


                            if (numberOfItem < 2) {
                                if (it[0].attribute_value_name_eng?.length!! > 8) {
                                    itemWidth = 240
                                }
                            }
                            if (numberOfItem < 3) {
                                if (it[0].attribute_value_name_eng?.length!! == 2) {
                                    itemWidth = 140 - 5
                                }

                            }

                            params.width = itemWidth * numberOfItem
                        }
                        // Reassigning the layout params makes the list lay out again with the new
                        // width.
                        findViewById<RecyclerView>(R.id.rvVarient).layoutParams = layoutParams
                        findViewById<RecyclerView>(R.id.rvVarient).layoutManager = LinearLayoutManager(
                            this@ProductDetailsActivity,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                        // The tag "first" tells the adapter which row it serves; user_id is passed
                        // along for its requests.
                        findViewById<RecyclerView>(R.id.rvVarient).adapter = VariantAdapterColorUpdated(
                            it,
                            "first",
                            this@ProductDetailsActivity,
                            user_id
                        )

                    } else {

                        // The colour list gets no computed width; it keeps the width from the
                        // layout.
                        findViewById<RecyclerView>(R.id.rvVarientColor).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rvVarientColor).layoutManager = LinearLayoutManager(
                            this@ProductDetailsActivity,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                        val ColorAdapter = VariantAdapterColorUpdated(
                            firstVariantArray!!,
                            "first",
                            this@ProductDetailsActivity,
                            user_id
                        )
                        findViewById<RecyclerView>(R.id.rvVarientColor).adapter = ColorAdapter
                    }
                }
            }

            // Second row: more than 6 items fill the width. Otherwise a cascade with its own
            // values sizes the row from the first and last labels.
            secondVariantArray?.let {
                if (it.size > 0) {
                    findViewById<RecyclerView>(R.id.rvVarient11).visibility = View.VISIBLE

                    findViewById<TextView>(R.id.tag_size).text = tag_second
                    findViewById<TextView>(R.id.tag_size).visibility = View.VISIBLE

                    findViewById<RecyclerView>(R.id.rvVarient11).layoutParams.also { params ->

                        numberOfItem = it.size
                        if (numberOfItem > 6) {
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT
                            // Applied at once, because the cascade in the other branch is skipped.
                            findViewById<RecyclerView>(R.id.rvVarient11).layoutParams = params
                        } else {

                            if (it[0].attribute_value_name_eng?.length!! > 3) {
                                itemWidth = 160
                            }

                            if (it[0].attribute_value_name_eng?.length!! > 5) {
                                itemWidth = 305 + 5
                            }
                            if (it[0].attribute_value_name_eng?.length!! == 4) {
                                itemWidth = 150 - 5
                            }
                            if (it[0].attribute_value_name_eng?.length!! > 4) {
                                itemWidth = 200
                            }
                            if (numberOfItem == 1) {
                                if (it[0]?.attribute_value_name_eng!!.length > 5) {
                                    itemWidth = 185 + 5
                                }
                            }

                            if (numberOfItem == 6) {
                                if (it[0].attribute_value_name_eng?.length!! == 2) {
                                    itemWidth = 90 + 5
                                }
                            }

                            if (numberOfItem < 6) {
                                if (it[0].attribute_value_name_eng?.length!! < 3) {
                                    itemWidth = 100 + 5
                                }
                            }

                            if (numberOfItem == 4) {
                                if (it[0].attribute_value_name_eng?.length!! < 3) {
                                    itemWidth = 110
                                }
                            }

                            if (numberOfItem == 1) {
                                if (it[0]?.attribute_value_name_eng?.length!! == 2) {
                                    itemWidth = 150
                                }
                            }
                            if (numberOfItem < 5) {
                                if (it[numberOfItem - 1]?.attribute_value_name_eng?.length!! > 2) {
                                    itemWidth = 130
                                }
                            }
                            if (numberOfItem < 3) {
                                if (it[numberOfItem - 1]?.attribute_value_name_eng?.length!! > 4) {
                                    itemWidth = 150
                                }
                            }

                            if (numberOfItem < 3) {
                                if (it[0].attribute_value_name_eng?.length!! > 4) {
                                    itemWidth = 200
                                }
                            }

                            if (numberOfItem < 4) {
                                if (it[0].attribute_value_name_eng?.length!! > 6) {
                                    itemWidth = 230
                                }
                            }

                            if (numberOfItem < 2) {
                                if (it[0].attribute_value_name_eng?.length!! > 8) {
                                    itemWidth = 240
                                }
                            }


                            if (numberOfItem < 3) {
                                if (it[0].attribute_value_name_eng?.length!! == 2) {
                                    itemWidth = 140 - 5
                                }
                            }
                            if (numberOfItem == 2) {
                                if (it[0].attribute_value_name_eng?.length!! == 1) {
                                    itemWidth = 140 - 5
                                }
                            }

                            if (numberOfItem < 2) {
                                if (it[0].attribute_value_name_eng?.length!! > 6) {
                                    itemWidth = 250
                                }
                            }

                            if (numberOfItem == 1) {
                                if (it[0]?.attribute_value_name_eng!!.length < 3) {
                                    itemWidth = 160
                                }
                            }


                            params.width = itemWidth * numberOfItem

                            // A single item whose English attribute name is exactly Colour wraps
                            // its content and gets the colorWhite1 background, instead of the
                            // computed width.
                            if (numberOfItem == 1) {
                                if (it[0]?.attribute_name_eng.equals(
                                        "Colour"
                                    )
                                ) {
                                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                    findViewById<RecyclerView>(R.id.rvVarient11).setBackgroundResource(R.color.colorWhite1)
                                }
                            }

                            findViewById<RecyclerView>(R.id.rvVarient11).layoutParams = params

                        }

                        findViewById<RecyclerView>(R.id.rvVarient11).layoutManager = LinearLayoutManager(
                            this@ProductDetailsActivity,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                        // Stored in adapterOnenew so that onFirstSelectionNew can later clear the
                        // size check flags for this row.
                        adapterOnenew = VariantAdapterColorUpdated(
                            it,
                            "second",
                            this@ProductDetailsActivity,
                            user_id
                        )

                        findViewById<RecyclerView>(R.id.rvVarient11).adapter = adapterOnenew
                        adapterOnenew?.notifyDataSetChanged()
                    }
                }
            }

        }

        // Runs after both branches. After a non-reload pass the third row is still empty, so this
        // only acts on a reload. Unlike the first two rows it is sized by defaultfieldvalue.
        thirdVariantArray?.let {
            if (it.size > 0) {
                findViewById<RecyclerView>(R.id.rvVarient111).visibility = View.VISIBLE

                findViewById<TextView>(R.id.tag_type).text = tag_third
                findViewById<TextView>(R.id.tag_type).visibility = View.VISIBLE

                findViewById<RecyclerView>(R.id.rvVarient111).layoutParams.also { params ->

                    numberOfItem = it.size
                    if (numberOfItem > 4) {
                        if (it[numberOfItem - 1].defaultfieldvalue?.length!! > 4) {
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT
                            return@also
                        }
                    }

                    if (numberOfItem > 6) {
                        if (it[0].defaultfieldvalue?.length!! == 2) {
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT
                            return@also
                        }
                    }

                    if (numberOfItem > 5) {
                        if (it[0].defaultfieldvalue?.length!! == 3) {
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT
                            return@also
                        }
                    }


                    if (it[0].defaultfieldvalue?.length!! == 4) {
                        itemWidth = 150 - 5
                    }
                    if (it[0].defaultfieldvalue?.length!! > 4) {
                        itemWidth = 200
                    }
                    if (it[0].defaultfieldvalue?.length!! > 5) {
                        itemWidth = 305 + 5
                    }
                    if (numberOfItem == 6) {
                        if (it[0].defaultfieldvalue?.length!! == 2) {
                            itemWidth = 90 + 5
                        }
                    }

                    if (numberOfItem == 1) {
                        if (it[0].defaultfieldvalue?.length!! == 2) {
                            itemWidth = 150
                        }
                        if (it[0]?.defaultfieldvalue!!.length > 5) {
                            itemWidth = 185 + 5
                        }
                    }
                    if (numberOfItem < 6) {
                        if (it[0].defaultfieldvalue?.length!! < 3) {
                            itemWidth = 120
                        }
                    }
                    if (numberOfItem == 4) {
                        if (it[0].defaultfieldvalue?.length!! < 3) {
                            itemWidth = 110
                        }
                    }

                    if (numberOfItem < 5) {
                        if (it[numberOfItem - 1]?.defaultfieldvalue?.length!! > 2) {
                            itemWidth = 130
                        }
                    }

                    if (numberOfItem < 3) {
                        if (it[numberOfItem - 1]?.defaultfieldvalue?.length!! > 4) {
                            itemWidth = 150
                        }
                    }
                    if (numberOfItem == 1) {
                        if (it[0]?.defaultfieldvalue?.length!! == 2) {
                            itemWidth = 150
                        }
                    }
                    if (numberOfItem < 3) {
                        if (it[0].defaultfieldvalue?.length!! > 4) {
                            itemWidth = 200
                        }
                    }

                    if (numberOfItem < 4) {
                        if (it[0].defaultfieldvalue?.length!! > 6) {
                            itemWidth = 220 - 5
                        }
                    }


                    if (numberOfItem < 2) {
                        if (it[0].defaultfieldvalue?.length!! > 8) {
                            itemWidth = 240
                        }
                    }
                    if (numberOfItem < 3) {
                        if (it[0].defaultfieldvalue?.length!! == 2) {
                            itemWidth = 140 - 5
                        }

                    }

                    params.width = itemWidth * numberOfItem
                }

                findViewById<RecyclerView>(R.id.rvVarient111).layoutManager = LinearLayoutManager(
                    this@ProductDetailsActivity,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                // adaptertwoNew keeps the third row's adapter so that onFirstSelectionNew can
                // clear its check flags.
                adaptertwoNew = VariantAdapterColorUpdated(
                    it,
                    "third",
                    this@ProductDetailsActivity,
                    user_id
                )

                findViewById<RecyclerView>(R.id.rvVarient111).adapter = adaptertwoNew
                adaptertwoNew!!.notifyDataSetChanged()
            }
        }

    }

    // On first load splits the product variants into required options and additional
    // information; on reload lays out the first, second and third variant rows.
    private fun setVarientData(data: Data?) {
        // Non-reload pass: resets the arrays, then splits the variants into the required pool and
        // the extra-information lines.
        if (!reload) {
            variantList = ArrayList()
            firstVariantArray = ArrayList()
            secondVariantArray = ArrayList()
            thirdVariantArray = ArrayList()
            mainVariantArray = ArrayList()
            if (isArabic) {

                // Arabic variants become Variant objects through a Gson round trip: variantAr is
                // serialised, then parsed as a Variant list. The Arabic entries therefore fill the
                // same pool type, and fields are matched by their JSON names.
                if (data != null && data.variantAr != null) {
                    val gson = Gson()
                    val jsonElement = gson.toJson(data.variantAr)
                    val type: Type = object : TypeToken<List<Variant?>?>() {}.type
                    val variantList1: List<Variant> = gson.fromJson(jsonElement, type)

                    if (variantList1 != null && variantList1.size > 0) {
                        val intValue: Int = variantList1.size
                        for (i in 0 until intValue) {
                            try {
                                // Required variants enter the pool. Others with a non-empty field
                                // name and value become advanceinfo lines, read from variantAr at
                                // the same index.
                                if (variantList1[i].isOptionRequired == "1") {
                                    variantList?.add(variantList1[i])
                                } else {
                                    if (data.variantAr?.get(i)?.defaultfieldvalue != "" && data.variantAr?.get(i)?.fieldName != "") {
                                        advanceinfo =  advanceinfo +"<b>"+data.variantAr?.get(i)?.fieldName.toString()+" : </b>" + data.variantAr?.get(i)?.defaultfieldvalue.toString() + "<br/>"
                                    }

                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                        }
                    }
                }
            } else {
                // English: the same split, done over data.variant.
                if (data != null && data.variant != null) {
                    if (data.variant!!.size > 0) {
                        val intValue: Int = data.variant!!.size
                        for (i in 0 until intValue) {
                            try {
                                if (data.variant?.get(i)?.isOptionRequired == "1") {
                                    variantList?.add(data.variant!![i])

                                } else {
                                    if (data.variant?.get(i)?.defaultfieldvalue != "" && data.variant?.get(i)?.fieldName != "")
                                        advanceinfo = advanceinfo +"<b>"+data.variant?.get(i)?.fieldName.toString()+" : </b>" + data.variant?.get(i)?.defaultfieldvalue.toString() + "<br/>"
                                }

                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                        }
                    }
                }
            }
            // Builds the first row by valueType priority, then hides the extra-information block
            // when advanceinfo is empty.
            if (variantList != null) {
                createFirstArrayVariant(variantList!!)
            }
            setAddtionalInformation(advanceinfo)
        } else {
            // Reload pass: the do-while(false) runs its body exactly once. A first row whose field
            // name is Color, color or one of the two escaped Arabic names uses the colour list;
            // other rows use the sized text list.
            if (firstVariantArray != null) {
                do {
                    if (firstVariantArray!!.size > 0) {
                        findViewById<TextView>(R.id.tag_color).text = tag_first
                        findViewById<TextView>(R.id.tag_color).visibility=View.VISIBLE
                        if(firstVariantArray?.get(0)?.fieldName.equals("Color") || firstVariantArray?.get(0)?.fieldName.equals("color") ||firstVariantArray?.get(0)?.fieldName.equals("\u0627\u0644\u0644\u0648\u0646")||firstVariantArray?.get(0)?.fieldName.equals("\u0627\u0644\u0627\u0644\u0648\u0627\u0646"))
                        {
                            findViewById<RecyclerView>(R.id.rvVarientColor).visibility=View.VISIBLE
                            findViewById<RecyclerView>(R.id.rvVarientColor).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                            findViewById<RecyclerView>(R.id.rvVarientColor).adapter =  VariantAdapterColor11(firstVariantArray!!,"first",this,user_id)


                        }else{

                            findViewById<RecyclerView>(R.id.rvVarient).visibility=View.VISIBLE
                            val lp: ViewGroup.LayoutParams = findViewById<RecyclerView>(R.id.rvVarient).layoutParams
                            numberOfItem = firstVariantArray?.size!!
                            // The sized list fills the width in four cases. They are more than 4
                            // items with a last value over 4 characters, more than 6 with a
                            // 2-character first value, more than 5 with a 3-character first value,
                            // and more than 3 with a first value over 10 characters.
                            val arraySize = numberOfItem - 1
                            // Dynamic width
                            if (!(numberOfItem > 4 && (firstVariantArray!![arraySize].defaultfieldvalue?.length!! > 4)) && !(numberOfItem > 6 && firstVariantArray!![0].defaultfieldvalue?.length!! == 2) && !(numberOfItem > 5 && (firstVariantArray!![0].defaultfieldvalue?.length!! == 3)) && !(numberOfItem > 3 && (firstVariantArray!![0].defaultfieldvalue?.length!! > 10))) {

                                // Otherwise later rules override earlier ones. Example: 2 values
                                // of 5 characters give 200, then 130, then 150, then 200, so the
                                // row is 400 px wide.
                                if (firstVariantArray!![0].defaultfieldvalue?.length!! == 4)
                                    itemWidth = 145

                                if (firstVariantArray!![0].defaultfieldvalue?.length!! > 4)
                                    itemWidth = 200

                                if (firstVariantArray!![0].defaultfieldvalue?.length!! > 5)
                                    itemWidth = 310
                                if (numberOfItem == 1) {
                                    if (firstVariantArray!![0].defaultfieldvalue?.length!! > 5)
                                        itemWidth = 190
                                }
                                if (numberOfItem == 6) {
                                    if (firstVariantArray!![0].defaultfieldvalue?.length!! == 2)
                                        itemWidth = 95
                                }

                                if (numberOfItem < 6) {
                                    if (firstVariantArray!![0].defaultfieldvalue?.length!! < 3)
                                        itemWidth = 120
                                }
                                if (numberOfItem == 4) {
                                    if (firstVariantArray!![0].defaultfieldvalue?.length!! < 3)
                                        itemWidth = 110
                                }

                                if (numberOfItem == 1) {
                                    if (firstVariantArray!![0].defaultfieldvalue?.length!! == 2)
                                        itemWidth = 150

                                }
                                if (numberOfItem < 5) {
                                    if (firstVariantArray!![arraySize].defaultfieldvalue?.length!! > 2)
                                        itemWidth = 130
                                }
                                if (numberOfItem < 3) {
                                    if (firstVariantArray!![arraySize].defaultfieldvalue?.length!! > 4)
                                        itemWidth = 150
                                }
                                if (numberOfItem < 3) {
                                    if (firstVariantArray!![0].defaultfieldvalue?.length!! > 4)
                                        itemWidth = 200
                                }
                                if (numberOfItem < 4) {
                                    if (firstVariantArray!![0].defaultfieldvalue?.length!! > 6)
                                        itemWidth = 230
                                }
                                if (numberOfItem < 2) {
                                    if (firstVariantArray!![0].defaultfieldvalue?.length!! > 8)
                                        itemWidth = 240
                                }
                                if (numberOfItem < 3) {
                                    if (firstVariantArray!![0].defaultfieldvalue?.length!! == 2)
                                        itemWidth = 135
                                }

                                lp.width = numberOfItem * itemWidth

                            } else {
                                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                            }
                            findViewById<RecyclerView>(R.id.rvVarient).layoutParams = lp
                            findViewById<RecyclerView>(R.id.rvVarient).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                            findViewById<RecyclerView>(R.id.rvVarient).adapter =  VariantAdapterColor11(firstVariantArray!!,"first",this,user_id)
                        }



                    }
                }
                while (false)
            }
            // Second row: more than 6 items fill the width, and up to 6 use the cascade. Example:
            // 4 two-character values give 90, then 105 from the under-6 rule, for a 420 px row.
            if (secondVariantArray != null) {
                if(secondVariantArray!!.size>0) {
                    findViewById<RecyclerView>(R.id.rvVarient11).visibility=View.VISIBLE
                    findViewById<TextView>(R.id.tag_size).text = tag_second
                    findViewById<TextView>(R.id.tag_size).visibility=View.VISIBLE
                    val lp: ViewGroup.LayoutParams = findViewById<RecyclerView>(R.id.rvVarient11).layoutParams
                    numberOfItem = secondVariantArray?.size!!
                    val arraySize = numberOfItem - 1
                    // Dynamic width
                    if (numberOfItem > 6)
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                    if (numberOfItem <= 6) {
                        if (secondVariantArray!![0].defaultfieldvalue?.length!! > 3)
                            itemWidth = 160
                        if (secondVariantArray!![0].defaultfieldvalue?.length!! > 5)
                            itemWidth = 310
                        if (secondVariantArray!![0].defaultfieldvalue?.length!! == 4)
                            itemWidth = 145
                        if (secondVariantArray!![0].defaultfieldvalue?.length!! > 4)
                            itemWidth = 200

                        if (numberOfItem == 1) {
                            if (secondVariantArray!![0].defaultfieldvalue?.length!! > 5)
                                itemWidth = 190                        }
                        if (numberOfItem == 6) {
                            if (secondVariantArray!![0].defaultfieldvalue?.length!! == 2)
                                itemWidth = 95
                        }
                        if (numberOfItem == 4) {
                            if (secondVariantArray!![0].defaultfieldvalue?.length!! < 3)
                                itemWidth = 90
                        }

                        if (numberOfItem < 6) {
                            if (secondVariantArray!![0].defaultfieldvalue?.length!! < 3)
                                itemWidth = 105
                        }

                        if (numberOfItem == 1) {
                            if (secondVariantArray!![0].defaultfieldvalue?.length!! == 2)
                                itemWidth = 150
                        }

                        if (numberOfItem < 3) {
                            if (secondVariantArray!![0].defaultfieldvalue?.length!! < 2)
                                itemWidth = 125
                        }
                        if (numberOfItem < 5) {
                            if (secondVariantArray!![arraySize].defaultfieldvalue?.length!! > 2)
                                itemWidth = 130                        }
                        if (numberOfItem < 3) {
                            if (secondVariantArray!![arraySize].defaultfieldvalue?.length!! > 4)
                                itemWidth = 150
                        }

                        if (numberOfItem == 1) {
                            if (secondVariantArray!![0].defaultfieldvalue?.length!! == 2)
                                itemWidth = 150
                        }
                        if (numberOfItem < 3) {
                            if (secondVariantArray!![0].defaultfieldvalue?.length!! > 4)
                                itemWidth = 200
                        }
                        if (numberOfItem < 4) {
                            if (secondVariantArray!![0].defaultfieldvalue?.length!! > 6)
                                itemWidth = 230
                        }
                        if (numberOfItem < 2) {
                            if (secondVariantArray!![0].defaultfieldvalue?.length!! > 8)
                                itemWidth = 240
                        }
                        if (numberOfItem < 3) {
                            if (secondVariantArray!![0].defaultfieldvalue?.length!! == 2)
                                itemWidth = 135
                        }
                        if (numberOfItem < 2) {
                            if (secondVariantArray!![0].defaultfieldvalue?.length!! > 6)
                                itemWidth = 250
                        }

                        lp.width = numberOfItem * itemWidth
                    }

                    findViewById<RecyclerView>(R.id.rvVarient11).layoutParams = lp
                    findViewById<RecyclerView>(R.id.rvVarient11).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                    // adapterOne keeps the second row's adapter so that onFirstSelection and
                    // onSecondSelection can clear the size check flags.
                    adapterOne = if (secondVariantArray != null) VariantAdapterColor11(secondVariantArray!!, "second", this, user_id) else null
                    findViewById<RecyclerView>(R.id.rvVarient11).adapter = adapterOne
                    adapterOne?.notifyDataSetChanged()
                }

            }
        }

        // Third row, sized like the first row. It runs on both passes but is empty after a
        // non-reload pass.
        if (thirdVariantArray != null) {
            if(thirdVariantArray!!.size>0) {
                findViewById<RecyclerView>(R.id.rvVarient111).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tag_type).text = tag_third
                findViewById<TextView>(R.id.tag_type).visibility=View.VISIBLE
                val lp: ViewGroup.LayoutParams = findViewById<RecyclerView>(R.id.rvVarient111).layoutParams
                numberOfItem = thirdVariantArray?.size!!
                val arraySize = numberOfItem - 1
                // Dynamic width
                if (!(numberOfItem > 4 && (thirdVariantArray!![arraySize].defaultfieldvalue?.length!! > 4))&&!(numberOfItem>6&&thirdVariantArray!![0].defaultfieldvalue?.length!! ==2)&&!(numberOfItem>5&&(thirdVariantArray!![0].defaultfieldvalue?.length!! ==3)) ){
                    if(thirdVariantArray!![0].defaultfieldvalue?.length!! ==4)
                        itemWidth=145

                    if(thirdVariantArray!![0].defaultfieldvalue?.length!!>4)
                        itemWidth=200

                    if(thirdVariantArray!![0].defaultfieldvalue?.length!!>5)
                        itemWidth=310

                    if (numberOfItem == 6) {
                        if (thirdVariantArray!![0].defaultfieldvalue?.length!! == 2)
                            itemWidth = 95
                    }

                    if (numberOfItem == 1) {
                        if (thirdVariantArray!![0].defaultfieldvalue?.length!! == 2)
                            itemWidth = 150
                    }

                    if (numberOfItem == 1) {
                        if (thirdVariantArray!![0].defaultfieldvalue?.length!! >5 )
                            itemWidth = 190                        }

                    if (numberOfItem < 6) {
                        if (thirdVariantArray!![0].defaultfieldvalue?.length!! < 3)
                            itemWidth = 120
                    }
                    if (numberOfItem == 4) {
                        if (thirdVariantArray!![0].defaultfieldvalue?.length!! < 3)
                            itemWidth = 110
                    }
                    if (numberOfItem < 5) {
                        if (thirdVariantArray!![arraySize].defaultfieldvalue?.length!! > 2)
                            itemWidth = 130                        }
                    if (numberOfItem < 3) {
                        if (thirdVariantArray!![arraySize].defaultfieldvalue?.length!! > 4)
                            itemWidth = 150
                    }

                    if (numberOfItem == 1) {
                        if (thirdVariantArray!![0].defaultfieldvalue?.length!! == 2)
                            itemWidth = 150
                    }
                    if (numberOfItem < 3) {
                        if (thirdVariantArray!![0].defaultfieldvalue?.length!! > 4)
                            itemWidth = 200
                    }
                    if (numberOfItem < 4) {
                        if (thirdVariantArray!![0].defaultfieldvalue?.length!! > 6)
                            itemWidth = 215
                    }
                    if (numberOfItem < 2) {
                        if (thirdVariantArray!![0].defaultfieldvalue?.length!! > 8)
                            itemWidth = 240
                    }
                    if (numberOfItem < 3) {
                        if (thirdVariantArray!![0].defaultfieldvalue?.length!! == 2)
                            itemWidth = 135
                    }

                    lp.width = numberOfItem * itemWidth
                }else{
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                findViewById<RecyclerView>(R.id.rvVarient111).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                // adaptertwo keeps the third row's adapter so that onFirstSelection can clear its
                // check flags.
                adaptertwo = if (thirdVariantArray != null) VariantAdapterColor11(thirdVariantArray!!, "third", this, user_id) else null
                findViewById<RecyclerView>(R.id.rvVarient111).adapter = adaptertwo
                adaptertwo!!.notifyDataSetChanged()
            }
        }
    }

     private fun setAddtionalInformation(advanceinfo: String) {

        // Only hides the block. Nothing here shows it again, so once hidden it stays hidden for
        // later responses.
        if (advanceinfo == "") {
            val lLAdvancedInfo: LinearLayout = findViewById(R.id.llAdvancedInfo)

            lLAdvancedInfo.visibility=View.GONE

        }
    }


    fun createFirstArrayVariant(variantFirstArray: ArrayList<Variant>) {

        // Clears the first row, then takes pool variants of valueType "1"; if there are none it
        // takes "2", and if still none, "0". Within the chosen type it keeps one variant per
        // distinct defaultfieldvalue, the first one met. tag_first ends as the field name of the
        // last variant kept.
        if(firstVariantArray!=null)
        {
            firstVariantArray!!.clear()
        }
        // Prefer value type "1", then "2", then "0"; keep one variant per distinct value
        val tempname = java.util.ArrayList<String>()
         var firstvariantstemp : ArrayList<Variant> = ArrayList<Variant>()
        for(i in 0 until variantFirstArray!!.size)
        {
            if(variantFirstArray[i].valueType.equals("1"))
            {
                firstvariantstemp.add(variantFirstArray[i])
            }

        }
        if (firstvariantstemp.size>0)
        {
            for (i in 0 until firstvariantstemp.size)
            {
                // Example: Red (product 10), Red (product 11) and Blue (product 12), all of type
                // 1, give a row of Red (10) and Blue (12).
                if(!tempname.contains(firstvariantstemp[i].defaultfieldvalue))
                {
                    tempname.add(firstvariantstemp[i].defaultfieldvalue)
                    firstVariantArray?.add(firstvariantstemp[i])
                    tag_first = firstvariantstemp[i].fieldName
                }
            }
        }
        else
        {
            var firstvariantstemp2 : ArrayList<Variant> = ArrayList<Variant>()
            for(i in 0 until variantFirstArray!!.size)
            {
                if(variantFirstArray[i].valueType.equals("2"))
                {
                    firstvariantstemp2.add(variantFirstArray[i])
                }

            }
            if(firstvariantstemp2.size>0)
            {
                for(i in 0 until firstvariantstemp2.size)
                {
                    if(!tempname.contains(firstvariantstemp2[i].defaultfieldvalue))
                    {
                        tempname.add(firstvariantstemp2[i].defaultfieldvalue)
                        firstVariantArray?.add(firstvariantstemp2[i])
                        tag_first = firstvariantstemp2[i].fieldName

                    }
                }

            }

            else
            {
                var firstvariantstemp3 : ArrayList<Variant> = ArrayList<Variant>()
                for(i in 0 until variantFirstArray!!.size)
                {
                    if(variantFirstArray[i].valueType.equals("0"))
                    {
                        firstvariantstemp3.add(variantFirstArray[i])
                    }

                }
                if(firstvariantstemp3.size>0)
                {
                    for(i in 0 until firstvariantstemp3.size)
                    {
                        if(!tempname.contains(firstvariantstemp3[i].defaultfieldvalue))
                        {
                            tempname.add(firstvariantstemp3[i].defaultfieldvalue)
                            firstVariantArray?.add(firstvariantstemp3[i])
                            tag_first = firstvariantstemp3[i].fieldName

                        }
                    }

                }

            }
        }

        // An empty result leaves the variant section hidden.
        if(firstVariantArray?.size!=0)
        {
            findViewById<TextView>(R.id.tag_color).text = tag_first
            findViewById<LinearLayout>(R.id.llVarient).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tag_color).visibility = View.VISIBLE

            if (firstVariantArray != null) {
                // The colour list is used when the field name is Color, color or the first listed
                // Arabic name, when it is the second Arabic name with valueType 1, or whenever
                // valueType is 1. So every type 1 row uses the colour list, and valueType must be
                // numeric text here.
                if (firstVariantArray!![0].fieldName.equals("Color", false) || firstVariantArray?.get(0)!!.fieldName.equals("color", false)
                    || firstVariantArray?.get(0)!!.fieldName.equals("اللون", false) || (firstVariantArray?.get(0)!!.fieldName.equals(
                        "الالوان",
                        false
                    ) && firstVariantArray?.get(0)!!.valueType.equals("1"))
                    || firstVariantArray?.get(0)?.valueType?.toInt() == 1
                )
                {
                    val rvVarientColor = findViewById<RecyclerView>(R.id.rvVarientColor)
                    rvVarientColor.visibility = View.VISIBLE
                    rvVarientColor.layoutManager =
                        LinearLayoutManager(this@ProductDetailsActivity, LinearLayoutManager.HORIZONTAL, false)
                    rvVarientColor.adapter = VariantAdapterColor11(
                        firstVariantArray!!,
                        "first",
                        this@ProductDetailsActivity,
                        user_id
                    )
                } else {
                    val rvVarient = findViewById<RecyclerView>(R.id.rvVarient)
                    rvVarient.visibility = View.VISIBLE
                    var layoutParams = rvVarient.layoutParams
                    val numberofitems = firstVariantArray?.size ?: 0
                    // Nested form of the same four fill-width cases. Otherwise the cascade sizes
                    // the row from the first and last values, here using 240 for values over 4
                    // characters. Example: 3 two-character values give 120, so the row is 360 px.
                    numberOfItem = numberofitems


                    // Long or numerous values fill the width; otherwise the width follows the item count
                    if (!(numberofitems > 4 && (firstVariantArray?.get(numberofitems - 1)?.defaultfieldvalue?.length!!) > 4)) {
                        if (!(numberOfItem > 6 && (firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) == 2)
                        ) {
                            if (!(numberOfItem > 5 && (firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) == 3)
                            ) {
                                if (!(numberOfItem > 3 && (firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) > 10
                                )
                                ) {
                                    if ((firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) == 4
                                    ) {
                                        itemWidth = 145
                                    }
                                    if ((firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) > 4
                                    ) {
                                        itemWidth = 240
                                    }
                                    if ((firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) > 5
                                    ) {
                                        itemWidth = 310
                                    }
                                    if (numberOfItem == 1) {
                                        if ((firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) > 5
                                        ) {
                                            itemWidth = 190
                                        }
                                    }

                                    if (numberOfItem == 6) {
                                        if ((firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) == 2
                                        ) {
                                            itemWidth = 95
                                        }
                                    }
                                    if (numberOfItem < 6) {
                                        if ((firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) < 3
                                        ) {
                                            itemWidth = 120
                                        }
                                    }
                                    if (numberOfItem == 4) {
                                        if ((firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) < 3
                                        ) {
                                            itemWidth = 110
                                        }
                                    }
                                    if (numberOfItem < 5) {
                                        if ((firstVariantArray?.get(numberOfItem - 1)?.defaultfieldvalue?.length!!) > 2
                                        ) {
                                            itemWidth = 130
                                        }
                                    }
                                    if (numberOfItem < 3) {
                                        if ((firstVariantArray?.get(numberOfItem - 1)?.defaultfieldvalue?.length!!) > 4
                                        ) {
                                            itemWidth = 150
                                        }
                                    }

                                    if (numberOfItem == 1) {
                                        if ((firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) == 2
                                        ) {
                                            itemWidth = 150
                                        }
                                    }

                                    if (numberOfItem < 3) {
                                        if ((firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) > 4
                                        ) {
                                            itemWidth = 200
                                        }
                                    }
                                    if (numberOfItem < 4) {
                                        if ((firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) > 6
                                        ) {
                                            itemWidth = 230
                                        }
                                    }
                                    if (numberOfItem < 2) {
                                        if ((firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) > 8
                                        ) {
                                            itemWidth = 240
                                        }
                                    }
                                    if (numberOfItem < 3) {
                                        if ((firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) == 2
                                        ) {
                                            itemWidth = 135
                                        }
                                    }

                                    layoutParams.width = numberOfItem * itemWidth
                                } else {
                                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                                }
                            } else {
                                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                            }
                        } else {
                            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                        }
                    } else {
                        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                    }

                    rvVarient.layoutParams = layoutParams
                    rvVarient.layoutManager =
                        LinearLayoutManager(this@ProductDetailsActivity, LinearLayoutManager.HORIZONTAL, false)
                    rvVarient.adapter = VariantAdapterColor11(
                        firstVariantArray!!,
                        "first",
                        this@ProductDetailsActivity,
                        user_id
                    )
                }
            }
        }
    }

    // Sorts the variants by priority, fills the first variant list and sets up
    // the colour or size variant list with its item widths.
    fun createFirstArrayVariantNew(variantFirstArray: ArrayList<Variant>) {
        // Same priority order as createFirstArrayVariant, but keyed on attribute_priority (1, then
        // 2, then 0) and de-duplicated by attribute_value_name_eng. The row label uses the Arabic
        // or the English attribute name.
        firstVariantArray?.clear()
        val uniqueName = ArrayList<String?>()
        val attributeFirestList = ArrayList<Variant>()
        for (variant in variantFirstArray) {
            if (variant.attribute_priority.toString() == "1") {
                attributeFirestList.add(variant)
            }
        }
        if (attributeFirestList.size > 0) {
            for (i in 0 until attributeFirestList.size) {
                if (!uniqueName.contains(attributeFirestList.get(i).attribute_value_name_eng)) {
                    uniqueName.add(attributeFirestList.get(i).attribute_value_name_eng)
                    firstVariantArray?.add(attributeFirestList.get(i))
                    tag_first = if(isArabic){
                        attributeFirestList.get(i).attribute_name_ar
                    }else{
                        attributeFirestList.get(i).attribute_name_eng
                    }
                }
            }
        } else {
            val attributeSecondList = ArrayList<Variant>()
            for (variant in variantFirstArray) {
                if (variant.attribute_priority.toString() == "2") {
                    attributeSecondList.add(variant)
                }
            }
            if (attributeSecondList.size > 0) {
                for (i in 0 until attributeSecondList.size) {
                    if (!uniqueName.contains(attributeSecondList.get(i).attribute_value_name_eng)) {
                        uniqueName.add(attributeSecondList.get(i).attribute_value_name_eng)
                        firstVariantArray?.add(attributeSecondList.get(i))
                        tag_first = if(isArabic){
                            attributeSecondList.get(i).attribute_name_ar
                        }else{
                            attributeSecondList.get(i).attribute_name_eng
                        }
                    }
                }
            } else {
                val attributeNoList = ArrayList<Variant>()
                for (variant in variantFirstArray) {
                    if (variant.attribute_priority.toString() == "0") {
                        attributeNoList.add(variant)
                    }
                }
                if (attributeNoList.size > 0) {
                    for (i in 0 until attributeNoList.size) {
                        if (!uniqueName.contains(attributeNoList.get(i).attribute_value_name_eng)) {
                            uniqueName.add(attributeNoList.get(i).attribute_value_name_eng)
                            firstVariantArray?.add(attributeNoList.get(i))
                            tag_first = if(isArabic){
                                attributeNoList.get(i).attribute_name_ar
                            }else{
                                attributeNoList.get(i).attribute_name_eng
                            }
                        }
                    }
                }
            }
        }
        if (firstVariantArray?.size != 0) {
            findViewById<TextView>(R.id.tag_color).text = tag_first
            findViewById<LinearLayout>(R.id.llVarient).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tag_color).visibility = View.VISIBLE
            /*Setting First variant Adapter*/
            if (firstVariantArray != null) {
                // Because && binds tighter than ||, the colour list is chosen for an English name
                // of Colour, for a match on the listed Arabic attribute name, or for a field name
                // match that also has priority 1.
                if (firstVariantArray!![0]?.attribute_name_eng.equals("Colour") || firstVariantArray!![
                        0
                    ]?.attribute_name_ar.equals(
                        "اللون"
                    ) || firstVariantArray!![0]?.fieldName.equals
                        ("الالوان") && firstVariantArray!![0]?.attribute_priority.toString() == "1"
                ) {
                    findViewById<RecyclerView>(R.id.rvVarientColor).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rvVarientColor).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                    findViewById<RecyclerView>(R.id.rvVarientColor).adapter = VariantAdapterColorUpdated(firstVariantArray!!, "first",this, user_id)
                } else {
                    // The text list is shown and the colour list hidden, in case a previous first
                    // row used the colour list.
                    findViewById<RecyclerView>(R.id.rvVarient).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rvVarientColor).visibility = View.GONE
                    val varientLayoutParams = findViewById<RecyclerView>(R.id.rvVarient).layoutParams
                    numberOfItem = firstVariantArray!!.size
                    val position = numberOfItem - 1

                    // Fills the width for more than 4 items with a last label over 4 characters,
                    // or for more than 6 items with a first label under 3 characters. Otherwise
                    // the cascade sets the width to itemWidth × count.
                    when {
                        ((numberOfItem > 4 && firstVariantArray!!.get(position)
                            ?.attribute_value_name_eng?.length!! > 4) || (numberOfItem > 6 && (firstVariantArray!!.get(
                            0
                        )
                            .attribute_value_name_eng?.length!! < 3))) -> varientLayoutParams.width =
                            ViewGroup.LayoutParams.MATCH_PARENT
                        // Item width depends on the item count and the label lengths of the first and last variant
                        else -> {
                            // Example: one 7-character label passes through 200, 310, 190, 130,
                            // 150 and 200 before ending at 210, so the row is 210 px wide.
                            if (firstVariantArray!!.get(0)
                                    .attribute_value_name_eng?.length!! == 4
                            ) {
                                itemWidth = 145
                            }
                            if (firstVariantArray!!.get(0)
                                    .attribute_value_name_eng?.length!! > 4
                            ) {
                                itemWidth = 200
                            }
                            if (firstVariantArray!!.get(0)
                                    .attribute_value_name_eng?.length!! > 5
                            ) {
                                itemWidth = 310
                            }
                            if (numberOfItem == 1) {
                                if (firstVariantArray!!.get(0)
                                        .attribute_value_name_eng?.length!! > 5
                                ) {
                                    itemWidth = 190
                                }
                            }
                            if (numberOfItem == 6&&firstVariantArray!!.get(0)
                                    .attribute_value_name_eng?.length!! == 2) {
                                itemWidth = 95
                            }
                            if (numberOfItem < 6 && (firstVariantArray!!.get(0)
                                    .attribute_value_name_eng?.length!! < 3)
                            ) {
                                itemWidth = 120
                            }
                            if (numberOfItem ==4 && firstVariantArray!!.get(0)
                                    .attribute_value_name_eng?.length!! < 3
                            ) {
                                itemWidth = 110
                            }
                            if (numberOfItem < 5 && (firstVariantArray!!.get(
                                    position
                                ).attribute_value_name_eng?.length!! > 2)
                            ) {
                                itemWidth = 130
                            }
                            if (numberOfItem < 3 && firstVariantArray!!.get(position).attribute_value_name_eng?.length!! > 4) {
                                itemWidth = 150
                            }
                            if (numberOfItem == 1 && firstVariantArray!!.get(0)
                                    .attribute_value_name_eng?.length!! == 2
                            ) {
                                itemWidth = 150
                            }
                            if (numberOfItem < 3&&firstVariantArray!!.get(0)
                                    .attribute_value_name_eng?.length!! > 4){
                                itemWidth = 200}

                            if (numberOfItem < 4&&firstVariantArray!!.get(0)
                                    .attribute_value_name_eng?.length!! >6) {
                                itemWidth = 210
                            }
                            if (numberOfItem < 2&&firstVariantArray!!.get(0)
                                    .attribute_value_name_eng?.length!! > 8) {
                                itemWidth = 240
                            }
                            if (numberOfItem < 3&&firstVariantArray!!.get(0)
                                    .attribute_value_name_eng?.length!! == 2) {
                                itemWidth = 135
                            }
                            varientLayoutParams.width = itemWidth * numberOfItem
                        }
                    }
                    findViewById<RecyclerView>(R.id.rvVarient).layoutParams = varientLayoutParams
                    findViewById<RecyclerView>(R.id.rvVarient).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                    findViewById<RecyclerView>(R.id.rvVarient).adapter = VariantAdapterColorUpdated(firstVariantArray!!, "first", this,user_id)
                }
            }
        }
    }

    // Clears the dependent selections, then builds the second variant list from the value type
    // that pairs with the chosen one; if no such variants exist, the chosen product is reloaded.
    fun onFirstSelection(pos: Int) {
        isRequiredColor = true
        // A new first choice makes the lower rows invalid, so both are emptied and their labels
        // hidden before the second row is rebuilt.
        secondVariantArray?.clear()
        thirdVariantArray?.clear()
        findViewById<TextView>(R.id.tag_size).visibility = View.GONE
        findViewById<TextView>(R.id.tag_type).visibility = View.GONE

        // adaptertwo holds the third row; when it exists, every pool variant's is_check flag is
        // cleared. adapterOne holds the second row and likewise has is_size_check cleared. The
        // rows share the pool's objects, so the old marks disappear from both lists.
        if (adaptertwo != null) {
            for (value in variantList!!) {
                if (value.is_check) {
                    value.is_check = false
                }
            }
            adaptertwo!!.notifyDataSetChanged()
        }

        if (adapterOne != null) {
            for (value in variantList!!) {
                if (value.is_size_check) {
                    value.is_size_check = false
                }
            }
            adapterOne!!.notifyDataSetChanged()
        }

        // Stored before the second row is built, because createVariantSecondArray reads
        // select_pos_first.
        select_pos_first = pos
        // Pairing order by the chosen valueType: 1 tries 2 and then 0, 2 tries 1 and then 0, and
        // anything else tries 1 and then 2. Example: picking a type 1 colour when there are no
        // type 2 variants falls back to the type 0 ones.
        if (firstVariantArray?.get(pos!!)?.valueType.equals("1")) {

            var tempArray: ArrayList<Variant> = ArrayList()
            for (value in variantList!!) {
                if (value.valueType == "2")
                    tempArray.add(value)
            }
            if (tempArray.size > 0) {
                createVariantSecondArray(tempArray, pos!!)
            } else {
                var tempArray: ArrayList<Variant> = ArrayList()
                for (value in variantList!!) {
                    if (value.valueType == "0")
                        tempArray.add(value)
                }

                if (tempArray.size > 0) {
                    createVariantSecondArray(tempArray, pos!!)
                } else {
                    // No other type exists, so the chosen variant already identifies a full
                    // product. Its productid is requested with reload set, and the response then
                    // only re-lays out the rows.
                    findViewById<TextView>(R.id.tag_size).visibility = View.GONE
                    reload = true
                    viewModel.getProductDetailsData(
                        user_id,
                        firstVariantArray?.get(pos)?.productid?.toInt()!!,
                        pageslug
                    )
                }

            }

        } else if (firstVariantArray?.get(pos!!)?.valueType.equals("2")) {

            var tempArray: ArrayList<Variant> =
                ArrayList()
            for (value in variantList!!) {
                if (value.valueType == "1")
                    tempArray.add(value)
            }
            if (tempArray.size > 0) {
                createVariantSecondArray(tempArray, pos!!)
            } else {
                var tempArray: ArrayList<Variant> = ArrayList()
                for (value in variantList!!) {
                    if (value.valueType == "0")
                        tempArray.add(value)
                }

                if (tempArray.size > 0) {
                    createVariantSecondArray(tempArray, pos!!)
                } else {
                    findViewById<TextView>(R.id.tag_size).visibility = View.GONE
                    reload = true
                    viewModel.getProductDetailsData(
                        user_id,
                        firstVariantArray?.get(pos)?.productid?.toInt()!!,
                        pageslug
                    )
                }
            }

        } else {
            var tempArray: ArrayList<Variant> = ArrayList()
            for (value in variantList!!) {
                if (value.valueType == "1")
                    tempArray.add(value)
            }
            if (tempArray.size > 0) {
                createVariantSecondArray(tempArray, pos!!)
            } else {
                var tempArray: ArrayList<Variant> = ArrayList()
                for (value in variantList!!) {
                    if (value.valueType == "2")
                        tempArray.add(value)
                }

                if (tempArray.size > 0) {
                    createVariantSecondArray(tempArray, pos!!)
                } else {
                    findViewById<TextView>(R.id.tag_size).visibility = View.GONE
                    reload = true
                    viewModel.getProductDetailsData(
                        user_id,
                        firstVariantArray?.get(pos)?.productid?.toInt()!!,
                        pageslug
                    )
                }
            }
        }


    }

    // Same as onFirstSelection, but pairs variants by attribute priority and uses the updated adapters.
    fun onFirstSelectionNew(pos: Int) {
        isRequiredColor = true
        // As in onFirstSelection, the lower rows are emptied and their labels hidden before the
        // new second row is built.
        secondVariantArray?.clear()
        thirdVariantArray?.clear()
        findViewById<TextView>(R.id.tag_size).visibility = View.GONE
        findViewById<TextView>(R.id.tag_type).visibility = View.GONE

        if (adaptertwoNew != null) {
            for (value in variantList!!) {
                if (value.is_check) {
                    value.is_check = false
                }
            }
            adaptertwoNew!!.notifyDataSetChanged()
        }

        if (adapterOnenew != null) {
            for (value in variantList!!) {
                if (value.is_size_check) {
                    value.is_size_check = false
                }
            }
            adapterOnenew!!.notifyDataSetChanged()
        }

        // The same pairing table, applied to attribute_priority: 1 tries 2 and then 0, 2 tries 1
        // and then 0, and anything else tries 1 and then 2. When nothing matches, the chosen
        // variant's product is reloaded.
        select_pos_first = pos
        if(firstVariantArray?.get(pos!!)?.attribute_priority.toString()=="1") {
            var tempArray: ArrayList<Variant> = ArrayList()
            for (value in variantList!!) {
                if (value.attribute_priority.toString() == "2")
                    tempArray.add(value)
            }
       if (tempArray.size > 0) {
                createVariantSecondArrayNew(tempArray, pos!!)

            }
      else {
                var tempArray: ArrayList<Variant> = ArrayList()
                for (value in variantList!!) {
                    if (value.attribute_priority.toString() == "0")
                        tempArray.add(value)
                }
            if (tempArray.size > 0) {
                createVariantSecondArrayNew(tempArray, pos!!)
            }
            else {
                    findViewById<TextView>(R.id.tag_size).visibility = View.GONE
                reload = true
                    viewModel.getProductDetailsData(user_id,firstVariantArray?.get(pos)?.productid?.toInt()!!,pageslug)
            }


            }

           }
        else if(firstVariantArray?.get(pos!!)?.attribute_priority.toString()=="2") {
            var tempArray: ArrayList<Variant> = ArrayList()
            for (value in variantList!!) {
                if (value.attribute_priority.toString() == "1")
                    tempArray.add(value)
            }

            if (tempArray.size > 0) {
                createVariantSecondArrayNew(tempArray, pos!!)
            }
            else {
                var tempArray: ArrayList<Variant> = ArrayList()
                for (value in variantList!!) {
                    if (value.attribute_priority.toString() == "0")
                        tempArray.add(value)
                }
                if (tempArray.size > 0) {
                    createVariantSecondArrayNew(tempArray, pos!!)
                }
            else {
                    findViewById<TextView>(R.id.tag_size).visibility = View.GONE
                reload = true
                    viewModel.getProductDetailsData(user_id,firstVariantArray?.get(pos)?.productid?.toInt()!!,pageslug)
            }



            }

          }
        else
        {
            var tempArray: ArrayList<Variant> = ArrayList()
            for (value in variantList!!) {
                if (value.attribute_priority.toString() == "1")
                    tempArray.add(value)

            }
           if (tempArray.size > 0) {
                createVariantSecondArrayNew(tempArray, pos!!)
            }
           else
           {
                var tempArray: ArrayList<Variant> = ArrayList()
                for (value in variantList!!) {
                    if (value.attribute_priority.toString() == "2")
                        tempArray.add(value)
                }
                if (tempArray.size > 0) {
                    createVariantSecondArrayNew(tempArray, pos!!)
                }
                else { findViewById<TextView>(R.id.tag_size).visibility = View.GONE
                reload = true
                viewModel.getProductDetailsData(user_id,firstVariantArray?.get(pos)?.productid?.toInt()!!,pageslug)
               }
            }

          }


    }

    /*method for creating second array */
    private fun createVariantSecondArray(tempArray: java.util.ArrayList<Variant>, pos: Int) {

        val tempList = java.util.ArrayList<String?>()

        // For every pool entry with the chosen first value, candidates of the same product are
        // checked. A candidate with a different value is added once per value. One with the same
        // value but another field name is added unless already present. Example: products 10 (Red,
        // S), 11 (Red, M) and 12 (Blue, S); choosing Red gives S (10) and M (11), never Blue's S.
        for (item in variantList!!) {

            val temp = item!!.defaultfieldvalue
            val temp2 = firstVariantArray?.get(select_pos_first)?.defaultfieldvalue
            if (temp == temp2) {
                val temp22 = item.productid

                for (j in tempArray) {

                    if (j.productid == item.productid) {
                        if (j.defaultfieldvalue != firstVariantArray?.get(select_pos_first)?.defaultfieldvalue) {
                            if (!tempList.contains(j.defaultfieldvalue)) {
                                tag_second = j.fieldName
                                tempList.add(j.defaultfieldvalue)
                                secondVariantArray?.add(j)
                            }
                        } else {
                            if (j.fieldName != firstVariantArray?.get(select_pos_first)?.fieldName) {
                                if (!secondVariantArray!!.contains(j)) {
                                    secondVariantArray?.add(j)
                                    tag_second = j.fieldName
                                }
                            }
                        }
                    }
                }
            }
        }

        // No partner exists, so the chosen first variant's product is reloaded.
        if (secondVariantArray?.size == 0) {
            findViewById<TextView>(R.id.tag_size).visibility = View.GONE
            reload = true
            viewModel.getProductDetailsData(
                user_id,
                firstVariantArray!![pos]!!.productid!!.toInt(),
                pageslug
            )
        } else {
            // Shows the second row and hides the third, whose entries the caller already cleared.
            // The second selection is reset because the positions in the row have changed.
            findViewById<RecyclerView>(R.id.rvVarient11).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rvVarient111).visibility = View.GONE

            findViewById<TextView>(R.id.tag_size).text = tag_second
            findViewById<TextView>(R.id.tag_size).visibility = View.VISIBLE
            select_pos_second = -1
            if (secondVariantArray != null) {
                val params: ViewGroup.LayoutParams =
                    findViewById<RecyclerView>(R.id.rvVarient11).layoutParams
                // Fills the width for more than 4 items with a first value over 3 characters, for
                // more than 6 with a 2-character value, or for more than 5 with a 3-character
                // value. Otherwise the cascade applies. Example: 3 one-letter values reach 125, so
                // the row is 375 px wide.
                numberOfItem = secondVariantArray!!.size
                // size the row from the item count and the label lengths
                if ((numberOfItem > 4 && secondVariantArray!![0]!!.defaultfieldvalue!!.length > 3)
                ) {
                    params.width =
                        ViewGroup.LayoutParams.MATCH_PARENT
                } else if (numberOfItem > 6 && secondVariantArray!![0]!!.defaultfieldvalue!!.length == 2) {
                    params.width =
                        ViewGroup.LayoutParams.MATCH_PARENT
                } else if (numberOfItem > 5 && secondVariantArray!![0]!!.defaultfieldvalue!!.length == 3) {
                    params.width =
                        ViewGroup.LayoutParams.MATCH_PARENT
                } else {

                    if (secondVariantArray!![0]!!.defaultfieldvalue!!.length > 3) {
                        itemWidth = 160
                    }
                    if (secondVariantArray!![0]!!.defaultfieldvalue!!.length > 5) {
                        itemWidth = 310
                    }
                    if (secondVariantArray!![0]!!.defaultfieldvalue!!.length > 4) {
                        itemWidth = 200
                    }
                    if (numberOfItem == 1 && secondVariantArray!![0]!!.defaultfieldvalue!!.length > 5) {
                        itemWidth = 220
                    }
                    if (numberOfItem == 6 && secondVariantArray!![0]!!.defaultfieldvalue!!.length == 2) {
                        itemWidth = 95
                    }
                    if (numberOfItem == 4 && secondVariantArray!![0]!!.defaultfieldvalue!!.length < 3) {
                        itemWidth = 90
                    }
                    if (numberOfItem < 6 && secondVariantArray!![0]!!.defaultfieldvalue!!.length < 3) {
                        itemWidth = 125
                    }
                    if (numberOfItem == 1 && secondVariantArray!![0]!!.defaultfieldvalue!!.length == 2) {
                        itemWidth = 150
                    }
                    if (numberOfItem < 5 && secondVariantArray!![numberOfItem - 1]!!.defaultfieldvalue!!.length > 2) {
                        itemWidth = 130
                    }
                    if (numberOfItem < 3 && secondVariantArray!![numberOfItem - 1]!!.defaultfieldvalue!!.length > 4) {
                        itemWidth = 150
                    }
                    if (numberOfItem == 1 && secondVariantArray!![0]!!.defaultfieldvalue!!.length == 2) {
                        itemWidth = 150
                    }
                    if (numberOfItem < 3 && secondVariantArray!![0]!!.defaultfieldvalue!!.length > 4) {
                        itemWidth = 200
                    }
                    if (numberOfItem < 4 && secondVariantArray!![0]!!.defaultfieldvalue!!.length > 6) {
                        itemWidth = 230
                    }
                    if (numberOfItem < 2 && secondVariantArray!![0]!!.defaultfieldvalue!!.length > 8) {
                        itemWidth = 240
                    }
                    if (numberOfItem < 3 && secondVariantArray!![0]!!.defaultfieldvalue!!.length == 2) {
                        itemWidth = 135
                    }
                    if (numberOfItem < 2 && secondVariantArray!![0]!!.defaultfieldvalue!!.length > 6) {
                        itemWidth = 250
                    }
                    if (numberOfItem == 1 && secondVariantArray!![0]!!.defaultfieldvalue!!.length == 4) {
                        itemWidth = 165
                    }
                    params.width = itemWidth * numberOfItem
                }


                findViewById<RecyclerView>(R.id.rvVarient11).layoutParams = params
                findViewById<RecyclerView>(R.id.rvVarient11).layoutManager =
                    LinearLayoutManager(this@ProductDetailsActivity, LinearLayoutManager.HORIZONTAL, false)

                adapterOne = VariantAdapterColor11(
                    secondVariantArray!!,
                    "second",
                    this@ProductDetailsActivity,
                    user_id
                )

                findViewById<RecyclerView>(R.id.rvVarient11).adapter = adapterOne
                adapterOne?.notifyDataSetChanged()
            }
        }
    }

    // Fills secondVariantArray with the variants that pair with the selected first variant,
    // then sizes and binds the second variant list, or reloads the product when there are none.
    private fun createVariantSecondArrayNew(tempArray: ArrayList<Variant>, pos: Int) {

        val array_name_list = ArrayList<String?>()

        // Walks the pool entries whose English value equals the chosen one and, for each, the
        // candidates with the same productid. Same value and same attribute name is the selection
        // itself and is skipped. Same value with another attribute is added if missing. A
        // different value is added once per distinct name.
        for (tempobj in variantList!!) {
            if (tempobj.attribute_value_name_eng.equals(firstVariantArray?.get(select_pos_first)?.attribute_value_name_eng)) {
                tempobj.productid
                for (test in tempArray) {
                    if (test.productid.equals(tempobj.productid)) {

                        if (test.attribute_value_name_eng.equals(firstVariantArray?.get(select_pos_first)?.attribute_value_name_eng)) {
                            if (test.attribute_name_eng.equals(firstVariantArray?.get(select_pos_first)?.attribute_name_eng)) {

                            } else {
                                if (!secondVariantArray?.contains(test)!!) {
                                    secondVariantArray?.add(test)
                                    tag_second = if (isArabic) {
                                        test.attribute_name_ar
                                    } else {
                                        test.attribute_name_eng
                                    }
                                }
                            }
                        } else {
                            if (!array_name_list.contains(test.attribute_value_name_eng)) {
                                if (isArabic) {
                                    tag_second = test.attribute_name_ar
                                } else {
                                    tag_second = test.attribute_name_eng
                                }
                                array_name_list.add(test.attribute_value_name_eng)
                                secondVariantArray?.add(test)
                            }
                        }
                    }
                }
            }
        }

        // No partner: both the label and the list are hidden, and the chosen product is reloaded.
        if (secondVariantArray?.size==0) {
            findViewById<TextView>(R.id.tag_size).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvVarient11).visibility = View.GONE
            reload = true
            viewModel.getProductDetailsData(user_id, firstVariantArray?.get(pos)?.productid?.toInt()!!, pageslug)
        } else {
            findViewById<RecyclerView>(R.id.rvVarient11).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tag_size).text = tag_second
            findViewById<TextView>(R.id.tag_size).visibility = View.VISIBLE
            select_pos_second = -1
            if (secondVariantArray != null) {
                if (secondVariantArray!![0]!!.fieldName.equals("Color") || secondVariantArray!![0]!!.fieldName.equals("color")) {

                }else if (secondVariantArray!![0]!!.fieldName.equals("اللون") || (secondVariantArray!![0]!!.fieldName.equals("الالوان") && secondVariantArray!![0]!!.valueType.equals(
                        "1"
                    ))) {

                }
                else if(null !=secondVariantArray!![0] && null !=secondVariantArray!![0]!!.valueType  && secondVariantArray!![0]!!.valueType!!.toInt() ==1){

                } else {
                    val variantParamsnew = findViewById<RecyclerView>(R.id.rvVarient11).layoutParams
                    numberOfItem = secondVariantArray!!.size
                    // More than 6 items fill the width. Otherwise the cascade sizes the row by the
                    // first English value. Example: two one-character values give 115, then 135,
                    // so the row is 270 px wide.
                    if (numberOfItem > 6) {
                        variantParamsnew.width = ViewGroup.LayoutParams.MATCH_PARENT
                        findViewById<RecyclerView>(R.id.rvVarient11).layoutParams = variantParamsnew
                    } else {
                        //dynamic variant width according to character size in second variant
                       if(secondVariantArray!![0]!!.attribute_value_name_eng!!.length>3){
                           itemWidth=160
                       }
                        if(secondVariantArray!![0]!!.attribute_value_name_eng!!.length>5){
                            itemWidth=310
                        }
                        if(secondVariantArray!![0]!!.attribute_value_name_eng!!.length==4){
                            itemWidth=165
                        }
                        if(secondVariantArray!![0]!!.attribute_value_name_eng!!.length>4){
                            itemWidth=200
                        }
                        if(numberOfItem==1){
                            if(secondVariantArray!![0]!!.attribute_value_name_eng!!.length>5){
                                itemWidth=190
                            }
                        }
                        if(numberOfItem==6) {
                            if (secondVariantArray!![0]!!.attribute_value_name_eng!!.length == 2) {
                                itemWidth = 95
                            }
                        }

                        if(numberOfItem==4) {
                            if (secondVariantArray!![0]!!.attribute_value_name_eng!!.length <3) {
                                itemWidth = 90
                            }
                        }

                        if(numberOfItem<6) {
                            if (secondVariantArray!![0]!!.attribute_value_name_eng!!.length <3) {
                                itemWidth = 115
                            }
                        }

                        if(numberOfItem==1){
                            if(secondVariantArray!![0]!!.attribute_value_name_eng!!.length <3){
                                itemWidth=160
                            }
                        }

                        if(numberOfItem==2){
                            if(secondVariantArray!![0]!!.attribute_value_name_eng!!.length==1){
                                itemWidth=135
                            }
                        }

                        if(numberOfItem<2){
                            if(secondVariantArray!![0]!!.attribute_value_name_eng!!.length>6){
                                itemWidth=250
                            }
                        }
                        if(numberOfItem==1){
                            if(secondVariantArray!![0]!!.attribute_value_name_eng!!.length==7){
                                itemWidth=220
                            }
                        }

                        variantParamsnew.width = numberOfItem * itemWidth

                        // Colour variants span the full width
                        if(secondVariantArray!![0]!!.attribute_name_eng.equals("Colour")){
                            variantParamsnew.width = ViewGroup.LayoutParams.MATCH_PARENT
                            findViewById<RecyclerView>(R.id.rvVarient11).setBackgroundResource(R.color.colorWhite1)
                        }

                        findViewById<RecyclerView>(R.id.rvVarient11).layoutParams = variantParamsnew
                    }
                    findViewById<RecyclerView>(R.id.rvVarient11).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                    adapterOnenew = VariantAdapterColorUpdated(
                        secondVariantArray!!,
                        "second",
                        this,
                        user_id
                    )
                    findViewById<RecyclerView>(R.id.rvVarient11).adapter = adapterOnenew
                    adapterOnenew?.notifyDataSetChanged()
                }
            }
        }
    }

    // Reacts to a selection in the second variant row: rebuilds the third variant row from the
    // variants matching both selections, or reloads the product when no third variant exists.
    fun onSecondSelection(pos: Int) {
        isRequiredSize = true
        // A new second choice empties the third row and hides its label before the row is rebuilt.
        thirdVariantArray?.clear()
        findViewById<TextView>(R.id.tag_type).visibility = View.GONE

        // adapterOne holds the second row. Its is_size_check marks are cleared on the shared pool
        // objects before the new choice is recorded.
        if (adapterOne != null) {
            for (list_data in variantList!!) {
                if (list_data.is_size_check) {
                    list_data.is_size_check = false
                }

            }
            adapterOne?.notifyDataSetChanged()
        }
        select_pos_second = pos
        // The third variant type is the one not used by the first and second selections
        var valueType = ""
        // Example: a first choice of type 1 and a second of type 2 leave type 0. Equal or unknown
        // types leave the value empty, which matches nothing and leads to a reload.
        if (firstVariantArray?.get(select_pos_first)?.valueType == "0" && secondVariantArray?.get(
                pos
            )?.valueType == "1"
        ) {
            valueType = "2"
        } else if (firstVariantArray?.get(select_pos_first)?.valueType == "0" && secondVariantArray?.get(
                pos
            )?.valueType == "2"
        ) {
            valueType = "1"
        } else if (firstVariantArray?.get(select_pos_first)?.valueType == "1" && secondVariantArray?.get(
                pos
            )?.valueType == "0"
        ) {
            valueType = "2"
        } else if (firstVariantArray?.get(select_pos_first)?.valueType == "1" && secondVariantArray?.get(
                pos
            )?.valueType == "2"
        ) {
            valueType = "0"
        } else if (firstVariantArray?.get(select_pos_first)?.valueType == "2" && secondVariantArray?.get(
                pos
            )?.valueType == "0"
        ) {
            valueType = "1"
        } else if (firstVariantArray?.get(select_pos_first)?.valueType == "2" && secondVariantArray?.get(
                pos
            )?.valueType == "1"
        ) {
            valueType = "0"
        }

        // For each pool entry, gathers every entry of the same product. When that product has both
        // chosen values, its first entry of the remaining type is added if not already present.
        // Example: products 10 (Red, S, Cotton) and 13 (Red, S, Silk) give Cotton and Silk after
        // Red and S are chosen.
        for (data in variantList!!) {
            var tempSizeList = ArrayList<Variant>()
            for (data1 in variantList!!) {

                if (data.productid.equals(data1.productid)) {
                    tempSizeList.add(data1)
                }

            }
            var temp_first_variant_list = ArrayList<Variant>()
            if (tempSizeList.size > 0) {
                for (data1 in tempSizeList!!) {
                    if (data1.defaultfieldvalue.equals(
                            firstVariantArray?.get(
                                select_pos_first
                            )?.defaultfieldvalue
                        )
                    ) {
                        temp_first_variant_list.add(data1)
                    }
                }


                var temp_second_variant_list = ArrayList<Variant>()
                if (temp_first_variant_list.size > 0) {
                    for (data1 in tempSizeList!!) {
                        if (data1.defaultfieldvalue.equals(
                                secondVariantArray?.get(
                                    pos
                                )?.defaultfieldvalue
                            )
                        ) {
                            temp_second_variant_list.add(data1)
                        }
                    }

                    var temp_valuetype_variant_list = ArrayList<Variant>()

                    if (temp_second_variant_list.size > 0) {

                        for (data1 in tempSizeList!!) {
                            if (data1.valueType.equals(
                                    valueType
                                )
                            ) {
                                temp_valuetype_variant_list.add(data1)
                            }
                        }

                        if (temp_valuetype_variant_list.size > 0) {
                            if (thirdVariantArray != null && thirdVariantArray!!.size == 0) {
                                thirdVariantArray?.add(temp_valuetype_variant_list.get(0))
                                tag_third = temp_valuetype_variant_list.get(0).fieldName
                            } else {
                                if (!thirdVariantArray!!.contains(temp_valuetype_variant_list.get(
                                        0
                                    )
                                )
                                ) {
                                    thirdVariantArray?.add(temp_valuetype_variant_list.get(0))

                                    tag_third = temp_valuetype_variant_list.get(0).fieldName
                                }

                            }
                        }

                    }
                }
            }
        }

        // No third level: the product of the second choice is reloaded.
        if (thirdVariantArray != null && thirdVariantArray!!.size == 0) {
            findViewById<TextView>(R.id.tag_type).visibility = View.GONE
            reload = true
            viewModel!!.getProductDetailsData(
                user_id,
                secondVariantArray?.get(pos)?.productid!!.toInt(),
                pageslug = pageslug
            )
        } else {
            findViewById<RecyclerView>(R.id.rvVarient111).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tag_type).text = tag_third
            findViewById<TextView>(R.id.tag_type).visibility = View.VISIBLE
            // Third row sizing: the three fill-width cases used for the first row, and otherwise
            // the cascade. Example: 2 values of 5 characters end at 200, so the row is 400 px
            // wide.
            val params: ViewGroup.LayoutParams = findViewById<RecyclerView>(R.id.rvVarient111).getLayoutParams()
            numberOfItem = thirdVariantArray!!.size
            if ( (numberOfItem> 4 && thirdVariantArray!![numberOfItem-1].defaultfieldvalue!!.length>4)) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else if (numberOfItem>6 && thirdVariantArray!![0].defaultfieldvalue!!.length == 2) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else if (numberOfItem>5 && thirdVariantArray!![0].defaultfieldvalue!!.length == 3) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                if (thirdVariantArray!![0].defaultfieldvalue!!.length == 4) {
                    itemWidth = 145
                }
                if (thirdVariantArray!![0].defaultfieldvalue!!.length > 4) {
                    itemWidth = 200
                }
                if (thirdVariantArray!![0].defaultfieldvalue!!.length > 5) {
                    itemWidth = 310
                }
                if (numberOfItem == 6 && thirdVariantArray!![0].defaultfieldvalue!!.length == 2) {
                    itemWidth = 95
                }
                if (numberOfItem == 1 && thirdVariantArray!![0].defaultfieldvalue!!.length == 2) {
                    itemWidth = 150
                }
                if (numberOfItem == 1 && thirdVariantArray!![0].defaultfieldvalue!!.length > 5) {
                    itemWidth = 190
                }
                if (numberOfItem<6 && thirdVariantArray!![0].defaultfieldvalue!!.length<3) {
                    itemWidth = 120
                }
                if (numberOfItem == 4 && thirdVariantArray!![0].defaultfieldvalue!!.length< 3) {
                    itemWidth = 110
                }
                if (numberOfItem<5 && thirdVariantArray!![numberOfItem-1].defaultfieldvalue!!.length>2) {
                    itemWidth = 130
                }
                if (numberOfItem<3 && thirdVariantArray!![numberOfItem-1].defaultfieldvalue!!.length>4) {
                    itemWidth = 150
                }
                if (numberOfItem == 1 && thirdVariantArray!![0].defaultfieldvalue!!.length == 2) {
                    itemWidth = 150
                }
                if (numberOfItem<3 && thirdVariantArray!![0].defaultfieldvalue!!.length>4) {
                    itemWidth = 200
                }
                if (numberOfItem<4 && thirdVariantArray!![0].defaultfieldvalue!!.length>6) {
                    itemWidth = 215
                }
                if (numberOfItem<2 && thirdVariantArray!![0].defaultfieldvalue!!.length>8) {
                    itemWidth = 240
                }
                if (numberOfItem<3 && thirdVariantArray!![0].defaultfieldvalue!!.length == 2) {
                    itemWidth = 135
                }


                params.width =
                    (thirdVariantArray!!.size * itemWidth)
            }

            // Resets the third selection because the row was rebuilt.
            select_pos_third = -1
            findViewById<RecyclerView>(R.id.rvVarient111).setLayoutManager(
                LinearLayoutManager(
                    this@ProductDetailsActivity,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            )
            adaptertwo =
                if (thirdVariantArray != null) VariantAdapterColor11(
                    thirdVariantArray!!,
                    "third",
                    this@ProductDetailsActivity,
                    user_id
                ) else null
            findViewById<RecyclerView>(R.id.rvVarient111).setAdapter(adaptertwo)
            adaptertwo!!.notifyDataSetChanged()
        }
    }

    // Handles the selection of a second-level variant: clears the size flags, collects the
    // third-level variants that match both selections, then either reloads the product
    // (no third level) or fills and sizes the third variant list.
    fun onSecondSelectionNew(pos: Int) {
        isRequiredSize = true
        thirdVariantArray?.clear()
        findViewById<TextView>(R.id.tag_type).visibility = View.GONE
        // Clears is_size_check on the pool when a second-row adapter exists, so the old size marks
        // disappear.
        adapterOnenew?.let {
            for (variant in variantList!!) {
                if (variant.is_size_check) {
                    variant.is_size_check = false
                }
            }
            adapterOnenew?.notifyDataSetChanged()
        }
        select_pos_second = pos
        // The remaining attribute priority (0, 1 or 2) that the third level must have
        val ti = when {
            firstVariantArray?.get(select_pos_first)?.attribute_priority.toString() == "0" && secondVariantArray?.get(pos)?.attribute_priority.toString() == "1" -> {
                "2"
            }
            firstVariantArray?.get(select_pos_first)?.attribute_priority.toString() == "0" && secondVariantArray?.get(pos)?.attribute_priority.toString() == "2" -> {
                "1"
            }
            firstVariantArray?.get(select_pos_first)?.attribute_priority.toString() == "1" && secondVariantArray?.get(pos)?.attribute_priority.toString() == "0" -> {
                "2"
            }
            firstVariantArray?.get(select_pos_first)?.attribute_priority.toString() == "1" && secondVariantArray?.get(pos)?.attribute_priority.toString() == "2" -> {
                "0"
            }
            firstVariantArray?.get(select_pos_first)?.attribute_priority.toString() == "2" && secondVariantArray?.get(pos)?.attribute_priority.toString() == "0" -> {
                "1"
            }
            firstVariantArray?.get(select_pos_first)?.attribute_priority.toString() == "2" && secondVariantArray?.get(pos)?.attribute_priority.toString() == "1" -> {
                "0"
            }
            else -> {
                ""
            }
        }

        // Example: priorities 0 and 2 leave 1. For each pool entry, the entries of the same
        // product must include both chosen English values; that product's first entry with the
        // remaining priority is then added once. Equal or unknown priorities leave the value
        // empty, so nothing matches and the product reloads.
        for (variant in variantList!!) {
            val newArray = arrayListOf<Variant>()
            for (c in variantList!!) {
                if (variant.productid == c.productid) {
                    newArray.add(c)
                }
            }
            var dd33: List<Variant> = arrayListOf()
            if (newArray.isNotEmpty()) {


                dd33 = newArray.filter { it.attribute_value_name_eng == firstVariantArray?.get(select_pos_first)?.attribute_value_name_eng }
                if (dd33.isNotEmpty()) {
                    var dd34: List<Variant> = arrayListOf()
                    dd34 = newArray.filter { it.attribute_value_name_eng == secondVariantArray?.get(pos)?.attribute_value_name_eng }
                    if (dd34.isNotEmpty()) {
                        var dd35: List<Variant> = arrayListOf()
                        dd35 = newArray.filter {
                            it.attribute_priority.toString() == ti
                        }
                        if (dd35.isNotEmpty()) {
                            if (thirdVariantArray?.size == 0) {
                                thirdVariantArray?.add(dd35[0])
                                if (isArabic) {
                                    tag_third = dd35[0].attribute_name_ar
                                } else {
                                    tag_third = dd35[0].attribute_name_eng
                                }
                            } else {
                                if (!thirdVariantArray?.contains(dd35[0])!!) {
                                    thirdVariantArray?.add(dd35[0])
                                    if (isArabic) {
                                        tag_third = dd35[0].attribute_name_ar
                                    } else {
                                        tag_third = dd35[0].attribute_name_eng
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // No third level: the product of the second choice is reloaded.
        if (thirdVariantArray?.size == 0) {
            findViewById<TextView>(R.id.tag_type).visibility = View.GONE
            reload = true
            var code = secondVariantArray?.get(pos)?.productid?.toInt()!!
            viewModel.getProductDetailsData(user_id, code, pageslug)
        } else {
            findViewById<RecyclerView>(R.id.rvVarient111).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tag_type).text = tag_third
            findViewById<TextView>(R.id.tag_type).visibility = View.VISIBLE
            select_pos_third = -1
            // Matching used English value names, but sizing reads defaultfieldvalue. The
            // thresholds are the same as in onSecondSelection.
            val params: ViewGroup.LayoutParams = findViewById<RecyclerView>(R.id.rvVarient111).layoutParams
            numberOfItem = thirdVariantArray?.size!!
            if (numberOfItem > 4 && thirdVariantArray?.get(numberOfItem - 1)
                    ?.defaultfieldvalue?.length!! > 4
            ) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else if (numberOfItem > 6 && thirdVariantArray?.get(0)
                    ?.defaultfieldvalue?.length!! == 2
            ) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else if (numberOfItem > 5 && thirdVariantArray?.get(0)
                    ?.defaultfieldvalue?.length!! == 3
            ) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else {

                if (thirdVariantArray?.get(0)?.defaultfieldvalue?.length!! == 4) {
                    itemWidth = 145
                }
                if (thirdVariantArray?.get(0)?.defaultfieldvalue?.length!! >
                    4
                ) {
                    itemWidth = 200
                }
                if (thirdVariantArray?.get(0)?.defaultfieldvalue?.length!! >
                    5
                ) {
                    itemWidth = 310
                }
                if (numberOfItem == 6 && thirdVariantArray?.get(0)
                        ?.defaultfieldvalue?.length!! == 2
                ) {
                    itemWidth = 95
                }
                if (numberOfItem == 1 && thirdVariantArray?.get(0)
                        ?.defaultfieldvalue?.length!! == 2
                ) {
                    itemWidth = 150
                }

                if (numberOfItem == 1 && thirdVariantArray?.get(0)
                        ?.defaultfieldvalue?.length!! > 5
                ) {
                    itemWidth = 190
                }

                if (numberOfItem < 6 && thirdVariantArray?.get(0)
                        ?.defaultfieldvalue?.length!! < 3
                ) {
                    itemWidth = 120
                }

                if (numberOfItem == 4 && thirdVariantArray?.get(0)
                        ?.defaultfieldvalue?.length!! < 3
                ) {
                    itemWidth = 110
                }

                if (numberOfItem < 5 && thirdVariantArray?.get(numberOfItem - 1)
                        ?.defaultfieldvalue?.length!! > 2
                ) {
                    itemWidth = 130
                }

                if (numberOfItem < 3 && thirdVariantArray?.get(numberOfItem - 1)
                        ?.defaultfieldvalue?.length!! > 4
                ) {
                    itemWidth = 150
                }

                if (numberOfItem == 1 && thirdVariantArray?.get(0)
                        ?.defaultfieldvalue?.length!! == 2
                ) {
                    itemWidth = 150
                }
                if (numberOfItem < 3 && thirdVariantArray?.get(0)
                        ?.defaultfieldvalue?.length!! > 4
                ) {
                    itemWidth = 200
                }
                if (numberOfItem < 4 && thirdVariantArray?.get(0)
                        ?.defaultfieldvalue?.length!! > 6
                ) {
                    itemWidth = 215
                }

                if (numberOfItem < 2 && thirdVariantArray?.get(0)
                        ?.defaultfieldvalue?.length!! > 8
                ) {
                    itemWidth = 240
                }
                if (numberOfItem < 3 && thirdVariantArray?.get(0)
                        ?.defaultfieldvalue?.length!! == 2
                ) {
                    itemWidth = 135
                }

                params.width = (itemWidth * numberOfItem)
            }
            findViewById<RecyclerView>(R.id.rvVarient111).layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            adaptertwoNew = thirdVariantArray?.let {
                VariantAdapterColorUpdated(
                    it,
                    "third",
                    this,
                    user_id
                )
            }
            findViewById<RecyclerView>(R.id.rvVarient111).adapter = adaptertwoNew
            adaptertwoNew!!.notifyDataSetChanged()
        }
    }

    private fun addDummyView() {

        val layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        // Gives the seller-products list a horizontal layout and a PurchaseProductListAdapter
        // before any data arrives. setSameMerchantListingData replaces that adapter when the
        // response has seller products.
        findViewById<RecyclerView>(R.id.rvPurchasedProd)!!.layoutManager = layoutManager
        val PurchaseProductListAdapter = PurchaseProductListAdapter(this)
        findViewById<RecyclerView>(R.id.rvPurchasedProd)!!.adapter = PurchaseProductListAdapter

    }

    private fun initToolbar() {

        // Uses the layout toolbar as the action bar, with a custom view and an up arrow. offSet
        // adds the collapse listener only on the first call, while the click listeners below are
        // set again on every call.
        setSupportActionBar(findViewById(R.id.toolbarProductDetails))
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        offSet()
        CommonUtility.isLangArabic(this)

        // The toolbar's navigation arrow and the header back button both run the normal back
        // action.
        findViewById<Toolbar>(R.id.toolbarProductDetails).setNavigationOnClickListener { onBackPressed() }
        findViewById<RelativeLayout>(R.id.imageBack).setOnClickListener { onBackPressed() }
        findViewById<RelativeLayout>(R.id.imageSearch).setOnClickListener { PageRedirection.redirectToSearchlistActivity(this, "") }
        val is_used_product = PreferenceUtility.is_used_product

        // When PreferenceUtility.is_used_product is set, the tag is shown: 0 gives the used label
        // and colour, and any other value gives the new ones. setproductdetails later overrides
        // this from the response.
        if (is_used_product != null) {
            val used = is_used_product.toInt()
            findViewById<FrameLayout>(R.id.tagFl).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.prodTagIv).setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.passwordToggleColor
                )
            )
            findViewById<TextView>(R.id.prodtagTv).text = resources.getString(R.string.usedtxt)

            val isUsed = PreferenceUtility.is_used_product

            if (isUsed != null && isUsed.toInt() == 0) {
                findViewById<ImageView>(R.id.prodTagIv).setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.passwordToggleColor
                    )
                )
                findViewById<TextView>(R.id.prodtagTv).text = resources.getString(R.string.usedtxt)
            } else {
                findViewById<ImageView>(R.id.prodTagIv).setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.cart_gray1
                    )
                )
                findViewById<TextView>(R.id.prodtagTv).text = resources.getString(R.string.newtxt)
            }
        }

    }
    private fun offSet() {
        if (offSetListenerAdded) return
        offSetListenerAdded = true
        // The bar counts as collapsed when its visible height, its height plus the negative
        // offset, is below twice its minimum height. Example: a height of 600 and a minimum of 100
        // switch at an offset below −400, replacing the detail header with the compact toolbar.
        findViewById<AppBarLayout>(R.id.appBarDetails).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            // Collapsed app bar: show the compact toolbar instead of the detail header
            if (findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).height + verticalOffset < 2 * ViewCompat.getMinimumHeight(
                    findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout)
                )
            ) {
                findViewById<Toolbar>(R.id.toolbarProductDetails).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llDetails).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.imageBack).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlDetailsToolbar).visibility = View.GONE

                supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)

            } else {
                // Back in the expanded state, the header badge is refreshed, since the header cart
                // shows the same count.
                setupBadge()
                findViewById<Toolbar>(R.id.toolbarProductDetails).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llDetails).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.imageBack).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlDetailsToolbar).visibility = View.VISIBLE
            }
        })


    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.product_list_menu, menu)

        menuItemNoti = menu.findItem(R.id.action_noti)
        val menuItemCart = menu.findItem(R.id.action_cart)
        // Action views do not pass clicks to onOptionsItemSelected on their own, so each one is
        // forwarded by hand.
        val iconActionView = menuItemCart.actionView
        iconActionView.setOnClickListener { onOptionsItemSelected(menuItemCart) }

        val iconActionViewNoti = MenuItemCompat.getActionView(menuItemNoti)

        var itemNotCount = PreferenceUtility.getInstance(this).getString("NOTIFICATIONCOUNT", "")

        Log.e("notiss", itemNotCount)
        // An empty or zero notification count is replaced by null, so no count text is given to
        // the badge.
        if (itemNotCount == "" || itemNotCount == "0") itemNotCount = null
        val style = BadgeStyle(
            BadgeStyle.Style.DEFAULT,
            R.layout.menu_action_item_badge,
            Color.parseColor("#fe0032"),
            Color.parseColor("#3e3e3e"),
            Color.WHITE
        )


        // Logged-in users get the notification icon with the count; guests get the outline icon
        // without one.
        if (islogin == "true") {
            ActionItemBadge.update(
                this,
                menu.findItem(R.id.action_noti),
                ContextCompat.getDrawable(this, R.drawable.notification),
                style,
                itemNotCount
            )
        } else {
            ActionItemBadge.update(
                this,
                menu.findItem(R.id.action_noti),
                ContextCompat.getDrawable(this, R.drawable.ic_baseline_notifications_none_24),
                style,
                null
            )
        }
        iconActionViewNoti.setOnClickListener { _ -> onOptionsItemSelected(menuItemNoti) }
        // The cart badge exists only after inflation, so setupBadge is called again here to show
        // the stored count.
        textCartItemCount = iconActionView.findViewById<View>(R.id.cart_badge) as TextView
        setupBadge()
        return true
    }

    private fun setupBadge() {
        // Keeps the toolbar badge and the header badge in step: a zero count hides both, and any
        // other count shows it in both. Nothing happens until the menu has set textCartItemCount.
        if (textCartItemCount != null) {
            if (mCartItemCount == 0) {
                if (textCartItemCount!!.visibility != View.GONE) {
                    textCartItemCount!!.visibility = View.GONE
                }

                findViewById<TextView>(R.id.pd_cart_badge).visibility = View.GONE
            } else {
                textCartItemCount!!.text = mCartItemCount.toString()
                if (textCartItemCount!!.visibility != View.VISIBLE) {
                    textCartItemCount!!.visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.pd_cart_badge).visibility = View.VISIBLE
                findViewById<TextView>(R.id.pd_cart_badge).setText(mCartItemCount.toString())

            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Routes the cart, search and notification items; every item still reaches the superclass
        // handler afterwards.
        when (item.itemId) {
            R.id.action_cart -> {
                PageRedirection.redirectToCartctivity(this, "0", "0", 0)
            }
            R.id.action_search -> {
                PageRedirection.redirectToSearchlistActivity(this, "")
            }

            R.id.action_noti -> {
                PageRedirection.redirectToNotificationActivity(this)
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onSuccess(value: String) {
    }

    override fun onFailure(value: String) {
        // Shows the same empty state as a response with success "0": progress, app bar, content
        // and bottom bar are hidden.
        findViewById<ProgressBar>(R.id.pbDetails).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rlNoDetailsView).visibility = View.VISIBLE
        findViewById<AppBarLayout>(R.id.appBarDetails).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.nvDetails).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rlBottomView).visibility = View.GONE
    }

    override fun onBegin() {
    }


    private fun scrollToView(
        scrollViewParent: NestedScrollView,
        view: View
    ) {

        // Finds the target's offset inside the scroll view and smooth-scrolls vertically to it;
        // the horizontal offset is ignored.
        val childOffset = Point()
        getDeepChildOffset(scrollViewParent, view.parent, view, childOffset)

        scrollViewParent.smoothScrollTo(0, childOffset.y)


    }

    // Sums the child's offsets up the view hierarchy until mainParent is reached
    private fun getDeepChildOffset(
        mainParent: ViewGroup,
        parent: ViewParent,
        child: View, accumulatedOffset: Point
    ) {
        // Adds the child's left and top to the running offset, then recurses from the parent until
        // mainParent is reached. The view must lie inside mainParent, because each parent is cast
        // to ViewGroup. Example: a view at top 50 inside a layout at top 300 gives y = 350.
        val parentGroup = parent as ViewGroup
        accumulatedOffset.x += child.left
        accumulatedOffset.y += child.top

        if (parentGroup == mainParent) {
            return
        }
        getDeepChildOffset(mainParent, parentGroup.parent, parentGroup, accumulatedOffset)
    }
}
