/*
 * Binds each cart item in cartlist into a row_product_cartlist view and lets the user change its
 * quantity, remove it, or move it to the wishlist. Each bind walks every seller's products in
 * sellerList and pushes a running in-stock total to CartActivity. Row actions call CartViewModel
 * methods, then read its response LiveData. When the reply's "success" is "1", the handler edits
 * cartlist or the quantity label and asks the view model to reload the step-one cart. The
 * adapter-wide quantity field is shared by every row: the picker writes it, and the OK handler
 * sends it.
 */
package com.cyriren.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Color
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
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.JsonObject
import com.cyriren.R
import com.cyriren.cart.CartActivity
import com.cyriren.cart.CartViewModel
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.utils.observeNextReply
import com.norratec.response.cart.AllProduct
import com.norratec.response.cart.SplitOrderSellerShipping

import kotlinx.android.synthetic.main.row_product_cartlist.view.*

import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.json.JSONObject

/**
 * The removal handlers shrink cartlist in place. imageLink is put in front of each image name.
 * When from is "payment", the row's controls are hidden. paymentTypeId decides which acceptance
 * flag fills cardTestId. sellerList is read in full on every bind, not just the row's own item.
 */
class PlaceOrderStepOneProductListAdapter(val context: Context, var cartlist: MutableList<AllProduct>,
                                          val imageLink :String,
                                          val viewModel: CartViewModel,
                                          var from: String,
                                          var quantity: Int,
                                          var paymentTypeId: Int?,
                                          val sellerList: List<SplitOrderSellerShipping>) :
    RecyclerView.Adapter<PlaceOrderStepOneProductListAdapter.ViewHolder>(),
    NumberPicker.OnValueChangeListener {
    /**
     * Copies the picker's current value into the shared quantity field. A null picker leaves
     * quantity unchanged.
     */
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        if (picker != null) {
            quantity = picker.value
        }

    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.row_product_cartlist, parent, false)

        return ViewHolder(layout)
    }

    /**
     * The count comes straight from cartlist, so each removal must call removeAt before
     * notifyItemRemoved to keep the two in step.
     */
    override fun getItemCount(): Int {
        return cartlist.size
    }

    /**
     * The row's own item sets its stock tint, tag, price, title and variant. The seller walk only
     * feeds the screen total. Click handlers are attached again on every bind, and each one
     * captures this bind's local values.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if (context is CartActivity)
        {
            // Every bind overwrites orderid, so the activity keeps the orderId of whichever row
            // was bound last.
            context.orderid = cartlist[position].orderId

        }

        // A pstock of 0 tints the row and shows the out-of-stock label. The else branch restores
        // the background saved in ViewHolder, because a recycled view may still carry the tint
        // from an earlier row.
        if (cartlist[position].pstock==0){

            holder.itemView.rlList.setBackgroundColor(ContextCompat.getColor(context, R.color.productListbg))
            holder.itemView.tv_out_of_stock.visibility = View.VISIBLE

        } else {
            holder.itemView.rlList.background = holder.defaultBackground
            holder.itemView.tv_out_of_stock.visibility = View.GONE
        }


        // This is hidden on every bind, and the payment-type branch below only changes its text.
        holder.itemView.cardTestId.visibility=View.GONE
        val userId = PreferenceUtility.getInstance(context).getString("USER_ID", "").toString()
        val isLoggedIN = PreferenceUtility.getInstance(context).getString("IS_LOGGED_IN", "")
        // The non-null assertion throws if no device id is available. The value is captured by the
        // guest remove and reload calls.
        val deviceId = CommonUtility.getDeviceId(context)!!
        val deviceIdToken = PreferenceUtility.getInstance(context).getString("DEVICE_TOKEN", "").toString()
        val sellerCount = sellerList?.size
        // The totals start from zero on each bind, so every bind recomputes the whole cart rather
        // than adding to an earlier sum.
        var price = 0.0
        var outOfStockAmount = 0.0
        var sellerIndex = 0
        // Walks every seller's products and pushes the running total to the cart screen
        if (0 <= sellerCount!!.minus(1)) {
            // Together with the guard above, this do-while visits indexes 0 to sellerCount-1 exactly once.
            // An empty seller list skips the loop entirely.
            do {
                val products = sellerList[sellerIndex].allProducts
                // A seller whose allProducts is null makes this assertion throw.
                val productCount = products!!.size
                if (0 <= productCount - 1) {
                    var productIndex = 0
                    do {
                        // Stock is not checked here, so price includes out-of-stock lines. With A
                        // at 5.0×2 and B at 3.0×1, price reaches 13.0.
                        price += products[productIndex].price.toDouble() * products[productIndex].count.toDouble()
                        val quant = if (context is CartActivity) {
                            products[productIndex].count
                        } else {
                            quantity
                        }
                        if(products[productIndex].pstock==0) {
                            // This sums every out-of-stock line seen so far. For example, with A
                            // at 5.0×2 out of stock and then B at 3.0×1 in stock, the value sent is
                            // 13.0 − 10.0 = 3.0.
                            outOfStockAmount += products[productIndex].price.toDouble() * products[productIndex].count.toDouble()
                        }
                        if (context is CartActivity) {
                            // This runs once per product, so the last call carries the in-stock
                            // total across all sellers. When there are no products at all, it is
                            // never called.
                            context.updatePrice(0.00, price - outOfStockAmount)
                        }

                        productIndex++
                    } while (productIndex - 1 != productCount - 1)
                }

                sellerIndex++
            } while (sellerIndex - 1 != sellerCount - 1)
        }

        // A new value of 1 shows the new-item tag tinted cart_gray1. Any other value shows the
        // used tag tinted passwordToggleColor.
        val new=cartlist[position].products.new
                holder.itemView.tagFlCart.visibility=View.VISIBLE
                if(new==1){
                holder.itemView.prodTagIvCart.setColorFilter(ContextCompat.getColor(context, R.color.cart_gray1))
                holder.itemView.prodtagTvCart.setText(context.resources.getString(R.string.newtxt))
                }
                else {
                    holder.itemView.prodTagIvCart.setColorFilter(ContextCompat.getColor(context, R.color.passwordToggleColor))
                    holder.itemView.prodtagTvCart.setText(context.resources.getString(R.string.usedtxt))
                }


        // This is the line total shown in the row. For example, 2.5 × 4 gives 10.0.
        val productPrice = cartlist[position].price.toDouble() * cartlist[position].count.toDouble()

        val product_price_before_discount = cartlist[position].originalPrice.toDouble()
        // A type of 2 checks the credit-card flag, 1 checks the wallet flag, and 12 checks the
        // cash-on-delivery flag. Any other value leaves the text as it was on the recycled view.
        if (paymentTypeId != null) {
            paymentTypeId!!.toInt()
            if (paymentTypeId != null && paymentTypeId == 2) {
                if (cartlist[position].payment_credit_card) {
                    holder.itemView.cardTestId.text = "Accepted"
                } else {
                    holder.itemView.cardTestId.text = "Not Accepted"

                }
            }
            if (paymentTypeId != null && paymentTypeId == 1) {
                if (cartlist[position].payment_wallet) {
                    holder.itemView.cardTestId.text = "Accepted"
                } else {
                    holder.itemView.cardTestId.text = "Not Accepted"
                }
            }
            if (paymentTypeId != null && paymentTypeId == 12) {
                if (cartlist[position].payment_cod) {
                    holder.itemView.cardTestId.text = "Accepted"
                } else {
                    holder.itemView.cardTestId.text = "Not Accepted"
                }
            }
        }

        holder.itemView.tvCount.text = context.getString(R.string.qty) + (cartlist[position].count)
        // On the payment screen only the quantity label stays visible. The controls are hidden,
        // and no quantity listener is attached on that screen.
        if (from == "payment") {
            holder.itemView.bottomLayout.visibility = View.GONE
            holder.itemView.cart_dropdown.visibility = View.GONE


        } else {


            // The string "true" selects the signed-in controls. Any other stored value, including
            // an empty one, shows the guest remove control instead.
            if (isLoggedIN == "true") {
                holder.itemView.llUserCart.visibility = View.VISIBLE
                holder.itemView.rlRemoveGuestCart.visibility = View.GONE
            } else {
                holder.itemView.llUserCart.visibility = View.GONE
                holder.itemView.rlRemoveGuestCart.visibility = View.VISIBLE
            }
            holder.itemView.bottomLayout.visibility = View.VISIBLE
            // This flag is local to the bind and shared by the picker listener and the OK handler.
            // It records whether the wheel moved since the dialog opened.
            var isClicked = false
            // Only items with isPoint equal to 0 get a quantity picker, so point-priced items
            // cannot have their quantity changed here.
            if (cartlist[position].isPoint == 0) {
                holder.itemView.rlQuantityUpdate.setOnClickListener {
                    // Tapping an out-of-stock row does nothing.
                    if (cartlist[position].pstock > 0) {
                        // The cast throws a ClassCastException if the adapter was built with a
                        // Context that is not an Activity.
                        val inflater = (context as Activity).layoutInflater as LayoutInflater
                        val dialogView = inflater.inflate(R.layout.number_picker_dialog, null)
                        val numPicker: NumberPicker =
                            dialogView.findViewById<View>(R.id.dialog_number_picker) as NumberPicker
                        numPicker.maxValue = cartlist[position].maxQuantity
                        // The wheel is limited to the item's own minimum and maximum quantity.
                        // Turning off wrapping stops it from jumping from the maximum back to the
                        // minimum.
                        numPicker.minValue = cartlist[position].minQuantity
                        numPicker.wrapSelectorWheel = false
                        numPicker.value = cartlist[position].count
                        // The value is written to the adapter-wide quantity field, not to the
                        // item, so the OK handler below reads it from there.
                        numPicker.setOnValueChangedListener { picker, oldVal, newVal ->
                            quantity = picker.value
                            isClicked = true
                        }
                        val positiveButton = MaterialAlertDialogBuilder(context, R.style.MyDialogTheme)
                                .setView(dialogView)
                                .setTitle(context.getString(R.string.quantity_select))
                                .setPositiveButton(
                                        context.resources.getString(R.string.ok)
                                ) { dialog, which ->

                                    if (CommonUtility.isConnectingToInternet(context)) {

                                        // The wheel moved, so the picked value is sent for this
                                        // row's goodId.
                                        if (isClicked) {
                                            viewModel.updateCart(quantity.toString(), cartlist[position].goodId)

                                        } else {
                                            // If OK is pressed without moving the wheel, the
                                            // row's current count is sent.
                                            quantity = cartlist[position].count
                                            viewModel.updateCart(quantity.toString(), cartlist[position].goodId)
                                        }
                                        // The flag is reset so that the next dialog on this row
                                        // starts out unmoved.
                                        isClicked = false
                                        // The handler uses position as captured at bind time, not
                                        // adapterPosition. On success it updates the label and
                                        // reloads the step-one cart for either a signed-in user or
                                        // a guest.
                                        viewModel.updateCartResponse.observe((holder.itemView.context as LifecycleOwner), Observer<JsonObject?> { response ->

                                            val jObject = JSONObject(response.toString())
                                            try {
                                                // A missing key or a value other than "1" leaves the
                                                // label unchanged and skips the reload.
                                                if (CommonUtility.nullChecked(jObject, "success") == "1") {
                                                    holder.itemView.tvCount.text="Qty:"+quantity
                                                    if (isLoggedIN == "true") {
                                                        viewModel.getCartDetailsStepOne(userId, "0", 0, 0)
                                                    } else {
                                                        viewModel.getGuestCartDeatilsStepOne(deviceId, "android", deviceIdToken, "0", 0)

                                                    }


                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        })

                                    } else {
                                        toast(context, context.getString(R.string.internet_connection))
                                    }

                                }.show().getButton(android.app.AlertDialog.BUTTON_POSITIVE)
                        positiveButton.setTextColor(Color.WHITE)
                        positiveButton.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                        // This later colour replaces the white set two lines up, so the button
                        // ends up colorBlack and bold.
                        positiveButton.setTextColor(ContextCompat.getColor(positiveButton.context, R.color.colorBlack))
                    }
                }
            }
        }
        // Only the first image is shown, when the item has one with a name.
        val firstImage = cartlist[position].productimages?.getOrNull(0)
        // The URL is imageLink followed by the image name. The placeholder is shown both while
        // loading and when loading fails.
        if (firstImage?.imgname != null) {
            Glide.with(holder.itemView.context).load(imageLink + (cartlist[position].productimages!!.get(0)!!.imgname)).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).into(holder.itemView.cartProdImg)
        }
        // In Arabic, point items show their points in Arabic digits. Other items show the line
        // total converted by changeCurrencytoIQD, in Arabic digits, followed by a fixed currency
        // suffix.
        if (CommonUtility.isLangArabic(holder.itemView.context)) {
            holder.itemView.productTitle.text = cartlist[position].products.productTitleArabic
            if(cartlist[position].isPoint==1)
                holder.itemView.productPrice.text = CommonUtility.convertNumberToArabic(cartlist[position].points.toString()) + " " + context.getString(R.string.points)
            else
            holder.itemView.productPrice.text = CommonUtility.convertNumberToArabic(CommonUtility.changeCurrencytoIQD(holder.itemView.context, productPrice).toString()) + " د.ع"
        } else {
            if(cartlist[position].isPoint==1)
                holder.itemView.productPrice.text=cartlist[position].points.toString()+" "+context.getString(R.string.points)
            else
                holder.itemView.productPrice.text = holder.itemView.context.getString(R.string.strike_line, CommonUtility.viewAsPrice(productPrice))


            holder.itemView.productTitle.text = cartlist[position].products.name
        }
        holder.itemView.tvPaymentType.text = context.getString(R.string.payment_supports) + " " + cartlist[position].payment_type
        holder.itemView.productSKU.text =context.getString(R.string.sku)+" : "+cartlist[position].products.sku


        // Arabic variant text is used only when updated_new_flow is 1. Otherwise the English
        // variantInfo is shown even when the language is Arabic.
        if (CommonUtility.isLangArabic(context) && cartlist[position].updated_new_flow==1) {
            holder.itemView.productVariant.text = Html.fromHtml(cartlist[position].variantInfoAr)
            if (cartlist[position].variantInfoAr == "") {
                holder.itemView.productVariant.visibility = View.GONE
            } else {
                holder.itemView.productVariant.visibility = View.VISIBLE
            }
        }
        else
        {
            if (cartlist[position].variantInfo == "") {
                holder.itemView.productVariant.visibility = View.GONE
            }
            else {
                    holder.itemView.productVariant.visibility = View.VISIBLE
                    // The text is parsed as HTML, so tags in variantInfo become styled text.
                    holder.itemView.productVariant.text = Html.fromHtml(cartlist[position].variantInfo)

            }
        }

        holder.itemView.cartProdImg.setOnClickListener {
            // The empty string is passed as the last argument to the product-details redirect.
            PageRedirection.redirectToProductDetails(context, cartlist[position].products.id, "")
        }
        holder.itemView.rlRemoveGuestCart.setOnClickListener {

            if (CommonUtility.isConnectingToInternet(context)) {

                // The position is read when the row is tapped, not at bind time. This way, rows
                // removed earlier in the same list are already accounted for.
                val pos = holder.adapterPosition
                viewModel.guestRemoveCart(deviceId, cartlist[pos].goodId)
                viewModel.removeCartResponse.observeNextReply(holder.itemView.context as LifecycleOwner) { response ->

                    val jObject = JSONObject(response.toString())
                    try {

                        if (CommonUtility.nullChecked(jObject, "success") == "1") {
                            // The item is removed from the list before the adapter is told, so
                            // getItemCount already reflects the change when RecyclerView asks.
                            cartlist.removeAt(pos)
                            notifyItemRemoved(pos)
                            val message = CommonUtility.nullChecked(jObject, "message")
                            if (message != null) {
                                toast(context, message)
                            }
                            // The guest cart is reloaded using the device id, platform name and
                            // token captured at bind time.
                            viewModel.getGuestCartDeatilsStepOne(deviceId, "android", deviceIdToken, "0", 0)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                toast(context, context.getString(R.string.internet_connection))
            }
        }



        holder.itemView.rlRemoveCart.setOnClickListener {

            if (position > 0 || position == 0) {
                if (CommonUtility.isConnectingToInternet(context)) {

                    val pos = holder.adapterPosition
                    // The signed-in removal is keyed by userId, while the guest path above uses
                    // deviceId.
                    viewModel.removeCart(userId, cartlist[pos].goodId)
                    viewModel.removeCartResponse.observeNextReply(holder.itemView.context as LifecycleOwner) { response ->

                        val jObject = JSONObject(response.toString())
                        try {

                            if (CommonUtility.nullChecked(jObject, "success") == "1") {
                                cartlist.removeAt(pos)
                                notifyItemRemoved(pos)
                                // In Arabic a local string is shown. Otherwise the server's
                                // message is shown, but only when nullChecked returns non-null.
                                if(CommonUtility.isLangArabic(context)) {
                                    toast(context, holder.itemView.context.getString(R.string.item_deleted))
                                } else {
                                    val message = CommonUtility.nullChecked(jObject, "message")
                                    if (message != null) {
                                        toast(context, message)
                                    }
                                }

                                viewModel.getCartDetailsStepOne(userId, "0", 0, 0)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    toast(context, context.getString(R.string.internet_connection))
                }
            }
        }

        holder.itemView.rlWishlist.setOnClickListener {

            if (CommonUtility.isConnectingToInternet(context)) {

                // An IndexOutOfBoundsException from reading cartlist[pos] is caught here. In that
                // case nothing is sent and no reply is read.
                try {
                    val pos = holder.adapterPosition
                    // Both the product id and the cart line's goodId are sent. On success the line
                    // leaves cartlist, and the step-one cart is reloaded.
                    viewModel.moveToWishlist(userId, cartlist[pos].products.id, cartlist[pos].goodId)
                    viewModel.moveCartResponse.observeNextReply(holder.itemView.context as LifecycleOwner) { response ->

                        val jObject = JSONObject(response.toString())
                        try {

                            if (CommonUtility.nullChecked(jObject, "success") == "1") {
                                cartlist.removeAt(pos)
                                notifyItemRemoved(pos)
                                viewModel.getCartDetailsStepOne(userId, "0", 0, 0)
                                toast(context, holder.itemView.context.getString(R.string.movedWishlist))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }

            } else {
                toast(context, context.getString(R.string.internet_connection))
            }
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * This is captured when the holder is created, before any bind tints rlList. That lets
         * onBindViewHolder restore it for in-stock rows.
         */
        val defaultBackground = itemView.rlList.background
    }
}
