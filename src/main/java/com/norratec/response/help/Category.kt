/*
 * Holds one help category, with Gson reading the snake_case JSON keys into camelCase properties.
 */
package com.norratec.response.help

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("icon_image")
    val iconImage: String,
    val id: Int,
    val name: String,
    @SerializedName("name_arabic")
    val nameArabic: String
)
