/*
 * Shows one seller's products from an Algolia index, with the seller's banner or info text, a
 * category strip, sort, filter, deal toggle and endless paging. onCreate reads the intent, and
 * when seller_id is positive that starts a seller-details request. The single observer of that
 * request fills the header, turns the category breadcrumb into a facet constraint and, on page 0,
 * runs searchFilteredAds. Each search builds one filter string from the seller id, the selected
 * facets and the deal, price and time conditions, then queries the index named by selectedSort and
 * appends the hits to allProductDataList. pageNumber, maxPages and isLoading are shared by the
 * scroll listener and the search callback, and resetAll puts them back to page 0 and restarts from
 * the seller-details request.
 */
package com.cyriren.sellerlist

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.Client
import com.algolia.search.saas.CompletionHandler
import com.algolia.search.saas.Query
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyriren.R
import com.cyriren.adapters.ProductListFilterParentAdapter
import com.cyriren.adapters.SellerDetailsListBannerAutoSliderAdapter
import com.cyriren.adapters.SellerDetailsListCategoryAdapter
import com.cyriren.adapters.SellerListAlgoliaDetailsAdapter
import com.cyriren.productList.ProductListViewModel
import com.cyriren.productList.ProductListViewModelFactory
import com.tmall.ultraviewpager.UltraViewPager
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.network.ApiException
import com.norratec.response.filter.FilterModel
import com.norratec.response.productList.algolia.ProductListAlgoliaResponseItem

import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedHashMap

import kotlinx.android.synthetic.main.activity_brand_list_algolia_details.*

import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance
import com.norratec.ApiConstant

/**
 * Activity for the seller product list. It also implements SellerInterface so that a product's
 * favourite icon can call favIconClick, which adds the product to the wishlist.
 */
class SellerListAlgoliaDetailsActivity : AppCompatActivity(),KodeinAware,SellerInterface{
    /**
     * Both view-model factories below are resolved from this Kodein container when they are first
     * read.
     */
    override val kodein by closestKodein()
    private val factory : ProductListViewModelFactory by instance()
    private lateinit var viewModel: ProductListViewModel

    private val factory1 : SellerListViewModelFactory by instance()
    private lateinit var sellerViewModel: SellerListViewModel

