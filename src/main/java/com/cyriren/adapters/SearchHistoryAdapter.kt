/*
 * Lists stored search history entries in a RecyclerView and lets the user repeat a search by
 * tapping one. Each row shows the SearchData title. Its click listener opens the search list
 * screen through PageRedirection with that title.
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyriren.R
import com.cyriren.db.entity.SearchData
import com.utils.PageRedirection

class SearchHistoryAdapter(val context: Context, var searchList: List<SearchData>) :
    RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val listItem = inflater.inflate(R.layout.row_search_history, parent, false)
        return ViewHolder(listItem)
    }
    override fun getItemCount(): Int {
        return searchList.size
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(searchList[position] , context)
    }
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(data: SearchData, context: Context) {
            (itemView.findViewById<View>(R.id.titleSearch) as TextView).text = data.title
            // The listener is set again on every bind and captures this row's data, so a recycled
            // row searches for the title it currently shows.
            itemView.setOnClickListener {
                PageRedirection.redirectToSearchlistActivity(context,data.title)
            }
        }
    }
}
