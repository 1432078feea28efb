/*
 * Shows a home screen as a RecyclerView of mixed sections, each chosen by a numeric type code sent
 * in a MainResponse. addAll installs that response. getItemCount then reads its totalLength, and
 * getItemViewType reads the type of each position from its dataRank list. onCreateViewHolder turns
 * each code into a layout and one of the nested holder classes. Those holders only look up their
 * child views once, when they are built, and onBindViewHolder sets no content, so each row shows
 * what its layout file holds.
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.cyriren.R
import com.cyriren.dataModels.DealsDayDataModel
import com.tmall.ultraviewpager.UltraViewPager
import com.utils.ProportionalImageView
import com.norratec.response.HomeAllBannerResponse
import com.norratec.response.HomeBannerBrandResponse
import com.norratec.response.HomeBannerCategoryResponse
import com.norratec.response.HomeBannerSellerResponse
import com.norratec.response.MainResponse

import java.util.ArrayList

/**
 * The holder classes are nested, not inner, so they keep no reference to the adapter or to
 * mContext.
 */
class HomeItemAdapter(var mContext: Context) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * dataSet is the one source for both the row count and the row types, so totalLength must not
     * exceed the size of dataRank, and every index below it needs an entry with an integer type,
     * or getItemViewType throws for that position.
     */
    var dataSet = MainResponse()
    /**
     * These lists start empty and are public vars, so a caller can fill or replace any of them
     * whole.
     */
    var bannerImgArr1 = ArrayList<HomeAllBannerResponse.BannerData>()
    var bannerImgArr2 = ArrayList<HomeAllBannerResponse.BannerData>()
    var bannerImgArr3 = ArrayList<HomeAllBannerResponse.BannerData>()
    var bannerImgArr4 = ArrayList<HomeAllBannerResponse.BannerData>()
    var catArr = ArrayList<HomeBannerCategoryResponse.CategoryDatum>()
    var brandArr = ArrayList<HomeBannerBrandResponse.BrandDatum>()
    var sellerArr = ArrayList<HomeBannerSellerResponse.SellerDatum>()
    var dealsDayArr = ArrayList<DealsDayDataModel>()
    var hourlydealsDayArr = ArrayList<DealsDayDataModel>()




    /**
     * Several codes inflate the same layout_simple_list_rv, so the holder class alone decides
     * which child views are looked up. Any code not listed, such as 0 or 99, falls through to a
     * blank row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when(viewType){
            // For example, a dataRank entry with type "11" reaches this branch and gets the
            // auto-sliding banner layout.
            11 -> {//banner slider
                BannerType1ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.layout_auto_sliding_banner,parent,false)
                )
            }
            12 -> {
                BannerType2ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.layout_simple_list_rv,parent,false)
                )
            }
            13 -> {
                BannerType3ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.layout_simple_list_rv,parent,false)
                )
            }
            14 -> {
                BannerType4ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.layout_simple_list_rv,parent,false)
                )
            }
            15 -> {//square banner
                BannerType5ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.layout_square_banner,parent,false)
                )
            }
            16 -> {//collection banner
                BannerType6ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.layout_collection_banner,parent,false)
                )
            }
            // Three different codes share one holder and one layout. For example, type 55 and type
            // 9 give rows of the same shape.
            9,66,55 -> {//deals of the day
                DealsDayViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.layout_simple_list_rv,parent,false)
                )
            }
            22 -> {//categories
                CategoryViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.layout_simple_list_rv,parent,false)
                )
            }
            33 -> {//brands
                BrandViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.layout_simple_list_rv,parent,false)
                )
            }
            44 -> {//sellers
                SellerViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.layout_simple_list_rv,parent,false)
                )
            }
            else -> {
                // This is the fallback for unknown codes, so a new code added on the server shows
                // an empty row instead of crashing here.
                BannerTypeDefViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.view_row_blank_layout,parent,false)
                )
            }
        }
    }

    /**
     * A null totalLength gives zero rows, so nothing is drawn before addAll supplies a response.
     */
    override fun getItemCount(): Int {
        return dataSet.totalLength ?: 0
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
    }

    /**
     * Each read of an id also marks that position as changed, which asks the RecyclerView to
     * rebind that row. The id returned is whatever the base adapter gives.
     */
    override fun getItemId(position: Int): Long {
        notifyItemChanged(position)
        return super.getItemId(position)
    }

    /**
     * Every holder type goes to the else branch. The as? cast yields null for any holder that is
     * not the blank-row class rather than throwing, and the result is not applied to any view.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when(holder.itemViewType){
            else -> {
                val genericViewHolder = holder as? BannerTypeDefViewHolder
            }

        }
    }

    override fun getItemViewType(position: Int): Int {
        // The type string at the position is parsed as an Int. For example, "22" becomes 22 and
        // selects CategoryViewHolder. A null dataRank, entry or type fails at !!, and a
        // non-numeric type such as "abc" throws NumberFormatException.
        return dataSet.dataRank?.get(position)?.type!!.toInt()

    }
    //default blank row
    class BannerTypeDefViewHolder(itemView: View) : ViewHolder(itemView) {
    }
    //----------------------------------------------------------------------------------------------
    //type 11
    class BannerType1ViewHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * The pager is found in layout_auto_sliding_banner, the layout inflated for type 11.
         */
        val ultraViewPager: UltraViewPager = itemView.findViewById(R.id.ultra_viewpager)

    }
    //----------------------------------------------------------------------------------------------
    //type 12
    class BannerType2ViewHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * Types 12, 13 and 14 inflate the same layout and look up the same two views, so the three
         * holder classes have the same shape.
         */
        val headerLl: LinearLayout = itemView.findViewById(R.id.header_ll)
        val genRv: RecyclerView = itemView.findViewById(R.id.gen_rv)
    }
    //----------------------------------------------------------------------------------------------
    //type 13
    class BannerType3ViewHolder(itemView: View) : ViewHolder(itemView) {
        val headerLl: LinearLayout = itemView.findViewById(R.id.header_ll)
        val genRv: RecyclerView = itemView.findViewById(R.id.gen_rv)
    }
