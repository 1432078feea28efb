/*
 * Holds one category decoded by Gson, which maps snake_case JSON keys onto camelCase properties.
 */
package com.norratec.response.giftlist

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("icon_image")
    val iconImage: String,
    val id: Int,
    val name: String,
    @SerializedName("name_arabic")
    val nameArabic: String,
    val slug: String
)
