/*
 * Gson model of one home-page block: a block type, a rank, and a list of BannerData records that
 * may each hold MultiBannerData entries. Unlike BannerDetailsDataModel, every field here defaults
 * to null. Any key missing from the JSON stays null, so readers must null-check each value.
 */
package com.norratec.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class HomeAllBannerResponse {
    @SerializedName("page_block_type")
    @Expose
    var pageBlockType: Int? = null

    @SerializedName("rank")
    @Expose
    var rank: Int? = null

    @SerializedName("banner_data")
    @Expose
    var bannerData: List<BannerData>? = null

    /**
     * One banner in banner_data, with the same banner fields as BannerDetailsDataModel except
     * rank, which sits on the outer block.
     */
    class BannerData {
        @SerializedName("banner_link")
        @Expose
        var bannerLink: String? = null

        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("startdate")
        @Expose
        var startdate: String? = null

        @SerializedName("enddate")
        @Expose
        var enddate: String? = null

        @SerializedName("banner_type")
        @Expose
        var bannerType: Int? = null

        @SerializedName("banner")
        @Expose
        var banner: String? = null

        @SerializedName("banner_group")
        @Expose
        var bannerGroup: Int? = null

        @SerializedName("banner_order")
        @Expose
        var bannerOrder: Int? = null

        @SerializedName("hourlydeallink")
        @Expose
        var hourlydeallink: Int? = null

        @SerializedName("banner_multi_arr")
        @Expose
        var bannerMultiArr: List<MultiBannerData>? = null
    }


    /**
     * Entry of banner_multi_arr with the same keys as BannerArray, but hourlydeallink is read as
     * an Int rather than a String.
     */
    class MultiBannerData {
        @SerializedName("banner_link")
        @Expose
        var bannerLink: String? = null

        @SerializedName("hourlydeallink")
        @Expose
        var hourlyDealLink: Int? = null

        @SerializedName("banner")
        @Expose
        var banner: String? = null

        @SerializedName("banner_unique_id")
        @Expose
        var bannerUniqueId: String? = null
    }
}
