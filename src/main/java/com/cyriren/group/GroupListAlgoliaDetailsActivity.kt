/*
 * Lists the products of one group from a search index, 20 a page, with a deal toggle, a sort
 * dialog that switches between indexes, and filters passed in from the filter screen. onCreate
 * reads the intent and sets up the toolbar, sort options, click handlers and scroll listener. It
 * then calls searchFilteredAds, which builds a filter expression from the group name, selected
 * facets, deal window, price and a shared new-product flag, and sends an async query. Each
 * response fills the grid, with page 0 replacing it and later pages appending. It also collects
 * facet values and price bounds for the filter screen and requests the category strip until one
 * arrives. resetAll is the common way back to page 0 after a toggle, sort change or clear.
 */
package com.cyriren.group

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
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
import com.cyriren.R
import com.cyriren.adapters.NewlyArrivedAdapter
import com.cyriren.adapters.ProductListCategoryAdapter
import com.cyriren.adapters.ProductListFilterParentAdapter
import com.cyriren.productList.ProductListViewModel
import com.cyriren.productList.ProductListViewModelFactory
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.response.filter.FilterModel
import com.norratec.response.productList.algolia.ProductListAlgoliaResponseItem

import java.util.Arrays

import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

/**
 * The products of one product group (a banner or notification target), searched on the
 * product_groups facet, with sort, deal toggle, filter and paging as on the brand screen. It
 * shares the brand screen's layout; products show in the grid the point products screen uses for
 * groups.
 */
class GroupListAlgoliaDetailsActivity : AppCompatActivity(), KodeinAware {

