/*
 * Holds one brand record parsed by Gson, mapping the brandname_arabic key onto brandnameArabic.
 */
package com.norratec.response.productDetails

import com.google.gson.annotations.SerializedName

data class BrandDetails(
    val brandname: String,
    @SerializedName("brandname_arabic")
    val brandnameArabic: String,
    val id: Int,
    val imagename: String
)
