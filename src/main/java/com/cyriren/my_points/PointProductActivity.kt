/*
 * Shows a paged two-column grid of items fetched from Algolia search indexes, with one of four
 * query modes picked from the coming_from intent extra: point products, day deals, hourly deals or
 * deals from the user's favourite sellers. onCreate starts the first page for that mode, then sets
 * up scroll paging, the toolbar and the wishlist reply observer. Each search callback decodes the
 * "hits" array with Gson into a page list and hands it to a setGrid method. That method builds a
 * new adapter at page 0 and appends to an accumulated list on later pages. The callback then
 * gathers top-level category facet names into categoryStr for the horizontal category strip loaded
 * through ProductListViewModel. The fields pageNumber, isLoading, categoryStr, categoryUpdated and
 * the all*DataList lists are shared by the searches, the scroll listener and the grid methods, so
 * pageNumber must be set before a search is called.
 */
package com.cyriren.my_points

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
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
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyriren.R
import com.cyriren.adapters.CommonCategoryAdapter
import com.cyriren.adapters.DealsDayAdapterDetails
import com.cyriren.adapters.FavSellerAdapterDetails
import com.cyriren.adapters.NewlyArrivedAdapter
import com.cyriren.fragments.home.HomeViewModel
import com.cyriren.fragments.home.HomeViewModelFactory
import com.cyriren.fragments.home.HomepageListner
import com.cyriren.productList.ProductListViewModel
import com.cyriren.productList.ProductListViewModelFactory
import com.utils.CommonUtility
import com.utils.NoInternetException
import com.utils.PreferenceUtility
import com.norratec.network.ApiException
import com.norratec.response.FavSeller.Wishlistsellers
import com.norratec.response.home.Algolia.HomeAlgoliaResponseItem
import com.norratec.response.productList.algolia.ProductListAlgoliaResponseItem
import net.simplifiedcoding.mvvmsampleapp.util.toast
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance
import java.io.IOException
import java.lang.reflect.Type
import java.util.ArrayList
import com.norratec.ApiConstant

/**
 * Implements HomepageListner so onfavImgClick can be reached through that interface, and each grid
 * adapter is handed this activity. The Kodein container from kodein() resolves the two view-model
 * factories lazily, when onCreate first reads them.
 */
class PointProductActivity : AppCompatActivity(), KodeinAware, HomepageListner {
    override val kodein by kodein()

    /**
     * Builds the ProductListViewModel whose brandResponse feeds the horizontal category strip.
     */
    private val factory: ProductListViewModelFactory by instance()
    /**
     * Builds the HomeViewModel used for the favourite-seller list and for adding items to the
     * wishlist.
     */
    private val factory1: HomeViewModelFactory by instance()
    /**
     * Holds only the most recent page of point products decoded from the hits array; the grid
     * itself reads from allProductDataList.
     */
    var productDataList: MutableList<ProductListAlgoliaResponseItem>? = null
    /**
     * Zero-based search page shared by every search method. At page 0 the setGrid methods build a
     * new adapter, and on higher pages they append. The scroll listener raises it before calling a
     * search, and searchAlgoliaProduct lowers it again when offline.
     */
    var pageNumber = 0
    var adapProductList: NewlyArrivedAdapter? = null
    val limit = 20
    private lateinit var viewModel: ProductListViewModel
    /**
     * Collects top-level category names from every search response, each followed by "@". Facet
     * keys Toys and Books would add "Toys@Books@". In this class it is only ever appended to.
     */
    var categoryStr: String = ""
    /**
     * Read once in onCreate from the SERVER_TIMESTAMP preference, "0" when absent. It is the lower
     * bound for product_valid_upto in every filter except the group search.
     */
    var server_timestamp: String = ""
    /**
     * Holds the parenthesised OR clause built by favSellerApi, so later favourite-seller pages
     * reuse it without refetching. It is also handed to the category adapter.
     */
    var seller_id: String = ""
    var islogin: String? = null
    var user_id: String = ""
    /**
     * Chooses the mode. "point", "home_deal" and "fav_seller" each map to their own search, and
     * any other value falls through to hourly deals, both in onCreate and in the scroll listener.
     */
    var coming_from: String = ""
    /**
     * When cat_name is empty, the text query applies only the filters, the favourite-seller search
     * adds no category clause, and the hourly search leaves the toolbar title alone.
     */
    var cat_name: String = ""
    var cat_name_ar: String = ""
    /**
     * Filled from rvProduct's GridLayoutManager on each scroll that reaches the bottom.
     * productListPagination compares these values to decide whether the last item is on screen.
     */
    var pastVisiblesItems = 0
    var visibleItemCount: Int = 0
    var totalItemCount: Int = 0
    /**
     * Set just before an async search starts and cleared first thing in its callback. While it is
     * true, the scroll listener requests no further page.
     */
    var isLoading = false
    var start = 0
    var dealsDataList: MutableList<HomeAlgoliaResponseItem>? = null
    /**
     * Page size for every search, so page N covers results N*30 through N*30+29.
     */
    private val HITS_PER_PAGE = 30
    private var queryString: String = ""
    /**
     * Passed to NewlyArrivedAdapter as its mode string. Inside the search callbacks, a local Type
     * named type shadows this field. setGridProductListData runs outside that scope, so it sees
     * this String.
     */
    private var type: String = "point"
    /**
     * True until the first non-null brandResponse reaches the observer in observeCategoryData.
     * After that, the search callbacks stop calling observeCategoryData.
     */
    var categoryUpdated = true
    var adapCatList: CommonCategoryAdapter? = null
    /**
     * Selects which facet is read from each response: 0 gives the key
     * "hierarchicalCategories.lvl0". Nothing in this class changes it.
     */
    var hierarchicalLevel: Int = 0
    private var isArabic: Boolean = false
    /**
     * Reused for each favourite-seller response: it is cleared, then filled with one "sellerids =
     * id" clause per seller.
     */
    var labels: ArrayList<String> = ArrayList()
    /**
     * Items shown by the point-product grid. At page 0 the fresh page list itself is stored here
     * and given to the adapter; later pages are appended here before the adapter is notified.
     */
    var allProductDataList: MutableList<ProductListAlgoliaResponseItem>? = ArrayList()
    var dealsDayAdapter: DealsDayAdapterDetails? = null
    private lateinit var homeViewModel: HomeViewModel
    /**
     * Latest hourly-deal page; allhourDataList keeps the accumulated items for the hourly grid.
     */
    var hourDataList: ArrayList<HomeAlgoliaResponseItem>? = null
    /**
     * Replaced by each favourite-seller response and passed to FavSellerAdapterDetails along with
     * the deals.
     */
    var wishlistsellers: MutableList<Wishlistsellers> = ArrayList()
    var favAdapter: FavSellerAdapterDetails? = null
    /**
     * Shared by the day-deal and favourite-seller grids. Only one of them is active, because
     * coming_from is set once in onCreate and fixes the mode for the screen.
     */
    var allDealsDataList: MutableList<HomeAlgoliaResponseItem>? = ArrayList()
    var allhourDataList: MutableList<HomeAlgoliaResponseItem>? = ArrayList()

