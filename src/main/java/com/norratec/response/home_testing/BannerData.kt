/*
 * Holds one banner record parsed from JSON by Gson, linking the banner to a category, product and
 * seller, with start and end dates; snake_case keys map through SerializedName and the rest by
 * property name.
 */
package com.norratec.response.home_testing

import com.google.gson.annotations.SerializedName

/**
 * Gson fills bannerMultiArr and catLevel with generic values, because their type is Any: JSON
 * numbers become Double, objects become maps and arrays become lists, so callers must cast them.
 */
data class BannerData(
    val banner: String,
    @SerializedName("banner_group")
    val bannerGroup: Int,
    @SerializedName("banner_id")
    val bannerId: Int,
    @SerializedName("banner_link")
    val bannerLink: String,
    @SerializedName("banner_multi_arr")
    val bannerMultiArr: List<Any>,
    @SerializedName("banner_order")
    val bannerOrder: Int,
    @SerializedName("banner_type")
    val bannerType: Int,
    @SerializedName("cat_id")
    val catId: Int,
    @SerializedName("cat_level")
    val catLevel: Any,
    @SerializedName("cat_name")
    val catName: String,
    @SerializedName("cat_name_ar")
    val catNameAr: String,
    @SerializedName("cat_slug")
    val catSlug: String,
    val enddate: String,
    val hourlydeallink: Int,
    val link: String,
    @SerializedName("product_id")
    val productId: Int,
    @SerializedName("product_name")
    val productName: String,
    @SerializedName("product_name_ar")
    val productNameAr: String,
    @SerializedName("product_slug")
    val productSlug: String,
    @SerializedName("redirection_type")
    val redirectionType: String,
    val sellerid: Int,
    val sellername: String,
    @SerializedName("sellername_ar")
    val sellernameAr: String,
    val startdate: String
)
