/*
 * Fills a RecyclerView with purchase-product rows that use fixed texts. Every row shows the same
 * deal price, the same struck-through original price and the same percentage, taken from string
 * resources. The count is fixed, with no data source.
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

class PurchaseProductListAdapter(var context: Context) : RecyclerView.Adapter<PurchaseProductListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_purchase_product, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        // All three texts are formatted through the adapter's context, not the holder's view.
        holder.card_price.text = context.getString(R.string.txt_deal_price,"00.00")
        holder.card_orgnl_price_tv.text = context.getString(R.string.strike_line,"00.00")
        // Combining with the existing paint flags keeps the view's other flags and adds the
        // strike-through.
        holder.card_orgnl_price_tv.paintFlags =
            holder.card_orgnl_price_tv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        holder.card_percent_tv.text = context.getString(R.string.percentage_text,0)

    }

    override fun getItemCount(): Int {
        // Always reports ten rows.
        return 10
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The views are found once when the holder is created and reused on each bind.
         */
        val card_price: TextView = itemView.findViewById(R.id.card_price)
        val card_orgnl_price_tv: TextView = itemView.findViewById(R.id.card_orgnl_price_tv)
        val card_percent_tv: TextView = itemView.findViewById(R.id.card_percent_tv)

    }
}