    /**
     * Order matters here. Both view models must exist before any search or observer uses them, and
     * coming_from must be read before the mode switch. The extra named by R.string.coming_from is
     * required, because the !! throws when it is missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_point_product)
        viewModel = ViewModelProvider(this, factory).get(ProductListViewModel::class.java)
        homeViewModel = ViewModelProvider(this, factory1).get(HomeViewModel::class.java)
        // The same key is read again inside the day and hourly deal searches, so their deal window
        // uses the value stored at request time.
        server_timestamp = PreferenceUtility.getInstance(this).getString(
            "SERVER_TIMESTAMP",
            "0"
        ).toString()
        coming_from = intent.getStringExtra(getString(R.string.coming_from))!!

        // The first page is requested with pageNumber still 0, so its results replace rather than
        // append. The favourite-seller mode first loads the seller list and only searches once
        // that arrives.
        if (coming_from == "point") {
            searchAlgoliaProduct(cat_name)
        } else if (coming_from == "home_deal") {
            searchAlgoliaData(cat_name)
        }else if (coming_from == "fav_seller"){
            favSellerApi(cat_name)
        } else {
            searchHourlyDealsAlgoliaData(cat_name, cat_name_ar)
        }
        // The scroll listener drives every later page through the same mode switch as below.
        productListPagination()
        initToolbar()
        // Registers the observer that shows the reply to wishlist additions made through
        // onfavImgClick.
        eventListner()
    }

    /**
     * Loads the user's favourite sellers through HomeViewModel and turns them into a seller
     * filter. The observer stays registered for the activity's lifetime. Each non-null emission
     * rebuilds labels and seller_id and starts another favourite-seller search at the current
     * pageNumber.
     */
    fun favSellerApi(catName: String) {
        // This local shadows the user_id field; USER_ID falls back to "" when not stored.
        var user_id = PreferenceUtility.getInstance(this).getString("USER_ID", "").toString()
        homeViewModel.getFavSellerListData(user_id)
        homeViewModel.getFavSellerlistDataJson.observe(this, Observer {
            if (it != null) {
                // Kept as a field so setGridFavSeller can pass the sellers to its adapter.
                wishlistsellers = it.wishlistsellers as MutableList<Wishlistsellers>

                // cnt is the last index. That label gets no trailing space while every other label
                // gets one, so after the commas are replaced each OR has spaces on both sides.
                // Sellers 5 and 9 give "[sellerids = 5 , sellerids = 9]", which becomes
                // "(sellerids = 5 OR sellerids = 9)". With no sellers, the loop body never runs
                // and the clause is "()".
                var cnt = it.wishlistsellers.size - 1
                labels.clear()
                for (i in 0..it.wishlistsellers.size - 1) {
                    if (i == cnt) {
                        labels.add("sellerids = " + it.wishlistsellers[i].id)
                    } else {
                        labels.add("sellerids = " + it.wishlistsellers[i].id + " ")
                    }

                }
                // turns "[a, b]" into the Algolia filter "(a OR b)"
                var ids = labels.toString().replace(",", "OR").replace("[", "(").replace("]", ")")
                seller_id = ids
                Log.e("sellerids", seller_id)
                // catName is forwarded unchanged.
                searchFavSellerAlgoliaData(catName, seller_id)
            }
        })
    }

