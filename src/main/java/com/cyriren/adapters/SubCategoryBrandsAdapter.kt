/*
 * Lists brand logos for a sub-category and opens an Algolia-backed brand product list when a logo
 * is tapped. Each row loads the brand's imagename with Glide, and the click passes the brand's
 * English and Arabic names to PageRedirection with an empty string and three nulls for the
 * remaining arguments. The nullable list is dereferenced in getItemCount, so it must be non-null.
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyriren.R
import com.utils.PageRedirection
import com.norratec.response.category.subCategory.Brand

class SubCategoryBrandsAdapter(val context: Context,
                               val topBannerArr: List<Brand>?,
                               ) : RecyclerView.Adapter<SubCategoryBrandsAdapter.ViewHolder>() {


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val catBrands: ImageView =
            itemView.findViewById(R.id.catBrands)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_row_sub_category_brands, parent, false)
        return ViewHolder(view)
    }
    override fun getItemCount(): Int {
        // A null list makes this throw; an empty list shows no rows.
        return topBannerArr!!.size
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.catBrands.visibility = View.VISIBLE
        val currentItem = topBannerArr?.get(position)
        Glide.with(context)
            .load(currentItem?.imagename)
            .placeholder(R.drawable.image_placeholder)
            .error(R.drawable.image_placeholder)
            .into(holder.catBrands)

        // The whole row is clickable, and no click is logged, unlike the banner adapters.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // If the list entry is null, both brand names reach PageRedirection as null.
                PageRedirection.redirectToAlgoliaBrandList(context,
                    topBannerArr?.get(position)?.brandName, topBannerArr?.get(position)?.brandnameArabic, "", null,
                    null, null, )
            }
        })

    }


}
