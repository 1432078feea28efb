/*
 * Describes the JSON for a parent category, which Gson reads by property name unless
 * SerializedName gives the key.
 */
package com.norratec.response.category.parentCategory

import com.google.gson.annotations.SerializedName

/**
 * Untyped lists come back as Gson's generic maps, strings or numbers.
 */
data class ParentCategoryDataModel(
    @SerializedName("banner_list")
    val bannerList: List<Any>,
    @SerializedName("brand_list")
    val brandList: List<Any>,
    @SerializedName("categorylist_topbanner")
    val categorylistTopbanner: List<CategorylistTopbanner>,
    val data: List<Data>,
    val parentid: String,
    @SerializedName("parentid_slug")
    val parentidSlug: String,
    val success: String
)
