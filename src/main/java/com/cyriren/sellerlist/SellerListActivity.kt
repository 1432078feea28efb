/*
 * Shows a three-column grid of sellers with a banner carousel on top, loading pages from
 * SellerListViewModel by user id, query text, start offset and limit. Every response arrives
 * through the observer registered in observeSellerListData. An offset of 0 replaces the shared
 * list and builds a new adapter, while a larger offset appends to that list. A search resets the
 * offset to 0, and scrolling to the bottom advances it by limit, with isLoading blocking a second
 * request until a response arrives. Wishlist taps go out through addSellertoWishlist, and their
 * results come back through the observer set up in eventListener.
 */
package com.cyriren.sellerlist

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.cyriren.R
import com.cyriren.adapters.SellerListAdapter
import com.cyriren.adapters.SellerListBannerAutoSliderAdapter
import com.tmall.ultraviewpager.UltraViewPager
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import com.norratec.network.ApiException
import com.norratec.response.sellerlist.Data
import com.norratec.response.sellerlist.SellerTopBanner
import com.norratec.response.sellerlist.SellerlistResponse
import kotlinx.android.synthetic.main.action_bar_text.*
import kotlinx.android.synthetic.main.activity_seller_list.*
import net.simplifiedcoding.mvvmsampleapp.util.toast
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance
import com.norratec.ApiConstant

class SellerListActivity : AppCompatActivity(), KodeinAware, SellerInterface {
    /**
     * Kodein supplies the view model factory injected below.
     */
    override val kodein by kodein()
    private val factory: SellerListViewModelFactory by instance()
    private lateinit var viewModel: SellerListViewModel
    /**
     * Sent with every request; the search callbacks overwrite it on submit and reset it when the
     * box is emptied.
     */
    private var queryText : String= ""
    /**
     * Offset of the next requested page, which grows by limit per scroll page (0, 20, 40…);
     * setSellerDatatoAdapter treats 0 as a fresh list.
     */
    var start = 0
    /**
     * Set by the scroll listener when it asks for a page and cleared when a response arrives, so
     * one bottom-scroll burst yields one request.
     */
    private var isLoading = false
    val limit = 20
    var pageNumber = 0
    /**
     * Scratch values written by the scroll listener on each bottom-reached check.
     */
    var pastVisiblesItems : Int = 0
    var visibleItemCount : Int = 0
    var totalItemCount : Int = 0
    /**
     * Stays "0" unless the logged-in preference reads exactly "true".
     */
    var user_id : String = "0"
    lateinit var category_name: String
    var sellerListAdapter : SellerListAdapter? = null

