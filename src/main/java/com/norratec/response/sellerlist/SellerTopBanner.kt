/*
 * Holds one top-banner entry of a seller list reply as Gson parses it, with English and Arabic
 * forms of the brand, product, group and seller names.
 */
package com.norratec.response.sellerlist

import com.google.gson.annotations.SerializedName

/**
 * Properties without SerializedName, such as group_name or sellerid, are read from JSON keys
 * spelled exactly like the property.
 */
data class SellerTopBanner(
    val banner: String,
    @SerializedName("banner_id")
    val bannerId: Int,
    val brandname: String,
    @SerializedName("brandname_ar")
    val brandnameAr: String,
    val id: Int,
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
    val title: String,
    val group_name: String,
    val group_name_ar: String,
    val sellerid: Int,
    val sellername: String,
    val sellername_ar: String
)
