/*
 * Binds product search results to the rows of a RecyclerView, using a grid card or a list card
 * chosen by isGrid. The adapter holds the products and display settings and passes all of them to
 * ViewHolder.bindItem on every bind. bindItem works out a deal-adjusted price, fills in the
 * localized title, prices, rating and image, and decides for each position whether the row also
 * shows a promotional banner or a horizontal brand strip. Tapping a row opens the product details
 * screen. Tapping the favourite button flips the item's flag and reports the product id to the
 * activity through SellerInterface, or shows a login message instead. In grid mode a banner row
 * can insert a copy of its product into productDataList and schedule a full refresh, so the list
 * can grow while the user scrolls.
 */
package com.cyriren.adapters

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
import com.cyriren.productList.ProductListActivity
import com.cyriren.sellerlist.SellerInterface
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.utils.ProportionalImageView
import com.norratec.response.productList.Banner
import com.norratec.response.productList.Brand
import com.norratec.response.productList.algolia.ProductListAlgoliaResponseItem

import java.util.Collections

import net.wujingchao.android.view.SimpleTagImageView
import com.norratec.ApiConstant

/**
 * Every field is passed unchanged to bindItem on each bind. isGrid is read both when a holder is
 * inflated and when it is bound, so the layout a holder came from and the branch that binds it
 * have to agree. Only the emptiness of dummyBannerImage is tested, and it acts as the switch for
 * banner rows. brandListPosition is the one row that hosts the brand strip, and null means no row
 * does. plusBrandBarStatus turns the strip on only when it equals 1. bannerList is shuffled in
 * place whenever a banner row binds.
 */
