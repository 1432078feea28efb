package com.norratec.response.wishlist

import com.google.gson.annotations.SerializedName

/**
 * A wishlisted seller as the wishlist's seller tab shows it: the FavSeller one plus logo and
 * description in both languages.
 */
data class Wishlistsellers(
    val id: Int,
    val name: String,
    @SerializedName("name_ar")
    val nameAr: String,
    @SerializedName("seller_logo")
    val sellerLogo: String,
    @SerializedName("seller_info")
    val sellerInfo: String,
    @SerializedName("seller_info_arabic")
    val sellerInfoArabic: String
)
