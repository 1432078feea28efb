/*
 * Shows a user's wishlist products as RecyclerView rows and sends row actions back to the owning
 * fragment. The adapter holds a nullable list of wishlist Data, a base image URL and the fragment,
 * which it keeps as the WishlistListener. For each position, onBindViewHolder hands the item, the
 * URL and the listener to MyViewHolder.binding. That method fills in the image, rating, title and
 * prices for the current language and wires the remove, open and share clicks. Clicks go back only
 * through the listener.
 */
package com.cyriren.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.fragments.wishlist.ProductsWishlistFragment
import com.cyriren.wishlist.WishlistListener
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import com.utils.ProportionalImageView
import com.norratec.response.wishlist.Data

/**
 * The fragment passed here is also the click listener, so it must implement WishlistListener.
 */
class ProductWishlistAdaper(
    var context: ProductsWishlistFragment,
    var data: List<Data>?,
    var imageLink: String
) :
    RecyclerView.Adapter<ProductWishlistAdaper.MyViewHolder>() {
    /**
     * Set once in init from context; a null value makes every row click do nothing.
     */
    var wishlistListner: WishlistListener?
    init {
        wishlistListner = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.view_row_wishlist,
            parent,
            false
        )
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Rows whose item is null stay bound to whatever they showed before.
        data?.get(position)?.let {
            holder.binding(it, imageLink, wishlistListner)
        }
    }

    override fun getItemCount(): Int {
        // A null list makes this throw NullPointerException instead of returning a count.
        data?.let {
            return it.size
        } ?: throw NullPointerException()
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Reads every view through findViewById on each bind, and sets both branches of each
         * visibility choice so that recycled rows don't keep stale state.
         */
        fun binding(
            data: com.norratec.response.wishlist.Data,
            imageLink: String,
            wishlistListner: WishlistListener?
        ) {
            // The image URL is the adapter's base link joined directly with imgname, with no
            // separator added.
            Glide.with(itemView.context).load(imageLink + data.imgname)
                .placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).into(
                    itemView.findViewById<ProportionalImageView>(R.id.wishlistPic)
                )
            // A null totalreview makes the !! throw during binding.
            itemView.findViewById<RatingBar>(R.id.rbWishlist).rating =
                data.totalreview?.toFloat()!!
            val percentage = data.discount
            val price = data.currencyvalue?.toDouble() ?: 0.0
            // Despite its name, this is the price after the discount; for example, price 200 and
            // percentage 25 give 200 - 200 * 25 / 100 = 150. A null currencyvalue counts as 0.0.
            val discount = price - price * percentage / 100
            // With no discount, the tag and the original-price text are hidden, so only wlPrice
            // shows.
            if (percentage == 0) {
                itemView.findViewById<FrameLayout>(R.id.wishFrameTag).visibility =
                    View.GONE
                itemView.findViewById<TextView>(R.id.card_price_discounted).visibility =
                    View.GONE
            } else {
                itemView.findViewById<FrameLayout>(R.id.wishFrameTag).visibility =
                    View.VISIBLE
                itemView.findViewById<TextView>(R.id.card_price_discounted).visibility =
                    View.VISIBLE
            }
            // wlPrice is hidden when the discounted price truncates to 0, as with a 100% discount
            // or a price of 0.5.
            if (discount.toInt() == 0)
                itemView.findViewById<TextView>(R.id.wlPrice).visibility =
                    View.GONE
            else
                itemView.findViewById<TextView>(R.id.wlPrice).visibility =
                    View.VISIBLE

            val userid = PreferenceUtility.getInstance(itemView.context!!)
                .getString("USER_ID", "").toString()

            val shareLink= data.pageslug

            // In Arabic, prices go through changeCurrencytoIQD and then convertNumberToArabic, and
            // a fixed Arabic suffix is added; other languages use viewAsPrice inside the
            // strike_line string.
            if (CommonUtility.isLangArabic(itemView.context)) {
                itemView.findViewById<TextView>(R.id.wishlistTitle).text =
                    data.productTitleArabic

                itemView.findViewById<TextView>(R.id.wlPrice).text =
                    CommonUtility.convertNumberToArabic(
                        CommonUtility.changeCurrencytoIQD(
                            itemView.context,
                            discount
                        ).toString()
                    ) + " \u062f.\u0639"
                itemView.findViewById<TextView>(R.id.card_price_discounted).text =
                    CommonUtility.convertNumberToArabic(
                        CommonUtility.changeCurrencytoIQD(itemView.context, price)
                            .toString()
                    ) + " \u062f.\u0639"
                itemView.findViewById<TextView>(R.id.wishTagDiscount).text =
                    itemView.context.getString(R.string.percentage_text1, percentage.toInt())
            } else {
                itemView.findViewById<TextView>(R.id.wishlistTitle).text =
                    data.name
                itemView.findViewById<TextView>(R.id.wlPrice).text =
                    itemView.context.getString(R.string.strike_line, CommonUtility.viewAsPrice(discount))
                itemView.findViewById<TextView>(R.id.card_price_discounted).text =
                    itemView.context.getString(R.string.strike_line, CommonUtility.viewAsPrice(price))
                itemView.findViewById<TextView>(R.id.wishTagDiscount).text =
                    "- ${percentage.toInt()}%"
            }
            // The strike-through flag is combined with the existing paint flags and applies in
            // both language branches.
            itemView.findViewById<TextView>(R.id.card_price_discounted).paintFlags =
                itemView.findViewById<TextView>(R.id.card_price_discounted).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            //        remove wishlist item
            itemView.findViewById<RelativeLayout>(R.id.wlRemove).setOnClickListener {
                try {
                    // The id is passed as a string with an empty second argument, and any
                    // exception from the listener is printed and ignored.
                    wishlistListner?.itemDeleteClick(
                        data.id.toString(),
                        ""
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The picture and the btnShipping button make the same itemCLick call with the item's
            // id.
            itemView.findViewById<ProportionalImageView>(R.id.wishlistPic).setOnClickListener {
                try {
                    wishlistListner?.itemCLick(
                        data.id,
                        ""
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            itemView.findViewById<ImageView>(R.id.btnShipping).setOnClickListener {
                try {
                    wishlistListner?.itemCLick(
                        data.id,
                        ""
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            itemView.findViewById<RelativeLayout>(R.id.wlShare).setOnClickListener {

                // Sharing happens only when the item has a pageslug.
                if (shareLink != null)
                    CommonUtility.shareProduct(shareLink, itemView.context)

            }

        }
    }
}
