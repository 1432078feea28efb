/*
 * Renders a list of similar products as cards, each showing an image, title, current and
 * struck-through original price, a discount tag, a "used" tag and a wishlist heart.
 * onCreateViewHolder inflates one row layout per holder. onBindViewHolder hands each item,
 * together with the adapter's shared context, view model and userId, to ViewHolder.bindItem, which
 * does all view lookups and formatting on every bind. Tapping a card opens that product's details.
 * Tapping the heart calls viewModel.addtoWishlist, then reads the reply from
 * getAddWishlistDataJson through observeNextReply to update the icon and show a message. The
 * Arabic setting chooses the title field, the number and price formatting, and which message key
 * is read.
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
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.productDetails.ProductDetailsViewModel
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.observeNextReply
import com.norratec.network.ApiException
import com.norratec.response.productDetails.SimilarProduct

import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.json.JSONObject
import com.norratec.ApiConstant

/**
 * The item list is read by position on each bind, and the adapter never changes it.
 */
class SimilarListAdapter(
    var context: Context,
    var similarProduct: List<SimilarProduct>,
    var viewModel: ProductDetailsViewModel,
    var userId: String
) : RecyclerView.Adapter<SimilarListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_similar_list, parent, false)
        return ViewHolder(view)
    }

    /**
     * An empty list produces no rows.
     */
    override fun getItemCount() = similarProduct.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The holder keeps no fields, so the context, view model and userId are passed in again on
        // every bind.
        holder.bindItem(
            similarProduct[position],
            context,
            viewModel,
            userId
        )

    }

    /**
     * Recycled rows keep whatever state the previous bind left, which is why bindItem sets the
     * visibility of each tag view in both branches rather than only in the one that shows it.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(
            similarProduct: SimilarProduct,
            context: Context,
            viewModel: ProductDetailsViewModel,
            userId: String
        ) {
            // The image URL is imageLink with imgname appended directly. The placeholder shows
            // while loading and also when loading fails.
            Glide
                .with(itemView.context)
                .load(similarProduct.imageLink + similarProduct.imgname)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(itemView.findViewById(R.id.ivSimilarlist))
            itemView.findViewById<TextView>(R.id.percent_tv).visibility = View.GONE
            // Only the string "1" gives the filled heart; any other value, including null, gives
            // the outline icon.
            if (similarProduct.isWishlist.equals("1"))
                itemView.findViewById<ImageButton>(R.id.btnSlFav)
                    .setImageDrawable(context.resources.getDrawable(R.drawable.ic_baseline_favorite_24))
            else
                itemView.findViewById<ImageButton>(R.id.btnSlFav)
                    .setImageDrawable(context.resources.getDrawable(R.drawable.ic_fav))

            // A null currencyvalue makes the !! throw, which aborts the bind for this row.
            val currencyvalue = similarProduct.currencyvalue?.toDouble()!!

            // The total discount percent is gen_discount plus the item discount when the item
            // discount is positive. For example, 10 and 5 give 15, while 10 and -3 give 10.
            var discountNow = similarProduct.gen_discount.toDouble()
            similarProduct.discount
            if (similarProduct.discount > 0) {
                discountNow = discountNow + similarProduct.discount.toDouble()
            }
            // toInt truncates, so 12.7 becomes 12 and any total below 1 counts as no discount.
            // INVISIBLE rather than GONE keeps the space reserved, so cards with and without a
            // discount keep the same layout.
            val discount = discountNow.toInt()
            if (discount == 0) {
                itemView.findViewById<FrameLayout>(R.id.sameFrameTag).visibility = View.INVISIBLE
                itemView.findViewById<LinearLayout>(R.id.llOriginal).visibility = View.INVISIBLE
            } else {
                itemView.findViewById<FrameLayout>(R.id.sameFrameTag).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.llOriginal).visibility = View.VISIBLE
            }
            // This step uses the untruncated percent. With a currencyvalue of 200 and a
            // discountNow of 15, offerDiscount is 30 and finalPrice is 170. A fractional percent
            // affects the price even though the label shows the truncated value.
            val offerDiscount = discountNow * currencyvalue / 100.0
            val finalPrice = currencyvalue - offerDiscount

            similarProduct.is_new //0 used 1 new
            // Both language branches set the tag the same way: is_new of 0 shows the "used" tag,
            // and any other value hides it.
            if (CommonUtility.isLangArabic(itemView.context)) {
                if (similarProduct.is_new == 0) {
                    itemView.findViewById<FrameLayout>(R.id.sameTagFl).visibility = View.VISIBLE
                    // The used tag's image is tinted with passwordToggleColor and its text is set
                    // to usedtxt.
                    itemView.findViewById<ImageView>(R.id.sameProdTagIv)
                        .setColorFilter(
                            ContextCompat.getColor(context, R.color.passwordToggleColor)
                        );
                    val usedTagTv = itemView.findViewById<TextView>(R.id.sameProdtagTv)
                    usedTagTv.setText(context.resources.getString(R.string.usedtxt))
                } else {
                    itemView.findViewById<FrameLayout>(R.id.sameTagFl).visibility = View.GONE
                }
            } else {
                if (similarProduct.is_new == 0) {
                    itemView.findViewById<FrameLayout>(R.id.sameTagFl).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.sameProdTagIv)
                        .setColorFilter(
                            ContextCompat.getColor(context, R.color.passwordToggleColor)
                        );
                    val usedTagTv = itemView.findViewById<TextView>(R.id.sameProdtagTv)
                    usedTagTv.setText(context.resources.getString(R.string.usedtxt))
                } else {
                    itemView.findViewById<FrameLayout>(R.id.sameTagFl).visibility = View.GONE
                }
            }

            if (CommonUtility.isLangArabic(itemView.context)) {
                // For Arabic, each price goes through changeCurrencytoIQD, then its digits are
                // converted to Arabic numerals, and a currency suffix is appended. The title comes
                // from productTitleArabic and the discount label from percentage_text1.
                itemView.findViewById<TextView>(R.id.card_price_pd).text =
                    CommonUtility.convertNumberToArabic(
                        CommonUtility.changeCurrencytoIQD(
                            itemView.context,
                            finalPrice
                        ).toString()
                    ) + " د.ع"
                itemView.findViewById<TextView>(R.id.orgnl_price_tv).setText(
                    CommonUtility.convertNumberToArabic(
                        CommonUtility.changeCurrencytoIQD(
                            itemView.context,
                            currencyvalue
                        ).toString()
                    ) + " د.ع"
                )
                itemView.findViewById<TextView>(R.id.card_title_pd)
                    .setText(similarProduct.productTitleArabic)
                itemView.findViewById<TextView>(R.id.sameTagDiscount)
                    .setText(
                        itemView.context.getString(
                            R.string.percentage_text1,
                            discount
                        )
                    )
            } else {
                // For other languages, prices are formatted by viewAsPrice inside the
                // txt_deal_price and strike_line strings. The title is name, and the tag reads,
                // for example, "- 15%".
                itemView.findViewById<TextView>(R.id.card_price_pd).text =
                    itemView.context.getString(
                        R.string.txt_deal_price,
                        CommonUtility.viewAsPrice(finalPrice)
                    )
                itemView.findViewById<TextView>(R.id.orgnl_price_tv).setText(
                    itemView.context.getString(
                        R.string.strike_line,
                        CommonUtility.viewAsPrice(currencyvalue)
                    )
                )
                itemView.findViewById<TextView>(R.id.card_title_pd)
                    .setText(similarProduct.name)
                itemView.findViewById<TextView>(R.id.sameTagDiscount)
                    .setText("- $discount%")
            }

            // Strike through the original price
            itemView.findViewById<TextView>(R.id.orgnl_price_tv).setPaintFlags(
                itemView.findViewById<TextView>(R.id.orgnl_price_tv).getPaintFlags() or
                        Paint.STRIKE_THRU_TEXT_FLAG
            )
            itemView.setOnClickListener {
                // The card click passes the item id and an empty string to the product details
                // redirect.
                PageRedirection.redirectToProductDetails(
                    context,
                    similarProduct.id,
                    ""
                )
            }

            // When offline, no request is made and only a toast is shown.
            itemView.findViewById<ImageButton>(R.id.btnSlFav).setOnClickListener {
                if (CommonUtility.isConnectingToInternet(context)) {
                    try {
                        // A null id throws NullPointerException before the request is sent. The
                        // surrounding catch handles only ApiException, so that exception
                        // propagates out of the click handler.
                        viewModel.addtoWishlist(
                            userId,
                            similarProduct.id ?: throw NullPointerException()
                        )
                        // The reply observer is registered after the request call.
                        // itemView.context is cast to LifecycleOwner, so the row must be inflated
                        // in a context that is one, or the cast throws ClassCastException.
                        viewModel.getAddWishlistDataJson.observeNextReply(itemView.context as LifecycleOwner) { response ->
                                val jsonObject: JSONObject = JSONObject(response.toString())
                                try {
                                    val isSucess: String? =
                                        CommonUtility.nullChecked(jsonObject, "success")
                                    // A success value of "1" sets the filled heart, and any other
                                    // value, including a missing key, sets the outline. The item's
                                    // isWishlist is not updated, so a later rebind redraws the
                                    // heart from the original value.
                                    if (isSucess.equals("1")) {


                                        itemView.findViewById<ImageButton>(R.id.btnSlFav)
                                            .setImageDrawable(
                                                itemView.resources.getDrawable(
                                                    R.drawable.ic_baseline_favorite_24
                                                )
                                            )
                                        // The message is read from data_ar for Arabic and from
                                        // data otherwise. If that key is missing, no snackbar is
                                        // shown.
                                        if (CommonUtility.isLangArabic(context)) {
                                            //ar
                                            CommonUtility.nullChecked(jsonObject, "data_ar")?.let { it1 ->
                                                CommonUtility.showMessage(
                                                    itemView,
                                                    it1, ApiConstant.SNACK_MSG, null
                                                )
                                            }
                                        } else {
                                            //eng
                                            CommonUtility.nullChecked(jsonObject, "data")?.let { it1 ->
                                                CommonUtility.showMessage(
                                                    itemView,
                                                    it1, ApiConstant.SNACK_MSG, null
                                                )
                                            }
                                        }
                                    } else {
                                        itemView.findViewById<ImageButton>(R.id.btnSlFav)
                                            .setImageDrawable(
                                                itemView.resources.getDrawable(
                                                    R.drawable.ic_fav
                                                )
                                            )
                                        if (CommonUtility.isLangArabic(context)) {
                                            //ar
                                            CommonUtility.nullChecked(jsonObject, "data_ar")?.let { it1 ->
                                                CommonUtility.showMessage(
                                                    itemView,
                                                    it1, ApiConstant.SNACK_MSG, null
                                                )
                                            }
                                        } else {
                                            //eng
                                            CommonUtility.nullChecked(jsonObject, "data")?.let { it1 ->
                                                CommonUtility.showMessage(
                                                    itemView,
                                                    it1, ApiConstant.SNACK_MSG, null
                                                )
                                            }
                                        }
                                    }
                                } catch (e: java.lang.Exception) {
                                    // Any failure while applying the reply is printed and
                                    // swallowed, leaving the heart as it was.
                                    e.printStackTrace()
                                }
                            }
                    } catch (e: ApiException) {
                        // An ApiException raised by addtoWishlist is printed, and no observer is
                        // registered for that click.
                        e.printStackTrace()
                    }
                } else {
                    // The toast text is the internet_connection string.
                    toast(
                        context, context.getString(R.string.internet_connection)
                    )
                }

            }
        }
    }

}
