/*
 * Shows each category of a ProductListCategoryResponse as a row with an icon and a name, and
 * routes a tap by the type string given at construction. The adapter hands each ViewHolder the
 * category, the whole response, the context, the type and the brand names. The holder builds the
 * icon URL from the response's image link and picks the Arabic or the default name. On tap,
 * "brand" restarts the search in the hosting BrandListAlgoliaDetailsActivity, "seller" does
 * nothing, and any other type opens the product list for that category.
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.brandlist.BrandListAlgoliaDetailsActivity
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.norratec.response.category.Category
import com.norratec.response.category.ProductListCategoryResponse

class ProductListCategoryAdapter(val context: Context, val categoryList: ProductListCategoryResponse, var type:String,var brandName:String? ,var brandArabicName:String?) :
    RecyclerView.Adapter<ProductListCategoryAdapter.ViewHolder>() {

    // This method creates a new ViewHolder for each item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_row_product_categories, parent, false) // Use the layout file for a single item

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
         // Throws if the response has no category list; the same list is indexed again at bind and
         // click time.
         return categoryList.category!!.size
    }

    // This method binds data to the ViewHolder
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Get the data for the current position in the list
        holder.bindItem(categoryList.category!![position], categoryList,context,type,brandName,brandArabicName)
    }

    // ViewHolder class holds references to the views within each category item
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Bind data to the views
        fun bindItem(category: Category,response :ProductListCategoryResponse,context: Context,type:String,brandName:String?,brandArabicName:String?) {
            // The icon URL is the response's catImageLink with the category's iconImage appended
            // as plain text.
            Glide.with(itemView.context)
                .load(response.catImageLink + category.iconImage)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(itemView.findViewById<ImageView>(R.id.category_img_product))

            if (CommonUtility.isLangArabic(itemView.context)){
                itemView.findViewById<TextView>(R.id.category_tv_product).setText(category.nameArabic)
            }else{
                itemView.findViewById<TextView>(R.id.category_tv_product).setText(category.name)
            }

            itemView.setOnClickListener {
                // position here is the holder's position at tap time, read back from the response
                // rather than from the category passed to bindItem.
                val categoryId=response.category!![position]!!.id
                if (type == "brand") {
                    val brandnamev = response.category!![position]!!.name
                    if (brandnamev != null) {
                        (context as BrandListAlgoliaDetailsActivity)?.let {
                            // Paging is reset to the first page and both product lists are emptied
                            // before searchFilteredAds runs, so results for the tapped category's
                            // name start from scratch.
                            context.pageNumber = 0
                            context.maxPages = 1
                            context.productDataList?.clear()
                            context.allProductDataList?.clear()
                            context.searchFilteredAds(brandnamev)
                        }
                    }
                } else if (type != "seller") {
                    // The category's English and Arabic names travel with its id; the remaining
                    // arguments are passed as null.
                    PageRedirection.redirectToProductList(context,categoryId,response.category!![position]?.name,
                        response.category!![position]?.nameArabic,null,
                        null,null)

                }
            }
        }
    }
}
