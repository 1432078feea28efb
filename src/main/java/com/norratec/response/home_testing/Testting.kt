/*
 * Gson deserialization target for a paged home-page response; @SerializedName maps the snake_case
 * JSON keys to camelCase properties.
 */
package com.norratec.response.home_testing

import com.google.gson.annotations.SerializedName

data class Testting(
    @SerializedName("banner_image_path")
    val bannerImagePath: String,
    @SerializedName("category_products_count")
    val categoryProductsCount: Int,
    val data: List<List<com.norratec.response.home_testing.Data>>,
    @SerializedName("home_page_count")
    val homePageCount: Int,
    val limit: String,
    val offset: Int,
    val success: Int
)
