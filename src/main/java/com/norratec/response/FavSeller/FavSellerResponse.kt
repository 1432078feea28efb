/*
 * Holds a favourite-sellers reply: an integer success flag plus the seller entries.
 */
package com.norratec.response.FavSeller

data class FavSellerResponse(
    val success: Int,
    val wishlistsellers: List<Wishlistsellers>
)
