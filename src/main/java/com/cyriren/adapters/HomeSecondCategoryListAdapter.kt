/*
 * Shows a product list as deal cards in a RecyclerView, one row per element of products.data. Each
 * bind fills a card from a Data element: it sums the deal and general discounts to get the sale
 * price, and it picks Arabic or default text for the prices, title and percentage. It loads the
 * image with Glide and sets the used tag and the favourite heart. Tapping a card opens the product
 * details. Tapping the heart toggles the element's isWishlist flag and reports the product id to
 * the homepage listener.
 */
package com.cyriren.adapters

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.fragments.home.DashboardTestFragment
import com.cyriren.fragments.home.HomepageListner
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.response.home.testHome.Data
import com.norratec.response.home.testHome.Products

/**
 * Both the adapter and the fragment hold the products object, so changes to its data list only
 * show after the caller notifies the adapter.
 */
class HomeSecondCategoryListAdapter(
    val context: Context,
    var products: Products,
    var homeTestFragment: DashboardTestFragment
) :
    RecyclerView.Adapter<HomeSecondCategoryListAdapter.ViewHolder>() {
    /**
     * Starts as the fragment, which the constructor types as a HomepageListner, so the fragment
     * gets the favourite clicks; if this is set to null, heart taps still toggle the icon but
     * report nothing.
     */
    var homepageListner: HomepageListner? = homeTestFragment

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The row view is recycled, so every view whose state depends on the item is set again on
         * each bind; otherwise a row would keep the previous item's tag, discount or heart.
         */
        fun bindItem(
            productData: Data,
            data: List<Data>,
            context: Context,
            homepageListner: HomepageListner?
        ) {
            val prodImgBtnFav = itemView.findViewById<ImageButton>(R.id.prodImgBtnFav)
            val dealName = itemView.findViewById<TextView>(R.id.deal_name_tv)
            val dealImage = itemView.findViewById<ImageView>(R.id.deals_day_img)
            val dealOfferPrice = itemView.findViewById<TextView>(R.id.deal_offer_price_tv)
            val dealOriginalPrice = itemView.findViewById<TextView>(R.id.deal_orgnl_price_tv)
            val dealPercentage = itemView.findViewById<TextView>(R.id.deal_percent_tv)
            val dealRating = itemView.findViewById<RatingBar>(R.id.cardHomerating)
            val percentage = itemView.findViewById<TextView>(R.id.percentage)
            val discountNtag = itemView.findViewById<FrameLayout>(R.id.discountNtag)

            val userId =
                PreferenceUtility.getInstance(context).getString("USER_ID", "")
                    .toString()
            // Defaults for each bind: the tag starts hidden, so an item with a null is_new never
            // shows a tag left over from an earlier item.
            prodImgBtnFav.visibility = View.VISIBLE
            dealRating.visibility = View.VISIBLE
            dealOriginalPrice.visibility = View.GONE
            dealPercentage.visibility = View.GONE
            itemView.findViewById<FrameLayout>(R.id.tagFl).visibility = View.GONE



            // Only is_new equal to 0 shows the tag, tinted with passwordToggleColor and labelled
            // with usedtxt; any other value hides it.
            if (productData.is_new != null) {
                val prodStatus = productData.is_new!!.toInt()
                if (CommonUtility.isLangArabic(itemView.context)) {
                    if (productData.is_new != null && productData.is_new == 0) {
                        itemView.findViewById<FrameLayout>(R.id.tagFl).visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(R.id.prodTagIv)
                            .setColorFilter(
                                ContextCompat.getColor(
                                    context,
                                    R.color.passwordToggleColor
                                )
                            )
                        val textView =
                            itemView.findViewById<TextView>(R.id.prodtagTv)
                        textView.text =
                            context.resources.getString(R.string.usedtxt)
                    } else {
                        itemView.findViewById<FrameLayout>(R.id.tagFl).visibility = View.GONE
                    }
                } else {
                    if (productData.is_new != null && productData.is_new == 0) {
                        itemView.findViewById<FrameLayout>(R.id.tagFl).visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(R.id.prodTagIv)
                            .setColorFilter(
                                ContextCompat.getColor(
                                    context,
                                    R.color.passwordToggleColor
                                )
                            )
                        val textView =
                            itemView.findViewById<TextView>(R.id.prodtagTv)
                        textView.text =
                            context.resources.getString(R.string.usedtxt)
                    } else {
                        itemView.findViewById<FrameLayout>(R.id.tagFl).visibility = View.GONE
                    }
                }
            }

            var discountPercent =
                0.0
            if (productData.dealDiscount != null && !productData.dealDiscount!!.equals(""))
                discountPercent = productData.dealDiscount!!.toDouble()
            if (!productData.genDiscount!!.equals(""))
                discountPercent = discountPercent + productData.genDiscount!!.toDouble()

            // toInt truncates, so a total below 1 such as 0.4 counts as no discount and hides the
            // badge and the crossed-out price, while 15.7 shows and prints as 15.
            if (discountPercent.toInt() == 0) {
                discountNtag.visibility = View.GONE
                dealOriginalPrice.visibility = View.GONE

            } else {
                dealOriginalPrice.visibility = View.VISIBLE
                discountNtag.visibility = View.VISIBLE

            }

            // The placeholder shows while the image loads and also when loading fails.
            Glide.with(itemView.context)
                .load(
                    "https://images.shop.example/imageupload/productimages/200x200/" + productData.imgname
                )
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder).into(dealImage)

            // totalreview is shown as a star value, so it must parse as a float when present.
            if (productData.totalreview != null)
                dealRating.rating = productData.totalreview!!.toFloat()

            if (productData.isWishlist == "1") {
                prodImgBtnFav.setImageDrawable(context.resources.getDrawable(R.drawable.ic_baseline_favorite_24))
            } else {
                prodImgBtnFav.setImageDrawable(context.resources.getDrawable(R.drawable.ic_fav))
            }

            // currencyvalue must be non-null and numeric. Example: price 200 with a 15 percent
            // total discount gives 200 - 15 * 200 / 100 = 170 as the offer price.
            val originalProductPrice =
                productData.currencyvalue!!.toDouble()


            val generalDiscount = (productData.genDiscount!!.toDoubleOrNull() ?: 0.0) / 100

            val offerProductPrice =
                originalProductPrice - (discountPercent * originalProductPrice / 100)
            // Arabic locale: both prices go through changeCurrencytoIQD and are then converted to
            // Arabic digits, and a fixed currency suffix is appended. The title and percentage
            // also use the Arabic fields and resource.
            if (CommonUtility.isLangArabic(itemView.context)) {
                dealOfferPrice.text = CommonUtility.convertNumberToArabic(
                    CommonUtility.changeCurrencytoIQD(
                        itemView.context,
                        offerProductPrice
                    ).toString()
                ) + " \u062f.\u0639"

                dealOriginalPrice.text = CommonUtility.convertNumberToArabic(
                    CommonUtility.changeCurrencytoIQD(
                        itemView.context,
                        originalProductPrice
                    ).toString()
                ) + " \u062f.\u0639"

                dealName.text =
                    productData.productTitleArabic
                percentage.text =
                    itemView.context.getString(R.string.percentage_text1, discountPercent.toInt())

            } else {
                // Other locales: both prices are formatted by viewAsPrice inside string resources,
                // and the percentage is built inline as "- 15%".
                dealOfferPrice.text =
                    itemView.context.getString(
                        R.string.txt_deal_price,
                        CommonUtility.viewAsPrice(
                            offerProductPrice
                        )
                    )

                dealOriginalPrice.text =
                    itemView.context.getString(
                        R.string.strike_line, CommonUtility.viewAsPrice(
                            originalProductPrice
                        )
                    )

                dealName.text =
                    productData.name
                percentage.text = "- ${discountPercent.toInt()}%"

            }

            // OR-ing the strike-through flag keeps any existing paint flags, and repeating it on a
            // recycled row changes nothing.
            dealOriginalPrice.setPaintFlags(dealOriginalPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)


            itemView.setOnClickListener {
                // Opens the details for this item's id, with an empty string as the third
                // argument.
                PageRedirection.redirectToProductDetails(context, productData.id, "")
            }

            prodImgBtnFav.setOnClickListener {

                // The login state is read at tap time, not at bind time, so logging in after the
                // list is drawn takes effect without a rebind.
                val checkLoggedin =
                    PreferenceUtility.getInstance(context).getString("IS_LOGGED_IN", "")
                if (checkLoggedin.equals("true")) {
                    // Flipping isWishlist on the shared Data object keeps the heart correct when
                    // this row is bound again later. The icon changes right away, before the
                    // listener does its work.
                    if (productData.isWishlist == "1") {
                        productData.isWishlist = "0"
                        prodImgBtnFav.setImageDrawable(context.resources.getDrawable(R.drawable.ic_fav))
                    } else {
                        productData.isWishlist = "1"
                        prodImgBtnFav.setImageDrawable(context.resources.getDrawable(R.drawable.ic_baseline_favorite_24))
                    }
                    // The listener gets the id as text after the local toggle, whichever direction
                    // the toggle went.
                    homepageListner?.onfavImgClick(productData.id.toString())
                } else {

                    // A user who is not logged in only sees a message anchored to the heart; the
                    // flag and icon stay unchanged.
                    val message = context.resources.getString(R.string.login_to_perform_action)
                    CommonUtility.showMessage(prodImgBtnFav, message)
                }

            }
        }
    }

    /**
     * Every row uses the same deal-card layout. It is inflated without attaching, so the
     * RecyclerView can add it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val itemView =
            LayoutInflater.from(parent.context).inflate(
                R.layout.view_row_deals_day, parent, false
            )
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // products.data must be non-null once the adapter is attached, or the count throws; an
        // empty list shows no rows.
        return products.data!!.size
    }

    /**
     * Passes the element at this position, the whole list, the adapter's context and the current
     * listener, so any later change to homepageListner reaches rows bound after it.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(
            products.data!!.get(position),
            products.data!!,
            context,
            homepageListner
        )
    }


}
