/*
 * Fills each of ten rows with the same formatted prices: a deal price, an original price drawn
 * with a strikethrough, and a discount percentage, all built from string resources with format
 * arguments. Every row receives identical values, so the position is not used when binding.
 */
package com.cyriren.adapters

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.R

class CategoryTabTwoListTwoAdapter(val context: Context) : RecyclerView.Adapter<CategoryTabTwoListTwoAdapter.ViewHolder>() {
    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        val card_price = itemView.findViewById<View>(R.id.card_price) as TextView

        val card_orgnl_price_tv = itemView.findViewById<View>(R.id.card_orgnl_price_tv) as TextView

        val card_percent_tv = itemView.findViewById<View>(R.id.card_percent_tv) as TextView

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(
            R.layout.view_row_category_tab_two_list_two,
            parent,
            false
        )
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {holder.card_price.text = context.getString(R.string.txt_deal_price, "00.00")

        holder.card_orgnl_price_tv.text = context.getString(R.string.strike_line, "00.00")
        // OR-ing keeps the existing paint flags and adds the strikethrough; since every row sets
        // it, recycled holders never need it cleared.
        holder.card_orgnl_price_tv.paintFlags = holder.card_orgnl_price_tv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // The percentage is passed as an Int argument, unlike the two prices, which are passed as
        // text.
        holder.card_percent_tv.text = context.getString(R.string.percentage_text, 0)
    }

    override fun getItemCount(): Int {
        // Ten rows are always shown, independent of any data.
        return 10
    }
}
