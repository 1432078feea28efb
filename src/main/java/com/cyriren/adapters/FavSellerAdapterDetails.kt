/*
 * Renders product rows from a list of HomeAlgoliaResponseItem using the view_row_deals_day layout,
 * and labels a row with a seller name when the product's first seller id matches an entry in the
 * wishlisted sellers list. Each row shows a discounted price and a struck-through original price,
 * formatted differently for Arabic and non-Arabic locales, plus a tag when is_new_product is 0.
 * onBindViewHolder hands the item, the seller list and the listener to ViewHolder.bindItem, which
 * looks up and fills every view on each bind. Tapping a row stores is_new_product in
 * PreferenceUtility and then opens product details. Tapping the heart flips the item's isWishlist
 * in place and notifies the listener, but only when the stored login flag is "true".
 */
package com.cyriren.adapters

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.fragments.home.HomepageListner
import com.cyriren.my_points.PointProductActivity
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.response.FavSeller.Wishlistsellers
import com.norratec.response.home.Algolia.HomeAlgoliaResponseItem
import com.norratec.ApiConstant

/**
 * The same PointProductActivity instance is kept as homeTestFragment and also used as
 * homepageListner, so it must be assignable to HomepageListner.
 */
class FavSellerAdapterDetails(
    dealsDayList: List<HomeAlgoliaResponseItem>,
    comingFrom: String,
    homeTestFragment:PointProductActivity,
    wishlistsellers: List<Wishlistsellers>
) :
    RecyclerView.Adapter<FavSellerAdapterDetails.ViewHolder>() {
    val dealsDayList = dealsDayList
    /**
     * Replacing this list changes only rows bound afterwards; nothing here refreshes rows that are
     * already on screen.
     */
    var wishlistsellers: List<Wishlistsellers> =
        wishlistsellers
    val comingFrom = comingFrom
    var homeTestFragment = homeTestFragment
    /**
     * Declared nullable but starts non-null; bindItem still checks it for null before calling
     * onfavImgClick.
     */
    var homepageListner:HomepageListner?=homeTestFragment

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        val itemLayout: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_row_deals_day, parent, false)
        return ViewHolder(itemLayout)

    }

    override fun getItemCount(): Int {
        // The row count comes from dealsDayList alone; the size of the seller list has no effect
        // on it.
        return dealsDayList.size!!
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every row receives the whole seller list and scans it during its own bind.
        holder.bindItem(dealsDayList.get(position),comingFrom,homepageListner,wishlistsellers)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bindItem(
            dealsDayDataModel: HomeAlgoliaResponseItem,
            comingFrom: String,
            homepageListner: HomepageListner?,
            wishlistsellers: List<Wishlistsellers>
        ) {
            // Views are looked up by id on every bind rather than cached in the holder.
            var dealsDayImg: ImageView = itemView.findViewById(R.id.deals_day_img)
            var dealsDayTitleTV: TextView = itemView.findViewById(R.id.deal_name_tv)
            var deal_offer_price = itemView.findViewById<TextView>(
                R.id.deal_offer_price_tv
            )
            var deal_orgnl_price = itemView.findViewById<TextView>(
                R.id.deal_orgnl_price_tv
            )
            var deal_percent = itemView.findViewById<TextView>(
                R.id.deal_percent_tv
            )
            var percentageTV = itemView.findViewById<TextView>(
                R.id.percentage_text
            )

            // show the seller name when the product's first seller is a favourite seller
            deal_percent.visibility = View.GONE
            // When the seller list is empty the range 0..-1 is empty, so the label stays hidden
            // from the reset above.
            for (i in 0..wishlistsellers.size - 1) {
                // Only the first seller id is compared. An empty or null sellerids list, or a
                // null id, compares as null. If several wishlist entries match, the
                // last one's name is the one shown.
                if (dealsDayDataModel?.sellerids?.firstOrNull() == wishlistsellers[i]?.id) {
                    deal_percent.visibility = View.VISIBLE
                    if (CommonUtility.isLangArabic(itemView.context)) {
                        deal_percent.text = wishlistsellers[i].nameAr
                    } else {
                        deal_percent.text = wishlistsellers[i].name
                    }
                }
            }

            var flOfferTag = itemView.findViewById<View>(
                R.id.frameTag
            )
            var dealsDayPrice: Double
            // The two percentages are summed and then truncated toward zero, e.g. 12.5 + 7.7 =
            // 20.2 gives 20. A total below 1, such as 0.6, becomes 0 and hides the offer tag and
            // original price, yet finalPrice below still applies the 0.6%.
            var productCalculatedDiscount = (
                    dealsDayDataModel.dealDiscount + dealsDayDataModel.discount
                    ).toInt()
            if (productCalculatedDiscount == 0) {
                flOfferTag.visibility = View.GONE
                deal_orgnl_price.visibility = View.GONE
            } else {
                flOfferTag.visibility = View.VISIBLE
                deal_orgnl_price.visibility = View.VISIBLE
            }

            // A null is_new_product hides the tag. Within each language branch only the value 0
            // shows it, and any other value hides it.
            if (dealsDayDataModel.is_new_product != null) {

                var isNewProduct = dealsDayDataModel.is_new_product?.toInt()

                if (

                    CommonUtility.isLangArabic(itemView.context)) {
                    if (dealsDayDataModel.is_new_product != null && (
                                dealsDayDataModel.is_new_product
                                    ?: 0
                                ) == 0) {
                        // The shown tag uses the usedtxt string with its icon tinted by
                        // passwordToggleColor. Both language branches set the same values.
                        itemView.findViewById<FrameLayout>(R.id.tagFl).visibility = View.VISIBLE

                        itemView.findViewById<ImageView>(R.id.prodTagIv)
                            .setColorFilter(ContextCompat.getColor(itemView.context, R.color.passwordToggleColor))

                            itemView.findViewById<TextView>(R.id.prodtagTv).text =itemView.context.resources.getString(
                                R.string.usedtxt)

                    } else {
                        itemView.findViewById<FrameLayout>(R.id.tagFl).visibility = View.GONE
                    }
                }else {
                    if (dealsDayDataModel.is_new_product != null && (
                                dealsDayDataModel.is_new_product
                                    ?: 0
                                ) == 0) {
                        itemView.findViewById<FrameLayout>(R.id.tagFl).visibility = View.VISIBLE

                        itemView.findViewById<ImageView>(R.id.prodTagIv)
                            .setColorFilter(ContextCompat.getColor(itemView.context, R.color.passwordToggleColor))

                        itemView.findViewById<TextView>(R.id.prodtagTv).text =itemView.context.resources.getString(
                            R.string.usedtxt)

                    } else {
                        itemView.findViewById<FrameLayout>(R.id.tagFl).visibility = View.GONE
                    }
                }
            } else {
                itemView.findViewById<FrameLayout>(R.id.tagFl).visibility = View.GONE
            }
            // The image URL is a fixed base path with coverimage appended; the placeholder shows
            // while loading and also when loading fails.
            Glide.with(itemView.context)
                .load(
                    "https://images.example/imageupload/productimages/200x200/" + dealsDayDataModel.coverimage
                )
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(dealsDayImg)


            // price must be non-null for the row to bind.
            dealsDayPrice = (
                    dealsDayDataModel.price!!
                    )
            // price after applying the combined deal and product discount percentage
            var mainPrice: Double = (
                    (dealsDayDataModel.dealDiscount + dealsDayDataModel.discount).times(
                        (dealsDayPrice!!)
                    ))
            // Worked example: price 200, dealDiscount 10, discount 5 gives mainPrice 3000,
            // discount 30 and finalPrice 170.
            var discount: Double? = (mainPrice / 100.toDouble())
            var finalPrice: Double = dealsDayPrice.minus((discount!!))


            // Arabic rows show productTitleArabic. Both amounts pass through changeCurrencytoIQD,
            // then have their digits converted, and get the dinar suffix appended. The percent
            // text uses the truncated integer.
            if (CommonUtility.isLangArabic(itemView.context)) {
                dealsDayTitleTV.text =dealsDayDataModel?.productTitleArabic

                deal_offer_price.text =
                    CommonUtility.convertNumberToArabic(
                        CommonUtility.changeCurrencytoIQD(itemView.context, finalPrice)
                            .toString()
                    ) + " د.ع"
                deal_orgnl_price.text =
                    CommonUtility.convertNumberToArabic(
                        CommonUtility.changeCurrencytoIQD(itemView.context, dealsDayPrice)
                            .toString()
                    ) + " د.ع"
                percentageTV.text = (itemView.context.getString(
                    R.string.percentage_text1,
                    productCalculatedDiscount
                ))
            } else {
                // Non-Arabic rows show name and format both amounts with viewAsPrice inside string
                // resources.
                dealsDayTitleTV.text =dealsDayDataModel?.name
                deal_offer_price.text = itemView.context.getString(
                    R.string.txt_deal_price,
                    CommonUtility?.viewAsPrice(finalPrice)
                )
                deal_orgnl_price.text = itemView.context.getString(
                    R.string.strike_line,
                    CommonUtility?.viewAsPrice(dealsDayPrice)
                )
                percentageTV.text =   (itemView.context.getString(
                    R.string.percentage_text1,
                    productCalculatedDiscount
                ))
            }


            // The strike-through flag is OR-ed into the existing paint flags and is applied even
            // when the original price is hidden.
            deal_orgnl_price.setPaintFlags(deal_orgnl_price.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)

    // The listener is replaced on every bind, so it always captures the item currently bound to
    // this holder.
    itemView.setOnClickListener {
        // The global preference is set before redirecting, so it holds this item's value when the
        // details page opens.
        PreferenceUtility.is_used_product = (
            dealsDayDataModel.is_new_product
        )
        PageRedirection.redirectToProductDetails(
            itemView.context,
            dealsDayDataModel.id,
            ""
        )

    }

    // The filled heart shows only when isWishlist is exactly "1"; any other value shows the
    // outline icon.
    itemView.findViewById<ImageButton>(R.id.btnProdFav).visibility = View.VISIBLE
    itemView.findViewById<ImageButton>(R.id.btnProdFav).setImageDrawable(
        itemView.context.resources.getDrawable(
            if (dealsDayDataModel.isWishlist.equals("1")) R.drawable.ic_baseline_favorite_24 else R.drawable.ic_fav
        )
    )
    itemView.findViewById<ImageButton>(R.id.btnProdFav).setOnClickListener {
        // Login is read as a stored string compared with "true"; a missing key defaults to "" and
        // counts as logged out.
        if (PreferenceUtility.getInstance(itemView.context)
                .getString(
                    "IS_LOGGED_IN",
                    ""
                ).equals("true")
        ) {

            // The model is mutated in place, so a later rebind of the same item shows the new
            // state. The icon is swapped directly, without notifying the adapter.
            if (dealsDayDataModel.isWishlist.equals("1")) {
                dealsDayDataModel.isWishlist = "0"
                itemView.findViewById<ImageButton>(R.id.btnProdFav)
                    .setImageDrawable(itemView.context.resources.getDrawable(R.drawable.ic_fav))

            } else {
                dealsDayDataModel.isWishlist = "1"

                itemView.findViewById<ImageButton>(R.id.btnProdFav)
                    .setImageDrawable(itemView.context.resources.getDrawable(R.drawable.ic_baseline_favorite_24))

            }

            // The listener receives the item id as a string and is called after the local flip, so
            // the icon changes before any result from the listener.
            if (homepageListner != null) {
                homepageListner.onfavImgClick(dealsDayDataModel.id.toString())
            }


        } else {
            // When logged out, a message is shown against the tapped view and the item's wishlist
            // state is left unchanged.
            CommonUtility?.showMessage(
                it,
                itemView.context.resources.getString(R.string.login_to_perform_action),
                ApiConstant.SNACK_MSG,
                null
            )
        }
    }

        }
    }
}
