/*
 * Shows a paged home feed in a RecyclerView, taking its data from HomeViewModel and answering
 * wishlist taps from the adapter through HomepageListner. onCreateView wires the views, sends the
 * first request and registers the observers. Each home response tags its blocks with adapter
 * view-type codes. setBannerAdapter then either builds the adapter or appends a page. The offset
 * and category_products_count values from each response are sent with the next request, and
 * pull-to-refresh resets them to zero. The row list, the banner path and both deal lists live in
 * the companion object, so every instance shares them and they outlast the view.
 */
package com.cyriren.fragments.home

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyriren.R
import com.cyriren.adapters.HomeTestAdapter
import com.utils.CommonUtility
import com.utils.EndlessRecyclerViewScrollListener
import com.utils.NoInternetException
import com.utils.PreferenceUtility
import com.norratec.network.ApiException
import com.norratec.response.home.Algolia.HomeAlgoliaResponseItem
import com.norratec.response.home.Data
import com.norratec.response.home.HomeMainResponse
import net.simplifiedcoding.mvvmsampleapp.util.toast
import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import com.norratec.ApiConstant

/**
 * The adapter is handed this fragment as its HomepageListner, so favourite taps on rows come back
 * through onfavImgClick.
 */
class DashboardTestFragment : Fragment(), KodeinAware, HomepageListner {

    /**
     * Kodein finds the dependency container through the hosting context, and the factory below is
     * resolved lazily from it the first time it is read.
     */
    override val kodein by kodein()
    private val factory: HomeViewModelFactory by instance()
    /**
     * Assigned in onCreateView, and every later method reads it, so it must be set before any
     * listener or observer can fire.
     */
    private lateinit var viewModel: HomeViewModel
    val TAG = "HomeTestFragment"
    /**
     * Page size for the Algolia deal queries, separate from limit, which sizes the home API pages.
     */
    val HITS_PER_PAGE = 10
    private var servertime: String? = null
    var user_id: String = ""

    /**
     * Device token read once from preferences and sent with every home request.
     */
    private lateinit var newToken : String
    val limit = 6
    /**
     * Overwritten by each home response and compared with the shared row count so scroll loading
     * stops once the list holds this many rows.
     */
    var total_count = 0
    /**
     * Paging cursor set from each response and sent with the next request, so each request
     * continues where the previous page ended.
     */
    var offset = 0
    /**
     * Second cursor set from each response. A value of 0 together with an empty shared list is
     * what setBannerAdapter treats as a first page.
     */
    var category_products_count = 0

    lateinit var layoutManager: LinearLayoutManager
    lateinit var home_rv: RecyclerView
    var homeMainResponse: HomeMainResponse? = null

    var adapter: HomeTestAdapter? = null

    lateinit var swipe_container: SwipeRefreshLayout
    /**
     * Sent as the page index of both Algolia queries.
     */
    var pageNumber = 0

