/*
 * Holds one brand entry of a home-page response as Gson reads it: annotated properties take
 * snake_case keys, and the rest take keys spelled like the property.
 */
package com.norratec.response.home_testing

import com.google.gson.annotations.SerializedName

/**
 * brandName and brandname read separate keys and are filled independently; Any properties keep
 * whatever JSON type arrives.
 */
data class BrandData(
    @SerializedName("brand_description")
    val brandDescription: String,
    @SerializedName("brand_id")
    val brandId: Int,
    @SerializedName("brand_name")
    val brandName: String,
    val brandname: String,
    @SerializedName("brandname_arabic")
    val brandnameArabic: String,
    @SerializedName("category_id")
    val categoryId: Int,
    val companyid: Any,
    val createddate: String,
    val deleted: Int,
    val id: Int,
    val image: Any,
    @SerializedName("image_size")
    val imageSize: String,
    val imgsize: Any,
    @SerializedName("is_position_fixed")
    val isPositionFixed: Int,
    val isdeleted: Int,
    val modifieddate: String,
    val ordering: Int,
    val orderings: Int,
    val plusimagename: String,
    val position: String,
    val sessionid: Any,
    val status: String,
    val userid: Any,
    val websiteid: Any
)
