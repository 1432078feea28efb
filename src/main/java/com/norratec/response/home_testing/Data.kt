/*
 * Models one block of a home-page response for Gson, pairing the block's type, rank and total with
 * typed banner, brand and trend lists.
 */
package com.norratec.response.home_testing

import com.google.gson.annotations.SerializedName

/**
 * Deal-of-the-day items are List<Any>, so Gson leaves them as generic maps or primitives.
 */
data class Data(
    @SerializedName("banner_data") val bannerData: List<BannerData>,
    @SerializedName("brand_data") val brandData: List<BrandData>,
    @SerializedName("brand_image") val brandImage: String,
    @SerializedName("deal_of_the_day_data") val dealOfTheDayData: List<Any>,
    @SerializedName("deal_of_the_day_name") val dealOfTheDayName: String,
    @SerializedName("deal_of_the_day_name_arabic") val dealOfTheDayNameArabic: String,
    @SerializedName("page_block_type") val pageBlockType: Int,
    val productimagelink: String,
    val rank: Int,
    val total: Int,
    @SerializedName("trendnow_data") val trendnowData: List<TrendnowData>
)
