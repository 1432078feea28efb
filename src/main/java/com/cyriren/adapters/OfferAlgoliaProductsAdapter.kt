/*
 * Renders a grid of offer products from a mutable list, showing each product's image, rating, used
 * tag, discount badge and prices, and routing taps to the product details screen or the favourites
 * callback. For every position, onBindViewHolder hands ViewHolder.bindItem the item, the adapter's
 * context and the current listener. The listener is the OfferFragment, which must implement
 * HomepageListner. Arabic and non-Arabic locales get different title, price formatting and badge
 * text. Because rows are read from productList by index, any change to that list needs the
 * matching RecyclerView notify call.
 */
package com.cyriren.adapters

import android.content.Context
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.fragments.home.HomepageListner
import com.cyriren.offer.OfferFragment
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.response.productList.algolia.ProductListAlgoliaResponseItem

import kotlinx.android.synthetic.main.offer_view_row_product_grid_item.view.*
import com.norratec.ApiConstant

class OfferAlgoliaProductsAdapter(
    val context: Context,
    var productList: MutableList<ProductListAlgoliaResponseItem>,
    var offerFragment: OfferFragment
) :
    RecyclerView.Adapter<OfferAlgoliaProductsAdapter.ViewHolder>() {
    /**
     * Set once in init, but it is a var and is read at each bind, so replacing it affects only
     * rows bound after that.
     */
    var homepageListner: HomepageListner? = null

    init {
        homepageListner = offerFragment
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        fun bindItem(
            productItem: ProductListAlgoliaResponseItem,
            context: Context,
            homepageListner: HomepageListner?
        ) {

            // The two percentages are added before scaling. For example, price 200 with
            // deal_discount 10 and discount 5 gives 200 * 15 / 100 = 30 off, so discountedPrice is
            // 170.
            val discountAmount = productItem.price * (productItem.deal_discount + productItem.discount) / 100
            val discountedPrice = productItem.price - discountAmount

            // The original price is always made visible here, even for items with no discount. The
            // percent text is filled in later but stays hidden.
            itemView.prod_card_desc.visibility = View.GONE
            itemView.prod_orgnl_price_tv.visibility = View.VISIBLE
            itemView.prod_percent_tv.visibility = View.GONE

            // The image path is a fixed base URL with the cover image name appended. The
            // placeholder shows while loading and again if the load fails.
            val builder = Glide.with(itemView.context)
                .load("http://images.example/imageupload/productimages/200x200/" + productItem.coverimage)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)

            // Loading into the same ImageView replaces any earlier Glide request for this recycled
            // row.
            builder.into(itemView.prod_img)

            itemView.cardRating.rating = productItem.ratings.toFloat()

            // *****************OFFER_TAG***********************//

            if (productItem.is_new_product?.toInt() != null) {
                // In either locale, the tag is shown, tinted and labelled as used only when
                // is_new_product is 0. Any other value hides it. When is_new_product is null, this
                // whole block is skipped.
                if (CommonUtility.isLangArabic(itemView.context)) {
                    if (productItem.is_new_product == 0) {
                        itemView.findViewById<FrameLayout>(R.id.offerTagFl).visibility =
                            View.VISIBLE
                        itemView.findViewById<ImageView>(R.id.offerProdTagIv)
                            .setColorFilter(
                                ContextCompat.getColor(
                                    context,
                                    R.color.passwordToggleColor
                                )
                            )
                        itemView.findViewById<TextView>(R.id.offerProdtagTv).text =
                            context.resources.getString(R.string.usedtxt)
                    } else {
                        itemView.findViewById<FrameLayout>(R.id.offerTagFl).visibility = View.GONE
                    }
                } else {
                    if (productItem.is_new_product == 0) {
                        itemView.findViewById<FrameLayout>(R.id.offerTagFl).visibility =
                            View.VISIBLE
                        itemView.findViewById<ImageView>(R.id.offerProdTagIv)
                            .setColorFilter(
                                ContextCompat.getColor(
                                    context,
                                    R.color.passwordToggleColor
                                )
                            )
                        itemView.findViewById<TextView>(R.id.offerProdtagTv).text =
                            context.resources.getString(R.string.usedtxt)
                    } else {
                        itemView.findViewById<FrameLayout>(R.id.offerTagFl).visibility = View.GONE

                    }
                }
            }

            // ********************************tagOffer*************************////


            val discountavailed =
                ((productItem.deal_discount + productItem.discount).toInt())
            // toInt truncates the summed percentages. For example, 12.5 becomes 12, and a total
            // below 1 becomes 0, which hides the badge even though the price is still reduced.
            if (discountavailed == 0) {
                itemView.findViewById<FrameLayout>(R.id.offerFrameTag).visibility = View.GONE
            } else {
                itemView.findViewById<FrameLayout>(R.id.offerFrameTag).visibility = View.VISIBLE
            }

            // The Arabic path uses the Arabic title, converts the currency-adjusted amounts to
            // Arabic digits and appends a fixed currency suffix. The badge text comes from a
            // string resource.
            if (CommonUtility.isLangArabic(itemView.context)) {
                itemView.offerTagDiscount.text = itemView.context.getString(
                    R.string.percentage_text1,
                    discountavailed
                )
                itemView.prod_card_title.text = productItem.productTitleArabic
                itemView.prod_card_price.text =
                    CommonUtility.convertNumberToArabic(
                        CommonUtility.changeCurrencytoIQD(
                            itemView.context,
                            discountedPrice
                        ).toString()
                    ) + " د.ع"
                itemView.prod_orgnl_price_tv.text =
                    CommonUtility.convertNumberToArabic(
                        CommonUtility.changeCurrencytoIQD(
                            itemView.context,
                            productItem.price
                        ).toString()
                    ) + " د.ع"

                itemView.prod_percent_tv.text =
                    itemView.context.getString(R.string.percentage_text, discountavailed)

            } else {
                // The non-Arabic badge is built inline as "- N%" rather than from a resource.
                itemView.offerTagDiscount.text = "- $discountavailed%"
                itemView.prod_card_title.text = productItem.name
                // Both prices go through the strike_line resource. Only the original price gets
                // the strike-through paint flag below.
                itemView.prod_card_price.text =
                    itemView.context.getString(
                        R.string.strike_line,
                        CommonUtility.viewAsPrice(discountedPrice)
                    )
                itemView.prod_orgnl_price_tv.text =
                    itemView.context.getString(
                        R.string.strike_line,
                        CommonUtility.viewAsPrice(productItem.price)
                    )
                itemView.prod_percent_tv.text =
                    itemView.context.getString(R.string.percentage_text, discountavailed)
            }

            // The OR keeps any paint flags already set on the view while adding strike-through.
            itemView.prod_orgnl_price_tv.paintFlags =
                itemView.prod_orgnl_price_tv.paintFlags or STRIKE_THRU_TEXT_FLAG

            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The used/new flag is stored in shared state before navigation, presumably
                    // for the details screen to read. The third argument to the redirect is an
                    // empty string.
                    PreferenceUtility.is_used_product = productItem.is_new_product
                    PageRedirection.redirectToProductDetails(
                        context,
                        productItem.id,
                        ""
                    )
                }
            })


            // Add fav
            itemView.prod_btnFavv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The user counts as logged in only when the stored IS_LOGGED_IN value equals
                    // "true". A missing value defaults to an empty string and leads to the
                    // snackbar.
                    if (PreferenceUtility.getInstance(context).getString(
                            "IS_LOGGED_IN",
                            ""
                        ).equals("true")
                    ) {
                        // The listener receives the product id as a string. With no listener, the
                        // tap does nothing.
                        if (homepageListner != null)
                            homepageListner.onfavImgClick(productItem.id.toString())

                    } else {
                        CommonUtility.showMessage(
                            itemView.prod_btnFavv,
                            context.resources.getString(R.string.login_to_perform_action),
                            ApiConstant.SNACK_MSG,
                            null
                        )
                    }
                }
            })


        }

    }

    /**
     * Inflated with attachToRoot false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.offer_view_row_product_grid_item, parent, false
        )
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return productList.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Passes the current listener at bind time instead of storing it in the holder.
        holder.bindItem(productList[position], context, homepageListner)
    }


}
