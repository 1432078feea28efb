/*
 * Gson model of one third-level subcategory, the element type of Data.levelSubcategory; snake_case
 * JSON keys map to camelCase properties.
 */
package com.norratec.response.category.subCategory

import com.google.gson.annotations.SerializedName

/**
 * displayOrder is typed Any, so its JSON value is accepted whatever its type.
 */
data class LevelSubcategory(
    @SerializedName("app_icon")
    val appIcon: String,
    @SerializedName("app_icon_hover")
    val appIconHover: String,
    @SerializedName("count_product")
    val countProduct: Int,
    @SerializedName("display_order")
    val displayOrder: Any,
    @SerializedName("icon_image")
    val iconImage: String,
    val id: Int,
    val name: String,
    @SerializedName("name_arabic")
    val nameArabic: String,
    val slug: String
)
