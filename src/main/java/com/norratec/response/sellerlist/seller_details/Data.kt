/*
 * Holds the seller record under a seller details reply's data key; SerializedName maps snake_case
 * JSON keys to these properties, and unannotated properties match keys of the same name.
 */
package com.norratec.response.sellerlist.seller_details

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("contract_validity_upto")
    val contractValidityUpto: String,
    val id: Int,
    @SerializedName("image_url")
    val imageUrl: String = "",
    @SerializedName("is_seller_wishlist")
    val isSellerWishlist: Int,
    val name: String,
    @SerializedName("name_ar")
    val nameAr: String,
    val processingtime: Int,
    @SerializedName("seller_banner")
    val sellerBanner: List<SellerBanner>,
    @SerializedName("seller_info")
    val sellerInfo: String,
    @SerializedName("seller_info_arabic")
    val sellerInfoArabic: String,
    @SerializedName("seller_logo")
    val sellerLogo: String,
    @SerializedName("seller_shipping_cost")
    val sellerShippingCost: String,
    val type: Int
)
