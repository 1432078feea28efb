/*
 * Shows a list of BannerData as images and makes each one clickable. Each image is loaded from the
 * shared imgPath joined to the item's banner name. A tap records a banner click and then calls
 * PageRedirection with the item's redirection fields.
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

/**
 * Home row of bottom banners (block type 13), scrolled sideways.
 */
class BannerBottomAdapter(val imgList: List<BannerData>, val imgPath: String) : RecyclerView.Adapter<BannerBottomAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_row_bottom_banner, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return imgList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The shared imgPath is passed to every row, and only the banner name differs from row to
        // row.
        holder.bindItem(imgList[position], imgPath)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(bottomDataModel: BannerData, imgPath: String) {

            // A slash is inserted between the path and the name. For example, path "img" and
            // banner "a.jpg" load "img/a.jpg". The placeholder shows while the image loads and
            // stays if the load fails.
            Glide.with(itemView.context).load(imgPath + "/" + bottomDataModel.banner)
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .into(itemView.findViewById<View>(R.id.bottom_banner_img) as ProportionalImageView)

            itemView.setOnClickListener() {
                bottomDataModel.let {
                    // The click is recorded before the redirect starts.
                    CommonUtility.updateBannerClick(bottomDataModel.bannerId, 2, "3")
                    // If redirectionType is null, a null int is passed. The argument after
                    // productId is always an empty string.
                    PageRedirection.redirectionSection(itemView.context!!, it.redirectionType?.toInt(), it.catName, it.catNameAr, it.catId, it.productId,
                        "", it.link, it.group_name, it.group_name_ar, it.sellerid, it.sellername, it.sellernameAr)
                }
            }
        }
    }
}
