/*
 * Shows one category's products as a paged Algolia search, and restarts that search whenever the
 * deal, sort or filter state changes. onCreate wires the listeners and observers, then asks the
 * server for banners, brands and the category breadcrumb. That response starts the first search at
 * page 0, whether or not it succeeded. searchFilteredAds turns the breadcrumb, the selected
 * facets, the deal flag, the price and some fixed conditions into one filter string. Its callback
 * replaces or extends the shared product list, gathers facet values and price bounds for the
 * filter screen, and requests the sub-category strip. pageNumber, isLoadingPage and isLastPage
 * control when the scroll listener asks for more, and resetAll puts them back to a first-page
 * state.
 */
package com.cyriren.productList

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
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
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.Client
import com.algolia.search.saas.CompletionHandler
import com.algolia.search.saas.Query
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyriren.R
import com.cyriren.adapters.ProductListAdapter
import com.cyriren.adapters.ProductListBannerAutoSliderAdapter
import com.cyriren.adapters.ProductListCategoryAdapter
import com.cyriren.adapters.ProductListFilterParentAdapter
import com.cyriren.sellerlist.SellerInterface
import com.cyriren.sellerlist.SellerListViewModel
import com.cyriren.sellerlist.SellerListViewModelFactory
import com.tmall.ultraviewpager.UltraViewPager
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.network.ApiException
import com.norratec.response.filter.FilterModel
import com.norratec.response.productList.Banner
import com.norratec.response.productList.Brand
import com.norratec.response.productList.algolia.ProductListAlgoliaResponseItem

import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance
import com.norratec.ApiConstant

/**
 * A category's products from Algolia, with the category's banners and brand strip from the
 * server, sort, deal toggle, filter and paging. The category id arrives as a String extra.
 */
class ProductListActivity : AppCompatActivity(), KodeinAware, SellerInterface {

    /**
     * Both factories below are delegated to this container and resolved when onCreate first reads
     * them.
     */
    override val kodein by kodein()
    private val factory: ProductListViewModelFactory by instance()
    /**
     * Supplies the banner and category LiveData. It is lateinit, so it must be assigned in
     * onCreate before any request or observer uses it.
     */
    private lateinit var viewModel: ProductListViewModel
    private val factory1: SellerListViewModelFactory by instance()
    /**
     * Used only to add a product to the wishlist and to observe the result of that call.
     */
    private lateinit var sellerViewModel: SellerListViewModel

    var adapProductList: ProductListAdapter? = null
    var adapCatList: ProductListCategoryAdapter? = null
    /**
     * Holds only the hits of the latest page. After page 0 it is the same list object as
     * allProductDataList, so clearing one also empties the other until a later page brings a new
     * list.
     */
    var productDataList: MutableList<ProductListAlgoliaResponseItem>? = null
    /**
     * Read only when page 0 is built, to choose a two-column grid or a single-column list, and
     * passed on to the adapter.
     */
    var isGrid = true
    var fabExpanded = false
    /**
     * Used only by onBackPressed to put the shared PreferenceUtility.is_new_product back to -1.
     * The search reads the shared value, not this field.
     */
    var is_new_product = -1
    /**
     * Toggled by the deal button. While true, the search keeps only products whose deal window
     * contains the server timestamp and whose deal discount is above zero.
     */
    var isDeal = false
    var isArabic = false
    val TAG: String = ProductListActivity::class.java.simpleName

    // Read by ProductListAdapter and ProductListViewTypeClickListener.
    var dummyBannerImage: String = ""
    var brandDataList: List<Brand>? = null
    var static_image_url: String = ""
    var bannerList: List<Banner>? = null
    var category_name: String = ""
    /**
     * Row index of the brand strip. setBannerSpans force-unwraps it whenever brands exist and
     * plus_brand_bar_status is 1.
     */
    var brand_list_position: Int? = null
    /**
     * Only the value 1 gives the brand row a full-width span in the grid.
     */
    var plus_brand_bar_status: Int = 0
    /**
     * Set back to -1 on every span lookup, and holds brand_list_position only while the brand row
     * is active.
     */
    var brandCount = -1

