/*
 * Binds a list of deal products into rows showing an image, a name, the offer and original prices,
 * discount badges, an optional "used" tag and a wishlist toggle. The adapter only hands each item,
 * the listener and the context to the ViewHolder, which looks up its views and fills them on every
 * bind. Prices come out in one of two layouts chosen by CommonUtility.isLangArabic. A row tap
 * stores the item's is_new_product value in PreferenceUtility and then opens product details. A
 * heart tap flips the item's isWishlist field in place and reports the id to the fragment.
 */
package com.cyriren.adapters

import android.annotation.SuppressLint
import android.content.Context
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
import com.cyriren.fragments.home.DashboardTestFragment
import com.cyriren.fragments.home.HomepageListner
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.response.home.Algolia.HomeAlgoliaResponseItem
import com.norratec.ApiConstant

/**
 * Keeps the list it is given rather than a copy, so any change to the caller's list shows up on
 * the next bind or count.
 */
class DealsDayAdapter(
    val dealsDayList: List<HomeAlgoliaResponseItem>,
    var homeTestFragment: DashboardTestFragment,
    val mContext:Context,
) :
    RecyclerView.Adapter<DealsDayAdapter.ViewHolder>() {
    var homepageListner: HomepageListner? = null
    /**
     * The fragment is used as the wishlist listener, so after construction the listener is
     * non-null unless it is reassigned later.
     */
    init {
        this.homepageListner = homeTestFragment
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Uses attachToRoot false because RecyclerView attaches the row itself; the parent is
        // passed only so the layout params resolve.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_row_deals_day, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dealsDayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(dealsDayList[position], homepageListner,mContext)
    }

    /**
     * Has no cached view fields; each bindItem call runs findViewById again for every view it
     * touches.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n", "StringFormatMatches")
        fun bindItem(dealsDayDataModel: HomeAlgoliaResponseItem, homepageListner: HomepageListner?,context: Context) {
            val ivDealsDayImg: ImageView = itemView.findViewById(R.id.deals_day_img)
            val ivWishlist: ImageButton = itemView.findViewById(R.id.wish)
            // The heart is shown again and its icon set on every bind: "1" gives the filled icon,
            // and any other value, including null, gives the outline icon.
            ivWishlist.visibility = View.VISIBLE
            ivWishlist.setImageDrawable(context.resources.getDrawable(if (dealsDayDataModel.isWishlist.equals("1")) R.drawable.ic_baseline_favorite_24 else R.drawable.ic_fav))
            val tvDealName: TextView = itemView.findViewById(R.id.deal_name_tv)
            val tvOfferPrice: TextView = itemView.findViewById(R.id.deal_offer_price_tv)
            val tvOrgnlPrice: TextView = itemView.findViewById(R.id.deal_orgnl_price_tv)
            val tvPercentage: TextView = itemView.findViewById(R.id.deal_percent_tv)
            val tvPercentageWish: TextView = itemView.findViewById(R.id.deal_percent_tvWish)
            val discountFlFl: FrameLayout = itemView.findViewById(R.id.discountFl)
            // Made visible on each bind and hidden further down when the summed discount rounds
            // down to zero.
            discountFlFl.visibility = View.VISIBLE
            Glide.with(itemView.context)
                .load("https://cdn.example/imageupload/productimages/200x200/" + dealsDayDataModel.coverimage)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(ivDealsDayImg)

            val price = dealsDayDataModel.price
            // Both discounts are summed as percentages of price; for price 100, dealDiscount 10
            // and discount 5, discDeal is 15 and offerPrice is 100 - 15 = 85.0.
            val discDeal = (dealsDayDataModel.dealDiscount + dealsDayDataModel.discount)
            val offerPrice = price - (price * discDeal / 100.0)
            val isNewUserProduct = dealsDayDataModel.is_new_product
            // If is_new_product is 0 the tag frame is shown with the used text and tint, any other
            // non-null value hides it, and null leaves the frame's visibility unchanged.
            if (isNewUserProduct != null) {
                if (CommonUtility.isLangArabic(itemView.context)) {
                    val usedDealsTag = isNewUserProduct.toInt()
                    if (dealsDayDataModel.is_new_product == 0) {
                        val parentFlTag: FrameLayout = itemView.findViewById(R.id.tagFl)
                        parentFlTag.visibility = View.VISIBLE
                        val tagIvTag: ImageView = itemView.findViewById(R.id.prodTagIv)
                        tagIvTag.setColorFilter(ContextCompat.getColor(context,R.color.passwordToggleColor));
                        val tagTv: TextView = itemView.findViewById(R.id.prodtagTv)
                        tagTv.text=context.resources.getString(R.string.usedtxt)
                    } else {
                        val parentFlTag: FrameLayout = itemView.findViewById(R.id.tagFl)
                        parentFlTag.visibility = View.GONE
                    }
                } else {
                    val value = isNewUserProduct.toInt()
                    if (dealsDayDataModel.is_new_product == 0) {
                        val parentFlTag: FrameLayout = itemView.findViewById(R.id.tagFl)
                        parentFlTag.visibility = View.VISIBLE
                        val tagIvTag: ImageView = itemView.findViewById(R.id.prodTagIv)
                        tagIvTag.setColorFilter(ContextCompat.getColor(context,R.color.passwordToggleColor));
                        val tagTv: TextView = itemView.findViewById(R.id.prodtagTv)
                        tagTv.text=context.resources.getString(R.string.usedtxt)

                    } else {
                        val parentFlTag: FrameLayout = itemView.findViewById(R.id.tagFl)
                        parentFlTag.visibility = View.GONE
                    }
                }
            }

            if (CommonUtility.isLangArabic(itemView.context)) {
                // toInt truncates, so a combined discount of 0.6 gives discRate 0 and hides the
                // badge even though offerPrice is still reduced.
                val discRate = (dealsDayDataModel.dealDiscount + dealsDayDataModel.discount).toInt()
                if(discRate==0){
                    discountFlFl.visibility=View.GONE
                }
                tvDealName.text = dealsDayDataModel.productTitleArabic
                // The IQD-converted amount is turned to a string and its digits converted, and
                // then a fixed suffix is appended.
                tvOfferPrice.text = CommonUtility.convertNumberToArabic(
                    CommonUtility.changeCurrencytoIQD(
                        itemView.context, offerPrice)
                        .toString()) + " د.ع"
                tvOrgnlPrice.text =
                    CommonUtility.convertNumberToArabic(CommonUtility.changeCurrencytoIQD(itemView.context,price).toString()) + " د.ع"
                // This badge shows only dealDiscount, while the wish badge below shows the
                // combined dealDiscount + discount rate.
                tvPercentage.text = itemView.context.getString(
                    R.string.percentage_text,
                    dealsDayDataModel.dealDiscount.toInt()
                )
                tvPercentageWish.text = itemView.context.getString(
                    R.string.percentage_text1,discRate
                )
            } else {
                // In this layout both prices are formatted by viewAsPrice into string resources
                // instead of being converted to IQD.
                tvDealName.text = dealsDayDataModel.name
                tvOfferPrice.text = itemView.context.getString(
                    R.string.txt_deal_price,
                    CommonUtility.viewAsPrice(offerPrice)
                )
                tvOrgnlPrice.text = itemView.context.getString(
                    R.string.strike_line,
                    CommonUtility.viewAsPrice(price)
                )
                tvPercentage.text = itemView.context.getString(
                    R.string.percentage_text,
                    dealsDayDataModel.dealDiscount.toInt()
                )
                val discRate = (dealsDayDataModel.dealDiscount + dealsDayDataModel.discount).toInt()
                if(discRate==0){
                    discountFlFl.visibility=View.GONE
                }
                // Built directly from discRate, so a rate of 15 shows as "- 15%".
                tvPercentageWish.text = "- $discRate%"
            }
            // The flag is OR'd in, so setting it again on a recycled row leaves the strike-through
            // as it was.
            tvOrgnlPrice.paintFlags = tvOrgnlPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG


            itemView.setOnClickListener {
                // This shared field is written before the redirect runs, so it holds this item's
                // value by the time the details screen is opened.
                PreferenceUtility.is_used_product = dealsDayDataModel.is_new_product
                PageRedirection.redirectToProductDetails(itemView.context,dealsDayDataModel.id,"")
            }

            ivWishlist.setOnClickListener {
                val isLoggedIn: String? =
                    PreferenceUtility.getInstance(context).getString("IS_LOGGED_IN","")
                // Only the exact lowercase string "true" counts as logged in; an empty default or
                // "True" goes to the snackbar branch.
                if (isLoggedIn.equals("true", ignoreCase = false)) {
                    if (dealsDayDataModel.isWishlist.equals("1")) {
                        // The model object in the adapter's list is changed in place, so a later
                        // rebind of this row shows the toggled icon.
                        dealsDayDataModel.isWishlist = "0"
                        ivWishlist.setImageDrawable(context.resources.getDrawable(R.drawable.ic_fav))
                    } else {
                        dealsDayDataModel.isWishlist = "1"
                        ivWishlist.setImageDrawable(context.resources.getDrawable(R.drawable.ic_baseline_favorite_24))
                    }
                    if (homepageListner != null) {
                        // The listener gets the id after the local toggle and is not told the new
                        // state.
                        homepageListner.onfavImgClick(dealsDayDataModel.id.toString())
                    }
                } else {
                    val msg2: String =
                        context.resources.getString( R.string.login_to_perform_action)
                    // The message is anchored to the heart button, and no wishlist state changes
                    // on this path.
                    CommonUtility.showMessage(ivWishlist,msg2, ApiConstant.SNACK_MSG, null)
                }
            }
        }
    }
}