    companion object{
        /**
         * Kept in the companion, so it outlives this activity instance; the adapter receives this
         * same list object, so appending to it and notifying redraws the grid.
         */
        var sellerList : MutableList<Data>? = ArrayList()
        /**
         * Reset to true on every onStart.
         */
        var isInnerBanner : Boolean = true
        /**
         * Remembers the last non-null banner list, so a later response with no banner field can
         * still leave the pager visible.
         */
        var sellerTopBanner : List<SellerTopBanner>? = ArrayList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seller_list)
        // Must run before observeSellerListData and eventListener, which both use viewModel.
        viewModel = ViewModelProvider(this, factory).get(SellerListViewModel::class.java)
        if(PreferenceUtility.getInstance(this).getString("IS_LOGGED_IN", "").equals("true"))
            user_id = PreferenceUtility.getInstance(this).getString("USER_ID","").toString()
        // Issues the first request at offset 0 and attaches the response observer.
        observeSellerListData()
        initToolbar()
        searchBySeller()
        sellerlistPagination()
        eventListener()
    }

    private fun observeSellerListData(){
        // Offline, no request is made and no observer is attached in this call; only a toast is
        // shown.
        if (CommonUtility.isConnectingToInternet(this)) {
            pbSeller.visibility = View.VISIBLE
            viewModel.getSellerListData(user_id,queryText,start,limit)
            // This method runs again on every search, so old observers are removed first;
            // otherwise each response would be handled once per registration.
            viewModel.sellerListData.removeObservers(this)
            viewModel.sellerListData.observe(this, Observer { response ->
                pbSeller.visibility = View.GONE
                isLoading = false
                // An empty banner list in the response hides the pager, and so does a missing list
                // when the cached one is empty. Otherwise the pager is shown, but it is rebuilt
                // only when the response carries banners. For example, with two cached banners and
                // a page response without banners, the pager stays visible and unchanged.
                if(response?.sellerTopBanner != null && response.sellerTopBanner.size == 0) {
                    sellerUltraViewpager.visibility = View.GONE
                } else if (response?.sellerTopBanner == null && sellerTopBanner?.size == 0) {
                    sellerUltraViewpager.visibility = View.GONE
                } else {
                    sellerUltraViewpager.visibility = View.VISIBLE
                    if (response.sellerTopBanner != null) {
                        sellerTopBanner = response.sellerTopBanner
                        sellerUltraViewpager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
                        val sellerListBannerAutoSliderAdapter = SellerListBannerAutoSliderAdapter(response.sellerTopBanner!!)
                        sellerUltraViewpager.setAdapter(sellerListBannerAutoSliderAdapter)
                        sellerUltraViewpager.initIndicator()
                        sellerUltraViewpager.getIndicator().build()
                        sellerUltraViewpager.setInfiniteLoop(true)
                        // Advances the carousel every 4000 milliseconds.
                        sellerUltraViewpager.setAutoScroll(4000)
                        sellerUltraViewpager.refresh()
                        sellerUltraViewpager.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL).setFocusColor(resources.getColor(R.color.colorFab)).setNormalColor(resources.getColor(R.color.colorGrey))
                            .setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt())
                        sellerUltraViewpager.getIndicator().setGravity(Gravity.CENTER or Gravity.BOTTOM)
                        sellerUltraViewpager.setItemMargin(0, 0, 0, 40)
                    }
                }
                // A response without data leaves the grid as it is.
                if (response.data != null) {
                    rvSellerList.visibility = View.VISIBLE
                    // Passes the current offset, so a page-1 response (start 20) appends instead
                    // of replacing.
                    setSellerDatatoAdapter(response, start)
                }
            })
        }else{
            toast(this, getString(R.string.internet_connection))
        }
    }

    private fun setSellerDatatoAdapter(sellerData : SellerlistResponse,start:Int){
        if(start == 0) {
            // Replaces the shared list; the new adapter below holds this exact object.
            sellerList = sellerData.data as MutableList<Data>
            sellerListAdapter = SellerListAdapter(sellerList!!, this, viewModel, user_id, sellerData, this)
            // Three columns, so by default each item takes one span.
            rvSellerList.layoutManager = GridLayoutManager(this, 3)
            sellerData.sellerInnerBanner?.let{
                if(sellerData.sellerInnerBanner.isNotEmpty() && sellerData.sellerInnerBanner.size > 0){
                    val gridLayoutManager = rvSellerList.layoutManager as GridLayoutManager
                    // The item at position 6 takes the full row width
                    gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                        // Only installed when inner banners exist. Positions 0–5 fill two rows,
                        // position 6 takes all three spans alone, and position 7 starts the next
                        // row.
                        override fun getSpanSize(position: Int): Int {
                            return if(position == 6){
                                3; }
                            else{
                                1;
                            }
                        }
                    })
                }
            }
            rvSellerList.adapter = sellerListAdapter
        }
        else
        {
               // Appends into the list the adapter already holds, so a full data-set notification
               // is enough to show the new items.
               sellerList?.addAll(sellerData.data)
               sellerListAdapter?.notifyDataSetChanged()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the activity becomes visible, including on returning from another screen.
        isInnerBanner = true
    }

    private fun searchBySeller(){
        svSeller.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean
            {
                // A non-empty submission empties the grid and restarts from offset 0 with the new
                // query.
                if(!query.equals("",true))
                {
                    sellerList?.clear()
                    sellerListAdapter?.notifyDataSetChanged()
                    queryText = query!!
                    start = 0
                    // Hidden until the fresh response makes it visible again in the observer.
                    rvSellerList.visibility = View.GONE
                    viewModel.getSellerListData(user_id,queryText,start,limit)
                    observeSellerListData()
                }
                // Returning false leaves the SearchView's own submit handling in place.
                return false
            }
            override fun onQueryTextChange(query: String?): Boolean {
                // Clearing the box drops the filter and reloads from offset 0.
                if (TextUtils.isEmpty(query)) {
                    sellerList?.clear()
                    sellerListAdapter?.notifyDataSetChanged()
                    queryText = ""
                    start = 0
                    rvSellerList.visibility = View.GONE
                    viewModel.getSellerListData(user_id,queryText,start,limit)
                    observeSellerListData()
                }
                return false
            }
        })
    }

    private fun sellerlistPagination(){
        nvSeller.setOnScrollChangeListener { view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
        if (view.getChildAt(view.childCount - 1) != null) {
            // The bottom is reached when scrollY is at least the child height minus the view
            // height while scrolling down; with a 3000 px child and a 1000 px view, that means
            // scrollY ≥ 2000.
            if (scrollY >= view.getChildAt(view.childCount - 1).measuredHeight - view.measuredHeight && scrollY > oldScrollY) {
                pastVisiblesItems = (rvSellerList.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                visibleItemCount = rvSellerList.layoutManager!!.childCount
                totalItemCount = rvSellerList.layoutManager!!.itemCount
                // Loads more when the first visible index plus the visible count covers every
                // item; with the first visible at 14, 6 visible and 20 items, 14 + 6 ≥ 20, so
                // offset 20 is requested.
                if (!isLoading && visibleItemCount + pastVisiblesItems >= totalItemCount) {
                    isLoading = true
                    start += limit
                    viewModel.getSellerListData(user_id,queryText,start,limit)
                    // The spinner is hidden again by the response observer.
                    pbSeller.visibility = View.VISIBLE
                } else {
                    pbSeller.visibility = View.GONE
                }
            }
        }
        }
    }

    private fun initToolbar() {
        setSupportActionBar(sellerToolbar)
        // Shows the custom title layout instead of the default title.
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar!!.setCustomView(R.layout.action_bar_text)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        if(CommonUtility.isLangArabic(this))
            toolbarTitle.text = getString(R.string.seller_text)
        else
            toolbarTitle.text = getString(R.string.seller_text)
        sellerToolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Called by the adapter, which receives this activity as its SellerInterface. The result is
     * shown by the observer in eventListener, which also hides this spinner.
     */
    override fun favIconClick(seller_id : Int){
        if (CommonUtility.isConnectingToInternet(this)) {
            try{
                pbarSellerWishlist.visibility = View.VISIBLE
                viewModel.addSellertoWishlist(user_id,seller_id)
            }
            catch (exception: ApiException){
                exception.printStackTrace()
            }
        }else{
            toast(this, getString(R.string.internet_connection))
        }
    }

    fun eventListener() {
        // Registered once from onCreate and used for every wishlist tap.
        viewModel.sellerWishlistData.observe(this, Observer {
            val response = JSONObject(it.toString())
            pbarSellerWishlist.visibility = View.GONE
            try {
                // A message is shown whether or not "success" equals "1". The text comes from
                // "data_ar" in Arabic and from "data" otherwise.
                if(CommonUtility.nullChecked(response, "success").equals("1")) {
                    if (CommonUtility.isLangArabic(this)) {
                        val msg = CommonUtility.nullChecked(response, "data_ar");
                        // Nothing is shown when the chosen field is null.
                        msg?.let {
                            CommonUtility.showMessage(findViewById(android.R.id.content), msg!!, ApiConstant.SNACK_MSG, null)
                        }
                    } else {
                        val msg = CommonUtility.nullChecked(response, "data")
                        msg?.let {
                            CommonUtility.showMessage(findViewById(android.R.id.content), msg!!, ApiConstant.SNACK_MSG, null)
                        }
                    }
                }
                else
                {
                    if (CommonUtility.isLangArabic(this)) {
                        val msg = CommonUtility.nullChecked(response, "data_ar");
                        msg?.let {
                            CommonUtility.showMessage(findViewById(android.R.id.content), msg!!, ApiConstant.SNACK_MSG, null)
                        }
                    } else {
                        val msg = CommonUtility.nullChecked(response, "data")
                        msg?.let {
                            CommonUtility.showMessage(findViewById(android.R.id.content), msg!!, ApiConstant.SNACK_MSG, null)
                        }
                    }
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        })
    }
}
