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

class ProductDetailsActivity : AppCompatActivity(), KodeinAware, NumberPicker.OnValueChangeListener, AuthListner {
    override val kodein: Kodein by closestKodein()
    private val factory: ProductDeatilsViewModelFactory by instance()
    lateinit var viewModel: ProductDetailsViewModel
    lateinit var sellerPercentage: String
    var discount: Double = 0.0
    var numberOfItem = 1

    var isQuantitySelected = false
    var isRequiredColor = false
    var isRequiredSize = false
    var itemWidth = 145
    var user_id = ""

    var firstVariantArray: ArrayList<Variant>? = null
    var secondVariantArray: ArrayList<Variant>? = null
    var thirdVariantArray: ArrayList<Variant>? = null
    var variantList: ArrayList<Variant>? = null
    var variantListAr: ArrayList<VariantAr>? = null
    var adapterOne: VariantAdapterColor11? = null
    var adaptertwo: VariantAdapterColor11? = null
    var adapterOnenew: VariantAdapterColorUpdated? = null
    var adaptertwoNew: VariantAdapterColorUpdated? = null
    var colorCodeMap: HashMap<String, Int> = HashMap()
    var price = 0.0
    var discountedPrice = 0.0
    var product_id: Int? = null
    var mainVariantArray: ArrayList<Variant>? = null
    var tag_first = ""
    var tag_second = ""
    var tag_third = ""
    var advanceinfo = ""
    /**
     * Selection positions start at -1, which is outside any list index.
     */
    var select_pos_first = -1
    var select_pos_second = -1
    var select_pos_third = -1
    var option = "no"
    var quantity = 1
    var min_quantity = 1
    var str_show_web_app = ""
    var str_contract_validity_upto = ""
    var current_server_timestamp =""
    private lateinit var menuItemNoti: MenuItem
    var textCartItemCount: TextView? = null
    var device_id: String? = null
    var device_type: String? = null
    var device_token: String? = null
    var mCartItemCount: Int = 0
    lateinit var islogin: String
    var sellerid: Int = 0
    var itemid: Int = 0
    var pageslug = ""
    lateinit var pointsCalculationValue: String
    var max_quantity: Int? = null
    lateinit var coming_from: String
    var purchase_through_point = 0
    var is_retail_product = 0
    lateinit var variant_img_link: String
    var reload = false
    val DISPLAY_LENGTH = 6000

    var isArabic = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_details)
        // The factory is resolved lazily through Kodein, so its first access happens here, after
        // the activity is created.
        viewModel = ViewModelProvider(this, factory).get(ProductDetailsViewModel::class.java)
        this.isArabic = CommonUtility.isLangArabic(this)
        // CART_COUNT is stored as a string. A missing key falls back to "0", but any non-numeric
        // stored value makes toInt() throw and crash onCreate.
        mCartItemCount =
            PreferenceUtility.getInstance(this).getString("CART_COUNT", "0")!!.toInt()
        islogin = PreferenceUtility.getInstance(this).getString("IS_LOGGED_IN", "")!!

        // Only the exact string "true" counts as logged in. Any other value, including the ""
        // default, takes the guest branch, which fills device fields and leaves user_id empty.
        if (islogin == "true") {

            user_id = PreferenceUtility.getInstance(this).getString("USER_ID", "").toString()
        } else {
            device_id = com.utils.CommonUtility.getDeviceId(this)
            device_type = "android"
            device_token = PreferenceUtility.getInstance(this).getString("DEVICE_TOKEN", "").toString()
        }

        // These calls run only after the login and guest fields above are filled, so each of them
        // sees either user_id or the device fields already set.
        getIntentData()
        addDummyView()
        initToolbar()
        clickEvents()

    }
}
