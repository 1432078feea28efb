/*
 * One favourite seller, with its JSON name_ar key mapped to nameAr.
 */
package com.norratec.response.FavSeller

import com.google.gson.annotations.SerializedName

data class Wishlistsellers(
    val id: Int,
    val name: String,
    @SerializedName("name_ar")
    val nameAr: String
)
