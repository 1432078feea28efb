package com.norratec.response.wishlist

import com.google.gson.annotations.SerializedName

/**
 * A seller on the user's wishlist. Unannotated names are the JSON keys.
 */
data class Wishlistsellers(
    val id: Int,
    val name: String,
    @SerializedName("name_ar")
    val nameAr: String,
    @SerializedName("seller_info")
    val sellerInfo: String?,
    @SerializedName("seller_info_arabic")
    val sellerInfoArabic: String?,
    @SerializedName("seller_logo")
    val sellerLogo: String?
)
