/*
 * Top-level Gson model of a child-category response, with each nested JSON array parsed element by
 * element into Banner, Brand, CategorylistTopbanner or Data. Both success and parentid are read as
 * strings.
 */
package com.norratec.response.category.subCategory

import com.google.gson.annotations.SerializedName

data class ChildCategoryModel(
    @SerializedName("banner_list")
    val bannerList: List<Banner>,
    @SerializedName("brand_list")
    val brandList: List<Brand>,
    @SerializedName("categorylist_topbanner")
    val categorylistTopbanner: List<CategorylistTopbanner>,
    val data: List<Data>,
    val parentid: String,
    @SerializedName("parentid_slug")
    val parentidSlug: String,
    val success: String
)