    /**
     * Searches the deal index for records from the favourite sellers, with no text query. The
     * filter ANDs the plus-product flag, product_valid_upto >= server_timestamp, minprice > 0 and
     * the seller clause. A lvl0 category match is added when catName is set. Results go to
     * setGridFavSeller.
     */
    fun searchFavSellerAlgoliaData(catName: String, sellerId: String) {
        val query = Query()
        // sellerId must already be a complete clause such as "(sellerids = 5 OR sellerids = 9)",
        // because it is concatenated as is.
        queryString =
            "is_shopini_plus_product=1 AND product_valid_upto >= " + server_timestamp + " AND minprice > 0 AND " + sellerId
        if (catName != "") {
            queryString += " AND ('hierarchicalCategories.lvl0':'" + catName + "')"
        }
        // A new client and index are created on every call; each search method does the same with
        // its own index name.
        val client: Client = Client(
            "YOUR_ALGOLIA_APP_ID",
            "YOUR_ALGOLIA_API_KEY"
        )
        val index: Index = client.getIndex("shopini_deal_random")

        // Turns on the client library's response cache, keeping up to 20 requests for 300 seconds.
        index.enableSearchCache(300, 20)
        // All facets are requested so the callback can read the hierarchicalCategories level used
        // for the category strip.
        query.setFacets("*")
        query.page = pageNumber
        query.hitsPerPage = HITS_PER_PAGE
        query.filters = queryString
        findViewById<ProgressBar>(R.id.pbProductPoint).visibility = View.VISIBLE
        // Raised before the request so a fast scroll cannot trigger a second page for the same
        // position.
        isLoading = true
        index.searchAsync(query, object : CompletionHandler {
            override fun requestCompleted(jsonObject: JSONObject?, e: AlgoliaException?) {
                // Cleared before parsing, so even a failed response lets the scroll listener ask
                // again.
                isLoading = false
                try {
                    // If arrayDeal is null, toString() gives "null" and Gson decodes that to null.
                    // dealsDataList then ends up null and only the empty checks below apply.
                    var arrayDeal: JSONArray? = CommonUtility.nullCheckedArray(jsonObject, "hits")
                    val gson1 = Gson()
                    val type: Type =
                        object : TypeToken<List<HomeAlgoliaResponseItem>>() {}.type
                    dealsDataList =
                        gson1.fromJson<MutableList<HomeAlgoliaResponseItem>>(arrayDeal.toString(), type)
                    Log.e("AlgoliaRes", dealsDataList.toString())
                    findViewById<ProgressBar>(R.id.pbProductPoint).visibility = View.GONE
                    // The empty view appears only when both the new page and the accumulated list
                    // are empty. An empty later page leaves the grid already shown as it is.
                    if (dealsDataList.isNullOrEmpty() && allDealsDataList.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.noitem)?.visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rvProduct)?.visibility = View.GONE
                    }
                    if (dealsDataList != null && dealsDataList!!.isNotEmpty()) {
                        setGridFavSeller()
                    }
                    // checkNotNull throws IllegalStateException when the response is null. That is
                    // caught below, after the grid has already been handled.
                    val facetsJson = CommonUtility.nullCheckedObj(checkNotNull(jsonObject), "facets")
                    val hierarchicalCatJson = facetsJson?.let {
                        CommonUtility.nullCheckedObj(
                            it, "hierarchicalCategories." + "lvl" + hierarchicalLevel.toString()
                        )
                    }
                    // A missing facet yields an empty iterator, so categoryStr is left unchanged.
                    val keysDC: Iterator<String> = hierarchicalCatJson?.keys() ?: emptyList<String>().iterator()
                    while (keysDC.hasNext()) {
                        val key = keysDC.next()
                        // Keeps only names without a " > " separator. "Home" splits into one part
                        // and is kept; "Home > Kitchen" splits into two and is dropped.
                        if (key.split(" > ").size == 1) {
                            categoryStr = categoryStr + key + "@"
                        }
                    }
                    Log.e("categoryStr", categoryStr)
                    // Stops being taken once brandResponse has delivered and categoryUpdated is
                    // false.
                    if (categoryUpdated) {
                        observeCategoryData(categoryStr)
                    }
                } catch (ex: JSONException) {
                    Log.e("JSON Error", ex.message.toString())
                    Log.e("Algolia Error", e?.message.toString())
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
     * Loads day deals (deal_type = 0) from the deal index, with catName as the text query. The
     * filter requires a deal window containing the current server timestamp, a positive discount,
     * the plus-product flag, a valid product and minprice > 0. Results go to
     * setGridDealsofdDayData.
     */
    fun searchAlgoliaData(catName: String) {
        val query = Query()
        val nowTimestamp: String =
            PreferenceUtility.getInstance(this).getString("SERVER_TIMESTAMP", "0")!!
        // With a stored timestamp of 100, the filter starts "deal_start<=100 AND deal_end>=100",
        // so only deals running at that moment match.
        var queryDeal =
            "deal_start<=" + nowTimestamp + " AND deal_end>=" + nowTimestamp + " AND deal_discount > 0 AND deal_type = 0"
        // server_timestamp comes from the same key, but it was read in onCreate.
        queryDeal += " AND is_shopini_plus_product=1 AND product_valid_upto >= " + server_timestamp + " AND minprice > 0"

        val client: Client = Client(
            "YOUR_ALGOLIA_APP_ID",
            "YOUR_ALGOLIA_API_KEY"
        )
        val index: Index = client.getIndex("shopini_deal_random")

        index.enableSearchCache(300, 20)
        query.setFacets("*")
        // Unlike the favourite-seller search, the category name is sent as search text, not as a
        // facet filter. An empty string applies only the filters.
        query.setQuery(catName)
        query.page = pageNumber
        query.hitsPerPage = HITS_PER_PAGE
        query.filters = queryDeal
        findViewById<ProgressBar>(R.id.pbProductPoint).visibility = View.VISIBLE
        isLoading = true
        index.searchAsync(query, object : CompletionHandler {
            override fun requestCompleted(jsonObject: JSONObject?, e: AlgoliaException?) {
                isLoading = false
                try {
                    var arrayDeal: JSONArray? = CommonUtility.nullCheckedArray(jsonObject, "hits")
                    val gson1 = Gson()
                    val type: Type =
                        object : TypeToken<List<HomeAlgoliaResponseItem>>() {}.type
                    dealsDataList =
                        gson1.fromJson<MutableList<HomeAlgoliaResponseItem>>(arrayDeal.toString(), type)
                    Log.e("AlgoliaRes", dealsDataList.toString())
                    findViewById<ProgressBar>(R.id.pbProductPoint).visibility = View.GONE
                    // The same rule as the other searches: the empty view appears only if nothing
                    // has been shown yet.
                    if (dealsDataList.isNullOrEmpty() && allDealsDataList.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.noitem)?.visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rvProduct)?.visibility = View.GONE
                    }
                    if (dealsDataList != null && dealsDataList!!.isNotEmpty()) {
                        // setGridDealsofdDayData uses pageNumber to choose between replacing and
                        // appending.
                        setGridDealsofdDayData()
                    }
                    // Same facet collection as in the favourite-seller callback.
                    val facetsJson = CommonUtility.nullCheckedObj(checkNotNull(jsonObject), "facets")
                    val hierarchicalCatJson = facetsJson?.let {
                        CommonUtility.nullCheckedObj(
                            it, "hierarchicalCategories." + "lvl" + hierarchicalLevel.toString()
                        )
                    }
                    val keysDC: Iterator<String> = hierarchicalCatJson?.keys() ?: emptyList<String>().iterator()
                    while (keysDC.hasNext()) {
                        val key = keysDC.next()
                        if (key.split(" > ").size == 1) {
                            categoryStr = categoryStr + key + "@"
                        }
                    }
                    Log.e("categoryStr", categoryStr)
                    if (categoryUpdated) {
                        observeCategoryData(categoryStr)
                    }
                } catch (ex: JSONException) {
                    Log.e("JSON Error", ex.message.toString())
                    Log.e("Algolia Error", e?.message.toString())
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
     * Works like searchAlgoliaData, with four differences: deal_type = 1, a toolbar title taken
     * from the category names, a null check on the response, and hourDataList with
     * setGridHourslyDealData as the target.
     */
    fun searchHourlyDealsAlgoliaData(catName: String, nameArabic: String) {
        val query = Query()
        val nowTimestamp: String =
            PreferenceUtility.getInstance(this).getString("SERVER_TIMESTAMP", "0")!!
        var queryDeal =
            "deal_start<=" + nowTimestamp + " AND deal_end>=" + nowTimestamp + " AND deal_discount > 0 AND deal_type = 1"
        queryDeal += " AND is_shopini_plus_product=1 AND product_valid_upto >= " + server_timestamp + " AND minprice > 0"
        // nameArabic is used when the app language is Arabic, and catName otherwise.
        if (catName != "") {
            if (!CommonUtility.isLangArabic(this)) {
                findViewById<TextView>(R.id.toolbarTitle).text = catName
            } else {
                findViewById<TextView>(R.id.toolbarTitle).text = nameArabic
            }
        }
        val client: Client = Client(
            "YOUR_ALGOLIA_APP_ID",
            "YOUR_ALGOLIA_API_KEY"
        )
        val index: Index = client.getIndex("shopini_deal_random")

        index.enableSearchCache(300, 20)
        query.setFacets("*")
        query.setQuery(catName)
        query.page = pageNumber
        query.hitsPerPage = HITS_PER_PAGE
        query.filters = queryDeal
        findViewById<ProgressBar>(R.id.pbProductPoint).visibility = View.VISIBLE
        isLoading = true
        index.searchAsync(query, object : CompletionHandler {
            override fun requestCompleted(jsonObject: JSONObject?, e: AlgoliaException?) {
                isLoading = false
                // A null response skips the parsing; the else branch hides the progress bar.
                if (jsonObject != null) {
                    try {
                        var arrayProducts = CommonUtility.nullCheckedArray(jsonObject, "hits")!!
                        Log.e("arrayProducts", arrayProducts.toString())
                        val gson1 = Gson()
                        val type: Type =
                            object : TypeToken<List<HomeAlgoliaResponseItem>>() {}.type
                        // Decoded as an ArrayList so it matches hourDataList's declared type.
                        hourDataList =
                            gson1.fromJson<ArrayList<HomeAlgoliaResponseItem>>(
                                arrayProducts.toString(),
                                type
                            )
                        findViewById<ProgressBar>(R.id.pbProductPoint).visibility = View.GONE
                        // The empty view appears only when this page and the accumulated hourly
                        // list are both empty.
                        if (hourDataList.isNullOrEmpty() && allhourDataList.isNullOrEmpty()) {
                            findViewById<TextView>(R.id.noitem)?.visibility = View.VISIBLE
                            findViewById<RecyclerView>(R.id.rvProduct)?.visibility = View.GONE
                        }
                        if (hourDataList != null && hourDataList!!.isNotEmpty()) {
                            setGridHourslyDealData()
                        }
                        // jsonObject is already known to be non-null here, so no checkNotNull is
                        // used.
                        val facetsJson = CommonUtility.nullCheckedObj(jsonObject, "facets")
                        val hierarchicalCatJson = facetsJson?.let {
                            CommonUtility.nullCheckedObj(
                                it, "hierarchicalCategories." + "lvl" + hierarchicalLevel.toString()
                            )
                        }
                        val keysDC: Iterator<String> = hierarchicalCatJson?.keys() ?: emptyList<String>().iterator()
                        while (keysDC.hasNext()) {
                            val key = keysDC.next()
                            if (key.split(" > ").size == 1) {
                                categoryStr = categoryStr + key + "@"
                            }
                        }
                        Log.e("categoryStr", categoryStr)
                        if (categoryUpdated) {
                            observeCategoryData(categoryStr)
                        }
                    } catch (ex: JSONException) {
                        Log.e("JSON Error", ex.message.toString())
                        Log.e("Algolia Error", e?.message.toString())
                    } catch (e: NoInternetException) {
                        e.printStackTrace()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                } else {
                    findViewById<ProgressBar>(R.id.pbProductPoint).visibility = View.GONE
                    // this@PointProductActivity names the activity, because a bare this here would
                    // be the CompletionHandler.
                    toast(this@PointProductActivity, getString(R.string.internet_connection))
                }
            }
        })
    }


    /**
     * Loads point-redeemable products (is_available_as_point=1) from the name index rather than
     * the deal index. catName is the search text, with the shared validity and price filters.
     * Results feed setGridProductListData.
     */
    fun searchAlgoliaProduct(catName: String) {
        queryString = "is_available_as_point=1"
        queryString += " AND is_shopini_plus_product=1 AND product_valid_upto >= " + server_timestamp + " AND minprice > 0"
        // The connectivity check runs before any request. When offline, a toast is shown instead
        // and a page advanced by scrolling is rolled back.
        if (CommonUtility.isConnectingToInternet(this)) {
            val query = Query()
            val client: Client = Client(
                "YOUR_ALGOLIA_APP_ID",
                "YOUR_ALGOLIA_API_KEY"
            )
            val index: Index = client.getIndex("shopini_name")

            index.enableSearchCache(300, 20)
            query.setFacets("*")
            query.setQuery(catName)
            query.page = pageNumber
            query.hitsPerPage = HITS_PER_PAGE
            query.filters = queryString
            findViewById<ProgressBar>(R.id.pbProductPoint).visibility = View.VISIBLE
            isLoading = true
            index.searchAsync(query, object : CompletionHandler {
                override fun requestCompleted(jsonObject: JSONObject?, e: AlgoliaException?) {
                    isLoading = false
                    // Unlike the deal searches, the progress bar is hidden before parsing, so it
                    // also disappears when parsing fails.
                    findViewById<ProgressBar>(R.id.pbProductPoint).visibility = View.GONE
                    try {
                        var arrayProducts: JSONArray? = CommonUtility.nullCheckedArray(jsonObject, "hits")
                        Log.e("SIZE :", arrayProducts?.length().toString())
                        // Only page 0 clears the previous page list; the decode below replaces the
                        // reference on every page anyway.
                        if (pageNumber == 0) {
                            productDataList?.clear()
                        }
                        val gson = Gson()
                        val type: Type =
                            object : TypeToken<List<ProductListAlgoliaResponseItem>>() {}.type
                        // The Type token fixes the element class to
                        // ProductListAlgoliaResponseItem; a null hits array decodes to null.
                        productDataList = gson.fromJson(arrayProducts.toString(), type)
                        Log.e("AlgoliaResp", productDataList.toString())
                        if (productDataList.isNullOrEmpty() && allProductDataList.isNullOrEmpty()) {
                            findViewById<TextView>(R.id.noitem)?.visibility = View.VISIBLE
                            findViewById<RecyclerView>(R.id.rvProduct)?.visibility = View.GONE
                        }
                        // setGridProductListData is only reached with a non-empty page, which lets
                        // it hide the empty view unconditionally.
                        if (productDataList != null && productDataList!!.isNotEmpty()) {
                            setGridProductListData()
                        }
                        val facetsJson = CommonUtility.nullCheckedObj(checkNotNull(jsonObject), "facets")
                        val hierarchicalCatJson = facetsJson?.let {
                            CommonUtility.nullCheckedObj(
                                it,
                                "hierarchicalCategories." + "lvl" + hierarchicalLevel.toString()
                            )
                        }
                        val keysDC: Iterator<String> = hierarchicalCatJson?.keys() ?: emptyList<String>().iterator()
                        while (keysDC.hasNext()) {
                            val key = keysDC.next()
                            if (key.split(" > ").size == 1) {
                                categoryStr = categoryStr + key + "@"
                            }
                        }
                        Log.e("categoryStr", categoryStr)
                        if (categoryUpdated) {
                            observeCategoryData(categoryStr)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
            })
        } else {
            findViewById<ProgressBar>(R.id.pbProductPoint).visibility = View.GONE
            toast(this, getString(R.string.internet_connection))
            if (pageNumber > 0) pageNumber -= 1
        }
    }

    /**
     * Searches the name index for records whose product_groups equals mparamnameEng. For example,
     * "Sale" gives product_groups:"Sale". It applies no validity or price filters and no text
     * query. Results follow the same path as point products. Unlike the other searches, it neither
     * sets nor clears isLoading.
     */
    fun groupAlgoliaProduct(mparamnameEng: String) {
        // The quotes let a group name containing spaces be matched as one value.
        queryString = "product_groups:\"" + mparamnameEng + "\""
        if (CommonUtility.isConnectingToInternet(this)) {
            val query = Query()
            val client: Client = Client(
                "YOUR_ALGOLIA_APP_ID",
                "YOUR_ALGOLIA_API_KEY"
            )
            val index: Index = client.getIndex("shopini_name")

            index.enableSearchCache(300, 20)
            query.setFacets("*")
            query.page = pageNumber
            query.hitsPerPage = HITS_PER_PAGE
            query.filters = queryString
            findViewById<ProgressBar>(R.id.pbProductPoint).visibility = View.VISIBLE
            index.searchAsync(query, object : CompletionHandler {
                override fun requestCompleted(jsonObject: JSONObject?, e: AlgoliaException?) {
                    findViewById<ProgressBar>(R.id.pbProductPoint).visibility = View.GONE
                    try {
                        var arrayProducts: JSONArray? = CommonUtility.nullCheckedArray(jsonObject, "hits")
                        Log.e("SIZE :", arrayProducts?.length().toString())
                        if (pageNumber == 0) {
                            productDataList?.clear()
                        }
                        val gson = Gson()
                        val type: Type =
                            object : TypeToken<List<ProductListAlgoliaResponseItem>>() {}.type
                        productDataList = gson.fromJson(arrayProducts.toString(), type)
                        Log.e("AlgoliaResp", productDataList.toString())
                        if (productDataList.isNullOrEmpty() && allProductDataList.isNullOrEmpty()) {
                            findViewById<TextView>(R.id.noitem)?.visibility = View.VISIBLE
                            findViewById<RecyclerView>(R.id.rvProduct)?.visibility = View.GONE
                        }
                        if (productDataList != null && productDataList!!.isNotEmpty()) {
                            setGridProductListData()
                        }
                        val facetsJson = CommonUtility.nullCheckedObj(checkNotNull(jsonObject), "facets")
                        val hierarchicalCatJson = facetsJson?.let {
                            CommonUtility.nullCheckedObj(
                                it,
                                "hierarchicalCategories." + "lvl" + hierarchicalLevel.toString()
                            )
                        }
                        val keysDC: Iterator<String> = hierarchicalCatJson!!.keys()
                        while (keysDC.hasNext()) {
                            val key = keysDC.next()
                            if (key.split(" > ").size == 1) {
                                categoryStr = categoryStr + key + "@"
                            }
                        }
                        Log.e("categoryStr", categoryStr)
                        if (categoryUpdated) {
                            observeCategoryData(categoryStr)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
            })
        } else {
            findViewById<ProgressBar>(R.id.pbProductPoint).visibility = View.GONE
            toast(this, getString(R.string.internet_connection))
        }
    }

    /**
     * Puts point products in a two-column grid. At page 0 it builds a new NewlyArrivedAdapter on
     * the fresh page list and stores that list as allProductDataList. On later pages it appends to
     * allProductDataList and tells the adapter to redraw. It is only called with a non-empty page,
     * so the empty view is hidden.
     */
    private fun setGridProductListData() {
        findViewById<TextView>(R.id.noitem)?.visibility = View.GONE
        findViewById<RecyclerView>(R.id.rvProduct)?.visibility = View.VISIBLE
        if (pageNumber == 0) {
            allProductDataList?.clear()
            // A GridLayoutManager is installed in both branches, because the scroll listener casts
            // rvProduct's layout manager to that class.
            findViewById<RecyclerView>(R.id.rvProduct)?.layoutManager =
                GridLayoutManager(this, 2)
            // After this, both fields name the same list object.
            allProductDataList = productDataList
            // Here type is the String field "point", not a Gson Type.
            adapProductList = NewlyArrivedAdapter(this, productDataList!!, type)
            adapProductList!!.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.rvProduct)?.adapter = adapProductList
        } else {
            findViewById<RecyclerView>(R.id.rvProduct)?.layoutManager =
                GridLayoutManager(this, 2)
            if (productDataList != null)
                allProductDataList?.addAll(
                    productDataList!!
                )
            // notifyDataSetChanged rebinds all rows, not only the appended range.
            adapProductList?.notifyDataSetChanged()
        }
    }

    /**
     * Same replace-or-append pattern for day deals. It uses allDealsDataList and a
     * DealsDayAdapterDetails that also receives coming_from.
     */
    private fun setGridDealsofdDayData() {
        findViewById<TextView>(R.id.noitem)?.visibility = View.GONE
        findViewById<RecyclerView>(R.id.rvProduct)?.visibility = View.VISIBLE
        if (pageNumber == 0) {
            allDealsDataList?.clear()
            findViewById<RecyclerView>(R.id.rvProduct)?.layoutManager =
                GridLayoutManager(this, 2)
            allDealsDataList = dealsDataList
            dealsDayAdapter =
                DealsDayAdapterDetails(dealsDataList!!, coming_from, this)
            dealsDayAdapter!!.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.rvProduct)?.adapter = dealsDayAdapter
        } else {
            findViewById<RecyclerView>(R.id.rvProduct)?.layoutManager =
                GridLayoutManager(this, 2)
            if (dealsDataList != null)
                allDealsDataList?.addAll(
                    dealsDataList!!
                )
            dealsDayAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Same pattern for favourite-seller deals. It shares dealsDataList and allDealsDataList with
     * the day-deal grid, and also hands wishlistsellers to FavSellerAdapterDetails.
     */
    private fun setGridFavSeller() {
        findViewById<TextView>(R.id.noitem)?.visibility = View.GONE
        findViewById<RecyclerView>(R.id.rvProduct)?.visibility = View.VISIBLE
        if (pageNumber == 0) {
            allDealsDataList?.clear()
            findViewById<RecyclerView>(R.id.rvProduct)?.layoutManager =
                GridLayoutManager(this, 2)
            allDealsDataList = dealsDataList
            favAdapter =
                FavSellerAdapterDetails(dealsDataList!!, coming_from, this, wishlistsellers)
            favAdapter!!.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.rvProduct)?.adapter = favAdapter
        } else {
            findViewById<RecyclerView>(R.id.rvProduct)?.layoutManager =
                GridLayoutManager(this, 2)
            if (dealsDataList != null)
                allDealsDataList?.addAll(
                    dealsDataList!!
                )
            favAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Same pattern for hourly deals. It accumulates in allhourDataList and reuses the
     * dealsDayAdapter field for its adapter.
     */
    private fun setGridHourslyDealData() {
        findViewById<TextView>(R.id.noitem)?.visibility = View.GONE
        findViewById<RecyclerView>(R.id.rvProduct)?.visibility = View.VISIBLE
        if (pageNumber == 0) {
            allhourDataList?.clear()
            findViewById<RecyclerView>(R.id.rvProduct)?.layoutManager =
                GridLayoutManager(this, 2)
            allhourDataList = hourDataList
            dealsDayAdapter =
                DealsDayAdapterDetails(hourDataList!!, coming_from, this)
            dealsDayAdapter!!.notifyDataSetChanged()

            findViewById<RecyclerView>(R.id.rvProduct)?.adapter = dealsDayAdapter
        } else {
            findViewById<RecyclerView>(R.id.rvProduct)?.layoutManager =
                GridLayoutManager(this, 2)
            if (hourDataList != null)
                allhourDataList?.addAll(
                    hourDataList!!
                )
            dealsDayAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Requests category data for the collected names, such as "Toys@Books@", only when the string
     * is non-empty, then observes brandResponse. Each non-null response builds a horizontal
     * CommonCategoryAdapter with coming_from and seller_id. It also clears categoryUpdated, so
     * later search callbacks stop calling here. The adapter is attached only when the response
     * carries a category list.
     */
    private fun observeCategoryData(categoryStr: String) {
        Log.e("categoryStrr", categoryStr)
        if (categoryStr != "") {
            viewModel.getNewlyArrivedData(categoryStr)
        }
        // The observer is registered on every call, whether or not a request was sent.
        viewModel.brandResponse.observe(this, Observer { productList ->
            if (productList != null) {
                adapCatList = CommonCategoryAdapter(
                    this,
                    productList, coming_from, seller_id
                )
                findViewById<RecyclerView>(R.id.rvCategory)?.layoutManager =
                    LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                categoryUpdated = false
                if (productList.category != null)
                    findViewById<RecyclerView>(R.id.rvCategory)?.adapter = adapCatList
            }
        })
    }

    /**
     * Pages through results by watching the outer NestedScrollView nsvPoint, since the grid
     * scrolls inside it.
     */
    private fun productListPagination() {
        findViewById<NestedScrollView>(R.id.nsvPoint)?.setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // on scroll change we are checking when users scroll as bottom.
                if (v.getChildAt(v.childCount - 1) != null) {
                    // The bottom is reached when scrollY covers the last child's height minus the
                    // viewport height. Content 3000 px tall in a 1000 px view reaches it at
                    // scrollY 2000. The check scrollY > oldScrollY limits this to downward
                    // scrolls.
                    if (scrollY >= v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight && scrollY > oldScrollY) {
                        // The cast relies on a setGrid method having already installed a
                        // GridLayoutManager.
                        pastVisiblesItems =
                            (findViewById<RecyclerView>(R.id.rvProduct)?.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                        visibleItemCount = findViewById<RecyclerView>(R.id.rvProduct)?.layoutManager!!.childCount
                        totalItemCount = findViewById<RecyclerView>(R.id.rvProduct)?.layoutManager!!.itemCount
                        // Fires once the last row is on screen and no page is pending. With the
                        // first visible item at 18, 2 visible items and 20 in total, 18 + 2 >= 20,
                        // so the next page is requested.
                        if (!isLoading && visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            // The page is advanced before the search reads it, so the setGrid
                            // method appends the result.
                            pageNumber += 1
                            if (coming_from == "point") {
                                searchAlgoliaProduct(cat_name)
                            } else if (coming_from == "home_deal") {
                                searchAlgoliaData(cat_name)
                            }else if (coming_from == "fav_seller"){
                                // Reuses the seller clause built by favSellerApi instead of
                                // reloading the favourites.
                                searchFavSellerAlgoliaData(cat_name,seller_id)
                            } else {
                                searchHourlyDealsAlgoliaData(cat_name, cat_name_ar)
                            }
                        } else {
                            // Taken at the bottom while a page is pending or more items remain; it
                            // only hides the progress bar.
                            findViewById<ProgressBar>(R.id.pbProductPoint)?.visibility = View.GONE
                        }
                    }
                }
            }
        })
    }

    /**
     * Installs the toolbar with a custom title view and a back arrow. The title follows the same
     * coming_from mapping as onCreate, and the navigation icon acts as back.
     */
    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarProduct))
        // DISPLAY_SHOW_CUSTOM replaces the default title, so toolbarTitle from action_bar_text
        // carries the text.
        supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar!!.setCustomView(R.layout.action_bar_text)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        if (coming_from == "point") {
            findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.point_product)
        } else if (coming_from == "home_deal") {
            findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.txt_day_deals)
        }else if (coming_from == "fav_seller") {
            findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.txt_day_fav)
        } else {
            findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.hourly_deals)
        }
        findViewById<Toolbar>(R.id.toolbarProduct).setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Called through HomepageListner with a product id. It requires connectivity and IS_LOGGED_IN
     * equal to "true"; otherwise a toast is shown. The id must parse as an Int.
     */
    override fun onfavImgClick(productId: String) {
        if (CommonUtility.isConnectingToInternet(this)) {
            try {
                islogin =
                    PreferenceUtility.getInstance(this).getString("IS_LOGGED_IN", "")
                if (islogin == "true") {
                    user_id =
                        PreferenceUtility.getInstance(this).getString("USER_ID", "").toString()
                    // The server reply is not handled here; it arrives through the observer set up
                    // in eventListner.
                    homeViewModel.addtoWishlist(user_id, productId.toInt())
                } else {
                    toast(this, getString(R.string.not_login))
                }
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        } else {
            toast(this, getString(R.string.internet_connection))
        }
    }

    /**
     * Shows the reply to each wishlist request as a snackbar. The reply is re-parsed as JSON from
     * its toString(). The message comes from data_ar when the app is in Arabic and from data
     * otherwise. Success "1" and any other value pick the message the same way, so the text is
     * shown in both cases. Nothing is shown when nullChecked gives null for the field.
     */
    private fun eventListner() {
        homeViewModel.getAddWishlistDataJson
            .observe(this, Observer { result ->
                val respObj = JSONObject(result.toString())
                try {
                    if (CommonUtility.nullChecked(respObj, "success") == "1") {
                        if (CommonUtility.isLangArabic(this!!)) {
                            if (CommonUtility.nullChecked(
                                    respObj,
                                    "data_ar"
                                ) != null
                            ) {
                                CommonUtility.showMessage(
                                    findViewById<View>(android.R.id.content),
                                    CommonUtility.nullChecked(
                                        respObj,
                                        "data_ar"
                                    )!!,
                                    ApiConstant.SNACK_MSG,
                                    null
                                )
                            }
                        } else {
                            if (CommonUtility.nullChecked(
                                    respObj,
                                    "data"
                                ) != null
                            ) {
                                CommonUtility.showMessage(
                                    findViewById<View>(android.R.id.content),
                                    CommonUtility.nullChecked(
                                        respObj,
                                        "data"
                                    )!!,
                                    ApiConstant.SNACK_MSG,
                                    null
                                )
                            }
                        }
                    } else {
                        if (CommonUtility.isLangArabic(this!!)) {
                            if (CommonUtility.nullChecked(
                                    respObj,
                                    "data_ar"
                                ) != null
                            ) {
                                CommonUtility.showMessage(
                                    findViewById<View>(android.R.id.content),
                                    CommonUtility.nullChecked(
                                        respObj,
                                        "data_ar"
                                    )!!,
                                    ApiConstant.SNACK_MSG,
                                    null
                                )
                            }
                        } else {
                            if (CommonUtility.nullChecked(
                                    respObj,
                                    "data"
                                ) != null
                            ) {
                                CommonUtility.showMessage(
                                    findViewById<View>(android.R.id.content),
                                    CommonUtility.nullChecked(
                                        respObj,
                                        "data"
                                    )!!,
                                    ApiConstant.SNACK_MSG,
                                    null
                                )
                            }
                        }

                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }
}
