/*
 * Shows a two-tab wishlist screen, products first and sellers second, in a pager that is switched
 * only through its tabs, with a toolbar title and a clear-all control driven by counts stored in
 * preferences. On start and on each tab selection, the active tab's count is read, the title gets
 * " (n)" appended when n is above zero, and the clear control opens a confirmation dialog.
 * Confirming calls the view model to clear that list and observes the matching LiveData. A reply
 * with success "1" rebuilds the pager, and the localized message is shown as a snackbar. user_id
 * must be set by initToolBar before any clear request is sent.
 */
package com.cyriren.wishlist

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.cyriren.R
import com.cyriren.adapters.CategoryStatePagerAdapter
import com.cyriren.fragments.wishlist.ProductsWishlistFragment
import com.cyriren.fragments.wishlist.SellerWishlistFragment
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import com.norratec.network.ApiException

import kotlinx.android.synthetic.main.activity_wish_list.*

import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance
import com.norratec.ApiConstant

class WishListActivity : AppCompatActivity(),KodeinAware {
    /**
     * The Kodein container is taken from the Android context and supplies the factory below.
     */
    override val kodein by kodein()

    /**
     * Resolved from the container on first access, which happens in onCreate when the view model
     * is created.
     */
    private val factory: WishListViewModelFactory by instance()
    private lateinit var viewModel: WishListViewModel
    /**
     * Stays empty unless IS_LOGGED_IN holds exactly "true", in which case clear requests are sent
     * with an empty id.
     */
    var user_id: String=""
    var position:Int = 0
    /**
     * The last response object handled by the clear observer. It is compared by identity, so a
     * value that LiveData redelivers to a newly attached observer is not handled twice.
     */
    private var lastClearResponse: Any? = null
    private var lastSellerClearResponse: Any? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wish_list)
        // Scoped to this activity, so the same view model and its LiveData survive configuration
        // changes. The factory builds it.
        viewModel = ViewModelProvider(this, factory).get(WishListViewModel::class.java)
        initToolBar()
        // Must run before the listeners below, because it binds the tabs to the pager and creates
        // the pages they switch between.
        setStatePageAdapter()
        pagerWl.setPagingEnabled(false)
        pagerWl.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                pagerWl.reMeasureCurrentPage(pagerWl.currentItem)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        tabsWl.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab indices match pager pages because setStatePageAdapter binds the tabs with
                // setupWithViewPager.
                pagerWl.setCurrentItem(tab.position)
                val fm = supportFragmentManager
                // No operations are added, so the commit is empty. Popping one entry when the back
                // stack is non-empty returns from any fragment pushed on top before the other list
                // is shown.
                val trans: FragmentTransaction = fm.beginTransaction()
                if (fm.backStackEntryCount >= 1) {
                    supportFragmentManager.popBackStack()
                }
                trans.commit()
                // Index 0 is the products page and index 1 is the sellers page, following the
                // addFragment order in setStatePageAdapter.
                if(tab.position == 0){
                    val wishlist = PreferenceUtility.getInstance(this@WishListActivity).getString("WISHLIST_COUNT", "0")
                    // The key defaults to "0" when missing. A stored value that is not an integer
                    // makes parseInt throw. For a stored "3", the title becomes the favourites
                    // string followed by " (3)".
                    val wishListInt = Integer.parseInt(wishlist!!)
                    if(wishListInt>0){
                        tvClearWishlist.visibility = View.VISIBLE
                        wlTooltitle.text = getString(R.string.txt_favourites) + " ("+wishListInt+")"
                        // The listener is replaced on every selection, and it captures this tab's
                        // position so the dialog clears the list currently shown.
                        tvClearWishlist.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                AskOption(tab.position)?.show()
                            }
                        })
                    }else{
                        wlTooltitle.text = getString(R.string.txt_favourites)
                        tvClearWishlist.visibility = View.GONE
                    }
                }else if(tab.position == 1){
                    // The sellers page uses its own count key, but the logic is otherwise
                    // identical to the products branch.
                    val wishlist = PreferenceUtility.getInstance(this@WishListActivity).getString("SELLER_WISHLIST_COUNT", "0")
                    val wishListInt = Integer.parseInt(wishlist!!)
                    if(wishListInt>0){
                        tvClearWishlist.visibility = View.VISIBLE
                        wlTooltitle.text = getString(R.string.txt_favourites) + " ("+wishListInt+")"
                        tvClearWishlist.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                AskOption(tab.position)?.show()
                            }
                        })
                    }else{
                        wlTooltitle.text = getString(R.string.txt_favourites)
                        tvClearWishlist.visibility = View.GONE
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    /**
     * Each call creates a new adapter with fresh fragment instances, so calling it again after a
     * successful clear reloads both lists from scratch.
     */
    private fun setStatePageAdapter() {
        // Binding is done before the adapter is set; TabLayout then rebuilds its tabs from the
        // adapter's page titles when the adapter is assigned.
        tabsWl.setupWithViewPager(pagerWl)
        val wlFragmentManager = supportFragmentManager
        val categoryStatePagerAdapter = CategoryStatePagerAdapter(wlFragmentManager)
        categoryStatePagerAdapter.addFragment(ProductsWishlistFragment(), getString(R.string.products))
        categoryStatePagerAdapter.addFragment(SellerWishlistFragment(), getString(R.string.txt_seller))
        pagerWl!!.adapter = categoryStatePagerAdapter

    }


    /**
     * Wires the back button, reads the user id, and prepares the title and clear control for the
     * products page, which the pager shows first.
     */
    private fun initToolBar() {
        wishlistBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })
        if (PreferenceUtility.getInstance(this).getString("IS_LOGGED_IN", "").toString() == "true")
            user_id = PreferenceUtility.getInstance(this).getString("USER_ID", "").toString()

        // Mirrors the tab 0 branch in onTabSelected, so the first display matches the products
        // page.
        val wishlist = PreferenceUtility.getInstance(this).getString("WISHLIST_COUNT", "0")
        val wishListInt = Integer.parseInt(wishlist!!)
        if(wishListInt>0){
            tvClearWishlist.visibility = View.VISIBLE
            tvClearWishlist.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    AskOption(0)?.show()
                }
            })
            wlTooltitle.text = getString(R.string.txt_favourites) + " ("+wishListInt+")"
        }else{
            wlTooltitle.text = getString(R.string.txt_favourites)
            tvClearWishlist.visibility = View.GONE
        }
    }


    /**
     * Builds the dialog but does not show it; callers call show(). Position 0 clears products, and
     * any other value clears sellers.
     */
    fun AskOption(position:Int): AlertDialog {
        return AlertDialog.Builder(this)
            .setTitle(getString(R.string.remove_cnfm))
            .setMessage(getString(R.string.remove_all_item))
            .setIcon(R.drawable.ic_baseline_delete)
            .setPositiveButton(getString(R.string.remove), DialogInterface.OnClickListener { dialog, which ->
                if (position == 0)
                    observerClearData()
                else
                    observerSellerClearData()

                // Dismisses after the request is started; the reply is handled later by the
                // observer.
                dialog.dismiss()
            })
            .setNegativeButton(getString(R.string.cancel)) { dialog, which ->
                dialog.dismiss()
            }
            .create()
    }


    /**
     * Does nothing beyond a toast when offline. Otherwise it sends the seller clear request and
     * then attaches the reply handler.
     */
    private fun observerSellerClearData() {
        if (CommonUtility.isConnectingToInternet(this)) {
            try {
                viewModel.removeSellerWishlistData(user_id)
                // The request is started before observing. The observer handles each new response
                // the LiveData emits while this activity is at least started.
                viewModel.getSellerClearDataJson.removeObservers(this)
                // removeObservers above drops every observer this activity holds on this LiveData,
                // so repeated clears do not stack handlers that would each run for one reply.
                viewModel.getSellerClearDataJson.observe(this, Observer { response ->
                    if (response === lastSellerClearResponse) return@Observer
                    lastSellerClearResponse = response
                    val jsonObject = JSONObject(response.toString())
                    response?.let {
                        try {
                            // Only success "1" rebuilds the pages. The message below is shown
                            // whatever the success value.
                            if(CommonUtility.nullChecked(jsonObject, "success") == "1"){
                                setStatePageAdapter()
                            }
                            // Arabic locales read the message from data_ar and others from data. A
                            // missing field shows nothing.
                            if (CommonUtility.isLangArabic(this)) {
                                CommonUtility.nullChecked(jsonObject, "data_ar")?.let { message ->
                                    CommonUtility.showMessage(findViewById(android.R.id.content), message, ApiConstant.SNACK_MSG, null)

                                }
                            } else {
                                CommonUtility.nullChecked(jsonObject, "data")?.let { message ->
                                    CommonUtility.showMessage(findViewById(android.R.id.content), message, ApiConstant.SNACK_MSG, null)
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                })
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        } else {
            // Offline: no request is sent, and the dialog has already been dismissed.
            var msg = getString(R.string.internet_connection)
            toast(msg)
        }
    }


    /**
     * Same flow as observerSellerClearData, but for the products list, using getClearDataJson and
     * lastClearResponse.
     */
    private fun observerClearData() {
        if (CommonUtility.isConnectingToInternet(this)) {
            try {
                viewModel.clearAllWishlist(user_id)
                // Prevents observers from accumulating when the clear is confirmed more than once
                // during the activity's life.
                viewModel.getClearDataJson.removeObservers(this)
                viewModel.getClearDataJson.observe(this, Observer { response ->
                    if (response === lastClearResponse) return@Observer
                    lastClearResponse = response
                    val jsonObject = JSONObject(response.toString())
                    response?.let {
                        try {
                            // A successful clear recreates both pages, so the products fragment
                            // reloads its now-empty list.
                            if(CommonUtility.nullChecked(jsonObject, "success") == "1"){
                                setStatePageAdapter()
                            }
                            if (CommonUtility.isLangArabic(this)) {
                                CommonUtility.nullChecked(jsonObject, "data_ar")?.let { message ->
                                    CommonUtility.showMessage(findViewById(android.R.id.content), message, ApiConstant.SNACK_MSG, null)

                                }
                            } else {
                                CommonUtility.nullChecked(jsonObject, "data")?.let { message ->
                                    CommonUtility.showMessage(findViewById(android.R.id.content), message, ApiConstant.SNACK_MSG, null)
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                })
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        } else {
            // Shown instead of sending the request when CommonUtility reports no connection.
            var msg = getString(R.string.internet_connection)
            toast(msg)
        }
    }



}
