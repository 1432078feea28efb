/*
 * Lists gift categories in a RecyclerView, each row showing a category icon and name, and turns a
 * tap on a row into a request for that category's gift products. The adapter only forwards its
 * constructor values to each ViewHolder; when hosted by GiftListActivity, the holder first shows
 * that screen's progress bar and empties its product list before asking the CartViewModel to
 * fetch.
 */
package com.cyriren.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.cart.CartViewModel
import com.cyriren.place_order.GiftListActivity
import com.utils.CommonUtility
import com.norratec.response.giftlist.Category

class GiftListCategoryAdapter(
    var context: Context,
    val categoryList: List<Category>, val imgPath: String, val userId: String,
    val showCat: Int, val totalPrice: Double, val viewModel: CartViewModel
) :
    RecyclerView.Adapter<GiftListCategoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_gift_category, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    /**
     * ViewHolder is a nested, not inner, class, so the user, price and view-model values are
     * passed in on every bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(
            categoryList.get(position),
            imgPath,
            context,
            userId,
            showCat,
            totalPrice,
            viewModel
        )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(
            categoryDataModel: Category, imgPath: String, context: Context,
            userId: String,
            showCat: Int,
            totalPrice: Double, viewModel: CartViewModel
        ) {

            val mImageViewGallery = itemView.findViewById<View>(R.id.category_home_view) as ImageView
            val categoryTextView = itemView.findViewById<View>(R.id.category_name) as TextView
            // The icon URL is imgPath joined directly to iconImage, so imgPath must carry any
            // trailing separator; loading and failure both show the placeholder.
            Glide.with(itemView.getContext())
                .load(
                    imgPath + categoryDataModel.iconImage
                )
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(mImageViewGallery)

            if (CommonUtility.isLangArabic(itemView.getContext())) categoryTextView.text =
                categoryDataModel.nameArabic else categoryTextView.text = categoryDataModel.name
            itemView.setOnClickListener {

                // The smart cast on the context parameter gives access to the activity's
                // prodGiftList and prodGiftAdapter; with any other context only the fetch below
                // runs.
                if (context is GiftListActivity) {

                    val pbGift = (context as Activity).findViewById<ProgressBar>(R.id.pbGift)
                    pbGift.visibility = View.VISIBLE

                    // Clearing and notifying before the fetch keeps the previous category's
                    // products from showing while the new ones load.
                    context.prodGiftList?.clear()
                    context.prodGiftAdapter?.notifyDataSetChanged()

                }


                // Runs on every tap, passing the tapped category id along with a fixed 1 and the
                // adapter's showCat and totalPrice.
                viewModel.getGiftlistData(
                    userId,
                    1,
                    categoryDataModel.id,
                    showCat,
                    totalPrice
                )
            }
        }


    }
}
