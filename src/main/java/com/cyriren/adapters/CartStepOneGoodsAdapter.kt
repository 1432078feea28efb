/*
 * Binds cart goods to rows of a RecyclerView and wires each row's quantity, remove and
 * move-to-wishlist actions to CartViewModel. Each row shows stock state, a new or used tag, its
 * price or points, whether the chosen payment type is accepted, and variant info. Every bind also
 * sums the whole list and sends the in-stock total to CartActivity through updatePrice. Each
 * action sends a view-model request and then watches that request's response LiveData through
 * observeLatest, which keeps one observer per LiveData. On a success response, the step-one cart
 * details are fetched again. The from field switches between an editable cart and a read-only
 * payment view.
 */
package com.cyriren.adapters

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.cart.CartActivity
import com.cyriren.cart.CartViewModel
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.utils.ProportionalImageView
import com.norratec.response.cart.Good

import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.json.JSONObject

/**
 * cartlist is changed in place by the remove and wishlist callbacks. quantity is one value shared
 * by all rows and holds the last picked amount. A null paymentTypeId matches no branch of the when
 * in onBindViewHolder.
 */
class CartStepOneGoodsAdapter(
    val context: Context,
    var cartlist: MutableList<Good>,
    val imageLink: String?,
    val viewModel: CartViewModel,
    var from: String,
    var quantity: Int,
    var paymentTypeId: Int?
) :
    RecyclerView.Adapter<CartStepOneGoodsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_product_cartlist, parent, false)
        return ViewHolder(v)
    }

    /**
     * The row count follows cartlist, so it drops right after a callback removes a good.
     */
    override fun getItemCount(): Int {
        return cartlist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // pstock "0" marks a good as out of stock, which gives it the productListbg colour and the
        // out-of-stock label. The else branch puts back the background saved in the ViewHolder,
        // because a recycled row may still show the grey.
        if (cartlist[position].pstock.equals("0")) {
            holder.itemView.findViewById<RelativeLayout>(R.id.rlList).setBackgroundColor(
                ContextCompat.getColor(context, R.color.productListbg)
            )
            holder.itemView.findViewById<TextView>(R.id.tv_out_of_stock).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<RelativeLayout>(R.id.rlList).background = holder.defaultBackground
            holder.itemView.findViewById<TextView>(R.id.tv_out_of_stock).visibility = View.GONE
        }
        holder.itemView.findViewById<TextView>(R.id.cardTestId).visibility = View.GONE
        // These preference values are read on every bind. The click lambdas below capture them, so
        // a tap uses the values from the last bind of that row. The !! on deviceId throws if
        // getDeviceId returns null.
        val userId = PreferenceUtility.getInstance(context).getString("USER_ID", "").toString()
        val isLoggedIn = PreferenceUtility.getInstance(context).getString("IS_LOGGED_IN", "")
        val deviceId = CommonUtility.getDeviceId(context)!!
        val deviceToken = PreferenceUtility.getInstance(context).getString("DEVICE_TOKEN", "").toString()
        var amount = 0.0
        var outofstockAmount = 0.0
        // The guard skips the loop when the list is empty. Each pass adds price times count to
        // amount, and out-of-stock goods also go into outofstockAmount. updatePrice gets the
        // running difference on every pass, so the last call carries the full in-stock sum.
        // Example: (10.0, count 2, in stock) and (5.0, count 1, pstock "0") give amount 25.0,
        // outofstockAmount 5.0 and a final total of 20.0.
        if ((cartlist.size - 1) >= 0) {
            for (j in 0..(cartlist.size - 1)) {
                amount = amount + cartlist[j].price.toDouble() * cartlist[j].count.toInt()
                if (cartlist[j].pstock.equals("0")) {
                    //out of stock amount
                    outofstockAmount =
                        outofstockAmount + cartlist[j].price.toDouble() * cartlist[j].count.toInt()
                }
                var total = amount - outofstockAmount
                //call back to update the price
                if (context is CartActivity) {
                    context.updatePrice(0.0, total)
                }
            }
        }


        // A new value of 1 shows the newtxt tag tinted cart_gray1. Any other value shows usedtxt
        // tinted passwordToggleColor.
        val new = cartlist[position].products.new
        holder.itemView.findViewById<FrameLayout>(R.id.tagFlCart).visibility = View.VISIBLE
        if (new == 1) {
            holder.itemView.findViewById<ImageView>(R.id.prodTagIvCart).setColorFilter(ContextCompat.getColor(context, R.color.cart_gray1))
            holder.itemView.findViewById<TextView>(R.id.prodtagTvCart).setText(context.resources.getString(R.string.newtxt))
        } else {
            holder.itemView.findViewById<ImageView>(R.id.prodTagIvCart).setColorFilter(ContextCompat.getColor(context, R.color.passwordToggleColor))
            holder.itemView.findViewById<TextView>(R.id.prodtagTvCart).setText(context.resources.getString(R.string.usedtxt))
        }

        // This total covers only this row, for example 12.5 × 3 = 37.5. It is the amount shown in
        // productPrice further down.
        var price = cartlist[position].price!!.toDouble()

        var total = price * cartlist[position].count.toInt()

        // Id 12 reads the good's payment_cod flag, 2 reads payment_credit_card and 1 reads
        // payment_wallet. Any other id, or null, leaves cardTestId's text as it was.
        when (paymentTypeId) {
            12 -> {
                if (cartlist[position].payment_cod) holder.itemView.findViewById<TextView>(R.id.cardTestId).text = "Accepted"
                else holder.itemView.findViewById<TextView>(R.id.cardTestId).text = "Not Accepted"
            }
            2 -> {
                if (cartlist[position].payment_credit_card) holder.itemView.findViewById<TextView>(R.id.cardTestId).text = "Accepted"
                else holder.itemView.findViewById<TextView>(R.id.cardTestId).text = "Not Accepted"
            }
            1 -> {
                if (cartlist[position].payment_wallet) holder.itemView.findViewById<TextView>(R.id.cardTestId).text = "Accepted"
                else holder.itemView.findViewById<TextView>(R.id.cardTestId).text = "Not Accepted"
            }
        }


        holder.itemView.findViewById<TextView>(R.id.tvCount).text = context.getString(R.string.qty) + cartlist[position].count

        // With from "payment", the bottom bar and dropdown are hidden and no quantity listener is
        // set.
        if (from.equals("payment")) {
            holder.itemView.findViewById<RelativeLayout>(R.id.bottomLayout).visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.cart_dropdown).visibility = View.GONE
        } else {
            // isClicked is local to this bind and is shared by the picker listener and the
            // positive-button lambda. It records whether the picker was moved.
            var isClicked = false
            holder.itemView.findViewById<RelativeLayout>(R.id.bottomLayout).visibility = View.VISIBLE
            // Only in-stock goods that are not bought with points get the quantity dialog.
            if (!cartlist[position].pstock.equals("0") && cartlist[position].isPoint == 0) {
                holder.itemView.findViewById<RelativeLayout>(R.id.rlQuantityUpdate).setOnClickListener {
                    val builder: AlertDialog.Builder = AlertDialog.Builder(context, R.style.MyDialogTheme)
                    // The cast to Activity needs the adapter to be built with an Activity context.
                    val inflater = (context as Activity).layoutInflater
                    val dialogView: View = inflater.inflate(R.layout.number_picker_dialog, null)
                    builder.setTitle(context.getString(R.string.quantity_select))
                    builder.setMessage(context.getString(R.string.choose_number))
                    builder.setView(dialogView)
                    val numberPicker = dialogView.findViewById<View>(R.id.dialog_number_picker) as NumberPicker
                    // The picker range comes from the good's own min and max quantities. Turning
                    // wrapping off stops the wheel from jumping from max back to min.
                    numberPicker.maxValue = cartlist[position].maxQuantity.toInt()
                    numberPicker.minValue = cartlist[position].minQuantity.toInt()
                    numberPicker.wrapSelectorWheel = false
                    // The value is written to the adapter-wide quantity, which the success
                    // callback shows in tvCount.
                    numberPicker.setOnValueChangedListener { picker, oldVal, newVal ->
                        quantity = picker.value
                        isClicked = true
                    }
                    builder.setPositiveButton(android.R.string.yes) { dialog, which ->
                        if (CommonUtility.isConnectingToInternet(context)) {
                            // If the picker was never moved, the quantity sent is the picker's
                            // starting value (minValue). isClicked is then cleared so the
                            // next dialog starts over.
                            if (isClicked) viewModel.updateCart(quantity.toString(), cartlist[position].goodId.toInt())
                            else {
                                quantity = numberPicker.value
                                viewModel.updateCart(quantity.toString(), cartlist[position].goodId.toInt())
                            }
                            isClicked = false
                            // The owner is the row's context cast to LifecycleOwner, so the
                            // hosting Activity must be one. The response is turned into text and
                            // parsed as JSON. A "success" of "1" updates the count label and
                            // reloads the cart: by userId for logged-in users, or by deviceId and
                            // token for guests.
                            observeLatest(viewModel.updateCartResponse, holder.itemView.context as LifecycleOwner, Observer {
                                val jsonObject = JSONObject(it.toString())
                                try {
                                    if (CommonUtility.nullChecked(jsonObject, "success") == "1") {
                                        holder.itemView.findViewById<TextView>(R.id.tvCount).text = "Qty:" + quantity
                                        // The login flag is a stored string compared with "true",
                                        // not a boolean.
                                        if (isLoggedIn == "true") {
                                            viewModel.getCartDetailsStepOne(userId, "0", 0, 0)
                                        } else {
                                            viewModel.getGuestCartDeatilsStepOne(deviceId, "android", deviceToken, "0", 0)
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            })
                        } else context.toast(context.getString(R.string.internet_connection))

                    }

                    // Styling comes after show() because AlertDialog.getButton returns a button
                    // only once the dialog has been created.
                    val alertDialog: AlertDialog = builder.create()
                    alertDialog.show()
                    val positiveButton =
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    positiveButton.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                    positiveButton.setBackgroundColor(ContextCompat.getColor(positiveButton.context, R.color.colorGreen))
                    positiveButton.setTextColor(ContextCompat.getColor(positiveButton.context, android.R.color.white))
                }

            }

        }

        holder.itemView.findViewById<TextView>(R.id.tvCount).text = context.getString(R.string.qty) + cartlist[position].count
        // An image loads only when the first product image has a name. The URL is imageLink joined
        // with that name, and the placeholder is shown while loading and on error.
        if (cartlist[position].productimages?.getOrNull(0)?.imgname != null) {
            Glide.with(holder.itemView.context).load(imageLink + cartlist[position].productimages?.get(0)?.imgname).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).into(holder.itemView.findViewById<ProportionalImageView>(R.id.cartProdImg))
        }


        // The Arabic layout shows the Arabic title, plus either points or the IQD-converted total
        // in Arabic digits with a fixed Arabic currency suffix. Other languages show the English
        // name, plus either points or the total formatted through strike_line.
        if (CommonUtility.isLangArabic(holder.itemView.context)) {
            holder.itemView.findViewById<TextView>(R.id.productTitle).text = cartlist[position].products.productTitleArabic
            if (cartlist[position].isPoint == 1)
                holder.itemView.findViewById<TextView>(R.id.productPrice).text = CommonUtility.convertNumberToArabic(cartlist[position].points.toString()) + " " + context.getString(R.string.points)
            else holder.itemView.findViewById<TextView>(R.id.productPrice).text = CommonUtility.convertNumberToArabic(CommonUtility.changeCurrencytoIQD(holder.itemView.context, total).toString()) + " د.ع"
        } else {
            if (cartlist[position].isPoint == 1)
                holder.itemView.findViewById<TextView>(R.id.productPrice).text = cartlist[position].points.toString() + " " + context.getString(R.string.points)
            else holder.itemView.findViewById<TextView>(R.id.productPrice).text = holder.itemView.context.getString(R.string.strike_line, CommonUtility.viewAsPrice(total))
            holder.itemView.findViewById<TextView>(R.id.productTitle).text = cartlist[position].products.name
        }
        holder.itemView.findViewById<TextView>(R.id.tvPaymentType).text = context.getString(R.string.payment_supports) + " " + cartlist[position].payment_type
        holder.itemView.findViewById<TextView>(R.id.productSKU).text = context.getString(R.string.sku) + " : " + cartlist[position].products.sku

        // Arabic variant text is used only when updated_new_flow is 1. Otherwise the English
        // variantInfo is shown, even in Arabic. Html.fromHtml turns the markup into styled text.
        if (CommonUtility.isLangArabic(context) && cartlist.get(position).updated_new_flow == 1) {
            holder.itemView.findViewById<TextView>(R.id.productVariant).text = Html.fromHtml(cartlist[position].variantInfoAr)
            if (cartlist[position].variantInfoAr.equals("")) holder.itemView.findViewById<TextView>(R.id.productVariant).visibility = View.GONE
            else holder.itemView.findViewById<TextView>(R.id.productVariant).visibility = View.VISIBLE
        } else {
            if (cartlist[position].variantInfo.equals("")) holder.itemView.findViewById<TextView>(R.id.productVariant).visibility = View.GONE
            else {
                holder.itemView.findViewById<TextView>(R.id.productVariant).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.productVariant).text = Html.fromHtml(cartlist[position].variantInfo)
            }
        }
        holder.itemView.findViewById<ProportionalImageView>(R.id.cartProdImg).setOnClickListener {
            // The product id and an empty string are passed to the details page.
            PageRedirection.redirectToProductDetails(context, cartlist[position].products.id, "")
        }
        holder.itemView.findViewById<RelativeLayout>(R.id.rlRemoveCart).setOnClickListener {
            if (CommonUtility.isConnectingToInternet(context)) {
                // The good is looked up by holder.adapterPosition at tap time, not by the bound
                // position, so rows shifted by earlier removals still resolve to the right good. A
                // position of -1 (NO_POSITION) yields null and the tap is ignored.
                val good = cartlist.getOrNull(holder.adapterPosition) ?: return@setOnClickListener
                viewModel.removeCart(userId, good.goodId.toInt())
                observeLatest(viewModel.removeCartResponse, holder.itemView.context as LifecycleOwner, Observer {
                    val jsonObject = JSONObject(it.toString())
                    try {
                        if (CommonUtility.nullChecked(jsonObject, "success") == "1") {
                            //Items removed from the shopping cart successfully
                            val index = cartlist.indexOf(good)
                            if (index >= 0) {
                                cartlist.removeAt(index)
                                notifyItemRemoved(index)
                            }
                            CommonUtility.nullChecked(jsonObject, "message")?.let { context.toast(it) }
                            // The refresh uses the userId form whatever the login state.
                            viewModel.getCartDetailsStepOne(userId, "0", 0, 0)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })

            } else {
                context.toast(context.getString(R.string.internet_connection))
            }
        }
        holder.itemView.findViewById<RelativeLayout>(R.id.rlWishlist).setOnClickListener {

            // call the webservice
            if (CommonUtility.isConnectingToInternet(context)) {
                // Here the good, and the row removed on success, come from the position captured
                // when this row was bound.
                viewModel.moveToWishlist(userId, cartlist[position].products.id, cartlist[position].goodId.toInt())
                observeLatest(viewModel.moveCartResponse, holder.itemView.context as LifecycleOwner, Observer {
                    val jsonObject = JSONObject(it.toString())
                    try {
                        if (CommonUtility.nullChecked(jsonObject, "success") == "1") {
                            //Items moved to wishlist successfully
                            cartlist.removeAt(position)
                            notifyItemRemoved(position)
                            viewModel.getCartDetailsStepOne(userId, "0", 0, 0)
                            context.toast(holder.itemView.context.getString(R.string.movedWishlist))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
            } else context.toast(context.getString(R.string.internet_connection))
        }
    }

    /**
     * Maps each response LiveData to the observer this adapter last attached to it. All rows share
     * this map, so each response stream has at most one adapter observer.
     */
    private val activeObservers = HashMap<LiveData<*>, Observer<*>>()

    /**
     * The earlier observer for the same LiveData is removed before the new one is added, so
     * repeated taps do not pile up callbacks. Like any LiveData observer, the new one also
     * receives the currently stored value once its owner is active.
     */
    private fun <T> observeLatest(data: LiveData<T>, owner: LifecycleOwner, observer: Observer<T>) {
        @Suppress("UNCHECKED_CAST")
        (activeObservers[data] as? Observer<T>)?.let { data.removeObserver(it) }
        activeObservers[data] = observer
        data.observe(owner, observer)
    }

    /**
     * The rlList background is saved once when the holder is created, so onBindViewHolder can
     * restore it after an out-of-stock row has been greyed.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val defaultBackground = itemView.findViewById<RelativeLayout>(R.id.rlList).background
    }
}
