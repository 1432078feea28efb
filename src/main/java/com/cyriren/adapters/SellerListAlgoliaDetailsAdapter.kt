/*
 * Shows a seller's product results in a RecyclerView, either as a grid of cards or as a list of
 * wider cards, chosen by isGrid when each row view is inflated. onBindViewHolder hands every
 * adapter field to ViewHolder.bindItem. bindItem works out a discount percentage from the item's
 * deal window and a server time kept in preferences. It then fills the price, rating, used tag,
 * image and favourite views of the chosen layout, and mixes a promotional banner and a horizontal
 * brand strip into chosen rows. In grid mode a banner row also inserts a copy of its product into
 * productDataList, and favourite taps go to the SellerInterface listener, which starts as the
 * hosting activity.
 */
package com.cyriren.adapters

import android.content.Context
import android.graphics.Paint
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.sellerlist.SellerInterface
import com.cyriren.sellerlist.SellerListAlgoliaDetailsActivity
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.utils.ProportionalImageView
import com.norratec.response.productList.Banner
import com.norratec.response.productList.Brand
import com.norratec.response.productList.algolia.ProductListAlgoliaResponseItem

import java.util.Collections

import net.wujingchao.android.view.SimpleTagImageView

/**
 * Row content comes from productDataList. bannerList supplies banner images and bannerDataList the
 * brands shown in the strip at brandListPosition. dummyBannerImage only acts as a switch: a
 * non-empty value enables banner rows, and its content is never loaded. toolbarTitle is passed on
 * to the brand list screen, and a plusBrandBarStatus of 1 shows the brand bar.
 */
