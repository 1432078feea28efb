/*
 * Shows banners in a manually scrolled RecyclerView. onCreateViewHolder inflates a row, and
 * onBindViewHolder passes the banner at that position, with imgPath, to ViewHolder.bindItem.
 * bindItem loads the image and sets a click listener that records the click and redirects. The
 * rows use the same URL rule and redirection arguments as the auto slider, but the tracking call
 * passes "2".
 */
package com.cyriren.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyriren.R
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.ProportionalImageView
import com.norratec.response.home.BannerData

/*
============Methods for Manual Sliding Banners============

*/
class HomeBannerSliderAdapter(val categoryList: List<BannerData>,val imgPath: String) : RecyclerView.Adapter<HomeBannerSliderAdapter.ViewHolder>(){

    /**
    implemented methods from RecyclerView
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated against the parent with attachToRoot false, so the RecyclerView can
        // attach it itself.
        val inflater = LayoutInflater.from(parent.context).inflate(R.layout.view_row_slider_banner, parent, false)
        return ViewHolder(inflater)
    }

    override fun getItemCount(): Int {
        return categoryList!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Holders are reused across positions, so bindItem must reset both the image and the click
        // listener on every bind.
        holder!!.bindItem(categoryList!![position],imgPath)
    }

    /**
    ViewHolder
     */
    class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        fun bindItem(categoryDataModel: BannerData,imgPath:String) {
            val slider_img2 = itemView.findViewById<View>(R.id.slider_img2) as ProportionalImageView
            // The image URL is imgPath, a slash and the banner name. The placeholder covers
            // loading and failed loads.
            Glide.with(itemView.context)
                .load(imgPath + "/" + categoryDataModel.banner)
                .placeholder(R.drawable.image_placeholder).
                error(R.drawable.image_placeholder).
                into(slider_img2)

            // The listener is set on the whole row. It replaces any listener left from a recycled
            // row and captures the banner being bound now.
            itemView.setOnClickListener {
                categoryDataModel?.let { it ->
                    CommonUtility.updateBannerClick(categoryDataModel!!.bannerId,2,"2")
                    // A null redirectionType reaches redirectionSection as null, while non-numeric
                    // text throws when converted.
                    PageRedirection.redirectionSection(itemView.context!!, it.redirectionType?.toInt(), it.catName,it.catNameAr,it.catId,it.productId,"",it.link,it.group_name,it.group_name_ar,it.sellerid,it.sellername,it.sellernameAr);
                }
            }
        }
    }
}
