package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyriren.R
import com.cyriren.filter.FilterActivity

/**
 * Shows one checkbox row per value. Checking or unchecking a row updates this key's selections in
 * the hosting FilterActivity, whose emptyFilterList holds them while they change.
 */
class FilterChildAdapter(
    val context: Context,
    val valueList: List<String?>,
    val keyName: String?,
    var tvFilterParentcount: TextView
) :
    RecyclerView.Adapter<FilterChildAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_child_filter_values, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return valueList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvFilter.text = valueList[position]
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked =
            context is FilterActivity && context.emptyFilterList.contains(valueList[position])
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (context is FilterActivity) {
                // Another key's list may have been opened since, so this key's selections are
                // taken up first.
                context.emptyFilterList = ArrayList(context.mapEnglish[keyName!!] ?: listOf())
                if (isChecked) {
                    context.emptyFilterList.add(valueList[position]!!)
                } else {
                    context.emptyFilterList.remove(valueList[position])
                }
                // The badge shows how many of this key's values are selected.
                tvFilterParentcount.text=context.emptyFilterList.size.toString()
                tvFilterParentcount.visibility=View.VISIBLE
                // Throws if keyName is null. Each key's entry holds its own selections.
                context.mapEnglish[keyName!!] = context.emptyFilterList
                // The Arabic map is only written while isArabic is set.
                if (context.isArabic) context.mapArabic[keyName!!] =
                    context.emptyFilterList
            }
        }
        holder.checkBox.setOnClickListener(View.OnClickListener {
            if (context is FilterActivity) {
            }
        })
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvFilter: TextView
        val checkBox: CheckBox

        init {
            checkBox = itemView.findViewById(R.id.selectedItem)
            tvFilter = itemView.findViewById(R.id.rowLabelValue)
        }
    }
}
