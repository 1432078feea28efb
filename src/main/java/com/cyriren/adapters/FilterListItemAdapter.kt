/*
 * Shows ten placeholder rows labelled by position and highlights the one tapped last. row_index
 * holds the tapped position. A tap stores it and redraws every row with notifyDataSetChanged.
 * onBindViewHolder styles the matching row white, blue and bold, and every other row grey, black
 * and normal.
 */
package com.cyriren.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyriren.R

class FilterListItemAdapter(val context: Context) : RecyclerView.Adapter<FilterListItemAdapter.ViewHolder>() {
    /**
     * -1 matches no position, so no row is highlighted until the first tap.
     */
    var row_index = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_row_filter_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: FilterListItemAdapter.ViewHolder, position: Int) {
        holder.filterItemTxt.text = "Item $position"

        holder.filterItemLl.setOnClickListener {
            // The position is captured at bind time. The whole list is rebound so that the row
            // highlighted before is restyled as well.
            row_index = position
            notifyDataSetChanged()
        }

        // Both branches set all three styles because a recycled holder keeps the look of the row
        // it showed before.
        if (row_index == position) {
            holder.filterItemLl.setBackgroundColor(context.getColor(R.color.colorWhite))
            holder.filterItemTxt.setTextColor(context.getColor(R.color.colorBlue))
            holder.filterItemTxt.setTypeface(null, Typeface.BOLD)
        } else {
            holder.filterItemLl.setBackgroundColor(context.getColor(R.color.colorWhitishGrey))
            holder.filterItemTxt.setTextColor(context.getColor(R.color.colorBlack))
            holder.filterItemTxt.setTypeface(null, Typeface.NORMAL)
        }

    }

    override fun getItemCount(): Int {
        return 10
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val filterItemTxt: TextView = itemView.findViewById(R.id.filter_item_txt)
        val filterItemLl: LinearLayout = itemView.findViewById(R.id.filter_item_ll)
    }
}
