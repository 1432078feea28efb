/*
 * Lists payment methods as radio buttons labelled in Arabic or in the default language. Binding
 * sets only the label text; this adapter handles no checks or clicks.
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.cyriren.R
import com.utils.CommonUtility
import com.norratec.response.cart.Paymethodlist

class PaymentTypeAdapter(
    val context: Context,
    var cartlist: MutableList<Paymethodlist>
) : RecyclerView.Adapter<PaymentTypeAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_payment_list, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return cartlist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Uses the holder's context to choose nameAr or name, and looks up the radio button on
        // each bind because the holder keeps no view fields.
        if (CommonUtility.isLangArabic(holder.itemView.context)) {
            holder.itemView.findViewById<RadioButton>(R.id.radioPaymentType).text = cartlist.get(position).nameAr
        } else {
            holder.itemView.findViewById<RadioButton>(R.id.radioPaymentType).text = cartlist.get(position).name
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
