/*
 * Shows the user's wishlisted sellers as RecyclerView rows, each with a logo, a name and a
 * description in Arabic or the default language. Tapping a row opens that seller's details page,
 * and the remove button asks for confirmation before sending a request through the view model. The
 * adapter then waits for that request's single reply. If the reply's success field is "0", it
 * removes the seller from sellerList, stores the new count in preferences and updates the hosting
 * WishListActivity's title. sellerList is shared with the caller and changed in place, so the
 * caller's list and the displayed rows stay in step.
 */
package com.cyriren.adapters

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.wishlist.WishListActivity
import com.cyriren.wishlist.WishListViewModel
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.utils.ProportionalImageView
import com.utils.observeNextReply
import com.norratec.network.ApiException
import com.norratec.response.wishlist.Wishlistsellers
import net.simplifiedcoding.mvvmsampleapp.util.toast
import org.json.JSONObject
import com.norratec.ApiConstant

/**
 * sellerList must be non-null by the time the RecyclerView asks for a count, because getItemCount
 * asserts it with !!; the null-safe calls elsewhere do not remove that precondition.
 */
class WishlistSellerListAdapter(
    val sellerList: MutableList<Wishlistsellers>?,
    val context: Context,
    val viewModel: WishListViewModel,
    val userId: String
) :
    RecyclerView.Adapter<WishlistSellerListAdapter.ViewHolder>() {
    /**
     * The row is inflated without attaching it to the parent, because the RecyclerView attaches it
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_seller_wishlist,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return sellerList!!.size
    }

    /**
     * Views are looked up with findViewById on every bind because ViewHolder caches nothing. The
     * click listeners set here are replaced on each rebind of the holder.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Glide.with(holder.itemView.context)
            .load(sellerList?.get(position)?.sellerLogo)
            .placeholder(R.drawable.image_placeholder)
            .error(R.drawable.image_placeholder)
            .into(holder.itemView.findViewById<ProportionalImageView>(R.id.wlSellerPic))

        // Language decides which field pair is shown: nameAr and sellerInfoArabic, or name and
        // sellerInfo.
        if (CommonUtility.isLangArabic(context)) {
            holder.itemView.findViewById<TextView>(R.id.wlSellerTitle).text =
                sellerList?.get(position)?.nameAr
            holder.itemView.findViewById<TextView>(R.id.wlSellerDes).text =
                sellerList?.get(position)?.sellerInfoArabic
        } else {
            holder.itemView.findViewById<TextView>(R.id.wlSellerTitle).text =
                sellerList?.get(position)?.name
            holder.itemView.findViewById<TextView>(R.id.wlSellerDes).text =
                sellerList?.get(position)?.sellerInfo
        }

        // This uses the position captured at bind time. The seller id is asserted non-null, and
        // both name variants go to the details page along with an empty string and three nulls.
        holder.itemView.setOnClickListener {
            PageRedirection.redirectToAlgoliaSellerDetails(
                context,
                "",
                sellerList?.get(position)?.id!!,
                sellerList?.get(position)?.name,
                sellerList?.get(position)?.nameAr,
                null, null, null
            )
        }

        // Removal happens only in the dialog's positive button; cancelling leaves the list
        // untouched.
        holder.itemView.findViewById<RelativeLayout>(R.id.rlSellerRemove).setOnClickListener {

            val dialogBuilder = AlertDialog.Builder(context)
            dialogBuilder.setTitle(context.resources.getString(R.string.remove_cnfm))
            dialogBuilder.setMessage(context.resources.getString(R.string.remove_item))
            dialogBuilder.setIcon(R.drawable.ic_baseline_delete)
            dialogBuilder.setPositiveButton(context.resources.getString(R.string.remove),
                DialogInterface.OnClickListener { dialogInterface, i ->

                    if (CommonUtility.isConnectingToInternet(context)) {
                        try {
                            // The position is read when the button is clicked, not taken from the
                            // bind-time position, so rows shifted by earlier removals still
                            // resolve to the seller the user sees.
                            val seller = sellerList?.get(holder.adapterPosition)
                            viewModel.addSellertoWishlist(userId, seller?.id!!)

                            // The cast needs the row's context to be a LifecycleOwner such as the
                            // hosting activity, or it throws; only this request's result arrives.
                            viewModel.getAddWishlistSellerDataJson.observeNextReply(
                                holder.itemView.context as LifecycleOwner) {

                                    // The reply's string form is parsed again as JSON. A parse
                                    // failure is caught by the catch around this block, not by the
                                    // ApiException handler.
                                    var responseObj = JSONObject(it.toString())

                                    try {
                                        // Any success value other than "0" leaves the list and the
                                        // UI unchanged with no message.
                                        if (CommonUtility.nullChecked(
                                                responseObj,
                                                "success"
                                            ) == "0"
                                        ) {

                                            // The seller is found again by value because the list
                                            // may have changed while the request was in flight.
                                            // For example, with three sellers and this one at
                                            // index 1, index 1 is removed and the list drops to
                                            // two; if the seller is already gone, indexOf gives -1
                                            // and nothing is removed.
                                            val removedAt = sellerList?.indexOf(seller) ?: -1
                                            if (removedAt >= 0) {
                                                sellerList?.removeAt(removedAt)
                                                notifyItemRemoved(removedAt)
                                            }

                                            // In Arabic a fixed local string is shown; otherwise
                                            // the server's "data" text is shown, but only if it is
                                            // non-null.
                                            if (CommonUtility.isLangArabic(context)) {
                                                CommonUtility.showMessage(
                                                    holder.itemView,
                                                    context.resources.getString(R.string.removeWishList),
                                                    ApiConstant.SNACK_MSG,
                                                    null
                                                )
                                            } else {
                                                var message = CommonUtility.nullChecked(
                                                    responseObj,
                                                    "data"
                                                )
                                                if (message != null) {
                                                    CommonUtility.showMessage(
                                                        holder.itemView,
                                                        message,
                                                        ApiConstant.SNACK_MSG,
                                                        null
                                                    )
                                                }
                                            }

                                            // The count is stored as text after removal, so with
                                            // two sellers left it saves "2".
                                            PreferenceUtility.getInstance(context).apply {
                                                saveString("SELLER_WISHLIST_COUNT",sellerList!!.size.toString())
                                            }
                                            // These title and button updates apply only when the
                                            // context is WishListActivity. An empty list resets
                                            // the title and hides the clear-wishlist button;
                                            // otherwise the count is appended, for example "(2)".
                                            if (sellerList!!.size == 0) {
                                                if (context is WishListActivity) {
                                                    context.findViewById<TextView>(R.id.wlTooltitle).text =
                                                        context.resources.getString(R.string.txt_favourites)
                                                    context.findViewById<TextView>(R.id.tvClearWishlist).visibility =
                                                        View.GONE
                                                }

                                            } else {
                                                if (context is WishListActivity) {
                                                    context.findViewById<TextView>(R.id.wlTooltitle).text =
                                                        context.resources.getString(R.string.txt_favourites) + " (" + sellerList?.size.toString() + ")"
                                                }

                                            }

                                        }

                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                        } catch (e: ApiException) {
                            // This catches only ApiException thrown while the request is sent or
                            // the observer is registered; failures inside the reply handler are
                            // handled by the inner catch.
                            e.printStackTrace()

                        }
                    } else {
                        context.toast(context.resources.getString(R.string.internet_connection))
                    }
                })
            // Cancel only dismisses the dialog.
            dialogBuilder.setNegativeButton(context.resources.getString(R.string.cancel),
                DialogInterface.OnClickListener { dialog, id ->
                    dialog.cancel()
                })
            dialogBuilder.show()
        }

    }

    /**
     * The holder keeps no view references, so onBindViewHolder looks up each view from itemView.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
