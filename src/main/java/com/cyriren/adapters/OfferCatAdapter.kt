/*
 * Shows categories as rows with an icon and a localized name, colors the selected row blue, and
 * reports each click to the hosting offer fragment. Selection is held in each Category's
 * isSelected flag. A click clears every flag, sets the clicked one and calls the listener with
 * that category's name and id. It then rebinds all rows, so the colors follow the flags again.
 */
package com.cyriren.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.offer.OfferFragment
import com.cyriren.offer.OfferListner
import com.utils.CommonUtility
import com.norratec.response.category.Category

/**
 * catImageLink is put in front of each category's iconImage to form its image URL, so "base/" with
 * "a.png" loads "base/a.png".
 */
class OfferCatAdapter(
    val context: Context,
    var categorylist: MutableList<Category>,
    var catImageLink: String,
    var offerFragment: OfferFragment
) : RecyclerView.Adapter<OfferCatAdapter.ViewHolder>() {

    /**
     * Passed as it stands as the first argument of offerCatOnClick; nothing in this adapter
     * changes it.
     */
    var isSameCategoryClick = false
    var selected_position = -1
    var offerCatMap: HashMap<String, Boolean> = HashMap<String, Boolean>()
    var offerListner: OfferListner? = null


    /**
     * Runs after the property initializers and takes the fragment as the listener, so
     * OfferFragment must implement OfferListner; clicks call it with !!.
     */
    init {
        offerListner = offerFragment
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_row_product_categories, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        // The count is read live from categorylist, so rows only update after a notify call once
        // the list changes.
        return categorylist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // A selected row is drawn blue on every bind; its flag stays set until another row is clicked.
        if (categorylist[position].isSelected == true) {
            holder.category_tv_product.setTextColor(context.resources.getColor(R.color.colorBlue))
        } else {
            holder.category_tv_product.setTextColor(Color.WHITE)
        }


        // Glide shows the placeholder while the image loads and keeps it if the load fails.
        Glide.with(context)
            .load(catImageLink + categorylist[position].iconImage)
            .placeholder(R.drawable.image_placeholder)
            .error(R.drawable.image_placeholder)
            .into(holder.category_img_product)

        // Uses the Arabic name when the app language is Arabic; the click handler uses the same
        // test, so the listener gets the name that is shown.
        if (CommonUtility.isLangArabic(context)) {
            holder.category_tv_product.text = categorylist[position].nameArabic
        } else {
            holder.category_tv_product.text = categorylist[position].name
        }
        // Clears the other flags, sets this one and paints the row blue at once; the rebind below
        // then draws it blue.
        holder.itemView.setOnClickListener {
            categorylist.forEach { it.isSelected = false }
            categorylist[position].isSelected = true
            holder.category_tv_product.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.colorBlue
                )
            )
            if (categorylist[position].isSelected) {
                holder.category_tv_product.setTextColor(context.resources.getColor(R.color.colorBlue))
            }

            // The id is sent as a string, next to the name in the shown language.
            if (CommonUtility.isLangArabic(context)) {
                offerListner!!.offerCatOnClick(
                    isSameCategoryClick,
                    categorylist[position].nameArabic,
                    categorylist[position].id.toString()
                )

            } else {
                offerListner!!.offerCatOnClick(
                    isSameCategoryClick,
                    categorylist[position].name,
                    categorylist[position].id.toString()
                )

            }
            // Rebinding every row turns the row selected before back to white.
            notifyDataSetChanged()
        }

    }


    /**
     * Looks up the views once when the row is created, so each bind reuses them.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var category_tv_product: TextView = itemView.findViewById(R.id.category_tv_product)
        var category_img_product: ImageView = itemView.findViewById(R.id.category_img_product)
        var main_rl: ConstraintLayout = itemView.findViewById(R.id.main_rl)
    }
}
