/*
 * Top-level seller details reply read by Gson, wrapping the seller record in data, with success
 * and wishlists kept as strings.
 */
package com.norratec.response.sellerlist.seller_details

import com.google.gson.annotations.SerializedName

data class SellerDetailsResponse(
    @SerializedName("arabik_breadcrumb")
    val arabikBreadcrumb: String,
    @SerializedName("current_server_time")
    val currentServerTime: Int,
    val data: Data,
    @SerializedName("eng_breadcrumb")
    val engBreadcrumb: String,
    val success: String,
    val wishlists: String
)
