/*
 * Holds one JSON record that Gson deserializes, carrying banner, product, category and seller
 * fields, with annotated properties mapped from snake_case keys.
 */
package com.norratec.response.home.testHome

import com.google.gson.annotations.SerializedName

data class DataX(
    val banner: String,
    @SerializedName("banner_id")
    val bannerId: Int,
    val link: String,
    @SerializedName("product_id")
    val productId: Int,
    @SerializedName("product_name")
    val productName: String,
    @SerializedName("product_name_ar")
    val productNameAr: String,
    @SerializedName("product_slug")
    val productSlug: String,
    @SerializedName("redirection_type")
    val redirectionType: String,
    @SerializedName("cat_name")
    val catName: String,
    @SerializedName("cat_name_ar")
    val catNameAr: String,
    val group_name: String,
    val group_name_ar: String,
    @SerializedName("cat_id")
    val catId: Int,
    val sellerid: Int,
    val sellername: String,
    val sellername_ar: String
)
