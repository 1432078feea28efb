/*
 * Builds a scrolling home screen in which each row is a List<Data>, and the type code of the row's
 * first element picks the row's layout and how it is filled. getItemViewType reads that code.
 * onCreateViewHolder inflates one of five layouts and wraps it in a matching holder class.
 * onBindViewHolder casts the holder back to that class, sets header visibility and text, and
 * mostly attaches a nested adapter with its own layout manager to an inner RecyclerView. Deal rows
 * read the adapter-wide dealsDataList and hourDataList rather than their own row, and banner rows
 * build image URLs from bannerImagePath. All three methods must agree on every code, or the cast
 * in bind fails.
 */
package com.cyriren.adapters

import android.content.Context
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
import com.bumptech.glide.Glide
import com.rd.utils.DensityUtils
import com.cyriren.R
import com.cyriren.fragments.home.DashboardTestFragment
import com.cyriren.fragments.home.HomeViewModel
import com.tmall.ultraviewpager.UltraViewPager
import com.utils.GridSpacingItemDecoration
import com.utils.PageRedirection
import com.utils.ProportionalImageView
import com.norratec.response.home.Algolia.HomeAlgoliaResponseItem
import com.norratec.response.home.Data

/**
 * Row count and order come straight from homeMainDataList. A caller who changes that list must
 * notify the adapter itself, because none of the methods here call any notify method.
 */
