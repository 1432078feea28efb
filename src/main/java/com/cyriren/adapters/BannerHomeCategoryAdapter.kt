/*
 * Shows the banners held in a CategoryAppBanners response as a list of images. Every row gets the
 * response's imgsrc, joined with a slash to that row's banner name. A tap sends the banner's
 * category, product, link, group and seller fields to PageRedirection.
 */
package com.cyriren.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyriren.R
import com.utils.PageRedirection
import com.utils.ProportionalImageView
import com.norratec.response.home.CategoryAppBanners
import com.norratec.response.home.testHome.DataX

/**
 * Grid of category banners under a home category row. imgsrc is the path the banner names are
 * appended to.
 */
class BannerHomeCategoryAdapter(val categoryAppBanners: CategoryAppBanners) : RecyclerView.Adapter<BannerHomeCategoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_row_home_category_banner, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A response without the data key leaves no banners to show.
        return categoryAppBanners.data?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // RecyclerView only asks for positions below getItemCount. If data is null, the count is 0
        // and this line is never reached.
        holder.bindItem(categoryAppBanners.data[position], categoryAppBanners.imgsrc)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(bannerDataModel: DataX, imgPath: String) {

            // This builds the image address the same way as the bottom banners, path + "/" + name.
            // The placeholder covers both the loading state and a failed load.
            Glide.with(itemView.context).load(imgPath + "/" + bannerDataModel.banner)
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .into(itemView.findViewById<View>(R.id.category_banner_img) as ProportionalImageView)

            // Unlike the bottom-banner rows, a tap here records no banner click before it
            // redirects.
            itemView.setOnClickListener() {
                bannerDataModel.let {
                    // If redirectionType is null, a null int is passed. The argument after
                    // productId is always an empty string.
                    PageRedirection.redirectionSection(itemView.context!!, it.redirectionType?.toInt(), it.catName, it.catNameAr, it.catId, it.productId,
                        "", it.link, it.group_name, it.group_name_ar, it.sellerid, it.sellername, it.sellername_ar)
                }
            }
        }
    }
}
