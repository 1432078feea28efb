/*
 * Lists a user's point entries, one row per order, showing order number, date, points, amount and
 * a status badge. The badge is hidden when orderStatus is null. It is blue for "Points Received"
 * and red otherwise. Text, digits and the currency format depend on whether the app language is
 * Arabic.
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyriren.R
import com.utils.CommonUtility
import com.norratec.response.point.Data

class MypointsAdapter(val pointlist: List<Data>, val context: Context
) : RecyclerView.Adapter<MypointsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MypointsAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_points_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: MypointsAdapter.ViewHolder, position: Int) {
        holder.bindItem(pointlist[position], context)
    }


    override fun getItemCount(): Int {
        return pointlist.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(model: Data, context: Context) {

            model.apply {
                // orderAmount is forced non-null, so a null amount throws before any view in the
                // row is filled.
                val amount = orderAmount!!.toDouble()
                itemView.findViewById<TextView>(R.id.orderNo).text = context.getString(R.string.orderr_no) + this.orderId
                itemView.findViewById<TextView>(R.id.pointDate).text = this.orderDate

                // Holders are recycled, so the badge is hidden first. Otherwise a row with a null
                // status would keep a badge shown by an earlier binding.
                itemView.findViewById<TextView>(R.id.pendingStatus).visibility = View.GONE
                this.orderStatus?.let {
                    itemView.findViewById<TextView>(R.id.pendingStatus).visibility = View.VISIBLE
                    // The colour depends on an exact match against the English status text, even
                    // in Arabic mode where the shown text comes from orderStatusAr. Any other
                    // value, including an empty one, gets red.
                    if (it == "Points Received") {
                        itemView.findViewById<TextView>(R.id.pendingStatus).background = context.resources.getDrawable(R.drawable.bg_point_blue)
                        itemView.findViewById<TextView>(R.id.pendingStatus).setTextColor(context.resources.getColor(R.color.point_blue))
                    } else {
                        itemView.findViewById<TextView>(R.id.pendingStatus).background = context.resources.getDrawable(R.drawable.bg_point_red)
                        itemView.findViewById<TextView>(R.id.pendingStatus).setTextColor(context.resources.getColor(R.color.dark_red))
                    }
                }

                // The language is checked through itemView.context. The Arabic branch converts
                // digits with convertNumberToArabic and appends a fixed suffix after the
                // IQD-converted amount. The other branch formats the amount through
                // txt_deal_price.
                if (CommonUtility.isLangArabic(itemView.context)) {
                    // The Arabic text is set even when orderStatus is null, but in that case the
                    // badge stays hidden.
                    itemView.findViewById<TextView>(R.id.pendingStatus).text = this.orderStatusAr
                    itemView.findViewById<TextView>(R.id.pendingPoint).text = CommonUtility.convertNumberToArabic(this.points.toString()) + " " + context.getString(R.string.points)
                    itemView.findViewById<TextView>(R.id.tvAmount).text = context.getString(R.string.amountt) + " " + CommonUtility.convertNumberToArabic(CommonUtility.changeCurrencytoIQD(itemView.context, amount).toString()) + " \u062f.\u0639"
                } else {
                    itemView.findViewById<TextView>(R.id.pendingStatus).text = this.orderStatus
                    itemView.findViewById<TextView>(R.id.pendingPoint).text = this.points.toString() + " " + context.getString(R.string.points)
                    itemView.findViewById<TextView>(R.id.tvAmount).text = context.getString(R.string.amountt) + " " + itemView.context.getString(R.string.txt_deal_price, CommonUtility.viewAsPrice(amount))
                }

                // Rows take clicks without any action
                itemView.setOnClickListener { }
            }
        }

    }
}
