/*
 * Holds one category entry from a product-details response, read by Gson, with two snake_case keys
 * renamed.
 */
package com.norratec.response.productDetails

import com.google.gson.annotations.SerializedName

data class CategoryDetail(
    val categoryid: Int,
    val id: Int,
    val name: String,
    @SerializedName("name_arabic")
    val nameArabic: String,
    @SerializedName("parent_id")
    val parentId: Int,
    val slug: String
)
