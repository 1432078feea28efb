package com.norratec.response.wishlist

import com.google.gson.annotations.SerializedName

/**
 * One page of the user's product wishlist; wishlistsCount is the size of the whole list.
 */
data class WishlistResponse(
    val success: String,
    val data: List<Data>?,
    @SerializedName("image_link")
    val imageLink: String,
    @SerializedName("wishlists_count")
    val wishlistsCount: Int
)
