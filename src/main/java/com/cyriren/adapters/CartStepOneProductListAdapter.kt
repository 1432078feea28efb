/*
 * Binds each cart product row in a RecyclerView and connects its quantity, remove, wishlist and
 * image actions to a CartViewModel and to the hosting CartActivity. Every bind also recomputes the
 * in-stock cart total across all sellers in sellerList and pushes it to the activity through
 * updatePrice. A quantity change goes through a NumberPicker dialog: the choice is written to the
 * adapter-wide quantity field, sent with updateCart, and on a success reply the step-one cart is
 * reloaded for either a logged-in user or a guest. Guest removal is handled here directly, while
 * logged-in removal and wishlist moves go to cartListener, which init sets to cartActivity.
 */
package com.cyriren.adapters

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyriren.R
import com.cyriren.cart.CartActivity
import com.cyriren.cart.CartListner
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
 * cartlist supplies the rows, while sellerList is read only to compute the total. quantity is one
 * field shared by every row's dialog. When from equals "payment", rows are shown read-only with no
 * quantity controls.
 */
class CartStepOneProductListAdapter(val context: Context, var cartlist: MutableList<AllProduct>, val imageLink: String,val viewModel: CartViewModel,var from:String,var quantity:Int,var paymentTypeId:Int?,val sellerList: List<SplitOrderSellerShipping>,val cartActivity: CartActivity) : RecyclerView.Adapter<CartStepOneProductListAdapter.ViewHolder>(),NumberPicker.OnValueChangeListener {

    /**
     * Set to cartActivity in init. The click handlers dereference it with !!, so it must stay
     * non-null while rows are clickable.
     */
    var cartListener: CartListner? = null

    init {
        this.cartListener = cartActivity
    }

