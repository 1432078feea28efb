/*
 * Lists a seller's product categories with an icon and a localized name. A tap narrows the hosting
 * seller details screen to that category. Both the item count and binding read the response's
 * category list with !!, so that list must be non-null or either call throws. Taps write directly
 * into the paging state of SellerListAlgoliaDetailsActivity and then start a new search.
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.sellerlist.SellerListAlgoliaDetailsActivity
import com.utils.CommonUtility
import com.norratec.response.category.Category
import com.norratec.response.category.ProductListCategoryResponse
import kotlinx.android.synthetic.main.view_row_product_categories.view.*

class SellerDetailsListCategoryAdapter(
    val context: Context,
    val categoryList: ProductListCategoryResponse,
    var type: String,
    var sellerName: String?,
    var sellerArabicName: String?,
    val sellerId: Int
) :
    RecyclerView.Adapter<SellerDetailsListCategoryAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_row_product_categories, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return categoryList.category!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(categoryList.category!![position], categoryList, context,type,sellerName,sellerArabicName,sellerId)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(
            category: Category,
            response: ProductListCategoryResponse,
            context: Context,
            type: String,
            sellerName: String?,
            sellerArabicName: String?,
            sellerId: Int
        ) {
            // The icon URL is the response's catImageLink with the category's iconImage appended,
            // and the placeholder shows while the image loads or if it fails.
            Glide.with(itemView.context)
                .load(response.catImageLink + category.iconImage)
                .placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder)
                .into(itemView.category_img_product)
            if (CommonUtility.isLangArabic(itemView.context)) {
                itemView.category_tv_product.text = category.nameArabic
            } else {
                itemView.category_tv_product.text = category.name
            }
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Here, position is the holder's own position property, read when the tap
                    // happens rather than captured at bind time, so the category is looked up
                    // again from the response.
                    var categoryId=response.category!![position].id
                    // Only the "seller" type reacts to taps, and in that case context must be a
                    // SellerListAlgoliaDetailsActivity or the cast throws.
                    if (type.equals("seller")) {
                        (context as SellerListAlgoliaDetailsActivity).pageNumber = 0
                        context.maxPages = 1
                        context.productDataList?.clear()
                        context.allProductDataList?.clear()
                        // The search uses the non-Arabic name even when the row displays
                        // nameArabic.
                        context.searchFilteredAds(response.category!![position].name)
                    }
                }
            })
        }
    }
}
