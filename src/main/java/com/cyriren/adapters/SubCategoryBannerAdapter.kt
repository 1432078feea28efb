/*
 * Shows sub-category banners in a RecyclerView, each loaded by Glide from the banner's full image
 * URL. Tapping the image records the click with CommonUtility and then hands every redirection
 * field of the banner to PageRedirection, which opens the target page from the row's own context.
 * The list may be declared nullable, but getItemCount dereferences it with !!, so a null list
 * throws as soon as the RecyclerView asks for the count.
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyriren.R
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.norratec.response.category.subCategory.Banner

class SubCategoryBannerAdapter(val context: Context,
                               val topBannerArr: List<Banner>?,
                               ) : RecyclerView.Adapter<SubCategoryBannerAdapter.ViewHolder>() {


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val category_banner_img2: ImageView =
            itemView.findViewById(R.id.category_banner_img22)
        val cardView1: CardView = itemView.findViewById(R.id.cardView11)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_row_sub_category_banner, parent, false)
        return ViewHolder(view)
    }
    override fun getItemCount(): Int {
        // Throws NullPointerException when topBannerArr is null, so callers must pass a list,
        // which may be empty.
        return topBannerArr!!.size
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The card is made visible on every bind, whatever the banner holds.
        holder.cardView1.visibility = View.VISIBLE
        val currentItem = topBannerArr?.get(position)
        // A null currentItem or bannerFullImage gives Glide a null model, which ends up showing
        // the error placeholder.
        Glide.with(context)
            .load(currentItem?.bannerFullImage)
            .placeholder(R.drawable.image_placeholder)
            .error(R.drawable.image_placeholder)
            .into(holder.category_banner_img2)

        // Only the image is clickable here, not the whole row.
        holder.category_banner_img2.setOnClickListener {
            val obj = topBannerArr?.get(position)

            if (obj != null) {
                // The click is logged before the redirect, so it is counted even if the redirect
                // fails.
                CommonUtility.updateBannerClick(topBannerArr!![position].id, 3, "2")

                PageRedirection.redirectionSection(
                    holder.itemView.context,
                    obj.redirectionType?.toInt(),
                    obj.cat_name,
                    obj.cat_name_ar,
                    obj.categoryId,
                    obj.product_id,
                    "",
                    obj.link,
                    obj.group_name,
                    obj.group_name_ar,
                    obj.sellerid,
                    obj.sellername,
                    obj.sellername_ar
                )
            }
        }

    }


}
