/*
 * Models the whole seller list reply that Gson builds from JSON: the seller data, the inner and
 * top banner lists, and each list's total as its own field.
 */
package com.norratec.response.sellerlist

import com.google.gson.annotations.SerializedName

/**
 * wishlistseller declares no element type, so its entries stay as Gson's generic parsed values.
 */
data class SellerlistResponse(
    val `data`: List<Data>,
    @SerializedName("seller_inner_banner")
    val sellerInnerBanner: List<SellerInnerBanner>,
    @SerializedName("seller_top_banner")
    val sellerTopBanner: List<SellerTopBanner>,
    val success: String,
    @SerializedName("total_seller_inner_banner")
    val totalSellerInnerBanner: Int,
    @SerializedName("total_seller_top_banner")
    val totalSellerTopBanner: Int,
    val wishlistseller: List<Any>
)
