/*
 * Pairs the two highlight lists, reading categoriesAr from the JSON key categories_ar rather than
 * from its property name.
 */
package com.norratec.response.home.Algolia

import com.google.gson.annotations.SerializedName

data class HighlightResult(
    val categories: List<Category>,
    @SerializedName("categories_ar")
    val categoriesAr: List<CategoriesAr>
)
