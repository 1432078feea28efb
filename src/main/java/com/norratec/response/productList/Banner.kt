/*
 * Gson model for one banner; only banner_id and redirection_type are renamed from their snake_case
 * JSON keys.
 */
package com.norratec.response.productList

import com.google.gson.annotations.SerializedName

data class Banner(
    @SerializedName("banner_id")
    val bannerId: Int,
    val image: String,
    val link: String,
    @SerializedName("redirection_type")
    val redirectionType: String,
    val type: Int
)