class SellerListAlgoliaDetailsAdapter(
    val context: SellerListAlgoliaDetailsActivity,
    var productDataList: MutableList<ProductListAlgoliaResponseItem>,
    var isGrid: Boolean,
    var dummyBannerImage: String,
    var bannerDataList: List<Brand>?,
    var staticImageUrl: String,
    var bannerList: List<Banner>?,
    var toolbarTitle: String,
    var brandListPosition:Int?,
    var plusBrandBarStatus: Int,
) : RecyclerView.Adapter<SellerListAlgoliaDetailsAdapter.ViewHolder>() {

    /**
     * Because the activity is assigned here, its class must implement SellerInterface. Both
     * favourite buttons call this listener with !!, so it must not be null when a logged-in user
     * taps one.
     */
    var itemListener: SellerInterface? = context

    /**
     * viewType is ignored, so every holder gets the layout for the current isGrid. bindItem looks
     * up the ids of that layout, so the isGrid it later receives must match the one used here;
     * after isGrid changes, existing holders still hold the old layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view: View? = null

        if (isGrid) {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_row_product_grid_item, parent, false)
        } else {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_row_product_card_list, parent, false)
        }
        return ViewHolder(view)
    }

    /**
     * The count includes the copies that grid banner rows insert into productDataList, so it grows
     * by one the first time each banner position is bound.
     */
    override fun getItemCount(): Int {
        return productDataList.size
    }

    /**
     * The same mutable productDataList object is passed on, so an insertion made inside bindItem
     * changes this adapter's own data.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(
            productDataList[position],
            isGrid,
            productDataList,
            position,
            dummyBannerImage,
            bannerDataList,
            staticImageUrl,
            context,
            bannerList,
            toolbarTitle,
            brandListPosition,
            plusBrandBarStatus,
            itemListener
        )

    }

    /**
     * The holder keeps no view references. bindItem calls findViewById for every view on each
     * bind, against the grid or list layout this holder was inflated with.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Sets the row views on each bind, because a recycled holder still carries the state of
         * the product it showed before; any view a branch does not touch keeps that earlier state.
         * The work runs in order: discount first, then the layout-specific tag, banner and brand
         * rows, prices, image, texts and click handlers.
         */
        fun bindItem(
            responseItem: ProductListAlgoliaResponseItem,
            isGrid: Boolean,
            productDataList: MutableList<ProductListAlgoliaResponseItem>,
            position: Int,
            dummyBannerImage: String,
            brandDataList: List<Brand>?,
            staticImageUrl: String,
            context: Context,
            bannerList: List<Banner>?,
            categoryTitle: String,
            brandListPosition: Int?,
            plusBrandBarStatus: Int,
            itemListener: SellerInterface?,
        ) {
            // mrpPrice is the undiscounted price. Both layouts show it struck through next to
            // discountedPrice when the two differ.
            val mrpPrice = responseItem.price
            // percentage stays 0 when a deal window exists but the server time falls outside it.
            // That hides the discount tag and the original price further down.
            var percentage = 0.0

            // Both deal bounds equal to 0, after truncation to Int, mean there is no time window,
            // so both discounts apply at once. Example: discount 10 and deal_discount 5 give a
            // percentage of 15.
            if (responseItem.dealStart.toInt() == 0 && responseItem.dealEnd.toInt() == 0) {

                percentage = responseItem.discount + java.lang.Double.valueOf(
                    responseItem.deal_discount
                ).toDouble()

            } else {

                val serverTime = PreferenceUtility.getInstance(context).getString("SERVER_TIMESTAMP", "0.0")
                    ?.toDouble()?.toLong()

                if (!java.lang.Long.valueOf(responseItem.dealStart).equals("") && !java.lang.Long.valueOf(responseItem.dealEnd).equals("")) {
                    // Both bounds are exclusive. With dealStart 100 and dealEnd 200, a server time
                    // of 150 applies discount plus deal_discount, while 100 or 200 leave
                    // percentage at 0.
                    if (serverTime!! > responseItem.dealStart) {
                        if (serverTime < responseItem.dealEnd) {
                            percentage =
                                responseItem.discount + responseItem.deal_discount
                        }
                    }
                }
            }
            // Example: a price of 50.0 with percentage 15 gives 50.0 - 7.5 = 42.5. With percentage
            // 0 the result equals mrpPrice exactly, and the equality checks below rely on that.
            val discountedPrice = mrpPrice - (mrpPrice * percentage / 100.00)

            // Grid branch: the ids here belong to view_row_product_grid_item. The else branch uses
            // the ids of view_row_product_card_list.
            if (isGrid) {
                // The tag test truncates. A percentage of 0.5 hides the tag, yet discountedPrice
                // still differs from mrpPrice, so the struck original price is shown.
                if (percentage.toInt() == 0) {
                    val frameTag =
                        itemView.findViewById(R.id.frameTag) as FrameLayout
                    frameTag.visibility = View.GONE

                } else {
                    itemView.findViewById<FrameLayout>(R.id.frameTag).visibility = View.VISIBLE
                }

                // is_new_product of 0 marks a used product and shows the tinted "used" tag. Any
                // other value hides the tag. When the value is null the tag frame is not touched.
                // The Arabic and non-Arabic branches apply the same result.
                if (responseItem.is_new_product != null && CommonUtility.isLangArabic(
                        itemView.context
                    )
                ) {
                    if (responseItem.is_new_product != null && responseItem.is_new_product!!.toInt() == 0) {
                        val frameTag =
                            itemView.findViewById(R.id.tagFl) as FrameLayout
                        frameTag.visibility = View.VISIBLE
                        val prodTagIv =
                            itemView.findViewById(R.id.prodTagIv) as ImageView
                        prodTagIv.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.passwordToggleColor
                            )
                        )

                        val prodTagTv = itemView.findViewById(R.id.prodtagTv) as TextView
                        prodTagTv.text = context.resources.getString(R.string.usedtxt)

                    } else {
                        val frameTag =
                            itemView.findViewById(R.id.tagFl) as FrameLayout
                        frameTag.visibility = View.GONE
                    }
                } else if (responseItem.is_new_product != null) {

                    if (responseItem.is_new_product != null && responseItem.is_new_product!!.toInt() == 0) {
                        val frameTag =
                            itemView.findViewById(R.id.tagFl) as FrameLayout
                        frameTag.visibility = View.VISIBLE
                        val prodTagIv =
                            itemView.findViewById(R.id.prodTagIv) as ImageView
                        prodTagIv.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.passwordToggleColor
                            )
                        )

                        val prodTagTv = itemView.findViewById(R.id.prodtagTv) as TextView
                        prodTagTv.text = context.resources.getString(R.string.usedtxt)

                    } else {
                        val frameTag =
                            itemView.findViewById(R.id.tagFl) as FrameLayout
                        frameTag.visibility = View.GONE
                    }

                }


                // Banners and the brand strip are handled only when banner rows are enabled or
                // brands exist. When neither holds, cardGrid, rlBannerGrid, llGrid and the brand
                // views are not set here and keep the state left by the layout or by an earlier
                // bind.
                if (!dummyBannerImage.equals("") || (brandDataList != null && brandDataList!!.isNotEmpty())) {

                    // At brandListPosition, cardGrid is hidden and the brand strip views are shown
                    // in this row.
                    if ((brandListPosition != null && position == brandListPosition)) {
                        itemView.findViewById<CardView>(R.id.cardGrid).visibility = View.GONE
                        // A plusBrandBarStatus of 1 shows llProductBrand and any other value hides
                        // it. rvProdgBrandList is made visible in either case.
                        if (plusBrandBarStatus == 1){
                            itemView.findViewById<LinearLayout>(R.id.llProductBrand).visibility =
                                View.VISIBLE
                        }else{
                            itemView.findViewById<LinearLayout>(R.id.llProductBrand).visibility =
                                View.GONE
                        }
                        // Opens the brand list with the category label resource and the title this
                        // adapter received as toolbarTitle.
                        itemView.findViewById<TextView>(R.id.brandShowMore).setOnClickListener() {
                            PageRedirection.redirectToBrandList(context,context.getString(R.string.txt_category),categoryTitle)
                        }
                        itemView.findViewById<RecyclerView>(R.id.rvProdgBrandList).visibility =
                            View.VISIBLE
                        // A new horizontal layout manager and a new brand adapter are made on
                        // every bind of this row, replacing the ones set earlier.
                        itemView.findViewById<RecyclerView>(R.id.rvProdgBrandList)
                            .setLayoutManager(
                                LinearLayoutManager(
                                    context,
                                    LinearLayoutManager.HORIZONTAL,
                                    false
                                )
                            )
                        // When brandDataList is null, the gate above passed on dummyBannerImage
                        // alone. The recycler then gets a null adapter and shows no brands.
                        var adapter: ProductListBrandAdapter? = null
                        if (brandDataList != null) {
                            adapter = ProductListBrandAdapter(
                                context,
                                brandDataList,
                                staticImageUrl
                            )
                        }
                        itemView.findViewById<RecyclerView>(R.id.rvProdgBrandList)
                            .setAdapter(adapter)

                    } else {
                        // Every other row hides the banner and brand views a recycled holder may
                        // still show, and brings back cardGrid.
                        itemView.findViewById<RelativeLayout>(R.id.rlBannerGrid).visibility =
                            View.GONE
                        itemView.findViewById<RecyclerView>(R.id.rvProdgBrandList).visibility =
                            View.GONE
                        itemView.findViewById<LinearLayout>(R.id.llProductBrand).visibility =
                            View.GONE
                        itemView.findViewById<CardView>(R.id.cardGrid).visibility = View.VISIBLE
                    }

                    // Every tenth product row shows a promotional banner instead
                    if (position > 9 && (position % 10 == 0)) {
                        // Positions 10, 20, 30 and so on reach here, and the first test leaves out
                        // position 0. With dummyBannerImage empty nothing below runs, so llGrid
                        // keeps its earlier visibility at these positions.
                        if (!dummyBannerImage.equals("")) {

                            // The product under the banner gets a copy in the next row, once: a
                            // later bind finds the copy there already.
                            if (productDataList.getOrNull(position + 1) !== productDataList[position]) {

                                // add stores the same object, not a clone, which is what the
                                // identity checks here and in the list branch compare. With 25
                                // products, binding position 10 puts the copy at 11 and the size
                                // becomes 26. The product first at index 19 now sits at 20 and
                                // becomes the next banner row.
                                productDataList.add(position + 1, productDataList[position])
                                // The list is told of the new row once this layout pass is over.
                                itemView.post { bindingAdapter?.notifyDataSetChanged() }

                            }


                            // The banner takes the place of the product layout in this row; the
                            // product itself is shown by the copy in the next row.
                            itemView.findViewById<RelativeLayout>(R.id.rlBannerGrid).visibility =
                                View.VISIBLE
                            // llGrid is hidden only while the banner shows. The else branch below
                            // restores it for other positions.
                            itemView.findViewById<LinearLayout>(R.id.llGrid).visibility = View.GONE

                            // Collections.shuffle reorders bannerList in place, so its order
                            // changes for every later bind, and the image picked is the new first
                            // element. The emptiness check keeps get(0) off an empty list; with a
                            // null or empty list, prodImg1 keeps whatever it showed last.
                            if (!bannerList.isNullOrEmpty()) {
                                Collections.shuffle(bannerList)

                                val image = bannerList.get(0).image

                                Glide.with(itemView.context).load(
                                    image
                                )
                                    .placeholder(R.drawable.image_placeholder)
                                    .error(R.drawable.image_placeholder)
                                    .into(itemView.findViewById<ProportionalImageView>(R.id.prodImg1))

                            }
                        }
                    } else {
                        // Positions off the interval restore the product layout that a recycled
                        // banner holder may have hidden.
                        itemView.findViewById<RelativeLayout>(R.id.rlBannerGrid).visibility =
                            View.GONE
                        itemView.findViewById<LinearLayout>(R.id.llGrid).visibility = View.VISIBLE
                    }
                }
                // The grid never shows the description text.
                itemView.findViewById<TextView>(R.id.prod_card_desc).visibility = View.GONE

                // Equal prices mean either no discount applied or a price of 0, since any
                // percentage of 0 is still 0. prod_card_percent_tv is set GONE in both branches,
                // so its text set below is not made visible by this method.
                if (mrpPrice == discountedPrice) {
                    itemView.findViewById<TextView>(R.id.prod_card_orgnl_price_tv).visibility =
                        View.GONE
                    itemView.findViewById<TextView>(R.id.prod_card_percent_tv).visibility = View.GONE
                } else {

                    itemView.findViewById<TextView>(R.id.prod_card_orgnl_price_tv).visibility =
                        View.VISIBLE
                    itemView.findViewById<TextView>(R.id.prod_card_percent_tv).visibility =
                        View.GONE

                }



                // The cover image value is appended to a fixed 200x200 path, so coverimage
                // must be a relative file name, not a full URL.
                Glide.with(itemView.context)
                    .load(
                        "http://cdn.example/imageupload/productimages/200x200/" + responseItem.coverimage
                    )
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .into(itemView.findViewById<SimpleTagImageView>(R.id.prod_img))

                // ratings is converted to Float for the star bar.
                itemView.findViewById<RatingBar>(R.id.cardRating)
                    .setRating(responseItem.ratings.toFloat())


                // In Arabic mode prices go through changeCurrencytoIQD and convertNumberToArabic
                // and get a fixed currency suffix. Other languages format them with viewAsPrice
                // inside the strike_line string.
                if (CommonUtility.isLangArabic(itemView.context)) {
                    itemView.findViewById<TextView>(R.id.prod_card_title).text =
                        responseItem.productTitleArabic

                    itemView.findViewById<TextView>(R.id.prod_card_price).text = CommonUtility
                        .convertNumberToArabic(
                            CommonUtility.changeCurrencytoIQD(
                                itemView.context,
                                discountedPrice
                            )
                                .toString()
                        ) + " د.ع"
                    itemView.findViewById<TextView>(R.id.prod_card_orgnl_price_tv).text =
                        CommonUtility.convertNumberToArabic(
                            CommonUtility.changeCurrencytoIQD(
                                itemView.context,
                                mrpPrice
                            )
                                .toString()
                        ) + " د.ع"

                    // percentage.toInt() truncates, so a percentage of 12.9 shows as 12 in both
                    // text views.
                    itemView.findViewById<TextView>(R.id.prod_card_percent_tv).text =
                        itemView.context.getString(
                            R.string.percentage_text,
                            percentage.toInt(),
                        )
                    itemView.findViewById<TextView>(R.id.tagDiscount).setText(
                        itemView.context.getString(
                            R.string.percentage_text1,
                            percentage.toInt(),
                        )
                    )
                } else {
                    itemView.findViewById<TextView>(R.id.prod_card_title).text = responseItem.name


                    itemView.findViewById<TextView>(R.id.prod_card_price).text =

                        itemView.context.getString(
                            R.string.strike_line,
                            CommonUtility.viewAsPrice(discountedPrice)
                        )
                    itemView.findViewById<TextView>(R.id.prod_card_orgnl_price_tv).text =
                        itemView.context.getString(
                            R.string.strike_line,
                            CommonUtility.viewAsPrice(mrpPrice)
                        )

                    itemView.findViewById<TextView>(R.id.prod_card_percent_tv).text =
                        itemView.context.getString(
                            R.string.percentage_text,
                            percentage.toInt(),
                        )

                    // Outside Arabic mode the tag text is built in code rather than from
                    // percentage_text1. A percentage of 15 gives "- 15%".
                    itemView.findViewById<TextView>(R.id.tagDiscount).setText(
                        "- " + percentage.toInt() + "%"
                    )
                }


                // The or keeps the view's other paint flags, and setting the same flag again on a
                // rebind changes nothing.
                itemView.findViewById<TextView>(R.id.prod_card_orgnl_price_tv).paintFlags =
                    itemView.findViewById<TextView>(R.id.prod_card_orgnl_price_tv).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                // Tapping the row writes is_new_product into the shared
                // PreferenceUtility.is_used_product field before product details open. That field
                // therefore holds the value of the last product tapped.
                itemView.setOnClickListener {
                    PreferenceUtility.is_used_product = responseItem.is_new_product
                    PageRedirection.redirectToProductDetails(context, responseItem.id, "")

                }

                // Any isIs_favourite other than true, null included, shows the outline icon.
                itemView.findViewById<ImageButton>(R.id.prodBtnFav).setImageDrawable(
                    context.resources.getDrawable(
                        if (responseItem.isIs_favourite == true) R.drawable.ic_baseline_favorite_24 else R.drawable.ic_fav
                    )
                )
                itemView.findViewById<ImageButton>(R.id.prodBtnFav).setOnClickListener() {

                    // Logged-in state is the preference string "true". Any other value, including
                    // the empty default, shows the login message instead.
                    if (PreferenceUtility.getInstance(context).getString(
                            "IS_LOGGED_IN",
                            ""
                        )
                            .equals("true")
                    ) {

                        // The flag and the icon change on the item before the listener is called.
                        // The row shows the new state at once, and a later rebind of the same item
                        // keeps it.
                        if (responseItem?.isIs_favourite == true) {

                            responseItem.isIs_favourite = false
                            itemView.findViewById<ImageButton>(R.id.prodBtnFav).setImageDrawable(
                                context.resources.getDrawable(
                                    R.drawable.ic_fav
                                )
                            )
                        } else {
                            responseItem?.isIs_favourite = true
                            itemView.findViewById<ImageButton>(R.id.prodBtnFav).setImageDrawable(
                                context.resources.getDrawable(
                                    R.drawable.ic_baseline_favorite_24
                                )
                            )
                        }

                        // Only the id goes to the listener; the new favourite state lives on the
                        // item itself.
                        itemListener!!.favIconClick(responseItem!!.id)

                    } else {
                        // The login message is anchored to the tapped favourite button.
                        CommonUtility.showMessage(
                            itemView.findViewById<ImageButton>(R.id.prodBtnFav),
                            context.resources.getString(R.string.login_to_perform_action)
                        )
                    }

                }

            } else {


                // List branch: the same tag rule as the grid, using this layout's own ids.
                // percentage.toInt() of 0 hides frameTag1.
                if (percentage.toInt() == 0) {
                    val frameTag =
                        itemView.findViewById(R.id.frameTag1) as FrameLayout
                    frameTag.visibility = View.GONE

                } else {
                    itemView.findViewById<FrameLayout>(R.id.frameTag1).visibility = View.VISIBLE
                }
                // Used tag for the list: the same choice as the grid, on tagFll, prodTagIvv and
                // prodtagTvv. tagFll is left untouched when is_new_product is null.
                if (responseItem.is_new_product != null && CommonUtility.isLangArabic(
                        itemView.context
                    )
                ) {
                    if (responseItem.is_new_product != null && responseItem.is_new_product!!.toInt() == 0) {
                        val frameTag =
                            itemView.findViewById(R.id.tagFll) as FrameLayout
                        frameTag.visibility = View.VISIBLE
                        val prodTagIv =
                            itemView.findViewById(R.id.prodTagIvv) as ImageView
                        prodTagIv.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.passwordToggleColor
                            )
                        )

                        val prodTagTv = itemView.findViewById(R.id.prodtagTvv) as TextView
                        prodTagTv.text = context.resources.getString(R.string.usedtxt)

                    } else {
                        val frameTag =
                            itemView.findViewById(R.id.tagFll) as FrameLayout
                        frameTag.visibility = View.GONE
                    }
                } else if (responseItem.is_new_product != null) {

                    if (responseItem.is_new_product != null && responseItem.is_new_product!!.toInt() == 0) {
                        val frameTag =
                            itemView.findViewById(R.id.tagFll) as FrameLayout
                        frameTag.visibility = View.VISIBLE
                        val prodTagIv =
                            itemView.findViewById(R.id.prodTagIvv) as ImageView
                        prodTagIv.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.passwordToggleColor
                            )
                        )

                        val prodTagTv = itemView.findViewById(R.id.prodtagTvv) as TextView
                        prodTagTv.text = context.resources.getString(R.string.usedtxt)

                    } else {
                        val frameTag =
                            itemView.findViewById(R.id.tagFll) as FrameLayout
                        frameTag.visibility = View.GONE
                    }

                }
                // Unlike the grid, the list shows the percentage text together with the struck
                // original price whenever the prices differ.
                if (mrpPrice == discountedPrice) {
                    itemView.findViewById<TextView>(R.id.card_price_discounted).visibility =
                        View.GONE
                    itemView.findViewById<TextView>(R.id.card_price_percentage).visibility =
                        View.GONE
                } else {
                    itemView.findViewById<TextView>(R.id.card_price_discounted).visibility =
                        View.VISIBLE
                    itemView.findViewById<TextView>(R.id.card_price_percentage).visibility =
                        View.VISIBLE
                }

                // The copy a grid banner inserts is the same product as the row above it. In the
                // list, where that banner is not, such a row shows no product.
                val productRow = if (position > 0 && productDataList[position] === productDataList[position - 1]) View.GONE else View.VISIBLE
                // Every eleventh product row shows a promotional banner above its product
                if (position > 10 && (position % 11 == 0)) {
                    // The banner shows only when dummyBannerImage is non-empty.
                    // On interval positions with no banner image the row keeps its previous
                    // visibility.
                    if (!dummyBannerImage.equals("")) {
                        itemView.findViewById<RelativeLayout>(R.id.rlBanner).visibility =
                            View.VISIBLE
                        itemView.findViewById<RelativeLayout>(R.id.rlList).visibility = productRow

                        // As in the grid, bannerList is shuffled in place and its first image goes
                        // into prodImg11. A null or empty list leaves the image as it was.
                        if (!bannerList.isNullOrEmpty()) {
                            Collections.shuffle(bannerList)

                            val image = bannerList.get(0).image

                            Glide.with(itemView.context).load(
                                image
                            )
                                .placeholder(R.drawable.image_placeholder)
                                .error(R.drawable.image_placeholder)
                                .into(itemView.findViewById<ProportionalImageView>(R.id.prodImg11))

                        }
                    }
                } else {
                    // Positions off the interval hide the banner that a recycled holder may still
                    // show.
                    itemView.findViewById<RelativeLayout>(R.id.rlBanner).visibility = View.GONE
                    itemView.findViewById<RelativeLayout>(R.id.rlList).visibility = productRow
                }

                // Both brand views are hidden first on every bind, so only the row at
                // brandListPosition can show them.
                itemView.findViewById<RelativeLayout>(R.id.rlListShowMore).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.llBrandList).visibility = View.GONE
                // Unlike the grid, the product row here stays visible beside the brand strip. This
                // block also runs whether or not dummyBannerImage is set.
                if ((brandListPosition != null && position == brandListPosition)){
                    itemView.findViewById<RecyclerView>(R.id.rvProdBrandList).setLayoutManager(
                        LinearLayoutManager(
                            context,
                            LinearLayoutManager.HORIZONTAL,
                            false

                        )
                    )
                    // A plusBrandBarStatus of 1 shows llBrandList. rlListShowMore and its link
                    // show in either case unless the check below hides them.
                    if (plusBrandBarStatus == 1){
                        itemView.findViewById<LinearLayout>(R.id.llBrandList)
                            .setVisibility(View.VISIBLE)
                    }else{
                        itemView.findViewById<LinearLayout>(R.id.llBrandList)
                            .setVisibility(View.GONE)
                    }
                    itemView.findViewById<RelativeLayout>(R.id.rlListShowMore)
                        .setVisibility(View.VISIBLE)
                    itemView.findViewById<TextView>(R.id.brandShowMoreList)
                        .setOnClickListener() {
                        PageRedirection.redirectToBrandList(context,context.getString(R.string.txt_category),categoryTitle)
                        }
                    // A null brandDataList gives the recycler a null adapter. The check below then
                    // hides the brand views too.
                    var adapter: ProductListBrandAdapter? = null
                    if (brandDataList != null) {
                        adapter = ProductListBrandAdapter(
                            context,
                            brandDataList,
                            staticImageUrl
                        )
                    }
                    itemView.findViewById<RecyclerView>(R.id.rvProdBrandList).setAdapter(adapter)

                }

                // This check runs after the brand setup and overrides it. With no brands, the row
                // at brandListPosition shows nothing extra.
                if (brandDataList == null || brandDataList.isEmpty()) {
                    itemView.findViewById<RelativeLayout>(R.id.rlListShowMore).visibility =
                        View.GONE
                    itemView.findViewById<LinearLayout>(R.id.llBrandList).visibility = View.GONE
                }

                // The same cover image path rule as in the grid applies here.
                Glide.with(itemView.context)
                    .load(
                        "http://cdn.example/imageupload/productimages/200x200/" + responseItem.coverimage
                    )
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .into(itemView.findViewById<SimpleTagImageView>(R.id.card_photo))

                itemView.findViewById<RatingBar>(R.id.card_rating)
                    .setRating(responseItem.ratings.toFloat())

                if (CommonUtility.isLangArabic(itemView.context)) {
                    itemView.findViewById<TextView>(R.id.card_title).text =
                        responseItem.productTitleArabic
                    // Descriptions are parsed as HTML, so markup in descriptionAr or description
                    // becomes styled text instead of showing as tags.
                    itemView.findViewById<TextView>(R.id.card_desc).text =
                        Html.fromHtml(responseItem.descriptionAr)

                    itemView.findViewById<TextView>(R.id.card_price).text = CommonUtility
                        .convertNumberToArabic(
                            CommonUtility.changeCurrencytoIQD(
                                itemView.context,
                                discountedPrice
                            )
                                .toString()
                        ) + " د.ع"

                    itemView.findViewById<TextView>(R.id.card_price_discounted).text =
                        CommonUtility.convertNumberToArabic(
                            CommonUtility.changeCurrencytoIQD(
                                itemView.context,
                                mrpPrice
                            )
                                .toString()
                        ) + " د.ع"
                    // card_price_percentage uses percentage_text and tagDiscount1 uses
                    // percentage_text1, both with the truncated value.
                    itemView.findViewById<TextView>(R.id.card_price_percentage).text =
                        itemView.context.getString(
                            R.string.percentage_text,
                            percentage.toInt(),
                        )
                    itemView.findViewById<TextView>(R.id.tagDiscount1).setText(
                        itemView.context.getString(
                            R.string.percentage_text1,
                            percentage.toInt(),
                        )
                    )
                } else {
                    itemView.findViewById<TextView>(R.id.card_title).text = responseItem.name
                    itemView.findViewById<TextView>(R.id.card_desc).text =
                        Html.fromHtml(responseItem.description)

                    itemView.findViewById<TextView>(R.id.card_price).text =
                        itemView.context.getString(
                            R.string.strike_line,
                            CommonUtility.viewAsPrice(discountedPrice)
                        )

                    itemView.findViewById<TextView>(R.id.card_price_discounted).text =
                        itemView.context.getString(
                            R.string.strike_line,
                            CommonUtility.viewAsPrice(mrpPrice)
                        )
                    itemView.findViewById<TextView>(R.id.card_price_percentage).text =
                        itemView.context.getString(
                            R.string.percentage_text,
                            percentage.toInt(),
                        )

                    // A percentage of 15.6 shows here as "- 15%".
                    itemView.findViewById<TextView>(R.id.tagDiscount1).setText(
                        "- " + percentage.toInt() + "%"
                    )
                }

                itemView.findViewById<TextView>(R.id.card_price_discounted).paintFlags =
                    itemView.findViewById<TextView>(R.id.card_price_discounted).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                // As in the grid, the shared used-product field is written before product details
                // open.
                itemView.setOnClickListener {
                    PreferenceUtility.is_used_product = responseItem.is_new_product
                    PageRedirection.redirectToProductDetails(context, responseItem.id, "")

                }


                // The same login check and toggle as the grid's favourite button, applied to
                // btnFav.
                itemView.findViewById<ImageButton>(R.id.btnFav).setOnClickListener() {

                    if (PreferenceUtility.getInstance(context).getString(
                            "IS_LOGGED_IN",
                            ""
                        )
                            .equals("true")
                    ) {

                        if (responseItem?.isIs_favourite == true) {

                            responseItem.isIs_favourite = false
                            itemView.findViewById<ImageButton>(R.id.btnFav).setImageDrawable(
                                context.resources.getDrawable(
                                    R.drawable.ic_fav
                                )
                            )
                        } else {
                            responseItem?.isIs_favourite = true
                            itemView.findViewById<ImageButton>(R.id.btnFav).setImageDrawable(
                                context.resources.getDrawable(
                                    R.drawable.ic_baseline_favorite_24
                                )
                            )
                        }

                        // Only the product id is passed on, and the listener must be non-null
                        // here.
                        itemListener!!.favIconClick(responseItem!!.id)

                    } else {
                        CommonUtility.showMessage(
                            itemView.findViewById<ImageButton>(R.id.btnFav),
                            context.resources.getString(R.string.login_to_perform_action)
                        )
                    }

                }

            }


        }


    }

}
