/*
 * Shows products from a search index that fall inside a time-window filter, appending a further
 * page each time the user scrolls to the bottom of a NestedScrollView. It also builds a horizontal
 * category strip from the first response's top-level category facet. onCreateView reads the stored
 * server timestamp, resets paging and sends the first search. The scroll listener then raises
 * pageNumber and calls the same search again, while isLoading keeps it from starting a second
 * request before the pending one answers. The category request goes through ProductListViewModel,
 * whose brandResponse LiveData fills the strip.
 */
package com.cyriren.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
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
import com.cyriren.adapters.NewlyArrivedAdapter
import com.cyriren.adapters.NewlyArrivedCategoryAdapter
import com.cyriren.productList.ProductListViewModel
import com.cyriren.productList.ProductListViewModelFactory
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import com.norratec.response.productList.algolia.ProductListAlgoliaResponseItem

import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

import java.lang.reflect.Type

/**
 * The "newly arrived" tab of the categories screen: the products inside their newly-arrived
 * window, newest first, 20 a page, with a strip of their top-level categories. Tapping a category
 * searches that category's name.
 */
class CategoryTabThreeFragment : Fragment(), KodeinAware {

    /**
     * Kodein finds its container through the closest kodein provider, and factory is resolved from
     * that container.
     */
    override val kodein: Kodein by kodein()
    private val factory: ProductListViewModelFactory by instance()
    /**
     * Set in onCreateView; observeCategoryData depends on it.
     */
    private lateinit var viewModel: ProductListViewModel
    /**
     * Inflated in onCreateView. Every view lookup, including those in the search callback, goes
     * through it, so a search must not start before onCreateView.
     */
    lateinit var rootView: View

