/*
 * Shows the features of a membership plan as list rows, each with its title and then either a
 * green tick or red cross image when the row's type is "bol", or the raw value text otherwise.
 * onCreateViewHolder inflates the row, the ViewHolder finds its three views once, and
 * onBindViewHolder switches which of the two detail views is visible.
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyriren.R
import com.norratec.response.MembershipPlanDataResponse

/**
 * data may be declared null, but getItemCount and onBindViewHolder dereference it with !!, so it
 * must be a non-null list with non-null elements before the list is laid out.
 */
class SellerRegistrationPackageItemAdapter(context: Context, var data: List<MembershipPlanDataResponse.Data?>?) : RecyclerView.Adapter<SellerRegistrationPackageItemAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.view_row_seller_registration_plan_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = data!![position]
        holder.item_name.text = data!!.title
        // Only an exact, case-sensitive "bol" picks the image branch; any other type shows the
        // value as text.
        if (data.type.equals("bol")) {
            // Both visibilities are set on every bind because holders are recycled, and a holder
            // last used for a text row would otherwise keep its text showing.
            holder.item_details_img.visibility = View.VISIBLE
            holder.item_details.visibility = View.GONE
            // Only "Y" gives the tick; "N", "y" or any other value gives the cross, and a null
            // value throws here.
            if (data.value!!.equals("Y")) {
                holder.item_details_img.setImageResource(R.drawable.ic_tick_green)
            } else {
                holder.item_details_img.setImageResource(R.drawable.ic_cross_red)
            }
        } else {
            holder.item_details_img.visibility = View.GONE
            holder.item_details.visibility = View.VISIBLE
            holder.item_details.text =   data.value


        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val item_name: TextView = itemView.findViewById(R.id.item_name)
        val item_details: TextView = itemView.findViewById(R.id.item_details)
        val item_details_img: ImageView = itemView.findViewById(R.id.item_details_img)


    }
}