class HomeTestAdapter2(
    mContext: Context,
    homeMainDataList: List<List<Data>>,
    bannerImagePath: String?,
    dealsDataList: List<HomeAlgoliaResponseItem>?,
    hourDataList: List<HomeAlgoliaResponseItem>?,
    viewModel: HomeViewModel,
    homeTestFragment: DashboardTestFragment
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Handed only to HomeCategoryListAdapter when a type 9 row is bound.
     */
    var homeTestFragment: DashboardTestFragment
    /**
     * Each inner list is one row. getItemViewType and most bind branches read only element 0,
     * while type 9 hands the whole inner list to its nested adapter. An empty inner list makes
     * getItemViewType throw IndexOutOfBoundsException.
     */
    var homeMainDataList: List<List<Data>>

    /**
     * Shared by every type 55 row. The bind branch tests this list rather than the row's own Data,
     * so every such row gets the same header state.
     */
    var dealsDataList: List<HomeAlgoliaResponseItem>? = null
    /**
     * Shared by every type 66 row in the same way. Whether it is empty decides between the full
     * header and a hidden header container.
     */
    var hourDataList: List<HomeAlgoliaResponseItem>? = null

    /**
     * Used for string and color lookups, for nested layout managers and for PageRedirection calls.
     * Inflation and Glide use the parent's or the item view's context instead.
     */
    var mContext: Context

    /**
     * Base path joined with a slash to each banner file name. Types 11 to 14 assert it with !!, so
     * binding one of those rows while it is null throws NullPointerException.
     */
    var bannerImagePath: String? = null
    var viewModel: HomeViewModel

    /**
     * Holder for type 11; the only holder built from layout_auto_sliding_banner, and it holds just
     * the pager.
     */
    class BannerType1ViewHolder(bannerView: View) : RecyclerView.ViewHolder(bannerView) {
        val ultraViewPager: UltraViewPager

        init {
            ultraViewPager = bannerView.findViewById(R.id.ultra_viewpager)
        }
    }

    /**
     * Holder for type 12. On bind its header container is hidden and genRv shows a horizontal
     * banner slider.
     */
    class BannerType2ViewHolder(sellerRowView: View) : RecyclerView.ViewHolder(sellerRowView) {
        val headerLl: LinearLayout
        val genRv: RecyclerView

        init {
            headerLl = sellerRowView.findViewById(R.id.header_ll)
            genRv = sellerRowView.findViewById(R.id.gen_rv)
        }
    }

    /**
     * Holder for type 13. It has the same shape as the type 12 holder but gets a
     * BannerBottomAdapter on bind.
     */
    class BannerType3ViewHolder(sellerRowView: View) : RecyclerView.ViewHolder(sellerRowView) {
        val headerLl: LinearLayout
        val genRv: RecyclerView

        init {
            headerLl = sellerRowView.findViewById(R.id.header_ll)
            genRv = sellerRowView.findViewById(R.id.gen_rv)
        }
    }

    /**
     * Holder for type 14. It has the same shape again and gets a LineBannerAdapter on bind.
     */
    class BannerType4ViewHolder(sellerRowView: View) : RecyclerView.ViewHolder(sellerRowView) {
        val headerLl: LinearLayout
        val genRv: RecyclerView

        init {
            headerLl = sellerRowView.findViewById(R.id.header_ll)
            genRv = sellerRowView.findViewById(R.id.gen_rv)
        }
    }

    /**
     * Holder for type 15, with four image views from layout_square_banner. On bind they are filled
     * in order from bannerMultiArr entries 0 to 3.
     */
    class BannerType5ViewHolder(bannerView: View) : RecyclerView.ViewHolder(bannerView) {
        val banner1Img: ProportionalImageView
        val banner2Img: ProportionalImageView
        val banner3Img: ProportionalImageView
        val banner4Img: ProportionalImageView

        init {
            banner1Img = bannerView.findViewById(R.id.banner1_img)
            banner2Img = bannerView.findViewById(R.id.banner2_img)
            banner3Img = bannerView.findViewById(R.id.banner3_img)
            banner4Img = bannerView.findViewById(R.id.banner4_img)
        }
    }

    /**
     * Holder for type 16, built from layout_collection_banner. Its view ids are the camel-case
     * forms, so the type 15 holder cannot stand in for it.
     */
    class BannerType6ViewHolder(bannerView: View) : RecyclerView.ViewHolder(bannerView) {
        val banner1Img: ProportionalImageView
        val banner2Img: ProportionalImageView
        val banner3Img: ProportionalImageView
        val banner4Img: ProportionalImageView

        init {
            banner1Img = bannerView.findViewById(R.id.banner1Img)
            banner2Img = bannerView.findViewById(R.id.banner2Img)
            banner3Img = bannerView.findViewById(R.id.banner3Img)
            banner4Img = bannerView.findViewById(R.id.banner4Img)
        }
    }

    /**
     * Holder created for type 91 from the shared list layout. onBindViewHolder has no branch for
     * 91, so the row shows the layout as inflated.
     */
    class BannerType7ViewHolder(sellerRowView: View) : RecyclerView.ViewHolder(sellerRowView) {
        val headerLl: LinearLayout
        val genRv: RecyclerView

        init {
            headerLl = sellerRowView.findViewById(R.id.header_ll)
            genRv = sellerRowView.findViewById(R.id.gen_rv)
        }
    }

    /**
     * Holder for type 9, with two nested lists: genRv for the category product list and
     * gen_rv_banner for the category banner grid or list.
     */
    class ProductCategoryViewHolder(sellerRowView: View) : RecyclerView.ViewHolder(sellerRowView) {
        val headerTitleImg: ImageView
        val headerTitle: TextView
        val dealsDayIcon: ImageView
        val dealTimer: TextView
        val subHeaderTitle: TextView
        val dealShowMore: TextView
        val header_ll: LinearLayout
        val genRv: RecyclerView
        val gen_rv_banner: RecyclerView

        init {
            headerTitleImg = sellerRowView.findViewById(R.id.header_title_img)
            headerTitle = sellerRowView.findViewById(R.id.header_title)
            dealsDayIcon = sellerRowView.findViewById(R.id.deals_day_icon)
            dealTimer = sellerRowView.findViewById(R.id.deal_timer)
            subHeaderTitle = sellerRowView.findViewById(R.id.subheader_title)
            dealShowMore = sellerRowView.findViewById(R.id.deal_show_more)
            header_ll = sellerRowView.findViewById(R.id.header_ll)
            genRv = sellerRowView.findViewById(R.id.gen_rv)
            gen_rv_banner = sellerRowView.findViewById(R.id.gen_rv_banner)
        }
    }

    /**
     * Holder for type 22, the horizontal category list.
     */
    class CategoryViewHolder(sellerRowView: View) : RecyclerView.ViewHolder(sellerRowView) {
        val headerTitleImg: ImageView
        val headerTitle: TextView
        val dealsDayIcon: ImageView
        val dealTimer: TextView
        val subHeaderTitle: TextView
        val dealShowMore: TextView
        val genRv: RecyclerView

        init {
            headerTitleImg = sellerRowView.findViewById(R.id.header_title_img)
            headerTitle = sellerRowView.findViewById(R.id.header_title)
            dealsDayIcon = sellerRowView.findViewById(R.id.deals_day_icon)
            dealTimer = sellerRowView.findViewById(R.id.deal_timer)
            subHeaderTitle = sellerRowView.findViewById(R.id.subheader_title)
            dealShowMore = sellerRowView.findViewById(R.id.deal_show_more)
            genRv = sellerRowView.findViewById(R.id.gen_rv)
        }
    }

    /**
     * Holder for type 33, the popular brand list. It is the only list holder whose subtitle is
     * made visible.
     */
    class BrandViewHolder(sellerRowView: View) : RecyclerView.ViewHolder(sellerRowView) {
        val headerTitleImg: ImageView
        val headerTitle: TextView
        val dealsDayIcon: ImageView
        val dealTimer: TextView
        val subHeaderTitle: TextView
        val dealShowMore: TextView
        val genRv: RecyclerView

        init {
            headerTitleImg = sellerRowView.findViewById(R.id.header_title_img)
            headerTitle = sellerRowView.findViewById(R.id.header_title)
            dealsDayIcon = sellerRowView.findViewById(R.id.deals_day_icon)
            dealTimer = sellerRowView.findViewById(R.id.deal_timer)
            subHeaderTitle = sellerRowView.findViewById(R.id.subheader_title)
            dealShowMore = sellerRowView.findViewById(R.id.deal_show_more)
            genRv = sellerRowView.findViewById(R.id.gen_rv)
        }
    }

    /**
     * Holder for type 44, the horizontal seller list.
     */
    class SellerViewHolder(sellerRowView: View) : RecyclerView.ViewHolder(sellerRowView) {
        val headerTitleImg: ImageView
        val headerTitle: TextView
        val dealsDayIcon: ImageView
        val dealTimer: TextView
        val subHeaderTitle: TextView
        val dealShowMore: TextView
        val genRv: RecyclerView

        init {
            headerTitleImg = sellerRowView.findViewById(R.id.header_title_img)
            headerTitle = sellerRowView.findViewById(R.id.header_title)
            dealsDayIcon = sellerRowView.findViewById(R.id.deals_day_icon)
            dealTimer = sellerRowView.findViewById(R.id.deal_timer)
            subHeaderTitle = sellerRowView.findViewById(R.id.subheader_title)
            dealShowMore = sellerRowView.findViewById(R.id.deal_show_more)
            genRv = sellerRowView.findViewById(R.id.gen_rv)
        }
    }

    /**
     * Holder shared by types 55 and 66. header_ll is read only when the type 66 bind finds an
     * empty hourDataList.
     */
    class DealsDayViewHolder(dealsDayView: View) : RecyclerView.ViewHolder(dealsDayView) {
        val headerTitleImg: ImageView
        val headerTitle: TextView
        val dealsDayIcon: ImageView
        val dealTimer: TextView
        val subHeaderTitle: TextView
        val dealShowMore: TextView
        val genRv: RecyclerView
        val header_ll: LinearLayout

        init {
            headerTitleImg = dealsDayView.findViewById(R.id.header_title_img)
            headerTitle = dealsDayView.findViewById(R.id.header_title)
            dealsDayIcon = dealsDayView.findViewById(R.id.deals_day_icon)
            dealTimer = dealsDayView.findViewById(R.id.deal_timer)
            subHeaderTitle = dealsDayView.findViewById(R.id.subheader_title)
            dealShowMore = dealsDayView.findViewById(R.id.deal_show_more)
            genRv = dealsDayView.findViewById(R.id.gen_rv)
            header_ll = dealsDayView.findViewById(R.id.header_ll)
        }
    }

    /**
     * Holder for any unrecognised type code. It keeps no view references because no bind branch
     * touches it.
     */
    class BannerTypeDefViewHolder(dealsDayView: View) : RecyclerView.ViewHolder(dealsDayView)

    /**
     * Holder for type 77; its header gets a star icon on bind.
     */
    class FavSellerViewHolder(dealsDayView: View) : RecyclerView.ViewHolder(dealsDayView) {
        val headerTitleImg: ImageView
        val headerTitle: TextView
        val dealsDayIcon: ImageView
        val dealTimer: TextView
        val subHeaderTitle: TextView
        val dealShowMore: TextView
        val genRv: RecyclerView

        init {
            headerTitleImg = dealsDayView.findViewById(R.id.header_title_img)
            headerTitle = dealsDayView.findViewById(R.id.header_title)
            dealsDayIcon = dealsDayView.findViewById(R.id.deals_day_icon)
            dealTimer = dealsDayView.findViewById(R.id.deal_timer)
            subHeaderTitle = dealsDayView.findViewById(R.id.subheader_title)
            dealShowMore = dealsDayView.findViewById(R.id.deal_show_more)
            genRv = dealsDayView.findViewById(R.id.gen_rv)
        }
    }


    /**
     * Holder for type 88; on bind only its header is set, with the top offers title.
     */
    class TopOfferViewHolder(dealsDayView: View) : RecyclerView.ViewHolder(dealsDayView) {
        val headerTitleImg: ImageView
        val headerTitle: TextView
        val dealsDayIcon: ImageView
        val dealTimer: TextView
        val subHeaderTitle: TextView
        val dealShowMore: TextView
        val genRv: RecyclerView

        init {
            headerTitleImg = dealsDayView.findViewById(R.id.header_title_img)
            headerTitle = dealsDayView.findViewById(R.id.header_title)
            dealsDayIcon = dealsDayView.findViewById(R.id.deals_day_icon)
            dealTimer = dealsDayView.findViewById(R.id.deal_timer)
            subHeaderTitle = dealsDayView.findViewById(R.id.subheader_title)
            dealShowMore = dealsDayView.findViewById(R.id.deal_show_more)
            genRv = dealsDayView.findViewById(R.id.gen_rv)
        }
    }

    /**
     * Holder for type 99; on bind only its header is set, with the trending title.
     */
    class TrendsNowViewHolder(dealsDayView: View) : RecyclerView.ViewHolder(dealsDayView) {
        val headerTitleImg: ImageView
        val headerTitle: TextView
        val dealsDayIcon: ImageView
        val dealTimer: TextView
        val subHeaderTitle: TextView
        val dealShowMore: TextView
        val genRv: RecyclerView

        init {
            headerTitleImg = dealsDayView.findViewById(R.id.header_title_img)
            headerTitle = dealsDayView.findViewById(R.id.header_title)
            dealsDayIcon = dealsDayView.findViewById(R.id.deals_day_icon)
            dealTimer = dealsDayView.findViewById(R.id.deal_timer)
            subHeaderTitle = dealsDayView.findViewById(R.id.subheader_title)
            dealShowMore = dealsDayView.findViewById(R.id.deal_show_more)
            genRv = dealsDayView.findViewById(R.id.gen_rv)
        }
    }

    /**
     * Runs after the property initializers above, so the = null defaults on the nullable
     * properties are overwritten here. The non-null properties have no initializer and rely on
     * this block to assign them, which Kotlin requires before the object can be used.
     */
    init {
        this.homeMainDataList = homeMainDataList
        this.mContext = mContext
        this.bannerImagePath = bannerImagePath
        this.viewModel = viewModel
        this.dealsDataList = dealsDataList
        this.hourDataList = hourDataList
        this.homeTestFragment = homeTestFragment
    }

    /**
     * Maps a type code to a layout and a holder class. Most codes share layout_simple_list_rv, so
     * the holder class is what separates them. If this table and the casts in onBindViewHolder
     * disagree for a code, binding throws ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            // Codes 99, 88 and 77 use the shared list layout with three holder classes that expose
            // the same views but are bound in different branches.
            99 -> {
                val analyticsView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_simple_list_rv, parent, false)
                TrendsNowViewHolder(analyticsView)
            }
            88 -> {
                val analyticsView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_simple_list_rv, parent, false)
                TopOfferViewHolder(analyticsView)
            }
            77 -> {
                val analyticsView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_simple_list_rv, parent, false)
                FavSellerViewHolder(analyticsView)
            }

            // Code 11 is the only one that inflates the auto-sliding banner layout.
            11 -> {
                val analyticsView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_auto_sliding_banner, parent, false)
                BannerType1ViewHolder(analyticsView)
            }
            12 -> {
                val bannerType2View =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_simple_list_rv, parent, false)
                BannerType2ViewHolder(bannerType2View)
            }
            13 -> {
                val bannerType3View =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_simple_list_rv, parent, false)
                BannerType3ViewHolder(bannerType3View)
            }

            14 -> {
                val bannerType4View =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_simple_list_rv, parent, false)
                BannerType4ViewHolder(bannerType4View)
            }

            // Code 15 uses the square banner layout with four image views.
            15 -> {
                val bannerType5View =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_square_banner, parent, false)
                BannerType5ViewHolder(bannerType5View)
            }

            // Code 16 uses the collection banner layout, whose image ids differ from those of code
            // 15.
            16 -> {
                val bannerType6View =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_collection_banner, parent, false)
                BannerType6ViewHolder(bannerType6View)
            }

            91 -> {
                val bannerType7View =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_simple_list_rv, parent, false)
                BannerType7ViewHolder(bannerType7View)
            }


            // Codes 55 and 66 both create DealsDayViewHolder. RecyclerView pools holders per view
            // type, so a holder made for 55 is only rebound as 55.
            55 -> {
                val analyticsView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_simple_list_rv, parent, false)
                DealsDayViewHolder(analyticsView)
            }
            66 -> {
                val analyticsView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_simple_list_rv, parent, false)
                DealsDayViewHolder(analyticsView)
            }
            44 -> {
                val analyticsView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_simple_list_rv, parent, false)
                SellerViewHolder(analyticsView)
            }
            33 -> {
                val analyticsView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_simple_list_rv, parent, false)
                BrandViewHolder(analyticsView)
            }
            22 -> {
                val analyticsView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_simple_list_rv, parent, false)
                CategoryViewHolder(analyticsView)
            }

            // Code 9 uses the shared list layout, which must also contain gen_rv_banner because
            // ProductCategoryViewHolder looks it up.
            9 -> {
                val analyticsView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_simple_list_rv, parent, false)
                ProductCategoryViewHolder(analyticsView)
            }

            else -> {
                // Fallback for any code not listed above. The row uses the blank layout, and
                // because bind has no branch for these codes it stays empty.
                val bannerTypeDefView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.view_row_blank_layout, parent, false)
                BannerTypeDefViewHolder(bannerTypeDefView)
            }
        }

    }

    /**
     * Example: a row whose first Data has type 33 returns 33. Creation then builds a
     * BrandViewHolder, and bind runs the brand branch for it.
     */
    override fun getItemViewType(position: Int): Int {
        return homeMainDataList[position][0].type
    }

    /**
     * One item for each inner list, including rows whose bind branch finds no data and leaves the
     * inflated layout as it is.
     */
    override fun getItemCount(): Int {
        return homeMainDataList.size
    }

    /**
     * Dispatches on holder.itemViewType, the code getItemViewType returned when the holder was
     * created, and casts to the class made for that code. Each branch checks its data first. When
     * the check fails nothing is set, so a recycled holder keeps whatever its previous bind left
     * in its views and nested list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {

            // Trending row. The test is only that trendNowDataList is non-null, and the branch
            // sets header views only.
            99 -> {
                if (homeMainDataList[position][0].trendNowDataList != null) {
                    val trendsNowViewHolder =
                        holder as TrendsNowViewHolder
                    trendsNowViewHolder.headerTitleImg.setVisibility(View.GONE)
                    trendsNowViewHolder.headerTitle.setVisibility(View.VISIBLE)
                    trendsNowViewHolder.dealsDayIcon.setVisibility(View.GONE)
                    // INVISIBLE keeps the timer's space in the header row, while GONE takes the
                    // other hidden views out of the layout.
                    trendsNowViewHolder.dealTimer.setVisibility(View.INVISIBLE)
                    trendsNowViewHolder.subHeaderTitle.setVisibility(View.GONE)
                    trendsNowViewHolder.dealShowMore.setVisibility(View.GONE)
                    trendsNowViewHolder.headerTitle.setText(mContext.getString(R.string.txt_trending_now))
                }
            }

            // Top offers row. It follows the same pattern as 99, gated on topOfferDataList being
            // non-null, with the top offers title.
            88 -> {
                if (homeMainDataList[position][0].topOfferDataList != null) {
                    val topOfferViewHolder =
                        holder as TopOfferViewHolder
                    topOfferViewHolder.headerTitleImg.setVisibility(View.GONE)
                    topOfferViewHolder.headerTitle.setVisibility(View.VISIBLE)
                    topOfferViewHolder.dealsDayIcon.setVisibility(View.GONE)
                    topOfferViewHolder.dealTimer.setVisibility(View.INVISIBLE)
                    topOfferViewHolder.subHeaderTitle.setVisibility(View.GONE)
                    topOfferViewHolder.dealShowMore.setVisibility(View.GONE)
                    topOfferViewHolder.headerTitle.setText(mContext.getString(R.string.txt_top_offers))
                }
            }

            // Favourite seller row. It is like 99 and 88 but keeps headerTitleImg visible and
            // gives it a star drawable.
            77 -> {
                if (homeMainDataList[position][0].favSellerDataList != null) {
                    val favSellerViewHolder =
                        holder as FavSellerViewHolder
                    favSellerViewHolder.headerTitleImg.setVisibility(View.VISIBLE)
                    favSellerViewHolder.headerTitle.setVisibility(View.VISIBLE)
                    favSellerViewHolder.dealsDayIcon.setVisibility(View.GONE)
                    favSellerViewHolder.dealTimer.setVisibility(View.INVISIBLE)
                    favSellerViewHolder.subHeaderTitle.setVisibility(View.GONE)
                    favSellerViewHolder.dealShowMore.setVisibility(View.GONE)
                    favSellerViewHolder.headerTitle.setText(mContext.getString(R.string.fav_seller_product_list))
                    favSellerViewHolder.headerTitleImg.setImageResource(R.drawable.ic_baseline_star_24)
                }
            }

            // Hourly deals row. The null test uses the adapter-wide hourDataList, so position only
            // picks which holder is written.
            66 -> {
                if (hourDataList != null) {
                    val hourDealsViewHolder =
                        holder as DealsDayViewHolder
                    // When the list is non-empty, the full header is shown with a show-more link.
                    // When it is empty, the whole header container is hidden and genRv is left
                    // visible.
                    if (!hourDataList!!.isEmpty()) {
                        hourDealsViewHolder.headerTitleImg.setVisibility(View.VISIBLE)
                        hourDealsViewHolder.headerTitle.setVisibility(View.VISIBLE)
                        hourDealsViewHolder.dealsDayIcon.setVisibility(View.GONE)
                        hourDealsViewHolder.dealTimer.setVisibility(View.INVISIBLE)
                        hourDealsViewHolder.subHeaderTitle.setVisibility(View.GONE)
                        hourDealsViewHolder.dealShowMore.setVisibility(View.VISIBLE)
                        hourDealsViewHolder.headerTitle.setText(mContext.getString(R.string.hourly_deals))
                        hourDealsViewHolder.headerTitleImg.setImageResource(R.drawable.deals)
                        // Opens the point-product screen with the tag home_hour; the type 55
                        // branch calls the same method with home_deal.
                        hourDealsViewHolder.dealShowMore.setOnClickListener { v: View? ->
                            PageRedirection.redirectToPointProductActivity(mContext, "home_hour")
                        }
                    } else {
                        // Hides the header row as a unit instead of toggling each child view.
                        hourDealsViewHolder.header_ll.setVisibility(View.GONE)
                        hourDealsViewHolder.genRv.setVisibility(View.VISIBLE)
                    }
                }
            }

            // Day deals row. Unlike type 66, an empty dealsDataList skips the branch entirely and
            // leaves the header as inflated.
            55 -> {
                if (dealsDataList != null && !dealsDataList!!.isEmpty()) {
                    val dealsDayViewHolder =
                        holder as DealsDayViewHolder
                    dealsDayViewHolder.headerTitleImg.setVisibility(View.VISIBLE)
                    dealsDayViewHolder.headerTitle.setVisibility(View.VISIBLE)
                    dealsDayViewHolder.dealsDayIcon.setVisibility(View.GONE)
                    dealsDayViewHolder.dealTimer.setVisibility(View.INVISIBLE)
                    dealsDayViewHolder.subHeaderTitle.setVisibility(View.GONE)
                    dealsDayViewHolder.dealShowMore.setVisibility(View.VISIBLE)
                    dealsDayViewHolder.headerTitle.setText(mContext.getString(R.string.txt_day_deals))
                    dealsDayViewHolder.headerTitleImg.setImageResource(R.drawable.deals)
                    // The listener is replaced on each bind, so a recycled holder keeps only one
                    // click target.
                    dealsDayViewHolder.dealShowMore.setOnClickListener { v: View? ->
                        PageRedirection.redirectToPointProductActivity(mContext, "home_deal")
                    }


                }
            }

            // Seller row, gated on the row's own sellerData being non-empty; sellerData and
            // sellerImage go to the nested adapter.
            44 -> {
                if (!homeMainDataList[position][0].sellerData.isEmpty()) {
                    val sellerViewHolder =
                        holder as SellerViewHolder
                    sellerViewHolder.headerTitleImg.setVisibility(View.GONE)
                    sellerViewHolder.headerTitle.setVisibility(View.VISIBLE)
                    sellerViewHolder.dealsDayIcon.setVisibility(View.GONE)
                    sellerViewHolder.dealTimer.setVisibility(View.INVISIBLE)
                    sellerViewHolder.subHeaderTitle.setVisibility(View.GONE)
                    sellerViewHolder.dealShowMore.setVisibility(View.VISIBLE)
                    // Show-more opens the seller list screen with no filter arguments.
                    sellerViewHolder.dealShowMore.setOnClickListener { v: View? ->
                        PageRedirection.redirectToSellerListActivity(
                            mContext
                        )
                    }
                    sellerViewHolder.headerTitle.setText(mContext.getString(R.string.txt_seller))
                    // A new nested adapter is created on every bind. It replaces whatever adapter
                    // the recycled genRv held before.
                    val sellerAdapter = SellerAdapter(
                        homeMainDataList[position][0].sellerData,
                        homeMainDataList[position][0].sellerImage,
                        mContext
                    )
                    // The layout manager is also replaced on every bind. It is horizontal and not
                    // reversed, so sellers scroll left to right in list order.
                    sellerViewHolder.genRv.setLayoutManager(
                        LinearLayoutManager(
                            mContext,
                            LinearLayoutManager.HORIZONTAL, false
                        )
                    )
                    sellerViewHolder.genRv.setAdapter(sellerAdapter)
                }
            }

            // Brand row, gated on the row's brandData. It shows the icon, title, subtitle and
            // show-more link.
            33 -> {
                if (!homeMainDataList[position][0].brandData.isEmpty()) {
                    val brandViewHolder =
                        holder as BrandViewHolder
                    brandViewHolder.headerTitleImg.setVisibility(View.VISIBLE)
                    brandViewHolder.headerTitle.setVisibility(View.VISIBLE)
                    brandViewHolder.dealsDayIcon.setVisibility(View.GONE)
                    brandViewHolder.dealTimer.setVisibility(View.INVISIBLE)
                    brandViewHolder.subHeaderTitle.setVisibility(View.VISIBLE)
                    brandViewHolder.dealShowMore.setVisibility(View.VISIBLE)
                    brandViewHolder.headerTitleImg.setImageResource(R.drawable.eye_scanner)
                    brandViewHolder.headerTitle.setText(mContext.getString(R.string.txt_popular_brand))
                    brandViewHolder.subHeaderTitle.setText(mContext.getString(R.string.txt_popular_brand_subtitle))
                    // The argument order differs from SellerAdapter: the context comes first here,
                    // then the data and image lists.
                    val brandAdapter = PopularBrandAdapter(
                        mContext,
                        homeMainDataList[position][0].brandData, homeMainDataList[position][0].brandImage
                    )
                    brandViewHolder.genRv.setLayoutManager(
                        LinearLayoutManager(
                            mContext,
                            LinearLayoutManager.HORIZONTAL, false
                        )
                    )
                    brandViewHolder.genRv.setAdapter(brandAdapter)
                    // Show-more opens the brand list, passing the home title string as its first
                    // text argument.
                    brandViewHolder.dealShowMore.setOnClickListener { v: View? ->
                        PageRedirection.redirectToBrandList(
                            mContext,
                            mContext.getString(R.string.title_home), ""
                        )
                    }
                }
            }

            // Category row, gated on categoryData. It shows an icon and title but no show-more
            // link.
            22 -> {
                if (!homeMainDataList[position][0].categoryData.isEmpty()) {
                    val categoryViewHolder =
                        holder as CategoryViewHolder
                    categoryViewHolder.headerTitleImg.setVisibility(View.VISIBLE)
                    categoryViewHolder.headerTitle.setVisibility(View.VISIBLE)
                    categoryViewHolder.dealsDayIcon.setVisibility(View.GONE)
                    categoryViewHolder.dealTimer.setVisibility(View.INVISIBLE)
                    categoryViewHolder.subHeaderTitle.setVisibility(View.GONE)
                    categoryViewHolder.dealShowMore.setVisibility(View.GONE)
                    categoryViewHolder.headerTitleImg.setImageResource(R.drawable.category)
                    categoryViewHolder.headerTitle.setText(mContext.getString(R.string.txt_category))
                    // categoryData and categoryImage go together to the nested adapter, which is
                    // laid out horizontally below.
                    val categoriesAdapter = CategoriesAdapter(
                        mContext,
                        homeMainDataList[position][0].categoryData,
                        homeMainDataList[position][0].categoryImage
                    )
                    categoryViewHolder.genRv.setLayoutManager(
                        LinearLayoutManager(
                            mContext,
                            LinearLayoutManager.HORIZONTAL, false
                        )
                    )
                    categoryViewHolder.genRv.setAdapter(categoriesAdapter)
                }
            }

            // Sliding banner row. The pager, indicator and auto-scroll are all set up again on
            // every bind of a non-empty bannerData.
            11 -> {
                if (!homeMainDataList[position][0].bannerData.isEmpty()) {
                    val bannerType1ViewHolder =
                        holder as BannerType1ViewHolder
                    // Horizontal scroll mode means the pages are swiped sideways.
                    bannerType1ViewHolder.ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
                    // The pager adapter gets the row's bannerData plus the base path, which !!
                    // requires to be non-null.
                    val bannerPagerAdapter = HomeBannerAutoSliderAdapter(
                        homeMainDataList[position][0].bannerData,
                        bannerImagePath!!
                    )
                    bannerType1ViewHolder.ultraViewPager.setAdapter(bannerPagerAdapter)
                    // initIndicator creates the indicator that getIndicator returns, so it has to
                    // come before the getIndicator calls below.
                    bannerType1ViewHolder.ultraViewPager.initIndicator()
                    bannerType1ViewHolder.ultraViewPager.getIndicator().build()

                    // Infinite loop lets the pager wrap from the last page to the first. Auto
                    // scroll then advances every 4000 ms, that is, every four seconds.
                    bannerType1ViewHolder.ultraViewPager.setInfiniteLoop(true);
                    bannerType1ViewHolder.ultraViewPager.setAutoScroll(4000);
                    // refresh is called after the loop and scroll settings so the pager applies
                    // them to the adapter just set.
                    bannerType1ViewHolder.ultraViewPager.refresh();

                    // The radius is 5 dp converted to pixels and truncated. At a density of 2.625,
                    // 5 × 2.625 = 13.125, so the radius is 13.
                    bannerType1ViewHolder.ultraViewPager.getIndicator()
                        .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                        .setFocusColor(mContext.resources.getColor(R.color.colorFab))
                        .setNormalColor(mContext.resources.getColor(R.color.colorGrey))
                        .setRadius(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                5f,
                                holder.itemView.context.resources.displayMetrics
                            ).toInt()
                        );

                    // The or combines the two gravity flags, so the dots sit horizontally centred
                    // along the bottom edge.
                    bannerType1ViewHolder.ultraViewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM);


                    // Arguments run left, top, right, bottom, so only a bottom margin of 40 is
                    // applied to the pager's items.
                    bannerType1ViewHolder.ultraViewPager.setItemMargin(0, 0, 0, 40);
                }
            }

            // Banner slider row. The header container is hidden, and bannerData is shown in a
            // horizontal list.
            12 -> if (!homeMainDataList[position][0].bannerData.isEmpty()) {
                val bannerType2ViewHolder =
                    holder as BannerType2ViewHolder
                bannerType2ViewHolder.headerLl.setVisibility(View.GONE)

                // The adapter gets the row's bannerData and the base path, which must be non-null
                // because of !!.
                val homeBannerSliderAdapter = HomeBannerSliderAdapter(
                    homeMainDataList[position][0].bannerData,
                    bannerImagePath!!
                )


                bannerType2ViewHolder.genRv.setLayoutManager(
                    LinearLayoutManager(
                        mContext,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                )
                bannerType2ViewHolder.genRv.setAdapter(homeBannerSliderAdapter)
            }

            // Bottom banner row. It has the same structure as type 12 but uses a
            // BannerBottomAdapter.
            13 -> if (!homeMainDataList[position][0].bannerData.isEmpty()) {
                val bannerType3ViewHolder =
                    holder as BannerType3ViewHolder
                bannerType3ViewHolder.headerLl.setVisibility(View.GONE)
                val bottomBannerAdapter =
                    BannerBottomAdapter(
                        homeMainDataList[position][0].bannerData,
                        bannerImagePath!!
                    )
                bannerType3ViewHolder.genRv.setLayoutManager(
                    LinearLayoutManager(
                        mContext,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                )
                bannerType3ViewHolder.genRv.setAdapter(bottomBannerAdapter)
            }

            // Line banner row. It has the same structure again but uses a LineBannerAdapter.
            14 -> if (!homeMainDataList[position][0].bannerData.isEmpty()) {
                val bannerType4ViewHolder =
                    holder as BannerType4ViewHolder
                bannerType4ViewHolder.headerLl.setVisibility(View.GONE)
                val lineBannerAdapter =
                    LineBannerAdapter(
                        homeMainDataList[position][0].bannerData,
                        bannerImagePath!!
                    )
                bannerType4ViewHolder.genRv.setLayoutManager(
                    LinearLayoutManager(
                        mContext,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                )
                bannerType4ViewHolder.genRv.setAdapter(lineBannerAdapter)
            }

            // Square banner row. bannerData must have an element 0, and its bannerMultiArr needs
            // at least four entries, one per image view. Fewer entries make one of the index reads
            // below throw IndexOutOfBoundsException.
            15 -> if (!homeMainDataList[position][0].bannerData[0].bannerMultiArr.isEmpty()) {
                var bannerType5ViewHolder = holder as BannerType5ViewHolder
                // Example: a base path of base and a banner of a.jpg loads base/a.jpg. The
                // placeholder shows while the image loads, and also if the load fails.
                Glide.with(holder.itemView.context)
                    .load(
                        bannerImagePath + "/" + homeMainDataList[position][0]
                            .bannerData[0].bannerMultiArr[0].banner
                    )
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .into(bannerType5ViewHolder.banner1Img)

                // Entry 1 goes to the second view; entries 2 and 3 below fill the third and fourth
                // views in the same order.
                Glide.with(holder.itemView.context)
                    .load(
                        bannerImagePath + "/" + homeMainDataList[position][0]
                            .bannerData[0].bannerMultiArr[1].banner
                    )
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .into(bannerType5ViewHolder.banner2Img)

                Glide.with(holder.itemView.context)
                    .load(
                        bannerImagePath + "/" + homeMainDataList[position][0]
                            .bannerData[0].bannerMultiArr[2].banner
                    )
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .into(bannerType5ViewHolder.banner3Img)

                Glide.with(holder.itemView.context)
                    .load(
                        bannerImagePath + "/" + homeMainDataList[position][0]
                            .bannerData[0].bannerMultiArr[3].banner
                    )
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .into(bannerType5ViewHolder.banner4Img)
            }

            // Collection banner row. It has the same four-entry requirement and URL rule as type
            // 15 but targets the type 16 holder's views.
            16 -> if (!homeMainDataList[position][0].bannerData[0].bannerMultiArr.isEmpty()) {
                var bannerType6ViewHolder =
                    holder as BannerType6ViewHolder

                Glide.with(holder.itemView.context)
                    .load(
                        bannerImagePath + "/" + homeMainDataList[position][0]
                            .bannerData[0].bannerMultiArr[0].banner
                    )
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .into(bannerType6ViewHolder.banner1Img)

                Glide.with(holder.itemView.context)
                    .load(
                        bannerImagePath + "/" + homeMainDataList[position][0]
                            .bannerData[0].bannerMultiArr[1].banner
                    )
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .into(bannerType6ViewHolder.banner2Img)

                Glide.with(holder.itemView.context)
                    .load(
                        bannerImagePath + "/" + homeMainDataList[position][0]
                            .bannerData[0].bannerMultiArr[2].banner
                    )
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .into(bannerType6ViewHolder.banner3Img)

                Glide.with(holder.itemView.context)
                    .load(
                        bannerImagePath + "/" + homeMainDataList[position][0]
                            .bannerData[0].bannerMultiArr[3].banner
                    )
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .into(bannerType6ViewHolder.banner4Img)
            }


            // Category product row, gated on products.data being non-empty. categoryAppBanners is
            // asserted with !! further down and must be non-null when this branch runs.
            9 -> if (!homeMainDataList[position][0].products.data.isEmpty()) {
                val productCategoryViewHolder =
                    holder as ProductCategoryViewHolder
                // Hides the shared header; the nested lists supply this row's content.
                productCategoryViewHolder.header_ll.setVisibility(View.GONE)

                // Receives the whole inner list, not just element 0, together with the fragment.
                val homeCategoryListAdapter: HomeCategoryListAdapter =
                    HomeCategoryListAdapter(
                        mContext,
                        homeMainDataList[position],
                        homeTestFragment
                    )

                // Vertical layout, so the nested list's items stack inside this single outer row.
                productCategoryViewHolder.genRv.setLayoutManager(
                    LinearLayoutManager(
                        mContext,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                )
                productCategoryViewHolder.genRv.setAdapter(homeCategoryListAdapter)

                // The banner grid is set up only when categoryAppBanners has data; otherwise
                // gen_rv_banner keeps whatever a previous bind gave it.
                if (!homeMainDataList[position][0].categoryAppBanners!!.data.isEmpty()) {
                    // Clears every decoration before one is added. Without this, a holder bound
                    // three times with showType 0 would carry three spacing decorations and triple
                    // the gaps.
                    while (productCategoryViewHolder.gen_rv_banner.itemDecorationCount > 0) {
                        productCategoryViewHolder.gen_rv_banner.removeItemDecorationAt(0)
                    }
                    // showType picks the layout: 0 gives a three-column grid, 1 a vertical list,
                    // and 2 or any other value a two-column grid.
                    if (homeMainDataList[position][0].categoryAppBanners!!.showType.equals("0")) {
                        var layoutManager: GridLayoutManager? = null
                        layoutManager = GridLayoutManager(mContext, 3)
                        productCategoryViewHolder.gen_rv_banner.setLayoutManager(layoutManager)

                        // Spacing is 8 dp converted to pixels by DensityUtils, applied with a span
                        // count of 3 to match the grid.
                        productCategoryViewHolder.gen_rv_banner.addItemDecoration(
                            GridSpacingItemDecoration(
                                3,
                                DensityUtils.dpToPx(8), true
                            )
                        );


                    } else if (homeMainDataList[position][0].categoryAppBanners!!.showType.equals("1")) {
                        // showType 1 gets a vertical list with no spacing decoration, since the
                        // loop above already removed any old ones.
                        var layoutManager: LinearLayoutManager? = null
                        layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)

                        productCategoryViewHolder.gen_rv_banner.setLayoutManager(layoutManager)
                    } else if (homeMainDataList[position][0].categoryAppBanners!!.showType.equals("2")) {
                        // showType 2 gets two columns with the same 8 dp spacing.
                        val layoutManager = GridLayoutManager(mContext, 2)

                        productCategoryViewHolder.gen_rv_banner.addItemDecoration(
                            GridSpacingItemDecoration(
                                2,
                                DensityUtils.dpToPx(8), true
                            )
                        );

                        productCategoryViewHolder.gen_rv_banner.setLayoutManager(layoutManager)
                    } else {
                        // Any other showType falls through to the same two-column grid as 2.
                        val layoutManager = GridLayoutManager(mContext, 2)

                        productCategoryViewHolder.gen_rv_banner.addItemDecoration(
                            GridSpacingItemDecoration(
                                2,
                                DensityUtils.dpToPx(8), true
                            )
                        );

                        productCategoryViewHolder.gen_rv_banner.setLayoutManager(layoutManager)
                    }


                    // The banner adapter receives the whole categoryAppBanners object, which !!
                    // requires to be non-null.
                    val dataList = homeMainDataList[position][0].categoryAppBanners
                    var dealCatBannerAdapters =
                        BannerHomeCategoryAdapter(dataList!!)
                    productCategoryViewHolder.gen_rv_banner.setAdapter(dealCatBannerAdapters)
                }
            }
        }
    }

    /**
     * The id is the adapter position, so an item's id changes whenever rows before it are added or
     * removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
