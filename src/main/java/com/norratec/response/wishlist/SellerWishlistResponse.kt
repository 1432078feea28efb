/*
 * Holds a success code, a seller wishlist list and a separately reported count.
 */
package com.norratec.response.wishlist

import com.google.gson.annotations.SerializedName

data class SellerWishlistResponse(
    val success: Int,
    val wishlistsellers: List<Wishlistsellers>,
    @SerializedName("wishlistsellers_count")
    val wishlistsellersCount: Int
)