    var category_id: String = ""
    var product_name: String? = null
    var product_arabic_name: String? = null
    /**
     * Full category path such as "A > B", in the app's language. It stays "" when the banner
     * response failed, and the search then filters by product_name.
     */
    var category_breadcrumb: String = ""
    var category_level = "0"
    /**
     * Each search response appends its lvl0 category names to this, ending each with "@".
     */
    var categoryStr = ""
    /**
     * Stays true until a category response with a non-null list arrives. Until then every search
     * response asks for the category strip again.
     */
    var categoryUpdated = true
    /**
     * Maps each sort label shown in the dialog to the name of the Algolia index that holds that
     * order.
     */
    var sortMap: MutableMap<String, String> = HashMap()
    /**
     * Name of the Algolia index being searched; picking a sort switches indexes rather than
     * changing query options.
     */
    var selectedSort: String = "shopini_random"
    var sortSelectedIndex = 0
    var totalItemCount = 0
    var visibleItemCount = 0
    var pastVisiblesItems = 0
    /**
     * Page to request next. When it is 0, the response replaces the shown list instead of
     * appending to it.
     */
    var pageNumber = 0
    /**
     * A response with fewer hits than this marks the last page. A final page of exactly 20 hits
     * costs one more request, which comes back empty.
     */
    private val HITS_PER_PAGE = 20
    /**
     * Set before a request and cleared when it returns, so the scroll listener cannot start a
     * second page while one is loading.
     */
    private var isLoadingPage = false
    private var isLastPage = false
    /**
     * Price bounds read from facets_stats of the latest response and passed to the filter screen;
     * both stay 0 until a response carries them.
     */
    private var minPriceRange = 0.toDouble()
    private var maxPriceRange = 0.toDouble()
    /**
     * Read from preferences, where the banner response saves it. It bounds the deal window and
     * product_valid_upto in the filter string.
     */
    var server_timestamp = ""
    /**
     * One Query object is reused across searches; each search sets its facets, page, hits per page
     * and filters again.
     */
    var query: Query = Query()
    var filterModel: FilterModel? = null
    /**
     * Facet name mapped to its values, rebuilt from every response without the ignored keys. The
     * filter button does nothing while this is null or empty.
     */
    private var mapFilerItems: HashMap<String, List<String>>? = null
    var mapFilter_selected: HashMap<String, List<String>>? = null
    var map_arabicFilter_selected: HashMap<String, List<String>>? = null
    /**
     * Facet name mapped to its selected values, which become the OR groups of the filter. It is
     * the intent's map object itself when one came in, and filter clearing empties it.
     */
    var mparamDisjunctiveFacetMap = HashMap<String, List<String>>()
    var isLogIn: String? = ""
    /**
     * Stays "0" unless the user is logged in. It is sent with the banner request and the wishlist
     * call.
     */
    var user_id: String = "0"
    /**
     * Stored as a string in preferences and must parse as a whole number, because toInt is called
     * on it.
     */
    var mCartItemCount = 0
    /**
     * Assigned in onCreateOptionsMenu, so setupBadge can only run after the menu has been
     * inflated.
     */
    lateinit var textCartItemCount: TextView

