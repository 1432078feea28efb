/*
 * Shows gift products in a RecyclerView inside GiftListActivity, and a tap sends the user on to
 * order placement with the cart, goods and payment data given to the constructor. onBindViewHolder
 * passes each product and those three shared objects to ViewHolder.bindItem. bindItem fills in the
 * image, title, description and price in Arabic or English, and marks eligible products with an
 * image tag. It also attaches the click handler. The cart, goods and payment objects are only
 * forwarded to PageRedirection and are never read here.
 */
package com.cyriren.adapters

import android.app.AlertDialog
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.place_order.GiftListActivity
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.norratec.response.cart.Good
import com.norratec.response.cart.SplitOrderSellerShipping
import com.norratec.response.giftlist.Productlist
import com.norratec.response.payment.PaymentDetailsModel

import net.wujingchao.android.view.SimpleTagImageView

/**
 * Holds the product list and the three order objects for the adapter's lifetime, and the same
 * instances are handed to every bound row.
 */
class GiftlistProductAdapter(
    val prodGiftList: List<Productlist>?,
    var context: GiftListActivity,
    val cartDetails: List<SplitOrderSellerShipping>?,
    val goodDeatils: List<Good>?,
    val paymentModel: PaymentDetailsModel?
) :
    RecyclerView.Adapter<GiftlistProductAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.gift_product_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return prodGiftList?.size!!
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A row whose list entry is null is not bound, and every other row receives the same cart,
        // goods and payment references.
        prodGiftList?.get(position)?.let {
            holder.bindItem(
                it,
                context,
                cartDetails,
                goodDeatils,
                paymentModel
            )
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Decides for each product whether it can be chosen as a gift. A giftApplicable value of
         * exactly 1 shows the image tag and lets a tap go straight to ordering. Any other value,
         * null included, hides the tag and shows an explanatory dialog on tap.
         */
        fun bindItem(
            dealsDayDataModel: Productlist,
            context: GiftListActivity,
            cartDetails: List<SplitOrderSellerShipping>?,
            goodDeatils: List<Good>?,
            paymentModel: PaymentDetailsModel?
        ) {
            if (dealsDayDataModel.giftApplicable == 1) {
                itemView.findViewById<LinearLayout>(R.id.mainLayout).setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.float_transparent
                    )
                )
                // The tag on the product image gets a fixed hex colour and is enabled only in this
                // branch.
                itemView.findViewById<SimpleTagImageView>(R.id.cardGiftPhoto)
                    .setTagBackgroundColor(
                        Color.parseColor(
                            "#0000fe"
                        )
                    )
                itemView.findViewById<SimpleTagImageView>(R.id.cardGiftPhoto).setTagEnable(true)
            } else {
                itemView.findViewById<LinearLayout>(R.id.mainLayout).setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.float_transparent
                    )
                )
                // Views are recycled, so the tag must be switched off here, or a row reused from
                // an eligible product would keep showing it.
                itemView.findViewById<SimpleTagImageView>(R.id.cardGiftPhoto).setTagEnable(false)
            }
            // Glide shows the placeholder while the image loads and also when loading fails, for
            // example on a null or broken image URL.
            Glide.with(itemView.context).load(dealsDayDataModel.image)
                .placeholder(R.drawable.image_placeholder).error(
                    R.drawable.image_placeholder
                ).into(itemView.findViewById<SimpleTagImageView>(R.id.cardGiftPhoto))

            // The price must be non-null, and it is converted once and then used by both language
            // branches below.
            val productPrice: Double = dealsDayDataModel.price!!.toDouble()

            if (CommonUtility.isLangArabic(itemView.context)) {
                itemView.findViewById<TextView>(R.id.cardGiftTitle)
                    .setText(dealsDayDataModel.productTitleArabic)
                itemView.findViewById<TextView>(R.id.cardGiftDesc)
                    .setText(dealsDayDataModel.smallDescriptionArabic)
                // The price first goes through changeCurrencytoIQD, then its text is rewritten by
                // convertNumberToArabic, and a fixed Arabic suffix is appended.
                itemView.findViewById<TextView>(R.id.card_price_discounted)
                    .setText(CommonUtility.convertNumberToArabic(
                        CommonUtility.changeCurrencytoIQD(
                            itemView.context,
                            productPrice
                        ).toString()
                    ) + " د.ع")
            } else {
                itemView.findViewById<TextView>(R.id.cardGiftTitle)
                    .setText(dealsDayDataModel.productTitleEnglish)
                itemView.findViewById<TextView>(R.id.cardGiftDesc)
                    .setText(dealsDayDataModel.smallDescriptionEnglish)
                // The English price skips the currency conversion, is formatted by viewAsPrice and
                // is then inserted into the txt_deal_price template.
                itemView.findViewById<TextView>(R.id.card_price_discounted).setText(
                    itemView.context.getString(
                        R.string.txt_deal_price,
                        CommonUtility.viewAsPrice(productPrice)
                    )
                )
            }
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    // An eligible product goes straight to order placement in the "gift" mode with
                    // its own id.
                    if (dealsDayDataModel.giftApplicable == 1) {
                        PageRedirection.redirectToPlaceOrderActivity(
                            context,
                            cartDetails,
                            goodDeatils,
                            paymentModel,
                            "gift",
                            dealsDayDataModel.id
                        )
                    } else {
                        // The dialog is built from the activity itself, so this let block always
                        // yields a dialog.
                        val alertDialog: AlertDialog? = context.let {

                            val builder = AlertDialog.Builder(it)
                            builder.create()

                        }

                        // Set the title and message shown in the Alert Dialog
                        alertDialog?.setTitle(context.getString(R.string.gift_list))
                        // The message follows the same language check used for the row text.
                        if (CommonUtility.isLangArabic(context)) {

                            alertDialog?.setMessage(
                                dealsDayDataModel.giftNotApplicableTextAr
                            )
                        } else {
                            alertDialog?.setMessage(
                                dealsDayDataModel.giftNotApplicableTextEng
                            )
                        }

                        // Set OK Button
                        alertDialog?.setButton(
                            "OK"
                        ) { dialog, which ->
                            PageRedirection.redirectToPlaceOrderActivity(
                                context,
                                cartDetails,
                                goodDeatils,
                                paymentModel,
                                "gift",
                                0
                            )
                        }
                        alertDialog?.setIcon(R.drawable.gift_error_outline)
                        // Pressing OK still continues to order placement in the "gift" mode, but
                        // passes 0 in place of a product id.
                        alertDialog?.show()
                    }
                }
            })
        }

    }

}
