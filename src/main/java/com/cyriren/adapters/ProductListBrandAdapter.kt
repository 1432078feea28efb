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

/**
 * staticImageUrl is the shared path prefix put in front of each brand's plusimagename.
 */
class ProductListBrandAdapter(val context: Context, val brandList: List<com.norratec.response.productList.Brand> ,val staticImageUrl:String) :
    RecyclerView.Adapter<ProductListBrandAdapter.ViewHolder>() {

    // This method creates a new ViewHolder for each item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_row_popular_brand, parent, false) // Use the layout file for a single item

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Return the total number of items in the list
        return brandList.size
    }

    // This method binds data to the ViewHolder
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Get the data for the current position in the list
        holder.bindItem(brandList[position],staticImageUrl,context)
    }

    // ViewHolder class holds references to the views within each brand item
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Bind data to the views
        fun bindItem(popularBrandDataModel: com.norratec.response.productList.Brand, imgPath:String,context: Context) {

            val imageView = itemView.findViewById<ImageView>(R.id.popular_brand_img)

            // The image path is a plain concatenation with no separator added, so imgPath must
            // already end with one if it is needed.
            Glide.with(itemView.context)
                .load( imgPath + popularBrandDataModel.plusimagename)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(imageView)

                // The listener is set again on every bind, so a recycled row always opens the
                // brand it currently shows.
                itemView.setOnClickListener {
                // Opens the brand listing by its English and Arabic names; the remaining filters
                // are left empty or null.
                PageRedirection.redirectToAlgoliaBrandList(context,popularBrandDataModel.brandname,
                    popularBrandDataModel.brandnameArabic,"",null,
                    null,null,)
            }

        }
    }
}
