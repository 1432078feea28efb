/*
 * Shows a logged-in user's wishlist as a vertical list inside a NestedScrollView, loading it in
 * pages of 30 through WishListViewModel. onCreateView reads the login flag and user id from
 * preferences, then registers the wishListData observer before installing the scroll listener,
 * because later pages arrive only through that observer. The fields start, isLoading and
 * wishlists_count are shared by the observer, the scroll listener and the delete flow, and start
 * decides whether a response replaces the list (0) or is appended to it. Confirming a delete calls
 * viewModel.addtoWishlist with the item id; a reply whose success is "0" resets start to 0 and
 * refetches, which rebuilds the list from the first page.
 */
package com.cyriren.fragments.wishlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.cyriren.R
import com.cyriren.adapters.ProductWishlistAdaper
import com.cyriren.wishlist.ListenFromActivity
import com.cyriren.wishlist.WishListActivity
import com.cyriren.wishlist.WishListViewModel
import com.cyriren.wishlist.WishListViewModelFactory
import com.cyriren.wishlist.WishlistListener
import com.norratec.network.ApiException
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.response.wishlist.Data
import com.norratec.response.wishlist.WishlistResponse
import net.simplifiedcoding.mvvmsampleapp.util.toast
import org.json.JSONObject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import com.norratec.ApiConstant

/**
 * Passes itself to ProductWishlistAdaper, so row clicks and delete clicks come back through the
 * WishlistListener methods below.
 */
class ProductsWishlistFragment : androidx.fragment.app.Fragment(), KodeinAware, ListenFromActivity,WishlistListener {

    override val kodein by kodein()
    private val factory: WishListViewModelFactory by instance()
    private lateinit var viewModel: WishListViewModel
    lateinit var nvWishlist: NestedScrollView
    lateinit var pbWishlist : ProgressBar
    var adapter: ProductWishlistAdaper? = null
    /**
     * On the first page this list is handed to the adapter as its data. Later pages are appended
     * to the same instance, so the adapter shows them after notifyDataSetChanged.
     */
    var allWishList: MutableList<Data>? = ArrayList()
    var user_id: String = ""
    var image_link: String = ""
    /**
     * Page size sent with every request; start advances by this amount for each later page.
     */
    val limit = 30
    var pastVisiblesItems = 0
    var visibleItemCount = 0
    var totalItemCount = 0
    /**
     * Offset of the next request. A value of 0 makes setWishlistDatatoAdapter build a new adapter
     * instead of appending.
     */
    var start = 0
    /**
     * Total count from the latest response. Paging stops once start + limit reaches it: with a
     * count of 65, requests go out at 0, 30 and 60, then 90 < 65 fails.
     */
    var wishlists_count=0
    /**
     * Set when a later page is requested and cleared in the observer, so repeated scroll events at
     * the bottom send only one request per page.
     */
    private var isLoading = false

