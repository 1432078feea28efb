/*
 * Shows seven placeholder rows, each labelled with its position. It keeps no data or selection
 * state, so each bind only sets the label text.
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyriren.R

class FilterListOptionAdapter(val context: Context) : RecyclerView.Adapter<FilterListOptionAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_row_filter_list_option, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: FilterListOptionAdapter.ViewHolder, position: Int) {
        // Positions start at 0, so with the fixed count of seven the labels run from Item 0 to
        // Item 6.
        holder.filter_option_txt.text = "Item $position"
    }

    override fun getItemCount(): Int {
        return 7
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val filter_option_txt: TextView = itemView.findViewById(R.id.filter_option_txt)
    }
}
