/*
 * Holds one brand record that Gson decodes from JSON; annotated properties map snake_case keys.
 */
package com.norratec.response.home

import com.google.gson.annotations.SerializedName

/**
 * brandName and brandname come from two different keys, brand_name and brandname. Image and
 * imgsize, typed Any, keep whatever JSON type arrives.
 */
data class BrandData(
    @SerializedName("brand_id")
    val brandId: Int,
    @SerializedName("brand_name")
    val brandName: String,
    val brandname: String,
    @SerializedName("category_id")
    val categoryId: Int,
    val createddate: String,
    val id: Int,
    val image: Any,
    @SerializedName("image_size")
    val imageSize: String,
    val imgsize: Any,
    @SerializedName("is_position_fixed")
    val isPositionFixed: Int,
    val isdeleted: Int,
    val modifieddate: String,
    val orderings: Int,
    val plusimagename: String,
    val position: String,
    val status: String
)
