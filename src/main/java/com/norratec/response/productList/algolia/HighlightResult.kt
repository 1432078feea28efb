/*
 * Gathers per-field highlight data for one product hit. Gson fills it from JSON, where
 * @SerializedName maps the underscored keys categories_ar and hierarchicalCategories_ar onto the
 * camelCase properties.
 */
package com.norratec.response.productList.algolia

import com.google.gson.annotations.SerializedName

data class HighlightResult(
    val categories: List<Category>,
    @SerializedName("categories_ar")
    val categoriesAr: List<CategoriesAr>,
    val discount: Discount,
    val hierarchicalCategories: HierarchicalCategoriesX,
    @SerializedName("hierarchicalCategories_ar")
    val hierarchicalCategoriesAr: HierarchicalCategoriesArX,
    val minprice: Minprice,
    val ratings: Ratings
)
