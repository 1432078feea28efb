/*
 * Shows product search results as cards in a RecyclerView, one card per element of
 * productDataList. onCreateViewHolder inflates the card layout, and onBindViewHolder hands the
 * element at each position, with the Context, to ViewHolder.bindItem, which fills the card.
 * bindItem reads the server timestamp from preferences to decide whether a deal discount is active
 * and adds the product's own discount to it. It then derives the shown price and the
 * struck-through old price from that total. Title, description and price format depend on whether
 * the app language is Arabic.
 */
package com.cyriren.adapters

import android.content.Context
import android.graphics.Paint
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyriren.R
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.response.productList.algolia.ProductListAlgoliaResponseItem

import kotlinx.android.synthetic.main.view_row_product_card_list.view.*

class SearchListAdapter(
        val context: Context, var productDataList: List<ProductListAlgoliaResponseItem>
        ) :
    RecyclerView.Adapter<SearchListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_row_product_card_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Assigning a new list to productDataList does not redraw the rows by itself; RecyclerView
        // only rebinds after a notify call.
        return productDataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = productDataList[position]
        holder.bindItem(item, productDataList, position, context)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Every view whose visibility can change is set on each branch, because a recycled holder
         * keeps the state of the product it showed before.
         */
        fun bindItem(responseItem: ProductListAlgoliaResponseItem, productDataList: List<ProductListAlgoliaResponseItem>, position: Int, context: Context) {
            // 0 marks a used product and shows the tag with the used label; any other value hides
            // it, as does a null.
            if(responseItem.is_new_product!=null)
            {
                if(CommonUtility.isLangArabic(itemView.context)) {
                    if (responseItem.is_new_product == 0) {
                        itemView.tagFll.visibility = View.VISIBLE
                        itemView.prodTagIvv.setColorFilter(ContextCompat.getColor(context, R.color.passwordToggleColor))
                        itemView.prodtagTvv.text = context.resources.getString(R.string.usedtxt)

                    } else {
                        itemView.tagFll.visibility = View.GONE
                    }
                }else{
                    if (responseItem.is_new_product == 0) {
                        itemView.tagFll.visibility = View.VISIBLE
                        itemView.prodTagIvv.setColorFilter(ContextCompat.getColor(context, R.color.passwordToggleColor))
                        itemView.prodtagTvv.text = context.resources.getString(R.string.usedtxt)

                    } else {
                        itemView.tagFll.visibility = View.GONE
                    }
                }
            } else {
                itemView.tagFll.visibility = View.GONE
            }

            val price = responseItem.price
            var discountPercentage: Double = 0.0

            // The stored string, or "0" when it is absent, is parsed as a Long; the null branch is
            // taken only if the preference lookup itself returns null.
            var serverTimeStamp = if (PreferenceUtility.getInstance(context).getString("SERVER_TIMESTAMP", "0") != null)PreferenceUtility.getInstance(context).getString("SERVER_TIMESTAMP", "0")!!.toLong() else null

            // the deal discount only applies while the server time lies inside the deal window
            if(!responseItem.dealStart.equals("") && !responseItem.dealEnd.equals("")){
                // Both comparisons are strict, so a server time exactly equal to dealStart or
                // dealEnd counts as outside the deal.
                if(serverTimeStamp!! > responseItem.dealStart && serverTimeStamp!! < responseItem.dealEnd){
                    discountPercentage = responseItem.deal_discount
                }else{
                    discountPercentage = 0.0
                }
            }else{
                discountPercentage = 0.0
            }

            // A positive discount is added to any active deal discount, so a 10% deal plus a 5%
            // discount gives 15%.
            if(responseItem.discount > 0 ){
                discountPercentage +=responseItem.discount
            }

            // With price 200 and a 15% total, this gives 200 - (200 * 15 / 100) = 170.
            val discountedPrice = price - ((price * discountPercentage) / 100.0)

            // toInt truncates, so a combined 0.9% hides the tag even though the price below still
            // differs. Any other value shows frameTag1.
            if (discountPercentage.toInt() ==0){
                itemView.frameTag1.visibility=View.GONE
            } else {
                itemView.frameTag1.visibility=View.VISIBLE
            }
            // The two values match exactly when the total percentage is 0 or the price is 0;
            // card_price_percentage stays hidden in both branches.
            if (price == discountedPrice) {
                itemView.card_price_discounted.visibility = View.GONE
                itemView.card_price_percentage.visibility = View.GONE
            } else {
                itemView.card_price_discounted.visibility = View.VISIBLE
                itemView.card_price_percentage.visibility = View.GONE
            }

            // The favourite button is hidden on every search card.
            itemView.btnFav.visibility = View.GONE

            // The image path is the cover image name joined to a fixed base; the placeholder shows
            // while loading and again if loading fails.
            Glide.with(itemView.context)
                    .load("http://cdn.shop.example/imageupload/productimages/200x200/" + responseItem.coverimage)
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .into(itemView.card_photo)

            itemView.card_rating.rating = responseItem.ratings.toFloat()
            // The Arabic branch converts prices with changeCurrencytoIQD, turns the digits into
            // Arabic numerals and appends a currency suffix. The other branch formats them with
            // viewAsPrice inside the strike_line string.
            if (CommonUtility.isLangArabic(itemView.context)) {
                itemView.card_title.text = responseItem.productTitleArabic
                itemView.card_desc.text = Html.fromHtml(responseItem.descriptionAr)
                itemView.card_price.text = CommonUtility.convertNumberToArabic(CommonUtility.changeCurrencytoIQD(itemView.context, discountedPrice).toString()) + " د.ع"
                itemView.card_price_discounted.text = CommonUtility.convertNumberToArabic(CommonUtility.changeCurrencytoIQD(itemView.context, price).toString()) + " د.ع"
                // toInt truncates the percentage, so a total of 15.6 shows as 15.
                itemView.card_price_percentage.text = itemView.context.getString(R.string.percentage_text, discountPercentage.toInt())
                itemView.tagDiscount1.text=itemView.context.getString(R.string.percentage_text1, discountPercentage.toInt())
            } else {
                itemView.card_title.text = responseItem.name
                itemView.card_desc.text = Html.fromHtml(responseItem.description)
                itemView.card_price.text = itemView.context.getString(R.string.strike_line, CommonUtility.viewAsPrice(discountedPrice))
                itemView.card_price_discounted.text = itemView.context.getString(R.string.strike_line, CommonUtility.viewAsPrice(price))
                itemView.card_price_percentage.text = itemView.context.getString(R.string.percentage_text, discountPercentage.toInt())
                itemView.tagDiscount1.text="- "+ discountPercentage.toInt() +"%"
            }
            // The flag is ORed into the existing paint flags, so running this again on a recycled
            // holder changes nothing.
            itemView.card_price_discounted.paintFlags = itemView.card_price_discounted.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            itemView.setOnClickListener {
                // The product's is_new_product value is stored in the shared PreferenceUtility
                // field before redirecting with the product id and an empty string.
                PreferenceUtility.is_used_product = responseItem.is_new_product
                PageRedirection.redirectToProductDetails(context, responseItem.id,"")
            }
        }
    }
}
