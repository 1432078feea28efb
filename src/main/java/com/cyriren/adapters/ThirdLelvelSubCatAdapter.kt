/*
 * Shows third-level sub-categories, each row with a Glide-loaded icon and a name picked by the app
 * language. Tapping a row opens the product list for that sub-category through PageRedirection,
 * passing its id and both names. The list is non-null and read by position at bind and click time,
 * so replacing get3LevelSubcategory needs an adapter refresh to keep positions valid.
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
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.norratec.response.category.subCategory.LevelSubcategory

class ThirdLelvelSubCatAdapter(
    val context: Context,
    var get3LevelSubcategory: List<LevelSubcategory>
) :
    RecyclerView.Adapter<ThirdLelvelSubCatAdapter.ViewHolder>() {


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val subcat_iv: ImageView = itemView.findViewById(R.id.subcat_iv)
        val subcat_tv: TextView = itemView.findViewById(R.id.subcat_tv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.thirdlevelsubcat_row, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // An empty list shows no rows; the list type is non-null, so no null check is needed.
        return get3LevelSubcategory.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = get3LevelSubcategory[position]
        Glide.with(context)
            .load(currentItem.iconImage)
            .placeholder(R.drawable.image_placeholder)
            .error(R.drawable.image_placeholder)
            .into(holder.subcat_iv)

        // Arabic builds show nameArabic, all others show name, so both fields must be filled for
        // the text to appear in either language.
        if (CommonUtility.isLangArabic(context)) {
            holder.subcat_tv.text = currentItem.nameArabic
        } else {
            holder.subcat_tv.text = currentItem.name
        }

        // The item is looked up again by position when tapped instead of reusing currentItem.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The three trailing nulls leave the product list's remaining options unset.
                PageRedirection.redirectToProductList(
                    context,
                    get3LevelSubcategory[position].id,
                    get3LevelSubcategory[position].name,
                    get3LevelSubcategory[position].nameArabic,
                    null,
                    null,
                    null
                )
            }
        })
    }

}
