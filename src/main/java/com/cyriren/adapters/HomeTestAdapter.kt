/*
 * Builds a home screen as a vertical list of rows, where each row is a list of Data and the type
 * of its first element chooses the layout and how the row is filled. onCreateViewHolder maps that
 * type code to a layout and holder class. onBindViewHolder reads the same first element to fill
 * the holder: slider banners, four-image banner grids, or horizontal lists handed to child
 * adapters together with bannerImagePath or the row's own image link. Deal rows instead start an
 * Algolia search while binding, with filters built from a stored server timestamp and paging read
 * from the fragment, and pass the holder to a completion handler. Every bind first applies the
 * language stored in preferences to mContext.
 */
package com.cyriren.adapters

import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.algolia.search.saas.Client
import com.algolia.search.saas.Index
import com.algolia.search.saas.Query
import com.bumptech.glide.Glide
import com.rd.utils.DensityUtils
import com.cyriren.R
import com.cyriren.fragments.home.DashboardTestFragment
import com.tmall.ultraviewpager.UltraViewPager
import com.utils.CommonUtility
import com.utils.GridSpacingItemDecoration
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.utils.ProportionalImageView
import com.norratec.response.home.Algolia.HomeAlgoliaResponseItem
import com.norratec.response.home.BannerData
import com.norratec.response.home.Data

/**
 * Adapter for the home list. Each entry of homeMainDataList is one row, and the row's first Data
 * element carries its type and content. mContext is used for preferences, strings, colours and
 * locale. bannerImagePath is the prefix for banner image URLs. homeTestFragment supplies the
 * search paging values and is also passed to several child adapters.
 */
