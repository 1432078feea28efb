/*
 * Gson deserialization target for one product entry, mapping two snake_case keys explicitly and
 * the rest by identical property names.
 */
package com.norratec.response.home_testing

import com.google.gson.annotations.SerializedName

data class TrendnowData(
    val currencyvalue: String,
    val dealdate: Any,
    val descriptionfull: String,
    val descriptionshort: String,
    val discount: Any,
    val enddate: Any,
    @SerializedName("gen_discount")
    val genDiscount: String,
    val id: Int,
    val imgname: String,
    val name: String,
    val pageslug: String,
    @SerializedName("product_title_arabic")
    val productTitleArabic: String,
    val totalreview: Any,
    val wishlist: String
)
