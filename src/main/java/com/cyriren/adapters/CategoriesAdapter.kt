/*
 * Shows one category per row: each row's icon is loaded from imgPath joined to the item's
 * iconImage, and its label is the Arabic or the default name, chosen by the app's language
 * setting. onCreateViewHolder inflates the row layout. onBindViewHolder passes the item, the
 * shared image base path and the adapter's context to ViewHolder.bindItem. bindItem then finds the
 * views, fills them and sets the click handler on every bind. Tapping a row opens the product list
 * for that category.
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
import com.norratec.response.home.CategoryData

class  CategoriesAdapter(var context: Context, val categoryList: List<CategoryData>, val imgPath: String):
    RecyclerView.Adapter<CategoriesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_row_categories, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(categoryList[position], imgPath, context)
    }



    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        fun bindItem(categoryDataModel: CategoryData, imgPath: String, context: Context) {

            // The views are looked up again on every bind rather than kept in the holder, so this
            // lookup cost repeats each time a row is recycled.
            val categoryImg = itemView.findViewById<View>(R.id.category_img) as ImageView
            val categoryNameTV = itemView.findViewById<View>(R.id.category_tv) as TextView

            Glide
                .with(itemView.context)
                .load(imgPath+ categoryDataModel.iconImage)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(categoryImg)

            // The language is checked at every bind, so rows drawn after a language change show
            // the new name.
            if (CommonUtility.isLangArabic(itemView.context)) {
                categoryNameTV.text = categoryDataModel.nameArabic
            } else {
                categoryNameTV.text = categoryDataModel.name
            }


            // The listener is replaced on each bind, so a recycled row opens the category it now
            // shows, not the one it showed before.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {

                    // Both names are passed whatever the current language is, and the last three
                    // arguments are always null here.
                    PageRedirection.redirectToProductList(context, categoryDataModel.id,
                        categoryDataModel.name, categoryDataModel.nameArabic, null, null, null)
                }

            })
        }
    }
}
