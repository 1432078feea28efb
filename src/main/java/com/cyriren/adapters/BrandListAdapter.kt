/*
 * Binds a list of Brandlist items into rows that reuse the popular-brand row layout. Each row
 * loads the brand's image field as given. A tap opens the brand's product list through
 * PageRedirection, using both its English and Arabic names.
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
import com.norratec.response.brandlist.Brandlist

/**
 * The brand grid of BrandListActivity; each brand's image opens that brand's products.
 */
class BrandListAdapter(val context: Context, val brandList: List<Brandlist>) :
    RecyclerView.Adapter<BrandListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_row_popular_brand, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return brandList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The adapter's own context is passed to every row and used for the redirect. The row's
        // view context is used only for Glide.
        holder.bindItem(brandList[position], context)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(brandDataModel: Brandlist, context: Context) {

            // The image field is loaded as a complete address, with no path prefix added.
            Glide.with(itemView.context)
                .load(brandDataModel.image)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(itemView.findViewById<ImageView>(R.id.popular_brand_img))

            itemView.setOnClickListener {
                // The brand is looked up by both of its names. The fixed empty string and three
                // nulls go to the remaining redirect parameters.
                PageRedirection.redirectToAlgoliaBrandList(context, brandDataModel.name,
                    brandDataModel.nameAr, "", null,
                    null, null)
            }
        }
    }
}
