/*
 * Shows product search results for a brand-details screen as a grid or a list, with discounted
 * prices, a used-product tag, rotating promo banners and one horizontal brand row at a chosen
 * position. onBindViewHolder hands all adapter state to the holder's bindItem. bindItem works out
 * the discount from the item's fields and the stored server timestamp, then fills whichever layout
 * onCreateViewHolder inflated. The product list is shared and mutable: a grid bind at a banner
 * position inserts a duplicate product and schedules a full refresh, while list binds hide such
 * duplicates. Item taps open product details or the brand list, and favourite taps flip the item's
 * flag and report its id to the activity.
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
import com.cyriren.brandlist.BrandListAlgoliaDetailsActivity
import com.cyriren.sellerlist.SellerInterface
import com.utils.CommonUtility
import com.utils.CommonUtility.Companion.changeCurrencytoIQD
import com.utils.CommonUtility.Companion.convertNumberToArabic
import com.utils.CommonUtility.Companion.isLangArabic
import com.utils.CommonUtility.Companion.viewAsPrice
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.utils.ProportionalImageView
import com.norratec.response.productList.Banner
import com.norratec.response.productList.Brand
import com.norratec.response.productList.algolia.ProductListAlgoliaResponseItem

import net.wujingchao.android.view.SimpleTagImageView

/**
 * Every constructor value is a var that onBindViewHolder reads afresh on each bind, so a
 * reassignment shows on the next bind of each row. productDataList is the same MutableList that
 * bindItem may grow, so any outside code holding it sees the inserted copies. brandListPosition
 * null means no row is replaced by the brand strip.
 */
