/*
 * Lets the user narrow a product listing by filter options and item condition, then opens the
 * matching results screen with the chosen filters. Launch extras supply the option map, the price
 * range and the name of the screen to send results to. The map is kept sorted by key and, for
 * Arabic users, translated through the view model before the option list is built. On apply, the
 * new/used checkboxes set a shared condition flag, Arabic selections are translated back to
 * English, and redirectToFilterResults picks the destination from redirection_from. For Arabic
 * users it also rebuilds the price filter, dividing its bounds by a stored IQD rate.
 */
package com.cyriren.filter

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyriren.R
import com.cyriren.adapters.FilterParentAdapter
import com.cyriren.productList.ProductListViewModel
import com.cyriren.productList.ProductListViewModelFactory
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.response.filter.FilterModel
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.TreeMap
import kotlinx.android.synthetic.main.activity_filter.*
import net.simplifiedcoding.mvvmsampleapp.util.toast
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class FilterActivity : AppCompatActivity(), KodeinAware {
    override val kodein by kodein()
    private val factory: ProductListViewModelFactory by instance()
    val TAG = "FilterActivity"
    lateinit var product_name: String
    var product_arabic_name: String? = null
    /**
     * Price range from the launch extras; 0.0 stays when an extra is absent, and both are passed
     * unchanged to FilterParentAdapter.
     */
    private var minPriceRange = 0.0
    private var maxPriceRange = 0.0


    private var adapter : FilterParentAdapter? = null
    private lateinit var viewModel: ProductListViewModel
    /**
     * Passed to every FilterParentAdapter built here; nothing in this class changes it.
     */
    var isFirstTime = true
    var isArabic = false
    /**
     * isConverted and convertedModel together stop redirectToFilterResults from dividing bounds
     * that were already divided: the rebuilt model is remembered by reference, and passing that
     * same object back skips the conversion.
     */
    var isConverted = false
    private var convertedModel: FilterModel? = null
    var category_id : Int? = null
    /**
     * Item condition: 1 for new only, 0 for used only, -1 for both or after clearing; mirrored
     * into PreferenceUtility.is_new_product whenever it changes.
     */
    var is_new_product = -1
    lateinit var redirection_from: String

    /**
     * Filter options keyed by filter name, held as a TreeMap so keys come out sorted; replaced by
     * the Arabic translation when one succeeds.
     */
    private var mapFilerItems: Map<String, List<String>>? = null

    var emptyFilterList = arrayListOf<String>()
    var filterList = arrayListOf<String>()
    /**
     * Selections sent on with the results; in this class mapEnglish is only cleared or replaced by
     * the English translation, and mapArabic is only read.
     */
    var mapEnglish = hashMapOf<String, List<String>>()
    var mapArabic = hashMapOf<String, List<String>>()
    var filterModel : FilterModel? = null

    var sellerId = 0
    /**
     * Currency rate read from preferences in onCreate; Arabic price bounds are divided by it
     * before redirecting.
     */
    var C_IQD = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter)
        // ViewModelProvider keeps one instance for this activity across configuration changes; the
        // factory injected by Kodein builds it.
        viewModel = ViewModelProvider(this, factory).get(ProductListViewModel::class.java)
        isArabic = CommonUtility.isLangArabic(this)
        C_IQD = PreferenceUtility.getInstance(this).getString("SHARED_PREF_CURRENCY_IQD","")!!.toDouble()
        // Offline, only the toast is shown: no extras are read and no listeners are attached, so
        // the filter list stays empty.
        if (CommonUtility.isConnectingToInternet(this)) {
            getIntentData()
            setToolbar()
            clickListener()
        } else {
            toast(
                this,
                getString(R.string.internet_connection)
            )
        }
    }

    private fun clickListener() {
        rlFilter.setOnClickListener {
            // The header row shows or hides the condition checkboxes and flips the arrow to match.
            if (llcheckbox.visibility == View.VISIBLE){
                llcheckbox.visibility = View.GONE
                ivArrow.setImageResource(R.drawable.arrow_down)
            }else{
                llcheckbox.visibility = View.VISIBLE
                ivArrow.setImageResource(R.drawable.arrow_up)
            }
        }

        btnFilterApply.setOnClickListener {

            // With neither box checked no branch matches, so is_new_product and the stored
            // preference keep their previous value.
            when {
                cbNew.isChecked && !cbUsed.isChecked -> {
                    is_new_product = 1
                    PreferenceUtility.is_new_product = is_new_product
                }
                cbUsed.isChecked && !cbNew.isChecked -> {
                    is_new_product = 0
                    PreferenceUtility.is_new_product = is_new_product
                }
                cbNew.isChecked && cbUsed.isChecked -> {
                    is_new_product = -1
                    PreferenceUtility.is_new_product = is_new_product
                }
            }

            // Arabic selections must be translated to English before leaving; an empty map needs
            // no request and is sent as it is.
            if (isArabic){
                val json = JSONObject(mapEnglish)
                Log.e("mapEngFilerItems", json.toString())
                if (json.length() == 0){
                    redirectToFilterResults(filterModel,mapEnglish,mapArabic)
                }else{
                    requestEnglishTranslation(json)
                }
            }else{
                redirectToFilterResults(filterModel,mapEnglish,null)
            }
        }


        // Resets selections and the condition flag, then builds a fresh adapter from the unchanged
        // option map.
        tvClearFilter.setOnClickListener {
            filterList.clear()
            emptyFilterList.clear()
            mapEnglish.clear()
            is_new_product = -1
            PreferenceUtility.is_new_product = is_new_product

            filterModel = null
            setFilterData()
        }


    }

    private fun setToolbar() {


        filterBack.setOnClickListener {
            onBackPressed()
        }

    }



    private fun getIntentData() {
        // Each extra's key is a string resource, so the sender must use the same resources; a
        // missing category id becomes 0, which the seller redirect sends as an empty string.
        category_id = intent.getIntExtra(getString(R.string.category_id), 0)
        sellerId = intent.getIntExtra(getString(R.string.sellerId), 0)
        product_name = intent.getStringExtra(getString(R.string.product_name))
        minPriceRange = intent.getDoubleExtra(getString(R.string.minPriceRange), minPriceRange)
        maxPriceRange = intent.getDoubleExtra(getString(R.string.maxPriceRange), maxPriceRange)
        product_arabic_name = intent.getStringExtra(getString(R.string.product_arabic_name))
        redirection_from = intent.getStringExtra(getString(R.string.redirection_from))
        // The TreeMap copy fixes key order, so the option list and its translation come out sorted
        // the same way.
        val map = intent.getSerializableExtra(getString(R.string.json_filter)) as (Map<String, List<String>>)
        mapFilerItems = TreeMap(map)

        // In Arabic with an empty map no request is made and setFilterData is not called here, so
        // the list is only built once a translation reply arrives.
        if(isArabic){
            val json = JSONObject(mapFilerItems)
            Log.e("mapFilerItems", json.toString())
            if (json.length() != 0)
                requestArabicTranslation(json)
        }else{
             setFilterData()
        }
    }

    private fun requestArabicTranslation(obj: JSONObject) {
        pbarfilter.visibility = View.VISIBLE
        // The reply arrives through LiveData; the observer below runs on the main thread when a
        // value is posted, and a null value is ignored.
        viewModel.getFilterTranslationData(obj.toString(),"ar")
        viewModel.getFilterTranslationResponse
            .observe(this@FilterActivity, Observer { response ->
                if (response != null) {
                    try {
                        Log.e("Response123", response.toString())
                        val jsonObj = JSONObject(response.toString())
                        // A success of "1" swaps in the translated map. Other responses and parse
                        // errors keep the untranslated one; the list is rebuilt either way.
                        if (jsonObj.getString("success") == "1") {
                            val data =  jsonObj.getJSONObject("data")
                            val hashMap = CommonUtility.getHashMapFromJson(data)
                            mapFilerItems = TreeMap(hashMap as Map<String, List<String>>)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    pbarfilter.visibility = View.GONE
                    setFilterData()
                }

            })
    }

    private fun requestEnglishTranslation(obj: JSONObject) {
        pbarfilter.visibility = View.VISIBLE
        // Translates the chosen options back to English; on success the translated map replaces
        // mapEnglish and the user is sent on with both maps.
        viewModel.getEngFilterTranslationData(obj.toString(),"eng")
        viewModel.getFilterEngTranslationResponse
            .observe(this@FilterActivity, Observer { response ->
                if (response != null) {
                    try {
                        val jsonObj = JSONObject(response.toString())
                        if (jsonObj.getString("success") == "1") {
                            pbarfilter.visibility = View.GONE
                            val data =  jsonObj.getJSONObject("data")
                            val hashMap = CommonUtility.getHashMapFromJson(data)
                            mapEnglish = hashMap
                            redirectToFilterResults(filterModel,mapEnglish,mapArabic)
                            // Returning here skips the failure toast below.
                            return@Observer
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Any other reply, or one that can't be read, leaves the screen open.
                    pbarfilter.visibility = View.GONE
                    toast(this@FilterActivity, getString(R.string.something_went_wrong))
                }

            })
    }


    private fun setFilterData() {

        // Keys and values are copied in the same sorted TreeMap order, so position i in keyList
        // names the options at position i in valueList; with no map both lists are null.
        var keyList = mapFilerItems?.keys?.let { ArrayList<String>(it) }
        var valueList = mapFilerItems?.values?.let { ArrayList<List<String>>(it) }
        println("Key List: $keyList")
        println("Value List: $valueList")

        rvfilterParent.layoutManager = LinearLayoutManager(this)
        // A new adapter is made on each call, so any state held by the previous one is dropped.
        adapter = FilterParentAdapter(this, isFirstTime, keyList, valueList, minPriceRange, maxPriceRange)
        rvfilterParent.adapter = adapter
    }

     /**
      * Both branches choose the destination by redirection_from in the same way; only the Arabic
      * branch with a price model first rebuilds that model.
      */
     private fun redirectToFilterResults(filterModel: FilterModel?, mapEnglish: HashMap<String, List<String>>?, mapArabic: HashMap<String, List<String>>?) {

         if (isArabic && filterModel != null) {
             val rawString = filterModel.price?.replace("(price:","")
             val originalString =  filterModel.original_price?.replace("(price:","")
             val rawString2 =  originalString?.replace(")","")
             val rawString3 =  rawString?.replace(")","")
             // Price strings have the form "(price:A TO B)": after stripping the wrapper and
             // splitting on "TO", index 0 is the lower bound and 1 the upper, each keeping its
             // surrounding space. For "(price:50000 TO 100000)" arr3 is "50000 " and arr4 "
             // 100000". original_price gives arr and arr2 the same way and is never divided.
             var arr = originalString?.let { rawString2?.split("TO".toRegex())?.toTypedArray()?.get(0) }
             var arr2 = originalString?.let { rawString2?.split("TO".toRegex())?.toTypedArray()?.get(1) }

             var arr3 =  rawString3?.split("TO".toRegex())?.toTypedArray()?.get(0)
             var arr4 =  rawString3?.split("TO".toRegex())?.toTypedArray()?.get(1)

             // Convert the selected price bounds from IQD only once per selection
             if (!isConverted || filterModel !== convertedModel){
                 // Example with C_IQD 1250: 50000/1250 = 40.0 and 100000/1250 = 80.0, and
                 // splitting at "." keeps the whole parts, giving "(price:40 TO 80)". Applying
                 // again with that same stored model skips this block, so 40 is not divided again
                 // into 0.
                 val  r1 = CommonUtility.convertArabic(arr3.toString())
                 val  r2 = CommonUtility.convertArabic( arr4.toString())
                 val r3 = DecimalFormat("#.##")
                 r3.roundingMode = RoundingMode.CEILING
                 arr3 =  r1!!.toDouble().div(C_IQD).toString().split(".")[0]
                 arr4 =  r2!!.toDouble().div(C_IQD).toString().split(".")[0]
                 isConverted = true
             }

             this.filterModel = FilterModel("(price:${arr3} TO ${arr4})","(price:${arr} TO ${arr2})")
             convertedModel = this.filterModel

             // Any value other than the three named screens goes to the product list, which
             // requires category_id to be non-null.
             if (redirection_from == "BrandListAlgoliaDetailsActivity") {
                 PageRedirection.redirectToAlgoliaBrandList(this@FilterActivity, product_name, product_arabic_name,"", this.filterModel,mapEnglish, mapArabic)
             } else if (redirection_from == "GroupListAlgoliaDetailsActivity") {
                 PageRedirection.redirectToAlgoliaGroupList(this@FilterActivity, product_name, product_arabic_name,this.filterModel,mapEnglish, mapArabic)
             } else if (redirection_from == "SellerListAlgoliaDetailsActivity") {
                 if (category_id == null) {
                     PageRedirection.redirectToAlgoliaSellerDetails(this@FilterActivity, category_id.toString(), sellerId, product_name, product_arabic_name,this.filterModel, mapEnglish, mapArabic)
                 } else {
                     // A category id of 0, the default when the extra is missing, is sent as an
                     // empty string.
                     if (category_id == 0) {
                         PageRedirection.redirectToAlgoliaSellerDetails(this@FilterActivity, "", sellerId, product_name, product_arabic_name,this.filterModel, mapEnglish, mapArabic)
                     } else {
                         PageRedirection.redirectToAlgoliaSellerDetails(this@FilterActivity, category_id.toString(), sellerId, product_name, product_arabic_name,this.filterModel, mapEnglish, mapArabic)
                     }
                 }
             } else {
                 PageRedirection.redirectToProductList(this@FilterActivity, category_id!!, product_name, product_arabic_name,this.filterModel,mapEnglish, mapArabic)
             }

         }else {
             // Without Arabic, or with no price model, the filter model passes through unchanged;
             // mapArabic is null when reached from the non-Arabic apply path.
             if (redirection_from == "BrandListAlgoliaDetailsActivity") {
                 PageRedirection.redirectToAlgoliaBrandList( this@FilterActivity, product_name, product_arabic_name, "", filterModel, mapEnglish, mapArabic)
             } else if (redirection_from == "GroupListAlgoliaDetailsActivity") {
                 PageRedirection.redirectToAlgoliaGroupList(this@FilterActivity, product_name, product_arabic_name, filterModel, mapEnglish, mapArabic)
             } else if (redirection_from == "SellerListAlgoliaDetailsActivity") {
                 if (category_id == null) {
                     PageRedirection.redirectToAlgoliaSellerDetails(this@FilterActivity, category_id.toString(), sellerId, product_name, product_arabic_name, filterModel, mapEnglish, mapArabic)
                 } else {
                     if (category_id == 0)
                         PageRedirection.redirectToAlgoliaSellerDetails(this@FilterActivity, "", sellerId, product_name, product_arabic_name, filterModel, mapEnglish, mapArabic)
                     else
                         PageRedirection.redirectToAlgoliaSellerDetails(this@FilterActivity, category_id.toString(), sellerId, product_name, product_arabic_name, filterModel, mapEnglish, mapArabic)
                 }
             } else {
                 PageRedirection.redirectToProductList(this@FilterActivity, category_id!!, product_name, product_arabic_name,filterModel, mapEnglish, mapArabic)
             }

         }


    }

}
