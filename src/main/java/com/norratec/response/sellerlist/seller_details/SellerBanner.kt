/*
 * Describes one entry in a seller's seller_banner list; Gson fills each property, renaming the
 * annotated snake_case keys.
 */
package com.norratec.response.sellerlist.seller_details

import com.google.gson.annotations.SerializedName

data class SellerBanner(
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
    val title: String
)