class HomeTestAdapter(
    var mContext: Context, var homeMainDataList: List<List<Data>>,
    var bannerImagePath: String?, var dealsDataList: List<HomeAlgoliaResponseItem>?,
    var hourDataList: List<HomeAlgoliaResponseItem>?,
    var homeTestFragment: DashboardTestFragment
) : RecyclerView.Adapter<ViewHolder>() {


    /**
     * Empty list created with the adapter. As a public var, code that holds the adapter can read
     * it or replace it.
     */
    var hourDataLists: ArrayList<HomeAlgoliaResponseItem> = ArrayList<HomeAlgoliaResponseItem>()

    /**
     * Empty list created with the adapter, public in the same way as hourDataLists.
     */
    var dealsDataLists: ArrayList<HomeAlgoliaResponseItem> = ArrayList<HomeAlgoliaResponseItem>()


    //Here we specify what type of view you want
    override fun getItemViewType(position: Int): Int {
        // The row's view type is the type of the first Data in its inner list, so every row needs
        // at least one element; an empty inner list makes get(0) throw IndexOutOfBoundsException.
        // The same code reaches onCreateViewHolder and comes back as holder.itemViewType in
        // onBindViewHolder, so the two when tables must list the same codes.
        return homeMainDataList[position]!![0]!!.type
    }

    /**
     * Maps each type code to a layout and a holder class. Layouts are inflated with attachToRoot
     * false because RecyclerView attaches the item view itself. Several codes share
     * layout_simple_list_rv and differ only in holder class and in how onBindViewHolder fills it.
     * A new type must be added both here and in onBindViewHolder, or it falls to the blank layout
     * below.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        //Inflate the layout
        return when (viewType) {
            // Type 11 is the auto-scrolling slider. Its layout must contain ultra_viewpager for
            // BannerType1ViewHolder.
            11 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_auto_sliding_banner, parent, false)
                BannerType1ViewHolder(v)
            }
            // Types 12, 13 and 14 inflate the same list layout. Only the holder class differs
            // here, and so does the child adapter that onBindViewHolder attaches.
            12 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_simple_list_rv, parent, false)
                BannerType2ViewHolder(v)
            }

            13 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_simple_list_rv, parent, false)
                BannerType3ViewHolder(v)
            }

            14 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_simple_list_rv, parent, false)
                BannerType4ViewHolder(v)
            }

            // Type 15 has its own four-image layout. Its image ids use underscores, which is why
            // it needs BannerType5ViewHolder.
            15 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_square_banner, parent, false)
                BannerType5ViewHolder(v)
            }

            // Type 16 uses a different four-image layout whose ids are camel case, for example
            // banner1Img, so it needs BannerType6ViewHolder.
            16 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_collection_banner, parent, false)
                BannerType6ViewHolder(v)
            }

            // Types 22 and 33 get headered horizontal lists. Which header views show is decided
            // per type at bind time.
            22 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_simple_list_rv, parent, false)
                CategoryViewHolder(v)
            }

            33 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_simple_list_rv, parent, false)
                BrandViewHolder(v)
            }
            // Type 55 and type 66 both build a DealsDayViewHolder. onBindViewHolder tells them
            // apart by itemViewType and runs a different search for each.
            55 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_simple_list_rv, parent, false)
                DealsDayViewHolder(v)
            }

            // Type 44 is the seller list row.
            44->{
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_simple_list_rv, parent, false)
                SellerViewHolder(v)
            }
            // Same holder class as type 55. The hourly search is chosen at bind time.
            66->{
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_simple_list_rv, parent, false)
                DealsDayViewHolder(v)
            }
            // Type 77 is the favourite-seller row.
            77->{
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_simple_list_rv, parent, false)
                FavSellerViewHolder(v)
            }
            // Type 88 is the top-offer row.
            88->{
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_simple_list_rv, parent, false)
                TopOfferViewHolder(v)
            }
            // Type 9 uses both RecyclerViews of the list layout: gen_rv for products and
            // gen_rv_banner for category banners.
            9->{
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_simple_list_rv, parent, false)
                ProductCategoryViewHolder(v)
            }

            // Type 99 is the trending row.
            99->{
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_simple_list_rv, parent, false)
                TrendsNowViewHolder(v)
            }
            // Type 91 gets a holder, but its bind branch sets nothing, so the row shows the list
            // layout exactly as it was inflated.
            91->{
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_simple_list_rv, parent, false)
                BannerType7ViewHolder(v)
            }

            else -> {
                // Any unlisted type code gets the blank row layout and a holder with no view
                // references, so the row takes up no content.
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_row_blank_layout, parent, false)
                BannerTypeDefViewHolder(v)
            }
        }
    }


    //Here we can do the setting data or listeners on our view holder widgets
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The language is read from the ISARABIC preference on every bind, with "ar" passed as the
        // default. Only "en" selects English. "ar" and any other stored value, for example "fr",
        // select Arabic. The !! throws if getString returns null.
        val current_language : String = PreferenceUtility.getInstance(mContext).getString(
            "ISARABIC", "ar")!!
        when (current_language) {
            "en" -> CommonUtility.setLocale(mContext, "en")
            "ar" -> CommonUtility.setLocale(mContext, "ar")
            else -> {
                CommonUtility.setLocale(mContext, "ar")
            }
        }

        // Logs the stored language at error level. This runs once per bound row.
        Log.e(
            "current_language2 : ",
            PreferenceUtility.getInstance(mContext!!).getString("ISARABIC", "ar")
        )
        // Dispatches on the holder's view type, which RecyclerView recorded from getItemViewType
        // when the holder was built, so each cast below matches the class built in
        // onCreateViewHolder. Each branch reads homeMainDataList[position][0] again. When a
        // branch's guard fails, nothing in that branch touches the recycled holder's views.
        when (holder.itemViewType) {
            11 -> {
                    // Type 11 binds only when bannerData is non-null and non-empty.
                    // bannerImagePath must then be non-null, because the adapter below is built
                    // with bannerImagePath!!.
                    if (!homeMainDataList[position]!![0]?.bannerData.isNullOrEmpty()) {
                        val banner1ViewHolder = holder as BannerType1ViewHolder
                        // Horizontal scrolling is set before the adapter is attached.
                        banner1ViewHolder.ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
                        // A new slider adapter is created on each bind, from the row's banner list
                        // and the shared image path.
                        val homeBannerImageSliderAdapter =
                            HomeBannerAutoSliderAdapter(
                                homeMainDataList[position]!![0]!!.bannerData,
                                bannerImagePath!!
                            )
                        banner1ViewHolder.ultraViewPager.setAdapter(homeBannerImageSliderAdapter)
                        // initIndicator creates the indicator object that the next line reads.
                        // build() then lays it out.
                        banner1ViewHolder.ultraViewPager.initIndicator()
                        banner1ViewHolder.ultraViewPager.indicator.build()
                        // Infinite loop lets the slider wrap from the last banner back to the
                        // first.
                        banner1ViewHolder.ultraViewPager.setInfiniteLoop(true)
                        // Auto-scroll moves to the next banner every 4000 milliseconds.
                        banner1ViewHolder.ultraViewPager.setAutoScroll(4000)
                        // Refresh is called once the adapter, loop and scroll settings are all in
                        // place.
                        banner1ViewHolder.ultraViewPager.refresh()
                        // Focus and normal colours come from app colour resources. The radius is 5
                        // dp converted to pixels: on a screen with density 2.0 that is 5 × 2.0 =
                        // 10 px, truncated to Int.
                        banner1ViewHolder.ultraViewPager.indicator
                            .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                            .setFocusColor(mContext!!.resources.getColor(R.color.colorFab))
                            .setNormalColor(mContext!!.resources.getColor(R.color.colorGrey))
                            .setRadius(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    5f,
                                    holder.itemView.context.resources.displayMetrics
                                ).toInt()
                            )
                        // Places the indicator centred horizontally at the bottom. The two gravity
                        // flags are combined with a bitwise or.
                        banner1ViewHolder.ultraViewPager.indicator.setGravity(
                            Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
                        // Sets item margins of 0 on the left, top and right and 40 at the bottom.
                        banner1ViewHolder.ultraViewPager.setItemMargin(0, 0, 0, 40)
                    }

            }
            12 -> {
                    // Type 12 binds only for non-empty bannerData. The shared layout's header
                    // strip is hidden so that only the list shows.
                    if (!homeMainDataList[position]!![0]?.bannerData.isNullOrEmpty()) {
                        val banner2ViewHolder = holder as BannerType2ViewHolder
                        banner2ViewHolder.headerLl.setVisibility(View.GONE)
                        // The banner list and bannerImagePath go to HomeBannerSliderAdapter. The
                        // !! throws if the path is null.
                        val homeBanner2Adapter = HomeBannerSliderAdapter(
                            homeMainDataList[position]!![0]!!.bannerData, bannerImagePath!!
                        )
                        // A new horizontal LinearLayoutManager is set on each bind. reverseLayout
                        // false keeps the first banner at the start edge.
                        banner2ViewHolder.genRv.setLayoutManager(
                            LinearLayoutManager(
                                mContext,
                                LinearLayoutManager.HORIZONTAL, false
                            )
                        )
                        banner2ViewHolder.genRv.setAdapter(homeBanner2Adapter)
                    }

            }
            13 -> {
                    // Type 13 follows the same shape as type 12, but with BannerBottomAdapter.
                    if (!homeMainDataList[position]!![0]?.bannerData.isNullOrEmpty()) {
                        val banner3ViewHolder = holder as BannerType3ViewHolder
                        banner3ViewHolder.headerLl.setVisibility(View.GONE)
                        val bottomBannerAdapter =
                            BannerBottomAdapter(
                                homeMainDataList[position]!![0]!!.bannerData,
                                bannerImagePath!!
                            )
                        banner3ViewHolder.genRv.setLayoutManager(
                            LinearLayoutManager(
                                mContext,
                                LinearLayoutManager.HORIZONTAL, false
                            )
                        )
                        banner3ViewHolder.genRv.setAdapter(bottomBannerAdapter)
                    }

            }
            14 -> {
                    // Type 14 follows the same shape again, with LineBannerAdapter as the child
                    // adapter.
                    if (!homeMainDataList[position]!![0]?.bannerData.isNullOrEmpty()) {
                        val banner4ViewHolder = holder as BannerType4ViewHolder
                        banner4ViewHolder.headerLl.setVisibility(View.GONE)
                        val sliderLineBannerAdapter =
                            LineBannerAdapter(
                                homeMainDataList[position]!![0]!!.bannerData,
                                bannerImagePath!!
                            )
                        banner4ViewHolder.genRv.setLayoutManager(
                            LinearLayoutManager(
                                mContext,
                                LinearLayoutManager.HORIZONTAL, false
                            )
                        )
                        banner4ViewHolder.genRv.setAdapter(sliderLineBannerAdapter)
                    }

            }
            15 -> {
                    // The row is bound only when bannerData has a first element whose
                    // bannerMultiArr holds at least four entries, since the lines below index
                    // entries 0 to 3 with !!. A null entry among those four still throws.
                    if ((homeMainDataList[position]!![0]?.bannerData?.getOrNull(0)?.bannerMultiArr?.size ?: 0) >= 4) {
                        // The cast matches the holder that onCreateViewHolder builds for type 15.
                        val squareBanner5ViewHolder = holder as BannerType5ViewHolder
                        // Each image URL is bannerImagePath, then a slash, then the entry's banner
                        // value. For example, "img" and "a.png" give "img/a.png". The placeholder
                        // drawable shows while the image loads and also replaces it if the load
                        // fails.
                        Glide.with(holder.itemView.context)
                            .load(
                                bannerImagePath + "/" + homeMainDataList[position]!![0]!!.bannerData!![0].bannerMultiArr!![0]!!.banner
                            )
                            .placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder)
                            .into(squareBanner5ViewHolder.banner1Img)
                        // The second entry, index 1, loads into banner2Img using the same URL
                        // rule.
                        Glide.with(holder.itemView.context)
                            .load(
                                bannerImagePath + "/" + homeMainDataList[position]!![0]!!.bannerData!![0].bannerMultiArr!![1]!!.banner
                            )
                            .placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder)
                            .into(squareBanner5ViewHolder.banner2Img)
                        // The third entry, index 2, loads into banner3Img.
                        Glide.with(holder.itemView.context)
                            .load(
                                bannerImagePath + "/" + homeMainDataList[position]!![0]!!.bannerData!![0].bannerMultiArr!![2]!!.banner
                            )
                            .placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder)
                            .into(squareBanner5ViewHolder.banner3Img)
                        // The fourth entry, index 3, loads into banner4Img. Entries after index 3
                        // are never shown.
                        Glide.with(holder.itemView.context)
                            .load(
                                bannerImagePath + "/" + homeMainDataList[position]!![0]!!.bannerData!![0].bannerMultiArr!![3]!!.banner
                            )
                            .placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder)
                            .into(squareBanner5ViewHolder.banner4Img)

                        // The listener does not keep the entry it was bound with. It looks the
                        // entry up again at click time, using the position captured at bind time,
                        // so it reads whatever the list holds at that index then.
                        squareBanner5ViewHolder.banner1Img.setOnClickListener {
                            val bannerMultiArr =
                                homeMainDataList[position]!![0]!!.bannerData!![0].bannerMultiArr!![0]
                            // A null entry makes the click do nothing.
                            if (bannerMultiArr != null) {
                                // Records the click before navigating. bannerUniqueId must be
                                // numeric text, because Integer.parseInt throws
                                // NumberFormatException for null, empty or non-numeric values, and
                                // then no redirection follows. The 2 and "5" are passed through as
                                // given; the type 16 listeners pass "6" instead.
                                CommonUtility.updateBannerClick(
                                    Integer.parseInt(bannerMultiArr.bannerUniqueId),
                                    2, "5"
                                )
                                // Redirection type "7" goes straight to seller details with the
                                // entry's seller id and both seller names, plus three nulls.
                                // equals on a null redirectionType returns false, so a null type
                                // falls to the else branch.
                                if (bannerMultiArr?.redirectionType.equals("7")) {
                                    PageRedirection.redirectToAlgoliaSellerDetails(
                                        mContext,
                                        "",
                                        bannerMultiArr.sellerid,
                                        bannerMultiArr.sellername,
                                        bannerMultiArr.sellername_ar,
                                        null,
                                        null,
                                        null
                                    )
                                } else {
                                    // Any other non-null redirectionType is parsed to Int, which
                                    // throws NumberFormatException for non-numeric text. A null
                                    // type is passed on as null.
                                    val redirectionType: Int? =
                                        if (bannerMultiArr.redirectionType != null) Integer.parseInt(
                                            bannerMultiArr.redirectionType ?: ""
                                        ) else null
                                    // redirectionSection receives the parsed type together with
                                    // the entry's category, product, link, group and seller
                                    // fields, plus an empty string as the seventh argument. It
                                    // picks the destination itself.
                                    PageRedirection.redirectionSection(
                                        mContext,
                                        redirectionType,
                                        bannerMultiArr.catName,
                                        bannerMultiArr.catNameAr,
                                        bannerMultiArr.catId,
                                        bannerMultiArr.product_id,
                                        "",
                                        bannerMultiArr.link,
                                        bannerMultiArr.group_name,
                                        bannerMultiArr.group_name_ar,
                                        bannerMultiArr.sellerid,
                                        bannerMultiArr.sellername,
                                        bannerMultiArr.sellername_ar
                                    )
                                }
                            }
                        }
                        // Same click handling as banner1Img, but for the entry at index 1.
                        squareBanner5ViewHolder.banner2Img.setOnClickListener {
                            val bannerMultiArr =
                                homeMainDataList[position]!![0]!!.bannerData!![0].bannerMultiArr!![1]
                            if (bannerMultiArr != null) {
                                CommonUtility.updateBannerClick(
                                    Integer.parseInt(bannerMultiArr.bannerUniqueId),
                                    2, "5"
                                )

                                if (bannerMultiArr?.redirectionType.equals("7")) {
                                    PageRedirection.redirectToAlgoliaSellerDetails(
                                        mContext,
                                        "",
                                        bannerMultiArr.sellerid,
                                        bannerMultiArr.sellername,
                                        bannerMultiArr.sellername_ar,
                                        null,
                                        null,
                                        null
                                    )
                                } else {
                                    val redirectionType: Int? =
                                        if (bannerMultiArr.redirectionType != null) Integer.parseInt(
                                            bannerMultiArr.redirectionType ?: ""
                                        ) else null
                                    PageRedirection.redirectionSection(
                                        mContext,
                                        redirectionType,
                                        bannerMultiArr.catName,
                                        bannerMultiArr.catNameAr,
                                        bannerMultiArr.catId,
                                        bannerMultiArr.product_id,
                                        "",
                                        bannerMultiArr.link,
                                        bannerMultiArr.group_name,
                                        bannerMultiArr.group_name_ar,
                                        bannerMultiArr.sellerid,
                                        bannerMultiArr.sellername,
                                        bannerMultiArr.sellername_ar
                                    )
                                }
                            }
                        }
                        // Same click handling, for the entry at index 2.
                        squareBanner5ViewHolder.banner3Img.setOnClickListener {
                            val bannerMultiArr =
                                homeMainDataList[position]!![0]!!.bannerData!![0].bannerMultiArr!![2]
                            if (bannerMultiArr != null) {
                                CommonUtility.updateBannerClick(
                                    Integer.parseInt(bannerMultiArr.bannerUniqueId),
                                    2, "5"
                                )

                                if (bannerMultiArr?.redirectionType.equals("7")) {
                                    PageRedirection.redirectToAlgoliaSellerDetails(
                                        mContext,
                                        "",
                                        bannerMultiArr.sellerid,
                                        bannerMultiArr.sellername,
                                        bannerMultiArr.sellername_ar,
                                        null,
                                        null,
                                        null
                                    )
                                } else {
                                    val redirectionType: Int? =
                                        if (bannerMultiArr.redirectionType != null) Integer.parseInt(
                                            bannerMultiArr.redirectionType ?: ""
                                        ) else null
                                    PageRedirection.redirectionSection(
                                        mContext,
                                        redirectionType,
                                        bannerMultiArr.catName,
                                        bannerMultiArr.catNameAr,
                                        bannerMultiArr.catId,
                                        bannerMultiArr.product_id,
                                        "",
                                        bannerMultiArr.link,
                                        bannerMultiArr.group_name,
                                        bannerMultiArr.group_name_ar,
                                        bannerMultiArr.sellerid,
                                        bannerMultiArr.sellername,
                                        bannerMultiArr.sellername_ar
                                    )
                                }
                            }
                        }
                        // Same click handling, for the entry at index 3.
                        squareBanner5ViewHolder.banner4Img.setOnClickListener {
                            val bannerMultiArr =
                                homeMainDataList[position]!![0]!!.bannerData!![0].bannerMultiArr!![3]
                            if (bannerMultiArr != null) {
                                CommonUtility.updateBannerClick(
                                    Integer.parseInt(bannerMultiArr.bannerUniqueId),
                                    2, "5"
                                )

                                if (bannerMultiArr?.redirectionType.equals("7")) {
                                    PageRedirection.redirectToAlgoliaSellerDetails(
                                        mContext,
                                        "",
                                        bannerMultiArr.sellerid,
                                        bannerMultiArr.sellername,
                                        bannerMultiArr.sellername_ar,
                                        null,
                                        null,
                                        null
                                    )
                                } else {
                                    val redirectionType: Int? =
                                        if (bannerMultiArr.redirectionType != null) Integer.parseInt(
                                            bannerMultiArr.redirectionType ?: ""
                                        ) else null
                                    PageRedirection.redirectionSection(
                                        mContext,
                                        redirectionType,
                                        bannerMultiArr.catName,
                                        bannerMultiArr.catNameAr,
                                        bannerMultiArr.catId,
                                        bannerMultiArr.product_id,
                                        "",
                                        bannerMultiArr.link,
                                        bannerMultiArr.group_name,
                                        bannerMultiArr.group_name_ar,
                                        bannerMultiArr.sellerid,
                                        bannerMultiArr.sellername,
                                        bannerMultiArr.sellername_ar
                                    )
                                }
                            }
                        }

                    }

            }

            16 -> {
                    // Same preconditions as type 15: bannerData needs a first element, and
                    // bannerMultiArr needs four non-null entries at indices 0 to 3. The count is
                    // tested; a null entry still throws.
                    if ((homeMainDataList[position]!![0]?.bannerData?.getOrNull(0)?.bannerMultiArr?.size ?: 0) >= 4) {
                        // The cast matches the holder that onCreateViewHolder builds for type 16.
                        val squareBanner6ViewHolder = holder as BannerType6ViewHolder
                        // URLs are built the same way as for type 15 and load into the type 16
                        // layout's four images.
                        Glide.with(holder.itemView.context)
                            .load(
                                bannerImagePath + "/" + homeMainDataList[position]!![0]!!.bannerData!![0].bannerMultiArr!![0]!!.banner
                            )
                            .placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder)
                            .into(squareBanner6ViewHolder.banner1Img)
                        Glide.with(holder.itemView.context)
                            .load(
                                bannerImagePath + "/" + homeMainDataList[position]!![0]!!.bannerData!![0].bannerMultiArr!![1]!!.banner
                            )
                            .placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder)
                            .into(squareBanner6ViewHolder.banner2Img)
                        Glide.with(holder.itemView.context)
                            .load(
                                bannerImagePath + "/" + homeMainDataList[position]!![0]!!.bannerData!![0].bannerMultiArr!![2]!!.banner
                            )
                            .placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder)
                            .into(squareBanner6ViewHolder.banner3Img)
                        Glide.with(holder.itemView.context)
                            .load(
                                bannerImagePath + "/" + homeMainDataList[position]!![0]!!.bannerData!![0].bannerMultiArr!![3]!!.banner
                            )
                            .placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder)
                            .into(squareBanner6ViewHolder.banner4Img)

                        // Type 16 clicks differ from type 15 in two ways. The click is recorded
                        // with "6", and there is no "7" seller-details branch, so every
                        // redirection type goes through redirectionSection.
                        squareBanner6ViewHolder.banner1Img.setOnClickListener {
                            val bannerMultiArr =
                                homeMainDataList[position]!![0]!!.bannerData!![0].bannerMultiArr!![0]
                            if (bannerMultiArr != null) {
                                CommonUtility.updateBannerClick(
                                    Integer.parseInt(bannerMultiArr.bannerUniqueId),
                                    2, "6"
                                )
                                // A non-null type is parsed with Integer.parseInt and throws on
                                // non-numeric text. A null type stays null.
                                val redirectionType: Int? =
                                    if (bannerMultiArr.redirectionType != null) Integer.parseInt(
                                        bannerMultiArr.redirectionType ?: ""
                                    ) else null
                                PageRedirection.redirectionSection(
                                    mContext,
                                    redirectionType,
                                    bannerMultiArr.catName,
                                    bannerMultiArr.catNameAr,
                                    bannerMultiArr.catId,
                                    bannerMultiArr.product_id,
                                    "",
                                    bannerMultiArr.link,
                                    bannerMultiArr.group_name,
                                    bannerMultiArr.group_name_ar,
                                    bannerMultiArr.sellerid,
                                    bannerMultiArr.sellername,
                                    bannerMultiArr.sellername_ar
                                )
                            }
                        }
                        // Same handling as banner1Img, for the entry at index 1.
                        squareBanner6ViewHolder.banner2Img.setOnClickListener {
                            val bannerMultiArr =
                                homeMainDataList[position]!![0]!!.bannerData!![0].bannerMultiArr!![1]
                            if (bannerMultiArr != null) {
                                CommonUtility.updateBannerClick(
                                    Integer.parseInt(bannerMultiArr.bannerUniqueId),
                                    2, "6"
                                )
                                val redirectionType: Int? =
                                    if (bannerMultiArr.redirectionType != null) Integer.parseInt(
                                        bannerMultiArr.redirectionType ?: ""
                                    ) else null
                                PageRedirection.redirectionSection(
                                    mContext,
                                    redirectionType,
                                    bannerMultiArr.catName,
                                    bannerMultiArr.catNameAr,
                                    bannerMultiArr.catId,
                                    bannerMultiArr.product_id,
                                    "",
                                    bannerMultiArr.link,
                                    bannerMultiArr.group_name,
                                    bannerMultiArr.group_name_ar,
                                    bannerMultiArr.sellerid,
                                    bannerMultiArr.sellername,
                                    bannerMultiArr.sellername_ar
                                )
                            }
                        }
                        // Same handling, for the entry at index 2.
                        squareBanner6ViewHolder.banner3Img.setOnClickListener {
                            val bannerMultiArr =
                                homeMainDataList[position]!![0]!!.bannerData!![0].bannerMultiArr!![2]
                            if (bannerMultiArr != null) {
                                CommonUtility.updateBannerClick(
                                    Integer.parseInt(bannerMultiArr.bannerUniqueId),
                                    2, "6"
                                )
                                val redirectionType: Int? =
                                    if (bannerMultiArr.redirectionType != null) Integer.parseInt(
                                        bannerMultiArr.redirectionType ?: ""
                                    ) else null
                                PageRedirection.redirectionSection(
                                    mContext,
                                    redirectionType,
                                    bannerMultiArr.catName,
                                    bannerMultiArr.catNameAr,
                                    bannerMultiArr.catId,
                                    bannerMultiArr.product_id,
                                    "",
                                    bannerMultiArr.link,
                                    bannerMultiArr.group_name,
                                    bannerMultiArr.group_name_ar,
                                    bannerMultiArr.sellerid,
                                    bannerMultiArr.sellername,
                                    bannerMultiArr.sellername_ar
                                )
                            }
                        }
                        // Same handling, for the entry at index 3.
                        squareBanner6ViewHolder.banner4Img.setOnClickListener {
                            val bannerMultiArr =
                                homeMainDataList[position]!![0]!!.bannerData!![0].bannerMultiArr!![3]
                            if (bannerMultiArr != null) {
                                CommonUtility.updateBannerClick(
                                    Integer.parseInt(bannerMultiArr.bannerUniqueId),
                                    2, "6"
                                )
                                val redirectionType: Int? =
                                    if (bannerMultiArr.redirectionType != null) Integer.parseInt(
                                        bannerMultiArr.redirectionType ?: ""
                                    ) else null
                                PageRedirection.redirectionSection(
                                    mContext,
                                    redirectionType,
                                    bannerMultiArr.catName,
                                    bannerMultiArr.catNameAr,
                                    bannerMultiArr.catId,
                                    bannerMultiArr.product_id,
                                    "",
                                    bannerMultiArr.link,
                                    bannerMultiArr.group_name,
                                    bannerMultiArr.group_name_ar,
                                    bannerMultiArr.sellerid,
                                    bannerMultiArr.sellername,
                                    bannerMultiArr.sellername_ar
                                )
                            }
                        }
                    }

            }

            //for category
            22 -> {
                    // Type 22 binds only for non-empty categoryData. The header keeps its icon and
                    // title and hides the deal icon, subtitle, show-more link and banner list. The
                    // timer is set INVISIBLE rather than GONE, so it still takes up its space.
                    if (!homeMainDataList[position]!![0]?.categoryData.isNullOrEmpty()) {
                        val categoriesViewHolder = holder as CategoryViewHolder
                        categoriesViewHolder.headerTitleImg.setVisibility(View.VISIBLE)
                        categoriesViewHolder.headerTitle.setVisibility(View.VISIBLE)
                        categoriesViewHolder.dealsDayIcon.setVisibility(View.GONE)
                        categoriesViewHolder.dealTimer.setVisibility(View.INVISIBLE)
                        categoriesViewHolder.subHeaderTitle.setVisibility(View.GONE)
                        categoriesViewHolder.dealShowMore.setVisibility(View.GONE)
                        categoriesViewHolder.gen_rv_banner.setVisibility(View.GONE)
                        categoriesViewHolder.headerTitleImg.setImageResource(R.drawable.category)
                        categoriesViewHolder.headerTitle.setText(mContext!!.getString(R.string.txt_category))

                        // CategoriesAdapter gets the row's categoryImage as its image base, not
                        // bannerImagePath.
                        val categoriesAdapter =
                            CategoriesAdapter(
                                mContext!!,
                                homeMainDataList[position]!![0]!!.categoryData,
                                homeMainDataList[position]!![0]!!.categoryImage
                            )
                        categoriesViewHolder.genRv.setLayoutManager(
                            LinearLayoutManager(
                                mContext,
                                LinearLayoutManager.HORIZONTAL, false
                            )
                        )
                        categoriesViewHolder.genRv.setAdapter(categoriesAdapter)
                    }

            }

            //for brands
            33 -> {
                    // Type 33 binds only for non-empty brandData. Unlike the category row, it
                    // shows the subtitle and the show-more link.
                    if (!homeMainDataList[position]!![0]?.brandData.isNullOrEmpty()) {
                        val brandViewHolder = holder as BrandViewHolder
                        brandViewHolder.headerTitleImg.setVisibility(View.VISIBLE)
                        brandViewHolder.headerTitle.setVisibility(View.VISIBLE)
                        brandViewHolder.dealsDayIcon.setVisibility(View.GONE)
                        brandViewHolder.gen_rv_banner.setVisibility(View.GONE)
                        brandViewHolder.dealTimer.setVisibility(View.INVISIBLE)
                        brandViewHolder.subHeaderTitle.setVisibility(View.VISIBLE)
                        brandViewHolder.dealShowMore.setVisibility(View.VISIBLE)
                        brandViewHolder.headerTitleImg.setImageResource(R.drawable.eye_scanner)
                        brandViewHolder.headerTitle.setText(mContext!!.getString(R.string.txt_popular_brand))
                        brandViewHolder.subHeaderTitle.setText(mContext!!.getString(R.string.txt_popular_brand_subtitle))

                        // distinct keeps the first of each group of equal entries, compared with
                        // equals, in their original order. A brand listed twice therefore appears
                        // once. toList produces a separate list.
                        val brandlist =
                            homeMainDataList[position]!![0]!!.brandData.distinct().toList()

                        val popularBrandAdapter = PopularBrandAdapter(
                            mContext!!,
                            brandlist,
                            homeMainDataList[position]!![0]!!.brandImage
                        )
                        brandViewHolder.genRv.setLayoutManager(
                            LinearLayoutManager(
                                mContext,
                                LinearLayoutManager.HORIZONTAL, false
                            )
                        )
                        brandViewHolder.genRv.setAdapter(popularBrandAdapter)

                        // Show more opens the brand list, passing the home title string and an
                        // empty third argument.
                        brandViewHolder.dealShowMore.setOnClickListener {
                            PageRedirection.redirectToBrandList(
                                mContext!!,
                                mContext!!.getString(R.string.title_home), ""
                            )
                        }
                    }

            }

            //for deals
            55 -> {
                // Type 55 has no data guard. Each bind of this row builds and starts a new search,
                // and this branch sets nothing on the holder itself; the holder is handed to the
                // search.
                searchAlgoliaData((holder as DealsDayViewHolder?)!!)
            }

            //for hours deals
            66 -> {
                // Type 66 runs the hourly search. It differs from type 55 only in filtering on
                // deal_type = 1 instead of 0.
                searchHourlyDealsAlgoliaData((holder as DealsDayViewHolder?)!!)
            }
            //for fav seller
            77->{

                // Type 77 checks only for null, so an empty favSellerDataList still binds a header
                // over an empty list. The show-more link stays visible, and the star icon becomes
                // the header image.
                if (homeMainDataList[position]!![0]?.favSellerDataList!=null) {
                    val sellerViewHolder = holder as FavSellerViewHolder
                    sellerViewHolder.headerTitleImg.setVisibility(View.VISIBLE)
                    sellerViewHolder.headerTitle.setVisibility(View.VISIBLE)
                    sellerViewHolder.dealsDayIcon.setVisibility(View.GONE)
                    sellerViewHolder.dealTimer.setVisibility(View.INVISIBLE)
                    sellerViewHolder.subHeaderTitle.setVisibility(View.GONE)
                    sellerViewHolder.dealShowMore.setVisibility(View.VISIBLE)
                    sellerViewHolder.headerTitle.setText(mContext.getString(R.string.fav_seller_product_list))
                    sellerViewHolder.headerTitleImg.setImageResource(R.drawable.ic_baseline_star_24)


                    // The child adapter gets the row's productImgLink as its image base, along
                    // with the fragment.
                    val homepageFavSellerAdapter = HomepageFavSellerAdapter(
                        mContext,
                        homeMainDataList[position]!![0]!!.favSellerDataList!!, homeMainDataList[position]!![0]!!.productImgLink, homeTestFragment
                    )
                    sellerViewHolder.genRv.setLayoutManager(
                        LinearLayoutManager(
                            mContext,
                            RecyclerView.HORIZONTAL,
                            false
                        )
                    )
                    sellerViewHolder.genRv.setAdapter(homepageFavSellerAdapter)
                    val fav_rv_list: ArrayList<Any?> = ArrayList()

                    // Show more calls redirectToPointProductActivity with the key "fav_seller".
                    sellerViewHolder.dealShowMore.setOnClickListener {

                        PageRedirection.redirectToPointProductActivity(mContext, "fav_seller")
                    }
                }
            }

            //for seller
            44 -> {
                    // Type 44 binds only for non-empty sellerData. It hides the header icon and
                    // shows the title and the show-more link.
                    if (!homeMainDataList[position]!![0]?.sellerData.isNullOrEmpty()) {
                        val sellerViewHolder = holder as SellerViewHolder
                        sellerViewHolder.headerTitleImg.setVisibility(View.GONE)
                        sellerViewHolder.headerTitle.setVisibility(View.VISIBLE)
                        sellerViewHolder.dealsDayIcon.setVisibility(View.GONE)
                        sellerViewHolder.dealTimer.setVisibility(View.INVISIBLE)
                        sellerViewHolder.subHeaderTitle.setVisibility(View.GONE)
                        sellerViewHolder.dealShowMore.setVisibility(View.VISIBLE)
                        // Show more opens the seller list screen.
                        sellerViewHolder.dealShowMore.setOnClickListener {
                            PageRedirection.redirectToSellerListActivity(mContext!!)
                        }
                        sellerViewHolder.headerTitle.setText(mContext!!.getString(R.string.txt_seller))


                        // SellerAdapter takes the list first, then the image base, then the
                        // context, which is a different order from the other child adapters.
                        val sellerAdapter = SellerAdapter(
                            homeMainDataList[position]!![0]!!.sellerData,
                            homeMainDataList[position]!![0]!!.sellerImage,
                            mContext!!
                        )
                        sellerViewHolder.genRv.setLayoutManager(
                            LinearLayoutManager(
                                mContext!!,
                                RecyclerView.HORIZONTAL,
                                false
                            )
                        )
                        sellerViewHolder.genRv.setAdapter(sellerAdapter)
                    }

            }
            //for top offer
            88 -> {
                // Type 88 checks only for null, so an empty topOfferDataList still binds. Its
                // header shows just the title, with no show-more link.
                if (homeMainDataList[position]!![0]?.topOfferDataList!=null) {
                    val sellerViewHolder = holder as TopOfferViewHolder
                    sellerViewHolder.headerTitleImg.setVisibility(View.GONE)
                    sellerViewHolder.headerTitle.setVisibility(View.VISIBLE)
                    sellerViewHolder.dealsDayIcon.setVisibility(View.GONE)
                    sellerViewHolder.dealTimer.setVisibility(View.INVISIBLE)
                    sellerViewHolder.subHeaderTitle.setVisibility(View.GONE)
                    sellerViewHolder.dealShowMore.setVisibility(View.GONE)
                    sellerViewHolder.headerTitle.setText(mContext.getString(R.string.txt_top_offers))

                    // Built from the row's top-offer list, productImgLink and the fragment.
                    val homepageTopOfferAdapter = HomepageTopOfferAdapter(
                        mContext,
                        homeMainDataList[position]!![0]!!.topOfferDataList!!, homeMainDataList[position]!![0]!!.productImgLink, homeTestFragment
                    )
                    sellerViewHolder.genRv.setLayoutManager(
                        LinearLayoutManager(
                            mContext,
                            RecyclerView.HORIZONTAL,
                            false
                        )
                    )
                    sellerViewHolder.genRv.setAdapter(homepageTopOfferAdapter)
                }
            }

            //for trend now
            99 -> {
                // Type 99 uses the same null-only check and header layout as type 88, with the
                // trending title.
                if (homeMainDataList[position]!![0]?.trendNowDataList!=null) {
                    val sellerViewHolder = holder as TrendsNowViewHolder
                    sellerViewHolder.headerTitleImg.setVisibility(View.GONE)
                    sellerViewHolder.headerTitle.setVisibility(View.VISIBLE)
                    sellerViewHolder.dealsDayIcon.setVisibility(View.GONE)
                    sellerViewHolder.dealTimer.setVisibility(View.INVISIBLE)
                    sellerViewHolder.subHeaderTitle.setVisibility(View.GONE)
                    sellerViewHolder.dealShowMore.setVisibility(View.GONE)
                    sellerViewHolder.headerTitle.setText(mContext.getString(R.string.txt_trending_now))

                    // Built from the row's trending list, productImgLink and the fragment.
                    val homepageTrendingNowAdapter = HomepageTrendingNowAdapter(
                        mContext,
                        homeMainDataList[position]!![0]!!.trendNowDataList!!, homeMainDataList[position]!![0]!!.productImgLink, homeTestFragment
                    )
                    sellerViewHolder.genRv.setLayoutManager(
                        LinearLayoutManager(
                            mContext,
                            RecyclerView.HORIZONTAL,
                            false
                        )
                    )
                    sellerViewHolder.genRv.setAdapter(homepageTrendingNowAdapter)
                }
            }
            // Nothing is bound for type 91.
            91 -> {
            }


            //for Products Category
            9 -> {


                // Type 9 needs a non-empty products.data on the first Data. Through the safe
                // calls, a missing products or data counts as empty and skips the whole row.
                if (!homeMainDataList?.get(position)?.get(0)?.products?.data.isNullOrEmpty()) {
                    val productCategoryViewHolder = holder as ProductCategoryViewHolder
                    // The header strip is hidden, so the row shows only the product list and,
                    // optionally, its banners.
                    productCategoryViewHolder.header_ll.setVisibility(View.GONE)

                    // Unlike the other branches, this adapter gets the row's whole inner list, not
                    // just element 0, along with the fragment.
                    val sellerAdapter = HomeCategoryListAdapter(mContext, homeMainDataList[position], homeTestFragment)
                    // Products scroll vertically inside this row.
                    productCategoryViewHolder.genRv.setLayoutManager(
                        LinearLayoutManager(
                            mContext!!,LinearLayoutManager.VERTICAL,false
                        )
                    )
                    productCategoryViewHolder.genRv.setAdapter(sellerAdapter)

                    // Banners show only when the data list has entries. A null categoryAppBanners
                    // or a null data list counts as empty and reaches the else branch.
                    if ((homeMainDataList?.get(position)?.get(0)?.categoryAppBanners?.data?.size ?: 0) > 0
                    ) {
                        productCategoryViewHolder.gen_rv_banner.setVisibility(View.VISIBLE)
                        // Recycled holders keep the decorations added in earlier binds. Removing
                        // all of them first means there is at most one spacing decoration after
                        // this bind, rather than one more per bind.
                        while (productCategoryViewHolder.gen_rv_banner.itemDecorationCount > 0) {
                            productCategoryViewHolder.gen_rv_banner.removeItemDecorationAt(0)
                        }

                        // showType "0" gives a three-column grid with 8 dp spacing. The dp value
                        // is converted to Int pixels, and the true argument is passed to
                        // GridSpacingItemDecoration as given.
                        if (homeMainDataList[position]!![0]?.categoryAppBanners?.showType.equals("0")
                        ) {
                            val layoutManager =
                                GridLayoutManager(mContext, 3)
                            productCategoryViewHolder.gen_rv_banner.setLayoutManager(layoutManager)
                            productCategoryViewHolder.gen_rv_banner.addItemDecoration(GridSpacingItemDecoration(3, DensityUtils.dpToPx(8).toInt(), true))
                        }
                        else if (homeMainDataList[position]!![0]?.categoryAppBanners?.showType.equals("1")
                        ) {
                            // showType "1" gives a single vertical column with no spacing
                            // decoration.
                            val layoutManager =LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                            productCategoryViewHolder.gen_rv_banner.setLayoutManager(layoutManager)

                        }
                        else if (homeMainDataList[position]!![0]?.categoryAppBanners?.showType.equals("2")
                        ) {
                            // showType "2" gives a two-column grid with 8 dp spacing.
                            val layoutManager =
                                GridLayoutManager(mContext, 2)
                            productCategoryViewHolder.gen_rv_banner.addItemDecoration(GridSpacingItemDecoration(2, DensityUtils.dpToPx(8).toInt(), true))
                            productCategoryViewHolder.gen_rv_banner.setLayoutManager(layoutManager)
                        }
                        else {
                            // Any other value, including a null showType, also gives two columns
                            // with spacing, so "2" and unknown values look the same.
                            val layoutManager =
                                GridLayoutManager(mContext, 2)
                            productCategoryViewHolder.gen_rv_banner.addItemDecoration(GridSpacingItemDecoration(2, DensityUtils.dpToPx(8).toInt(), true))
                            productCategoryViewHolder.gen_rv_banner.setLayoutManager(layoutManager)
                        }


                        // The banner adapter receives the whole categoryAppBanners object, not
                        // only its data list.
                        val categoryAppBannersListAdapter =
                            BannerHomeCategoryAdapter(homeMainDataList[position]!![0]!!.categoryAppBanners)
                        productCategoryViewHolder.gen_rv_banner.setAdapter(categoryAppBannersListAdapter)
                    } else {
                        // Hides the banner list when there are no banners, so a recycled holder
                        // does not keep the banner list visible from an earlier bind.
                        productCategoryViewHolder.gen_rv_banner.setVisibility(View.GONE)
                    }
                }
            }

        }
    }

    //How many items do we have
    override fun getItemCount(): Int {
        // There is one list row per inner list. The number of elements inside a row does not
        // affect this count.
        return homeMainDataList.size
    }


    /**
     * Builds and starts the hourly-deals search for a type 66 row. Unlike searchAlgoliaData, it is
     * public.
     */
    fun searchHourlyDealsAlgoliaData(dealsDayVh: DealsDayViewHolder) {

        val defaultQuery = Query()
        // The server timestamp is read from preferences as text and inserted into the filter
        // unchanged. When nothing is stored it is "0".
        val currentTimestamp = PreferenceUtility.getInstance(mContext).getString(
            "SERVER_TIMESTAMP", "0")!!
        // This first part keeps deals that are active at the timestamp and have a positive
        // discount, restricted to deal_type = 1. With a timestamp of 500 it reads: deal_start<=500
        // AND deal_end>=500 AND deal_discount > 0 AND deal_type = 1.
        var filters: String = "deal_start<=" + currentTimestamp + " AND deal_end>=" + currentTimestamp+
                " AND deal_discount > 0 AND deal_type = 1"
        // Appends three more conditions: the product flag equal to 1, product_valid_upto at or
        // after the timestamp, and minprice above zero. All conditions are joined with AND, so a
        // hit must meet every one of them.
        filters += " AND is_shopini_plus_product=1 AND product_valid_upto >= " + currentTimestamp + " AND minprice > 0"


        // A new client is created on every call, so each bind of a deals row gets its own client
        // and index object.
        val clientAlgolia = Client("YOUR_ALGOLIA_APP_ID", "YOUR_ALGOLIA_API_KEY")


        // Both deal searches query the same index and differ only in the deal_type filter and the
        // completion handler.
        val defaultIndex: Index = clientAlgolia.getIndex("shopini_deal_random")
        // Enables the response cache on this index object, with a 300-second expiry and room for
        // 20 requests. It belongs to the newly created index object.
        defaultIndex.enableSearchCache(300, 20)
        // "*" asks for every facet along with the hits.
        defaultQuery.setFacets("*")
        // Page and page size come from the fragment, so its pageNumber and HITS_PER_PAGE must be
        // set before rows of this type are bound.
        defaultQuery.setPage(homeTestFragment.pageNumber)
        defaultQuery.setHitsPerPage(homeTestFragment.HITS_PER_PAGE)
        defaultQuery.setFilters(filters)
        // searchAsync returns immediately. The completion handler receives this adapter and the
        // row's holder for use when the response arrives.
        defaultIndex.searchAsync(
            defaultQuery,
            AlgoliaHourlyDealsCompletionHandler(this, dealsDayVh)
        )
    }

    /**
     * Builds and starts the deals search for a type 55 row. It follows the same steps as
     * searchHourlyDealsAlgoliaData.
     */
    private fun searchAlgoliaData(dealsDayVh: DealsDayViewHolder) {

        val defaultQuery = Query()
        // As in the hourly search, the timestamp defaults to "0" when none is stored.
        val currentTimestamp = PreferenceUtility.getInstance(mContext).getString(
            "SERVER_TIMESTAMP", "0"
        )!!
        // deal_type = 0 is the only filter difference from the hourly search.
        var filters: String = "deal_start<=" + currentTimestamp + " AND deal_end>=" + currentTimestamp +
                " AND deal_discount > 0 AND deal_type = 0"
        filters += " AND is_shopini_plus_product=1 AND product_valid_upto >= " + currentTimestamp + " AND minprice > 0"


        val clientAlgolia = Client("YOUR_ALGOLIA_APP_ID", "YOUR_ALGOLIA_API_KEY")


        val defaultIndex: Index = clientAlgolia.getIndex("shopini_deal_random")
        defaultIndex.enableSearchCache(300, 20)
        defaultQuery.setFacets("*")
        defaultQuery.setPage(homeTestFragment.pageNumber)
        defaultQuery.setHitsPerPage(homeTestFragment.HITS_PER_PAGE)
        defaultQuery.setFilters(filters)
        // Logs the full filter string at error level before searching.
        Log.e("query", filters)
        // Results go to AlgoliaDealsCompletionHandler rather than the hourly handler, together
        // with this adapter and the holder.
        defaultIndex.searchAsync(
            defaultQuery,
            AlgoliaDealsCompletionHandler(
                this, dealsDayVh
            )
        )
    }

    /**
     * Ids equal positions, so a row's id changes whenever rows are inserted or removed before it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    //View holders for all type of layout

    //for banner 1
    class BannerType1ViewHolder     //itemview is required to pass up to the ViewHolder base class.
        (itemView: View) :
        ViewHolder(itemView) {
        // Views are looked up once per holder. Every id must exist in the inflated layout, because
        // a null result cannot be stored in a non-null property and fails when the holder is
        // created.
        val ultraViewPager: UltraViewPager = itemView.findViewById(R.id.ultra_viewpager)
    }

    //for banner 2
    class BannerType2ViewHolder     //itemview is required to pass up to the ViewHolder base class.
        (itemView: View) :
        ViewHolder(itemView) {
        // header_ll and gen_rv come from layout_simple_list_rv. Types 12 to 14 hide the header and
        // use only the list.
        val headerLl: LinearLayout =  itemView.findViewById(R.id.header_ll)
        val genRv: RecyclerView = itemView.findViewById(R.id.gen_rv)
    }

    //for banner 3
    class BannerType3ViewHolder     //itemview is required to pass up to the ViewHolder base class.
        (itemView: View) :
        ViewHolder(itemView) {
        val headerLl: LinearLayout = itemView.findViewById(R.id.header_ll)
        val genRv: RecyclerView =  itemView.findViewById(R.id.gen_rv)
    }

    //for banner 4
    class BannerType4ViewHolder     //itemview is required to pass up to the ViewHolder base class.
        (itemView: View) :
        ViewHolder(itemView) {
        val headerLl: LinearLayout = itemView.findViewById(R.id.header_ll)
        val genRv: RecyclerView = itemView.findViewById(R.id.gen_rv)
    }

    //for banner 5
    class BannerType5ViewHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * These underscore ids must match layout_square_banner, which type 15 inflates.
         */
        val banner1Img: ProportionalImageView = itemView.findViewById(R.id.banner1_img)
        val banner2Img: ProportionalImageView =  itemView.findViewById(R.id.banner2_img)
        val banner3Img: ProportionalImageView =  itemView.findViewById(R.id.banner3_img)
        val banner4Img: ProportionalImageView =  itemView.findViewById(R.id.banner4_img)
    }

    //for banner 6
    class BannerType6ViewHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * These camel-case ids must match layout_collection_banner, which type 16 inflates.
         */
        val banner1Img: ProportionalImageView=     itemView.findViewById(R.id.banner1Img)
        val banner2Img: ProportionalImageView=    itemView.findViewById(R.id.banner2Img)
        val banner3Img: ProportionalImageView=    itemView.findViewById(R.id.banner3Img)
        val banner4Img: ProportionalImageView=    itemView.findViewById(R.id.banner4Img)
    }

    //for banner 7
    class BannerType7ViewHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * Used for type 91, whose bind branch sets nothing on these views.
         */
        val headerLl: LinearLayout = itemView.findViewById(R.id.header_ll)
        val genRv: RecyclerView = itemView.findViewById(R.id.gen_rv)
    }

    /**
     * Holder for the blank row used with unknown type codes. It keeps no view references.
     */
    class BannerTypeDefViewHolder(itemView: View) : ViewHolder(itemView) {

    }

    // for category type 22
    class CategoryViewHolder(v: View) : ViewHolder(v) {
        /**
         * Type 22 holder. It also finds gen_rv_banner, which binding hides for categories.
         */
        val headerTitleImg: ImageView = v.findViewById(R.id.header_title_img)
        val headerTitle: TextView = v.findViewById(R.id.header_title)
        val dealsDayIcon: ImageView = v.findViewById(R.id.deals_day_icon)
        val dealTimer: TextView =  v.findViewById(R.id.deal_timer)
        val subHeaderTitle: TextView = v.findViewById(R.id.subheader_title)
        val dealShowMore: TextView = v.findViewById(R.id.deal_show_more)
        val genRv: RecyclerView =   v.findViewById(R.id.gen_rv)
        val gen_rv_banner: RecyclerView = v.findViewById(R.id.gen_rv_banner)
    }

    // for brand
    class BrandViewHolder(v: View) : ViewHolder(v) {
        /**
         * Type 33 holder. It has the same lookups as CategoryViewHolder, including gen_rv_banner,
         * which binding hides.
         */
        val headerTitleImg: ImageView =  v.findViewById(R.id.header_title_img)
        val headerTitle: TextView =  v.findViewById(R.id.header_title)
        val dealsDayIcon: ImageView =  v.findViewById(R.id.deals_day_icon)
        val dealTimer: TextView =  v.findViewById(R.id.deal_timer)
        val subHeaderTitle: TextView = v.findViewById(R.id.subheader_title)
        val dealShowMore: TextView = v.findViewById(R.id.deal_show_more)
        val genRv: RecyclerView =   v.findViewById(R.id.gen_rv)
        val gen_rv_banner: RecyclerView = v.findViewById(R.id.gen_rv_banner)
    }

    //for sellers
    class SellerViewHolder(v: View) : ViewHolder(v) {
        /**
         * Type 44 holder. It has no gen_rv_banner, so the layout's banner list is never touched
         * for seller rows.
         */
        val headerTitleImg: ImageView =  v.findViewById(R.id.header_title_img)
        val headerTitle: TextView =  v.findViewById(R.id.header_title)
        val dealsDayIcon: ImageView =  v.findViewById(R.id.deals_day_icon)
        val dealTimer: TextView =  v.findViewById(R.id.deal_timer)
        val subHeaderTitle: TextView = v.findViewById(R.id.subheader_title)
        val dealShowMore: TextView = v.findViewById(R.id.deal_show_more)
        val genRv: RecyclerView =   v.findViewById(R.id.gen_rv)
    }

    /**
     * Type 9 holder. Binding uses header_ll, genRv and gen_rv_banner from the shared list layout.
     */
    class ProductCategoryViewHolder(v: View) : ViewHolder(v) {
        val headerTitleImg: ImageView =  v.findViewById(R.id.header_title_img)
        val headerTitle: TextView =  v.findViewById(R.id.header_title)
        val header_ll: LinearLayout =  v.findViewById(R.id.header_ll)
        val dealsDayIcon: ImageView =  v.findViewById(R.id.deals_day_icon)
        val dealTimer: TextView =  v.findViewById(R.id.deal_timer)
        val subHeaderTitle: TextView = v.findViewById(R.id.subheader_title)
        val dealShowMore: TextView = v.findViewById(R.id.deal_show_more)
        val genRv: RecyclerView =   v.findViewById(R.id.gen_rv)
        val gen_rv_banner: RecyclerView = v.findViewById(R.id.gen_rv_banner)
    }

    //for fav sellers
    class FavSellerViewHolder(v: View) : ViewHolder(v) {
        /**
         * Type 77 holder, with the shared header views and the horizontal list.
         */
        val headerTitleImg: ImageView =  v.findViewById(R.id.header_title_img)
        val headerTitle: TextView =  v.findViewById(R.id.header_title)
        val dealsDayIcon: ImageView =  v.findViewById(R.id.deals_day_icon)
        val dealTimer: TextView =  v.findViewById(R.id.deal_timer)
        val subHeaderTitle: TextView = v.findViewById(R.id.subheader_title)
        val dealShowMore: TextView = v.findViewById(R.id.deal_show_more)
        val genRv: RecyclerView =   v.findViewById(R.id.gen_rv)
    }

    //for top offers
    class TopOfferViewHolder(v: View) : ViewHolder(v) {
        /**
         * Type 88 holder, with the same header views and list as the favourite-seller holder.
         */
        val headerTitleImg: ImageView =  v.findViewById(R.id.header_title_img)
        val headerTitle: TextView =  v.findViewById(R.id.header_title)
        val dealsDayIcon: ImageView =  v.findViewById(R.id.deals_day_icon)
        val dealTimer: TextView =  v.findViewById(R.id.deal_timer)
        val subHeaderTitle: TextView = v.findViewById(R.id.subheader_title)
        val dealShowMore: TextView = v.findViewById(R.id.deal_show_more)
        val genRv: RecyclerView =   v.findViewById(R.id.gen_rv)
    }
    //for trends now
    class TrendsNowViewHolder(v: View) : ViewHolder(v) {
        /**
         * Type 99 holder, with the same lookups as TopOfferViewHolder.
         */
        val headerTitleImg: ImageView =  v.findViewById(R.id.header_title_img)
        val headerTitle: TextView =  v.findViewById(R.id.header_title)
        val dealsDayIcon: ImageView =  v.findViewById(R.id.deals_day_icon)
        val dealTimer: TextView =  v.findViewById(R.id.deal_timer)
        val subHeaderTitle: TextView = v.findViewById(R.id.subheader_title)
        val dealShowMore: TextView = v.findViewById(R.id.deal_show_more)
        val genRv: RecyclerView =   v.findViewById(R.id.gen_rv)
    }
    //for deals of day
    class DealsDayViewHolder(v: View) : ViewHolder(v) {
        /**
         * Holder for types 55 and 66. It also exposes header_ll and the timer for the search
         * completion handlers to use.
         */
        val headerTitleImg: ImageView =  v.findViewById(R.id.header_title_img)
        val headerTitle: TextView =  v.findViewById(R.id.header_title)
        val header_ll: LinearLayout =  v.findViewById(R.id.header_ll)
        val dealsDayIcon: ImageView =  v.findViewById(R.id.deals_day_icon)
        val dealTimer: TextView =  v.findViewById(R.id.deal_timer)
        val subHeaderTitle: TextView = v.findViewById(R.id.subheader_title)
        val dealShowMore: TextView = v.findViewById(R.id.deal_show_more)
        val genRv: RecyclerView =   v.findViewById(R.id.gen_rv)
    }
}
