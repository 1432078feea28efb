/*
 * Shows the categories of a ProductListCategoryResponse as image-and-label rows and, on tap, makes
 * the host screen reload its list for that category. The adapter hands each holder the whole
 * response, the context, the type string and the seller ID at bind time. The holder builds the
 * image URL, picks the name for the current language and sets a click listener. The type string
 * picks which host list is cleared and which search runs, and then pageNumber is set to 0 and the
 * category names are stored on the host.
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
import com.cyriren.fragments.CategoryTabThreeFragment
import com.cyriren.my_points.PointProductActivity
import com.utils.CommonUtility
import com.norratec.response.category.Category
import com.norratec.response.category.ProductListCategoryResponse

class CommonCategoryAdapter(
    val context: Context, val categoryList: ProductListCategoryResponse, var type: String,
    var sellerId: String
) :
    RecyclerView.Adapter<CommonCategoryAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Runs on every bind, so the text, the image request and the click listener are all
         * replaced when a recycled row shows a new category.
         */
        fun bindItem(
            category: Category,
            response: ProductListCategoryResponse,
            context: Context,
            type: String,
            sellerId: String
        ) {
            // The image URL is the response's shared catImageLink prefix joined to the category's
            // iconImage; the placeholder shows while loading and also when the load fails.
            Glide.with(itemView.context)
                .load(response.catImageLink + category.iconImage)
                .placeholder(R.drawable.image_placeholder)
                .error(
                    R.drawable.image_placeholder
                ).into(itemView.findViewById<ImageView>(R.id.category_img_product))
            // Uses nameArabic when the app language is Arabic, otherwise name.
            if(CommonUtility.isLangArabic(itemView.context)) {
                itemView.findViewById<TextView>(R.id.category_tv_product).text =
                    category.nameArabic
            }else
            {
                itemView.findViewById<TextView>(R.id.category_tv_product).text =
                    category.name
            }

            // The host screen reloads its product list for the tapped category, depending on the adapter type
            itemView.setOnClickListener {
                // The click reads the item at the holder's current layoutPosition in the response
                // list, not the bound category, and does nothing when that item's name is null.
                if (response.category!![layoutPosition].name != null) {
                    // For "point" the host's productDataList is cleared and a product search runs;
                    // "home_deal" and "fav_seller" clear dealsDataList instead, "home_hour" clears
                    // hourDataList, and any other value takes the last branch.
                    if (type == "point") {
                        (context as PointProductActivity).productDataList?.clear()
                        context.searchAlgoliaProduct(category.name)
                        context.pageNumber = 0
                        context.cat_name = category.name
                        context.cat_name_ar = category.nameArabic
                    } else if (type == "home_deal") {
                        (context as PointProductActivity).dealsDataList?.clear()
                        context.searchAlgoliaData(category.name)
                        context.pageNumber = 0
                        context.cat_name = category.name
                        context.cat_name_ar = category.nameArabic
                    } else if (type == "fav_seller") {
                        (context as PointProductActivity).dealsDataList?.clear()
                        context.searchFavSellerAlgoliaData(category.name, sellerId)
                        context.pageNumber = 0
                        context.cat_name = category.name
                        context.cat_name_ar = category.nameArabic
                    }else if (type == "home_hour") {
                        (context as PointProductActivity).hourDataList?.clear()
                        context.searchHourlyDealsAlgoliaData(category.name, category.nameArabic)
                        context.pageNumber = 0
                        context.cat_name = category.name
                        context.cat_name_ar = category.nameArabic
                    } else {
                        (context as CategoryTabThreeFragment).productDataList?.clear()
                        context.fetchProductListAlgoliaData(category.name)
                        context.pageNumber = 0
                        context.cat_name = category.name
                        (context as PointProductActivity).cat_name_ar = category.nameArabic
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_row_product_categories, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Assumes the response's category list is non-null; the !! throws otherwise.
        val category = categoryList.category!![position]
        holder.bindItem(category, categoryList, context, type, sellerId)
    }

    /**
     * Row count is the size of the category list, so every position passed to onBindViewHolder is
     * a valid index.
     */
    override fun getItemCount(): Int = categoryList.category!!.size
}
