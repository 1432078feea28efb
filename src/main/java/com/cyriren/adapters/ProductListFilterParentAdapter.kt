/*
 * Shows one row per filter key, with the key as a header and a horizontal nested list of that
 * key's values underneath. The two constructor lists run in parallel, so valueList[i] holds the
 * values for filterKeyList[i]. Each bind builds a fresh child adapter for that row.
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyriren.R

class ProductListFilterParentAdapter(
    val context: Context,
    val filterKeyList: ArrayList<String>?,
    val valueList: ArrayList<List<String>>?
) :
    RecyclerView.Adapter<ProductListFilterParentAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvFilterParent = itemView.findViewById<View>(R.id.tvFilterParent) as TextView
        val rvFilterChildBar = itemView.findViewById<View>(R.id.rvFilterChildBar) as RecyclerView
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_filterbar, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The row count comes only from filterKeyList, and a null list throws here.
        return filterKeyList!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val key = filterKeyList?.get(position)

        // Capitalize the first letter, lower-case the rest
        val s = key?.substring(0, 1)?.toUpperCase() + key?.substring(1)?.toLowerCase()
        // For example, "COLOR" becomes "Color". A key must be non-empty, because substring(0, 1)
        // throws on "".
        holder.tvFilterParent.text = s

        holder.rvFilterChildBar.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // valueList must be non-null and have an entry at every key index, or the !! throws. A new
        // layout manager and child adapter are attached on every bind.
        holder.rvFilterChildBar.adapter = ProductListFilterBarChildAdapter(context, valueList?.get(position)!!)

    }


}
