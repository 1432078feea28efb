/*
 * Holds a deep-link response decoded with Gson. Each property reads the JSON key of its own name,
 * except the three whose keys the annotations give.
 */
package com.norratec.response.deeplink

import com.google.gson.annotations.SerializedName

data class DeeplinkResponse(
    @SerializedName("cat_details")
    val catDetails: CatDetails,
    val message: String,
    val success: String,
    val type: Int,
    val pid: Int,
    val id: Int,
    val url: String,
    val brandname: String,

    @SerializedName("brandname_arabic")
    val brandnameArabic: String,

    val parse_params: String,
    @SerializedName("seller_details")
    val sellerDetails: SellerDetails
)