    val TAG="ProductsWishlistFragment"


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_wish_list, container, false)

        viewModel = ViewModelProvider(this, factory).get(WishListViewModel::class.java)

        pbWishlist = view.findViewById(R.id.pbWishlist) as ProgressBar
        nvWishlist = view.findViewById(R.id.nvWishlist)
        // Users who are not logged in get no request and no scroll listener, so the list stays
        // empty.
        if (PreferenceUtility.getInstance(context!!).getString("IS_LOGGED_IN", "") == "true") {
            user_id = PreferenceUtility.getInstance(context!!).getString("USER_ID", "").toString()
            start = 0
              observedWishListData()
            wishListPagination()
        }

   return view
    }

    fun test() {
        context?.let { toast(it, "from activity") }
    }

    fun observedWishListData() {
        if (CommonUtility.isConnectingToInternet(activity)) {
            try {
                pbWishlist.visibility = View.VISIBLE
                viewModel.getAllWishlistListData(user_id,start,limit)

                viewModel.wishListData.observe(viewLifecycleOwner, object : Observer<WishlistResponse> {
                    override fun onChanged(response: WishlistResponse) {
                        pbWishlist.visibility = View.GONE
                        isLoading = false
                            wishlists_count = response.wishlistsCount
                        // The count is stored on every response, whatever its success value.
                        PreferenceUtility.getInstance(context!!).saveString("WISHLIST_COUNT",wishlists_count.toString())
                        if (response?.success == "1") {
                                 image_link = response.imageLink
                            // The host toolbar title shows the total, e.g. "(12)" after the
                            // favourites label.
                            if (context is WishListActivity) {
                             (context as WishListActivity).findViewById<TextView>(R.id.wlTooltitle).text= context!!.getString(R.string.txt_favourites)+" ("+wishlists_count+")"                                 }
                            if (response.data != null)
                            {
                                requireView().findViewById<RecyclerView>(R.id.rvWishlist).visibility = View.VISIBLE
                                setWishlistDatatoAdapter(response!!)
                            }
                        } else if (response?.success == "0") {
                            // The empty state is shown only when nothing is loaded yet, so a "0"
                            // reply on a later page leaves loaded rows visible.
                            if(allWishList==null||allWishList!!.isEmpty()) {
                                requireView().findViewById<TextView>(R.id.emptyWl).visibility = View.VISIBLE
                                requireView().findViewById<RecyclerView>(R.id.rvWishlist).visibility = View.GONE
                                if (context is WishListActivity) {
                                    (context as WishListActivity).findViewById<TextView>(R.id.wlTooltitle).text= context!!.getString(R.string.txt_favourites)
                                    (context as WishListActivity).findViewById<TextView>(R.id.tvClearWishlist).visibility=View.GONE

                                }
                            }
                        }
                    }
                })
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        } else {
            toast(
                context!!,
                getString(R.string.internet_connection)
            )
        }

    }
    private fun setWishlistDatatoAdapter(wishlistData: WishlistResponse) {
        // distinct() relies on Data's equality and drops duplicates within this page only, not
        // against pages already loaded.
        val list = wishlistData.data.distinct().toList()
        if (start == 0) {
            // copy into a mutable list; toList() may return an immutable one
            allWishList = list.toMutableList()
            adapter = ProductWishlistAdaper(this,allWishList!!, image_link)
            requireView().findViewById<RecyclerView>(R.id.rvWishlist).layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.rvWishlist).adapter = adapter
        } else {
            allWishList?.addAll(list)
            adapter?.notifyDataSetChanged()
        }
    }
        private fun wishListPagination() {
        nvWishlist.setOnScrollChangeListener({  v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (v.getChildAt(v.childCount - 1) != null) {
                // reached the bottom while scrolling down
                if (scrollY >= v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight && scrollY > oldScrollY) {
                     // The check above fires only while scrolling down once scrollY reaches
                     // content height minus viewport height: with content 2000 and viewport 800,
                     // that means scrollY ≥ 1200. Here it also checks whether the RecyclerView's
                     // last item is visible.
                     pastVisiblesItems= (requireView().findViewById<RecyclerView>(R.id.rvWishlist).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    visibleItemCount = requireView().findViewById<RecyclerView>(R.id.rvWishlist).layoutManager!!.childCount
                     totalItemCount = requireView().findViewById<RecyclerView>(R.id.rvWishlist).layoutManager!!.itemCount
                    if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        // With start 0 and a count of 45, 30 < 45 requests offset 30. The next
                        // attempt gives 60 < 45, so nothing more is fetched.
                        if (!isLoading && start + limit < wishlists_count) {
                            start = start + limit
                            isLoading = true
                            viewModel.getAllWishlistListData(user_id,start,limit)
                            // The wishListData observer delivers this page, hides the progress bar
                            // and clears isLoading.
                            pbWishlist.visibility = View.VISIBLE
                        }
                     }
                    else
                    {
                        // Reached only when the bottom is hit but the last item is not yet counted
                        // as visible.
                        pbWishlist.visibility = View.GONE
                    }
            }
        }
        })
    }
    /**
     * Called by the host activity; it only shows a toast.
     */
    override fun doSomethingInFragment() {
        test()
    }

   /**
    * Asks for confirmation first. The request is sent only from the positive button.
    */
   override fun itemDeleteClick(id: String, name:String) {


        val builder = AlertDialog.Builder(context!!)

        builder.setTitle(getString(R.string.remove_cnfm))
        builder.setMessage(getString(R.string.remove_item))
        builder.setIcon(R.drawable.ic_baseline_delete)

        builder.setPositiveButton(getString(R.string.remove)) { dialogInterface, which ->
            if (CommonUtility.isConnectingToInternet(context)) {
                try {
                        // LiveData hands its current value to a new observer at once. Keeping that
                        // stale object lets onChanged skip it by identity and handle only the
                        // reply to this request.
                        val previous = viewModel.getAddWishlistDataJson.value
                        // The id must parse as an Int; otherwise toInt throws
                        // NumberFormatException, which is not an ApiException.
                        viewModel.addtoWishlist(user_id,id.toInt())
                        // Bound to the fragment rather than the view lifecycle. The observer
                        // removes itself after the first fresh reply, so each confirmation handles
                        // exactly one response.
                        viewModel.getAddWishlistDataJson.observe(
                            this,
                            object : Observer<JsonObject> {
                                override fun onChanged(response: JsonObject) {
                                    if (response === previous) return
                                    viewModel.getAddWishlistDataJson.removeObserver(this)
                                    try {
                                        val jsonObj = JSONObject(response.toString())
                                        try {
                                                // Only a "0" success value shows a message and
                                                // reloads; any other value leaves the list as it is.
                                                if (CommonUtility.nullChecked(jsonObj, "success") == "0") {

                                                    // For Arabic the app's own string is shown, not the
                                                    // server's "data" text.
                                                    if(CommonUtility.isLangArabic(context)){
                                                        CommonUtility.showMessage(
                                                            activity!!.findViewById(android.R.id.content),
                                                             getString(R.string.removeWishList),
                                                            ApiConstant.SNACK_MSG, null
                                                        )}
                                                    else {
                                                        // nullChecked can return null here, and then no
                                                        // snackbar is shown, but the list is still reloaded.
                                                        val message = CommonUtility.nullChecked(jsonObj, "data")
                                                        if (message != null) {
                                                            CommonUtility.showMessage(
                                                                activity!!.findViewById(android.R.id.content),
                                                                 message, ApiConstant.SNACK_MSG, null
                                                            )
                                                        }
                                                    }
                                                    // This refetches from the first page, so the result
                                                    // goes to the wishListData observer and replaces
                                                    // the list.
                                                    start = 0
                                                    viewModel.getAllWishlistListData(user_id,start,limit)

                                                }
                                    } catch (e: java.lang.Exception) {
                                            e.printStackTrace()
                                        }
                                    } catch (t: Throwable) {
                                        throw t
                                    }
                                }
                            })
                     } catch (e: com.norratec.network.ApiException) {
                    e.printStackTrace()
                }
               }
                else {

                // When offline, no request is sent and the dialog just closes.
                toast(activity!!, getString(R.string.internet_connection))
            }
        }

        builder.setNegativeButton(getString(R.string.cancel)) { dialog, which ->
            dialog.cancel()
        }
        builder.show()

    }

    override fun itemCLick(position: Int,name:String) {
        // Passes the position value on as the product argument, with an empty third argument.
        PageRedirection.redirectToProductDetails(requireActivity(), position,"")
    }



}
