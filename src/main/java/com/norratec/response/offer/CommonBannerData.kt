package com.norratec.response.offer

import com.google.gson.annotations.SerializedName

/**
 * One offer-page banner, whichever block it sits in. Unannotated names such as group_name and
 * sellername_ar are the JSON keys themselves.
 */
data class CommonBannerData(
    val banner: String,
    @SerializedName("banner_id")
    val bannerId: Int,
    @SerializedName("cat_id")
    val catId: Int,
    @SerializedName("cat_name")
    val catName: String,
    @SerializedName("cat_name_ar")
    val catNameAr: String,
    @SerializedName("product_id")
    val productId: Int,
    val link: String,
    @SerializedName("redirection_type")
    val redirectionType: String,
    val group_name: String,
    val group_name_ar: String,
    val sellerid: Int,
    val sellername: String,
    val sellername_ar: String
)