    /**
     * Stays true until a category response with a non-null category list arrives. While true,
     * every successful search also loads the category strip.
     */
    var categoryUpdated : Boolean  = true
    var fabExpanded = false
    /**
     * Recreated on page 0 and on every grid/list switch. It is always built over
     * allProductDataList, so appending to that list and notifying is enough for later pages.
     */
    var adapProductList: SellerListAlgoliaDetailsAdapter?= null
    var adapCatList: SellerDetailsListCategoryAdapter?= null
    /**
     * True selects a two-column GridLayoutManager and false a LinearLayoutManager. The pagination
     * listener casts the layout manager according to this flag.
     */
    var isGrid = true
    /**
     * -1 means no new-product filter. On back navigation this value is copied into
     * PreferenceUtility.is_new_product, which searchFilteredAds reads.
     */
    var is_new_product = -1
    var isDeal = false
    var isArabic = false
    val TAG: String = SellerListAlgoliaDetailsActivity::class.java.simpleName
    var hierarchicalLevel = 1
    /**
     * Holds the hits of the most recent page only. It is assigned in the search callback, so
     * resetAll checks isInitialized before clearing it.
     */
    lateinit var productDataList:MutableList<ProductListAlgoliaResponseItem>
    /**
     * Maps a visible sort label to the name of the Algolia index to query. sortDataList replaces
     * it with a HashMap, so the dialog lists the labels in hash iteration order.
     */
    var sortMap: MutableMap<String, String> = LinkedHashMap()
    /**
     * Sorting is done by querying a different index: searchFilteredAds passes this value to
     * getIndex. The default is the random index.
     */
    var selectedSort: String ="shopini_random"
    /**
     * Position preselected in the sort dialog's single-choice list. After the user presses OK it
     * holds the position that was checked.
     */
    var sortSelectedIndex = 0
    var totalItemCount = 0
    var visibleItemCount = 0
    var pastVisiblesItems = 0
    /**
     * Filled from facets_stats.price min and max in each search response, and passed to the filter
     * screen as the price bounds.
     */
    private var minPriceRange = 0.toDouble()
    private var maxPriceRange = 0.toDouble()
    var firstTimeCategoryCollect = true
    var categoryStr = ""
    /**
     * Passed unchanged to the category adapter.
     */
    var type: String = "seller"
    var categoryArray = JSONArray()
    var catImgLink = ""
    var positionClicked = -1
    /**
     * When non-empty, searchFilteredAds restricts results to that top-level category
     * (hierarchicalCategories.lvl0).
     */
    var query_str: String = ""
    /**
     * Server time copied from preferences before each search. It bounds deal start and end and
     * product_valid_upto, so both deal filtering and validity filtering follow server time, not
     * device time.
     */
    var server_timestamp = ""
    /**
     * Read by mainFunctionCall on pages after the first, to decide whether query_str still
     * applies.
     */
    var isCategoryClick = false
    var isChecked = false
    /**
     * Category path from the seller-details response, with levels separated by '>'. Together with
     * category_level it forms the facet key and value for the category constraint.
     */
    var category_breadcrumb: String = ""
    var category_level = "0"
    /**
     * One Query object is reused for every search. Page, hits per page, facets and filters are
     * overwritten before each request.
     */
    var query: Query = Query()
    private val HITS_PER_PAGE = 20
    /**
     * Zero-based index of the next page to fetch. It goes up by one after each successful
     * response, and a value of 0 marks a fresh load.
     */
    var pageNumber = 0
    /**
     * Null until the first response, then set to nbPages. Paging stops once pageNumber reaches it;
     * for example, with nbPages 3 pages 0, 1 and 2 are fetched.
     */
    var maxPages: Int? = null
    /**
     * Set true when a request starts and false when its callback runs. The scroll listener checks
     * it so that only one page request is in flight at a time.
     */
    var isLoading = false
    /**
     * Accumulated list shown by the adapter. On page 0 it becomes the same list object as
     * productDataList, so clearing either one clears both.
     */
    var allProductDataList: MutableList<ProductListAlgoliaResponseItem>? = ArrayList()
    /**
     * Parsed from the stored CART_COUNT string in onCreate and shown in the toolbar cart badge.
     */
    var mCartItemCount = 0
    private var menuItemNoti: MenuItem? = null
    lateinit var textCartItemCount: TextView
    /**
     * Category id from the intent. When it is empty, the filter screen receives 0; otherwise it
     * must parse as an Int.
     */
    var catid: String = ""
    /**
     * Filter chosen on the filter screen. Its price clause is appended to the search filter, and
     * its original_price is shown in the filter bar.
     */
    var filterModel: FilterModel? = null
    /**
     * Facet name mapped to value names, collected from the last search response minus the excluded
     * category, rating and price keys. The filter button does nothing while this is null or empty.
     */
    private var mapFilerItems:  HashMap<String, List<String>>? = null
    /**
     * Stays 0 unless the intent supplies it, and only a positive value starts the seller load.
     */
    var seller_id : Int = 0
    var brand_name : String? = null
    var brand_arabic_name : String? = null
    var brand_list_position : Int? = null
    var plus_brand_bar_status  = 0
    var str_seller_name : String = ""
    var str_seller_logo : String = ""
    var str_info : String = ""
    /**
     * Holds the literal string "true" when the user is logged in, and only then is user_id read
     * from preferences.
     */
    var isLogIn : String ?= ""
    /**
     * Remains "0" for guests and is sent with the seller-details and wishlist requests.
     */
    var user_id : String? = "0"
    var mapFilter_selected: HashMap<String, List<String>>?= null
    var map_arabicFilter_selected: HashMap<String, List<String>>?= null
    /**
     * Facet attribute mapped to the selected values. Each key becomes one OR group in the filter
     * string. It can be the same map object as mapFilter_selected, and the seller breadcrumb adds
     * or replaces one hierarchical-category key in it.
     */
    var mparamDisjunctiveFacetMap  = HashMap<String, List<String>>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brand_list_algolia_details)
        viewModel = ViewModelProvider(this,factory).get(ProductListViewModel::class.java)
        sellerViewModel = ViewModelProvider(this,factory1).get(SellerListViewModel::class.java)
        isLogIn = PreferenceUtility.getInstance(this).getString("IS_LOGGED_IN","")
        // Throws if the stored count is null or is not an integer string. The default "0" covers a
        // missing key.
        var str = PreferenceUtility.getInstance(this).getString("CART_COUNT","0")
        mCartItemCount = str!!.toInt()
        // Without a connection only a toast is shown: no intent values, listeners or loading are
        // set up.
        if(CommonUtility.isConnectingToInternet(this)){
            // Must run before initToolbar, because the toolbar title comes from brand_name. It
            // also sets isArabic, which sortDataList reads.
            getIntentValues()
            initToolbar()
            sortDataList()
            clickEvents()
            eventListener()
            productListPagination()
        }else {
            toast(getString(R.string.internet_connection))
        }
    }

    /**
     * Requests the seller details for the current user and category and handles every response
     * with one observer. A successful response sets the logo, the info text, the banner or info
     * view and the breadcrumb. On page 0 the observer then starts the product search, even when
     * the response did not succeed.
     */
    fun observeSellerListData(seller_id: Int, catid: String) {
        //observe seller details result
        if(isLogIn.equals("true")){
            // For guests user_id keeps its previous value, which starts as "0".
            user_id = PreferenceUtility.getInstance(this).getString("USER_ID","").toString()

        }
        if (CommonUtility.isConnectingToInternet(this)) {
            brandprogressBar.visibility = View.VISIBLE
            viewModel.getSellerDetailsData(user_id!!, seller_id, catid)
            // The observer is attached only once. Later calls, for example from resetAll, only
            // trigger a new request, and this same observer handles each new value.
            if (!viewModel.sellerDetailsData.hasObservers()) viewModel.sellerDetailsData.observe(this, Observer { response ->
                brandprogressBar.visibility = View.GONE
                if (response.success.equals("1")) {
                    // Saved here so that searchFilteredAds can read it back as the time bound for
                    // deal and validity conditions.
                    PreferenceUtility.getInstance(this).saveString("SERVER_TIMESTAMP", response.currentServerTime.toString())
                    response.data?.sellerLogo?.let {
                        str_seller_logo = it
                    }

                    // str_info is filled even when the banner is shown, so the info dialog still
                    // has text to display.
                    if (isArabic) {
                        if (!response.data?.sellerInfoArabic.equals("")) {
                            response.data?.sellerInfoArabic?.let {
                                this.str_info = response.data?.sellerInfoArabic!!
                            }
                        }
                    } else {
                        if (!response.data?.sellerInfo.equals("")) {
                            response.data?.sellerInfo?.let {
                                this.str_info = response.data?.sellerInfo!!
                            }
                        }
                    }

                    // When there is a banner, the info text view is hidden and the pager is shown.
                    // When there is no banner, the language-specific info text is shown if it is
                    // non-empty, and hidden otherwise.
                    if (response.data?.sellerBanner != null && !response.data?.sellerBanner!!.isEmpty()) {
                        if (response.data?.sellerBanner!!.size > 0) {
                            tv_info.visibility = View.GONE
                            sellerUltraViewpager.visibility = View.VISIBLE
                            sellerUltraViewpager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
                            // The image URL is forced non-null here, so a response that has
                            // banners but no imageUrl throws.
                            val pagerAdapter = SellerDetailsListBannerAutoSliderAdapter(response.data?.sellerBanner, response.data?.imageUrl!!)
                            sellerUltraViewpager.setAdapter(pagerAdapter)
                            sellerUltraViewpager.initIndicator()
                            sellerUltraViewpager.getIndicator().build()
                            sellerUltraViewpager.setInfiniteLoop(true)
                            // Pages advance automatically every 4000 ms, and the infinite loop is
                            // set just above.
                            sellerUltraViewpager.setAutoScroll(4000)
                            sellerUltraViewpager.refresh()
                            //Indicator Function
                            sellerUltraViewpager.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                                .setFocusColor(ContextCompat.getColor(this,R.color.colorFab))
                                .setNormalColor(ContextCompat.getColor(this,R.color.colorGrey))
                                .setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f,
                                    resources.displayMetrics).toInt())

                            sellerUltraViewpager.getIndicator().setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                            sellerUltraViewpager.setItemMargin(0, 0,0, 40)
                        }

                    }else{
                        sellerUltraViewpager.visibility = View.GONE
                        if (isArabic) {
                            if (!response.data?.sellerInfoArabic.equals("")) {
                                if (response.data?.sellerInfoArabic != null) {
                                    tv_info.visibility = View.VISIBLE
                                    tv_info.text = response.data?.sellerInfoArabic
                                    str_info = response.data?.sellerInfoArabic?:""
                                } else {
                                    tv_info.visibility = View.GONE
                                }
                            }else{
                                tv_info.visibility = View.GONE
                            }
                        } else {
                            if (!response.data?.sellerInfo.equals("")) {
                                if (response.data?.sellerInfo != null) {
                                    tv_info.visibility = View.VISIBLE
                                    tv_info.text = response.data?.sellerInfo
                                    str_info = response.data?.sellerInfo?:""
                                } else {
                                    tv_info.visibility = View.GONE
                                }
                            }else{
                                tv_info.visibility = View.GONE
                            }
                        }
                    }
                    // Each language uses its own breadcrumb field, and a missing value becomes an
                    // empty string.
                    category_breadcrumb = if (isArabic) {
                        response.arabikBreadcrumb?: ""
                    } else {
                        response.engBreadcrumb?: ""
                    }
                    // The level is the number of '>' separators. Example: "A>B>C" splits into 3
                    // parts, giving "2"; "A" or an empty breadcrumb splits into 1 part, giving
                    // "0".
                    this.category_level = if(category_breadcrumb.split(">").size == 1) "0" else (category_breadcrumb.split(">").size- 1).toString()
                }
                // Only a fresh load at page 0 starts a search from here, so seller responses that
                // arrive after paging has begun do not restart the list.
                if (pageNumber == 0) {
                    if (!this.category_breadcrumb.equals("", ignoreCase = true)) {
                        if (isArabic) {
                            // Example: level "2" gives the key hierarchicalCategories.lvl2 (or
                            // hierarchicalCategories_ar.lvl2 for Arabic), whose value is the
                            // single full breadcrumb. Any earlier value under that key is
                            // replaced.
                            mparamDisjunctiveFacetMap["hierarchicalCategories_ar.lvl" + this.category_level] =
                                Arrays.asList((this.category_breadcrumb))
                        } else {
                            mparamDisjunctiveFacetMap["hierarchicalCategories.lvl" + this.category_level] =
                                Arrays.asList((this.category_breadcrumb))
                        }
                    }
                    mainFunctionCall()
                }
            })
        }else{
            toast(getString(R.string.internet_connection))
        }
    }

    /**
     * Builds a popup as wide as the screen and as tall as its content. It shows the seller name,
     * the info text and the logo, and OK only dismisses it.
     */
    private fun openSellerDialog() {
        val dialog = Dialog(this)
        dialog?.setContentView(R.layout.seller_popup)
        val width = (resources.displayMetrics.widthPixels)
        val height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window!!.setLayout(width, height)
        (dialog.findViewById<View>(R.id.txtInfoTitle) as TextView).text = str_seller_name
        (dialog.findViewById<View>(R.id.txtInfoText) as TextView).text = str_info
        val imgSellerLogo = dialog.findViewById<View>(R.id.imgSellerLogo) as ImageView

        // The placeholder is shown while the logo loads and also when loading fails.
        Glide.with(this).load(str_seller_logo)
            .placeholder(R.drawable.image_placeholder)
            .error(R.drawable.image_placeholder)
            .into(imgSellerLogo)

        val buttonOK = dialog.findViewById<View>(R.id.buttonOk) as Button
        buttonOK.setOnClickListener {
            dialog.dismiss()
        }
        dialog?.show()
    }

    /**
     * Wires every button on the screen. Deal, clear-filter and sort all end in resetAll, so each
     * change reloads from page 0.
     */
    private fun clickEvents() {
        tv_sellerInfo.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The info dialog opens only when some seller info text has arrived.
                if(!str_info.equals("")){
                    openSellerDialog()
                }
            }

        })

        brandbuttonDeal.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Toggles the deal-only condition. resetAll then refetches from page 0 with or
                // without the deal clause.
                if (!isDeal) {
                    isDeal = true
                } else {
                    isDeal = false
                }
                resetAll()
            }

        })

        tvBrandFilterClear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                llBrandFilterBar.visibility=View.GONE
                // mparamDisjunctiveFacetMap may be the same map as mapFilter_selected, so clearing
                // it removes those selections as well.
                mparamDisjunctiveFacetMap.clear()
                resetAll()
            }
        })

        brandbuttonFilter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The filter screen opens only after a search has returned at least one usable
                // facet.
                if(mapFilerItems != null){
                    if(mapFilerItems!!.size == 0 ){
                        return
                    }
                    // An empty catid is sent as 0. Any other value goes through Integer.parseInt,
                    // which throws on non-numeric text.
                    if(catid.equals("")){
                        val id = 0
                        PageRedirection.redirectToFilter(this@SellerListAlgoliaDetailsActivity,
                            id,
                            brand_name,brand_arabic_name,mapFilerItems!!,minPriceRange,maxPriceRange, TAG,seller_id)
                    }else{
                        PageRedirection.redirectToFilter(this@SellerListAlgoliaDetailsActivity, Integer.parseInt(catid),
                            brand_name,brand_arabic_name,mapFilerItems!!,minPriceRange,maxPriceRange, TAG,seller_id)
                    }
                }
            }
        })
        brandbuttonSort.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                createSortDialog()
            }
        })
        // Before the first page has loaded there is no adapter yet, so a tap does nothing.
        brandrlViewType.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each switch builds a new adapter over the same accumulated list with the new
                // isGrid value. The loaded items are kept, and only their layout changes.
                if(adapProductList != null){
                    if (isGrid) {
                        isGrid = false
                        brandbuttonViewType.setBackgroundResource(R.drawable.gridmenu_icon)
                        brandrvProductList.setLayoutManager(LinearLayoutManager(this@SellerListAlgoliaDetailsActivity))
                        adapProductList = SellerListAlgoliaDetailsAdapter(this@SellerListAlgoliaDetailsActivity, allProductDataList!!, isGrid, "", null, "", null,
                            toolbarTitle.text.toString(),brand_list_position,plus_brand_bar_status)
                        adapProductList!!.notifyDataSetChanged()
                        brandrvProductList.setAdapter(adapProductList)
                    } else {
                        isGrid = true
                        brandbuttonViewType.setBackgroundResource(R.drawable.format_list_bulleted_24)
                        brandrvProductList.setLayoutManager(GridLayoutManager(this@SellerListAlgoliaDetailsActivity, 2))
                        adapProductList = SellerListAlgoliaDetailsAdapter(this@SellerListAlgoliaDetailsActivity, allProductDataList!!, isGrid, "", null, "", null,
                            toolbarTitle.text.toString(),brand_list_position,plus_brand_bar_status)
                        adapProductList!!.notifyDataSetChanged()
                        brandrvProductList.setAdapter(adapProductList)
                    }
                }

            }
        })
        // The overlay shown behind the open menu closes the menu when tapped.
        brandframeParent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                closeSubMenusFab()
            }
        })
        //Handle the hamberger navigation of the product list
        brandfabProductList.setOnClickListener {
            // fabExpanded tracks which state the menu is in, so the main button alternates between
            // opening and closing it.
            if (fabExpanded) {
                closeSubMenusFab()
            } else {
                openSubMenusFab()
            }
        }
        //handle each list menu item

        brandfab1.setOnClickListener {
            // Each menu item goes to the home screen and passes the name of a section.
            PageRedirection.redirectToHome(this,this.getString(R.string.menu_home))
        }
        brandfab2.setOnClickListener {
            PageRedirection.redirectToHome(this,this.getString(R.string.menu_offer))
        }
        brandfab3.setOnClickListener {
            PageRedirection.redirectToHome(this,this.getString(R.string.menu_categories))
        }
        brandfab4.setOnClickListener {
            PageRedirection.redirectToHome(this,this.getString(R.string.menu_cart))
        }
        brandfab5.setOnClickListener {
            PageRedirection.redirectToHome(this,this.getString(R.string.menu_profile))

        }

    }

    /**
     * Loads the next page when the outer NestedScrollView is scrolled down to its end. The
     * RecyclerView sits inside this scroll view, so the scroll view's position, not the
     * RecyclerView's, decides when paging happens.
     */
    private fun productListPagination() {
        brandnvProductList.setOnScrollChangeListener(
            object :
                 NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(
                    v: NestedScrollView,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    if (v.getChildAt(v.childCount - 1) != null) {
                        // Bottom is reached when scrollY is at least the last child's height minus
                        // the viewport height. Example: child 3000 px, viewport 1200 px, so
                        // scrollY must be 1800 or more. The second condition ignores upward
                        // scrolls.
                        if ((scrollY >= (v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight)) &&
                            scrollY > oldScrollY
                        ) {
                            if (isGrid) {
                                val layoutManager: GridLayoutManager =
                                    brandrvProductList.getLayoutManager() as GridLayoutManager
                                pastVisiblesItems =
                                    layoutManager.findFirstVisibleItemPosition()
                            } else {
                                val layoutManager: LinearLayoutManager =
                                    brandrvProductList.getLayoutManager() as LinearLayoutManager
                                pastVisiblesItems =
                                    layoutManager.findFirstVisibleItemPosition()
                            }

                            visibleItemCount = brandrvProductList!!.layoutManager!!.childCount
                            totalItemCount = brandrvProductList!!.layoutManager!!.itemCount

                            // Example: first visible position 0, 20 children, 20 items, so 20 >=
                            // 20 and the next page is requested.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                // The first request is allowed while maxPages is still null. After
                                // that, requests stop once pageNumber reaches the page count.
                                if (!isLoading && (maxPages == null || pageNumber < maxPages!!)) {
                                    searchFilteredAds(query_str)
                                    brandprogressBar.visibility = View.VISIBLE
                                }

                            } else{
                                brandprogressBar.visibility = View.GONE
                            }
                        }
                    }
                }
            })
    }

    /**
     * Labels are chosen by isArabic, which getIntentValues has already set, and each label maps to
     * an index name. The default sort is reset to the random index.
     */
    private fun sortDataList(){
        //sort options
        sortMap = HashMap<String, String>()
        sortMap!![if (isArabic) "الأحدث" else "Newest"] = "shopini_newest"
        sortMap!![if (isArabic) "الأكثر اقبالا" else "Popularity"] = "shopini_rating"
        sortMap!![if (isArabic) "(السعر (الأقل إلى الأعلى" else "Price(Low to high)"] = "shopini_price_asc"
        sortMap!![if (isArabic) "(السعر  (الأعلى إلى الأقل" else "Price(High to Low)"] = "shopini_price_desc"
        sortMap!![if (isArabic) "الإسم" else "Name"] = "shopini_name"
        sortMap!![if (isArabic) "عشوائي" else "Random"] = "shopini_random"
        //default sort
        selectedSort = "shopini_random"
        // The preselected position depends on the language because the dialog lists labels in the
        // map's iteration order.
        sortSelectedIndex = if(isArabic) 3 else 2
    }

    private fun getIntentValues() {
        isArabic = CommonUtility.isLangArabic(this)

        // Throws if the intent has no category id extra.
        catid = intent.getStringExtra(this.getString(R.string.category_id))!!

        seller_id = intent.getIntExtra(this.getString(R.string.seller_id),0)
        brand_name = intent.getStringExtra(this.getString(R.string.product_name))
        brand_arabic_name = intent.getStringExtra(this.getString(R.string.product_arabic_name))

        //filter implemented for categories
        filterModel = intent.getParcelableExtra<FilterModel>(this.getString(R.string.filterData))
        // Selected facet values arrive as a serializable map. The Arabic map is read only when the
        // app language is Arabic.
        mapFilter_selected = intent.getSerializableExtra(this.getString(R.string.filterValue)) as HashMap<String, List<String>>?
        if(isArabic){
            map_arabicFilter_selected = intent.getSerializableExtra(this.getString(R.string.filterArabicValue)) as HashMap<String, List<String>>?
        }

        if(mapFilter_selected != null){

            // From here the search uses the selected map object itself, so the filter-screen
            // choices flow straight into the Algolia filter string.
            mparamDisjunctiveFacetMap = mapFilter_selected!!
            // The filter bar is shown if any selection exists or a FilterModel was passed. This
            // check runs only when the non-Arabic map is present.
            if((mapFilter_selected != null && mapFilter_selected!!.isNotEmpty()) || (map_arabicFilter_selected != null && map_arabicFilter_selected!!.isNotEmpty()) || filterModel != null) {
                llBrandFilterBar.visibility= View.VISIBLE
                setFilterBar()
            }
        }

        // Starts the load chain: seller details first, then the first product page from the
        // details observer.
        if(seller_id > 0){
            observeSellerListData(seller_id, catid)
        }


    }

    /**
     * Page 0, or a category click, searches with query_str. Later pages without a category click
     * search with no category restriction.
     */
    fun mainFunctionCall(){
        if(pageNumber== 0)
            searchFilteredAds(query_str)
        else if(isCategoryClick){
            searchFilteredAds(query_str)
        }else {
            searchFilteredAds("")
        }
    }

    /**
     * Builds one Algolia filter string and requests the next page. The callback appends the hits,
     * updates paging, the facet map, the price range and, once, the category strip. Example:
     * seller 7 with {brand:[A,B]} gives "sellerids=7 AND ('brand':'A' OR 'brand':'B')" before the
     * fixed conditions are added.
     */
    fun searchFilteredAds(cat_query: String) {
        isLoading = true
        brandprogressBar.visibility = View.VISIBLE

        var filters = "sellerids="+seller_id + " AND "
        var filterItemCount: Int
        for (key: String in mparamDisjunctiveFacetMap.keys) {
            filterItemCount = 0
            val filterItemList: List<String> = mparamDisjunctiveFacetMap.get(key)!!
            // A key with an empty list adds no parentheses and no values, and nothing extra is
            // left to trim.
            if(filterItemList.size > 0){
                filters += "("
            }
            for (i in filterItemList) {
                // A value containing a single quote is wrapped in double quotes instead, so the
                // quote does not end the value early.
                filters += if (i.contains("'", ignoreCase = true)) "\"" + key + "\":\"" + i + "\" OR " else "'" + key + "':'" + i + "' OR "
                filterItemCount += 1
            }
            if (filters.endsWith("OR ")) {
                // Removes the trailing " OR " (4 characters) after the last value of the group.
                filters = filters.substring(0, filters.length - 4)
            }
            if(filterItemCount > 0){
                filters += ")"
                filters += " AND "
            }


        }
        if (filters.endsWith("AND ")) {
            // Removes the trailing " AND " (5 characters). With no facets the string is then just
            // "sellerids=<id>".
            filters = filters.substring(0, filters.length - 5)
        }


        // "0" is used when the seller-details response has not stored a server time yet.
        server_timestamp = PreferenceUtility.getInstance(this).getString("SERVER_TIMESTAMP","0").toString()

        if(isDeal){
            // Keeps only products whose deal is running at server time and has a positive
            // discount.
            val condition = " AND deal_start<="+server_timestamp + " AND deal_end>="+server_timestamp + " AND deal_discount>0"
            filters += condition
        }

        if(filterModel != null && filterModel?.price != null){
            // The price clause is appended as it is. setFilterBar strips "(price:" and ")" from
            // these strings to get their range text.
            filters += " AND " + filterModel!!.price + ""
        }

        // Every search is limited to plus products that are still valid at server time and have a
        // positive minimum price.
        filters += " AND is_shopini_plus_product=1"+ " AND product_valid_upto >= " + server_timestamp+" AND minprice > 0"

        // Reads the shared static flag, which back navigation resets to -1.
        if (PreferenceUtility.is_new_product != -1) {
            filters += " AND is_new_product=" + PreferenceUtility.is_new_product
        }

        if(!cat_query.equals("")){
            filters += " AND ('hierarchicalCategories.lvl0':'" + cat_query + "')"
        }
        // A new client is built on each call, and the index name chosen by sorting decides the
        // result order.
        val index = Client("YOUR_ALGOLIA_APP_ID", "YOUR_ALGOLIA_SEARCH_API_KEY").getIndex(selectedSort)
        index.enableSearchCache( 300,20);
        // "*" asks for every facet. The callback needs these facets for categoryStr, mapFilerItems
        // and the price stats.
        query!!.setFacets("*")
        query!!.setPage(pageNumber)
        query!!.setHitsPerPage(HITS_PER_PAGE)
        query!!.setFilters(filters)

        index.searchAsync(
            query,
            object :
                CompletionHandler {
                override fun requestCompleted(content: JSONObject?, e: AlgoliaException?) {
                    println("ALGOLIA - $content")
                    isLoading = false
                    // On a failed request only the progress bar is hidden. pageNumber is
                    // unchanged, so the next bottom scroll retries the same page.
                    if (content == null) {
                        brandprogressBar.visibility = View.GONE
                        return
                    }
                    // Stores the total page count that limits further scroll loads.
                    if (content.has("nbPages")) maxPages = content.optInt("nbPages")
                    try {
                        brandprogressBar.visibility = View.GONE
                        val hits:JSONArray = CommonUtility.nullCheckedArray(content,"hits")!!
                        var gson = Gson()
                        var sType = object : TypeToken<List<ProductListAlgoliaResponseItem?>?>() {}.type
                        // Parses the hits JSON into product items with Gson.
                        productDataList = gson.fromJson(hits.toString(),sType)
                        // The empty-result toast appears only when nothing at all has been loaded,
                        // so running out of pages later shows nothing.
                        if(productDataList.isNullOrEmpty() && allProductDataList.isNullOrEmpty()){
                            toast(getString(R.string.filterNotMatched))
                        }
                        if(productDataList != null){
                            setGridProductListData()
                        }
                        // Incremented after setGridProductListData, so the adapter code still sees
                        // 0 for the first page and replaces the list instead of appending.
                        pageNumber++

                        var facets = CommonUtility.nullCheckedObj(content,"facets")
                        var keyIterator: Iterator<String>?= null

                        var cat_ob:JSONObject ? = null
                        if(facets!= null){
                            cat_ob = CommonUtility.nullCheckedObj(facets,"hierarchicalCategories.lvl0")
                        }
                        val itr: Iterator<String>? = cat_ob?.keys()
                        categoryStr = ""
                        // Joins the top-level category facet names with '@'. Example: keys Men and
                        // Women give "Men@Women@".
                        while (itr != null && itr.hasNext()) {
                            val key: String = itr.next()
                            val value: Any = cat_ob!!.get(key)
                            categoryStr += "$key@"
                        }
                        Log.e("categoryStr", categoryStr)

                        mapFilerItems = java.util.HashMap<String, List<String>>()
                        if (facets != null) {
                            keyIterator =  facets.keys()
                        }
                        // These facets are left out of the filter screen's choices: category
                        // levels in both languages, ratings, prices and product groups.
                        val dowListOfKeys = arrayOf("hierarchicalCategories.lvl0","hierarchicalCategories.lvl1","hierarchicalCategories.lvl2","hierarchicalCategories.lvl3",
                            "hierarchicalCategories_ar.lvl0","hierarchicalCategories_ar.lvl1","hierarchicalCategories_ar.lvl2","hierarchicalCategories_ar.lvl3",
                            "categories_ar","ratings","minprice", "price","product_groups","product_groups_ar")
                        while (keyIterator != null && keyIterator.hasNext()) {
                            val key = keyIterator.next()
                            if (Arrays.asList<String>(*dowListOfKeys).contains(key)) {
                                // do not print
                            } else {
                                // Only facets whose value is an object are kept. Their value names
                                // are collected and their counts are dropped.
                                if (facets!!.get(key) is JSONObject) {
                                    val tempValues: MutableList<String> =
                                        java.util.ArrayList<String>()
                                    val dataObject = facets.getJSONObject(
                                        key
                                    )
                                    val itr = dataObject.keys()
                                    while (itr.hasNext()) {
                                        val key = itr.next()
                                        tempValues.add(key)
                                    }
                                    mapFilerItems?.put(key, tempValues)
                                }
                            }
                        }
                        print("mapFilerItems=$mapFilerItems")

                        var stats_No_Of_Items = CommonUtility.nullCheckedObj(content,"facets_stats")
                        var stats_No_Of_Items1:JSONObject? = null
                        if(stats_No_Of_Items!= null){
                            stats_No_Of_Items1 = CommonUtility.nullCheckedObj(stats_No_Of_Items,"price")
                        }
                        if(stats_No_Of_Items1 != null){
                            // Min and max come from the price facet stats, defaulting to zero, and
                            // bound the filter screen's price range.
                            minPriceRange = CommonUtility.nullCheckedDefaultZero(stats_No_Of_Items1,"min")?.toDouble()!!
                            maxPriceRange = CommonUtility.nullCheckedDefaultZero(stats_No_Of_Items1,"max")?.toDouble()!!
                        }
                        // The category strip loads only until the first response that has
                        // categories, because observeCategoryData then clears this flag.
                        if(categoryUpdated){
                            observeCategoryData(categoryStr)
                        }


                    } catch (e: java.lang.IllegalStateException) {
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        )
    }

    /**
     * Requests categories for the '@'-joined names and observes brandResponse. Each call attaches
     * another observer, which builds a horizontal category adapter and shows the title when both
     * the names and the returned list are non-empty.
     */
    private fun observeCategoryData(categoryStr: String?) {
        Log.e("categoryStr11", categoryStr)
        if(categoryStr != null){
            viewModel.getNewlyArrivedData(categoryStr)
        }

        //observe category list result
        viewModel.brandResponse.observe(this, Observer { response ->
            if (response != null) {
                if(response.category != null){
                    //refresh the adapter if data changed
                    adapCatList = SellerDetailsListCategoryAdapter(this, response, type,brand_name,brand_arabic_name,seller_id)

                    //show the category title only when the search result has categories
                    if(!categoryStr.equals("") && !response.category!!.isEmpty()){
                        brandprodCatTitle.visibility= View.VISIBLE
                    }
                    // Stops later searches from requesting categories again.
                    categoryUpdated = false
                    brandrvProdCatist.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
                    brandrvProdCatist.setAdapter(adapCatList)
                }
            }
        })
    }

    /**
     * On page 0 it installs a new adapter over this page's list. On later pages it appends to the
     * shared list and notifies the existing adapter. The layout manager is set again on both paths
     * according to isGrid.
     */
    private fun setGridProductListData() {

        if(pageNumber==0){
            if (isGrid) {
                brandrvProductList.setLayoutManager(GridLayoutManager(this, 2))
            } else {
                brandrvProductList.setLayoutManager(LinearLayoutManager(this))
            }
            // Shares the list object instead of copying it, which is why resetAll's two clears act
            // on the same data after a fresh load.
            allProductDataList =  productDataList

            adapProductList = SellerListAlgoliaDetailsAdapter(this,allProductDataList!!,isGrid,"",null,"",null,toolbarTitle.text.toString(),brand_list_position,
                plus_brand_bar_status)
            adapProductList!!.notifyDataSetChanged()
            brandrvProductList.setAdapter(adapProductList)
        }else{
            if (isGrid) {
                brandrvProductList.setLayoutManager(GridLayoutManager(this, 2))
            } else {
                brandrvProductList.setLayoutManager(LinearLayoutManager(this))
            }

            // The adapter was built over this same list, so adding to it and notifying shows the
            // new page.
            allProductDataList?.addAll( productDataList)

            adapProductList?.notifyDataSetChanged()
        }

    }

    /**
     * Shows the overlay and the five menu buttons, switches the icon to close and records the open
     * state. closeSubMenusFab reverses each of these steps.
     */
    private fun openSubMenusFab() {
        brandframeParent.visibility = View.VISIBLE
        brandfab1.visibility = View.VISIBLE
        brandfab2.visibility = View.VISIBLE
        brandfab3.visibility = View.VISIBLE
        brandfab4.visibility = View.VISIBLE
        brandfab5.visibility = View.VISIBLE
        //change the image of floating action botton to close
        brandfabProductList.setImageResource(R.drawable.fab_close)
        fabExpanded = true
    }
    private fun closeSubMenusFab() {
        brandframeParent.visibility = View.GONE
        // The buttons become INVISIBLE rather than GONE, so they keep their place in the layout
        // while hidden.
        brandfab1.visibility = View.INVISIBLE
        brandfab2.visibility = View.INVISIBLE
        brandfab3.visibility = View.INVISIBLE
        brandfab4.visibility = View.INVISIBLE
        brandfab5.visibility = View.INVISIBLE
        //change the image of floating action botton back to more
        brandfabProductList.setImageResource(R.drawable.fab_more_vert_white)
        fabExpanded = false
    }

    /**
     * Sets up a custom title view with a back arrow. It uses the language-specific seller name for
     * the title, the info label and the dialog title.
     */
    private fun initToolbar() {
        setSupportActionBar(brandtoolbarProductList)
        this.supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        this.supportActionBar!!.setCustomView(R.layout.action_bar_text)
        this.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        this.supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        if (CommonUtility.isLangArabic(this)) {
            toolbarTitle.text =brand_arabic_name
            tv_sellerInfo.text =brand_arabic_name
            str_seller_name = brand_arabic_name?:""
        } else {
            toolbarTitle.text =  brand_name
            tv_sellerInfo.text =  brand_name
            str_seller_name = brand_name?:""

        }
        // Back from the toolbar also clears the new-product flag, so the next list screen does not
        // inherit it.
        brandtoolbarProductList.setNavigationOnClickListener {
            onBackPressed()
            is_new_product = -1
            PreferenceUtility.is_new_product = is_new_product
        }
    }

    /**
     * The system back button clears the same shared new-product flag as the toolbar back button.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        is_new_product = -1
        PreferenceUtility.is_new_product = is_new_product
    }

    /**
     * Lists the sort labels with the current choice checked. OK maps the checked label back to its
     * index name, stores the position, shows a toast and reloads from page 0. The positive button
     * text is colored green.
     */
    private fun createSortDialog() {
        val alertDialog = AlertDialog.Builder(this, R.style.Theme_Dialog)
        alertDialog.setTitle(getString(R.string.txt_sort))
        val arrItems = sortMap!!.keys.toTypedArray()
        alertDialog.setSingleChoiceItems(arrItems, sortSelectedIndex, null)
        alertDialog.setPositiveButton(
            android.R.string.ok
        ) { dialog, which ->
            val selectedPosition =
                (dialog as AlertDialog).listView.checkedItemPosition
            val selectedItem =
                dialog.listView.adapter.getItem(selectedPosition)
                    .toString()
            sortSelectedIndex = dialog.listView.checkedItemPosition
            Toast.makeText(
                this@SellerListAlgoliaDetailsActivity,
                getString(R.string.sort_by)+" "+
                dialog.listView.adapter.getItem(selectedPosition),
                Toast.LENGTH_LONG
            ).show()
            // The label read from the list adapter is the key in sortMap, so this lookup gives the
            // index name.
            selectedSort = sortMap!![selectedItem]!!
            resetAll()
        }
        val alert = alertDialog.create()
        alert.show()
        val textButton = alert.getButton(DialogInterface.BUTTON_POSITIVE)
        textButton.setTextColor(Color.GREEN);
    }

    /**
     * Returns paging to a fresh state and restarts from the seller-details request, whose observer
     * runs the page 0 search. maxPages becomes 1, so only page 0 can be requested until the
     * response sets the real count.
     */
    fun resetAll(){
        pageNumber = 0
        maxPages = 1
        if (::productDataList.isInitialized) productDataList.clear()
        allProductDataList?.clear()
        // Clears the recycled view pools so that views from the old list are not reused for the
        // new one.
        brandrvProductList?.getRecycledViewPool()?.clear()
        brandrvProdCatist?.getRecycledViewPool()?.clear()
        if (CommonUtility.isConnectingToInternet(this)) {
            observeSellerListData(seller_id, catid)
        }else{
            toast(getString(R.string.internet_connection))
        }
    }

    /**
     * Fills the horizontal filter bar with the selected filter names and values for the current
     * language. When a price filter exists, a price-range entry is added to both lists.
     */
    private fun setFilterBar(){
        rvBrandFilterBar.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        var price:String ?= null
        price = filterModel?.price?.replace("(price:","")?.replace(")","")

        var original_price:String ?= null
        var strgprice1:String ?= null
        var strgprice2:String ?= null
        original_price = filterModel?.original_price?.replace("(price:","")?.replace(")","")
        if(original_price != null){
            // Example: "(price:10 TO 50)" becomes "10 TO 50", which splits into "10 " and " 50"
            // for the lower and upper values.
            val strSubArray = original_price.split(Regex("TO")).toTypedArray()
            strgprice1 = strSubArray[0]
        }

        if(original_price != null){
            val strSubArray = original_price.split(Regex("TO")).toTypedArray()
            strgprice2 = strSubArray[1]
        }

        var arrayListFilterValue = ArrayList<String>()
        if(strgprice1 != null){
            if(isArabic){
                // Arabic puts the currency symbol after the number and English puts it before.
                arrayListFilterValue.add(strgprice1+" "+this.getString(R.string.price_symbol))
                if(strgprice2!=null){arrayListFilterValue.add(strgprice2+" "+this.getString(R.string.price_symbol))}
            }else{
                arrayListFilterValue.add(this.getString(R.string.price_symbol)+" "+strgprice1)
                if(strgprice2!=null){arrayListFilterValue.add(this.getString(R.string.price_symbol)+strgprice2)}
            }
        }

        var arrListHeaderFilter:ArrayList<String> ?= null
        var arrListHeaderFilterValue:ArrayList<List<String>> ?= null

        if(isArabic){
            val setFilter = map_arabicFilter_selected?.keys
            var arrListParamFilter:ArrayList<String> ? = null
            if(setFilter != null){
                arrListParamFilter = ArrayList<String>(setFilter)
            }
            // The header list and the value list are null exactly when the selected map is null.
            // The price entry is therefore added to both or to neither, which keeps headers and
            // values paired by position.
            if(price!=null && arrListParamFilter!=null){
                arrListParamFilter.add(this.getString(R.string.price_range))
            }
            arrListHeaderFilter = arrListParamFilter

            val arrFilterValue = map_arabicFilter_selected?.values

            var arrListFilterValue:ArrayList<List<String>> ? = null
            if(arrFilterValue != null){
                arrListFilterValue = ArrayList<List<String>>(arrFilterValue)
            }

            if(price != null){
                if(arrListFilterValue!= null){ arrListFilterValue.add(arrayListFilterValue) }
            }
            arrListHeaderFilterValue = arrListFilterValue

            var adap = ProductListFilterParentAdapter(this,arrListHeaderFilter,arrListHeaderFilterValue)
            rvBrandFilterBar.setAdapter(adap)

        }else{
            val setFilter = mapFilter_selected?.keys
            var arrListParamFilter:ArrayList<String> ? = null
            if(setFilter != null){
                arrListParamFilter = ArrayList<String>(setFilter)
            }
            if(price!=null && arrListParamFilter != null){
                arrListParamFilter.add(this.getString(R.string.price_range))
            }
            arrListHeaderFilter = arrListParamFilter

            val arrFilterValue = mapFilter_selected?.values
            var arrListFilterValue:ArrayList<List<String>> ? = null
            if(arrFilterValue != null){
                arrListFilterValue = ArrayList<List<String>>(arrFilterValue)
            }

            if(price != null){
                if(arrListFilterValue!= null){ arrListFilterValue.add(arrayListFilterValue) }
            }
            arrListHeaderFilterValue = arrListFilterValue

            var adap = ProductListFilterParentAdapter(this,arrListHeaderFilter,arrListHeaderFilterValue)
            rvBrandFilterBar.setAdapter(adap)

        }
    }

    //for cart menu and noti menu
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.product_list_menu, menu)
        // The cart item uses a custom action view. A custom action view does not send its clicks
        // to onOptionsItemSelected on its own, so the click is forwarded by hand.
        val menu_cart: MenuItem = menu.findItem(R.id.action_cart)
        val actionView =
            menu_cart.actionView
        actionView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onOptionsItemSelected(menu_cart)
            }
        })
        // The badge view exists only after the menu is inflated, and setupBadge then shows the
        // count read in onCreate.
        textCartItemCount = actionView.findViewById<View>(R.id.cart_badge) as TextView
        setupBadge()
        return true
    }

    /**
     * Hides the badge when the count is 0. Otherwise it shows the number, changing visibility only
     * when it differs.
     */
    private fun setupBadge() {
        if (textCartItemCount != null) {
            if (mCartItemCount == 0) {
                if (textCartItemCount!!.getVisibility() != View.GONE) {
                    textCartItemCount!!.visibility = View.GONE
                }
            } else {
                textCartItemCount!!.text = Integer.toString(
                    mCartItemCount
                )
                if (textCartItemCount!!.getVisibility() != View.VISIBLE) {
                    textCartItemCount!!.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Handles the cart, notification and search items, then lets the superclass also see the
     * selection.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_cart -> {
                PageRedirection.redirectToCartctivity(this,"0", "0",0)
            }
            R.id.action_noti -> {
                toast("NOTIFICATION CLICKED")
            }
            R.id.action_search -> {
                PageRedirection.redirectToSearchlistActivity(this,"")
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called through SellerInterface with a product id. It starts a wishlist add for user_id and
     * shows the progress bar; the result is handled by the observer in eventListener.
     */
    override fun favIconClick(productId: Int) {
        //call the wishlist api here
        if (CommonUtility.isConnectingToInternet(this)) {
            try {
                brandprogressBar.visibility = View.VISIBLE
                sellerViewModel.addtoWishlist(user_id!!, productId)
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        } else {
            toast(getString(R.string.internet_connection))
        }
    }

    /**
     * Observes wishlist results. Each result is parsed as JSON, and the language-specific data or
     * data_ar message is shown as a snackbar whether or not success is "1".
     */
    fun eventListener(){
        //for adding to wishlist
        sellerViewModel.sellerWishlistData.observe(this, Observer { obj ->
            val response = JSONObject(obj.toString())
            brandprogressBar.visibility = View.GONE
            try {

                if(CommonUtility.nullChecked(response,"success").equals("1")){
                    if( CommonUtility.isLangArabic(this)){
                        val msg = CommonUtility.nullChecked(response,"data_ar")
                        msg?.let { CommonUtility.showMessage(findViewById(android.R.id.content), it, ApiConstant.SNACK_MSG,null) }
                    }else{
                        val msg = CommonUtility.nullChecked(response,"data")
                        msg?.let { CommonUtility.showMessage(findViewById(android.R.id.content), it, ApiConstant.SNACK_MSG,null) }
                    }
                }else{
                    if( CommonUtility.isLangArabic(this)){
                        val msg = CommonUtility.nullChecked(response,"data_ar")
                        msg?.let { CommonUtility.showMessage(findViewById(android.R.id.content), it, ApiConstant.SNACK_MSG,null) }
                    }else{
                        val msg = CommonUtility.nullChecked(response,"data")
                        msg?.let { CommonUtility.showMessage(findViewById(android.R.id.content), it, ApiConstant.SNACK_MSG,null) }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

}
