/*
 * Holds one brand entry parsed by Gson from JSON. Annotated properties read their @SerializedName
 * key and the rest read a key spelled like the property, so brandName and brandname come from two
 * different keys.
 */
package com.norratec.response.category.subCategory

import com.google.gson.annotations.SerializedName

/**
 * Because image and imgsize are typed Any, each one takes whatever JSON type arrives.
 */
data class Brand(
    @SerializedName("brand_id")
    val brandId: Int,
    @SerializedName("brand_name")
    val brandName: String,
    val brandname: String,
    @SerializedName("brandname_arabic")
    val brandnameArabic: String,
    @SerializedName("category_id")
    val categoryId: Int,
    val createddate: String,
    val id: Int,
    val image: Any,
    @SerializedName("image_size")
    val imageSize: String,
    val imagename: String,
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
