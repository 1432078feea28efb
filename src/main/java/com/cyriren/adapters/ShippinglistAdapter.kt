/*
 * Shows saved shipping addresses as rows with the name, a city line in the current language, the
 * phone number, and edit and remove buttons. When the adapter is opened from the cart, tapping a
 * row stores the row's city and province as guest preferences and goes back to the cart. Removing
 * a row first asks for confirmation, then calls the view model's delete and waits for the reply. A
 * success reply removes the row from the shared list and reloads the addresses.
 */
package com.cyriren.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.R
import com.cyriren.cart.CartViewModel
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.utils.observeNextReply
import com.norratec.network.ApiException
import com.norratec.response.shipping_address.Data
import net.simplifiedcoding.mvvmsampleapp.util.toast
import org.json.JSONObject
import com.norratec.ApiConstant

/**
 * Only the exact value "cart" in from makes rows selectable. The same value is also passed on to
 * the edit screen.
 */
class ShippinglistAdapter(
    var context: Context,
    val shippingList: MutableList<Data>?,
    val viewModel: CartViewModel,
    val from:String
) : RecyclerView.Adapter<ShippinglistAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_shipping_list, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // This is the one place where a null list throws. Every other access uses safe calls.
        return shippingList!!.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.shippingName).text = shippingList?.get(position)?.firstname
        // The Arabic line has only city and province, with no street address. For example it shows
        // cityAr then province_ar, separated by a space.
        if (CommonUtility.isLangArabic(context)) {
            holder.itemView.findViewById<TextView>(R.id.shippingCity).text =
                shippingList?.get(position)?.cityAr + " " + shippingList?.get(position)?.province_ar
        } else {
            holder.itemView.findViewById<TextView>(R.id.shippingCity).text =
                shippingList?.get(position)?.address + " " + shippingList?.get(position)?.city + " " + shippingList?.get(position)?.province
        }

        // The localized label is followed by a plus sign and the stored phone. For example, a
        // label "Phone" and phone 12345 give "Phone +12345".
        holder.itemView.findViewById<TextView>(R.id.shippingMob).text =
            context.getString(R.string.phno) + " " + "+"+shippingList?.get(position)?.phone
        // Passes the item at the bind-time position, together with from, to the edit screen.
        holder.itemView.findViewById<RelativeLayout>(R.id.shippingEdit).setOnClickListener {
            PageRedirection.redirectToEditShippingAddressActivity(
                context,
                shippingList?.get(position),
                from
            )
            }

        if(from == "cart"){
            holder.itemView.findViewById<LinearLayout>(R.id.llShipping).setOnClickListener {
                // The position is read at click time, so a removal that shifts rows still picks
                // the item now shown. NO_POSITION means the row is no longer bound.
                val position = holder.adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                // The city and province IDs are stored as guest preferences before the redirect. A
                // null cityId or provinceId throws here.
                PreferenceUtility.getInstance(context)
                    .saveString("GUEST_CITY_ID", shippingList?.get(position)?.cityId!!)
                PreferenceUtility.getInstance(context)
                    .saveString("GUEST_PROVINCE_ID", shippingList?.get(position)?.provinceId!!)
                PageRedirection.redirectToCartctivity(context,shippingList?.get(position)?.cityId!!,
                    shippingList?.get(position)?.provinceId!!,shippingList?.get(position)?.id!!)
            }
        }


        holder.itemView.findViewById<RelativeLayout>(R.id.shippingRemove)
            .setOnClickListener {
                val mBuilder = AlertDialog.Builder(context)
                mBuilder.setTitle(context.getString(R.string.remove_cnfm))
                mBuilder.setMessage(context.getString(R.string.remove_address))
                mBuilder.setIcon(R.drawable.ic_baseline_delete)
                mBuilder.setPositiveButton(context.getString(R.string.remove)) { _, _ ->
                    val position = holder.adapterPosition
                    if (position == RecyclerView.NO_POSITION) return@setPositiveButton
                    if (CommonUtility.isConnectingToInternet(context)) {
                        try{
                            // The id is sent as a string. The surrounding catch handles only
                            // ApiException.
                            viewModel.deleteShippingAddresslist(shippingList?.get(position)?.id!!.toString())
                            // The row view's context is cast to LifecycleOwner, so the
                            // RecyclerView must live under an activity or fragment context that
                            // implements it. Otherwise this cast throws.
                            viewModel.guestAddressResponse.observeNextReply(holder.itemView.context as LifecycleOwner) {
                                val jsonObject = JSONObject(it.toString())

                                try {
                                    // Only the string "1" counts as success. Any other reply
                                    // leaves the list unchanged and shows nothing.
                                    if (CommonUtility.nullChecked(jsonObject, "success") == "1") {
                                        // The item is removed from the list before notifying the
                                        // RecyclerView, so getItemCount already matches the
                                        // removal.
                                        shippingList?.removeAt(position)
                                        notifyItemRemoved(position)
                                        //getShipping list
                                        val user_id =
                                            PreferenceUtility.getInstance(context).getString(
                                                "USER_ID",
                                                ""
                                            ).toString()

                                        // Reloads the addresses for the stored USER_ID, or for an
                                        // empty string when none is saved.
                                        viewModel.shipping_addresslist(
                                            user_id
                                        )

                                        // The message is chosen by language. A missing message
                                        // skips the snackbar.
                                        if (CommonUtility.isLangArabic(context)) {
                                            CommonUtility.nullChecked(
                                                jsonObject, "message_ar"
                                            )?.let { it1 -> CommonUtility.showMessage(holder.itemView, it1,ApiConstant.SNACK_MSG,null) }
                                        } else {
                                            CommonUtility.nullChecked(
                                                jsonObject, "message"
                                            )?.let { it1 -> CommonUtility.showMessage(holder.itemView, it1,ApiConstant.SNACK_MSG,null) }
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                        }
                        catch (e: ApiException){
                            e.printStackTrace()
                        }
                    } else {
                        // When offline, no request is sent and only a toast appears.
                        context.toast(context.getString(R.string.internet_connection))
                    }
                }
                // Cancel closes the dialog and deletes nothing.
                mBuilder.setNegativeButton(context.getString(R.string.cancel)) { dialog, which ->
                    dialog.cancel()
                }
                mBuilder.show()
            }
    }
}
