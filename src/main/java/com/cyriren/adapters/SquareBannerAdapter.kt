/*
 * Shows a horizontal or grid list of square offer banners, loading each image with Glide from a
 * base path joined to the banner's file name. A tap first records the click through CommonUtility,
 * then passes the banner's redirection fields to the OfferListner taken from the hosting
 * OfferFragment. The adapter reads squareBannerList and bannerImgPath only when binding or
 * clicking, so these must be set before the RecyclerView lays out its rows.
 */
package com.cyriren.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.offer.OfferFragment
import com.cyriren.offer.OfferListner
import com.utils.CommonUtility
import com.norratec.response.offer.CommonBannerData

class SquareBannerAdapter(
    var offerFragment: OfferFragment,
    var squareBannerList: List<CommonBannerData>,
    var bannerImgPath : String,

    ):
    RecyclerView.Adapter<SquareBannerAdapter.ViewHolder>() {
    /**
     * Starts as the fragment itself, so OfferFragment must implement OfferListner; being a
     * nullable var, it can be cleared to stop click forwarding.
     */
    var offerListner: OfferListner? = offerFragment


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.squarebbanner_row,
                parent,
                false
            )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return squareBannerList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The list is indexed when the tap happens, using the position captured at bind
                // time.
                val banner =squareBannerList[position]
                // The click is recorded before redirecting, with the same fixed arguments for
                // every square banner.
                CommonUtility.updateBannerClick(banner.bannerId, 4, "4")
                if (offerListner!=null ) {
                    // Category names are sent twice, in the category slots and in the trailing
                    // name slots, and an empty string fills the sixth argument.
                    offerListner!!.offerBannerClick(banner.redirectionType.toInt(),
                        banner.catName,
                        banner.catNameAr,
                        banner.catId,
                        banner.productId,
                        "",
                        banner.link,
                        banner.catName,
                        banner.catNameAr,
                        banner.sellerid,
                        banner.sellername,
                        banner.sellername_ar,
                        )
                }
            }
        })

       
        // Plain concatenation with no separator added, so "base/" plus "a.png" gives "base/a.png"
        // but "base" plus "a.png" gives "basea.png".
        val url =bannerImgPath+squareBannerList[position].banner
        holder.bindItem(url,offerFragment)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(
            imgUrl: String,
            context: OfferFragment
        ) {

            // The placeholder is shown while loading and stays if the load fails; the ImageView is
            // looked up on every bind.
            Glide.with(itemView.context).load(imgUrl)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder).into(itemView.findViewById<ImageView>(R.id.sqrimg))
        }
    }
}
