/*
 * Gson model of one subcategory in a category response, holding its nested third-level
 * subcategories; every field is nullable and defaults to null.
 */
package com.norratec.response.category.subCategory

import com.google.gson.annotations.SerializedName

data class Data(
    var id: Int? = null,
    var parent_id: Int? = null,
    val name: String? = null,
    @SerializedName("name_arabic")
    val nameArabic: String? = null,
    @SerializedName("app_icon")
    val appIcon: String? = null,
    @SerializedName("app_icon_hover")
    val appIconHover: String? = null,
    @SerializedName("count_product")
    val countProduct: Int? = null,
    @SerializedName("icon_image")
    val iconImage: String? = null,
    @SerializedName("3_level_subcategory")
    val levelSubcategory: ArrayList<LevelSubcategory>? = null,
    val slug: String? = null
)
