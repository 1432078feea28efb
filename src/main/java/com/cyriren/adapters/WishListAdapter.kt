/*
 * Shows a user's wishlist products in a RecyclerView and lets each row open, share or remove its
 * product. onBindViewHolder fills every row from wishlistData: image through Glide, rating, a
 * discounted price derived from currencyvalue and discount, and titles and prices formatted per
 * language. Removal asks for confirmation, checks connectivity, calls
 * WishListViewModel.addtoWishlist, then observes getAddWishlistDataJson. A success reply removes
 * the item from the shared list and notifies its row, stores the new count under WISHLIST_COUNT
 * and updates the host WishListActivity's title.
 */
package com.cyriren.adapters

import android.content.Context
import android.content.DialogInterface
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.fragments.wishlist.ProductsWishlistFragment
import com.cyriren.wishlist.WishListActivity
import com.cyriren.wishlist.WishListViewModel
import com.cyriren.wishlist.WishlistListener
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.network.ApiException
import com.norratec.response.wishlist.Data
import kotlinx.android.synthetic.main.view_row_wishlist.view.*
import net.simplifiedcoding.mvvmsampleapp.util.toast
import org.json.JSONObject
import com.norratec.ApiConstant

/**
 * Holds the list it was given and edits it in place when a removal succeeds, so the caller and the
 * adapter share one list.
 */
