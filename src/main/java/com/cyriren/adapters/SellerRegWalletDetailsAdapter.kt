/*
 * Lists merchant wallet entries, each showing the prepaid code, the amount and the validation date
 * reformatted for display. data is nullable, but getItemCount and onBindViewHolder assert it is
 * non-null, so the adapter must be given a list. Each holder looks up its three TextViews once,
 * and bindItem fills them through formatted string resources.
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyriren.R
import com.norratec.response.MerchantWalletDetailsResponse

import java.text.ParseException
import java.text.SimpleDateFormat

class SellerRegWalletDetailsAdapter(val context: Context, val data: List<MerchantWalletDetailsResponse.Data>?): RecyclerView.Adapter<SellerRegWalletDetailsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_row_wallet_description, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(data!![position])
    }
    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val card_no = itemView.findViewById<TextView>(R.id.card_no)
        val card_add_date = itemView.findViewById<TextView>(R.id.card_add_date)
        val card_balance = itemView.findViewById<TextView>(R.id.card_balance)
        fun bindItem(data: MerchantWalletDetailsResponse.Data) {
            // card_no and card_balance are format strings that receive the code and the amount as
            // arguments.
            card_no.text = itemView.context.getString(R.string.card_no, data.prepaidCode)
            card_balance.text = itemView.context.getString(R.string.card_balance, data.amount)
            try {
                // Text in the form "yyyy-MM-dd HH:mm:ss" is parsed and shown as "dd MMM yyyy".
                // Both formats use the default locale, so the month abbreviation follows the
                // device language.
                val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val inputText = data.validatedOn
                val date = inputFormat.parse(inputText)
                val outputFormat = SimpleDateFormat("dd MMM yyyy")
                val outputText = outputFormat.format(date)
                card_add_date.text = outputText
            } catch (e: ParseException) {
                e.printStackTrace()
                // Text that cannot be parsed blanks the date, so a recycled row never keeps an
                // earlier entry's date.
                card_add_date.text = ""
            }
        }
    }
}
