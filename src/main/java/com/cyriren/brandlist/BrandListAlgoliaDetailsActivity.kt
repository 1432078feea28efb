/*
 * Shows one brand's products from an Algolia search, ten hits per page, in a grid or list that
 * loads the next page as the user scrolls. searchFilteredAds builds a filter string from the brand
 * name, category, selected facets, deal window, price and fixed product conditions, then searches
 * the index named by the current sort. Its callback fills the product list, collects facet values
 * and the price range for the filter screen, and asks the view model for a category row. Sorting,
 * the deal toggle and clearing filters all go through resetAll, which returns to page 0 and
 * searches again. Wishlist results arrive through a separate observer that shows a message.
 */
package com.cyriren.brandlist

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.Client
import com.algolia.search.saas.CompletionHandler
import com.algolia.search.saas.Index
import com.algolia.search.saas.Query
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyriren.R
import com.cyriren.adapters.BrandListAlgoliaAdapter
import com.cyriren.adapters.ProductListCategoryAdapter
import com.cyriren.adapters.ProductListFilterParentAdapter
import com.cyriren.productList.ProductListViewModel
import com.cyriren.productList.ProductListViewModelFactory
import com.cyriren.sellerlist.SellerInterface
import com.cyriren.sellerlist.SellerListViewModel
import com.cyriren.sellerlist.SellerListViewModelFactory
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.network.ApiException
import com.norratec.response.filter.FilterModel
import com.norratec.response.productList.algolia.ProductListAlgoliaResponseItem

import java.io.IOException
import java.util.Arrays

import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance
import com.norratec.ApiConstant

/**
 * Acts as the SellerInterface host, so the product adapter can report favourite taps back through
 * favIconClick.
 */
class BrandListAlgoliaDetailsActivity : AppCompatActivity(),KodeinAware,SellerInterface {

