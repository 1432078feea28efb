/*
 * Shows a logged-in user's seller wishlist as a paged list inside a NestedScrollView. When the
 * view is created, it reads the login flag and user id from preferences, asks the view model for
 * the first page and observes the view model's seller wishlist data. A scroll listener asks for
 * each further page by advancing start by limit. One observer handles every response and uses
 * start to decide whether to build a new adapter or append to allWishList, so start is state
 * shared by the scroll listener, the request and the merge step.
 */
package com.cyriren.fragments.wishlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyriren.R
import com.cyriren.adapters.WishlistSellerListAdapter
import com.cyriren.wishlist.WishListActivity
import com.cyriren.wishlist.WishListViewModel
import com.cyriren.wishlist.WishListViewModelFactory
import com.norratec.network.ApiException
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import com.norratec.response.wishlist.SellerWishlistResponse
import com.norratec.response.wishlist.Wishlistsellers

import kotlinx.android.synthetic.main.fragment_seller_wishlist.*

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

import net.simplifiedcoding.mvvmsampleapp.util.toast

class SellerWishlistFragment : Fragment(), KodeinAware {

    override val kodein by kodein()
    private val factory: WishListViewModelFactory by instance()
    private lateinit var viewModel: WishListViewModel

    var adapter: WishlistSellerListAdapter? = null
    lateinit var pbWishlist: ProgressBar
    lateinit var nvSellerWishlist: NestedScrollView

    /**
     * Offset of the most recently requested page: 0 at first, then 20, 40 and so on as limit is
     * added.
     */
    var start: Int = 0
    val limit: Int = 20
    var wishlists_count: Int =0
    var totalItemCount: Int = 0
    var pastVisiblesItems: Int = 0
    var visibleItemCount: Int = 0
    var allWishList: MutableList<Wishlistsellers> = ArrayList()
    var user_id: String = ""
    var image_link: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_seller_wishlist, container, false)
        viewModel = ViewModelProvider(this, factory).get(WishListViewModel::class.java)

        pbWishlist = view.findViewById(R.id.pbSellerWishlist)
        nvSellerWishlist = view.findViewById(R.id.nvSellerWishlist)

        // The first request, the observer and the scroll listener are only set up when the stored
        // login flag is exactly the string "true"; otherwise the view is returned with nothing
        // loaded.
        if(PreferenceUtility.getInstance(context!!).getString("IS_LOGGED_IN", "") == "true") {
            user_id = PreferenceUtility.getInstance(context!!).getString("USER_ID","").toString()
            observedSellerWishListData()
            sellerWishListPagination()
        }
        return view
    }


    private fun sellerWishListPagination() {

        // Load the next page once the list is scrolled to the bottom
        nvSellerWishlist.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (v!!.getChildAt(v.childCount - 1) != null) {
                // diff is the scroll distance at which the content's last child reaches the bottom
                // edge; for example, a 3000px child in an 1800px view gives 1200. Only downward
                // scrolls that reach it go on.
                val diff: Int = v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight
                if (scrollY >= diff && scrollY > oldScrollY) {
                    pastVisiblesItems = (rvSellerWishlist.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    visibleItemCount = rvSellerWishlist.layoutManager!!.childCount;
                    totalItemCount = rvSellerWishlist.layoutManager!!.itemCount;

                    // The next page is requested once the visible rows reach the end of the loaded
                    // items: with the first visible row at 15, 5 rows shown and 20 items, 15 + 5
                    // >= 20 is true.
                    if((visibleItemCount + pastVisiblesItems)>= totalItemCount) {
                        // start is advanced before the request, so the response reaching the
                        // observer takes the append branch of setWishlistDatatoAdapter.
                        start += limit
                        viewModel.getSellerWishlistListData(
                            user_id,
                            start,
                            limit
                        )
                        pbWishlist.visibility = android.view.View.VISIBLE
                    } else {
                        pbWishlist.visibility = android.view.View.GONE
                    }
                }
            }
        })

    }


    private fun observedSellerWishListData() {
        if (CommonUtility.isConnectingToInternet(activity)) {
            try {
                pbWishlist.visibility = android.view.View.VISIBLE
                // The first call runs with start still at 0, which makes its response replace the
                // list and create the adapter.
                viewModel.getSellerWishlistListData(
                    user_id,
                    start,
                    limit
                )

                // This single observer, tied to the view lifecycle, receives both the first page
                // and every page requested by the scroll listener.
                viewModel.sellerWishListData.observe(viewLifecycleOwner, Observer { response ->
                    pbWishlist.visibility = android.view.View.GONE
                    wishlists_count = response?.wishlistsellersCount!!
                    // The seller count from each response is stored in preferences as a string,
                    // overwriting the previous value.
                    PreferenceUtility.getInstance(context!!).saveString("SELLER_WISHLIST_COUNT", wishlists_count.toString())

                    if (response != null) {
                        if (response!!.success == 1) {
                            // The list is only filled when the fragment is hosted by
                            // WishListActivity.
                            if (context is WishListActivity) {
                                if(response!!.wishlistsellers != null) {
                                    rvSellerWishlist.visibility = View.VISIBLE
                                    setWishlistDatatoAdapter(response)
                                }
                            }
                        }
                    }

                    // The empty state appears only when the response reports failure and nothing
                    // has been loaded yet, so a failing later page leaves the loaded rows on
                    // screen.
                    if (response!!.success == 0 && allWishList!!.isEmpty()) {
                        emptySellerWl.visibility = View.VISIBLE
                        rvSellerWishlist.visibility = View.GONE

                        // Also resets the host activity's toolbar title and hides its
                        // clear-wishlist control.
                        if (context is WishListActivity) {
                            (context as WishListActivity).findViewById<TextView>(R.id.wlTooltitle).text = context!!.getString(R.string.txt_favourites)
                            (context as WishListActivity).findViewById<TextView>(R.id.tvClearWishlist).visibility = View.GONE
                        }
                    }

                })
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        } else {
            context!!.toast(getString(R.string.internet_connection))
        }

    }


    private fun setWishlistDatatoAdapter(wishlistData : SellerWishlistResponse?) {
        if(start == 0) {
            // The first page replaces allWishList with the response's own list and builds a new
            // adapter around it, along with the view model and user id.
            allWishList = wishlistData?.wishlistsellers as MutableList<Wishlistsellers>
            adapter = WishlistSellerListAdapter(allWishList!!, context!!, viewModel, user_id)
            rvSellerWishlist.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            rvSellerWishlist.adapter = adapter
        }else {
            // Later pages are appended to the same list the adapter holds, and the whole list is
            // then redrawn.
            allWishList.addAll(wishlistData?.wishlistsellers as MutableList<Wishlistsellers>)
            adapter?.notifyDataSetChanged()
        }

    }



}
