/*
 * Binds seller rows into a RecyclerView, each showing the seller's logo, a name chosen by language
 * and a favourite heart, and at position 6 swaps the seller card for an inner promotional banner.
 * The adapter reads the stored login flag and sets the heart from is_whishlist. Tapping the heart
 * flips isIs_favourite and sends the seller id to the activity through SellerInterface.
 * ViewHolder.bindItem loads images, handles the banner swap and sets the click redirections. The
 * static SellerListActivity.isInnerBanner flag ensures the item at 6 is duplicated only once, so
 * the seller hidden behind the banner still shows up one row later.
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.sellerlist.SellerInterface
import com.cyriren.sellerlist.SellerListActivity
import com.cyriren.sellerlist.SellerListViewModel
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.utils.ProportionalImageView
import com.norratec.response.sellerlist.Data
import com.norratec.response.sellerlist.SellerlistResponse

import java.util.Collections
import com.norratec.ApiConstant

/**
 * sellerList is the same list bindItem inserts into, so getItemCount sees the extra item the
 * banner logic adds.
 */
class SellerListAdapter(val sellerList: MutableList<Data>, val context: Context,val viewModel: SellerListViewModel, val userId: String,val sellerData: SellerlistResponse,var sellerListActivity:SellerListActivity) : RecyclerView.Adapter<SellerListAdapter.ViewHolder>() {
    var sellerItemListner: SellerInterface? = null;
    /**
     * The activity is kept as the listener, and favourite taps are forwarded to it.
     */
    init {
        sellerItemListner = sellerListActivity
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.seller_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return sellerList.size
    }

    /**
     * The heart is set here only when the stored flag is exactly the string "true". Otherwise the
     * icon stays as the layout or an earlier bind of this holder left it.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val isLogin = PreferenceUtility.getInstance(context).getString(
            "IS_LOGGED_IN",
            ""
        )
        if (isLogin == "true") {

            if (sellerList[position].is_whishlist == 1) {
                holder.itemView.findViewById<ImageButton>(R.id.btnSellerFav)
                    .setImageDrawable(context.resources.getDrawable(R.drawable.ic_baseline_favorite_24))
                // isIs_favourite mirrors the server's is_whishlist so the click handler can toggle
                // from the current state.
                sellerList[position].isIs_favourite = true
            } else {
                holder.itemView.findViewById<ImageButton>(R.id.btnSellerFav)
                    .setImageDrawable(context.resources.getDrawable(R.drawable.ic_fav))
                sellerList[position].isIs_favourite = false
            }
        }

        // Login is read again at tap time because it can change after the row was bound.
        holder.itemView.findViewById<ImageButton>(R.id.btnSellerFav).setOnClickListener {
            val isLogin = PreferenceUtility.getInstance(context).getString(
                "IS_LOGGED_IN",
                ""
            )
            if (isLogin == "true") {

                // The flag and icon flip locally before the listener is told. For example, a
                // favourite seller becomes non-favourite and shows ic_fav at once.
                if (sellerList[position].isIs_favourite == true) {
                    sellerList[position].isIs_favourite = false
                    holder.itemView.findViewById<ImageButton>(R.id.btnSellerFav)
                        .setImageDrawable(context.resources.getDrawable(R.drawable.ic_fav))
                } else {
                    sellerList[position].isIs_favourite = true
                    holder.itemView.findViewById<ImageButton>(R.id.btnSellerFav)
                        .setImageDrawable(context.resources.getDrawable(R.drawable.ic_baseline_favorite_24))
                }
                // The !! depends on init having assigned the activity as the listener.
                sellerItemListner!!.favIconClick(sellerList[position].id)
            } else {
                // A logged-out user gets the login-required string through
                // CommonUtility.showMessage, anchored on the heart button, and nothing is toggled.
                CommonUtility.showMessage(
                    holder.itemView.findViewById<ImageButton>(R.id.btnSellerFav),
                    context.resources.getString(R.string.login_to_perform_action),
                    ApiConstant.SNACK_MSG,
                    null
                )

            }
        }
        // bindItem takes the position and the whole list because the banner logic inserts into
        // that list at index 6.
        holder.bindItem(sellerList[position], context,viewModel, userId,position,sellerData,sellerList)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * bannerData is the whole response, and only its sellerInnerBanner list is used here.
         */
        fun bindItem(
            sellerData: Data,
            context: Context,
            viewModel: SellerListViewModel,
            userId: String,
            position: Int,
            bannerData: SellerlistResponse,
            sellerList: MutableList<Data>
        ) {
            // Glide shows image_placeholder while loading and again if the load fails.
            val thumbnail = Glide.with(itemView.context)
                .load(sellerData.sellerLogo)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)

