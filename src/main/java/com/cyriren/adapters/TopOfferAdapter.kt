package com.cyriren.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.dataModels.TopOfferDataModel

/**
 * The list is read on every count and bind, so it must not change without notifying the adapter.
 */
class TopOfferAdapter (val dealsDayList: List<TopOfferDataModel>) :
    RecyclerView.Adapter<TopOfferAdapter.ViewHolder>() {
    // creates and inflates a new view
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopOfferAdapter.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_row_top_offer, parent, false)
        )
    }

    // returns the number of items in the list
    override fun getItemCount(): Int {
        return dealsDayList.size
    }

    // binds the data with the itemList at the corresponding position
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(dealsDayList[position])
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // binds the item to the view
        fun bindItem(topOfferDataModel: TopOfferDataModel) {
            val imageView = itemView.findViewById<View>(R.id.deals_day_img) as ImageView // product image
            val dealNameTv = itemView.findViewById<View>(R.id.deal_name_tv) as TextView // product Name
            val dealPriceTv = itemView.findViewById<View>(R.id.deal_offer_price_tv) as TextView // product price
            val dealOrgnlPriceTv = itemView.findViewById<View>(R.id.deal_orgnl_price_tv) as TextView // product original price
            val dealPercentTv = itemView.findViewById<View>(R.id.deal_percent_tv) as TextView // product discount percent
            // Glide loads the product image resource, with a placeholder on error
            Glide.with(itemView.context).load(topOfferDataModel.img).error(R.drawable.image_placeholder).into(imageView)

            dealNameTv.text = topOfferDataModel.dealName // item name

            // string format which replace the place holder with the actual value
            dealPriceTv.text = itemView.context.getString(R.string.txt_deal_price, topOfferDataModel.dealPrice)
            dealOrgnlPriceTv.text = itemView.context.getString(R.string.strike_line, topOfferDataModel.dealOriginalPrice)
            // Adds the strike-through bit with OR so other paint flags already on the view, such
            // as anti-aliasing, stay set. Rows are recycled, but every row sets the same flag, so
            // it never needs clearing.
            dealOrgnlPriceTv.paintFlags = dealOrgnlPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            dealPercentTv.text = itemView.context.getString(R.string.percentage_text, topOfferDataModel.dealOffPercent)
        }
    }
}
