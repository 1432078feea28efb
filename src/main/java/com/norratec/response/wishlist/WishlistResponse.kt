package com.norratec.response.wishlist

import com.google.gson.annotations.SerializedName

/**
 * One page of the wishlisted products. wishlistsCount is the whole list's size, not this page's.
 */
data class WishlistResponse(
    val success: String,
    val data: List<Data>,
    @SerializedName("image_link")
    val imageLink: String,
    @SerializedName("wishlists_count")
    val wishlistsCount: Int
)