            thumbnail.into(itemView.findViewById<ImageView>(R.id.img_sellerImage))

            // In Arabic, nameAr is used unless it is an empty string, in which case name is used.
            if (CommonUtility.isLangArabic(context)) {
                if (sellerData.nameAr != "") {
                    itemView.findViewById<TextView>(R.id.tv_sellerName).text = sellerData.nameAr
                } else {
                    itemView.findViewById<TextView>(R.id.tv_sellerName).text = sellerData.name
                }
            } else {
                itemView.findViewById<TextView>(R.id.tv_sellerName).text = sellerData.name
            }

            //Setting inner banner view at the 6th position
            if (position == 6 && bannerData.sellerInnerBanner.isNotEmpty()) {

                // The first bind at 6 while the flag is true copies the item at 6 and inserts the
                // copy at 7. That copy becomes a normal seller card, so a list of 10 grows to 11
                // and the sixth seller appears at 7. The insert is posted so the adapter is not
                // changed while RecyclerView is still binding.
                if (SellerListActivity.isInnerBanner) {
                    val duplicatedItem = sellerList[position] // Duplicate the item
                    val adapter = bindingAdapter
                    itemView.post {
                        sellerList.add(position + 1, duplicatedItem) // Add the duplicated item after the original
                        adapter?.notifyItemInserted(position + 1)
                    }
                    // Clearing the static flag stops later rebinds at position 6 from inserting
                    // again. The flag is shared across adapter instances until the activity sets
                    // it again.
                    SellerListActivity.isInnerBanner = false
                }
                // Banner rows show the banner layout and hide the seller card.
                itemView.findViewById<RelativeLayout>(R.id.rlInnerBanner).visibility = View.VISIBLE
                itemView.findViewById<CardView>(R.id.card_view_seller).visibility = View.GONE

                // Shuffle the list of seller banners
                Collections.shuffle(bannerData.sellerInnerBanner)
                // Shuffle changes the shared list in place, so its first entry is the banner
                // shown, and each bind at 6 may pick a different one.
                if (bannerData.sellerInnerBanner != null) {
                    // Get the first banner after shuffling
                    val sellerDataInner = bannerData.sellerInnerBanner[0].banner

                    val thumbnailBanner = Glide.with(itemView.context)
                        .load(sellerDataInner)
                        .placeholder(R.drawable.image_placeholder)
                        .error(R.drawable.image_placeholder)

                    thumbnailBanner.into(itemView.findViewById<ProportionalImageView>(R.id.sellerInnerBanner))
                }


            } else {
                // Every other position resets both views, because a recycled holder may last have
                // been the banner row.
                itemView.findViewById<RelativeLayout>(R.id.rlInnerBanner).visibility = View.GONE
                itemView.findViewById<CardView>(R.id.card_view_seller).visibility = View.VISIBLE
            }
            //redirection for seller banner inside seller list at 6th position
            itemView.findViewById<RelativeLayout>(R.id.rlInnerBanner).setOnClickListener {

                // Index 0 is read at tap time from the same shuffled list, so it matches the
                // banner loaded by the latest bind at 6. The listener is set on every row, but the
                // layout is visible only at 6.
                val bannerData = bannerData.sellerInnerBanner[0]

                if (bannerData != null) {
                    // Clicks are recorded with 5 and "2", while the top slider uses 5 and "1".
                    CommonUtility.updateBannerClick(bannerId = bannerData.bannerId, 5,"2")
                    // redirectionType is converted from a string to an Int, and a null value
                    // passes through as null.
                    PageRedirection.redirectionSection(
                        itemView.context,
                        bannerData.redirectionType?.toInt(),
                        null,
                        null,
                        null,
                        null,
                        "",
                        bannerData.link,
                        bannerData.group_name,
                        bannerData.group_name_ar,
                        bannerData.sellerid,
                        bannerData.sellername,
                        bannerData.sellernameAr
                    )
                }
            }
            // A tap on the whole row opens seller details with the id and both names.
            itemView.setOnClickListener {
                PageRedirection.redirectToAlgoliaSellerDetails(context, "", sellerData.id,sellerData.name,sellerData.nameAr,null,null,null)
            }
        }
    }
}
