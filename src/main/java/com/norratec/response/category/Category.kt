/*
 * Gson-parsed category entry; annotated fields map snake_case JSON keys, and isSelected stays
 * mutable unlike the rest.
 */
package com.norratec.response.category

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("icon_image")
    val iconImage: String,
    val id: Int,
    val name: String,
    @SerializedName("name_arabic")
    val nameArabic: String,
    val slug: String,
    var isSelected: Boolean
)
