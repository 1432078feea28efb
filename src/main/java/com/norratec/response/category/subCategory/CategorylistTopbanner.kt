/*
 * Holds one category-list top banner parsed by Gson from JSON. Properties without @SerializedName,
 * such as banner and noofviews, read keys spelled exactly like them.
 */
package com.norratec.response.category.subCategory

import com.google.gson.annotations.SerializedName

data class CategorylistTopbanner(
    val banner: String,
    @SerializedName("banner_id")
    val bannerId: Int,
    @SerializedName("banner_link")
    val bannerLink: String,
    @SerializedName("categorylist_topbanner_image")
    val categorylistTopbannerImage: String,
    val id: Int,
    val noofclicks: Int,
    val noofviews: Int,
    @SerializedName("redirection_type")
    val redirectionType: String
)