//----------------------------------------------------------------------------------------------
    //type 14
    class BannerType4ViewHolder(itemView: View) : ViewHolder(itemView) {
        val headerLl: LinearLayout = itemView.findViewById(R.id.header_ll)
        val genRv: RecyclerView = itemView.findViewById(R.id.gen_rv)
    }
    //----------------------------------------------------------------------------------------------
    //type 15
    class BannerType5ViewHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * The four image slots are looked up by id in layout_square_banner. Type 16 uses the same
         * ids in a different layout.
         */
        val banner1Img: ProportionalImageView = itemView.findViewById(R.id.banner1_img)
        val banner2Img: ProportionalImageView = itemView.findViewById(R.id.banner2_img)
        val banner3Img: ProportionalImageView = itemView.findViewById(R.id.banner3_img)
        val banner4Img: ProportionalImageView = itemView.findViewById(R.id.banner4_img)

    }
    //----------------------------------------------------------------------------------------------
    //type 16
    class BannerType6ViewHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * These ids must also exist in layout_collection_banner, because findViewById is assigned
         * to non-null properties and would fail at construction if a view were missing.
         */
        val banner1Img: ProportionalImageView = itemView.findViewById(R.id.banner1_img)
        val banner2Img: ProportionalImageView = itemView.findViewById(R.id.banner2_img)
        val banner3Img: ProportionalImageView = itemView.findViewById(R.id.banner3_img)
        val banner4Img: ProportionalImageView = itemView.findViewById(R.id.banner4_img)

    }
    //----------------------------------------------------------------------------------------------
    //type 9, 55, 66
    class DealsDayViewHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * This holder looks up the most views of any type, including the header row, timer,
         * subheader and show-more button, all within layout_simple_list_rv.
         */
        val header_ll: LinearLayout = itemView.findViewById(R.id.header_ll)
        val genRv: RecyclerView = itemView.findViewById(R.id.gen_rv)
        val headerTitleImg: ImageView = itemView.findViewById(R.id.header_title_img)
        val headerTitle: TextView = itemView.findViewById(R.id.header_title)
        val dealsDayIcon : ImageView = itemView.findViewById(R.id.deals_day_icon)
        val dealTimer: TextView = itemView.findViewById(R.id.deal_timer)
        val subHeaderTitle : TextView = itemView.findViewById(R.id.subheader_title)
        val dealShowMore : AppCompatButton = itemView.findViewById(R.id.deal_show_more)
    }
    //----------------------------------------------------------------------------------------------
    //type 22
    class CategoryViewHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * Categories, brands and sellers repeat the same seven lookups over layout_simple_list_rv.
         * Each lookup runs once when the holder is built, and the result is reused each time the
         * holder is recycled.
         */
        val genRv: RecyclerView = itemView.findViewById(R.id.gen_rv)
        val headerTitleImg: ImageView = itemView.findViewById(R.id.header_title_img)
        val headerTitle : TextView = itemView.findViewById(R.id.header_title)
        val dealsDayIcon : ImageView = itemView.findViewById(R.id.deals_day_icon)
        val dealTimer: TextView = itemView.findViewById(R.id.deal_timer)
        val subHeaderTitle : TextView = itemView.findViewById(R.id.subheader_title)
        val dealShowMore : AppCompatButton = itemView.findViewById(R.id.deal_show_more)
    }
    //----------------------------------------------------------------------------------------------
    //type 33
    class BrandViewHolder(itemView: View) : ViewHolder(itemView) {
        val genRv: RecyclerView = itemView.findViewById(R.id.gen_rv)
        val headerTitleImg: ImageView = itemView.findViewById(R.id.header_title_img)
        val headerTitle : TextView = itemView.findViewById(R.id.header_title)
        val dealsDayIcon : ImageView = itemView.findViewById(R.id.deals_day_icon)
        val dealTimer: TextView = itemView.findViewById(R.id.deal_timer)
        val subHeaderTitle : TextView = itemView.findViewById(R.id.subheader_title)
        val dealShowMore : AppCompatButton = itemView.findViewById(R.id.deal_show_more)
    }
    //----------------------------------------------------------------------------------------------
    //type 44
    class SellerViewHolder(itemView: View) : ViewHolder(itemView) {
        val genRv: RecyclerView = itemView.findViewById(R.id.gen_rv)
        val headerTitleImg: ImageView = itemView.findViewById(R.id.header_title_img)
        val headerTitle : TextView = itemView.findViewById(R.id.header_title)
        val dealsDayIcon : ImageView = itemView.findViewById(R.id.deals_day_icon)
        val dealTimer: TextView = itemView.findViewById(R.id.deal_timer)
        val subHeaderTitle : TextView = itemView.findViewById(R.id.subheader_title)
        val dealShowMore : AppCompatButton = itemView.findViewById(R.id.deal_show_more)
    }
    //----------------------------------------------------------------------------------------------
    fun addAll(dataResults: MainResponse) {
        // The new response takes effect for count and types on the next layout pass. No notify
        // method is called here, so this method does not tell the RecyclerView that the data
        // changed.
        this.dataSet.apply {
            dataSet = dataResults
        }
    }
}
