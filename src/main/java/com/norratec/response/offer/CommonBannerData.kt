package com.norratec.response.offer

import com.google.gson.annotations.SerializedName

/**
 * A banner of the offers page, the same for each of its banner groups (line, multiple, rectangle,
 * square, top main). Unannotated names are the JSON keys.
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
    val group_name: String,
    val group_name_ar: String,
    val link: String,
    @SerializedName("product_id")
    val productId: Int,
    @SerializedName("redirection_type")
    val redirectionType: String,
    val sellerid: Int,
    val sellername: String,
    val sellername_ar: String
)
