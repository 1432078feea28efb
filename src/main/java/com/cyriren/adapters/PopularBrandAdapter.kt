/*
 * Binds BrandData items into popular-brand rows, loading each brand's image from a shared prefix.
 * A tap opens that brand's product list through PageRedirection, which is passed only the English
 * brandname.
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
import com.norratec.response.home.BrandData

/**
 * Home row of popular brands. brandImage is the shared path prefix put in front of each brand's
 * plusimagename.
 */
class PopularBrandAdapter(val context: Context, val brandList: List<BrandData>, val brandImage: String) :
    RecyclerView.Adapter<PopularBrandAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_row_popular_brand, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return brandList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every row gets the same brandImage prefix and the adapter's context. The context is used
        // for the click redirect.
        holder.bindItem(brandList[position], brandImage, context)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(popularBrandDataModel: BrandData, imgPath: String, context: Context) {

            val imageView = itemView.findViewById<ImageView>(R.id.popular_brand_img)

            // The prefix and plusimagename are joined with no separator. For example, "img/" +
            // "b.png" loads "img/b.png", but "img" + "b.png" would load "imgb.png".
            Glide.with(itemView.context)
                .load(imgPath + popularBrandDataModel.plusimagename)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(imageView)

            // The home brand data has no Arabic name, so the brand screen shows the English one.
            itemView.setOnClickListener {
                PageRedirection.redirectToAlgoliaBrandList(context, popularBrandDataModel.brandname,
                    null, "", null,
                    null, null)
            }
        }
    }
}