class ProductListAdapter(
    val context: ProductListActivity,
    var productDataList: MutableList<ProductListAlgoliaResponseItem>,
    var isGrid: Boolean,
    var dummyBannerImage: String,
    var bannerDataList: List<Brand>?,
    var staticImageUrl: String,
    var bannerList: List<Banner>?,
    var toolbarTitle: String,
    var brandListPosition: Int?,
    var plusBrandBarStatus: Int
) : RecyclerView.Adapter<ProductListAdapter.ViewHolder>() {

    /**
     * Defaults to the hosting activity, which therefore has to implement SellerInterface.
     * favIconClick receives the product id after a logged-in user has already toggled the
     * favourite.
     */
    var itemListener: SellerInterface? = context

    /**
     * viewType is ignored, so every row uses the same layout. Banner rows and brand rows are
     * ordinary product rows in which bindItem shows or hides sections.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductListAdapter.ViewHolder {
        var view: View? = null
        view = if (isGrid) {
            //grid view
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_row_product_grid_item, parent, false)
        } else {
            //list view
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_row_product_card_list, parent, false)
        }

        return ViewHolder(view)
    }

    /**
     * The count includes any duplicate rows that grid banners have inserted into productDataList,
     * so it can be larger than the number of products first passed in.
     */
    override fun getItemCount(): Int {
        return productDataList.size
    }

    /**
     * The whole list and the position are passed on because bindItem compares a row with its
     * neighbours and may insert into the list.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.bindItem(
            productDataList[position], isGrid, productDataList,
            position, dummyBannerImage, bannerDataList, staticImageUrl,
            context, bannerList, toolbarTitle, brandListPosition,
            plusBrandBarStatus, itemListener
        )

    }

    /**
     * Views are looked up by id on every bind and no references are cached. Holders are recycled,
     * so any visibility that bindItem changes for one row stays on the reused view until a later
     * bind sets it again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Computes the effective discount first, then takes the grid branch or the list branch.
         * Each branch fills its own set of view ids and sets its own click listeners. The price
         * math is shared by both branches.
         */
        fun bindItem(
            responseItem: ProductListAlgoliaResponseItem, isGrid: Boolean,
            productDataList: MutableList<ProductListAlgoliaResponseItem>,
            position: Int, dummyBannerImage: String,
            brandDataList: List<Brand>?, staticImageUrl: String,
            context: ProductListActivity, bannerList: List<Banner>?,
            categoryTitle: String, brandListPosition: Int?, plusBrandBarStatus: Int,
            itemListener: SellerInterface?
        ) {

            // Stays 0 unless the deal window check below changes it. At 0, discountPrice equals
            // originalPrice, and both branches then hide the struck-through original price.
            var discount1 = 0.0
            val originalPrice = responseItem.price

            if (discount1.toString() != "" && discount1.toString() != null) {

                // Reads the stored server time as a string with "0" as the default. A stored value
                // that is not a whole number makes toLong throw, and a missing value parses to 0.
                val timestamp: Long? =
                    PreferenceUtility.getInstance(context).getString("SERVER_TIMESTAMP", "0")
                        ?.toLong()
                if (!responseItem.dealStart.equals("") && !responseItem.dealEnd.equals("")) {
                    val dealStart: Long = responseItem.dealStart
                    val dealEnd: Long = responseItem.dealEnd
                    // Both ends of the window are exclusive. For example, with dealStart 100 and
                    // dealEnd 200, a timestamp of 100 or 200 leaves discount1 at 0, while 150 sets
                    // it to discount + deal_discount. A base discount of 10 and a deal discount of
                    // 5 give 15.
                    if (timestamp!! > dealStart && timestamp < dealEnd) {
                        discount1 = responseItem.discount + responseItem.deal_discount
                    }
                }
            }

            // For example, a price of 2000 with discount1 at 15 gives a discountValue of 300 and a
            // discountPrice of 1700. Both values are Doubles, and the equality checks further down
            // compare them exactly.
            val discountValue = originalPrice * discount1 / 100
            val discountPrice = originalPrice - discountValue

            if (isGrid) {

                // toInt truncates toward zero, so a discount of 15.7 shows as 15. A discount
                // between 0 and 1 gives x = 0, which hides the discount tag even though the price
                // shown is slightly lower.
                val x = discount1.toInt()
                if (x == 0) {
                    itemView.findViewById<FrameLayout>(R.id.frameTag).visibility = View.GONE
                } else {
                    itemView.findViewById<FrameLayout>(R.id.frameTag).visibility = View.VISIBLE
                }
                // When is_new_product is 0, the used-product tag appears with a tinted icon and
                // the "used" text. Any other non-null value hides the tag. When the value is null,
                // the tag keeps whatever visibility the layout or a previous bind left. The Arabic
                // and non-Arabic branches set the same views in the same way.
                if (responseItem.is_new_product != null) {
                    if (CommonUtility.isLangArabic(itemView.context)) {
                        if (responseItem.is_new_product != null && responseItem.is_new_product == 0) {
                            itemView.findViewById<FrameLayout>(R.id.tagFl).visibility = View.VISIBLE
                            itemView.findViewById<ImageView>(R.id.prodTagIv)
                                .setColorFilter(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.passwordToggleColor
                                    )
                                )
                            itemView.findViewById<TextView>(R.id.prodtagTv).text =
                                context.resources.getString(R.string.usedtxt)

                        } else {
                            itemView.findViewById<FrameLayout>(R.id.tagFl).visibility = View.GONE
                        }

                    } else {
                        if (responseItem.is_new_product != null && responseItem.is_new_product == 0) {
                            itemView.findViewById<FrameLayout>(R.id.tagFl).visibility = View.VISIBLE
                            itemView.findViewById<ImageView>(R.id.prodTagIv)
                                .setColorFilter(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.passwordToggleColor
                                    )
                                )
                            itemView.findViewById<TextView>(R.id.prodtagTv).text =
                                context.resources.getString(R.string.usedtxt)

                        } else {
                            itemView.findViewById<FrameLayout>(R.id.tagFl).visibility = View.GONE
                        }
                    }
                }

                // Banner and brand sections are only touched when a banner image is configured or
                // the brand bar is on. Otherwise these sections keep the visibility that the
                // layout or the previous bind gave them.
                if (dummyBannerImage != "" || plusBrandBarStatus == 1) {

                    // Only the brand row gets here, and only when the brand bar is on. The product
                    // card is hidden and the brand block is shown in its place, so in the grid
                    // this row shows no product of its own.
                    if (brandListPosition != null && position == brandListPosition && plusBrandBarStatus == 1) {
                        itemView.findViewById<CardView>(R.id.cardGrid).visibility = View.GONE
                        if (plusBrandBarStatus == 1) {
                            itemView.findViewById<LinearLayout>(R.id.llProductBrand).visibility =
                                View.VISIBLE
                        } else {
                            itemView.findViewById<LinearLayout>(R.id.llProductBrand).visibility =
                                View.GONE
                        }
                        // Opens the brand list with the category label and the toolbar title that
                        // the adapter was given.
                        itemView.findViewById<TextView>(R.id.brandShowMore).setOnClickListener {
                            PageRedirection.redirectToBrandList(
                                context,
                                context.getString(R.string.txt_category),
                                categoryTitle
                            )
                        }
                        itemView.findViewById<RecyclerView>(R.id.rvProdgBrandList).visibility =
                            View.VISIBLE
                        // A new layout manager and a new ProductListBrandAdapter are created every
                        // time this row binds. A null brand list leaves the strip without an
                        // adapter, so it shows nothing.
                        itemView.findViewById<RecyclerView>(R.id.rvProdgBrandList).layoutManager =
                            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        val adapter: ProductListBrandAdapter? = if (brandDataList != null) {
                            ProductListBrandAdapter(
                                context, brandDataList,
                                staticImageUrl
                            )
                        } else {
                            null
                        }
                        itemView.findViewById<RecyclerView>(R.id.rvProdgBrandList).adapter = adapter
                    } else {
                        // Every row other than the brand row goes back to the plain product card,
                        // which undoes banner and brand state left by a recycled holder.
                        itemView.findViewById<RelativeLayout>(R.id.rlBannerGrid).visibility = View.GONE
                        itemView.findViewById<RelativeLayout>(R.id.rlBrand1).visibility = View.GONE
                        itemView.findViewById<RecyclerView>(R.id.rvProdgBrandList).visibility =
                            View.GONE
                        itemView.findViewById<CardView>(R.id.cardGrid).visibility = View.VISIBLE
                    }
                    //show dummy banner at every 10th position in grid view

                    if (position > 9 && position % 10 == 0) {
                        // Rows 10, 20, 30 and so on host a banner. The position includes inserted
                        // copies, so after a copy lands at 11, every later product moves down one
                        // before the next banner at 20 is chosen.
                        if (dummyBannerImage != "") {
                            // The product under the banner gets a copy in the next row, once.
                            if (productDataList.getOrNull(position + 1) !== productDataList[position]) {
                                // The check uses reference identity (!==), so rebinding the banner
                                // row finds its copy already in the next slot and inserts nothing
                                // more. At the end of the list getOrNull returns null, and the
                                // copy is appended. The copy is the same object as the original,
                                // so toggling the favourite on either row changes the flag for
                                // both. The refresh is posted to run after the current bind
                                // instead of running during it.
                                productDataList.add(position + 1, productDataList[position])
                                // The list is told of the new row once this layout pass is over.
                                itemView.post { bindingAdapter?.notifyDataSetChanged() }
                            }
                            // The banner replaces the product inside this row. That product is
                            // shown instead by the copy in the next row.
                            itemView.findViewById<RelativeLayout>(R.id.rlBannerGrid).visibility =
                                View.VISIBLE
                            itemView.findViewById<LinearLayout>(R.id.llGrid).visibility =
                                View.GONE
                            // Shuffling reorders the adapter's bannerList in place and then shows
                            // the first entry, so the banner on a row can change each time that
                            // row rebinds. The list needs at least one entry, because get(0) on an
                            // empty list throws.
                            if (bannerList != null) {
                                Collections.shuffle(bannerList)
                                var bannerImage: String? = bannerList!!.get(0).image
                                Glide.with(itemView.context).load(bannerImage)
                                    .placeholder(R.drawable.image_placeholder)
                                    .error(R.drawable.image_placeholder)
                                    .into(itemView.findViewById<ProportionalImageView>(R.id.prodImg1))
                            }

                        }
                    } else {
                        // Rows that are not banner rows show their product grid content and keep
                        // the banner hidden.
                        itemView.findViewById<RelativeLayout>(R.id.rlBannerGrid).visibility =
                            View.GONE
                        itemView.findViewById<LinearLayout>(R.id.llGrid).visibility =
                            View.VISIBLE
                    }
                }
                // at grid view show product price on discount
                itemView.findViewById<TextView>(R.id.prod_card_desc)
                    .visibility = View.GONE
                // Equal prices mean no deal applied, so the original-price line is hidden. The
                // percentage text stays hidden in the grid whether or not there is a discount.
                if (originalPrice == discountPrice) {
                    itemView.findViewById<TextView>(R.id.prod_card_orgnl_price_tv)
                        .visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.prod_card_percent_tv)
                        .visibility = View.GONE
                } else {
                    itemView.findViewById<TextView>(R.id.prod_card_orgnl_price_tv)
                        .visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.prod_card_percent_tv)
                        .visibility = View.GONE
                }

                //set image
                Glide.with(itemView.context).load(
                    "http://cdn.example/imageupload/productimages/200x200/" +
                            responseItem.coverimage
                )
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .into(itemView.findViewById<SimpleTagImageView>(R.id.prod_img))

                // The product's ratings value is converted to Float for the RatingBar.
                itemView.findViewById<RatingBar>(R.id.cardRating)
                    .rating = responseItem.ratings.toFloat()

                //set localised product name
                if (CommonUtility.isLangArabic(itemView.context)) {
                    // Arabic rows use the Arabic title. Their prices pass through
                    // changeCurrencytoIQD, then convertNumberToArabic, and then get a fixed
                    // currency suffix. Other languages format the prices with viewAsPrice inside
                    // the strike_line string resource.
                    itemView.findViewById<TextView>(R.id.prod_card_title).text =
                        responseItem.productTitleArabic

                    //set localised price
                    itemView.findViewById<TextView>(R.id.prod_card_price).text =
                        CommonUtility.convertNumberToArabic(
                            CommonUtility.changeCurrencytoIQD(
                                itemView.context, discountPrice
                            ).toString()
                        ) + " د.ع"
                    // The strike-through on this text comes from the paint flag added further
                    // down, not from the text itself. The flag is combined with OR, so binding the
                    // same view again does not change it.
                    itemView.findViewById<TextView>(R.id.prod_card_orgnl_price_tv).text =
                        CommonUtility.convertNumberToArabic(
                            CommonUtility.changeCurrencytoIQD(
                                itemView.context, originalPrice
                            ).toString()
                        ) + " د.ع"
                    itemView.findViewById<TextView>(R.id.prod_card_percent_tv).text =
                        itemView.context.getString(R.string.percentage_text, x)
                    // Arabic uses the percentage_text1 resource, while other languages build the
                    // text directly. For example, x = 15 becomes "- 15%".
                    itemView.findViewById<TextView>(R.id.tagDiscount).text =
                        itemView.context.getString(R.string.percentage_text1, x)
                } else {
                    itemView.findViewById<TextView>(R.id.prod_card_title).text =
                        responseItem.name
                    //set localised price
                    itemView.findViewById<TextView>(R.id.prod_card_price).text =
                        itemView.context.getString(
                            R.string.strike_line,
                            CommonUtility.viewAsPrice(discountPrice)
                        )
                    itemView.findViewById<TextView>(R.id.prod_card_orgnl_price_tv).text =
                        itemView.context.getString(
                            R.string.strike_line,
                            CommonUtility.viewAsPrice(originalPrice)
                        )
                    itemView.findViewById<TextView>(R.id.prod_card_percent_tv).text =
                        itemView.context.getString(R.string.percentage_text, x)
                    itemView.findViewById<TextView>(R.id.tagDiscount).text =
                        "- " + x + "%"
                }

                //for cutting line from original price
                itemView.findViewById<TextView>(R.id.prod_card_orgnl_price_tv).paintFlags =
                    itemView.findViewById<TextView>(R.id.prod_card_orgnl_price_tv).paintFlags or
                            Paint.STRIKE_THRU_TEXT_FLAG

                // The static is_used_product field is set to this product's is_new_product value
                // before the details screen is opened.
                itemView.setOnClickListener {

                    PreferenceUtility.is_used_product = responseItem.is_new_product
                    PageRedirection.redirectToProductDetails(context, responseItem.id, "")
                }
                // The icon starts from isIs_favourite, and a null value counts as not a favourite.
                itemView.findViewById<ImageButton>(R.id.prodBtnFav)
                    .setImageDrawable(
                        context.resources.getDrawable(
                            if (responseItem.isIs_favourite == true) R.drawable.ic_baseline_favorite_24 else R.drawable.ic_fav
                        )
                    )
                // The action only goes ahead when the stored "IS_LOGGED_IN" string is exactly
                // "true". In that case the flag on the item and the icon are flipped at once, and
                // the activity is told afterwards. Otherwise a message is anchored to the button
                // and nothing changes.
                itemView.findViewById<ImageButton>(R.id.prodBtnFav)
                    .setOnClickListener {
                        PreferenceUtility.getInstance(context).getString(
                            "IS_LOGGED_IN", ""
                        ).let { prefValue ->
                            if (prefValue == "true") {

                                if (responseItem.isIs_favourite == true) {
                                    responseItem.isIs_favourite = false
                                    itemView.findViewById<ImageButton>(R.id.prodBtnFav)
                                        .setImageDrawable(
                                            context.resources.getDrawable(
                                                R.drawable.ic_fav
                                            )
                                        )
                                } else {
                                    responseItem.isIs_favourite = true
                                    itemView.findViewById<ImageButton>(R.id.prodBtnFav)
                                        .setImageDrawable(
                                            context.resources.getDrawable(
                                                R.drawable.ic_baseline_favorite_24
                                            )
                                        )
                                }
                                // This runs after the local flag and icon have already changed.
                                // The activity receives only the id, not the new favourite state.
                                itemListener!!.favIconClick(responseItem.id)
                            } else {
                                CommonUtility.showMessage(
                                    itemView.findViewById(R.id.prodBtnFav),
                                    context.resources.getString(R.string.login_to_perform_action), ApiConstant.SNACK_MSG, null
                                )
                            }
                        }
                    }
            } else {

                // at list view show product price on discount
                val x: Int = discount1.toInt()
                // The same tag rule as the grid, using the list layout's own frame. A discount
                // that truncates to 0 hides the tag.
                if (x == 0) {
                    itemView.findViewById<FrameLayout>(R.id.frameTag1).visibility = View.GONE
                } else {
                    itemView.findViewById<FrameLayout>(R.id.frameTag1).visibility = View.VISIBLE
                }
                // The same used-product rule as the grid, applied to the list layout's tag views.
                if (responseItem.is_new_product != null) {
                    if (CommonUtility.isLangArabic(itemView.context)) {
                        if (responseItem.is_new_product != null && responseItem.is_new_product == 0) {
                            itemView.findViewById<FrameLayout>(R.id.tagFll).visibility =
                                View.VISIBLE
                            itemView.findViewById<ImageView>(R.id.prodTagIvv)
                                .setColorFilter(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.passwordToggleColor
                                    )
                                )
                            itemView.findViewById<TextView>(R.id.prodtagTvv).text =
                                context.resources.getString(R.string.usedtxt)

                        } else {
                            itemView.findViewById<FrameLayout>(R.id.tagFll).visibility = View.GONE
                        }

                    } else {
                        if (responseItem.is_new_product != null && responseItem.is_new_product == 0) {
                            itemView.findViewById<FrameLayout>(R.id.tagFll).visibility =
                                View.VISIBLE
                            itemView.findViewById<ImageView>(R.id.prodTagIvv)
                                .setColorFilter(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.passwordToggleColor
                                    )
                                )
                            itemView.findViewById<TextView>(R.id.prodtagTvv).text =
                                context.resources.getString(R.string.usedtxt)

                        } else {
                            itemView.findViewById<FrameLayout>(R.id.tagFll).visibility = View.GONE
                        }
                    }
                }

                // Unlike the grid, the list shows both the struck-through original price and the
                // percentage whenever the two prices differ.
                if (originalPrice == discountPrice) {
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
                //show banner in list view at every 11th position, above the row's product
                if (position > 10 && position % 11 == 0) {
                    // List banners sit at rows 11, 22, 33 and so on, above that row's product.
                    // productRow hides only a row that is a grid-inserted copy. For example, if
                    // row 11 holds the same object as row 10, row 11 shows just the banner, so the
                    // product is not listed twice.
                    if (dummyBannerImage != "") {
                        itemView.findViewById<RelativeLayout>(R.id.rlBanner).visibility =
                            View.VISIBLE
                        itemView.findViewById<RelativeLayout>(R.id.rlList).visibility =
                            productRow
                        if (bannerList != null) {
                            // Same in-place shuffle as in the grid, so each bind can pick a
                            // different banner. An empty bannerList makes get(0) throw.
                            Collections.shuffle(bannerList)
                            var bannerImage: String? = bannerList!!.get(0).image
                            Glide.with(itemView.context).load(bannerImage)
                                .placeholder(R.drawable.image_placeholder)
                                .error(R.drawable.image_placeholder)
                                .into(itemView.findViewById<ProportionalImageView>(R.id.prodImg11))
                        }
                    }
                } else {
                    // Rows that are not banners hide the banner section and still apply the copy
                    // rule to the product.
                    itemView.findViewById<RelativeLayout>(R.id.rlBanner).visibility =
                        View.GONE
                    itemView.findViewById<RelativeLayout>(R.id.rlList).visibility =
                        productRow
                }

                //show horizontal brand list at the brand list position
                itemView.findViewById<RelativeLayout>(R.id.rlListShowMore).visibility = View.GONE
                // Both brand sections are hidden first, so a recycled holder does not carry them
                // to other rows. They are shown again only at brandListPosition.
                itemView.findViewById<LinearLayout>(R.id.llBrandList).visibility = View.GONE

                // In the list the brand row keeps its product visible. The "show more" header
                // appears whatever plusBrandBarStatus is, while the strip itself needs the status
                // to be 1.
                if (brandListPosition != null && position == brandListPosition) {
                    itemView.findViewById<RecyclerView>(R.id.rvProdBrandList).layoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    if (plusBrandBarStatus == 1) {
                        itemView.findViewById<LinearLayout>(R.id.llBrandList).visibility =
                            View.VISIBLE
                    } else {
                        itemView.findViewById<LinearLayout>(R.id.llBrandList).visibility =
                            View.GONE
                    }
                    itemView.findViewById<RelativeLayout>(R.id.rlListShowMore).visibility =
                        View.VISIBLE
                    itemView.findViewById<TextView>(R.id.brandShowMoreList).setOnClickListener {
                        PageRedirection.redirectToBrandList(
                            context,
                            context.getString(R.string.txt_category),
                            categoryTitle
                        )
                    }
                    // A null brand list leaves the strip without an adapter. The check that
                    // follows hides both brand sections in that case.
                    var adapter: ProductListBrandAdapter? = if (brandDataList != null) {
                        ProductListBrandAdapter(context, brandDataList, staticImageUrl)
                    } else {
                        null
                    }
                    itemView.findViewById<RecyclerView>(R.id.rvProdBrandList).adapter = adapter
                }
                // This runs after the brand-row block and overrides it: with no brands, both brand
                // sections stay hidden even at brandListPosition.
                if (brandDataList == null || brandDataList.isEmpty()) {
                    itemView.findViewById<RelativeLayout>(R.id.rlListShowMore).visibility =
                        View.GONE
                    itemView.findViewById<LinearLayout>(R.id.llBrandList).visibility = View.GONE
                }

                //set image
                Glide.with(itemView.context).load(
                    "http://cdn.example/imageupload/productimages/200x200/" +
                            responseItem.coverimage
                )
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .into(itemView.findViewById<SimpleTagImageView>(R.id.card_photo))

                // The product's ratings value is converted to Float for the RatingBar.
                itemView.findViewById<RatingBar>(R.id.card_rating)
                    .rating = responseItem.ratings.toFloat()

                //set localised product name
                if (CommonUtility.isLangArabic(itemView.context)) {
                    itemView.findViewById<TextView>(R.id.card_title).text =
                        responseItem.productTitleArabic
                    // The description is parsed as HTML, so its markup appears as styled text
                    // instead of raw tags.
                    itemView.findViewById<TextView>(R.id.card_desc).text =
                        Html.fromHtml(responseItem.descriptionAr)

                    //set localised price
                    itemView.findViewById<TextView>(R.id.card_price).text =
                        CommonUtility.convertNumberToArabic(
                            CommonUtility.changeCurrencytoIQD(
                                itemView.context, discountPrice
                            ).toString()
                        ) + " د.ع"
                    itemView.findViewById<TextView>(R.id.card_price_discounted).text =
                        CommonUtility.convertNumberToArabic(
                            CommonUtility.changeCurrencytoIQD(
                                itemView.context, originalPrice
                            ).toString()
                        ) + " د.ع"
                    // Arabic uses percentage_text1 for the corner tag. Both texts are based on the
                    // truncated percentage x.
                    itemView.findViewById<TextView>(R.id.card_price_percentage).text =
                        itemView.context.getString(R.string.percentage_text, x)
                    itemView.findViewById<TextView>(R.id.tagDiscount1).text =
                        itemView.context.getString(R.string.percentage_text1, x)

                } else {
                    itemView.findViewById<TextView>(R.id.card_title).text =
                        responseItem.name
                    itemView.findViewById<TextView>(R.id.card_desc).text =
                        Html.fromHtml(responseItem.description)

                    //set localised price
                    itemView.findViewById<TextView>(R.id.card_price).text =
                        itemView.context.getString(
                            R.string.strike_line,
                            CommonUtility.viewAsPrice(discountPrice)
                        )

                    itemView.findViewById<TextView>(R.id.card_price_discounted).text =
                        itemView.context.getString(
                            R.string.strike_line,
                            CommonUtility.viewAsPrice(originalPrice)
                        )

                    itemView.findViewById<TextView>(R.id.card_price_percentage).text =
                        itemView.context.getString(R.string.percentage_text, x)
                    // For example, x = 20 shows "- 20%".
                    itemView.findViewById<TextView>(R.id.tagDiscount1).text =
                        "- " + x + "%"

                }
                //for cutting line from original price
                itemView.findViewById<TextView>(R.id.card_price_discounted).paintFlags =
                    itemView.findViewById<TextView>(R.id.card_price_discounted).paintFlags or
                            Paint.STRIKE_THRU_TEXT_FLAG

                // The same as the grid: the static is_used_product field is set before the details
                // screen opens.
                itemView.setOnClickListener {
                    PreferenceUtility.is_used_product = responseItem.is_new_product
                    PageRedirection.redirectToProductDetails(context, responseItem.id, "")

                }

                // The same login check and toggle as the grid favourite button, applied to the
                // list layout's button.
                itemView.findViewById<ImageButton>(R.id.btnFav)
                    .setOnClickListener {
                        PreferenceUtility.getInstance(context).getString(
                            "IS_LOGGED_IN", ""
                        ).let { prefValue ->
                            if (prefValue == "true") {
                                if (responseItem.isIs_favourite == true) {
                                    responseItem.isIs_favourite = false
                                    itemView.findViewById<ImageButton>(R.id.btnFav)
                                        .setImageDrawable(
                                            context.resources.getDrawable(
                                                R.drawable.ic_fav
                                            )
                                        )
                                } else {
                                    responseItem.isIs_favourite = true
                                    itemView.findViewById<ImageButton>(R.id.btnFav)
                                        .setImageDrawable(
                                            context.resources.getDrawable(
                                                R.drawable.ic_baseline_favorite_24
                                            )
                                        )
                                }
                                // Called only after a logged-in toggle, once the flag and icon
                                // have already changed. It sends only the product id.
                                itemListener!!.favIconClick(responseItem.id)

                            } else {
                                CommonUtility.showMessage(
                                    itemView.findViewById(R.id.btnFav),
                                    context.resources.getString(R.string.login_to_perform_action), ApiConstant.SNACK_MSG, null
                                )
                            }
                        }
                    }
            }
        }
    }
}