class WishListAdapter(
    val context: Context,
    var wishlistData: MutableList<Data>?,
    var imageLink: String,
    var fragment: ProductsWishlistFragment,
    val viewModel: WishListViewModel
) : RecyclerView.Adapter<WishListAdapter.ViewHolder>() {
    /**
     * Starts as the fragment passed in, so that fragment must implement WishlistListener for this
     * to compile.
     */
    var wishlistListner: WishlistListener? = this.fragment
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.view_row_wishlist,
                    parent,
                    false
                )
        )
    }

    /**
     * Needs wishlistData to be non-null; a null list makes this throw.
     */
    override fun getItemCount(): Int = wishlistData?.size!!

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        holder.itemView.apply {
            // Inside this block "context" is the item view's context
            Glide.with(context).load("$imageLink"+wishlistData?.get(position)?.imgname)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(wishlistPic)
            // Requires totalreview to be non-null for every item.
            rbWishlist.rating = wishlistData!![position].totalreview!!.toFloat()
            // Stays 0.0 when the item has no currencyvalue, which then zeroes both prices below.
            var currencyValue =0.0
                wishlistData?.get(position)?.apply {
                    if (currencyvalue != null) {
                        currencyValue = wishlistData!![position].currencyvalue!!.toDouble()
                    }
                }
            // Discount is a percentage off currencyValue, e.g. 200 with discount 15 gives 200 - 30
            // = 170.
            var reducePrice =
                currencyValue!! - (currencyValue * wishlistData!![position].discount!!.toDouble() / 100)
            // Fractions are dropped, so a discount of 15 shows as 15 and anything under 1 counts
            // as no discount.
            var findPercentage = wishlistData!![position].discount!!.toInt()
            // With no discount the tag and the struck-through original price are hidden, leaving
            // only wlPrice.
            if (findPercentage == 0) {
                wishFrameTag.visibility = View.GONE
                card_price_discounted.visibility = View.GONE
            } else {
                wishFrameTag.visibility = View.VISIBLE
                card_price_discounted.visibility = View.VISIBLE
            }
            // Truncates before comparing, so a reduced price of 0.6 also hides wlPrice.
            if(reducePrice.toInt()==0){
                wlPrice.visibility = View.GONE
            } else {
                wlPrice.visibility = View.VISIBLE
            }
            // Read at bind time and captured by the remove listener, so the request uses the user
            // id stored when this row was last bound.
            val userId = PreferenceUtility.getInstance(this@WishListAdapter.context).getString("USER_ID", "").toString()
            // Captured for the share button; a null slug makes sharing do nothing.
            var pageslug=wishlistData?.get(position)?.pageslug

          // Arabic rows use the Arabic title, prices converted by changeCurrencytoIQD and
          // convertNumberToArabic plus a fixed currency suffix, and a formatted percentage string;
          // other rows use the plain name and viewAsPrice.
          if(CommonUtility.isLangArabic(holder.itemView.context)) {
            wishlistTitle.text=wishlistData?.get(position)?.productTitleArabic
            this.wlPrice.text=CommonUtility.convertNumberToArabic(CommonUtility.changeCurrencytoIQD(holder.itemView.context, reducePrice).toString())+" د.ع"
              this.card_price_discounted.text=CommonUtility.convertNumberToArabic(CommonUtility.changeCurrencytoIQD(holder.itemView.context, currencyValue).toString())+" د.ع"
              wishTagDiscount.text = holder.itemView.context.getString(R.string.percentage_text1, findPercentage)
          }
          else {
              wishlistTitle.text = wishlistData?.get(position)?.name
              this.wlPrice.text=holder.itemView.context.getString(R.string.strike_line, CommonUtility.viewAsPrice(reducePrice))
              this.card_price_discounted.text =holder.itemView.context.getString(R.string.strike_line, CommonUtility.viewAsPrice(currencyValue))
              wishTagDiscount.text = "- $findPercentage" + "%"
          }
            // Applied in both language branches, so the original price always appears struck
            // through.
            card_price_discounted.paintFlags = card_price_discounted.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
          // Reads holder.adapterPosition when clicked instead of the bound position, so the right
          // item opens even after earlier rows were removed.
          wishlistPic.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    wishlistData?.get(holder.adapterPosition)?.apply {
                        PageRedirection.redirectToProductDetails(this@WishListAdapter.context, this.id!!, "")
                    }
                         }
              })
          // Opens the same product details page as tapping the image.
          btnShipping.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    PageRedirection.redirectToProductDetails(this@WishListAdapter.context, wishlistData!![holder.adapterPosition]!!.id!!,"")
                }
            })
          wlRemove.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The dialog only asks for confirmation; nothing changes until the positive
                    // button is pressed.
                    val builder = AlertDialog.Builder(this@WishListAdapter.context)
                    builder.setTitle(this@WishListAdapter.context.getString(R.string.remove_cnfm))
                    builder.setMessage(this@WishListAdapter.context.getString(R.string.remove_item))
                    builder.setIcon(R.drawable.ic_baseline_delete)
                    builder.setPositiveButton(
                        this@WishListAdapter.context.getString(R.string.remove),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {

                                // Without a connection no request is sent and only a toast is
                                // shown.
                                if (CommonUtility.isConnectingToInternet(this@WishListAdapter.context)) {
                                    try
                                    {
                                        // Keeps the item object itself, so a later position lookup
                                        // still finds it if other rows shift before the reply
                                        // arrives.
                                        val item = wishlistData!![holder.adapterPosition]
                                        // Requires the row's context to be a LifecycleOwner, such
                                        // as the hosting activity.
                                        val owner = holder.itemView.context as LifecycleOwner
                                        // Drops observers this owner added for earlier removals,
                                        // so one reply is not handled by several rows.
                                        viewModel.getAddWishlistDataJson.removeObservers(owner)
                                        // LiveData hands a newly added observer its current value
                                        // at once. Storing that value lets the observer skip the
                                        // stale reply and act only on the one for this request.
                                        val previous = viewModel.getAddWishlistDataJson.value
                                        viewModel.addtoWishlist(
                                            userId,
                                                item.id!!)
                                        // Registered after the request starts; the identity check
                                        // below keeps any earlier value from counting as this
                                        // reply.
                                        viewModel.getAddWishlistDataJson.observe(owner, Observer {
                                            if (it === previous) return@Observer
                                            var jsondata= JSONObject(it.toString())
                                            try {
                                                // The row is removed only when nullChecked returns
                                                // "0" for the success key. Any other value leaves
                                                // the list and UI unchanged.
                                                if(CommonUtility.nullChecked(jsondata,
                                                        "success").equals("0")) {
                                                    // The entry at its current position is removed first,
                                                    // and then that single row is notified. This way
                                                    // only that row animates out instead of the whole
                                                    // list rebinding.
                                                    val position = this@WishListAdapter.wishlistData!!.indexOfFirst { d -> d === item }
                                                    // If the item is no longer in the list, indexOfFirst
                                                    // gives -1 and removeAt throws, which the catch
                                                    // below prints.
                                                    this@WishListAdapter.wishlistData?.removeAt(position)
                                                    notifyItemRemoved(position)
                                                    // Arabic shows a fixed local string, while other
                                                    // languages show the server's data field, only when
                                                    // it is non-null.
                                                    if(CommonUtility.isLangArabic(this@WishListAdapter.context)){
                                                        CommonUtility.showMessage(
                                                            holder.itemView,
                                                            this@WishListAdapter.context.getString(
                                                                R.string.removeWishList
                                                            ),
                                                            ApiConstant.SNACK_MSG,
                                                            null
                                                        )
                                                    } else {
                                                        CommonUtility.nullChecked(
                                                            jsondata,
                                                            "data"
                                                        )?.let { message ->
                                                            CommonUtility.showMessage(
                                                                holder.itemView,
                                                                message,
                                                                ApiConstant.SNACK_MSG,
                                                                null
                                                            )
                                                        }
                                                    }
                                                    // Stores the remaining size as text, e.g. 4 items
                                                    // left saves "4", for other screens reading
                                                    // WISHLIST_COUNT.
                                                    var edit =
                                                        PreferenceUtility.getInstance(this@WishListAdapter.context)
                                                    edit.saveString(
                                                        "WISHLIST_COUNT",
                                                        this@WishListAdapter.wishlistData?.size.toString()
                                                        )
                                                    // An empty list resets the title to the plain label
                                                    // and hides the clear button. Otherwise the title
                                                    // gets the count, e.g. "label (3)". Both only apply
                                                    // when the adapter's context is a WishListActivity.
                                                    if (this@WishListAdapter.wishlistData != null && this@WishListAdapter.wishlistData!!.size== 0) {
                                                        if(this@WishListAdapter.context is WishListActivity){
                                                            this@WishListAdapter.context.findViewById<TextView>(R.id.wlTooltitle).text=this@WishListAdapter.context.getString(R.string.txt_favourites)
                                                            this@WishListAdapter.context.findViewById<TextView>(R.id.tvClearWishlist).visibility=View.GONE
                                                        }
                                                    }
                                                    else{
                                                        if(this@WishListAdapter.context is WishListActivity) {
                                                            this@WishListAdapter.context.findViewById<TextView>(R.id.wlTooltitle).text =
                                                                "${this@WishListAdapter.context.getString(R.string.txt_favourites)} (${this@WishListAdapter.wishlistData?.size})"

                                                        }
                                                        }
                                                    }


                                            }catch (e:Exception)
                                            {
                                                // Parsing or UI errors are only printed, so a bad
                                                // reply leaves the row in place.
                                                e.printStackTrace()
                                            }
                                        })

                                    }
                                    catch (e:ApiException){
                                        // Catches only ApiException thrown while starting the
                                        // request; other exceptions propagate.
                                        e.printStackTrace()
                                    }

                                } else {
                                    this@WishListAdapter.context.toast(
                                        this@WishListAdapter.context.getString(R.string.internet_connection)
                                    )
                                }
                            }
                        })
                    builder.setNegativeButton(this@WishListAdapter.context.getString(R.string.cancel),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                // Closes the dialog without sending any request.
                                dialog.cancel()
                            }
                        })
                    builder.show()
                }
            })
            // Shares through the slug captured when the row was bound.
            wlShare.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    pageslug?.let { CommonUtility.shareProduct(it, this@WishListAdapter.context) }
                }
            })
        }
    }

    /**
     * The adapter binds through itemView's synthetic view references, so the holder keeps no
     * fields of its own.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(
            wishlistModel: Data,
            imageLink: String,
            context: Context,
            wishlistListner: WishlistListener?
        ) {
            // Items are bound in onBindViewHolder
        }

        /**
         * Removes the entry at the given position from the passed list after a success reply, then
         * asks the view model to reload the wishlist with userid, 0 and 10. It observes
         * getAddWishlistDataJson on itemView's context, so that context must be a LifecycleOwner.
         */
        fun removeFromWishlist(
            context: Context,
            product_id: Int,
            wishlistData: ArrayList<Data>,
            position: Int,
            viewModel: WishListViewModel,
            userid: String
        ) {
            if (CommonUtility.isConnectingToInternet(context)) {
                try
                {
                    // The request is sent before the observer is attached, matching the order in
                    // the adapter's remove flow.
                    viewModel.addtoWishlist(
                        userid,
                        product_id
                       )
                    viewModel.getAddWishlistDataJson.observe(itemView.context as LifecycleOwner, Observer {
                        var jsondata= JSONObject(it.toString())
                        try {
                            // Same success rule as the adapter flow: only a "0" value for success
                            // removes the entry.
                            if(CommonUtility.nullChecked(jsondata,
                                    "success").equals("0")) {
                                // Uses the position passed by the caller as given, with no lookup
                                // by item identity.
                                wishlistData.removeAt(position)
                                viewModel.getAllWishlistListData(userid, 0, 10)
                                // Arabic gets the fixed local message; other languages get the
                                // server's data text when present.
                                if(CommonUtility.isLangArabic(context)){
                                    CommonUtility.showMessage(
                                        itemView,
                                        context.getString(
                                            R.string.removeWishList
                                        ),
                                        ApiConstant.SNACK_MSG,
                                        null
                                    )
                                }else {
                                    CommonUtility.nullChecked(
                                        jsondata,
                                        "data"
                                    )?.let { message ->
                                        CommonUtility.showMessage(
                                            itemView,
                                            message,
                                            ApiConstant.SNACK_MSG,
                                            null
                                        )
                                    }
                                }
                            }

                        }catch (e:Exception)
                        {
                            e.printStackTrace()
                        }
                    })

                }
                catch (e: ApiException){
                  e.printStackTrace()
                }

            } else {
                // With no connection nothing is sent and only a toast is shown.
                context.toast(context.getString(R.string.internet_connection))
            }

        }
    }

}
