/*
 * Holds one banner entry that Gson decodes from JSON, with its link, category, group and seller
 * fields. Annotated properties read snake_case keys, and the rest use their own property names as
 * JSON keys.
 */
package com.norratec.response.home

import com.google.gson.annotations.SerializedName

/**
 * hourlydeallink and catLevel are typed Any, so each holds whatever Gson builds for the JSON
 * value, such as a String, a Double for a number or a map for an object.
 */
data class BannerMultiArr(
    val banner: String,
    @SerializedName("banner_link")
    val bannerLink: String,
    @SerializedName("banner_unique_id")
    val bannerUniqueId: String,
    val hourlydeallink: Any,
    @SerializedName("banner_type")
    val bannerType: Int,
    @SerializedName("cat_id")
    val catId: Int,
    val product_id: Int,
    @SerializedName("cat_level")
    val catLevel: Any,
    @SerializedName("cat_name")
    val catName: String,
    @SerializedName("cat_name_ar")
    val catNameAr: String,
    val group_name: String,
    val group_name_ar: String,
    @SerializedName("redirection_type")
    val redirectionType: String,
    val link: String,
    val sellerid: Int,
    val sellername: String,
    val sellername_ar: String
)
