/*
 * Maps the home response, where data arrives as a JSON array of arrays and is read into nested
 * lists.
 */
package com.norratec.response.home

import com.google.gson.annotations.SerializedName

data class HomeMainResponse(
    @SerializedName("banner_image_path")
    val bannerImagePath: String,
    val home_page_count: Int,
    val offset: Int,
    val limit: Int,
    val category_products_count: Int,
    val data: List<List<Data>>,
    val success: Int
)