    companion object {
        /**
         * The list every adapter of this screen wraps. Page 0 replaces it and later pages are
         * appended to it.
         */
        var allProductDataList: MutableList<ProductListAlgoliaResponseItem>? = ArrayList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_list)
        // The ViewModels must exist before the observers and requests below use them.
        viewModel = ViewModelProvider(this, factory).get(ProductListViewModel::class.java)
        sellerViewModel = ViewModelProvider(this, factory1).get(SellerListViewModel::class.java)
        isLogIn = PreferenceUtility.getInstance(this).getString("IS_LOGGED_IN", "")
        if (isLogIn.equals("true")) {
            user_id = PreferenceUtility.getInstance(this).getString("USER_ID", "").toString()
        }
        mCartItemCount = PreferenceUtility.getInstance(this).getString("CART_COUNT", "0")!!.toInt()
        // When offline, none of the listeners, observers or requests are set up, so the screen
        // gets no products and its buttons do nothing.
        if (CommonUtility.isConnectingToInternet(this)) {
            // Runs first because initToolbar needs category_name and sortDataList needs isArabic.
            // observeBannerData comes last because its response starts the first search.
            getIntentValues()
            initToolbar()
            sortDataList()
            clickEvents()
            eventListener()
            productListPagination()
            observeBannerData()
        } else {
            toast(this, getString(R.string.internet_connection))
        }
    }

    private fun getIntentValues() {
        isArabic = CommonUtility.isLangArabic(this)
        // The id is kept as a String. Every request converts it with toIntOrNull, so a non-numeric
        // or missing id is sent as 0.
        category_id = intent.getStringExtra(getString(R.string.category_id)) ?: ""
        product_name = intent.getStringExtra(getString(R.string.product_name))
        product_arabic_name = intent.getStringExtra(getString(R.string.product_arabic_name))
        // Uses the Arabic name when the language is Arabic and that name exists, otherwise the
        // English name, and "" when neither exists.
        category_name = (if (isArabic && product_arabic_name != null) product_arabic_name else product_name) ?: ""

        filterModel = intent.getParcelableExtra(getString(R.string.filterData))
        mapFilter_selected = intent.getSerializableExtra(getString(R.string.filterValue)) as HashMap<String, List<String>>?
        if (isArabic) {
            map_arabicFilter_selected = intent.getSerializableExtra(getString(R.string.filterArabicValue)) as HashMap<String, List<String>>?
        }
        if (mapFilter_selected != null) {
            // The intent's map itself is assigned, not a copy, so selections from the filter
            // screen feed the search directly.
            mparamDisjunctiveFacetMap = mapFilter_selected!!
        }
        // Shows the filter bar when any selection or price model arrived, whether English or
        // Arabic. An empty English map with a filterModel still shows it.
        if ((mapFilter_selected != null && mapFilter_selected!!.isNotEmpty()) || (map_arabicFilter_selected != null && map_arabicFilter_selected!!.isNotEmpty()) || filterModel != null) {
            findViewById<LinearLayout>(R.id.llFilterBar).visibility = View.VISIBLE
            setFilterBar()
        }
    }

    /**
     * The category's banners, brand strip and breadcrumb come first; the breadcrumb limits the
     * product search to the category, so the first search starts from the response.
     */
    private fun observeBannerData() {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        // Shows the spinner for the banner request; the observer below hides it again, whether the
        // request succeeded or failed.
        viewModel.getProductListBannerData(category_id.toIntOrNull() ?: 0, user_id)
        viewModel.bannerData.observe(this, Observer { response ->
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            // On a failed response the breadcrumb, banners and brands keep their earlier values,
            // which are empty on first load.
            if (response != null && response.success == "1") {
                PreferenceUtility.getInstance(this).saveString("SERVER_TIMESTAMP", response.currentServerTime.toString())
                setTopBanners(response.topBanners)
                bannerList = response.banner
                // The first banner's image doubles as the marker that the grid has a banner row;
                // "" turns banner rows off in setBannerSpans.
                dummyBannerImage = if (!response.banner.isNullOrEmpty()) response.banner[0].image ?: "" else ""
                brandDataList = response.brandList
                static_image_url = response.staticImageUrl ?: ""
                brand_list_position = response.brand_list_position
                plus_brand_bar_status = response.plus_brand_bar_status
                category_breadcrumb = (if (isArabic) response.categoryBreadcrumbArabik else response.categoryBreadcrumbEnglish) ?: ""
                // "A > B > C" is level 2 and "A" level 0: the hierarchicalCategories.lvlN facet
                // that holds the full breadcrumb.
                category_level = if (category_breadcrumb.split(">").size == 1) "0" else (category_breadcrumb.split(">").size - 1).toString()
            }
            // Runs after success or failure, so a failed banner call still loads products. The
            // page 0 check stops a later emission from restarting a list that is already paging.
            if (pageNumber == 0) {
                mainFunctionCall()
            }
        })
    }

    private fun setTopBanners(topBanners: List<com.norratec.response.productList.TopBanner>?) {
        val productUltraViewpager: UltraViewPager = findViewById(R.id.productUltraViewpager)
        // With no top banners the pager is hidden and none of its configuration runs.
        if (topBanners.isNullOrEmpty()) {
            productUltraViewpager.visibility = View.GONE
            return
        }
        productUltraViewpager.visibility = View.VISIBLE
        productUltraViewpager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
        productUltraViewpager.setAdapter(ProductListBannerAutoSliderAdapter(topBanners))
        productUltraViewpager.initIndicator()
        productUltraViewpager.getIndicator().build()
        productUltraViewpager.setInfiniteLoop(true)
        // The infinite loop advances to the next banner every 4000 ms.
        productUltraViewpager.setAutoScroll(4000)
        productUltraViewpager.refresh()
        productUltraViewpager.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL)
            .setFocusColor(ContextCompat.getColor(this, R.color.colorFab))
            .setNormalColor(ContextCompat.getColor(this, R.color.colorGrey))
            .setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt())
        productUltraViewpager.getIndicator().setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        productUltraViewpager.setItemMargin(0, 0, 0, 40)
    }

    /**
     * Single entry point for the first load and every reset; it simply runs the search.
     */
    fun mainFunctionCall() {
        searchFilteredAds()
    }

    /**
     * Builds the filter string, sends one page request to the index named by selectedSort, and
     * leaves the results to the asynchronous callback. isLoadingPage stays true until that
     * callback runs.
     */
    fun searchFilteredAds() {
        val progressBar: ProgressBar = findViewById(R.id.progressBar)
        progressBar.visibility = View.VISIBLE
        isLoadingPage = true

        // The category clause comes first: the breadcrumb at its own level, or the category's
        // name at the top level when the server sent no breadcrumb.
        var filters = ""
        if (category_breadcrumb != "") {
            val facet = (if (isArabic) "hierarchicalCategories_ar.lvl" else "hierarchicalCategories.lvl") + category_level
            // Double quotes are used when the value has an apostrophe, single quotes otherwise.
            // Example: breadcrumb "Men > Shoes" at level "1" gives
            // "('hierarchicalCategories.lvl1':'Men > Shoes') AND ".
            filters = if (category_breadcrumb.contains("'")) "(\"" + facet + "\":\"" + category_breadcrumb + "\") AND " else "('" + facet + "':'" + category_breadcrumb + "') AND "
        } else if (product_name != null) {
            // This fallback always uses the English lvl0 facet, even when the screen is in Arabic.
            filters = if (product_name?.contains("'") == true) "(\"hierarchicalCategories.lvl0\":\"" + product_name + "\") AND " else "('hierarchicalCategories.lvl0':'" + product_name + "') AND "
        }
        // One parenthesised OR group per selected filter, as on the seller screen.
        var filterItemCount: Int
        for (key: String in mparamDisjunctiveFacetMap.keys) {
            filterItemCount = 0
            val filterItemList: List<String> = mparamDisjunctiveFacetMap.get(key)!!
            if (filterItemList.size > 0) {
                filters += "("
            }
            for (i in filterItemList) {
                // Example: key "brand" with values A and B becomes "('brand':'A' OR 'brand':'B')
                // AND " once the trailing OR is trimmed and the group is closed.
                filters += if (i.contains("'", ignoreCase = true)) "\"" + key + "\":\"" + i + "\" OR " else "'" + key + "':'" + i + "' OR "
                filterItemCount += 1
            }
            // Removes the four characters " OR " left after the last value of the group.
            if (filters.endsWith("OR ")) {
                filters = filters.substring(0, filters.length - 4)
            }
            // An empty value list adds nothing at all, since no "(" was opened for it either.
            if (filterItemCount > 0) {
                filters += ")"
                filters += " AND "
            }
        }
        // Removes the five characters " AND " after the last group, so the string is ready for the
        // clauses below.
        if (filters.endsWith("AND ")) {
            filters = filters.substring(0, filters.length - 5)
        }

        // Falls back to "0" when no banner response has saved a server time yet.
        server_timestamp = PreferenceUtility.getInstance(this).getString("SERVER_TIMESTAMP", "0").toString()
        var clauses = ""
        if (isDeal) {
            // Example: with timestamp 1000 this adds " AND deal_start<=1000 AND deal_end>=1000 AND
            // deal_discount>0".
            clauses += " AND deal_start<=" + server_timestamp + " AND deal_end>=" + server_timestamp + " AND deal_discount>0"
        }
        if (filterModel != null && filterModel?.price != null) {
            // The price condition is appended as it came from the filter screen, for example
            // "(price:10 TO 50)".
            clauses += " AND " + filterModel!!.price
        }
        // This clause is always added, so clauses always starts with " AND ", and substring(5)
        // below always has something to cut.
        clauses += " AND is_shopini_plus_product=1 AND product_valid_upto >= " + server_timestamp + " AND minprice > 0"
        // Reads the shared PreferenceUtility value, not the is_new_product field. -1 means no
        // new-product condition.
        if (PreferenceUtility.is_new_product != -1) {
            clauses += " AND is_new_product=" + PreferenceUtility.is_new_product
        }
        // Without a category or filter clause the string starts with " AND ", which is cut off.
        filters = if (filters == "") clauses.substring(5) else filters + clauses

        // A new client is built for each search. The index name is the chosen sort, so every sort
        // order is its own index.
        val index = Client("YOUR_ALGOLIA_APP_ID", "YOUR_ALGOLIA_API_KEY").getIndex(selectedSort)
        // Enables the client's response cache, holding up to 20 responses for 300 seconds, so an
        // identical query can be answered without a new request.
        index.enableSearchCache(300, 20)
        // Asks for every facet. Those facets feed the filter options, the lvl0 category names and
        // the price stats read in the callback.
        query.setFacets("*")
        query.setPage(pageNumber)
        query.setHitsPerPage(HITS_PER_PAGE)
        query.setFilters(filters)

        index.searchAsync(query, object : CompletionHandler {
            override fun requestCompleted(content: JSONObject?, e: AlgoliaException?) {
                println("ALGOLIA - $content")
                // Cleared before any checks, so even a failed or unreadable response lets
                // scrolling try again.
                isLoadingPage = false
                try {
                    progressBar.visibility = View.GONE
                    // On error pageNumber is not advanced, so the next attempt asks for the same
                    // page.
                    if (e != null || content == null) {
                        toast(this@ProductListActivity, getString(R.string.internet_connection))
                        return
                    }
                    // A missing hits array throws NullPointerException. The catch below swallows
                    // it before pageNumber is advanced.
                    val hits: JSONArray = CommonUtility.nullCheckedArray(content, "hits")!!
                    // Example: 7 hits means the last page has arrived; 20 hits means another page
                    // may follow.
                    isLastPage = hits.length() < HITS_PER_PAGE
                    productDataList = Gson().fromJson(hits.toString(), object : TypeToken<MutableList<ProductListAlgoliaResponseItem>>() {}.type)
                    // The no-match toast appears only when the first page is empty, or when
                    // nothing at all is shown.
                    if (productDataList.isNullOrEmpty() && (pageNumber == 0 || allProductDataList.isNullOrEmpty())) {
                        toast(this@ProductListActivity, getString(R.string.filterNotMatched))
                    }
                    // An empty page 0 still goes through this call, so the adapter is rebuilt
                    // around an empty list.
                    if (productDataList != null) {
                        setGridProductListData()
                    }
                    // setGridProductListData reads pageNumber to replace or append, so the next
                    // page number is set only after it.
                    pageNumber++

                    val facets = CommonUtility.nullCheckedObj(content, "facets") ?: JSONObject()
                    // Without this facet, the empty iterator leaves categoryStr unchanged.
                    val cat_ob = CommonUtility.nullCheckedObj(facets, "hierarchicalCategories.lvl0")
                    // The lvl0 category names are joined with "@" for the category request.
                    val itr: Iterator<String> = cat_ob?.keys() ?: emptyList<String>().iterator()
                    while (itr.hasNext()) {
                        // Example: keys "Men" and "Women" append "Men@Women@".
                        categoryStr += itr.next() + "@"
                    }
                    Log.e("categoryStr", categoryStr)

                    // Rebuilt on every response, so the filter screen sees the facets of the
                    // latest search.
                    mapFilerItems = HashMap()
                    // Category levels, ratings and price facets are never offered as filter
                    // options; price is handled through the range from facets_stats instead.
                    val ignorableList = arrayOf("hierarchicalCategories.lvl0", "hierarchicalCategories.lvl1", "hierarchicalCategories.lvl2", "hierarchicalCategories.lvl3",
                        "hierarchicalCategories_ar.lvl0", "hierarchicalCategories_ar.lvl1", "hierarchicalCategories_ar.lvl2", "hierarchicalCategories_ar.lvl3",
                        "categories_ar", "ratings", "minprice", "price", "product_groups", "product_groups_ar")
                    for (key in facets.keys()) {
                        // Only facets whose value is an object are kept. Their keys are the facet
                        // values, and the counts are dropped.
                        if (!Arrays.asList(*ignorableList).contains(key) && facets.get(key) is JSONObject) {
                            val valuesList: MutableList<String> = ArrayList()
                            for (column in facets.getJSONObject(key).keys()) {
                                valuesList.add(column)
                            }
                            mapFilerItems?.put(key, valuesList)
                        }
                    }
                    val statsObj = CommonUtility.nullCheckedObj(content, "facets_stats")
                    val priceObj = if (statsObj != null) CommonUtility.nullCheckedObj(statsObj, "price") else null
                    if (priceObj != null) {
                        // A missing min or max reads as zero through nullCheckedDefaultZero before
                        // the conversion to Double.
                        minPriceRange = CommonUtility.nullCheckedDefaultZero(priceObj, "min")!!.toDouble()
                        maxPriceRange = CommonUtility.nullCheckedDefaultZero(priceObj, "max")!!.toDouble()
                    }
                    // Once the category strip has been filled, later pages do not ask for it
                    // again.
                    if (categoryUpdated) {
                        observeCategoryData(categoryStr)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Asks for the category strip of the joined lvl0 names and this category id, then fills the
     * horizontal strip from the observed response. An empty categoryStr skips the request but
     * still registers the observer.
     */
    private fun observeCategoryData(categoryStr: String) {
        if (categoryStr != "") {
            viewModel.getProductListCategoryData(categoryStr, category_id.toIntOrNull() ?: 0)
        }
        viewModel.categoryResponse.observe(this, Observer { response ->
            if (response != null && response.category != null) {
                // Stops later search responses from requesting the strip again.
                categoryUpdated = false
                // A tapped sub-category opens its own product list.
                adapCatList = ProductListCategoryAdapter(this, response, "category", product_name, product_arabic_name)
                // The strip's title is shown only when the list has entries; otherwise it keeps
                // its layout visibility.
                if (response.category.isNotEmpty()) {
                    findViewById<TextView>(R.id.prodCatTitle).visibility = View.VISIBLE
                }
                val rvProdCatist: RecyclerView = findViewById(R.id.rvProdCatist)
                rvProdCatist.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                rvProdCatist.adapter = adapCatList
            }
        })
    }

    /**
     * Page 0 picks the layout manager, makes the fetched page the shared list and builds a new
     * adapter on it. Later pages append to that same list and refresh the adapter.
     */
    private fun setGridProductListData() {
        val rvProductList: RecyclerView = findViewById(R.id.rvProductList)
        if (pageNumber == 0) {
            if (isGrid) {
                rvProductList.layoutManager = GridLayoutManager(this, 2)
                // Must run after the GridLayoutManager is attached, because setBannerSpans reads
                // it back from the RecyclerView.
                setBannerSpans()
            } else {
                rvProductList.layoutManager = LinearLayoutManager(this)
            }
            allProductDataList = productDataList
            adapProductList = ProductListAdapter(this, allProductDataList!!, isGrid, dummyBannerImage, brandDataList,
                static_image_url, bannerList, category_name, brand_list_position, plus_brand_bar_status)
            rvProductList.adapter = adapProductList
        } else {
            if (productDataList != null) {
                // The adapter wraps allProductDataList, so appending here is what makes the new
                // rows appear.
                allProductDataList?.addAll(productDataList!!)
            }
            // Redraws every row, not only the new page.
            adapProductList?.notifyDataSetChanged()
        }
    }

    /**
     * In the grid the banner rows (every tenth) and the brand strip take the whole row, as the
     * grid/list switch sets them.
     */
    private fun setBannerSpans() {
        // With neither a banner image nor brands, no lookup is set and every item keeps a span of
        // 1.
        if (dummyBannerImage != "" || brandDataList?.isEmpty() == false) {
            val manager = findViewById<RecyclerView>(R.id.rvProductList).layoutManager as GridLayoutManager
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    brandCount = -1
                    // Example with a banner image: position 10 gives 10 and position 20 gives 20,
                    // both full width. Position 5 gives 10, which does not match, so span 1.
                    // Position 0 also gives 10, since position > 9 fails.
                    val banintabposition = if (dummyBannerImage != "")
                        if (position % 10 == 0 && position > 9) position else 10
                    else
                        -1
                    if (brandDataList?.isEmpty() == false && plus_brand_bar_status == 1)
                        // brand_list_position must be non-null whenever brands exist and the
                        // status is 1, because it is force-unwrapped here.
                        brandCount = brand_list_position!!
                    // A span of 2 fills the whole width of the two-column grid.
                    return if (position == brandCount || position == banintabposition) 2 else 1
                }
            }
        }
    }

    private fun clickEvents() {
        findViewById<Button>(R.id.buttonDeal).setOnClickListener {
            // Each tap flips the deal condition and reloads from page 0.
            isDeal = !isDeal
            resetAll()
        }
        findViewById<TextView>(R.id.tvFilterClear).setOnClickListener {
            findViewById<LinearLayout>(R.id.llFilterBar).visibility = View.GONE
            // This is the intent's map object when one came in, so that map is emptied as well.
            mparamDisjunctiveFacetMap.clear()
            filterModel = null
            resetAll()
        }
        findViewById<Button>(R.id.buttonFilter).setOnClickListener {
            // Stays inactive until a search response has filled the facet options.
            if (mapFilerItems != null && mapFilerItems!!.size != 0) {
                // Passes the current facet options and price bounds, with this screen's TAG, to
                // the filter screen.
                PageRedirection.redirectToFilter(this, category_id.toIntOrNull() ?: 0, product_name, product_arabic_name,
                    mapFilerItems, minPriceRange, maxPriceRange, TAG, 0)
            }
        }
        findViewById<Button>(R.id.buttonSort).setOnClickListener { createSortDialog() }
        findViewById<RelativeLayout>(R.id.rlViewType).setOnClickListener(ProductListViewTypeClickListener(this))

        // Tapping the dimmed overlay closes the expanded FAB menu.
        findViewById<FrameLayout>(R.id.frameParent).setOnClickListener { closeSubMenusFab() }
        findViewById<FloatingActionButton>(R.id.fabProductList).setOnClickListener {
            if (fabExpanded) closeSubMenusFab() else openSubMenusFab()
        }
        findViewById<FloatingActionButton>(R.id.fab1).setOnClickListener { PageRedirection.redirectToHome(this, getString(R.string.menu_home)) }
        findViewById<FloatingActionButton>(R.id.fab2).setOnClickListener { PageRedirection.redirectToHome(this, getString(R.string.menu_offer)) }
        findViewById<FloatingActionButton>(R.id.fab3).setOnClickListener { PageRedirection.redirectToHome(this, getString(R.string.menu_categories)) }
        findViewById<FloatingActionButton>(R.id.fab4).setOnClickListener { PageRedirection.redirectToHome(this, getString(R.string.menu_cart)) }
        findViewById<FloatingActionButton>(R.id.fab5).setOnClickListener { PageRedirection.redirectToHome(this, getString(R.string.menu_profile)) }
    }

    /**
     * Loads the next page when the outer NestedScrollView reaches its bottom while scrolling down.
     * The same LinearLayoutManager cast covers both grid and list, since GridLayoutManager extends
     * it.
     */
    private fun productListPagination() {
        findViewById<NestedScrollView>(R.id.nvProductList).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                if (v.getChildAt(v.childCount - 1) != null) {
                    // Only while scrolling down at the bottom of the page.
                    if (!isLoadingPage && !isLastPage && scrollY >= (v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight) && scrollY > oldScrollY) {
                        val rvProductList: RecyclerView = findViewById(R.id.rvProductList)
                        // With no layout manager attached yet, the scroll event is ignored.
                        val layoutManager = rvProductList.layoutManager as LinearLayoutManager? ?: return@OnScrollChangeListener
                        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()
                        visibleItemCount = layoutManager.childCount
                        totalItemCount = layoutManager.itemCount
                        // Example: first visible position 30, 10 visible children and 40 items in
                        // all gives 40 >= 40, so the next page is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            searchFilteredAds()
                        } else {
                            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        }
                    }
                }
            })
    }

    /**
     * The labels depend on isArabic, so this must run after getIntentValues. Each search starts
     * from the random index.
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
        // The dialog lists the keys in the HashMap's order; this is where Random falls.
        sortSelectedIndex = if (isArabic) 3 else 2
    }

    private fun createSortDialog() {
        val alertDialog = AlertDialog.Builder(this, R.style.Theme_Dialog)
        alertDialog.setTitle(getString(R.string.txt_sort))
        val arrItems = sortMap.keys.toTypedArray<CharSequence>()
        alertDialog.setSingleChoiceItems(arrItems, sortSelectedIndex, null)
        alertDialog.setPositiveButton(android.R.string.ok) { dialog, which ->
            val selectedPosition = (dialog as AlertDialog).listView.checkedItemPosition
            val selectedItem = dialog.listView.adapter.getItem(selectedPosition).toString()
            sortSelectedIndex = selectedPosition
            Toast.makeText(this, getString(R.string.sort_by) + " " + selectedItem, Toast.LENGTH_LONG).show()
            // The label comes from sortMap's own keys, so the lookup finds an index name and the
            // !! holds.
            selectedSort = sortMap[selectedItem]!!
            resetAll()
        }
        val alert = alertDialog.create()
        alert.show()
        // getButton returns the button only after the dialog is shown, so the text colour is set
        // after show().
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE)
    }

    fun resetAll() {
        // Paging restarts at 0 and the shown list is emptied, so the next response builds a
        // fresh adapter.
        pageNumber = 0
        isLastPage = false
        productDataList?.clear()
        // This also empties the adapter's list, and productDataList too when page 0 made them the
        // same object.
        allProductDataList?.clear()
        adapProductList?.notifyDataSetChanged()
        // Drops the RecyclerView's spare row views before the next response builds a new adapter.
        findViewById<RecyclerView>(R.id.rvProductList).recycledViewPool.clear()
        // When offline the list stays emptied and no search is sent.
        if (CommonUtility.isConnectingToInternet(this)) {
            mainFunctionCall()
        } else {
            toast(this, getString(R.string.internet_connection))
        }
    }

    private fun setFilterBar() {
        val rvFilterBar: RecyclerView = findViewById(R.id.rvFilterBar)
        rvFilterBar.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // "(price:10 TO 50)" is shown as its two bounds with the currency symbol.
        val price = filterModel?.price?.replace("(price:", "")?.replace(")", "")
        val original_price = filterModel?.original_price?.replace("(price:", "")?.replace(")", "")
        val priceValues = ArrayList<String>()
        // Example: "10 TO 50" splits into "10 " and " 50", spaces kept. The Arabic rows put the
        // currency symbol after the number, the English rows before it.
        if (original_price != null && original_price.contains("TO")) {
            val bounds = original_price.split("TO")
            if (isArabic) {
                priceValues.add(bounds[0] + " " + getString(R.string.price_symbol))
                priceValues.add(bounds[1] + " " + getString(R.string.price_symbol))
            } else {
                priceValues.add(getString(R.string.price_symbol) + " " + bounds[0])
                priceValues.add(getString(R.string.price_symbol) + bounds[1])
            }
        }
        // Header names and value lists are paired by position, the price row last.
        val selected = if (isArabic) map_arabicFilter_selected else mapFilter_selected
        val headers = ArrayList<String>(selected?.keys ?: emptySet())
        val values = ArrayList<List<String>>(selected?.values ?: emptyList())
        // The price row depends on filterModel.price, but its values come from original_price. If
        // original_price has no "TO", the row is shown with an empty value list.
        if (price != null) {
            headers.add(getString(R.string.price_range))
            values.add(priceValues)
        }
        rvFilterBar.adapter = ProductListFilterParentAdapter(this, headers, values)
    }

    /**
     * Shows the overlay and the five shortcut buttons, and turns the main FAB into a close icon.
     */
    private fun openSubMenusFab() {
        findViewById<FrameLayout>(R.id.frameParent).visibility = View.VISIBLE
        findViewById<FloatingActionButton>(R.id.fab1).visibility = View.VISIBLE
        findViewById<FloatingActionButton>(R.id.fab2).visibility = View.VISIBLE
        findViewById<FloatingActionButton>(R.id.fab3).visibility = View.VISIBLE
        findViewById<FloatingActionButton>(R.id.fab4).visibility = View.VISIBLE
        findViewById<FloatingActionButton>(R.id.fab5).visibility = View.VISIBLE
        findViewById<FloatingActionButton>(R.id.fabProductList).setImageResource(R.drawable.fab_close)
        fabExpanded = true
    }

    private fun closeSubMenusFab() {
        findViewById<FrameLayout>(R.id.frameParent).visibility = View.GONE
        // INVISIBLE rather than GONE keeps the shortcut buttons' layout space while the menu is
        // closed.
        findViewById<FloatingActionButton>(R.id.fab1).visibility = View.INVISIBLE
        findViewById<FloatingActionButton>(R.id.fab2).visibility = View.INVISIBLE
        findViewById<FloatingActionButton>(R.id.fab3).visibility = View.INVISIBLE
        findViewById<FloatingActionButton>(R.id.fab4).visibility = View.INVISIBLE
        findViewById<FloatingActionButton>(R.id.fab5).visibility = View.INVISIBLE
        findViewById<FloatingActionButton>(R.id.fabProductList).setImageResource(R.drawable.fab_more_vert_white)
        fabExpanded = false
    }

    /**
     * Uses the custom title view, so category_name must be set before this runs.
     */
    private fun initToolbar() {
        val toolbarProductList: Toolbar = findViewById(R.id.toolbarProductList)
        setSupportActionBar(toolbarProductList)
        supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar!!.setCustomView(R.layout.action_bar_text)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        findViewById<TextView>(R.id.toolbarTitle).text = category_name
        toolbarProductList.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Another list screen may have taken the shared list; this screen's adapter holds its own.
        adapProductList?.let { allProductDataList = it.productDataList }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Resets the shared new-product flag so it does not filter the next list screen.
        is_new_product = -1
        PreferenceUtility.is_new_product = is_new_product
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.product_list_menu, menu)
        val menuItem = menu.findItem(R.id.action_cart)
        // The cart item's custom action view does not route clicks by itself.
        menuItem.actionView.setOnClickListener { onOptionsItemSelected(menuItem) }
        textCartItemCount = menuItem.actionView.findViewById<View>(R.id.cart_badge) as TextView
        setupBadge()
        return true
    }

    private fun setupBadge() {
        // A count of 0 hides the badge; any other value is shown as a number.
        if (mCartItemCount == 0) {
            textCartItemCount.visibility = View.GONE
        } else {
            textCartItemCount.text = mCartItemCount.toString()
            textCartItemCount.visibility = View.VISIBLE
        }
    }

    /**
     * Each handled item runs its action and then still returns the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_cart -> {
                PageRedirection.redirectToCartctivity(this, "0", "0", 0)
            }
            R.id.action_noti -> {
                toast(this, "NOTIFICATION CLICKED")
            }
            R.id.action_search -> {
                PageRedirection.redirectToSearchlistActivity(this, "")
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Sends productId with user_id, which is "0" when logged out. Offline, only a toast is shown.
     */
    override fun favIconClick(productId: Int) {
        if (CommonUtility.isConnectingToInternet(this)) {
            try {
                // The wishlist observer in eventListener hides it again.
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                // Only an ApiException thrown during this call is caught. The result arrives
                // through the observer set in eventListener.
                sellerViewModel.addtoWishlist(user_id, productId)
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        } else {
            toast(this, getString(R.string.internet_connection))
        }
    }

    fun eventListener() {
        // Registered once from onCreate. Every wishlist result hides the spinner before its
        // message is read.
        sellerViewModel.sellerWishlistData.observe(this, Observer { obj ->
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            try {
                // The result is parsed from its string form. Content that is not JSON is caught
                // below, and no message is shown.
                val response = JSONObject(obj.toString())
                // Success and failure show the server's message, data_ar in Arabic and data
                // otherwise.
                val msg = CommonUtility.nullChecked(response, if (isArabic) "data_ar" else "data")
                msg?.let { CommonUtility.showMessage(findViewById(android.R.id.content), it, ApiConstant.SNACK_MSG, null) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }
}
