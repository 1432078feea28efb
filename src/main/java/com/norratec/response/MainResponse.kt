/*
 * Gathers home page content into one object: the banner image path and success flag come from JSON
 * keys, while totalLength and the per-block lists carry no Gson annotations.
 */
package com.norratec.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MainResponse {

    @SerializedName("banner_image_path")
    @Expose
    var bannerImagePath:String?=null

    @SerializedName("success")
    @Expose
    var success: Int? = null
    var totalLength: Int? = null
    var dataRank:List<RankAndBlockType>? = null

    /**
     * Here and below, JvmName gives Java callers the accessor names written in the annotations
     * instead of names built from the Kotlin fields.
     */
    @get:JvmName("getBannerMainData")
    @set:JvmName("setBannerMainData")
    var bannerData:List<HomeAllBannerResponse>? = null
    var dataDealsDay:List<HomeBannerDealsDayResponse>? = null
    @get:JvmName("getHourlytDataDealsDay")
    @set:JvmName("setHourlyDataDealsDay")
    var hourlydataDealsDay:List<HomeBannerHourlyDealsResponse>? = null
    var dataBrand:List<HomeBannerBrandResponse>? = null
    var dataSeller:List<HomeBannerSellerResponse>? = null
    @get:JvmName("getDataCategory")
    @set:JvmName("setDataCategory")
    var dataCat:List<HomeBannerCategoryResponse>? = null


}
