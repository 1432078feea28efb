/*
 * Shows each cart good as a row with stock state, condition tag, price, variant text and image,
 * and wires the quantity, remove and move-to-wishlist actions to the CartViewModel. All binding
 * happens in onBindViewHolder. Each bind also re-sums prices over the whole list and pushes the
 * sums to a hosting CartActivity. Each action sends a request through the view model, then
 * observes its LiveData response. That observer is stored in one adapter field per action, so a
 * new request first detaches the previous observer. On success, the list is edited in place or the
 * step-one cart is reloaded. The quantity field is shared by every row and is overwritten by
 * whichever picker was used last.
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
import android.widget.NumberPicker

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.cart.CartActivity
import com.cyriren.cart.CartViewModel
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.response.cart.Good

import kotlinx.android.synthetic.main.row_product_cartlist.view.*

import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.json.JSONObject

/**
 * Binds goods from a mutable list that this adapter edits itself after successful removes and
 * moves. Passing from as "payment" hides the row controls. paymentTypeId picks which acceptance
 * flag is shown, and null skips that step. quantity holds the last value chosen in any row's
 * picker.
 */
class PlaceOrderStepOneGoodsAdapter(
    val context: Context,
    var cartlist: MutableList<Good>,
    val imageLink: String?,
    val viewModel: CartViewModel,
    var from: String,
    var quantity: Int,
    var paymentTypeId: Int?) : RecyclerView.Adapter<PlaceOrderStepOneGoodsAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Kept when the holder is created so that a recycled row last shown as out of stock can
         * get its original background back.
         */
        val defaultBackground = itemView.rlList.background
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_product_cartlist, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int = cartlist.size

    /**
     * One field per action. Each holds the observer last attached to the matching response
     * LiveData, so the next request can detach it first and only one observer from this adapter
     * answers.
     */
    private var updateCartObserver: Observer<Any?>? = null
    private var removeCartObserver: Observer<Any?>? = null
    private var moveCartObserver: Observer<Any?>? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {



        // A pstock of exactly "0" marks the good as out of stock. Any other value, including an
        // empty one, counts as in stock.
        if (cartlist[position].pstock =="0"){
            holder.itemView.rlList.setBackgroundColor(ContextCompat.getColor(context, R.color.productListbg))
            holder.itemView.tv_out_of_stock.visibility = View.VISIBLE
        } else {
            holder.itemView.rlList.background = holder.defaultBackground
            holder.itemView.tv_out_of_stock.visibility = View.GONE
        }

        /*cardtestId*/
        holder.itemView.cardTestId.visibility = View.GONE

        // Read on every bind and captured by the click listeners below. A value changed later
        // takes effect only after the row is bound again.
        val userId = PreferenceUtility.getInstance(context).getString("USER_ID", "").toString()
        val isLoggedIn = PreferenceUtility.getInstance(context).getString("IS_LOGGED_IN", "")
        val deviceId = CommonUtility.getDeviceId(context)!!
        val deviceToken = PreferenceUtility.getInstance(context).getString("DEVICE_TOKEN", "").toString()
        var grandTotal = 0.0

        // True only for a non-empty list. The loop walks every good, not just the bound one, so
        // each bind repeats the whole sum.
        if (cartlist.size - 1 >= 0) {

            var outStockpricetotal = 0.0
            var stockAvailablepricetotal = 0.0
            // stockAvailablepricetotal adds every good, and outStockpricetotal adds only the goods
            // with pstock "0". For example, goods of 10×2 and 5×1, where the second is out of
            // stock, give 25 and 5. updatePrice is called once per iteration with the running
            // values, so the last call carries 0.0 and 20.
            for (i in 0..cartlist.size - 1) {
                stockAvailablepricetotal += cartlist[i].price.toDouble() * cartlist[i].count.toInt().toDouble()
                if (cartlist[i].pstock =="0"){
                    outStockpricetotal += cartlist[i].price.toDouble() * cartlist[i].count.toInt().toDouble()
                }
                if(context is CartActivity )
                    context.updatePrice(grandTotal, (stockAvailablepricetotal-outStockpricetotal))
            }

        }
        // new == 1 shows the "new" tag in one tint. Every other value shows the "used" tag in
        // another. The tag frame is visible in both cases.
        if (cartlist[position].products.new == 1) {
            holder.itemView.tagFlCart.visibility = View.VISIBLE
            holder.itemView.prodTagIvCart.setColorFilter(ContextCompat.getColor(context, R.color.cart_gray1))
            holder.itemView.prodtagTvCart.text    =  context.resources.getString(R.string.newtxt)
        } else {
            holder.itemView.tagFlCart.visibility = View.VISIBLE
            holder.itemView.prodTagIvCart.setColorFilter(ContextCompat.getColor(context, R.color.passwordToggleColor))
            holder.itemView.prodtagTvCart.text    =  context.resources.getString(R.string.usedtxt)
        }

        // Line price times count. For example, price "12.5" with count "3" gives 37.5. The count
        // string is parsed as an Int, so a non-integer count throws.
        val pricefinal = cartlist[position].price!!.toDouble() * cartlist[position].count.toInt().toDouble()

        // payment type 2 = credit card, 1 = wallet, 12 = cash on delivery
        paymentTypeId?.let {
            // Only the id that matches sets the acceptance text. An id other than 2, 1 or 12
            // leaves the text that the recycled view already had.
            if (paymentTypeId == 2) {
                if (cartlist[position].payment_credit_card) {
                    holder.itemView.cardTestId.text="Accepted"
                }else{
                    holder.itemView.cardTestId.text="Not Accepted"
                }
            }

            if (paymentTypeId == 1) {
                if (cartlist[position].payment_wallet) {
                    holder.itemView.cardTestId.text="Accepted"
                }else{
                    holder.itemView.cardTestId.text="Not Accepted"
                }
            }

            if (paymentTypeId == 12) {
                if (cartlist[position].payment_cod) {
                    holder.itemView.cardTestId.text="Accepted"
                }else{
                    holder.itemView.cardTestId.text="Not Accepted"
                }
            }
        }

        holder.itemView.tvCount.text = context.getString(R.string.qty) + cartlist[position].count

        // In the payment view, the quantity, remove and wishlist controls are hidden. Any
        // listeners they had stay attached.
        if (from == "payment") {
            holder.itemView.bottomLayout.visibility = View.GONE
            holder.itemView.cart_dropdown.visibility = View.GONE
        } else {
            // Local to this bind and captured by both the picker listener and the OK handler. It
            // records whether the wheel moved while this row's dialog was open.
            var isClicked = false
            holder.itemView.bottomLayout.visibility = View.VISIBLE
            // Cleared first so that a recycled row does not keep a picker from its earlier good.
            // Only in-stock goods that are not point items (isPoint 0) get the picker again.
            holder.itemView.rlQuantityUpdate.setOnClickListener(null)
            if(cartlist[position].pstock!="0") {
                if (cartlist[position].isPoint == 0) {
                    holder.itemView.rlQuantityUpdate.setOnClickListener {
                        val builder: AlertDialog.Builder =
                            AlertDialog.Builder(context, R.style.MyDialogTheme)
                        val inflater = (context as Activity).layoutInflater
                        val dialogView: View = inflater.inflate(R.layout.number_picker_dialog, null)
                        builder.setTitle(context.getString(R.string.quantity_select))
                        builder.setMessage(context.getString(R.string.choose_number))
                        builder.setView(dialogView)
                        val numberPicker = dialogView.findViewById<View>(R.id.dialog_number_picker) as NumberPicker

                        // The range comes from the good's own min and max quantity strings. With
                        // wrapping off, the wheel stops at either end instead of cycling around.
                        numberPicker.maxValue = cartlist[position].maxQuantity.toInt()/*Max value*/
                        numberPicker.minValue = cartlist[position].minQuantity.toInt()/*min value*/

                        numberPicker.wrapSelectorWheel = false

                        // Writes the adapter-wide quantity field, not a per-row value.
                        numberPicker.setOnValueChangedListener { numberPicker, _, _ ->
                            quantity = numberPicker.value
                            isClicked = true
                        }


                        builder.setPositiveButton(
                            android.R.string.yes
                        ) { dialog, which ->

                            if (CommonUtility.isConnectingToInternet(context)) {
                                // Both branches send the same request. The branches differ only in
                                // where quantity was last set, so the value the picker shows is
                                // always what gets sent.
                                if (isClicked) {
                                    viewModel.updateCart(
                                        quantity.toString(),
                                        cartlist[position].goodId.toInt()
                                    )
                                } else {
                                    // If the wheel was never moved, the value the picker
                                    // shows is sent.
                                    quantity = numberPicker.value
                                    viewModel.updateCart(
                                        quantity.toString(),
                                        cartlist[position].goodId.toInt()
                                    )

                                }
                                // Reset so that reopening the dialog starts from an unmoved wheel.
                                isClicked = false
                                // Detach before attach, so one update observer is left. The row
                                // view's context is cast to LifecycleOwner, so the row must sit in
                                // a lifecycle-aware host, or the cast throws ClassCastException.
                                updateCartObserver?.let { viewModel.updateCartResponse.removeObserver(it) }
                                viewModel.updateCartResponse.observe(
                                    holder.itemView.context as LifecycleOwner,
                                    Observer<Any?> { response ->
                                        val jsonObject = JSONObject(response.toString())
                                        try {
                                            // Only a success value of "1" updates the row label
                                            // and reloads the step-one cart. Logged-in users
                                            // reload by user id, and everyone else reloads by
                                            // device id and token.
                                            if (CommonUtility.nullChecked(
                                                    jsonObject,
                                                    "success"
                                                ) == "1"
                                            ) {
                                                holder.itemView.tvCount.text =
                                                    "Qty:" + quantity
                                                // isLoggedIn must equal the string "true". An empty
                                                // or missing preference takes the guest path.
                                                if (isLoggedIn == "true")
                                                    viewModel.getCartDetailsStepOne(
                                                        userId,
                                                        "0",
                                                        0,
                                                        0
                                                    )
                                                else {
                                                    viewModel.getGuestCartDeatilsStepOne(
                                                        deviceId,
                                                        "android",
                                                        deviceToken,
                                                        "0",
                                                        0
                                                    )
                                                }
                                            }
                                        } catch (ex: Exception) {
                                            ex.printStackTrace()
                                        }


                                    }.also { updateCartObserver = it })

                            } else {
                                (context).toast(context.getString(R.string.internet_connection))
                            }
                        }

                        val dialog = builder.create()
                        dialog.show()
                        // The positive button is styled only after show(), because an AlertDialog
                        // builds its buttons when it is shown.
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).apply {
                            setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                            setBackgroundColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.colorGreen
                                )
                            )
                            setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    android.R.color.white
                                )
                            )
                        }

                    }

                }
            }
        }

        // Sets the label again from the stored count. This also replaces any "Qty:" text left from
        // an earlier successful update once the row is rebound.
        holder.itemView.tvCount.text  = context.getString(R.string.qty) + cartlist[position].count

        // Built as the base link plus the first image's name. It is used only when that name is
        // non-null.
        val imgUrl = imageLink + "" + cartlist[position].productimages?.getOrNull(0)?.imgname

        // A good with no image, or a null image name, skips loading and leaves whatever the view
        // already shows.
        if(cartlist[position].productimages?.getOrNull(0)?.imgname != null) {
            Glide.with(holder.itemView.context)
                .load(imgUrl)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(holder.itemView.cartProdImg)
        }

        // The Arabic layout uses the Arabic title and Arabic digits. Point items show their
        // points. Other goods show the total passed through changeCurrencytoIQD and then a fixed
        // currency suffix.
        if (CommonUtility.isLangArabic(holder.itemView.context)) {
            holder.itemView.productTitle.text =
                cartlist[position].products.productTitleArabic

            if (cartlist[position].isPoint == 1) {
                holder.itemView.productPrice.text =
                    CommonUtility.convertNumberToArabic(
                        cartlist[position].points.toString()
                    ) + " " + context.getString(R.string.points)
            } else {
                holder.itemView.productPrice.text =
                    CommonUtility.convertNumberToArabic(
                        CommonUtility.changeCurrencytoIQD(
                            holder.itemView.context,
                            pricefinal
                        ).toString()
                    ) + " \u062F.\u0639"
            }

        } else {

            if (cartlist[position].isPoint == 1) {
                holder.itemView.productPrice.text =
                    cartlist[position].points.toString() + " " + context.getString(R.string.points)
            } else {

                // Non-Arabic prices go through the strike_line format resource with the formatted
                // line total.
                holder.itemView.productPrice.text = holder.itemView.context.getString(R.string.strike_line,CommonUtility.viewAsPrice(pricefinal))

            }


            holder.itemView.productTitle.text = cartlist[position].products.name
        }
        holder.itemView.tvPaymentType.text  = context.getString(R.string.payment_supports) + " " + cartlist[position].payment_type

        holder.itemView.productSKU.text = context.getString(R.string.sku) + " : " +  cartlist[position].products.sku



        // The Arabic variant text is used only when the good is flagged updated_new_flow 1. Arabic
        // goods without that flag fall back to the default variantInfo branch. Here the text is
        // set before the empty check, and an empty string hides the view.
        if (CommonUtility.isLangArabic(context) && cartlist[position].updated_new_flow == 1) {
            holder.itemView.productVariant.text =
                Html.fromHtml(cartlist[position].variantInfoAr)

            if (cartlist[position].variantInfoAr == "") {
                holder.itemView.productVariant.visibility = View.GONE
            } else {
                holder.itemView.productVariant.visibility = View.VISIBLE
            }
        } else {
            if (cartlist[position].variantInfo == "") {

                holder.itemView.productVariant.visibility = View.GONE
            } else {
                holder.itemView.productVariant.visibility = View.VISIBLE
                holder.itemView.productVariant.text =
                    Html.fromHtml(cartlist[position].variantInfo)

            }
        }

        // Uses the position captured at bind time to pick the product id.
        holder.itemView.cartProdImg.setOnClickListener {
            PageRedirection.redirectToProductDetails(
                context,
                cartlist[position].products.id,
                ""
            )
        }

        holder.itemView.rlRemoveCart.setOnClickListener {
            if (CommonUtility.isConnectingToInternet(context)) {
                // Read when the click happens, not at bind time, so rows shifted by earlier
                // removals use their current index. The same pos is captured by the observer and
                // used when the response comes in.
                val pos = holder.adapterPosition
                // Guests remove by device id, as the quantity change reloads their cart by it.
                if (isLoggedIn == "true")
                    // Logged-in users remove by user id, and guests by device id. In both cases
                    // the good is identified by goodId parsed as an Int.
                    viewModel.removeCart(userId, cartlist[pos].goodId.toInt())
                else
                    viewModel.guestRemoveCart(deviceId, cartlist[pos].goodId.toInt())
                // Same detach-then-attach pattern as the quantity update, so a second remove
                // replaces the first observer.
                removeCartObserver?.let { viewModel.removeCartResponse.removeObserver(it) }
                viewModel.removeCartResponse.observe(
                    holder.itemView.context as LifecycleOwner,
                    Observer<Any?> { response ->
                        val jsonObject = JSONObject(response.toString())
                        try {
                            val status = CommonUtility.nullChecked(jsonObject, "success")
                            if (status == "1") {
                                // Removing at pos and then notifying keeps the list and the
                                // RecyclerView in step. For example, removing index 1 of 4 leaves
                                // 3 items, and the later rows move up by one.
                                cartlist.removeAt(pos)
                                notifyItemRemoved(pos)
                                val message = CommonUtility.nullChecked(jsonObject, "message")
                                // The message toast appears only when nullChecked returns a
                                // non-null message. The cart reload then follows either way.
                                if (message != null)
                                    context.toast(message)
                                if (isLoggedIn == "true")
                                    viewModel.getCartDetailsStepOne(
                                        userId, "0", 0, 0
                                    )
                                else
                                    viewModel.getGuestCartDeatilsStepOne(deviceId, "android", deviceToken, "0", 0)
                            }

                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                    }.also { removeCartObserver = it })
            } else {

                context.toast(context.getString(R.string.internet_connection))
            }
        }

        holder.itemView.rlWishlist.setOnClickListener {

            if (CommonUtility.isConnectingToInternet(context)) {

                // Moving to the wishlist always sends userId, even when the user is a guest.
                val pos = holder.adapterPosition
                viewModel.moveToWishlist(
                    userId,
                    cartlist[pos].products.id,
                    cartlist[pos].goodId.toInt()
                )
                // Detaches the previous move observer before a new one is attached for this
                // request.
                moveCartObserver?.let { viewModel.moveCartResponse.removeObserver(it) }
                viewModel.moveCartResponse.observe(
                    holder.itemView.context as LifecycleOwner,
                    Observer<Any?> { response ->
                        val jsonObject = JSONObject(response.toString())
                        try {
                            val status = CommonUtility.nullChecked(jsonObject, "success")
                            if (status == "1") {
                                // On success, the good leaves the list just as in a remove. The
                                // step-one cart is reloaded only through the logged-in call,
                                // followed by a confirmation toast.
                                cartlist.removeAt(pos)
                                notifyItemRemoved(pos)
                                viewModel.getCartDetailsStepOne(
                                    userId, "0", 0, 0
                                )
                                context.toast(holder.itemView.context.getString(R.string.movedWishlist))
                            }

                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                    }.also { moveCartObserver = it })
            } else {

                context.toast(context.getString(R.string.internet_connection))
            }
        }
    }


}