    override val kodein by kodein()
    private val factory: ProductListViewModelFactory by instance()
    /**
     * Holds only the hits of the latest response; allProductDataList holds every page loaded so
     * far.
     */
    var productDataList: MutableList<ProductListAlgoliaResponseItem>? = null
    private lateinit var viewModel: ProductListViewModel
    private val factory1: SellerListViewModelFactory by instance()
    private lateinit var sellerViewModel: SellerListViewModel
    var adapProductList: BrandListAlgoliaAdapter? = null
    var adapCatList: ProductListCategoryAdapter? = null
    /**
     * Tracks whether the five shortcut buttons and their overlay are showing, so the main floating
     * button toggles correctly.
     */
    var fabExpanded = false
    /**
     * Chooses a two-column grid when true and a single-column list when false; both
     * setGridProductListData and the view toggle read it.
     */
    var isGrid = true
    var maxPages: Int? = null
    /**
     * Set before each search and cleared in its callback, so scrolling does not request another
     * page while one is in flight.
     */
    var isLoading = false
    var is_new_product: Int = -1
    var totalItemCount = 0
    var pastVisiblesItems = 0
    var visibleItemCount = 0
    /**
     * Zero-based page sent to Algolia. It is 0 for a fresh list, rises by one for each scroll
     * load, and is stepped back when a request fails.
     */
    var pageNumber = 0
    var hierarchicalLevel = 1
    var firstTimeCategoryCollect = true
    var categoryStr = ""
    var brand_name: String? = null
    var brand_arabic_name: String? = null
    var category_id: Int? = null
    var type = "brand"
    var categoryArray = JSONArray()
    var catImgLink = ""
    var positionClicked = -1
    var query_str = ""
    var server_timestamp = ""
    var isDeal = false
    /**
     * Stays true until the first category response builds the category row, so only the searches
     * before that request category data.
     */
    var categoryUpdated = true
    /**
     * Row preselected in the sort dialog; the OK handler overwrites it with the row the user
     * checked.
     */
    var sortSelectedIndex = 0
    var category_breadcrumb = ""
    var category_level = ""
    var plus_brand_bar_status = 0
    var isCategoryClick = false
    var filterModel: FilterModel? = null
    /**
     * Facet selections passed in by the caller. When present, this same map instance also becomes
     * mparamDisjunctiveFacetMap.
     */
    var mapFilter_selected: HashMap<String, List<String>>? = null
    var map_arabicFilter_selected: HashMap<String, List<String>>? = null
    /**
     * Reused for every search; page, hits per page, facets and filters are overwritten before each
     * request.
     */
    var query: com.algolia.search.saas.Query = com.algolia.search.saas.Query()
    private val HITS_PER_PAGE: Int = 10
    var isLogIn: String? = ""
    var user_id = "0"
    /**
     * Built from each response's facets as attribute name to available values, and handed to the
     * filter screen.
     */
    private var mapFilerItems: HashMap<String, List<String>>? = null
    var mCartItemCount = 0
    private var menuItemNoti: MenuItem? = null
    /**
     * Maps each visible sort label to the name of the index searched for that order.
     */
    var sortMap: MutableMap<String, String> = mutableMapOf()
    /**
     * Name of the index searched; a different index gives a different result order.
     */
    var selectedSort: String = "shopini_random"
    var isChecked = false
    var isArabic = false
    private var minPriceRange: Double = 0.0
    private var maxPriceRange: Double = 0.0
    /**
     * Attribute to selected values; each non-empty entry adds one OR group to the search filter.
     */
    var mparamDisjunctiveFacetMap: HashMap<String, List<String>> = HashMap()
    /**
     * Every product loaded across pages. Page 0 replaces it and later pages append to it.
     */
    var allProductDataList:  MutableList<ProductListAlgoliaResponseItem>? = mutableListOf()
    var brand_list_position: Int? = null
    val TAG = "BrandListAlgoliaDetailsActivity"
    lateinit var textCartItemCount: TextView
    /**
     * Reads login state and cart count first. The rest of the setup runs only when a connection is
     * available; otherwise no listeners are installed and only a toast appears.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brand_list_algolia_details)
        viewModel = ViewModelProvider(this, factory).get(ProductListViewModel::class.java)
        sellerViewModel = ViewModelProvider(this,factory1).get(SellerListViewModel::class.java)
        isLogIn =   PreferenceUtility.getInstance(this).getString("IS_LOGGED_IN","")
        if(isLogIn.equals("true")){
            user_id =   PreferenceUtility.getInstance(this).getString("USER_ID","").toString()
        }
        val mCartCount = PreferenceUtility.getInstance(this).getString("CART_COUNT", "0")
        // The stored cart count must be numeric; a non-numeric value throws here.
        mCartItemCount = mCartCount!!.toInt()
        if (CommonUtility.isConnectingToInternet(this)) {
            // Must run before sortDataList, because it sets isArabic, which chooses the sort
            // labels. It also starts the first search.
            getIntentValues()
            initToolbar()
            sortDataList()
            clickEvents()
            productListPagination()
            eventListener()
        } else {
            toast(this, getString(R.string.internet_connection))
        }
    }

    private fun clickEvents() {
        val buttonDeal: Button = findViewById(R.id.brandbuttonDeal)
        // Flips the deal-only condition and reloads from page 0, so the deal filter either joins
        // or leaves the next query.
        buttonDeal.setOnClickListener {
            if (!isDeal) {
                isDeal = true
            } else {
                isDeal = false
            }
            resetAll()
        }


        val tvBrandFilterClear: TextView = findViewById(R.id.tvBrandFilterClear)
        // Hides the filter chips and empties the facet map. Because that map can be the same
        // instance as mapFilter_selected, the caller's selections are emptied too.
        tvBrandFilterClear.setOnClickListener {
            val llBrandFilterBar: LinearLayout = findViewById(R.id.llBrandFilterBar)
            llBrandFilterBar.visibility = View.GONE
            mparamDisjunctiveFacetMap.clear()
            resetAll()
        }
        val buttonFilter: Button = findViewById(R.id.brandbuttonFilter)
        buttonFilter.setOnClickListener {
            // Opens the filter screen only after a response has supplied at least one facet
            // attribute, passing those values and the price range from the last response.
            if (mapFilerItems != null && (mapFilerItems == null ||(mapFilerItems!!.size!= 0)))
                PageRedirection.redirectToFilter(this,0,brand_name,brand_arabic_name, mapFilerItems, minPriceRange, maxPriceRange, TAG ,0)

        }

        val buttonSort: Button = findViewById(R.id.brandbuttonSort)
        buttonSort.setOnClickListener { createSortDialog() }

        val rlViewType: RelativeLayout = findViewById(R.id.brandrlViewType)
        // Switching layout needs a new adapter, because the grid flag is a constructor argument.
        // The adapter is rebuilt over allProductDataList, so the rows already loaded stay on
        // screen.
        rlViewType.setOnClickListener {
            if(adapProductList != null) {
                if (isGrid) {
                    isGrid = false
                    val buttonViewType: ImageView = findViewById(R.id.brandbuttonViewType)
                    buttonViewType.setBackgroundResource(R.drawable.gridmenu_icon)
                    val rvProductList: RecyclerView = findViewById(R.id.brandrvProductList)
                    rvProductList.setLayoutManager(LinearLayoutManager(this))
                    adapProductList = BrandListAlgoliaAdapter(this@BrandListAlgoliaDetailsActivity, allProductDataList!!, isGrid, "", null, "", null, findViewById<TextView>(R.id.toolbarTitle).text.toString(), brand_list_position,plus_brand_bar_status)
                    adapProductList!!.notifyDataSetChanged()
                    val rvProductList1: RecyclerView = findViewById(R.id.brandrvProductList)
                    rvProductList1.setAdapter(adapProductList)
                } else {
                    isGrid = true
                    val buttonViewType: ImageView = findViewById(R.id.brandbuttonViewType)
                    buttonViewType.setBackgroundResource(R.drawable.format_list_bulleted_24)
                    val rvProductList: RecyclerView = findViewById(R.id.brandrvProductList)
                    rvProductList.setLayoutManager(GridLayoutManager(this, 2))
                    adapProductList = BrandListAlgoliaAdapter(this@BrandListAlgoliaDetailsActivity, allProductDataList!!, isGrid, "", null, "", null, findViewById<TextView>(R.id.toolbarTitle).text.toString(), brand_list_position,plus_brand_bar_status)
                    adapProductList!!.notifyDataSetChanged()
                    val rvProductList1: RecyclerView = findViewById(R.id.brandrvProductList)
                    rvProductList1.setAdapter(adapProductList)
                }
            }
        }

        val frameParent: FrameLayout = findViewById(R.id.brandframeParent)
        // The overlay behind the expanded shortcut buttons closes them when tapped outside.
        frameParent.setOnClickListener { closeSubMenusFab() }
        val fabProductList: FloatingActionButton = findViewById(R.id.brandfabProductList)
        fabProductList.setOnClickListener {
            if (fabExpanded) {
                closeSubMenusFab()
            } else {
                openSubMenusFab()
            }
        }
        val fab1: FloatingActionButton = findViewById(R.id.brandfab1)
        fab1.setOnClickListener { PageRedirection.redirectToHome(this,getString(R.string.menu_home)) }
        val fab2: FloatingActionButton = findViewById(R.id.brandfab2)
        fab2.setOnClickListener { PageRedirection.redirectToHome(this,getString(R.string.menu_offer)) }
        val fab3: FloatingActionButton = findViewById(R.id.brandfab3)
        fab3.setOnClickListener { PageRedirection.redirectToHome(this,getString(R.string.menu_categories)) }
        val fab4: FloatingActionButton = findViewById(R.id.brandfab4)
        fab4.setOnClickListener { PageRedirection.redirectToHome(this,getString(R.string.menu_cart)) }
        val fab5: FloatingActionButton = findViewById(R.id.brandfab5)
        fab5.setOnClickListener { PageRedirection.redirectToHome(this,getString(R.string.menu_profile)) }
    }

    /**
     * Pagination listens on the outer NestedScrollView rather than on the RecyclerView inside it.
     */
    private fun productListPagination() {

        val nvProductList: NestedScrollView = findViewById(R.id.brandnvProductList)
        nvProductList.setOnScrollChangeListener{ v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (v!!.getChildAt(v.childCount - 1) != null) {
                val view = v.getChildAt(v.childCount - 1)
                // Acts only when scrolled to the bottom edge of the content while moving down. For
                // example, a 3000 px child in a 1000 px viewport qualifies once scrollY reaches
                // 2000.
                if (scrollY >= view.getMeasuredHeight() - v.getMeasuredHeight() &&
                        scrollY > oldScrollY) {
                    if(isGrid){
                        val rvProductList: RecyclerView = findViewById(R.id.brandrvProductList)
                        pastVisiblesItems = (rvProductList.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                    }
                    else{
                        val rvProductList: RecyclerView = findViewById(R.id.brandrvProductList)
                        pastVisiblesItems = (rvProductList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    }
                    val rvProductList: RecyclerView = findViewById(R.id.brandrvProductList)
                    visibleItemCount = rvProductList.layoutManager!!.childCount
                    val rvProductList1: RecyclerView = findViewById(R.id.brandrvProductList)
                    totalItemCount = rvProductList1.layoutManager!!.itemCount
                    // Loads the next page when no request is running and the visible rows reach
                    // the item count. For example, first visible 0 with 10 children out of 10
                    // items gives 10 >= 10, so page 1 is requested.
                    if (!isLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        pageNumber++
                      searchFilteredAds(query_str);
                        val progressBar: ProgressBar = findViewById(R.id.brandprogressBar)
                        progressBar.visibility = View.VISIBLE
                    } else {
                        val progressBar: ProgressBar = findViewById(R.id.brandprogressBar)
                        progressBar.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the label-to-index map in the current language and restores random order as the
     * default.
     */
    private fun sortDataList() {

        sortMap = HashMap()
        sortMap[if (isArabic) "الأحدث" else "Newest"] = "shopini_newest"
        sortMap[if (isArabic) "الأكثر اقبالا" else "Popularity"] = "shopini_rating"
        sortMap[if (isArabic) "(السعر (الأقل إلى الأعلى" else "Price(Low to high)"] = "shopini_price_asc"
        sortMap[if (isArabic) "(السعر  (الأعلى إلى الأقل" else "Price(High to Low)"] = "shopini_price_desc"
        sortMap[if (isArabic) "الإسم" else "Name"] = "shopini_name"
        sortMap[if (isArabic) "عشوائي" else "Random"] = "shopini_random"
        selectedSort = "shopini_random"
        sortSelectedIndex = if(isArabic)3 else 2

    }

    /**
     * Reads the brand names, category query, incoming filters and language from the launching
     * intent.
     */
    private fun getIntentValues() {
        isArabic = CommonUtility.isLangArabic(this)
        brand_name = intent.getStringExtra(getString(R.string.product_name))
        brand_arabic_name = intent.getStringExtra(getString(R.string.product_arabic_name))
        // The catValue extra must be present; a missing one throws here.
        query_str = intent.getStringExtra(getString(R.string.catValue))!!
        filterModel = intent.getParcelableExtra(getString(R.string.filterData))
        mapFilter_selected = intent.getSerializableExtra(getString(R.string.filterValue)) as HashMap<String,List<String>>?
        if(isArabic) {
            map_arabicFilter_selected =
                intent.getSerializableExtra(getString(R.string.filterArabicValue)) as HashMap<String,List<String>>?
        }
        // With incoming facet selections, the search uses them directly. The chip bar is shown
        // when a filter model or non-empty selections exist.
        if (mapFilter_selected != null) {
            mparamDisjunctiveFacetMap = mapFilter_selected!!
            if (filterModel != null || (!(mapFilter_selected == null || mapFilter_selected!!.isEmpty())) ||
                !(map_arabicFilter_selected==null || map_arabicFilter_selected!!.isEmpty())) {
                val llBrandFilterBar: LinearLayout = findViewById(R.id.llBrandFilterBar)
                llBrandFilterBar.visibility = View.VISIBLE
                setFilterBar()
            }
        }
        mainFunctionCall()
    }

    /**
     * Every branch searches with the current query_str, since the empty-string branch passes the
     * same empty value.
     */
    fun mainFunctionCall() {
        if(pageNumber == 0) {
            searchFilteredAds(query_str)
        }else{
            if(!query_str.equals("")) {
                searchFilteredAds(query_str)
            }else{
                searchFilteredAds("");
            }
        }
    }

    /**
     * Quotes the brand with double quotes when it contains an apostrophe, otherwise with single
     * quotes. For example, Alpha gives brandname:'Alpha' and Bo's gives brandname:"Bo's".
     */
    private fun brandFilter(attribute: String, name: String?): String =
        if (name != null && name.contains("'")) "$attribute:\"$name\"" else "$attribute:'$name'"

    /**
     * Shows the spinner and marks a load in progress before building the filter, so the scroll
     * listener will not fire a second request.
     */
    fun searchFilteredAds( cat_query:String) {
        val progressBar: ProgressBar = findViewById(R.id.brandprogressBar)
        progressBar.visibility = View.VISIBLE
        isLoading = true
        // A category tap combines the brand clause with a category clause. Otherwise only the
        // brand clause is used, matched on the brandname attribute.
        var filter: String = if(isCategoryClick){
            if(isArabic) {
                brandFilter("brandname_arabic", brand_arabic_name) + " AND " + query_str
            }else{
                brandFilter("brandname", brand_name) + " AND "+  cat_query
            }
        }else{
            if(isArabic) {
                brandFilter("brandname", brand_name)
            }else{
                brandFilter("brandname", brand_name)
            }
        }

        // A non-empty category query also restricts results to that top-level hierarchical
        // category.
        if(!cat_query.equals("")){
            filter = "$filter AND hierarchicalCategories.lvl0:'$cat_query'"
        }
        // Drops a trailing " AND " left when the category part is empty. For example,
        // "brandname:'Alpha' AND " becomes "brandname:'Alpha'".
        if(filter.endsWith("AND ")){
            filter = filter.substring(0,filter.length-5)
        }
        // Each facet with values adds an OR group. For example, color to Red and Blue appends "
        // AND ('color':'Red' OR 'color':'Blue')", and values with apostrophes are double-quoted.
        for ((key, values) in mparamDisjunctiveFacetMap) if (values.isNotEmpty()) filter += " AND (" + values.joinToString(" OR ") { if (it.contains("'")) "\"$key\":\"$it\"" else "'$key':'$it'" } + ")"

        // Time bounds compare against the stored server timestamp, which defaults to "0" when none
        // is saved.
        server_timestamp = PreferenceUtility.getInstance(this).getString(
            "SERVER_TIMESTAMP",
            "0"
        ).toString()
        // Deal mode keeps only products whose deal window contains the server timestamp and whose
        // discount is positive.
        if (isDeal) {
            filter += " AND deal_start<=$server_timestamp AND deal_end>=$server_timestamp AND deal_discount>0"
        }
        if(filterModel !=null && filterModel!!.price!=null){
            filter+=" AND "+filterModel!!.price
        }
        // These conditions join every query, whatever other filters are set.
        filter+=" AND is_shopini_plus_product=1 AND product_valid_upto >= $server_timestamp AND minprice > 0"

        // A shared flag set elsewhere. Any value other than -1 limits results to that new-product
        // value; leaving this screen resets it.
        if(PreferenceUtility.is_new_product != -1){
            filter+=" AND is_new_product=${PreferenceUtility.is_new_product}"
        }

        val client = Client("YOUR_ALGOLIA_APP_ID", "YOUR_ALGOLIA_API_KEY")
        // The sort is expressed by searching a differently ordered index rather than by a query
        // parameter.
        val index: Index = client.getIndex(selectedSort)
        // Caches up to 20 request results for 300 seconds, so a repeated identical query can be
        // answered without a network call.
        index.enableSearchCache(300, 20)
        // Asks for counts on every facet; the callback uses them for the category row, the filter
        // screen options and the price bounds.
        query.setFacets("*")
        query.page = pageNumber
        query.hitsPerPage = HITS_PER_PAGE
        query.filters = filter

        index.searchAsync(query, object : CompletionHandler {
            override fun requestCompleted(content: JSONObject?, error: AlgoliaException?) {
                println("ALGOLIA - $content")
                isLoading = false
                // On failure, clears the spinner and steps the page back, so the next scroll
                // retries the same page; a page-0 failure leaves the page at 0.
                if (error != null || content == null) {
                    progressBar.visibility = View.GONE
                    if (pageNumber > 0) pageNumber--
                    error?.printStackTrace()
                    error?.message?.let { toast(this@BrandListAlgoliaDetailsActivity, it) }
                    return
                }
                try {
                    progressBar.visibility = View.GONE
                    val array = CommonUtility.nullCheckedArray(content, "hits")
                    Log.e("arrayBrands", array.toString())
                    productDataList = Gson().fromJson(array.toString(),
                        object : TypeToken<MutableList<ProductListAlgoliaResponseItem>>() {}.type
                    )
                    Log.e("AlgoliaRes",productDataList.toString())
                    // The no-match toast appears only when this page and everything loaded before
                    // it are empty, so an empty later page stays silent.
                    if(productDataList.isNullOrEmpty() && allProductDataList.isNullOrEmpty()) {
                        toast(this@BrandListAlgoliaDetailsActivity,getString(R.string.filterNotMatched))
                    }
                    if (productDataList != null) {
                        setGridProductListData()
                    }
                    // Without a facets object, the category, attribute and price steps below each
                    // find nothing and leave their previous values.
                    val facetsObj = CommonUtility.nullCheckedObj(checkNotNull(content), "facets")

                   val  categoryLevel0 = if (facetsObj != null) {
                        CommonUtility.nullCheckedObj(facetsObj, "hierarchicalCategories.lvl0")

                    } else {
                        null
                    }
                    // Appends each top-level category key followed by "@". For example, keys Shoes
                    // and Bags append "Shoes@Bags@"; the string is sent to the view model for the
                    // category row.
                    if (categoryLevel0 != null) for (key in categoryLevel0.keys()) {
                        val column = categoryLevel0.get(key)
                        categoryStr += "$key@"

                    }
                    Log.e("categoryStr", categoryStr!!)

                    // Rebuilt from scratch on each response, so the filter screen always sees the
                    // facets of the latest page.
                    mapFilerItems = HashMap()
                    val attributesList = if (facetsObj != null) {
                        facetsObj.keys()
                    } else {
                        null
                    }
                    // Category levels, ratings, price and product group facets are left out of the
                    // filter options; categories and price are handled through their own paths.
                    val ignorableList = arrayOf(
                        "hierarchicalCategories.lvl0",
                        "hierarchicalCategories.lvl1",
                        "hierarchicalCategories.lvl2",
                        "hierarchicalCategories.lvl3",
                        "hierarchicalCategories_ar.lvl0",
                        "hierarchicalCategories_ar.lvl1",
                        "hierarchicalCategories_ar.lvl2",
                        "hierarchicalCategories_ar.lvl3",
                        "categories_ar",
                        "ratings",
                        "minprice",
                        "price",
                        "product_groups",
                        "product_groups_ar"
                    )
                    if (attributesList != null) for (key in attributesList) {
                        if (!Arrays.asList(*ignorableList).contains(key)) {
                            // Only object-valued facets, which map value to count, become filter
                            // options. For example, {"Red":4,"Blue":2} under color stores color to
                            // [Red, Blue].
                            if (facetsObj!!.get(key) is JSONObject) {
                                val valuesList: MutableList<String> = ArrayList()
                                val filterObj = facetsObj.getJSONObject(key)
                                for (column in filterObj.keys()) {
                                    valuesList.add(column)
                                }
                                mapFilerItems?.put(key, valuesList)
                            }
                        }
                    }
                    val statFilterObj = "mapFilerItems=$mapFilerItems"
                    print(statFilterObj)
                    // The price stats give the min and max passed to the filter screen; missing
                    // values are treated as zero.
                    val statsObj = CommonUtility.nullCheckedObj(content, "facets_stats")
                    val priceObj = if (statsObj != null) {
                        CommonUtility.nullCheckedObj(statsObj, "price")

                    } else {
                        null
                    }
                    if (priceObj != null) {
                        minPriceRange = CommonUtility.nullCheckedDefaultZero(priceObj, "min")!!.toDouble()
                        maxPriceRange = CommonUtility.nullCheckedDefaultZero(priceObj, "max")!!.toDouble()
                    }
                    // Requests the category row only while no category response has been applied
                    // yet.
                    if(categoryUpdated) {
                        observeCategoryData(categoryStr)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

        })
    }

    /**
     * Sends the collected category keys to the view model and shows its brand response as a
     * horizontal category strip.
     */
    private fun observeCategoryData(categoryStr: String?) {
        Log.e("categoryStr11", categoryStr)
        if (categoryStr != null) {
            viewModel.getNewlyArrivedData(categoryStr)
        }
        // Each call replaces this activity's earlier observer with a new one tied to its lifecycle.
        viewModel.brandResponse.removeObservers(this)
        viewModel.brandResponse.observe(this, Observer { response ->
            if(response != null) {
                // A response without categories leaves the strip and categoryUpdated unchanged, so
                // the next search asks again.
                if (response.category != null) {
                    adapCatList =
                        ProductListCategoryAdapter(
                            this@BrandListAlgoliaDetailsActivity,
                            response,
                            type,
                            brand_name,
                            brand_arabic_name
                        )
                    // The strip's title shows only when categories were collected.
                    if (!categoryStr.equals("")) {
                        val txtTitle: TextView = findViewById(R.id.brandprodCatTitle)
                        txtTitle.visibility = View.VISIBLE
                    }
                    categoryUpdated = false
                    val rvProdCatList: RecyclerView = findViewById(R.id.brandrvProdCatist)
                    rvProdCatList.setLayoutManager(
                        LinearLayoutManager(
                            this,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                    )
                    val rvProdCatList1: RecyclerView = findViewById(R.id.brandrvProdCatist)
                    rvProdCatList1.setAdapter(adapCatList)
                }
            }

        })
    }

    /**
     * Page 0 starts a new list with a new adapter. Later pages append to the accumulated list and
     * only notify the adapter.
     */
    private fun setGridProductListData() {
        if (pageNumber == 0) {
            if (isGrid) {
                val rvProductList: RecyclerView = findViewById(R.id.brandrvProductList)
                rvProductList.setLayoutManager(GridLayoutManager(this, 2))
            } else {
                val rvProductList: RecyclerView = findViewById(R.id.brandrvProductList)
                rvProductList.setLayoutManager(LinearLayoutManager(this))
            }
            // Makes allProductDataList the same list instance that is passed to the adapter below,
            // so appending to it on later pages grows the list the adapter was given.
            allProductDataList = productDataList!!
            adapProductList = BrandListAlgoliaAdapter(this@BrandListAlgoliaDetailsActivity, productDataList!!, isGrid, "", null, "", null, findViewById<TextView>(R.id.toolbarTitle).text.toString(), brand_list_position,plus_brand_bar_status)
            adapProductList!!.notifyDataSetChanged()
            val rvProductList1: RecyclerView = findViewById(R.id.brandrvProductList)
            rvProductList1.setAdapter(adapProductList)

        } else {
            if (isGrid) {
                val rvProductList: RecyclerView = findViewById(R.id.brandrvProductList)
                rvProductList.setLayoutManager(GridLayoutManager(this, 2))
            } else {
                val rvProductList: RecyclerView = findViewById(R.id.brandrvProductList)
                rvProductList.setLayoutManager(LinearLayoutManager(this))
            }
            // Later pages are merged only when both lists exist; the layout manager is still
            // replaced to match the current grid flag.
            if(productDataList != null && allProductDataList != null) {
                allProductDataList?.addAll(productDataList!!)
            }
            if(adapProductList != null) {
                adapProductList!!.notifyDataSetChanged()
            }

        }

    }

    /**
     * Shows the overlay and all five shortcut buttons, and swaps the main button to its close
     * icon.
     */
    private fun openSubMenusFab() {
        val frameParent: FrameLayout = findViewById(R.id.brandframeParent)
        frameParent.visibility = View.VISIBLE
        val fab1: FloatingActionButton = findViewById(R.id.brandfab1)
        fab1.visibility = View.VISIBLE
        val fab2: FloatingActionButton = findViewById(R.id.brandfab2)
        fab2.visibility = View.VISIBLE
        val fab3: FloatingActionButton = findViewById(R.id.brandfab3)
        fab3.visibility = View.VISIBLE
        val fab4: FloatingActionButton = findViewById(R.id.brandfab4)
        fab4.visibility = View.VISIBLE
        val fab5: FloatingActionButton = findViewById(R.id.brandfab5)
        fab5.visibility = View.VISIBLE
        val fabProductList: FloatingActionButton = findViewById(R.id.brandfabProductList)
        fabProductList.setImageResource(R.drawable.fab_close)
        fabExpanded = true
    }

    /**
     * Hides the shortcuts as INVISIBLE but the overlay as GONE, and restores the main button's
     * icon.
     */
    private fun closeSubMenusFab() {
        val frameParent: FrameLayout = findViewById(R.id.brandframeParent)
        frameParent.visibility = View.GONE
        val fab1: FloatingActionButton = findViewById(R.id.brandfab1)
        fab1.visibility = View.INVISIBLE
        val fab2: FloatingActionButton = findViewById(R.id.brandfab2)
        fab2.visibility = View.INVISIBLE
        val fab3: FloatingActionButton = findViewById(R.id.brandfab3)
        fab3.visibility = View.INVISIBLE
        val fab4: FloatingActionButton = findViewById(R.id.brandfab4)
        fab4.visibility = View.INVISIBLE
        val fab5: FloatingActionButton = findViewById(R.id.brandfab5)
        fab5.visibility = View.INVISIBLE

        val fabProductList: FloatingActionButton = findViewById(R.id.brandfabProductList)
        fabProductList.setImageResource(R.drawable.fab_more_vert_white)

        fabExpanded = false
    }

    /**
     * Shows the brand name as the title, or the Arabic name when the app is in Arabic and one was
     * supplied.
     */
    private fun initToolbar() {
        val toolbarProductList: Toolbar = findViewById(R.id.brandtoolbarProductList)
        setSupportActionBar(toolbarProductList)
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar!!.setCustomView(R.layout.action_bar_text)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        val toolbarTitle: TextView = findViewById(R.id.toolbarTitle)
        toolbarTitle.setText(brand_name)
        if (CommonUtility.isLangArabic(this)) {
            if(brand_arabic_name!= null) {
                toolbarTitle.setText(brand_arabic_name)
            }
        }else{
            toolbarTitle.setText(brand_name)
        }

        // The up arrow behaves like back and also clears the shared new-product flag.
        toolbarProductList.setNavigationOnClickListener(View.OnClickListener {
            onBackPressed()
            is_new_product = -1
            PreferenceUtility.is_new_product = is_new_product
        })
        val ll_info: LinearLayout = findViewById(R.id.ll_info)
        ll_info.setVisibility(View.GONE)
    }

    /**
     * Resets the shared new-product flag, so later product screens do not inherit this
     * restriction.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        is_new_product = -1
        PreferenceUtility.is_new_product = is_new_product

    }

    /**
     * Lists the sort labels in sortMap's iteration order, with the stored row preselected so OK
     * always has a checked item.
     */
    private fun createSortDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this, R.style.Theme_Dialog)
        builder.setTitle(getString(R.string.txt_sort))
        val arrayOfSort = sortMap.keys.toTypedArray<CharSequence>()
        builder.setSingleChoiceItems(arrayOfSort, sortSelectedIndex, null)
        // Maps the checked label back to its index name, remembers the row for the next opening,
        // and reloads from page 0.
        builder.setPositiveButton(android.R.string.ok){ dialog, which ->
            val selectedPosition: Int = (dialog as AlertDialog).listView.checkedItemPosition
            val selectedIndex: String = dialog.listView.adapter.getItem(selectedPosition)?.toString()!!
            sortSelectedIndex = dialog.listView.checkedItemPosition

            Toast.makeText(this, getString(R.string.sort_by) + " " + dialog.listView.adapter.getItem(dialog.listView.checkedItemPosition), Toast.LENGTH_LONG).show()
            selectedSort  = sortMap[selectedIndex]!!
            resetAll()

        }
        val dialog: AlertDialog = builder.create()
        dialog.show()
        // The positive button is looked up after show(), because the dialog creates its buttons
        // only then.
        val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton.setTextColor(Color.WHITE)
    }

    /**
     * Clears paging and both lists before searching, so the first response of the new query
     * replaces the list instead of appending to it.
     */
    private fun resetAll() {
        pageNumber = 0
        // maxPages is only assigned in the code shown; paging stops only when the scroll checks
        // fail.
        maxPages = 1
        productDataList?.clear()
        allProductDataList?.clear()
        val rvProductList: RecyclerView = findViewById(R.id.brandrvProductList)
        rvProductList.getRecycledViewPool().clear()
        val rvProdCatList: RecyclerView = findViewById(R.id.brandrvProdCatist)
        rvProdCatList.getRecycledViewPool().clear()
        if (CommonUtility.isConnectingToInternet(this)) {
            mainFunctionCall()
        } else {
            toast(this, getString(R.string.internet_connection))
        }
    }


    /**
     * Fills the chip bar: one entry per selected attribute with its values, plus a price-range
     * entry when the filter model has a price.
     */
    private fun setFilterBar(){
        val rv: RecyclerView = findViewById(R.id.rvBrandFilterBar)
        rv.setLayoutManager(LinearLayoutManager(this,0,false))

        // Removes the "(price:" prefix and the closing parenthesis, leaving a range such as "10 TO
        // 50".
        val price = filterModel?.price?.replace("(price:","")?.replace(")","")
        val original_price = filterModel?.original_price?.replace("(price:","")?.replace(")","")
        // Splitting "10 TO 50" on TO gives "10 " as the minimum and " 50" as the maximum.
        val minVal:String? = original_price?.split("TO".toRegex())?.get(0)
        val maxVal:String? = original_price?.split("TO".toRegex())?.get(1)
        val original_priceList = arrayListOf<String>()
        if(minVal!=null){
            if(isArabic) {
                original_priceList.add(minVal + " " + getString(R.string.price_symbol))
                if (maxVal != null) {
                    original_priceList.add(maxVal + " " + getString(R.string.price_symbol))
                }
            }else{
                original_priceList.add(getString(R.string.price_symbol)+" "+minVal )
                if (maxVal != null) {
                    original_priceList.add(getString(R.string.price_symbol)+maxVal )
                }
            }
        }
        // Keys and values are copied in the same map order, so entry i of parentList labels entry
        // i of childList, including the appended price pair.
        if(isArabic) {
            var parentList = map_arabicFilter_selected?.keys?.toCollection(ArrayList())
            if(price!=null && parentList!=null){
                parentList.add(getString(R.string.price_range))
            }
            val childList = map_arabicFilter_selected?.values?.toCollection(ArrayList())
            if(price!=null && childList!=null){
                childList.add(original_priceList)
            }
            val ruleAdapter = ProductListFilterParentAdapter(this, parentList, childList)
            rv.adapter = ruleAdapter
        }else{
            var parentList = mapFilter_selected?.keys?.toCollection(ArrayList())
            if(price!=null && parentList!=null){
                parentList.add(getString(R.string.price_range))
            }
            val childList = mapFilter_selected?.values?.toCollection(ArrayList())
            if(price!=null && childList!=null){
                childList.add(original_priceList)
            }
            val ruleAdapter = ProductListFilterParentAdapter(this, parentList, childList)
            rv.adapter = ruleAdapter
        }

    }

    //init the menu
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.product_list_menu, menu)
        val menuItem = menu.findItem(R.id.action_cart)
        // A custom action view does not trigger onOptionsItemSelected on its own, so its click is
        // forwarded there.
        menuItem.actionView.setOnClickListener {onOptionsItemSelected(menuItem) }
        textCartItemCount = menuItem.actionView.findViewById<View>(R.id.cart_badge) as TextView
        setupBadge()
        return true
    }

    //show the cart count badge in toolbar
    private fun setupBadge() {
        // Hides the badge for an empty cart and otherwise shows the count read once in onCreate.
        if (textCartItemCount != null) {
            if (mCartItemCount == 0) {
                if (textCartItemCount.visibility != View.GONE) {
                    textCartItemCount.visibility = View.GONE
                }
            } else {
                textCartItemCount.text = mCartItemCount.toString()
                if (textCartItemCount.visibility != View.VISIBLE) {
                    textCartItemCount.visibility = View.VISIBLE
                }
            }
        }
    }

    //menu item select of toolbar
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_cart -> {
                PageRedirection.redirectToCartctivity(this, "0", "0",0)
            }
            R.id.action_noti -> {
                toast(this,"NOTIFICATION CLICKED")
            }
            R.id.action_search ->{
                PageRedirection.redirectToSearchlistActivity(this, "")
            }

        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows the spinner and asks the seller view model to add the product to the wishlist;
     * eventListener hides the spinner and shows the result.
     */
    override fun favIconClick(productId: Int) {
        if (CommonUtility.isConnectingToInternet(this)) {
            try {
                val progressBar: ProgressBar = findViewById(R.id.brandprogressBar)
                progressBar.visibility = View.VISIBLE
                sellerViewModel.addtoWishlist(user_id,productId)
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        } else {
            toast(this, getString(R.string.internet_connection))
        }
    }

    /**
     * Observes wishlist responses: it parses the response text as JSON and shows the message in
     * data or data_ar, depending on language.
     */
    fun eventListener(){
        sellerViewModel.sellerWishlistData.observe(this, Observer { response->
            var jsonStart: JSONObject? = JSONObject (response.toString())
            val progressBar: ProgressBar = findViewById(R.id.brandprogressBar)
            progressBar.visibility = View.GONE
            try {
                // The success and failure branches show the message the same way; only the
                // server's "success" field separates them.
                if(jsonStart?.let { CommonUtility.nullChecked(it,"success") }.equals("1")){
                    if(CommonUtility.isLangArabic(this)) {
                        val data = jsonStart?.let { CommonUtility.nullChecked(it, "data_ar") }
                        val view: View = findViewById(android.R.id.content)
                        if (data != null) {
                            CommonUtility.showMessage(view, data, ApiConstant.SNACK_MSG, null)
                        }
                    }else{
                        val data = jsonStart?.let { CommonUtility.nullChecked(it, "data") }
                        val view: View = findViewById(android.R.id.content)
                        if (data != null) {
                            CommonUtility.showMessage(view, data, ApiConstant.SNACK_MSG, null)
                        }
                    }
                }
                else{
                    if(CommonUtility.isLangArabic(this)) {
                        val data = jsonStart?.let { CommonUtility.nullChecked(it, "data_ar") }
                        val view: View = findViewById(android.R.id.content)
                        if (data != null) {
                            CommonUtility.showMessage(view, data, ApiConstant.SNACK_MSG, null)
                        }
                    }else{
                        val data = jsonStart?.let { CommonUtility.nullChecked(it, "data") }
                        val view: View = findViewById(android.R.id.content)
                        if (data != null) {
                            CommonUtility.showMessage(view, data, ApiConstant.SNACK_MSG, null)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

}
