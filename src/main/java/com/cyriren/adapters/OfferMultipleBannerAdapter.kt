/*
 * Shows banner images in a list and, on a click, records it and passes the banner's redirection
 * details to the offer fragment. Each image URL is bannerImgPath joined with the banner's banner
 * field, and Glide loads it in the holder. The listener is taken from the fragment when the
 * adapter is built.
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

class OfferMultipleBannerAdapter(
    var offerFragment: OfferFragment,
    var squareBannerList: List<CommonBannerData>,
    var bannerImgPath: String
) :
    RecyclerView.Adapter<OfferMultipleBannerAdapter.ViewHolder>() {

    var offerListner: OfferListner? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.multiple_banner_row, parent, false)
        return ViewHolder(v)
    }

    init {
        offerListner = offerFragment
    }

    override fun getItemCount(): Int {
        return squareBannerList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // For example, "path/" with "b.jpg" gives "path/b.jpg".
        val url_banner: String = bannerImgPath + squareBannerList.get(position).banner
        holder.itemView.setOnClickListener {
            val banner = squareBannerList.get(position)
            // Records the click with the banner id and the fixed arguments shown, before the
            // listener is called.
            CommonUtility.updateBannerClick(banner.bannerId, 5, "1")
            // With a null listener the click is still recorded, but nothing else happens.
            // redirectionType is converted with toInt, and an empty string fills the sixth
            // argument.
            offerListner?.offerBannerClick(
                banner.redirectionType.toInt(),
                banner.catName,
                banner.catNameAr,
                banner.catId,
                banner.productId,
                "",
                banner.link,
                banner.group_name,
                banner.group_name_ar,
                banner.sellerid,
                banner.sellername,
                banner.sellername_ar
            )
        }
        holder.bindItem(url_banner, offerFragment)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Finds mb_iv on every bind and shows the placeholder while loading or after an error.
         */
        fun bindItem(imgUrl: String, context: OfferFragment) {
            Glide.with(itemView.context)
                .load(imgUrl)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(itemView.findViewById<ImageView>(R.id.mb_iv))

        }

    }
}
