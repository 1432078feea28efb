/*
 * Lists brands in pages, shown in a 3-column grid, loaded through BrandListViewModel. Every
 * request goes through getBrandListData, and every page comes back through the brandListData
 * observer. Scrolling to the bottom loads the next offset. A search submit or a cleared search
 * resets the offset to 0, so the next response replaces the list instead of adding to it. The
 * fields start, isLoading and isLastPage are shared by the request, response and scroll code, and
 * together they keep to one request at a time.
 */
package com.cyriren.brandlist

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyriren.R
import com.cyriren.adapters.BrandListAdapter
import com.utils.CommonUtility
import com.norratec.response.brandlist.Brandlist

import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

/**
 * The brands, 20 a page, searchable by name. Opened from a category (category_name set) it lists
 * that category's brands; from home (category_name "") all of them.
 */
class BrandListActivity : AppCompatActivity(), KodeinAware {
    override val kodein by kodein()
    /**
     * The factory is provided by the Kodein container this activity is bound to.
     */
    private val factory: BrandListViewModelFactory by instance()
    private lateinit var viewModel: BrandListViewModel
    private var queryText: String = ""
    /**
     * This is the offset of the next request. 0 means the next response rebuilds the list.
     */
    var start = 0
    val limit = 20
    var pastVisiblesItems: Int = 0
    var visibleItemCount: Int = 0
    var totalItemCount: Int = 0
    var redirection_from: String? = null
    var category_name: String = ""
    var brandList: MutableList<Brandlist> = ArrayList()
    var brandListAdapter: BrandListAdapter? = null
    /**
     * This is true while a request is in flight. It stops the scroll listener from sending a
     * second request for the same page.
     */
    var isLoading = false
    /**
     * This is recomputed from each response, so a new search can reopen paging after an earlier
     * short page.
     */
    var isLastPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brand_list)
        viewModel = ViewModelProvider(this, factory).get(BrandListViewModel::class.java)
        redirection_from = intent.getStringExtra(getString(R.string.redirection_from))
        // A missing extra becomes "", which is the value that selects all brands.
        category_name = intent.getStringExtra(getString(R.string.category_name)) ?: ""
        initToolbar()
        eventListener()
        searchByBrand()
        brandlistPagination()
        // The first load runs with start 0, so its response builds the grid.
        getBrandListData()
    }

    private fun getBrandListData() {
        // When offline, only a toast is shown. isLoading stays false, so a later scroll can try
        // again.
        if (CommonUtility.isConnectingToInternet(this)) {
            findViewById<ProgressBar>(R.id.pbBrand).visibility = View.VISIBLE
            isLoading = true
            // A category's brands come from getbrand; all brands, or a name search, from getallbrand.
            if (category_name != "" && queryText == "") {
                viewModel.getCategorywiseBrandListData(category_name, start, limit)
            } else {
                viewModel.getBrandListData(queryText, start, limit)
            }
        } else {
            toast(this, getString(R.string.internet_connection))
        }
    }

    private fun eventListener() {
        viewModel.brandListData.observe(this, Observer { response ->
            findViewById<ProgressBar>(R.id.pbBrand).visibility = View.GONE
            // This is cleared for every response, including null ones, so paging is never left
            // locked.
            isLoading = false
            if (response != null && response.brandlist != null) {
                // A page shorter than the limit ends paging. For example, 7 brands means the last
                // page, while 20 allows another request at the next offset. With exactly 40
                // brands, a third request returns 0 and ends paging.
                isLastPage = response.brandlist.size < limit
                setBrandDatatoAdapter(response.brandlist)
            }
            val noBrandItem = findViewById<TextView>(R.id.noBrandItem)
            // The empty-text check looks at the whole accumulated list, not just the last page.
            noBrandItem.visibility = if (brandList.isEmpty()) View.VISIBLE else View.GONE
        })
    }

    private fun setBrandDatatoAdapter(brands: List<Brandlist>) {
        val rvBrandList: RecyclerView = findViewById(R.id.rvBrandList)
        // Offset 0 replaces the list and builds the grid; any other offset appends the page.
        if (start == 0) {
            brandList = brands.toMutableList()
            // The adapter holds this same list object, so the addAll in the other branch is
            // visible to it without building a new adapter.
            brandListAdapter = BrandListAdapter(this, brandList)
            rvBrandList.layoutManager = GridLayoutManager(this, 3)
            rvBrandList.adapter = brandListAdapter
        } else {
            brandList.addAll(brands)
            // The whole grid is redrawn after each page is appended.
            brandListAdapter?.notifyDataSetChanged()
        }
    }

    private fun searchByBrand() {
        findViewById<SearchView>(R.id.svBrand).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // An empty submission leaves the list and the query unchanged.
                if (!query.equals("", true)) {
                    queryText = query!!
                    // Resetting to 0 makes the search results replace the current list instead of
                    // being appended to it.
                    start = 0
                    getBrandListData()
                }
                // Returning false leaves SearchView to perform its default submit action.
                return false
            }

            override fun onQueryTextChange(query: String?): Boolean {
                // Clearing the search text reloads the unsearched list.
                if (TextUtils.isEmpty(query) && queryText != "") {
                    queryText = ""
                    // Resetting to 0 makes the unsearched list replace the search results.
                    start = 0
                    getBrandListData()
                }
                return false
            }
        })
    }

    private fun brandlistPagination() {
        // Bottom is reached when scrollY is at least the content height minus the viewport height.
        // For example, 3000 − 1200 gives a trigger at 1800 or more.
        findViewById<NestedScrollView>(R.id.nvBrand).setOnScrollChangeListener { view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (view.getChildAt(view.childCount - 1) != null) {
                // Only on downward scrolls that reach the bottom of the content.
                if (scrollY >= view.getChildAt(view.childCount - 1).measuredHeight - view.measuredHeight && scrollY > oldScrollY) {
                    val layoutManager = findViewById<RecyclerView>(R.id.rvBrandList).layoutManager as GridLayoutManager?
                    if (layoutManager != null) {
                        // These three values come from the grid's layout manager each time the
                        // bottom is reached.
                        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()
                        visibleItemCount = layoutManager.childCount
                        totalItemCount = layoutManager.itemCount
                        // The offset advances one page (0, 20, 40, …) once the last brand shows.
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount && !isLoading && !isLastPage) {
                            // The request is made only once the previous page has arrived and the
                            // last page has not been seen, so repeated scroll events send at most
                            // one request per page.
                            start += limit
                            getBrandListData()
                        }
                    }
                }
            }
        }
    }

    private fun initToolbar() {
        val brandToolbar: Toolbar = findViewById(R.id.brandToolbar)
        setSupportActionBar(brandToolbar)
        // The non-null assertions hold because setSupportActionBar has just installed the toolbar
        // as the action bar.
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar!!.setCustomView(R.layout.action_bar_text)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        // A category's brands are titled with the category; otherwise the brands title.
        findViewById<TextView>(R.id.toolbarTitle).text =
            if (category_name != "") category_name else getString(R.string.txt_popular_brand)
        // The toolbar's navigation icon behaves the same as the system back action.
        brandToolbar.setNavigationOnClickListener { onBackPressed() }
    }
}
