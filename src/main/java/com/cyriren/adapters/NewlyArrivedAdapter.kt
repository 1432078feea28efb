/*
 * Shows a grid of product cards, one per item in a list of product search records, with the nested
 * ViewHolder doing all the drawing. Each bind loads the cover image and rating, checks whether the
 * product's deal window is open against a stored server timestamp, and from that works out the
 * discounted price, the struck-through original price and a discount badge. The text follows the
 * app language: Arabic titles and Arabic-digit prices in one branch, plain names and formatted
 * prices in the other. When type is "point" the card shows a points cost instead of money and
 * hides the favourite and discount views. Tapping a card stores the product's new/used flag and
 * opens product details.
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
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.response.productList.algolia.ProductListAlgoliaResponseItem

import net.wujingchao.android.view.SimpleTagImageView

/**
 * type is passed to every bind and to the details redirect, and only the value "point" changes how
 * a card is drawn.
 */
class NewlyArrivedAdapter(
    val context: Context,
    var products: List<ProductListAlgoliaResponseItem>,
    val type: String
) : RecyclerView.Adapter<NewlyArrivedAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = LayoutInflater.from(parent.context).inflate(R.layout.view_row_product_grid_item, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(products[position], products, context, type)
    }
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * This runs on every bind of a recycled row, so each visibility set here replaces whatever
         * the product previously shown in this row left behind.
         */
        fun bindItem(productData: ProductListAlgoliaResponseItem, data: List<ProductListAlgoliaResponseItem>, context: Context, type: String) {
            var discountPercent: Double
            // Each as-cast throws ClassCastException if the view under that id in the layout is
            // not of the named type.
            val dealDiscountLayout = itemView.findViewById<View>(R.id.deal_discount_layout) as FrameLayout
            val usedLayout = itemView.findViewById<View>(R.id.used_layout) as FrameLayout
            val dealDiscountText = itemView.findViewById<View>(R.id.deal_discount_text) as TextView
            val used_layout_text = itemView.findViewById<View>(R.id.used_layout_text) as TextView
            val used_layout_icon = itemView.findViewById<View>(R.id.used_layout_icon) as ImageView

            // Point products are bought with points, so the favourite, original-price and percent
            // views are hidden up front, and the later price check never shows them again for this
            // type.
            if (type == "point"){
                val fav_icon = itemView.findViewById<ImageButton>(R.id.prodBtnFav)
                fav_icon.visibility = View.GONE
                val originalPriceTv = itemView.findViewById<TextView>(R.id.prod_card_orgnl_price_tv)
                originalPriceTv.visibility = View.GONE
                val percentTv = itemView.findViewById<TextView>(R.id.prod_card_percent_tv)
                percentTv.visibility = View.GONE
            }
            val url =
                "http://d39dtqqn7o95dw.cloudfront.net/imageupload/productimages/200x200/" + productData.coverimage
            // Glide shows the placeholder while the image loads and the same drawable if the
            // request fails.
            val imgReq = Glide.with(itemView.context).load(url)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
            imgReq.into(itemView.findViewById<SimpleTagImageView>(R.id.prod_img))
            //rating assign to rating bar
            val rating = productData.ratings
            val cardRating = itemView.findViewById<RatingBar>(R.id.cardRating)
            cardRating.rating = rating.toFloat()

            //amount calculations according to discount
            val getReamtDisc = productData.price
            val getDou = 0.0
            discountPercent = 0.0
            val getS = getDou.toString()
            // getS is the text of the constant 0.0, so this test passes on every bind and the deal
            // window is always checked.
            if (!getS.equals("") && !getS.equals(null)) {
                // The server time is stored as text, parsed as a Double and then truncated to a
                // Long, so a stored "1500.7" becomes 1500, and a missing key falls back to "0.0",
                // which gives 0.
                val serverTimestamp =
                    PreferenceUtility.getInstance(context).getString("SERVER_TIMESTAMP", "0.0")
                        ?.toDouble()?.toLong()
                if (!productData.dealStart.toString().equals("") && !productData.dealEnd.toString()
                        .equals("")) {
                    // Both bounds are exclusive: with dealStart 100 and dealEnd 200, a timestamp
                    // of 100 or 200 leaves discountPercent at 0.0, while 150 applies the discount.
                    if ((serverTimestamp!! > productData.dealStart) && (serverTimestamp < productData.dealEnd)) {
                        // Inside the deal window, discount and deal_discount add up to one
                        // percentage. Outside it, discountPercent stays 0.0.
                        discountPercent = getDou + productData.discount + productData.deal_discount
                    }
                }
            }

            // price after the discount percentage is taken off
            val discountedPrice = getReamtDisc - getReamtDisc * (discountPercent) / 100
            // For example, a price of 200 with discount 10 and deal_discount 5 gives 15%, so 200 -
            // 200*15/100 = 170. The prices differ, so non-point cards show the original-price and
            // percent views. At 0% the two prices are equal and both views are hidden.
            if (getReamtDisc == discountedPrice) {
                val originalPriceTv = itemView.findViewById<TextView>(R.id.prod_card_orgnl_price_tv)
                originalPriceTv.visibility = View.GONE

                val percentTv = itemView.findViewById<TextView>(R.id.prod_card_percent_tv)
                percentTv.visibility = View.GONE
            } else if (type != "point") {
                itemView.findViewById<TextView>(R.id.prod_card_orgnl_price_tv).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.prod_card_percent_tv).visibility = View.VISIBLE
            }

            // Because of truncation, a 0.5% deal gives 0 and hides the badge even though the price
            // text shows 199 for a price of 200.
            var discount = discountPercent.toInt()
            if (discount == 0) {
                dealDiscountLayout.visibility = View.GONE
            } else {
                dealDiscountLayout.visibility = View.VISIBLE
            }
            //new product and used product
            val isnew = productData.is_new_product
            if (isnew != null) {
                val new_product = isnew.toInt()
                // Only the value 0 counts as used, and any other value hides the badge. The Arabic
                // and non-Arabic branches set the same views in the same way.
                if (CommonUtility.isLangArabic(itemView.context)) {
                    if (productData.is_new_product != null && productData.is_new_product == 0){
                        usedLayout.visibility = View.VISIBLE
                        used_layout_icon.setColorFilter(
                            ContextCompat.getColor(context, R.color.passwordToggleColor)
                        )
                        used_layout_text.text = context.resources.getString(R.string.usedtxt)
                    } else{
                        usedLayout.visibility = View.GONE
                    }
                } else{
                    if (productData.is_new_product != null && productData.is_new_product == 0){
                        usedLayout.visibility = View.VISIBLE
                        used_layout_icon.setColorFilter(
                            ContextCompat.getColor(context, R.color.passwordToggleColor)
                        )
                        used_layout_text.text = context.resources.getString(R.string.usedtxt)
                    } else{
                        usedLayout.visibility = View.GONE
                    }
                }
            }

            // In Arabic, prices pass through changeCurrencytoIQD and then convertNumberToArabic,
            // and the title comes from productTitleArabic.
            if (CommonUtility.isLangArabic(itemView.context)) {
                if (type == "point"){
                    val cardprice: TextView = itemView.findViewById(R.id.prod_card_price)
                    cardprice.setText(CommonUtility.convertNumberToArabic(productData.purchase_points.toString()) +
                            " "+ context.getString(R.string.points))
                } else {
                    val cardprice: TextView = itemView.findViewById(R.id.prod_card_price)
                    // The converted amount is turned into text and followed by a fixed Arabic
                    // currency suffix.
                    cardprice.text = CommonUtility.convertNumberToArabic((CommonUtility.changeCurrencytoIQD(
                        itemView.context,
                        discountedPrice
                    )).toString()) + " د.ع"
                }
                val originalPriceTv = itemView.findViewById<TextView>(R.id.prod_card_orgnl_price_tv)
                originalPriceTv.text = CommonUtility.convertNumberToArabic(
                    (CommonUtility.changeCurrencytoIQD(
                        itemView.context,
                        getReamtDisc
                    )).toString()) + " د.ع"
                val title: TextView = itemView.findViewById(R.id.prod_card_title)
                title.setText(productData.productTitleArabic)
                // The badge percentage is the truncated integer discount, not the exact discountPercent.
                dealDiscountText.setText(itemView.context.getString(R.string.percentage_text1,discount))
            } else {
                // In other languages, prices go through viewAsPrice and the txt_deal_price format,
                // and the badge text is built inline, so a discount of 15 shows "- 15%".
                if (type == "point"){
                    val cardprice: TextView = itemView.findViewById(R.id.prod_card_price)
                    cardprice.setText(productData.purchase_points.toString() + " "+ context.getString(R.string.points))
                } else{
                    val cardprice: TextView = itemView.findViewById(R.id.prod_card_price)
                    cardprice.text = itemView.context.getString(
                        R.string.txt_deal_price,
                        CommonUtility.viewAsPrice(discountedPrice)
                    )
                }
                // This text is filled on every bind whether or not the view is visible, since
                // visibility was already decided by the price comparison above.
                val originalPriceTv = itemView.findViewById<TextView>(R.id.prod_card_orgnl_price_tv)
                originalPriceTv.text = itemView.context.getString(
                    R.string.txt_deal_price,
                    CommonUtility.viewAsPrice(getReamtDisc)
                )
                val title: TextView = itemView.findViewById(R.id.prod_card_title)
                title.setText(productData.name)
                dealDiscountText.setText("- $discount%")
            }
            val originalPriceTv = itemView.findViewById<TextView>(R.id.prod_card_orgnl_price_tv)
            // ORing in the flag turns on strike-through without clearing other paint flags, and
            // repeated binds leave it unchanged.
            originalPriceTv.paintFlags = originalPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            // The listener captures this bind's productData, so a recycled row opens the product
            // it currently shows.
            itemView.setOnClickListener {
                // is_used_product is a shared field on PreferenceUtility, and it is written just
                // before navigation so it holds this product's flag when details open.
                PreferenceUtility.is_used_product = productData.is_new_product
                PageRedirection.redirectToProductDetails(context,productData.id, type)
            }
        }
    }

}
