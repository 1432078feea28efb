/*
 * Shows category tiles inside CategoryTabThreeFragment, one for each entry in the response's
 * category list, each with an icon and a name in the app language. Tapping a tile drives the
 * fragment: it clears the fragment's product list, asks it to fetch products for that category
 * name, and then resets its page number and current category name.
 */
package com.cyriren.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.fragments.CategoryTabThreeFragment
import com.utils.CommonUtility
import com.norratec.response.category.Category
import com.norratec.response.category.ProductListCategoryResponse

class NewlyArrivedCategoryAdapter(
    val context: CategoryTabThreeFragment,
    val categoryList: ProductListCategoryResponse,
    var type: String
) : RecyclerView.Adapter<NewlyArrivedCategoryAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_row_product_categories, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Because of the !!, category must not be null while the adapter is attached, or this call
        // throws.
        return categoryList.category!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(categoryList.category!![position], categoryList, context, type)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(
            category: Category,
            response: ProductListCategoryResponse,
            context: CategoryTabThreeFragment,
            type: String
        ) {
            // The base link and icon name are joined with no separator, so catImageLink must end
            // exactly where iconImage begins.
            val url = response.catImageLink + category.iconImage
            val imgReq = Glide.with(itemView.context).load(url)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
            imgReq.into(itemView.findViewById<ImageView>(R.id.category_img_product))
            if (CommonUtility.isLangArabic(itemView.context)) {
                val title: TextView =
                    itemView.findViewById(R.id.category_tv_product)
                title.text = category.nameArabic
            } else {
                val title: TextView =
                    itemView.findViewById(R.id.category_tv_product)
                title.text = category.name
            }
            itemView.setOnClickListener {

                // position is the holder's position at tap time, and if the entry there has a null
                // name the whole update is skipped.
                if (response.category?.get(position)!!.name != null) {

                    context.productDataList?.clear()
                    // This is called before pageNumber and cat_name are updated, so anything it
                    // reads from them synchronously still holds the previous category's values.
                    context.fetchProductListAlgoliaData(category.name)
                    context.pageNumber = 0
                    context.cat_name = category.name
                }
            }
        }
    }
}
