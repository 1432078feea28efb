/*
 * Shows a list of banners as image rows in a RecyclerView. onCreateViewHolder inflates one row
 * layout per holder, and onBindViewHolder hands the banner at that position and the shared base
 * path to the holder. The holder then loads the image and wires up the row click.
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

class LineBannerAdapter(val imgList: List<BannerData>,val imgPath: String) : RecyclerView.Adapter<LineBannerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_row_line_banner, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return imgList.size;

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(imgList[position],imgPath)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(lineDataModel: BannerData, imgPath: String) {

            // The URL is the base path and the banner's file name joined by a slash, so path "img"
            // and banner "a.jpg" give "img/a.jpg". The placeholder shows both while the image
            // loads and when loading fails.
            Glide.with(itemView.context).load(imgPath + "/" + lineDataModel.banner)
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .into(itemView.findViewById<View>(R.id.payment_img) as ProportionalImageView)

            itemView.setOnClickListener() {
                lineDataModel.let{
                    // The click is reported through CommonUtility before navigating. A null
                    // redirectionType passes null as the target type, and an empty string fills
                    // the slot between productId and link.
                    CommonUtility.updateBannerClick(lineDataModel.bannerId,2,"4")
                    PageRedirection.redirectionSection(itemView.context!!, it.redirectionType?.toInt(),it.catName,it.catNameAr, it.catId,it.productId,
                        "",it.link,it.group_name,it.group_name_ar,it.sellerid,it.sellername,it.sellernameAr)
                }
            }
        }
    }
}
