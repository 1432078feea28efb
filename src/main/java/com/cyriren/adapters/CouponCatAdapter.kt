/*
 * Shows coupon category strings as plain text rows, one row per entry of categoryAllowList, in
 * list order.
 */
package com.cyriren.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyriren.R
import com.cyriren.coupon.CouponListActivity

class CouponCatAdapter(
    val activity: CouponListActivity, val categoryAllowList: List<String>
) : RecyclerView.Adapter<CouponCatAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(
            categoryTxt: String
        ) {
            itemView.findViewById<TextView>(R.id.catTv).text = categoryTxt
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.couponcat_row, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes straight into the list; getItemCount returns the list size, so each
        // index stays in range.
        holder.bindItem(categoryAllowList[position])
    }

    override fun getItemCount(): Int {
        return categoryAllowList.size
    }
}
