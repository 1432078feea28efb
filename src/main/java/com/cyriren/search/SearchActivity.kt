/*
 * Runs a product search screen: it takes the starting text from the launching intent, queries an
 * Algolia index with a fixed filter, and shows the hits in a RecyclerView inside a
 * NestedScrollView, fetching further pages of 20 as the user scrolls to the bottom. A new query or
 * cleared text resets pageRequest to 0 and clears the shared result list, and each submitted query
 * is also written to the local database. The scroll listener, the query listener and the async
 * completion handler all share pageRequest, queryText, the result lists and the progress bar,
 * whose visibility marks a request in flight. In onCreate the job and client must exist before
 * searchByKeyword, because it submits the initial text at once.
 */
package com.cyriren.search

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.algolia.search.saas.Client
import com.algolia.search.saas.CompletionHandler
import com.algolia.search.saas.Index
import com.algolia.search.saas.Query
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyriren.R
import com.cyriren.adapters.SearchListAdapter
import com.cyriren.db.CyriRenDatabase
import com.cyriren.db.entity.SearchData
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import com.norratec.response.productList.algolia.ProductListAlgoliaResponseItem

import java.lang.reflect.Type

import kotlin.coroutines.CoroutineContext

import kotlinx.android.synthetic.main.activity_search.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.json.JSONArray
import org.json.JSONException

/**
 * Is its own CoroutineScope, so each launch runs on the main thread under job and stops when
 * onDestroy cancels it.
 */
class SearchActivity : AppCompatActivity(), CoroutineScope {

    lateinit var redirection_from: String
    private lateinit var job: Job
    /**
     * Zero-based Algolia page index; it goes up on each scroll-triggered load and goes back down
     * when a request fails.
     */
    private var pageRequest = 0
    val limit = 20
    var query: Query = Query()
    private var client: Client? = null

    /**
     * Written by the scroll listener from the layout manager on each bottom-reaching scroll and
     * read only there.
     */
    var pastVisiblesItems = 0
    var visibleItemCount = 0
    var totalItemCount = 0
    var start = 0
    /**
     * Holds only the hits of the most recent response; each response replaces it with a new list.
     */
    var productDataList: MutableList<ProductListAlgoliaResponseItem>? = null
    var adapProductList: SearchListAdapter? = null

    companion object {
        /**
         * Lives in the companion object, so every instance of this activity shares it; after a
         * first page it is the same list object the adapter was built with.
         */
        var allProductDataList: MutableList<ProductListAlgoliaResponseItem>? = ArrayList()
    }

    private var queryText = ""

