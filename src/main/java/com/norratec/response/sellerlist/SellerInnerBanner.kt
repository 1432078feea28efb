/*
 * Holds one seller banner parsed by Gson. Annotated fields map snake_case keys, while brandname,
 * sellerid, sellername, group_name and group_name_ar are read under their own names.
 */
package com.norratec.response.sellerlist

import com.google.gson.annotations.SerializedName

/**
 * The fields are non-null Kotlin types, but Gson may still leave one null when its key is missing.
 */
data class SellerInnerBanner(
    val banner: String,
    @SerializedName("banner_id")
    val bannerId: Int,
    val brandname: String,
    @SerializedName("brandname_ar")
    val brandnameAr: String,
    val id: Int,
    val link: String,
    @SerializedName("redirection_type")
    val redirectionType: String,
    val sellerid: Int,
    val sellername: String,
    @SerializedName("sellername_ar")
    val sellernameAr: String,
    val title: String,
    val group_name: String,
    val group_name_ar: String
)
