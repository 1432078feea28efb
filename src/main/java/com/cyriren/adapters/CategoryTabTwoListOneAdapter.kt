/*
 * Keeps a single-choice highlight over a fixed list of ten rows. Tapping a row stores its index in
 * row_index and redraws every row, so the tapped row's name turns green and all others black. No
 * item data is bound; only the text color changes.
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.R

class CategoryTabTwoListOneAdapter(var context: Context) :
    RecyclerView.Adapter<CategoryTabTwoListOneAdapter.ViewHolder>() {

    /**
     * -1 matches no position, so every name starts black until the first tap.
     */
    var row_index:Int = -1

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val categoryName = itemView.findViewById<View>(R.id.category_name) as TextView
        val catItem1 = itemView.findViewById<View>(R.id.cat_item1) as LinearLayout
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(
            R.layout.view_row_category_tab_two_list_one,
            parent,
            false
        )
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.catItem1.setOnClickListener {
            row_index = position
            // A full redraw is needed because the previously selected row must also be rebound to
            // switch back to black.
            notifyDataSetChanged()
        }

        if (row_index == position){
            holder.categoryName.setTextColor(context.resources.getColor(R.color.colorGreen))
        }
        else{
            holder.categoryName.setTextColor(context.resources.getColor(R.color.colorBlack))
        }
    }

    override fun getItemCount(): Int {
        // The row count is fixed at 10 rather than taken from any data list.
        return 10
    }
}