    var search_data: SearchData? = null
    var search_data1: SearchData? = null
    private var isArabic = false

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        job = Job()
        initToolbar()
        client = Client("YOUR_ALGOLIA_APP_ID", "YOUR_ALGOLIA_API_KEY")
        searchByKeyword()
        searchListPagination()
    }

    private fun initToolbar() {

        // The extra is required, and the !! throws if the intent lacks it.
        queryText = intent.getStringExtra(getString(R.string.search_text))!!

        searchBack.setOnClickListener {

            onBackPressed()
        }

    }


    private fun searchByKeyword() {
        svSearch.setOnQueryTextListener(object :
            androidx.appcompat.widget.SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // A blank submit does nothing; otherwise paging restarts from page 0 and the list
                // is hidden until results arrive.
                if (!query.equals("", true)) {

                    allProductDataList?.clear()
                    adapProductList?.notifyDataSetChanged()
                    queryText = query!!
                    pageRequest = 0
                    rvSearchList.visibility = View.GONE
                    searchAlgoliaProduct(queryText)

                    saveSearchDataTodb(queryText)
                }

                // Returning false leaves the SearchView's default submit handling in place.
                return false
            }

            override fun onQueryTextChange(query: String?): Boolean {
                // Clearing the field also runs a search with an empty query, so the list refills
                // with page 0 of the unfiltered-by-text results.
                if (TextUtils.isEmpty(query)) {
                    allProductDataList?.clear()
                    adapProductList?.notifyDataSetChanged()
                    queryText =""
                    pageRequest = 0
                    rvSearchList.visibility = View.GONE
                    searchAlgoliaProduct(queryText)
                }
                return false
            }
        })
        // Passing true submits the text, so a non-empty intent extra starts the first search and
        // is saved to the database.
        svSearch.setQuery(queryText, true)

    }


    private fun saveSearchDataTodb(queryText: String) {
        launch {
            val data = SearchData(queryText)


            // With search_data null a new row is inserted; otherwise the new text takes that row's
            // id and updates it.
            if (search_data == null) {
                CyriRenDatabase(this@SearchActivity).searchDao.addNote(data)
            } else {
                data.id = search_data!!.id
                CyriRenDatabase(this@SearchActivity).searchDao.updateNote(data)
            }
        }

    }

    private fun searchAlgoliaProduct(queryText: String) {
        println("queryText: " + queryText)
        // With no connection no request is sent and only a toast is shown, so pageRequest keeps
        // any increment already made.
        if (CommonUtility.isConnectingToInternet(this)) {
            val index: Index? = client?.getIndex("shopini_search_box")
            pbSearch.visibility = View.VISIBLE
            noSearchitem.visibility = View.GONE
            // The server timestamp comes from preferences with "0" as fallback; for a stored value
            // T the filter reads "is_shopini_plus_product=1 AND product_valid_upto >= T AND
            // minprice > 0".
            val filter =
                "is_shopini_plus_product=1" + " AND product_valid_upto >= " + PreferenceUtility.getInstance(
                    this
                ).getString(
                    "SERVER_TIMESTAMP", "0"
                ) + " AND minprice > 0"

            val query = Query(queryText)
                .setAttributesToRetrieve(
                    "id",
                    "coverimage",
                    "name",
                    "product_title_arabic",
                    "price",
                    "discount",
                    "pageslug",
                    "video",
                    "pdf",
                    "ratings",
                    "description",
                    "description_ar",
                    "deal_discount", "deal_type", "deal_start", "deal_end",
                    "brandname", "is_new_product"
                )

                .setPage(pageRequest)
                .setHitsPerPage(limit)
                .setFilters(filter)

            index?.searchAsync(
                query,
                CompletionHandler { `object`, e ->
                    pbSearch.visibility = View.GONE
                    // On failure the page counter steps back so the next scroll asks for the same
                    // page again; the empty view appears only if nothing is shown yet.
                    if (e != null) {
                        if (pageRequest > 0) {
                            pageRequest -= 1
                        }
                        if (allProductDataList.isNullOrEmpty()) {
                            noSearchitem.visibility = View.VISIBLE
                            rvSearchList.visibility = View.GONE
                        }
                        this@SearchActivity.toast(getString(R.string.internet_connection))
                        return@CompletionHandler
                    }
                    try {
                        val hits: JSONArray? = CommonUtility.nullCheckedArray(`object`, "hits")
                        Log.e("SIZE :", hits?.length().toString())

                        // Only a first-page response clears the previous list before it is
                        // replaced.
                        if (pageRequest === 0) {
                            productDataList?.clear()
                        }

                        val gson = Gson()
                        val dataProducts: Type =
                            object :
                                TypeToken<List<ProductListAlgoliaResponseItem?>?>() {}.type

                        productDataList =
                            gson.fromJson(hits.toString(), dataProducts) as MutableList<ProductListAlgoliaResponseItem>?
                        Log.e("AlgoliaResp", productDataList.toString())
                        // An empty page shows the no-results view only when nothing has been
                        // loaded before; earlier pages stay visible.
                        if (productDataList.isNullOrEmpty()) {

                            if (allProductDataList.isNullOrEmpty()) {
                                noSearchitem.visibility = View.VISIBLE
                                rvSearchList.visibility = View.GONE
                            }


                        }
                        // A non-null list, even an empty one, still goes to setSearchListData,
                        // which makes the RecyclerView visible.
                        if (productDataList != null) {
                            setSearchListData()
                        }

                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    }
                }
            )
        } else {
            pbSearch.visibility = View.GONE
            this@SearchActivity.toast(
                getString(R.string.internet_connection)
            )
        }
    }

    /**
     * On page 0 a new adapter is built over productDataList and allProductDataList points at that
     * same list; later pages append into that list, so notifyDataSetChanged shows the growth
     * without a new adapter.
     */
    private fun setSearchListData() {
        rvSearchList.visibility = View.VISIBLE

        if (pageRequest == 0) {

            rvSearchList.layoutManager = LinearLayoutManager(this)
            allProductDataList = productDataList
            adapProductList = SearchListAdapter(this, productDataList!!)
            adapProductList!!.notifyDataSetChanged()
            rvSearchList.adapter = adapProductList
        } else {
            rvSearchList.layoutManager = LinearLayoutManager(this)
            if(productDataList != null){
                allProductDataList?.addAll(productDataList!!)
            }
            adapProductList?.notifyDataSetChanged()
        }
    }

    //Manually Searchlist lazy Loading........
    private fun searchListPagination() {
        nvSearch.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                if (v.getChildAt(v.childCount - 1) != null) {
                    // Fires only while scrolling down once the bottom edge is reached: with
                    // content 3000 px tall and a viewport of 1800 px, scrollY must be at least
                    // 1200.
                    if (scrollY >= v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight && scrollY > oldScrollY) {
                        pastVisiblesItems =
                            (rvSearchList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        visibleItemCount = rvSearchList.layoutManager!!.childCount
                        totalItemCount = rvSearchList.layoutManager!!.itemCount
                        // The last item must be on screen and the progress bar hidden; the hidden
                        // bar is the check that keeps a second page request from starting while
                        // one is still in flight.
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount && pbSearch.visibility != View.VISIBLE) {

                            if (CommonUtility.isConnectingToInternet(this@SearchActivity)) {
                                pageRequest += 1
                                searchAlgoliaProduct(queryText)
                            } else {
                                pbSearch.visibility = View.GONE
                                this@SearchActivity.toast(
                                    getString(R.string.internet_connection)
                                )
                            }
                        }
                    }
                }
            }

        })
    }

    override fun onDestroy() {
        // Cancelling the job stops any database write still pending from saveSearchDataTodb.
        job.cancel()
        super.onDestroy()
    }


    override fun onStart() {
        super.onStart()
        // The language preference defaults to "ar", and any value other than "en" or "ar" also
        // ends up with the Arabic locale.
        when (PreferenceUtility.getInstance(this).getString(
            "ISARABIC",
            "ar"
        )!!) {
            "en" -> CommonUtility.setLocale(this, "en")
            "ar" -> CommonUtility.setLocale(this, "ar")
            else -> CommonUtility.setLocale(this, "ar")
        }
    }

}
