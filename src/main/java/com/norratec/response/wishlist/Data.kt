/*
 * Describes one wishlisted product with a wishlist id, as parsed by Gson; annotated properties
 * take snake_case JSON keys, the rest match their names.
 */
package com.norratec.response.wishlist

import com.google.gson.annotations.SerializedName

/**
 * Because productType, rating and sellingPrice are typed Any, Gson stores whatever JSON type
 * arrives, with numbers becoming Double.
 */
data class Data(
    @SerializedName("created_at")
    val createdAt: String,
    val currencyvalue: String,
    val descriptionfull: String,
    val descriptionshort: String,
    val discount: Int,
    val id: Int,
    val imgname: String,
    @SerializedName("is_available_as_point")
    val isAvailableAsPoint: String,
    val name: String,
    val pageslug: String,
    @SerializedName("product_title_arabic")
    val productTitleArabic: String,
    @SerializedName("product_type")
    val productType: Any,
    @SerializedName("purchase_points")
    val purchasePoints: Int,
    val rating: Any,
    @SerializedName("selling_price")
    val sellingPrice: Any,
    val status: String,
    val totalreview: String,
    val gen_discount: String,
    val wishlistid: Int
)