    override val kodein by kodein()
    private val factory: ProductListViewModelFactory by instance()
    private lateinit var viewModel: ProductListViewModel
    /**
     * Holds only the latest page, while allProductDataList gathers all the pages shown.
     */
    var productDataList: MutableList<ProductListAlgoliaResponseItem>? = null
    var allProductDataList: MutableList<ProductListAlgoliaResponseItem>? = mutableListOf()
    var adapProductList: NewlyArrivedAdapter? = null
    var adapCatList: ProductListCategoryAdapter? = null
    var fabExpanded = false
    /**
     * Only used to write -1 back to PreferenceUtility's shared flag on back.
     */
    var is_new_product: Int = -1
    var totalItemCount = 0
    var pastVisiblesItems = 0
    var visibleItemCount = 0
    var pageNumber = 0
    var categoryStr = ""
    var group_name: String? = null
    var group_arabic_name: String? = null
    /**
     * Passed to the category strip adapter.
     */
    var type = "group"
    var server_timestamp = ""
    var isDeal = false
    /**
     * Stays true until the category strip has been filled; the observer clears it.
     */
    var categoryUpdated = true
    /**
     * The position checked in the sort dialog. It has to match the iteration order of sortMap's
     * keys.
     */
    var sortSelectedIndex = 0
    var filterModel: FilterModel? = null
    /**
     * Maps each facet name to the values chosen on the filter screen, as received in the intent.
     * The Arabic map holds the labels that the filter bar shows in Arabic.
     */
    var mapFilter_selected: HashMap<String, List<String>>? = null
    var map_arabicFilter_selected: HashMap<String, List<String>>? = null
    /**
     * One Query object is reused for every page and every re-sort. The fields it uses are set
     * again before each search.
     */
    var query: Query = Query()
    private val HITS_PER_PAGE: Int = 20
    private var isLoading = false
    /**
     * Set when a page returns fewer than HITS_PER_PAGE hits, which stops the scroll listener from
     * asking for more.
     */
    private var isLastPage = false
    /**
     * Maps each facet name to all its values in the last response, leaving out the category,
     * rating, price and group facets. It is what the filter screen offers.
     */
    private var mapFilerItems: HashMap<String, List<String>>? = null
    var mCartItemCount = 0
    var sortMap: MutableMap<String, String> = mutableMapOf()
    /**
     * The name of the index being searched; each sort option is its own index.
     */
    var selectedSort: String = "shopini_random"
    var isArabic = false
    /**
     * Price bounds taken from the latest response's facet stats and passed to the filter screen.
     */
    private var minPriceRange: Double = 0.0
    private var maxPriceRange: Double = 0.0
    /**
     * The facets applied to the search. It starts as the intent's selection and is emptied by the
     * clear button.
     */
    var mparamDisjunctiveFacetMap: HashMap<String, List<String>> = HashMap()
    /**
     * Passed as the caller tag when opening the filter screen.
     */
    val TAG = "GroupListAlgoliaDetailsActivity"
    /**
     * Set in onCreateOptionsMenu; setupBadge must not run before that.
     */
    lateinit var textCartItemCount: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brand_list_algolia_details)
        viewModel = ViewModelProvider(this, factory).get(ProductListViewModel::class.java)
        // The count is stored as text, and a non-numeric value throws here.
        mCartItemCount = PreferenceUtility.getInstance(this).getString("CART_COUNT", "0")!!.toInt()
        // When offline none of the setup runs, so the screen has no toolbar, handlers or results
        // until it is reopened.
        if (CommonUtility.isConnectingToInternet(this)) {
            getIntentValues()
            initToolbar()
            sortDataList()
            clickEvents()
            productListPagination()
            searchFilteredAds()
        } else {
            toast(this, getString(R.string.internet_connection))
        }
    }

    private fun getIntentValues() {
        isArabic = CommonUtility.isLangArabic(this)
        group_name = intent.getStringExtra(getString(R.string.product_name))
        group_arabic_name = intent.getStringExtra(getString(R.string.product_arabic_name))
        filterModel = intent.getParcelableExtra(getString(R.string.filterData))
        // The cast accepts null when the extra is absent.
        mapFilter_selected = intent.getSerializableExtra(getString(R.string.filterValue)) as HashMap<String, List<String>>?
        if (isArabic) {
            map_arabicFilter_selected = intent.getSerializableExtra(getString(R.string.filterArabicValue)) as HashMap<String, List<String>>?
        }
        // This shares the map object itself, so clearing mparamDisjunctiveFacetMap also empties
        // mapFilter_selected.
        if (mapFilter_selected != null) {
            mparamDisjunctiveFacetMap = mapFilter_selected!!
        }
        // The filter bar is shown only when some filter came in with the intent.
        if ((mapFilter_selected != null && mapFilter_selected!!.isNotEmpty()) || (map_arabicFilter_selected != null && map_arabicFilter_selected!!.isNotEmpty()) || filterModel != null) {
            findViewById<LinearLayout>(R.id.llBrandFilterBar).visibility = View.VISIBLE
            setFilterBar()
        }
    }

    fun searchFilteredAds() {
        val progressBar: ProgressBar = findViewById(R.id.brandprogressBar)
        progressBar.visibility = View.VISIBLE
        // Set before sending; the callback clears it whatever the outcome.
        isLoading = true
        // The group name goes inside double quotes, as on the point products screen.
        var filter = "product_groups:\"" + group_name + "\""
        // One parenthesised OR group per selected filter.
        for (key: String in mparamDisjunctiveFacetMap.keys) {
            // Facets with an empty value list add no condition.
            val filterItemList: List<String> = mparamDisjunctiveFacetMap.get(key)!!
            if (filterItemList.isNotEmpty()) {
                // For key brand with values A and B this adds " AND ('brand':'A' OR 'brand':'B')".
                // A value containing an apostrophe is quoted with double quotes instead, so the
                // apostrophe does not end the string.
                filter += " AND (" + filterItemList.joinToString(" OR ") {
                    if (it.contains("'")) "\"" + key + "\":\"" + it + "\"" else "'" + key + "':'" + it + "'"
                } + ")"
            }
        }

        // Read again on every search, so a timestamp stored since the last page is used.
        server_timestamp = PreferenceUtility.getInstance(this).getString("SERVER_TIMESTAMP", "0").toString()
        if (isDeal) {
            // The deal condition keeps only products whose deal window contains the stored server
            // time and whose discount is positive.
            filter += " AND deal_start<=$server_timestamp AND deal_end>=$server_timestamp AND deal_discount>0"
        }
        if (filterModel != null && filterModel!!.price != null) {
            // The price expression, such as "(price:10 TO 50)", is added as it stands.
            filter += " AND " + filterModel!!.price
        }
        filter += " AND is_shopini_plus_product=1 AND product_valid_upto >= $server_timestamp AND minprice > 0"
        // A shared flag set elsewhere; -1 means the search does not filter on new products.
        if (PreferenceUtility.is_new_product != -1) {
            filter += " AND is_new_product=${PreferenceUtility.is_new_product}"
        }

        val client = Client("YOUR_ALGOLIA_APP_ID", "YOUR_ALGOLIA_API_KEY")
        // Each sort option is its own index.
        val index: Index = client.getIndex(selectedSort)
        // Identical queries are answered from a local cache of up to 20 responses kept for 300
        // seconds.
        index.enableSearchCache(300, 20)
        query.setFacets("*")
        // The page number is zero-based, so page 2 covers hits 40 to 59.
        query.page = pageNumber
        query.hitsPerPage = HITS_PER_PAGE
        query.filters = filter

        index.searchAsync(query, object : CompletionHandler {
            override fun requestCompleted(content: JSONObject?, error: AlgoliaException?) {
                println("ALGOLIA - $content")
                // Cleared on both success and failure so that the scroll listener can ask again.
                isLoading = false
                if (error != null || content == null) {
                    progressBar.visibility = View.GONE
                    error?.printStackTrace()
                    // The failed page is undone. If page 3 fails, pageNumber goes back to 2, and
                    // the next bottom scroll asks for 3 again.
                    if (pageNumber > 0) pageNumber--
                    toast(this@GroupListAlgoliaDetailsActivity, getString(R.string.internet_connection))
                    return
                }
                try {
                    progressBar.visibility = View.GONE
                    val array = CommonUtility.nullCheckedArray(content, "hits")
                    productDataList = Gson().fromJson(array.toString(), GroupAlgoliaProductListType().type)
                    // A page of 13 hits marks the last page. Exactly 20 hits does not, so one more
                    // request may come back empty.
                    isLastPage = (productDataList?.size ?: 0) < HITS_PER_PAGE
                    // The toast appears only for an empty first page or when nothing has been
                    // shown yet.
                    if (productDataList.isNullOrEmpty() && (pageNumber == 0 || allProductDataList.isNullOrEmpty())) {
                        toast(this@GroupListAlgoliaDetailsActivity, getString(R.string.filterNotMatched))
                    }
                    // An empty page still passes through here. On page 0 that installs an empty
                    // adapter, and on later pages it adds nothing.
                    if (productDataList != null) {
                        setGridProductListData()
                    }
                    val facetsObj = CommonUtility.nullCheckedObj(checkNotNull(content), "facets")
                    val categoryLevel0 = if (facetsObj != null) CommonUtility.nullCheckedObj(facetsObj, "hierarchicalCategories.lvl0") else null
                    // The lvl0 category names are joined with "@" for the category strip.
                    categoryStr = ""
                    // A missing lvl0 facet gives an empty iterator, which leaves categoryStr
                    // empty.
                    for (key in categoryLevel0?.keys() ?: emptyList<String>().iterator()) {
                        categoryStr += "$key@"
                    }
                    Log.e("categoryStr", categoryStr)

                    // Rebuilt from every response, so the filter screen offers the facets of the
                    // current results.
                    mapFilerItems = HashMap()
                    val ignorableList = arrayOf(
                        "hierarchicalCategories.lvl0", "hierarchicalCategories.lvl1", "hierarchicalCategories.lvl2", "hierarchicalCategories.lvl3",
                        "hierarchicalCategories_ar.lvl0", "hierarchicalCategories_ar.lvl1", "hierarchicalCategories_ar.lvl2", "hierarchicalCategories_ar.lvl3",
                        "categories_ar", "ratings", "minprice", "price", "product_groups", "product_groups_ar"
                    )
                    for (key in facetsObj!!.keys()) {
                        // Only facets whose value is an object of value counts are kept, and the
                        // keys of that object become the selectable values.
                        if (!Arrays.asList(*ignorableList).contains(key) && facetsObj.get(key) is JSONObject) {
                            val valuesList: MutableList<String> = ArrayList()
                            for (column in facetsObj.getJSONObject(key).keys()) {
                                valuesList.add(column)
                            }
                            mapFilerItems?.put(key, valuesList)
                        }
                    }
                    // The price row of facets_stats gives the range the filter screen offers;
                    // without it the previous bounds stay.
                    val statsObj = CommonUtility.nullCheckedObj(content, "facets_stats")
                    val priceObj = if (statsObj != null) CommonUtility.nullCheckedObj(statsObj, "price") else null
                    if (priceObj != null) {
                        // The !! throws if the helper returns null, and the catch below handles
                        // that.
                        minPriceRange = CommonUtility.nullCheckedDefaultZero(priceObj, "min")!!.toDouble()
                        maxPriceRange = CommonUtility.nullCheckedDefaultZero(priceObj, "max")!!.toDouble()
                    }
                    // categoryUpdated stays true until the observer receives categories, so each
                    // page asks again until then.
                    if (categoryUpdated) {
                        observeCategoryData(categoryStr)
                    }
                } catch (e: JSONException) {
                    // Failures are only logged. The spinner is already hidden and isLoading
                    // cleared, so paging can go on.
                    e.printStackTrace()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
        })
    }

    private fun observeCategoryData(categoryStr: String) {
        if (categoryStr != "") {
            viewModel.getNewlyArrivedData(categoryStr)
        }
        // Earlier observers are removed first. This runs after every page while categoryUpdated is
        // true, and without the removal the observers would pile up.
        viewModel.brandResponse.removeObservers(this)
        viewModel.brandResponse.observe(this, Observer { response ->
            if (response != null && response.category != null) {
                // A tapped category opens that category's product list.
                adapCatList = ProductListCategoryAdapter(this, response, type, group_name, group_arabic_name)
                // The strip's title is shown only when categories were actually requested.
                if (categoryStr != "") {
                    findViewById<TextView>(R.id.brandprodCatTitle).visibility = View.VISIBLE
                }
                // Clearing this stops later pages from asking for the strip again.
                categoryUpdated = false
                val rvProdCatList: RecyclerView = findViewById(R.id.brandrvProdCatist)
                rvProdCatList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                rvProdCatList.adapter = adapCatList
            }
        })
    }

    private fun setGridProductListData() {
        val rvProductList: RecyclerView = findViewById(R.id.brandrvProductList)
        // Page 0 installs a fresh two-column grid and adapter. Later pages add to the accumulated
        // list and refresh it.
        if (pageNumber == 0) {
            rvProductList.layoutManager = GridLayoutManager(this, 2)
            // The page-0 list is the one the adapter wraps; later pages are appended to it.
            allProductDataList = productDataList
            adapProductList = NewlyArrivedAdapter(this, productDataList!!, "")
            rvProductList.adapter = adapProductList
        } else {
            if (productDataList != null) {
                // Pages appended after page 0 go into the list that page 0 gave the adapter.
                allProductDataList?.addAll(productDataList!!)
            }
            adapProductList?.notifyDataSetChanged()
        }
    }

    private fun clickEvents() {
        findViewById<Button>(R.id.brandbuttonDeal).setOnClickListener {
            // Toggling the deal filter restarts from page 0, with or without the deal window
            // condition.
            isDeal = !isDeal
            resetAll()
        }
        findViewById<TextView>(R.id.tvBrandFilterClear).setOnClickListener {
            findViewById<LinearLayout>(R.id.llBrandFilterBar).visibility = View.GONE
            // This also empties mapFilter_selected, since it is the same map.
            mparamDisjunctiveFacetMap.clear()
            filterModel = null
            resetAll()
        }
        findViewById<Button>(R.id.brandbuttonFilter).setOnClickListener {
            // Stays inactive until a search response has filled the facet options.
            if (mapFilerItems != null && mapFilerItems!!.size != 0) {
                PageRedirection.redirectToFilter(this, 0, group_name, group_arabic_name, mapFilerItems, minPriceRange, maxPriceRange, TAG, 0)
            }
        }
        findViewById<Button>(R.id.brandbuttonSort).setOnClickListener { createSortDialog() }
        // The group grid has no list form.
        findViewById<RelativeLayout>(R.id.brandrlViewType).visibility = View.GONE

        // Tapping the dimmed backdrop closes the menu.
        findViewById<FrameLayout>(R.id.brandframeParent).setOnClickListener { closeSubMenusFab() }
        findViewById<FloatingActionButton>(R.id.brandfabProductList).setOnClickListener {
            if (fabExpanded) closeSubMenusFab() else openSubMenusFab()
        }
        findViewById<FloatingActionButton>(R.id.brandfab1).setOnClickListener { PageRedirection.redirectToHome(this, getString(R.string.menu_home)) }
        findViewById<FloatingActionButton>(R.id.brandfab2).setOnClickListener { PageRedirection.redirectToHome(this, getString(R.string.menu_offer)) }
        findViewById<FloatingActionButton>(R.id.brandfab3).setOnClickListener { PageRedirection.redirectToHome(this, getString(R.string.menu_categories)) }
        findViewById<FloatingActionButton>(R.id.brandfab4).setOnClickListener { PageRedirection.redirectToHome(this, getString(R.string.menu_cart)) }
        findViewById<FloatingActionButton>(R.id.brandfab5).setOnClickListener { PageRedirection.redirectToHome(this, getString(R.string.menu_profile)) }
    }

    private fun productListPagination() {
        // The listener fires on every scroll step, and the checks below decide whether to load a
        // page.
        findViewById<NestedScrollView>(R.id.brandnvProductList).setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (v!!.getChildAt(v.childCount - 1) != null) {
                val view = v.getChildAt(v.childCount - 1)
                // Only while scrolling down at the bottom of the page.
                if (scrollY >= view.measuredHeight - v.measuredHeight && scrollY > oldScrollY) {
                    val layoutManager = findViewById<RecyclerView>(R.id.brandrvProductList).layoutManager as GridLayoutManager?
                    if (layoutManager != null) {
                        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()
                        visibleItemCount = layoutManager.childCount
                        totalItemCount = layoutManager.itemCount
                        // For example, after pages 0 and 1 there are 40 items. With the first
                        // visible at 34 and 6 on screen, 40 >= 40, and when no search is pending
                        // and the last page hasn't been reached, page 2 is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && !isLoading && !isLastPage) {
                            pageNumber++
                            searchFilteredAds()
                        }
                    }
                }
            }
        }
    }

    private fun sortDataList() {
        // sortMap is a HashMap, so the dialog order follows hashing rather than insertion.
        sortMap = HashMap()
        sortMap[if (isArabic) "الأحدث" else "Newest"] = "shopini_newest"
        sortMap[if (isArabic) "الأكثر اقبالا" else "Popularity"] = "shopini_rating"
        sortMap[if (isArabic) "(السعر (الأقل إلى الأعلى" else "Price(Low to high)"] = "shopini_price_asc"
        sortMap[if (isArabic) "(السعر  (الأعلى إلى الأقل" else "Price(High to Low)"] = "shopini_price_desc"
        sortMap[if (isArabic) "الإسم" else "Name"] = "shopini_name"
        sortMap[if (isArabic) "عشوائي" else "Random"] = "shopini_random"
        // Every screen opens on the random index until another sort is picked.
        selectedSort = "shopini_random"
        // The dialog lists the keys in the HashMap's order; this is where Random falls.
        sortSelectedIndex = if (isArabic) 3 else 2
    }

    private fun createSortDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this, R.style.Theme_Dialog)
        builder.setTitle(getString(R.string.txt_sort))
        // The dialog items come from the same key order that sortSelectedIndex relies on.
        val arrayOfSort = sortMap.keys.toTypedArray<CharSequence>()
        // The listener is null, so a choice takes effect only when OK is pressed.
        builder.setSingleChoiceItems(arrayOfSort, sortSelectedIndex, null)
        builder.setPositiveButton(android.R.string.ok) { dialog, which ->
            val selectedPosition: Int = (dialog as AlertDialog).listView.checkedItemPosition
            val selectedIndex: String = dialog.listView.adapter.getItem(selectedPosition).toString()
            sortSelectedIndex = selectedPosition
            Toast.makeText(this, getString(R.string.sort_by) + " " + selectedIndex, Toast.LENGTH_LONG).show()
            // The chosen label maps back to an index name. Switching index restarts from page 0.
            selectedSort = sortMap[selectedIndex]!!
            resetAll()
        }
        val dialog: AlertDialog = builder.create()
        dialog.show()
        // The button exists only once the dialog is shown, so its colour is set after show.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.WHITE)
    }

    private fun resetAll() {
        // Paging restarts at 0 and the shown list is emptied, so the next response builds a
        // fresh adapter.
        pageNumber = 0
        // Cleared so that paging can go on through the new result set.
        isLastPage = false
        // After page 0, allProductDataList is that page's list, so clearing it and notifying
        // empties the grid at once.
        productDataList?.clear()
        allProductDataList?.clear()
        adapProductList?.notifyDataSetChanged()
        if (CommonUtility.isConnectingToInternet(this)) {
            searchFilteredAds()
        } else {
            toast(this, getString(R.string.internet_connection))
        }
    }

    private fun setFilterBar() {
        val rv: RecyclerView = findViewById(R.id.rvBrandFilterBar)
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // "(price:10 TO 50)" is shown as its two bounds with the currency symbol.
        val price = filterModel?.price?.replace("(price:", "")?.replace(")", "")
        val original_price = filterModel?.original_price?.replace("(price:", "")?.replace(")", "")
        val priceValues = arrayListOf<String>()
        // The labels come from original_price, while the price row is added only when price is
        // set.
        if (original_price != null && original_price.contains("TO")) {
            // Splitting keeps the spaces around TO. "10 TO 50" gives "10 " and " 50", so both
            // English labels read with one space after the symbol.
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
        // A HashMap iterates keys and values in the same order, so entry i of headers and values
        // belong together.
        val headers = ArrayList<String>(selected?.keys ?: emptySet())
        val values = ArrayList<List<String>>(selected?.values ?: emptyList())
        if (price != null) {
            headers.add(getString(R.string.price_range))
            values.add(priceValues)
        }
        rv.adapter = ProductListFilterParentAdapter(this, headers, values)
    }

    private fun openSubMenusFab() {
        // The backdrop is made visible so that a tap outside the buttons closes the menu.
        findViewById<FrameLayout>(R.id.brandframeParent).visibility = View.VISIBLE
        findViewById<FloatingActionButton>(R.id.brandfab1).visibility = View.VISIBLE
        findViewById<FloatingActionButton>(R.id.brandfab2).visibility = View.VISIBLE
        findViewById<FloatingActionButton>(R.id.brandfab3).visibility = View.VISIBLE
        findViewById<FloatingActionButton>(R.id.brandfab4).visibility = View.VISIBLE
        findViewById<FloatingActionButton>(R.id.brandfab5).visibility = View.VISIBLE
        findViewById<FloatingActionButton>(R.id.brandfabProductList).setImageResource(R.drawable.fab_close)
        fabExpanded = true
    }

    private fun closeSubMenusFab() {
        findViewById<FrameLayout>(R.id.brandframeParent).visibility = View.GONE
        // INVISIBLE keeps the buttons' space in the layout, unlike the backdrop, which becomes
        // GONE.
        findViewById<FloatingActionButton>(R.id.brandfab1).visibility = View.INVISIBLE
        findViewById<FloatingActionButton>(R.id.brandfab2).visibility = View.INVISIBLE
        findViewById<FloatingActionButton>(R.id.brandfab3).visibility = View.INVISIBLE
        findViewById<FloatingActionButton>(R.id.brandfab4).visibility = View.INVISIBLE
        findViewById<FloatingActionButton>(R.id.brandfab5).visibility = View.INVISIBLE
        findViewById<FloatingActionButton>(R.id.brandfabProductList).setImageResource(R.drawable.fab_more_vert_white)
        fabExpanded = false
    }

    private fun initToolbar() {
        val toolbarProductList: Toolbar = findViewById(R.id.brandtoolbarProductList)
        setSupportActionBar(toolbarProductList)
        // The custom view replaces the default title. The title text is then set on toolbarTitle
        // from that layout.
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar!!.setCustomView(R.layout.action_bar_text)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        val toolbarTitle: TextView = findViewById(R.id.toolbarTitle)
        // The Arabic name is used only when one was passed. Otherwise the title shows the English
        // name, which may be null.
        if (isArabic && group_arabic_name != null) {
            toolbarTitle.text = group_arabic_name
        } else {
            toolbarTitle.text = group_name
        }
        toolbarProductList.setNavigationOnClickListener {
            onBackPressed()
        }
        // The seller information row of the shared layout has nothing to show here.
        findViewById<LinearLayout>(R.id.ll_info).visibility = View.GONE
    }

    override fun onBackPressed() {
        // The activity finishes first, and the shared flag is reset after it.
        super.onBackPressed()
        // Resets the shared new-product flag so it does not filter the next list screen.
        is_new_product = -1
        PreferenceUtility.is_new_product = is_new_product
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.product_list_menu, menu)
        val menuItem = menu.findItem(R.id.action_cart)
        // The cart item has a custom action view, so its clicks are passed to
        // onOptionsItemSelected by hand.
        menuItem.actionView.setOnClickListener { onOptionsItemSelected(menuItem) }
        textCartItemCount = menuItem.actionView.findViewById<View>(R.id.cart_badge) as TextView
        setupBadge()
        return true
    }

    private fun setupBadge() {
        // A count of zero hides the badge.
        if (mCartItemCount == 0) {
            textCartItemCount.visibility = View.GONE
        } else {
            textCartItemCount.text = mCartItemCount.toString()
            textCartItemCount.visibility = View.VISIBLE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_cart -> {
                // Opens the cart screen with these fixed arguments.
                PageRedirection.redirectToCartctivity(this, "0", "0", 0)
            }
            R.id.action_noti -> {
                toast(this, "NOTIFICATION CLICKED")
            }
            R.id.action_search -> {
                PageRedirection.redirectToSearchlistActivity(this, "")
            }
        }
        // Every item ends by calling super, and its result is returned, including for the items
        // handled above.
        return super.onOptionsItemSelected(item)
    }
}
