/*
 * Lists parent categories and highlights one selected row. The row at selected_position gets the
 * hover icon and accent text, and every other row gets the normal icon and black text. A click
 * records that row and reports the category's id, name, Arabic name and position to the listener.
 * It then rebinds every row, which moves the highlight.
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.fragments.CategoryTabOneFragment
import com.cyriren.listner.CatTabOneLevelListener
import com.utils.CommonUtility

class CategoryTabOneLevelOneAdapter(
    val context: Context,
    var parentDataArr: List<com.norratec.response.category.parentCategory.Data>,
    var categoryTabOneFragment: CategoryTabOneFragment
) : RecyclerView.Adapter<CategoryTabOneLevelOneAdapter.ViewHolder>() {

    /**
     * Defaults to the fragment passed in. It is nullable, but the click handler dereferences it
     * with !!, so it must not be null when a row is tapped.
     */
    var catTabOneLevelListner: CatTabOneLevelListener? = categoryTabOneFragment

    /**
     * Starting at 0 means the first row is highlighted before any click.
     */
    private var selected_position: Int=0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_row_tab_one_sub_category, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return parentDataArr.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (CommonUtility.isLangArabic(context)) {
            holder.sub_cat_tv.text = parentDataArr.get(position).nameArabic
        } else {
            holder.sub_cat_tv.text = parentDataArr.get(position).name
        }

        // For example, after row 2 is tapped, row 2 loads appIconHover with colorAccent, while
        // rows 0, 1 and 3 load appIcon with colorBlack.
        if(position == selected_position){
            Glide.with(context)
                .load(parentDataArr.get(position).appIconHover)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(holder.sub_cat_img)
            holder.sub_cat_tv.setTextColor(context.resources.getColor(R.color.colorAccent))
        }else{
            Glide.with(context)
                .load(parentDataArr.get(position).appIcon)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(holder.sub_cat_img)
            holder.sub_cat_tv.setTextColor(context.resources.getColor(R.color.colorBlack))
        }

        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // The position captured at bind time is used here, and it stays correct because
                // the full refresh below rebinds every row with fresh handlers.
                selected_position=position
                catTabOneLevelListner!!.tabonelevelitemclick(parentDataArr.get(position)?.id.toString(), parentDataArr.get(position)?.name, parentDataArr.get(position)?.nameArabic, position)

                // A full refresh is needed because the previously highlighted row must also be
                // redrawn to lose its hover icon and accent colour.
                notifyDataSetChanged()

            }

        })

    }


    /**
     * The three views are looked up once, when the holder is created, and reused on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val sub_cat_img: ImageView = itemView.findViewById<View>(R.id.sub_cat_img) as ImageView
        val sub_cat_tv: TextView = itemView.findViewById<View>(R.id.sub_cat_tv) as TextView
        val main_ll: LinearLayout =itemView.findViewById<View>(R.id.main_ll) as LinearLayout

    }
}
