package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.R
import com.utils.CommonUtility

/**
 * One row per string in valueList, in list order.
 */
class ProductListFilterBarChildAdapter(val context: Context, val valueList: List<String>) :
    RecyclerView.Adapter<ProductListFilterBarChildAdapter.ViewHolder>() {

    // This method creates a new ViewHolder for each item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_child_filterbar, parent, false) // Use the layout file for a single item

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Return the total number of items in the list
        return valueList.size
    }

    // This method binds data to the ViewHolder
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Get the data for the current position in the list
        if(CommonUtility.isLangArabic(context)){
            // For Arabic, the value goes through convertNumberToArabic for display only; valueList
            // keeps the original string.
            holder.tvFilter.text = CommonUtility.convertNumberToArabic(valueList[position])
        }else {
            holder.tvFilter.text = valueList[position]
        }

    }

    // ViewHolder class holds references to the views within each filter value item
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder and reused on every bind.
         */
        val tvFilter: TextView = itemView.findViewById(R.id.tvFilterValue)
    }
}