    lateinit var homenested_vw: NestedScrollView
    /**
     * Set to true on each pull-to-refresh.
     */
    var isFirstTime = false
    lateinit var progressBar: ProgressBar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_home, container, false)

        // The ViewModel is scoped to this fragment, so it and its LiveData outlive view recreation
        // while the fragment stays alive.
        viewModel = ViewModelProvider(this, factory).get(HomeViewModel::class.java)

        home_rv = view.findViewById(R.id.home_rv)
        swipe_container = view.findViewById(R.id.swipe_container)

        progressBar = view.findViewById(R.id.progressBar)

        // activity!! throws if the fragment is not attached, and the activity layout must contain
        // these ids.
        activity!!.findViewById<BottomNavigationView>(R.id.bottom_navigation).visibility = View.VISIBLE

        activity!!.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE

        layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)

        // user_id is only filled when the login flag is exactly "true"; otherwise it stays an
        // empty string and is sent that way to the wishlist count and home requests.
        if (PreferenceUtility.getInstance(context!!).getString("IS_LOGGED_IN", "").equals("true")) {
            user_id = PreferenceUtility.getInstance(context!!).getString("USER_ID", "")
                .toString()
        }
        newToken = PreferenceUtility.getInstance(context!!).getString("DEVICE_TOKEN", "").toString()
        CommonUtility.getWishlistCount(context!!, user_id)

        // Sends the first page request. The observers are registered afterwards in eventListner,
        // but LiveData hands its latest value to an observer once it becomes active, so an early
        // response still arrives.
        try {
            observeHomeData()
        } catch (e: NoInternetException) {
            e.printStackTrace()
        }
        pullToRefresh()

        disableItemAnimator(home_rv)
        eventListner()

        return view
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Registers the endless-scroll loader and the two LiveData observers. The observers use
     * viewLifecycleOwner, so this must run after the view exists, which is why it sits at the end
     * of onCreateView.
     */
    private fun eventListner() {
        home_rv!!.addOnScrollListener(
            object : EndlessRecyclerViewScrollListener(layoutManager) {
                override fun onLoadMore(
                    page: Int,
                    totalItemsCount: Int,
                    firstVisibleItem: Int
                ) {
                    // Each load-more request reuses the offset and category_products_count written
                    // by the previous response, so pages follow one another without this listener
                    // tracking the page number.
                    if (CommonUtility.isConnectingToInternet(context!!)) {
                        viewModel.getHomeData(
                            limit,
                            offset,
                            category_products_count,
                            "android",
                            CommonUtility.getDeviceId(context!!)!!,
                            user_id,
                            newToken
                        )
                        progressBar.visibility = View.VISIBLE
                    } else {
                        Toast.makeText(context, R.string.internet_connection, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        )

        // Every home response passes through here: it updates the paging fields and the banner
        // path, tags each block with a view type, hides the spinner and hands the response to
        // setBannerAdapter.
        viewModel.homeMainResponse.observe(viewLifecycleOwner, Observer { response ->

            home_rv
            total_count = response.home_page_count
            // Written before setBannerAdapter runs, because building the adapter reads this
            // lateinit value.
            bannerUrl = response.bannerImagePath
            category_products_count = response.category_products_count
            offset = response.offset

            // Map each block's page block type (and banner type) to the adapter's view type
            for (i in 0 until response?.data?.size!!) {
                // Only the first Data of each inner list is read and tagged. For example,
                // pageBlockType 1 whose first banner has bannerType 3 becomes type 13, and
                // pageBlockType 5 becomes 55. A pageBlockType with no branch here keeps whatever
                // type it already had.
                when {
                    response.data[i][0].pageBlockType == 1 -> {

                        // The banner case reads bannerData[0], so a block of type 1 with an empty
                        // banner list throws IndexOutOfBoundsException inside the observer.
                        if (response.data[i][0].bannerData[0].bannerType == 1) {
                            response.data[i][0].type = 11
                        } else if (response.data[i][0].bannerData[0].bannerType == 2) {
                            response.data[i][0].type = 12
                        } else if (response.data[i][0].bannerData[0].bannerType == 3) {
                            response.data[i][0].type = 13
                        } else if (response.data[i][0].bannerData[0].bannerType == 4) {
                            response.data[i][0].type = 14
                        } else if (response.data[i][0].bannerData[0].bannerType == 5) {
                            response.data[i][0].type = 15
                        } else if (response.data[i][0].bannerData[0].bannerType == 6) {
                            response.data[i][0].type = 16
                        }
                    }


                    response.data[i][0].pageBlockType == 2 -> {
                        response.data[i][0].type = 22
                    }


                    response.data[i][0].pageBlockType == 3 -> {
                        response.data[i][0].type = 33
                    }

                    response.data[i][0].pageBlockType == 4 -> {
                        response.data[i][0].type = 44
                    }
                    response.data[i][0].pageBlockType == 5 -> {
                        response.data[i][0].type = 55
                    }
                    response.data[i][0].pageBlockType == 6 -> {
                        response.data[i][0].type = 66
                    }
                    // Distinct from pageBlockType 9 below: 9999 maps to view type 9, while 9 maps
                    // to 99.
                    response.data[i][0].pageBlockType == 9999 -> {
                        response.data[i][0].type = 9

                        if (response.data[i][0].categoryAppBanners.showType.equals("1") || response.data[i][0].categoryAppBanners.showType.equals("2") || response.data[i][0].categoryAppBanners.showType.equals("3") || response.data[i][0].categoryAppBanners.showType.equals("4")) {
                            response.data[i][0].type = 9
                        }
                    }
                    response.data[i][0].pageBlockType == 7 -> {
                        response.data[i][0].type = 77
                    }
                    response.data[i][0].pageBlockType == 8 -> {
                        response.data[i][0].type = 88
                    }
                    response.data[i][0].pageBlockType == 9 -> {
                        response.data[i][0].type = 99
                    }

                }
            }


            // The spinner is shown by whichever request was sent and is hidden only here or when
            // the network check fails.
            progressBar.visibility = View.GONE
            setBannerAdapter(response)

        })

        // The observer is tied to the view's lifecycle, so it stops receiving wishlist results
        // once this fragment's view is gone.
        viewModel.getAddWishlistDataJson.observe(
            viewLifecycleOwner,
            Observer { data ->
                try {
                    // The wishlist result is read through its string form, and the reply's
                    // "success" flag selects the branch below.
                    val mainObject = JSONObject(data.toString())

                    try {
                        if (CommonUtility.nullChecked(mainObject, "success") == "1") {
                            // In both branches the snackbar text comes from "data_ar" when the app
                            // language is Arabic and from "data" otherwise. If nullChecked returns
                            // null, no message is shown.
                            if (CommonUtility.isLangArabic(context)) {
                                CommonUtility.nullChecked(mainObject, "data_ar")?.let {
                                    CommonUtility.showMessage(
                                        home_rv,
                                        it, ApiConstant.SNACK_MSG, null
                                    )
                                }
                            } else {
                                CommonUtility.nullChecked(mainObject, "data")?.let {
                                    CommonUtility.showMessage(
                                        home_rv,
                                        it, ApiConstant.SNACK_MSG, null
                                    )
                                }
                            }
                        } else {
                            if (CommonUtility.isLangArabic(context)) {
                                CommonUtility.nullChecked(mainObject, "data_ar")?.let {
                                    CommonUtility.showMessage(
                                        home_rv,
                                        it, ApiConstant.SNACK_MSG, null
                                    )
                                }
                            } else {
                                CommonUtility.nullChecked(mainObject, "data")?.let {
                                    CommonUtility.showMessage(
                                        home_rv,
                                        it, ApiConstant.SNACK_MSG, null
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Failures while reading the reply are only logged, so the user sees
                        // nothing in that case.
                        e.printStackTrace()
                    }
                } finally {
                }
            })
    }

    /**
     * Pull to refresh listener function.
     */
    private fun pullToRefresh() {
        swipe_container.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The locale is re-applied from the stored language preference before reloading.
                // "en" selects English; "ar", a missing value (default "ar") or anything else
                // selects Arabic.
                when (PreferenceUtility.getInstance(context!!).getString(
                    "ISARABIC",
                    "ar"
                )!!) {
                    "en" -> CommonUtility.setLocale(
                        context!!,
                        "en"
                    )
                    "ar" -> CommonUtility.setLocale(
                        context!!,
                        "ar"
                    )
                    else -> CommonUtility.setLocale(context!!, "ar")
                }

                // Both cursors go back to zero so the next response is treated as a first page and
                // rebuilds the adapter.
                offset = 0
                category_products_count = 0
                isFirstTime = true
                // The shared lists are emptied before notifying, so the RecyclerView redraws with
                // no rows until the new first page arrives.
                homeMainDataListBack?.clear()
                dealsDataList?.clear()
                hourDataList?.clear()
                home_rv.adapter?.notifyDataSetChanged()
                // Clears cached row views so none built for the old view types are reused after
                // the reload.
                home_rv.recycledViewPool.clear()
                observeHomeData()
                // Handler() binds to the looper of the calling thread, which is the main thread
                // here. The refresh spinner is stopped after 2000 ms whether or not the response
                // has arrived.
                val handler = Handler()
                handler.postDelayed(Runnable {
                    swipe_container.isRefreshing = false
                }, 2000)
            }
        })
    }

    /**
     * Only sends the first-page request. The result comes back through the homeMainResponse
     * observer registered in eventListner.
     */
    fun observeHomeData() {
        if (CommonUtility.isConnectingToInternet(context!!)) {
            progressBar.visibility = View.VISIBLE
            offset = 0
            category_products_count = 0
            // Emptying the shared list here, together with the zeroed cursors, makes
            // setBannerAdapter take its first-page branch for the coming response.
            homeMainDataListBack?.clear()
            viewModel.getHomeData(
                limit,
                offset,
                category_products_count,
                "android",
                CommonUtility.getDeviceId(context!!)!!,
                user_id,
                newToken
            )
        } else {
            progressBar.visibility = View.GONE
            Toast.makeText(context, R.string.internet_connection, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Two paths. When the shared list is empty and the response has category_products_count 0, the
     * response's own list becomes the shared list and a new adapter is built. Otherwise the
     * response rows are appended and the inserted range is announced. For example, with 6 rows
     * showing and 6 new rows, this calls notifyItemRangeInserted(6, 6).
     */
    private fun setBannerAdapter(homeMainResponse: HomeMainResponse) {

        offset = homeMainResponse.offset

        if ((homeMainDataListBack!!.size) == 0 && homeMainResponse.category_products_count == 0) {
            if (homeMainDataListBack!!.isEmpty()) {
                // The response list object itself becomes the shared list, so later addAll calls
                // grow that same list.
                homeMainDataListBack = homeMainResponse.data as MutableList<List<Data>>?
                home_rv.layoutManager = layoutManager
                adapter = HomeTestAdapter(
                    context!!,
                    homeMainDataListBack!!,
                    bannerUrl,
                    dealsDataList,
                    hourDataList,
                    this
                )
                home_rv.adapter = adapter
                Log.e("offset1", "${offset}")
            }
        } else {
            if (homeMainDataListBack!!.size > 0 || !homeMainDataListBack!!.isNullOrEmpty()) {
                // The item count is read before addAll so it marks the index where the new rows
                // start.
                val mItemViewCacheSize = home_rv.adapter?.itemCount ?: 0
                homeMainDataListBack?.addAll(homeMainResponse.data)
                if (home_rv.adapter != null) {

                    // Layout manager state is saved before the insert notification and restored
                    // after it so the scroll position stays put while rows are added.
                    val parcelable = home_rv.layoutManager!!.onSaveInstanceState()
                    home_rv.adapter!!.notifyItemRangeInserted(
                        mItemViewCacheSize,
                        homeMainResponse.data.size
                    )
                    home_rv.layoutManager!!.onRestoreInstanceState(parcelable)

                }
                val itemAnimator = home_rv.itemAnimator
                if (itemAnimator is SimpleItemAnimator) {
                    itemAnimator.supportsChangeAnimations = false
                }
            }
        }
        Log.e("homecount", "${homeMainDataListBack!!.size}")
        Log.e("offset", "${offset}")
        Log.e("category_products_count", "${homeMainResponse.category_products_count}")

    }


    /**
     * Disable item animator to recycler view.
     */
    fun disableItemAnimator(recyclerView: RecyclerView) {
        // Turning off change animations stops rebound rows from cross-fading when their data is
        // updated.
        val animator: RecyclerView.ItemAnimator? = recyclerView.itemAnimator
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }
    }

    /**
     * Loads the next page when the nested scroll view is scrolled to the bottom.
     */
    private fun recyclerScrollListener() {
        // Scroll-to-bottom paging driven by a NestedScrollView instead of the RecyclerView
        // listener. It reads homenested_vw, so that field must be assigned before this is called.
        homenested_vw.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView, scrollX: Int, scrollY: Int,
                oldScrollX: Int, oldScrollY: Int
            ) {
                // The last child holds the scrollable content, and the bottom is reached when
                // scrollY is at least its height minus the viewport height. For example, with 3000
                // px of content and a 1000 px viewport, loading starts at scrollY 2000, and only
                // while scrolling down because scrollY must exceed oldScrollY.
                if (v.getChildAt(v.childCount - 1) != null) {
                    if (scrollY >= v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight && scrollY > oldScrollY
                    ) {
                        // Requests stop once the shared row count equals the total_count from the
                        // last response. A null list always allows a request.
                        if (homeMainDataListBack == null || homeMainDataListBack!!.size != total_count) {

                            if (CommonUtility.isConnectingToInternet(context!!)) {
                                viewModel.getHomeData(
                                    limit,
                                    offset,
                                    category_products_count,
                                    "android",
                                    CommonUtility.getDeviceId(context!!)!!,
                                    user_id,
                                    newToken
                                )
                                progressBar.visibility = View.VISIBLE
                            } else {
                                Toast.makeText(
                                    context,
                                    R.string.internet_connection,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
            }
        })

    }


    /**
     * Queries Algolia for active deals of deal_type 0 and stores them in dealsDataList. The filter
     * keeps records whose deal window and validity include the stored server timestamp and that
     * have a positive discount and price. If no timestamp has been stored, "0" is used.
     */
    private fun searchAlgoliaData() {
        val query = com.algolia.search.saas.Query()
        val server_timestamp = PreferenceUtility.getInstance(context!!)!!
            .getString("SERVER_TIMESTAMP", "0")!!
        var regionContentFiltter =
            "deal_start<=${server_timestamp}" + " AND " + "deal_end>=${server_timestamp}"
        regionContentFiltter += " AND deal_discount > 0 AND deal_type = 0"
        regionContentFiltter += " AND is_shopini_plus_product=1"
        regionContentFiltter += " AND product_valid_upto >= ${server_timestamp}"
        regionContentFiltter += " AND minprice > 0"
        val client = com.algolia.search.saas.Client("YOUR_ALGOLIA_APP_ID", "YOUR_ALGOLIA_SEARCH_KEY")
        val index: com.algolia.search.saas.Index =
            client.getIndex("shopini_deal_random")
        index.enableSearchCache(300, 20)
        query.setFacets("*")
        query.page = pageNumber
        query.hitsPerPage = HITS_PER_PAGE
        query.filters = regionContentFiltter
        Log.e("query", "${regionContentFiltter}")
        // The callback receives either the JSON result or an error. The hits array is turned into
        // a list with Gson, and the adapter is then told that rows were inserted.
        index.searchAsync(query) { jsonObject, e ->
            try {

                // A response without a "hits" array makes this line throw NullPointerException
                // before any parsing.
                val arrayProducts = CommonUtility.nullCheckedArray(jsonObject, "hits")
                    ?: throw NullPointerException()
                val gson = Gson()
                // The TypeToken subclass keeps the generic element type that erasure would
                // otherwise drop, so Gson builds HomeAlgoliaResponseItem objects and not maps.
                val type =
                    object : TypeToken<List<HomeAlgoliaResponseItem?>?>() {}.type
                val list: List<HomeAlgoliaResponseItem> =
                    gson.fromJson<List<HomeAlgoliaResponseItem>>(
                        arrayProducts.toString(),
                        type
                    )
                // Gson builds a List field or type as an ArrayList by default, which is what this
                // cast relies on.
                dealsDataList = list as ArrayList<HomeAlgoliaResponseItem>?

                Log.e("AlgoliaRes", dealsDataList.toString())


                val mItemViewCacheSize = adapter?.itemCount ?: throw NullPointerException()
                val parcelable = home_rv.layoutManager!!.onSaveInstanceState()
                // The range starts at the adapter's current item count and its length is the
                // shared row count minus one. For example, with 10 shared rows this is
                // notifyItemRangeInserted(itemCount, 9).
                home_rv.adapter!!.notifyItemRangeInserted(mItemViewCacheSize, homeMainDataListBack?.size?.minus(1)?: throw NullPointerException())
                home_rv.layoutManager?.onRestoreInstanceState(parcelable) ?: throw NullPointerException()

            } catch (exception: JSONException) {
                Log.e("JSON Error", exception.message.toString())
                // e here is the error passed to the search callback, not the JSON exception.
                Log.e("Algolia Error", e.message.toString())

            } catch (exception: NoInternetException) {
                exception.printStackTrace()
            }

        }

    }


    /**
     * Same query as searchAlgoliaData, except deal_type is 1 and the hits are stored in
     * hourDataList.
     */
    private fun searchHourlyDealsAlgoliaData() {
        val query = com.algolia.search.saas.Query()
        val server_timestamp = PreferenceUtility.getInstance(context!!)!!
            .getString("SERVER_TIMESTAMP", "0")!!
        var regionContentFiltter =
            "deal_start<=${server_timestamp}" + " AND " + "deal_end>=${server_timestamp}"
        regionContentFiltter += " AND deal_discount > 0 AND deal_type = 1"
        regionContentFiltter += " AND is_shopini_plus_product=1"
        regionContentFiltter += " AND product_valid_upto >= ${server_timestamp}"
        regionContentFiltter += " AND minprice > 0"
        val client = com.algolia.search.saas.Client("YOUR_ALGOLIA_APP_ID", "YOUR_ALGOLIA_SEARCH_KEY")
        val index: com.algolia.search.saas.Index =
            client.getIndex("shopini_deal_random")
        index.enableSearchCache(300, 20)
        query.setFacets("*")
        query.page = pageNumber
        query.hitsPerPage = HITS_PER_PAGE
        query.filters = regionContentFiltter
        index.searchAsync(query) { jsonObject, e ->
            try {
                val arrayProducts = CommonUtility.nullCheckedArray(jsonObject, "hits")
                    ?: throw NullPointerException()

                Log.e("arrayProducts", arrayProducts.toString())
                val gson = Gson()
                val type =
                    object : TypeToken<List<HomeAlgoliaResponseItem?>?>() {}.type
                val list: List<HomeAlgoliaResponseItem> =
                    gson.fromJson<List<HomeAlgoliaResponseItem>>(
                        arrayProducts.toString(),
                        type
                    )
                hourDataList =
                    list as ArrayList<HomeAlgoliaResponseItem>?

                Log.e("AlgoliaRes", hourDataList.toString())

                // The adapter work is done only while the fragment still has a context, because
                // the search result can arrive after it is detached.
                if (context != null) {
                    val mItemViewCacheSize = adapter?.itemCount ?: throw NullPointerException()
                    adapter!!.notifyItemRangeInserted(
                        mItemViewCacheSize,
                        homeMainDataListBack?.size?.minus(1)?: throw NullPointerException()
                    )

                if (homeMainDataListBack != null && hourDataList != null) {
                    // The adapter field is replaced with a new adapter built from the current
                    // shared rows and both deal lists. This assignment does not attach it to
                    // home_rv.
                    adapter = HomeTestAdapter(
                        context!!,
                        homeMainDataListBack!!,
                        bannerUrl,
                        dealsDataList,
                        hourDataList,
                        this
                    )

                }

                }

            } catch (exception: JSONException) {
                Log.e("JSON Error", exception.message.toString())
                Log.e("Algolia Error", e.message.toString())

            } catch (exception: NoInternetException) {
                exception.printStackTrace()
            }

        }

    }


    /**
     * Called by the adapter when a favourite icon is tapped. productId must be a numeric string
     * because toInt throws NumberFormatException otherwise, and the server reply arrives through
     * the getAddWishlistDataJson observer.
     */
    override fun onfavImgClick(productId: String) {
        if (CommonUtility.isConnectingToInternet(
                context
            )
        ) {
            try {
                viewModel.addtoWishlist(user_id, productId.toInt())
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        } else {

            // The offline message uses the same string resource as the home requests.
            context!!.toast(context!!.getString(R.string.internet_connection))
        }
    }



    /**
     * Companion fields act as process-wide state shared by every instance of this fragment. They
     * survive view and fragment recreation until refresh or observeHomeData clears the row list.
     */
    companion object {
        var dealsDataList: ArrayList<HomeAlgoliaResponseItem>? = null
        var hourDataList: ArrayList<HomeAlgoliaResponseItem>? =
            null
        /**
         * lateinit, so reading it before the first home response sets it throws
         * UninitializedPropertyAccessException. That happens whenever the adapter is built before
         * a response arrives.
         */
        private lateinit var bannerUrl: String
        /**
         * Starts as an empty ArrayList and is later replaced by the first response's list, which
         * then receives every appended page.
         */
        var homeMainDataListBack: MutableList<List<Data>>? =
            ArrayList()
        var homeListBack: MutableList<List<Data>>? =
            ArrayList()
    }


}