    /**
     * Copies the picker's current value into the shared quantity field. A null picker leaves
     * quantity unchanged.
     */
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        picker?.let {
            quantity = picker.value
        }
    }

    /**
     * Inflates with attachToRoot false, so the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_product_cartlist, parent, false
            )
        )

    }

    override fun getItemCount(): Int {

        // Counts only cartlist. The products in sellerList do not change the row count.
        return cartlist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The activity's orderid is overwritten on every bind, so it ends up holding the order id
        // of the row bound last.
        if (context is CartActivity) {
            context.orderid = cartlist[position].orderId
        }

        // A pstock of 0 marks the row as out of stock. Other rows get back the background captured
        // in ViewHolder, because a recycled holder may still carry the tint from an earlier
        // out-of-stock row.
        if(cartlist[position].pstock == 0){
            holder.itemView.rlList.setBackgroundColor(ContextCompat.getColor(context,R.color.productListbg))
            holder.itemView.tv_out_of_stock.visibility = View.VISIBLE
        } else {
            holder.itemView.rlList.background = holder.defaultBackground
            holder.itemView.tv_out_of_stock.visibility = View.GONE
        }
        // cardTestId is hidden on every bind, even though its text is set further down.
        holder.itemView.cardTestId.visibility=View.GONE
        // Preferences are read on every bind. The !! on getDeviceId throws if it returns null.
        val userId = PreferenceUtility.getInstance(context).getString("USER_ID","").toString()
        val isLoggedIn = PreferenceUtility.getInstance(context).getString("IS_LOGGED_IN","")
        val deviceId = CommonUtility.getDeviceId(context)!!
        val deviceToken = PreferenceUtility.getInstance(context).getString("DEVICE_TOKEN","").toString()
/////dynamic calculate cart value///////////////////////////////////////////////////////////////////////////////
        var cartTotal =0.0
        var outOfStockAmount = 0.0
        // Worked example: products at 10 x 2 and 5 x 1 give cartTotal 25. outOfStockAmount sums
        // price times count of every out-of-stock product. If the 5 x 1 item is out of stock, the
        // final call reports 25 - 5 = 20.
        for (sellerIndex in 0..sellerList.size-1) {
            // The 0..size-1 ranges are empty when a list has no entries, so an empty seller or
            // product list adds nothing to either sum.
            for (productIndex in 0..sellerList.get(sellerIndex).allProducts.size-1) {
                cartTotal += sellerList.get(sellerIndex).allProducts.get(productIndex).price.toDouble()*sellerList.get(sellerIndex).allProducts.get(productIndex).count
                if (context is CartActivity){
                    var productQty = sellerList.get(sellerIndex).allProducts.get(productIndex).count

                }
                if (sellerList.get(sellerIndex).allProducts.get(productIndex).pstock == 0){
                    outOfStockAmount += sellerList.get(sellerIndex).allProducts.get(productIndex).price.toDouble()*sellerList.get(sellerIndex).allProducts.get(productIndex).count
                }
                if (context is CartActivity){
                    // This call sits inside the inner loop, so the activity receives running
                    // totals and the last call carries the full in-stock total. The first argument
                    // is always 0.0. The whole sum is repeated on every row bind.
                    context.updatePrice(0.0,cartTotal-outOfStockAmount)
                }

            }
        }
///////////////////////////////////////////////////////////////////////////////////////////////////////////////
        val new = cartlist[position].products.new
        // The tag is always shown. A new value of 1 gives the "new" text with a gray tint, and any
        // other value gives the "used" text.
        holder.itemView.tagFlCart.visibility = View.VISIBLE
        if (new == 1) {
            holder.itemView.prodTagIvCart.setColorFilter(ContextCompat.getColor(context, R.color.cart_gray1))
            holder.itemView.prodtagTvCart.text = context.resources.getString(R.string.newtxt)
        }
        else{
            holder.itemView.prodTagIvCart.setColorFilter(ContextCompat.getColor(context, R.color.passwordToggleColor))
            holder.itemView.prodtagTvCart.text = context.resources.getString(R.string.usedtxt)
        }

        // Line total is unit price times count. For example, price 12.5 with count 3 gives 37.5,
        // which is used for the price text below.
        var productPrice = cartlist[position].price.toDouble()*cartlist[position].count.toDouble()
        var productOriginalPrice = cartlist[position].originalPrice.toDouble()
        // A null paymentTypeId leaves cardTestId's text untouched. Type 2 checks
        // payment_credit_card, 1 checks payment_wallet and 12 checks payment_cod. Any other id
        // also leaves the text as it was, so a recycled holder keeps its previous text.
        if (paymentTypeId!=null){
            if (paymentTypeId==2){
                if (cartlist[position].payment_credit_card){
                    holder.itemView.cardTestId.text="Accepted"
                }
                else{
                    holder.itemView.cardTestId.text="Not Accepted"
                }
            }
            if (paymentTypeId == 1){
                if (cartlist[position].payment_wallet){
                    holder.itemView.cardTestId.text="Accepted"
                }
                else{
                    holder.itemView.cardTestId.text="Not Accepted"
                }
            }
            if(paymentTypeId == 12){
                if (cartlist[position].payment_cod){
                    holder.itemView.cardTestId.text="Accepted"
                }
                else{
                    holder.itemView.cardTestId.text="Not Accepted"
                }
            }
        }

        // Shows the qty string resource followed directly by the count.
        holder.itemView.tvCount.text = context.getString(R.string.qty)+cartlist[position].count
        // A local per bind, captured by both the picker listener and the OK handler. It records
        // whether the picker moved in the current dialog.
        var isClicked = false
        // In payment mode the quantity and dropdown controls are hidden, and no quantity listener
        // is set in this bind.
        if(from.equals("payment")){
            holder.itemView.bottomLayout.visibility=View.GONE
            holder.itemView.cart_dropdown.visibility=View.GONE
        }
        else{
            // Only the exact string "true" counts as logged in. A missing or other value shows the
            // guest remove control instead.
            if(isLoggedIn == "true"){
                holder.itemView.llUserCart.visibility=View.VISIBLE
                holder.itemView.rlRemoveGuestCart.visibility=View.GONE
            }
            else{
                holder.itemView.llUserCart.visibility=View.GONE
                holder.itemView.rlRemoveGuestCart.visibility=View.VISIBLE
            }
            // Only rows with isPoint 0 get the quantity dialog. Other values show the bottom
            // layout without setting a new listener.
            if (cartlist[position].isPoint==0) {
                holder.itemView.bottomLayout.visibility = View.VISIBLE
                holder.itemView.rlQuantityUpdate.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The position is read at click time, because the bound position can shift
                        // after removals.
                        val position = holder.adapterPosition
                        // No dialog opens for items with no stock.
                        if (cartlist[position].pstock > 0) {
                            val inflater = (context as Activity).layoutInflater
                            val dialogView = inflater.inflate(R.layout.number_picker_dialog, null)
                            val picker = dialogView.findViewById<View>(R.id.dialog_number_picker) as NumberPicker
                            // Picker bounds come from the item's min and max quantity. With
                            // wrapping off, the wheel stops at either end, and it starts at the
                            // current count.
                            picker.maxValue = cartlist[position].maxQuantity
                            picker.minValue = cartlist[position].minQuantity
                            picker.wrapSelectorWheel = false
                            picker.value = cartlist[position].count
                            // Writes the adapter-wide quantity, not a per-row value, and marks the
                            // picker as moved.
                            picker.setOnValueChangedListener { numberPicker, _, _ ->
                                quantity = numberPicker.value
                                isClicked = true
                            }
                            // show() returns the dialog, and getButton is called on it afterwards,
                            // so the positive button exists before it is styled.
                            val positiveButton = MaterialAlertDialogBuilder(
                                context,
                                R.style.MyDialogTheme
                            )
                                .setView(dialogView)
                                .setTitle(context.getString(R.string.quantity_select))
                                .setPositiveButton(
                                    context.resources.getString(R.string.ok),
                                    object : DialogInterface.OnClickListener {
                                        override fun onClick(dialog: DialogInterface?, which: Int) {
                                            // When offline, only a toast appears and no update
                                            // request is sent.
                                            if (CommonUtility.isConnectingToInternet(context)) {
                                                // Pressing OK without moving the picker sends
                                                // the count currently shown.
                                                if (isClicked) {
                                                    // The quantity is sent as a string together with the
                                                    // item's goodId.
                                                    viewModel.updateCart(
                                                        quantity.toString(),
                                                        cartlist[position].goodId
                                                    )
                                                } else {
                                                    quantity = cartlist[position].count
                                                    viewModel.updateCart(
                                                        quantity.toString(),
                                                        cartlist[position].goodId
                                                    )
                                                }
                                                // Reset so the next dialog opened from this row
                                                // starts as unmoved.
                                                isClicked = false
                                                // The observer uses the row's context as its
                                                // lifecycle owner, so that context must be a
                                                // LifecycleOwner or this cast throws. It takes only
                                                // the reply to this request.
                                                viewModel.updateCartResponse.observeNextReply(
                                                    holder.itemView.context as LifecycleOwner) { response ->
                                                        val jsonObjectResulut =
                                                            JSONObject(response.toString())
                                                        // Only the status read is inside the try. The
                                                        // JSONObject built just above is outside it, so a
                                                        // reply that is not valid JSON throws before this
                                                        // block.
                                                        try {
                                                            val responseStatus =
                                                                CommonUtility.nullChecked(
                                                                    jsonObjectResulut,
                                                                    "success"
                                                                )
                                                            // Only a status of "1" updates the row. The count
                                                            // text then uses a literal "Qty:" prefix, and the
                                                            // step-one cart is reloaded, by userId for a
                                                            // logged-in user and by deviceId, "android" and the
                                                            // device token for a guest.
                                                            if (responseStatus.equals("1")) {
                                                                holder.itemView.tvCount.setText("Qty:" + quantity)
                                                                if (isLoggedIn == "true") {
                                                                    viewModel.getCartDetailsStepOne(
                                                                        userId,
                                                                        "0",
                                                                        0, 0
                                                                    )
                                                                } else {
                                                                    viewModel.getGuestCartDeatilsStepOne(
                                                                        deviceId,
                                                                        "android",
                                                                        deviceToken,
                                                                        "0",
                                                                        0
                                                                    )
                                                                }
                                                            }
                                                        } catch (e: Exception) {
                                                            e.printStackTrace()
                                                        }
                                                    }
                                            } else {
                                                context.toast(context.getString(R.string.internet_connection))
                                            }
                                        }
                                    })
                                .show()
                                .getButton(DialogInterface.BUTTON_POSITIVE)
                            // Of the two text colours set on the positive button, the later black
                            // one is the one that stays.
                            positiveButton.setTextColor(Color.WHITE)
                            positiveButton.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                            positiveButton.setTextColor(
                                ContextCompat.getColor(
                                    positiveButton.context,
                                    R.color.colorBlack
                                )
                            )
                        }
                    }
                })
            }
            else{
                holder.itemView.bottomLayout.visibility = View.VISIBLE
            }
        }
        // Only the first image is shown. It loads only when that entry and its name are non-null.
        cartlist.get(position).productimages?.getOrNull(0)?.imgname?.let{
            // The image URL is the imageLink prefix joined directly to the file name, with no
            // separator added.
            Glide.with(holder.itemView.context).load("$imageLink${cartlist.get(position).productimages?.get(0)?.imgname}").placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder)
                .into(holder.itemView.cartProdImg)
        }
        // In Arabic, points rows show the points in Arabic digits. Priced rows pass the line total
        // through changeCurrencytoIQD, then convert its digits and add a fixed currency suffix.
        if(CommonUtility.isLangArabic(holder.itemView.context)){
            holder.itemView.productTitle.setText(cartlist[position].products.productTitleArabic)
            if (cartlist[position].isPoint == 1){
                holder.itemView.productPrice.text =
                    CommonUtility.convertNumberToArabic(cartlist[position].points.toString()) + " " + context.getString(R.string.points)
            } else {
                holder.itemView.productPrice.text =CommonUtility.convertNumberToArabic(CommonUtility.changeCurrencytoIQD(holder.itemView.context, productPrice).toString())+" د.ع"
            }
        }
        else{
            if (cartlist[position].isPoint == 1){
                holder.itemView.productPrice.text = cartlist[position].points.toString() + " " + context.getString(R.string.points)
            } else {
                // Outside Arabic, the formatted line total is placed into the strike_line string
                // resource.
                holder.itemView.productPrice.text =holder.itemView.context.getString(R.string.strike_line, CommonUtility.viewAsPrice(productPrice))
            }
            holder.itemView.productTitle.setText(cartlist[position].products.name)
        }
        holder.itemView.tvPaymentType.text=context.getString(R.string.payment_supports)+" "+cartlist[position].payment_type
        holder.itemView.productSKU.text = context.getString(R.string.sku)+" : "+cartlist[position].products.sku
        // The Arabic variant text is used only when updated_new_flow is 1. Otherwise even Arabic
        // rows fall through to the English variantInfo check. An empty variant string hides the
        // view, and non-empty text is rendered as HTML.
        if (CommonUtility.isLangArabic(context) && cartlist[position].updated_new_flow == 1) {
                holder.itemView.productVariant.text = Html.fromHtml(cartlist[position].variantInfoAr)
            if (cartlist[position].variantInfoAr == ""){
                holder.itemView.productVariant.visibility = View.GONE
            } else {
                holder.itemView.productVariant.visibility = View.VISIBLE
            }

        } else if(cartlist.get(position).variantInfo.equals("")){
            holder.itemView.productVariant.visibility= View.GONE
        }else{
            holder.itemView.productVariant.visibility= View.VISIBLE
            holder.itemView.productVariant.text = Html.fromHtml(cartlist[position].variantInfo)

        }



        holder.itemView.cartProdImg.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Opens product details for products.id, passing an empty second argument. The
                // position is read at click time.
                PageRedirection.redirectToProductDetails(context,cartlist[holder.adapterPosition].products.id,"")
            }

        })
        holder.itemView.rlRemoveGuestCart.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (CommonUtility.isConnectingToInternet(context)) {
                    // The position is captured when the click happens and reused inside the reply
                    // observer to pick the row to remove.
                    val pos = holder.adapterPosition
                    viewModel.guestRemoveCart(deviceId,cartlist[pos].goodId)
                    viewModel.removeCartResponse.observeNextReply(
                        holder.itemView.context as LifecycleOwner) { response ->
                            val jsonObjectResulut = JSONObject(response.toString())
                            try {
                                val responseStatus = CommonUtility.nullChecked(jsonObjectResulut, "success")
                                if (responseStatus.equals("1")) {
                                    // Remove From ArrayList
                                    cartlist.removeAt(pos)
                                    notifyItemRemoved(pos)
                                    val msg = CommonUtility.nullChecked(jsonObjectResulut, "message")
                                    // A toast appears only when nullChecked returns a message.
                                    if (msg != null) {
                                        context.toast(msg)
                                    }
                                    viewModel.getGuestCartDeatilsStepOne(deviceId,"android",deviceToken,
                                        "0",0
                                    )

                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                } else {
                    context.toast(context.getString(R.string.internet_connection))
                }
            }

        })

        holder.itemView.rlRemoveCart.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Removal for a logged-in user is left to the listener, which receives the goodId
                // as a string.
                cartListener!!.cartItemRemove(cartlist[holder.adapterPosition].goodId.toString())
            }
        })

        holder.itemView.rlWishlist.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                val position = holder.adapterPosition
                // Passes both the product id and the cart goodId, so the listener can add the item
                // to the wishlist and drop it from the cart.
                cartListener!!.movetoWishlist(cartlist[position].products.id.toString(),cartlist[position].goodId.toString())
            }
        })
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Captured once when the holder is created, before any out-of-stock tint, so
         * onBindViewHolder can restore the original background.
         */
        val defaultBackground = itemView.rlList.background
    }
}
