/*
 * Holds one banner record parsed by Gson. Annotated fields take snake_case JSON keys, while
 * unannotated ones such as brandname_ar, group_name and sellerid must match their JSON keys
 * exactly.
 */
package com.norratec.response.category.parentCategory

import com.google.gson.annotations.SerializedName

data class CategorylistTopbanner(
    val banner: String,
    @SerializedName("banner_id")
    val bannerId: Int,
    @SerializedName("banner_link")
    val bannerLink: String,
    @SerializedName("categorylist_topbanner_image")
    val categorylistTopbannerImage: String,
    val brandname: String,
    val brandname_ar: String,
    val id: Int,
    val noofclicks: Int,
    val noofviews: Int,
    @SerializedName("redirection_type")
    val redirectionType: String,
    val group_name: String,
    val group_name_ar: String,
    val sellerid: Int,
    val sellername: String,
    val sellername_ar: String
)
