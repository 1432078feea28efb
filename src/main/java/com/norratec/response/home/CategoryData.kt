/*
 * Maps one JSON category, renaming the icon_image and name_arabic keys to camelCase properties.
 */
package com.norratec.response.home

import com.google.gson.annotations.SerializedName

data class CategoryData(
    @SerializedName("icon_image")
    val iconImage: String,
    val id: Int,
    val name: String,
    @SerializedName("name_arabic")
    val nameArabic: String,
    val slug: String
)