class BrandListAlgoliaAdapter(
        val context: BrandListAlgoliaDetailsActivity,
        var productDataList: MutableList<ProductListAlgoliaResponseItem>,
        var isGrid: Boolean,
        var dummyBannerImage: String,
        var bannerDataList: List<Brand>?,
        var staticImageUrl: String,
        var bannerList: MutableList<Banner>?,
        var toolbarTitle: String,
        var brandListPosition: Int?,
        var plusBrandBarStatus: Int
) : RecyclerView.Adapter<BrandListAlgoliaAdapter.ViewHolder>() {

    /**
     * The activity is passed in as the listener, so BrandListAlgoliaDetailsActivity must implement
     * SellerInterface for this to compile. The favourite handlers dereference this with !!, so
     * setting it to null makes a logged-in favourite tap throw.
     */
    var itemListener: SellerInterface? = context

    /**
     * viewType is ignored: the layout depends only on isGrid when the holder is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // bindItem reads isGrid again to choose which view ids to look up. Flipping isGrid
        // therefore only works if the existing holders are thrown away, for example by setting a
        // new adapter. A recycled holder from the other layout would not contain the ids it is
        // asked for.
        val itemView = if (isGrid) {
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_row_product_grid_item, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_row_product_card_list, parent, false)
        }
        return ViewHolder(itemView)
    }

    /**
     * The count tracks the live list, so it grows by one whenever a grid banner bind inserts a
     * copy.
     */
    override fun getItemCount(): Int {
        return productDataList.size
    }

    /**
     * All adapter fields are passed as arguments because ViewHolder is a nested class, not an
     * inner one, and so cannot read them itself. The activity is passed as the Context.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(productDataList[position], isGrid, productDataList,
                position, dummyBannerImage, bannerDataList, staticImageUrl, context,
                bannerList, toolbarTitle, brandListPosition, plusBrandBarStatus, itemListener)
    }

    /**
     * Holds no view references of its own: each bind looks up every view again with findViewById
     * in the holder's inflated layout.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Every visibility below is set on both the show and the hide path wherever it depends on
         * the item. Recycled holders keep the previous row's state, so a missing reset would show
         * a stale tag or banner.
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
                bannerList: MutableList<Banner>?,
                categoryTitle: String,
                brandListPosition: Int?,
                plusBrandBarStatus: Int,
                itemListener: SellerInterface?
        ) {
            // deal_discount ends up as the sum of deal_discount and discount, or 0 when the item is
            // outside a set deal window, as in the other product lists, and it feeds both the
            // discounted price and the percent label below.
            val price = responseItem.price
            var deal_discount = 0.0
            if (!responseItem.deal_discount.equals("")) deal_discount =
                responseItem.deal_discount
            if (!responseItem.discount.equals("")) deal_discount += responseItem.discount
            // The discount is only cleared when both deal bounds are set and the server time falls
            // outside them; without bounds the summed discount stays in force.
            if (!deal_discount.toString().equals("") && !(deal_discount.toString().equals(null))) {
                val timestampString =
                    PreferenceUtility.getInstance(context).getString("SERVER_TIMESTAMP", "0.0")
                val timestamp = timestampString?.toDouble()?.toLong()
                if (!responseItem.dealStart.equals("") && !responseItem.dealEnd.equals("")) {
                    // Deal window is checked against the stored server time
                    if (timestamp!! > responseItem.dealStart && timestamp < responseItem.dealEnd) {
                        deal_discount = responseItem.discount + responseItem.deal_discount
                    } else {
                        deal_discount = 0.0
                    }
                }
            }
            // Worked example: price 200 with deal_discount 10 and discount 5 inside the window
            // gives 15, so the result is 200 - 200*15/100 = 170. Outside the window it gives 0,
            // the result is 200, and the equality test further down hides the struck-through
            // price.
            var discountedPrice = (price - ((price * deal_discount) / 100))
            // Grid branch: the ids used here exist only in view_row_product_grid_item.
            if (isGrid) {
                // toInt truncates, so 12.5 shows as 12 and 0.9 as 0. A discount below 1 percent
                // therefore hides the tag even though the price still differs from the original.
                val percent = deal_discount.toInt()
                if (percent == 0) {
                    val frameTag = itemView.findViewById<FrameLayout>(R.id.frameTag)
                    frameTag.visibility = View.GONE
                } else {
                    val frameTag = itemView.findViewById<FrameLayout>(R.id.frameTag)
                    frameTag.visibility = View.VISIBLE
                }

                val new_prod = responseItem.is_new_product
                // This only tests that is_new_product is not null. Both language branches below
                // then behave the same: the value 0 shows the tinted used tag, and anything else
                // hides it.
                if (new_prod?.toInt() != null) {

                    val isNewProd = new_prod.toInt()
                    if(isLangArabic(itemView.context)){
                        if (responseItem.is_new_product != null && responseItem.is_new_product == 0) {
                            val tagFl = itemView.findViewById<FrameLayout>(R.id.tagFl)
                            tagFl.visibility = View.VISIBLE
                            val prodTagIv = itemView.findViewById<ImageView>(R.id.prodTagIv)
                            prodTagIv.setColorFilter(ContextCompat.getColor(context ,R.color.passwordToggleColor))
                            val prodtagTv = itemView.findViewById<TextView>(R.id.prodtagTv)
                            prodtagTv.text = context.resources.getString(R.string.usedtxt)


                        } else {
                            val tagFl = itemView.findViewById<FrameLayout>(R.id.tagFl)
                            tagFl.visibility = View.GONE
                        }
                    }
                    else{
                        if (responseItem.is_new_product != null && responseItem.is_new_product == 0) {
                            val tagFl = itemView.findViewById<FrameLayout>(R.id.tagFl)
                            tagFl.visibility = View.VISIBLE
                            val prodTagIv = itemView.findViewById<ImageView>(R.id.prodTagIv)
                            prodTagIv.setColorFilter(ContextCompat.getColor(context ,R.color.passwordToggleColor))
                            val prodtagTv = itemView.findViewById<TextView>(R.id.prodtagTv)
                            prodtagTv.text = context.resources.getString(R.string.usedtxt)


                        } else {
                            val tagFl = itemView.findViewById<FrameLayout>(R.id.tagFl)
                            tagFl.visibility = View.GONE
                        }
                    }

                }

                // The banner and brand handling runs only when a dummy banner image is set or the
                // brand list is non-empty. Otherwise none of the card, banner or brand views are
                // touched in this bind.
                if (dummyBannerImage != "" || (!brandDataList.isNullOrEmpty())) {
                    // At the brand position the product card is hidden and the horizontal brand
                    // strip takes the whole cell. plusBrandBarStatus 1 also shows the
                    // llProductBrand bar; any other value hides it.
                    if (brandListPosition != null && position == brandListPosition) {

                        val cardGrid = itemView.findViewById<CardView>(R.id.cardGrid)
                        cardGrid.visibility = View.GONE
                        if (plusBrandBarStatus==1) {
                            val llProductBrand = itemView.findViewById<LinearLayout>(R.id.llProductBrand)
                            llProductBrand.visibility = View.VISIBLE
                        }
                        else{
                            val llProductBrand = itemView.findViewById<LinearLayout>(R.id.llProductBrand)
                            llProductBrand.visibility = View.GONE
                        }
                        val brandShowMore = itemView.findViewById<TextView>(R.id.brandShowMore)

                        // Opens the brand list with the category label and the toolbar title that
                        // was passed in as categoryTitle.
                        brandShowMore.setOnClickListener {
                            PageRedirection.redirectToBrandList(
                                    context,
                                    context.getString(R.string.txt_category),
                                    categoryTitle
                            )
                        }

                        val rvProdBrandList = itemView.findViewById<RecyclerView>(R.id.rvProdgBrandList)
                        rvProdBrandList.visibility = View.VISIBLE
                        rvProdBrandList.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
                        // This block can run with only a banner image set, so brandDataList may be
                        // null here; the strip then gets a null adapter and stays empty.
                        val brandAdapter = brandDataList?.let {
                            ProductListBrandAdapter(
                                    context,
                                    it,
                                    staticImageUrl
                            )
                        }
                        rvProdBrandList.adapter = brandAdapter
                    }
                    else {
                        // Off the brand position the strip and the banner are hidden and the card
                        // is restored, because this holder may have shown the brand strip before.
                        val rlBannerGrid =
                            itemView.findViewById<RelativeLayout>(R.id.rlBannerGrid)
                        rlBannerGrid.visibility = View.GONE
                        val rvProdBrandList = itemView.findViewById<RecyclerView>(R.id.rvProdgBrandList)
                        rvProdBrandList.visibility = View.GONE
                        val cardGrid = itemView.findViewById<CardView>(R.id.cardGrid)
                        cardGrid.visibility = View.VISIBLE
                    }
                    // Grid banners sit at positions 10, 20, 30 and so on; position 0 is excluded
                    // by the "> 9" test. Example: binding position 10 in a 25-item list inserts a
                    // copy at 11 and the size becomes 26. The product first at 19 is now at 20, so
                    // it is the one the next banner hides and duplicates.
                    if (position > 9 && position % 10 == 0) {

                        if (dummyBannerImage != "") {
                            if (productDataList.getOrNull(position + 1) !== productDataList[position]) {
                                // A product row at a banner position is hidden behind the banner,
                                // so a copy of that product is inserted right after it, once: a
                                // later bind finds the copy there already.
                                productDataList.add(position + 1, productDataList[position])

                                // The list is told of the new row once this layout pass is over.
                                itemView.post { bindingAdapter?.notifyDataSetChanged() }
                            }
                            // The banner replaces the product cell at this position; the copy
                            // inserted after it keeps that product visible.
                            val rlBannerGrid =
                                itemView.findViewById<RelativeLayout>(R.id.rlBannerGrid)
                            rlBannerGrid.visibility = View.VISIBLE
                            val llGrid = itemView.findViewById<LinearLayout>(R.id.llGrid)
                            llGrid.visibility = View.GONE
                            // The shuffle reorders the shared bannerList in place on every banner
                            // bind, so each bind picks a random first banner. A non-null but empty
                            // list makes it[0] throw.
                            bannerList?.shuffle()
                            bannerList?.let {
                                Glide.with(itemView.context).load(it[0].image).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).into(
                                        itemView.findViewById<ProportionalImageView>(R.id.prodImg1)
                                )
                            }
                        }

                    } else {
                        // Non-banner positions restore the product cell, which a recycled holder
                        // may have hidden.
                        val rlBannerGrid =
                            itemView.findViewById<RelativeLayout>(R.id.rlBannerGrid)
                        rlBannerGrid.visibility = View.GONE
                        val llGrid = itemView.findViewById<LinearLayout>(R.id.llGrid)
                        llGrid.visibility = View.VISIBLE
                    }
                }
                // Grid cells never show a description.
                val prod_card_desc = itemView.findViewById<TextView>(R.id.prod_card_desc)
                prod_card_desc.visibility = View.GONE
                // Equal prices mean no discount is in force, so the struck-through original is
                // hidden. In the grid the percent label is hidden on both paths, and the
                // percentage appears only in the tagDiscount badge inside frameTag.
                if (price == discountedPrice) {
                    val prod_card_orgnl_price_tv =
                        itemView.findViewById<TextView>(R.id.prod_card_orgnl_price_tv)
                    prod_card_orgnl_price_tv.visibility = View.GONE
                    val prod_card_percent_tv =
                        itemView.findViewById<TextView>(R.id.prod_card_percent_tv)
                    prod_card_percent_tv.visibility = View.GONE
                } else {
                    val prod_card_orgnl_price_tv =
                        itemView.findViewById<TextView>(R.id.prod_card_orgnl_price_tv)
                    prod_card_orgnl_price_tv.visibility = View.VISIBLE
                    val prod_card_percent_tv =
                        itemView.findViewById<TextView>(R.id.prod_card_percent_tv)
                    prod_card_percent_tv.visibility = View.GONE
                }
                // The cover image file name is appended to a fixed 200x200 image folder. Glide
                // shows the placeholder while loading and also when the load fails, including for
                // a null or empty name.
                val prodimage =
                    "http://images.shop-catalog.example/imageupload/productimages/200x200/" + responseItem.coverimage
                Glide.with(itemView.context)
                        .load(prodimage)
                        .placeholder(R.drawable.image_placeholder)
                        .error(R.drawable.image_placeholder)
                        .into(itemView.findViewById<SimpleTagImageView>(R.id.prod_img))
                val rating = itemView.findViewById<RatingBar>(R.id.cardRating)
                // The rating is converted to Float because RatingBar.rating takes a Float.
                rating.rating = responseItem.ratings.toFloat()

               // The Arabic path shows the Arabic title, passes both prices through
               // changeCurrencytoIQD and convertNumberToArabic, then adds a fixed suffix. Its
               // badge uses percentage_text1. The other path uses the name and viewAsPrice inside
               // the strike_line string, and builds the badge text directly.
               if(isLangArabic(itemView.context)){
                    itemView.findViewById<TextView>(R.id.prod_card_title).setText(
                      responseItem.productTitleArabic
                    )
                    itemView.findViewById<TextView>(R.id.prod_card_price).setText(
                      convertNumberToArabic(changeCurrencytoIQD(itemView.context,discountedPrice)
                          .toString()) + " د.ع"
                    )
                    itemView.findViewById<TextView>(R.id.prod_card_orgnl_price_tv).setText(
                      convertNumberToArabic(changeCurrencytoIQD(itemView.context,price)
                          .toString()) + " د.ع"
                    )
                    itemView.findViewById<TextView>(R.id.prod_card_percent_tv).setText(
                      itemView.context.getString(R.string.percentage_text, percent)
                    )

                    itemView.findViewById<TextView>(R.id.tagDiscount).text = itemView.context.getString(
                        R.string.percentage_text1, percent)
                }
                else{
                    itemView.findViewById<TextView>(R.id.prod_card_title).setText(
                        responseItem.name
                    )
                    itemView.findViewById<TextView>(R.id.prod_card_price).setText(
                        itemView.context.getString(
                            R.string.strike_line,
                            viewAsPrice(discountedPrice)
                        )
                    )
                    itemView.findViewById<TextView>(R.id.prod_card_orgnl_price_tv).setText(
                        itemView.context.getString(
                            R.string.strike_line,
                            viewAsPrice(price)
                        )
                    )
                    itemView.findViewById<TextView>(R.id.prod_card_percent_tv).setText(
                        itemView.context.getString(R.string.percentage_text, percent)
                    )

                    itemView.findViewById<TextView>(R.id.tagDiscount).text = "- " + percent + "%"
                }
                // OR-ing the flag keeps the other paint flags, and repeating it on each bind
                // changes nothing once the flag is set.
                itemView.findViewById<TextView>(R.id.prod_card_orgnl_price_tv).let {
                    it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }


                // Stores this product's is_new_product in a shared static field, overwritten on
                // every tap, then opens product details by id with an empty third argument.
                itemView.setOnClickListener {
                    PreferenceUtility.is_used_product = responseItem.is_new_product
                    PageRedirection.redirectToProductDetails(
                            context,
                            responseItem.id,
                            ""
                    )
                }
                val btnFav = itemView.findViewById<ImageButton>(R.id.prodBtnFav)
                // The icon reflects the item's current favourite flag, so a flag flipped by an
                // earlier tap survives recycling.
                btnFav.setImageDrawable(
                        context.resources.getDrawable(
                                if (responseItem.isIs_favourite) R.drawable.ic_baseline_favorite_24
                                else R.drawable.ic_fav
                        )
                )
                // Login is checked from the string "true" in preferences, where an absent value
                // reads as empty. A logged-out tap only shows a message anchored to the button and
                // changes nothing.
                btnFav.setOnClickListener {
                    val isLoggedIn =
                            PreferenceUtility.getInstance(context).getString("IS_LOGGED_IN", "")

                    if (isLoggedIn.equals("true")) {
                        // The item's flag and icon flip locally before the listener hears of it.
                        // The listener gets only the product id, not the new state.
                        if (responseItem.isIs_favourite) {
                            responseItem.isIs_favourite = false
                            itemView.findViewById<ImageButton>(R.id.prodBtnFav).setImageDrawable(
                                    context.resources.getDrawable(
                                            R.drawable.ic_fav
                                    )
                            )
                        } else {
                            responseItem.isIs_favourite = true
                            itemView.findViewById<ImageButton>(R.id.prodBtnFav).setImageDrawable(
                                    context.resources.getDrawable(
                                            R.drawable.ic_baseline_favorite_24
                                    )
                            )
                        }

                        itemListener!!.favIconClick(responseItem.id)

                    } else {
                        CommonUtility.showMessage(
                                itemView.findViewById<ImageButton>(R.id.prodBtnFav),
                                context.resources.getString(R.string.login_to_perform_action)
                        )
                    }
                }


            } else {
                // List branch: the ids used here exist only in view_row_product_card_list. The
                // percent, tag and discount handling mirror the grid branch above.
                val percent = deal_discount.toInt()
                if (percent == 0) {
                    val frameTag1 = itemView.findViewById<FrameLayout>(R.id.frameTag1)
                    frameTag1.visibility = View.GONE
                } else {
                    val frameTag1 = itemView.findViewById<FrameLayout>(R.id.frameTag1)
                    frameTag1.visibility = View.VISIBLE
                }

                val new_prod = responseItem.is_new_product
                if (new_prod?.toInt() != null) {
                    val isNewProd = new_prod.toInt()
                    if(isLangArabic(itemView.context)){
                        if (responseItem.is_new_product != null && responseItem.is_new_product == 0) {
                            val tagFll = itemView.findViewById<FrameLayout>(R.id.tagFll)
                            tagFll.visibility = View.VISIBLE
                            val prodTagIvv = itemView.findViewById<ImageView>(R.id.prodTagIvv)
                            prodTagIvv.setColorFilter(ContextCompat.getColor(context, R.color.passwordToggleColor))
                            val prodtagTvv = itemView.findViewById<TextView>(R.id.prodtagTvv)
                            prodtagTvv.text = context.resources.getString(R.string.usedtxt)


                        } else {
                            val tagFll = itemView.findViewById<FrameLayout>(R.id.tagFll)
                            tagFll.visibility = View.GONE
                        }
                    }
                    else{
                        if (responseItem.is_new_product != null && responseItem.is_new_product == 0) {
                            val tagFll = itemView.findViewById<FrameLayout>(R.id.tagFll)
                            tagFll.visibility = View.VISIBLE
                            val prodTagIvv = itemView.findViewById<ImageView>(R.id.prodTagIvv)
                            prodTagIvv.setColorFilter(ContextCompat.getColor(context, R.color.passwordToggleColor))
                            val prodtagTvv = itemView.findViewById<TextView>(R.id.prodtagTvv)
                            prodtagTvv.text = context.resources.getString(R.string.usedtxt)


                        } else {
                            val tagFll = itemView.findViewById<FrameLayout>(R.id.tagFll)
                            tagFll.visibility = View.GONE
                        }
                    }

                }
                // Unlike the grid, a discounted list row shows both the struck-through original
                // price and the percentage label.
                if (price == discountedPrice) {
                    val card_price_discounted =
                        itemView.findViewById<TextView>(R.id.card_price_discounted)
                    card_price_discounted.visibility = View.GONE
                    val card_price_percentage =
                        itemView.findViewById<TextView>(R.id.card_price_percentage)
                    card_price_percentage.visibility = View.GONE
                } else {
                    val card_price_discounted =
                        itemView.findViewById<TextView>(R.id.card_price_discounted)
                    card_price_discounted.visibility = View.VISIBLE
                    val card_price_percentage =
                        itemView.findViewById<TextView>(R.id.card_price_percentage)
                    card_price_percentage.visibility = View.VISIBLE
                }

                // The copy a grid banner inserts is the same product as the row above it. In the
                // list, where that banner is not, such a row shows no product.
                val productRow = if (position > 0 && productDataList[position] === productDataList[position - 1]) View.GONE else View.VISIBLE
                // List banners use a different cadence from the grid: rows 11, 22, 33 and so on,
                // each above its row's product. Position 0 is excluded by the "> 10" test.
                if (position > 10 && position % 11 == 0) {

                    // With no dummy banner image the banner and list views are left as the holder
                    // last had them at these positions.
                    if (dummyBannerImage != "") {
                        val rlBanner = itemView.findViewById<RelativeLayout>(R.id.rlBanner)
                        rlBanner.visibility = View.VISIBLE
                        val rlList = itemView.findViewById<RelativeLayout>(R.id.rlList)
                        rlList.visibility = productRow
                        // Same in-place shuffle of the shared bannerList as in the grid, with the
                        // same need for a non-empty list.
                        bannerList?.shuffle()
                        bannerList?.let {
                            Glide.with(itemView.context).load(it[0].image).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).into(
                                    itemView.findViewById<ProportionalImageView>(R.id.prodImg11)
                            )
                        }
                    }
                } else {
                    // Off the banner cadence the banner is hidden; the product row is still hidden
                    // when it is a grid-inserted copy.
                    val rlBanner = itemView.findViewById<RelativeLayout>(R.id.rlBanner)
                    rlBanner.visibility = View.GONE
                    val rlList = itemView.findViewById<RelativeLayout>(R.id.rlList)
                    rlList.visibility = productRow
                }
                // Both brand views are reset to hidden on every bind before the position check, so
                // a recycled holder that showed the strip loses it.
                val rlBrandList = itemView.findViewById<RelativeLayout>(R.id.rlListShowMore)
                rlBrandList.visibility = View.GONE
                val llBrandList = itemView.findViewById<LinearLayout>(R.id.llBrandList)
                llBrandList.visibility = View.GONE
                // In the list the strip is added above the product, which stays visible, unlike
                // the grid where it replaces the card. rlListShowMore is always shown here, while
                // llBrandList depends on plusBrandBarStatus being 1.
                if (brandListPosition != null && position == brandListPosition) {
                    val brandList = itemView.findViewById<RecyclerView>(R.id.rvProdBrandList)
                    brandList.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
                    if (plusBrandBarStatus==1){
                        llBrandList.visibility = View.VISIBLE
                    }
                    else{
                        llBrandList.visibility =View.GONE
                    }
                    rlBrandList.visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.brandShowMoreList)
                        .setOnClickListener {
                            PageRedirection.redirectToBrandList(
                                context,
                                context.getString(R.string.txt_category),
                                categoryTitle
                            )
                        }
                    // A null brandDataList gives a null adapter, leaving the strip empty.
                    val brandAdapter =
                        brandDataList?.let {
                            ProductListBrandAdapter(
                                context,
                                it,
                                staticImageUrl
                            )
                        }
                    brandList.adapter = brandAdapter

                }
                // An empty or null brand list hides both brand views even at brandListPosition,
                // overriding the block above.
                if (brandDataList.isNullOrEmpty()) {
                    val rlBrandList =
                        itemView.findViewById<RelativeLayout>(R.id.rlListShowMore)
                    rlBrandList.visibility = View.GONE
                    val llBrandList = itemView.findViewById<LinearLayout>(R.id.llBrandList)
                    llBrandList.visibility = View.GONE
                }

                // Same fixed 200x200 folder and placeholder handling as the grid image.
                val prodimage =
                    "http://images.shop-catalog.example/imageupload/productimages/200x200/" + responseItem.coverimage

                Glide.with(itemView.context)
                        .load(prodimage)
                        .placeholder(R.drawable.image_placeholder)
                        .error(R.drawable.image_placeholder)
                        .into(itemView.findViewById<SimpleTagImageView>(R.id.card_photo))
                val rating = itemView.findViewById<RatingBar>(R.id.card_rating)
                rating.rating = responseItem.ratings.toFloat()
                // Descriptions are HTML and are rendered through Html.fromHtml. Arabic rows use
                // descriptionAr and the same price conversion and suffix as the grid, while other
                // rows use description and viewAsPrice.
                if(isLangArabic(itemView.context)){
                    itemView.findViewById<TextView>(R.id.card_title).setText(
                      responseItem.productTitleArabic
                    )
                    itemView.findViewById<TextView>(R.id.card_desc).setText(
                      Html.fromHtml(responseItem.descriptionAr)
                    )
                    itemView.findViewById<TextView>(R.id.card_price).setText(
                      convertNumberToArabic(changeCurrencytoIQD(itemView.context,discountedPrice)
                          .toString()) +" د.ع"
                    )
                    itemView.findViewById<TextView>(R.id.card_price_discounted).setText(
                      convertNumberToArabic(changeCurrencytoIQD(itemView.context,price)
                          .toString()) + " د.ع"
                    )
                    itemView.findViewById<TextView>(R.id.card_price_percentage).setText(
                      itemView.context.getString(R.string.percentage_text, percent)
                    )
                    itemView.findViewById<TextView>(R.id.tagDiscount1).text = itemView.context.getString(R.string.percentage_text1, percent)
                }
                else{
                    itemView.findViewById<TextView>(R.id.card_title).setText(
                        responseItem.name
                    )
                    itemView.findViewById<TextView>(R.id.card_desc).setText(
                        Html.fromHtml(responseItem.description)
                    )
                    itemView.findViewById<TextView>(R.id.card_price).setText(
                        itemView.context.getString(
                            R.string.strike_line,
                            viewAsPrice(discountedPrice)
                        )
                    )
                    itemView.findViewById<TextView>(R.id.card_price_discounted).setText(
                        itemView.context.getString(R.string.strike_line, viewAsPrice(price))
                    )

                    itemView.findViewById<TextView>(R.id.card_price_percentage).setText(
                        itemView.context.getString(R.string.percentage_text, percent)
                    )
                    itemView.findViewById<TextView>(R.id.tagDiscount1).text = "- " + percent + "%"
                }
                // Same idempotent strike-through as the grid, here on the original-price label.
                itemView.findViewById<TextView>(R.id.card_price_discounted).let {
                    it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }

                // Same tap handling as the grid: record is_new_product in the shared static field,
                // then open details by id.
                itemView.setOnClickListener {
                    PreferenceUtility.is_used_product = responseItem.is_new_product
                    PageRedirection.redirectToProductDetails(
                            context,
                            responseItem.id,
                            ""
                    )
                }
                val btnFav = itemView.findViewById<ImageButton>(R.id.btnFav)
                // Same login check, local flip and listener call as the grid favourite handler,
                // using this layout's btnFav id.
                btnFav.setOnClickListener {
                    val isLoggedIn =
                            PreferenceUtility.getInstance(context).getString("IS_LOGGED_IN", "")

                    if (isLoggedIn.equals("true")) {
                        if (responseItem.isIs_favourite) {
                            responseItem.isIs_favourite = false
                            itemView.findViewById<ImageButton>(R.id.btnFav).setImageDrawable(
                                    context.resources.getDrawable(
                                            R.drawable.ic_fav
                                    )
                            )
                        } else {
                            responseItem.isIs_favourite = true
                            itemView.findViewById<ImageButton>(R.id.btnFav).setImageDrawable(
                                    context.resources.getDrawable(
                                            R.drawable.ic_baseline_favorite_24
                                    )
                            )
                        }

                        itemListener!!.favIconClick(responseItem.id)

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
