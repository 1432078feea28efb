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
import com.cyriren.dataModels.TrendingNowDataModel

/**
 * The list is read on every count and bind, so it must not change without notifying the adapter.
 */
class TrendingNowAdapter(val trendingsDayList: List<TrendingNowDataModel>) :
    RecyclerView.Adapter<TrendingNowAdapter.ViewHolder>() {
    // creates and inflates a new view
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendingNowAdapter.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_row_trending_now, parent, false)
        )
    }

    // returns the number of items in the list
    override fun getItemCount(): Int {
        return trendingsDayList.size
    }

    // binds the data with the itemList at the corresponding position
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // RecyclerView passes a position below getItemCount, so this index stays in range.
        holder.bindItem(trendingsDayList[position])
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // binds the item to the view
        fun bindItem(topOfferDataModel: TrendingNowDataModel) {
            val trendingImgView = itemView.findViewById<View>(R.id.trending_img) as ImageView // product image
            val trendingNameTv = itemView.findViewById<View>(R.id.trending_name_tv) as TextView // product Name
            val trendingPriceTv = itemView.findViewById<View>(R.id.trending_offer_price_tv) as TextView // product price
            val trendingOrgnlPriceTv = itemView.findViewById<View>(R.id.trending_orgnl_price_tv) as TextView // product original price
            val trendingPercentTv = itemView.findViewById<View>(R.id.trending_percent_tv) as TextView // product discount percent
            // Glide loads the product image resource, with a placeholder on error
            Glide.with(itemView.context).load(topOfferDataModel.img).error(R.drawable.image_placeholder).into(trendingImgView)


            trendingNameTv.text = topOfferDataModel.trendingName // item name

            // string format which replace the place holder with the actual value
            trendingPriceTv.text = itemView.context.getString(R.string.txt_deal_price, topOfferDataModel.trendingPrice)
            trendingOrgnlPriceTv.text = itemView.context.getString(R.string.strike_line, topOfferDataModel.trendingOriginalPrice)
            // Adds the strike-through bit with OR so other paint flags already on the view, such
            // as anti-aliasing, stay set. Rows are recycled, but every row sets the same flag, so
            // it never needs clearing.
            trendingOrgnlPriceTv.paintFlags = trendingOrgnlPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            trendingPercentTv.text = itemView.context.getString(R.string.percentage_text, topOfferDataModel.trendingOffPercent)
        }
    }
}
