/*
 * Holds one seller product entry that Gson fills from JSON, mixing annotated snake_case keys with
 * raw key names such as is_new and gen_discount.
 */
package com.norratec.response.productDetails

import com.google.gson.annotations.SerializedName

data class SellerProduct(
    val currencyvalue: String,
    val id: Int,
    val is_new: Int,
    val gen_discount: Double,
    val discount: Double,
    @SerializedName("image_link")
    val imageLink: String,
    val imgname: String,
    @SerializedName("is_wishlist")
    val isWishlist: String,
    val name: String,
    val pageslug: String,
    @SerializedName("product_title_arabic")
    val productTitleArabic: String
)
