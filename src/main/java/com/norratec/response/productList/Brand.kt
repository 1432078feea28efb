/*
 * Carries one brand record that Gson fills from a product list response.
 */
package com.norratec.response.productList

import com.google.gson.annotations.SerializedName

/**
 * Only static_image_url is declared var, so it alone can be reassigned after parsing.
 */
data class Brand(
    val brandname: String,
    @SerializedName("brandname_arabic")
    val brandnameArabic: String,
    val id: Int,
    val image: String,
    val plusimagename: String,
    var static_image_url: String,
    val ordering: Int
)
