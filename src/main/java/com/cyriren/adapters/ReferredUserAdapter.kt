/*
 * Shows a list of referral records in a RecyclerView, one row_referral row per Data item.
 * onBindViewHolder passes the item at each position, with the adapter's context, to
 * ViewHolder.bindItem. bindItem looks up each TextView and fills in the name, date, status and
 * points, choosing the Arabic or default status text and number format by the current language.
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
import com.norratec.response.point.ref_user.Data

class ReferredUserAdapter(val pointlist: List<Data>, val context: Context):RecyclerView.Adapter<ReferredUserAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferredUserAdapter.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val listItem= inflater.inflate(R.layout.row_referral, parent, false)
        return ViewHolder(listItem)
    }

    override fun getItemCount(): Int {
       return pointlist.size
    }

    override fun onBindViewHolder(holder: ReferredUserAdapter.ViewHolder, position: Int) {
       // Positions are bounded by getItemCount, which returns pointlist.size, so the index stays
       // inside the supplied list.
       holder.bindItem(pointlist[position],this.context)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(model: Data,context: Context) {

            itemView.findViewById<TextView>(R.id.refName).text=context.getString(R.string.name)+": "+model.customerName

            itemView.findViewById<TextView>(R.id.refDate).text=model.createdDate


            // Language is checked on the row's own context. In Arabic the points value goes
            // through convertNumberToArabic and follows a space. Otherwise the raw value follows a
            // colon, so 12 points shows as the points label plus ": 12".
            if(CommonUtility.isLangArabic(itemView.context)) {
                itemView.findViewById<TextView>(R.id.refStatus).text = model.orderStatusAr
                itemView.findViewById<TextView>(R.id.refPoint).text =
                    context.getString(R.string.points) + " " + CommonUtility.convertNumberToArabic(model.points.toString())
            }
            else{
                itemView.findViewById<TextView>(R.id.refStatus).text = model.orderStatus
                itemView.findViewById<TextView>(R.id.refPoint).text =
                    context.getString(R.string.points) + ": " + model.points
            }

            itemView.setOnClickListener {


            }
        }

    }
}