    /**
     * Holds only the latest page, while allProductDataList holds the accumulated ones.
     */
    var productDataList: MutableList<ProductListAlgoliaResponseItem>? = null
    /**
     * After page 0 this becomes the same list object as that page, and later pages are added to
     * it.
     */
    var allProductDataList: MutableList<ProductListAlgoliaResponseItem>? = ArrayList()
    var adapProductList: NewlyArrivedAdapter? = null
    var adapCatList: NewlyArrivedCategoryAdapter? = null
    /**
     * The page number is zero-based, with HITS_PER_PAGE hits per page. It resets to 0 in
     * onCreateView and when the category changes.
     */
    var pageNumber = 0
    /**
     * Empty on the first load, so the first search sends an empty full-text query.
     */
    var cat_name: String = ""
    var categoryStr: String = ""
    /**
     * Stays true until the strip has been requested once, so later pages don't request it again.
     */
    var categoryUpdated = true
    /**
     * Read from preferences as text, "0" when never stored, and put into the filter expression as
     * a number.
     */
    var server_timestamp: String = ""
    var pastVisiblesItems = 0
    var visibleItemCount: Int = 0
    var totalItemCount: Int = 0
    /**
     * True from sending a search until its callback runs.
     */
    var isLoading = false
    private val HITS_PER_PAGE = 20
    /**
     * Passed to both adapters and left empty here.
     */
    private var type: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_category_tab_three, container, false)
        viewModel = ViewModelProvider(this, factory).get(ProductListViewModel::class.java)
        // Read once for each view, so every page of this view filters against the same moment.
        server_timestamp = PreferenceUtility.getInstance(requireContext()).getString("SERVER_TIMESTAMP", "0").toString()
        pageNumber = 0
        categoryUpdated = true
        fetchProductListAlgoliaData(cat_name)
        // The scroll listener is installed after the first request is sent and before the view is
        // returned.
        productListPagination()
        return rootView
    }

    fun fetchProductListAlgoliaData(catName: String) {
        // A new category starts again from its first page.
        if (catName != cat_name) {
            pageNumber = 0
            cat_name = catName
        }
        // A product counts as newly arrived inside its newly_arrive_start..newly_arrive_end window,
        // read against the stored server time as the deal window is.
        var queryString = "newly_arrive_start<=" + server_timestamp + " AND newly_arrive_end>=" + server_timestamp
        queryString += " AND is_shopini_plus_product=1 AND product_valid_upto >= " + server_timestamp + " AND minprice > 0"
        // When offline nothing is sent and isLoading keeps its value.
        if (CommonUtility.isConnectingToInternet(context)) {
            val query = Query()
            val client = Client("YOUR_ALGOLIA_APP_ID", "YOUR_ALGOLIA_API_KEY")
            // The newest-first index, the one the "Newest" sort of the list screens uses.
            val index: Index = client.getIndex("shopini_newest")
            // Identical queries are answered from a local cache of up to 20 responses kept for 300
            // seconds.
            index.enableSearchCache(300, 20)
            // Asks for every facet, so the response carries the hierarchicalCategories.lvl0 counts
            // used for the strip.
            query.setFacets("*")
            // catName is a full-text query, as on the point products screen.
            query.setQuery(catName)
            // With 20 hits per page, page 2 returns hits 40 to 59.
            query.page = pageNumber
            query.hitsPerPage = HITS_PER_PAGE
            query.filters = queryString
            rootView.findViewById<ProgressBar>(R.id.pbNewlyArrived).visibility = View.VISIBLE
            isLoading = true
            index.searchAsync(query, object : CompletionHandler {
                override fun requestCompleted(jsonObject: JSONObject?, e: AlgoliaException?) {
                    // The callback can arrive after the fragment is detached, so it returns before
                    // touching views or context.
                    if (!isAdded) {
                        return
                    }
                    rootView.findViewById<ProgressBar>(R.id.pbNewlyArrived).visibility = View.GONE
                    isLoading = false
                    if (e != null) {
                        // The spinner is already hidden; the list and the strip stay as they were.
                        context?.let { toast(it, e.message ?: e.toString()) }
                        return
                    }
                    try {
                        val arrayProducts: JSONArray? = CommonUtility.nullCheckedArray(jsonObject, "hits")
                        val gson = Gson()
                        val type: Type = object : TypeToken<List<ProductListAlgoliaResponseItem>>() {}.type
                        // A missing hits array turns into the string "null", which Gson parses to
                        // a null list.
                        productDataList = gson.fromJson(arrayProducts.toString(), type)
                        Log.e("AlgoliaResp", productDataList.toString())
                        // The empty message appears only for an empty first page or when nothing
                        // has been shown yet. An empty later page leaves the shown items in place.
                        if (productDataList.isNullOrEmpty() && (pageNumber == 0 || allProductDataList.isNullOrEmpty())) {
                            rootView.findViewById<TextView>(R.id.noitem).visibility = View.VISIBLE
                            rootView.findViewById<RecyclerView>(R.id.rvNewlyProduct).visibility = View.GONE
                        }
                        if (productDataList != null && productDataList!!.isNotEmpty()) {
                            setGridProductListData()
                        }
                        // checkNotNull throws IllegalStateException on a null response, which the
                        // catch below handles.
                        val facetsJson = CommonUtility.nullCheckedObj(checkNotNull(jsonObject), "facets")
                        val hierarchicalCatJson = facetsJson?.let {
                            CommonUtility.nullCheckedObj(it, "hierarchicalCategories.lvl0")
                        }
                        // The top-level category names are joined with "@", for example
                        // "Shoes@Bags@", and sent to the category request.
                        val keys: Iterator<String> = hierarchicalCatJson!!.keys()
                        // Rebuilt from each page's facet counts. A missing lvl0 facet makes the !!
                        // above throw, which the catch handles.
                        categoryStr = ""
                        while (keys.hasNext()) {
                            categoryStr = categoryStr + keys.next() + "@"
                        }
                        // Cleared before the call, so only the first successful response requests
                        // the strip.
                        if (categoryUpdated) {
                            categoryUpdated = false
                            observeCategoryData(categoryStr)
                        }
                    } catch (e: JSONException) {
                        // Parse and null failures are only logged; the shown list keeps what it
                        // had.
                        e.printStackTrace()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }
                }
            })
        } else {
            context?.let { toast(it, getString(R.string.internet_connection)) }
        }
    }

    private fun setGridProductListData() {
        rootView.findViewById<TextView>(R.id.noitem).visibility = View.GONE
        val rvNewlyProduct = rootView.findViewById<RecyclerView>(R.id.rvNewlyProduct)
        rvNewlyProduct.visibility = View.VISIBLE
        // Page 0 installs a fresh two-column grid and adapter. Later pages add to the accumulated
        // list and refresh the adapter.
        if (pageNumber == 0) {
            rvNewlyProduct.layoutManager = GridLayoutManager(context, 2)
            // The page-0 list is the one the adapter wraps; later pages are appended to it.
            allProductDataList = productDataList
            adapProductList = NewlyArrivedAdapter(requireContext(), productDataList!!, type)
            rvNewlyProduct.adapter = adapProductList
        } else {
            if (productDataList != null) {
                allProductDataList?.addAll(productDataList!!)
            }
            adapProductList?.notifyDataSetChanged()
        }
    }

    private fun observeCategoryData(categoryStr: String) {
        if (categoryStr != "") {
            // An empty string skips the request but still attaches the observer. A value already
            // held by brandResponse is still delivered to it.
            viewModel.getNewlyArrivedData(categoryStr)
        }
        // The observer is tied to the view's lifecycle, so it is dropped when the view is
        // destroyed, and a recreated view attaches its own.
        viewModel.brandResponse.observe(viewLifecycleOwner, Observer { response ->
            if (response != null) {
                // Only the first category response is shown; later pages keep the same strip.
                categoryUpdated = false
                if (response.category != null) {
                    // The adapter gets the fragment itself, which lets a tapped category call back
                    // into it.
                    adapCatList = NewlyArrivedCategoryAdapter(this, response, type)
                    val rvNewlyCategory = rootView.findViewById<RecyclerView>(R.id.rvNewlyCategory)
                    rvNewlyCategory.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    rvNewlyCategory.adapter = adapCatList
                }
            }
        })
    }

    private fun productListPagination() {
        rootView.findViewById<NestedScrollView>(R.id.nsvNewlyArrived).setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // The last child is the scrolling content; without it there is nothing to measure.
                if (v.getChildAt(v.childCount - 1) != null) {
                    // Only while scrolling down at the bottom of the page.
                    if (scrollY >= v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight && scrollY > oldScrollY) {
                        // Before the first page has set the grid there is no layout manager, and
                        // the scroll is ignored.
                        val layoutManager = rootView.findViewById<RecyclerView>(R.id.rvNewlyProduct).layoutManager as GridLayoutManager? ?: return
                        // For example, with 20 items, the first visible at 14 and 6 on screen, 14
                        // + 6 = 20 >= 20, so page 1 is requested.
                        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()
                        visibleItemCount = layoutManager.childCount
                        totalItemCount = layoutManager.itemCount
                        // One page at a time: the next is asked for once the pending one is in.
                        if (!isLoading && visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            // The page is raised before the request. Nothing lowers it again if
                            // that request fails.
                            pageNumber += 1
                            fetchProductListAlgoliaData(cat_name)
                        }
                    }
                }
            }
        })
    }
}
